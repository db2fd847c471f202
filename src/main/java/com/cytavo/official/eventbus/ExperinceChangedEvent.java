package com.cytavo.official.eventbus;

/**
 * A work or education experience was saved.
 */
public class ExperinceChangedEvent {
}
