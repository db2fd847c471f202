package com.cytavo.official.bean;

/**
 * A friend invitation was handled; friend is the new contact, or null when it was refused.
 */
public class NewFriendInviteHandleEvent {

	public InviteFriend friend;
}
