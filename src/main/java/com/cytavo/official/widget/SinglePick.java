/*
 * Holds one wheel item's display name in a public mutable field.
 */
package com.cytavo.official.widget;

/**
 * 单列滚轮中的一项。
 */
public class SinglePick {
    public String name;
}
