/*
 * Event holding one public class-name string, which starts empty rather than null.
 */
package com.cytavo.official.eventbus;

public class LoadNextEvent {

    public String classname = "";
}
