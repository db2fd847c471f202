package com.cytavo.official.eventbus;

/**
 * The chat list was emptied; the chat screen loads the next page of history.
 */
public class LoadMessagesEvent {
}
