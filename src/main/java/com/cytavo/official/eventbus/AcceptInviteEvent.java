package com.cytavo.official.eventbus;

/**
 * An invitation was accepted or refused on its detail screen; the invitation list updates the row
 * at position. type: 1 position, 2 campus project, 3 career talk.
 */
public class AcceptInviteEvent {

    public int type;

    public int position;

    public int invitation_status;
}
