package com.cytavo.official.eventbus;

/**
 * The job jid was added to or removed from the favourites.
 */
public class JobCollectionEvent {

    public String jid;

    public boolean isFav;

    public JobCollectionEvent(String jid, boolean isFav) {
        this.jid = jid;
        this.isFav = isFav;
    }
}
