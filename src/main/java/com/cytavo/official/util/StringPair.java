/*
 * A mutable holder of two public string fields with no other behaviour.
 */
package com.cytavo.official.util;

public class StringPair {
	public String first;
	public String second;
}
