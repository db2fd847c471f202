package com.cytavo.official.eventbus;

/**
 * The chat screen should lay out its input area again.
 */
public class ResizeChatLayoutEvent {
}
