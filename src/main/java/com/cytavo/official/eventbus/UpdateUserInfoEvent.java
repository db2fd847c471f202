package com.cytavo.official.eventbus;

/**
 * The cached user card changed; the "me" page shows it again.
 */
public class UpdateUserInfoEvent {
}
