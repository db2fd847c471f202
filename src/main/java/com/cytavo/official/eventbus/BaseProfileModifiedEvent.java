package com.cytavo.official.eventbus;

/**
 * The user's base profile was changed.
 */
public class BaseProfileModifiedEvent {
}
