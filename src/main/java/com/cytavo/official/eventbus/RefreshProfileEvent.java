package com.cytavo.official.eventbus;

/**
 * The profile should be loaded again.
 */
public class RefreshProfileEvent {
}
