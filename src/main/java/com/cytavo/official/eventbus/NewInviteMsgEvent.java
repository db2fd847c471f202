package com.cytavo.official.eventbus;

/**
 * A push announced a new invitation.
 */
public class NewInviteMsgEvent {
}
