package com.cytavo.official.eventbus;

/**
 * Asks the main screen to switch to the accost tab.
 */
public class IntentToDashanTabEvent {
}
