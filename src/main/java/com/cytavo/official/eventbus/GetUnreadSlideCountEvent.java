package com.cytavo.official.eventbus;

/**
 * Asks the tabs to fetch their unread slide counts.
 */
public class GetUnreadSlideCountEvent {
}
