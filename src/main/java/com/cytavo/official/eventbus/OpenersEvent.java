package com.cytavo.official.eventbus;

/**
 * An opener phrase was picked; the chat input takes its content.
 */
public class OpenersEvent {

    public String content;
}
