package com.cytavo.official.eventbus;

/**
 * The user's card (identity) type was changed.
 */
public class CardTypeChangedEvent {
}
