package com.cytavo.official.eventbus;

/**
 * The company that was opened was followed or unfollowed.
 */
public class CompanyFollowEvent {

    public boolean followed;

    public CompanyFollowEvent(boolean followed) {
        this.followed = followed;
    }
}
