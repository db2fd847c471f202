package com.cytavo.official.eventbus;

/**
 * Asks the application to request the current location.
 */
public class RequestLocationEvent {
}
