package com.cytavo.official.eventbus;

/**
 * The next page of a job list was loaded; jids holds the ids of the whole list and classname
 * names the list that loaded them.
 */
public class LoadNextSuccessEvent {

    public String classname = "";

    public String[] jids;

    /** Invitation data by the same index as jids, or null when the list has none. */
    public int[] invitationIds;

    public boolean[] invitationExpired;

    public int[] invitationStatus;
}
