package com.cytavo.official.eventbus;

/**
 * The user's resume was changed.
 */
public class ResumeChangedEvent {
}
