package com.cytavo.official.eventbus;

/**
 * The chat screen should fetch the other user's profile again.
 */
public class GetProfileDetailEvent {
}
