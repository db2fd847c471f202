package com.cytavo.official.eventbus;

/**
 * The campus project that was opened was added to or removed from the favourites.
 */
public class ProjectFavEvent {

    public boolean isFav;

    public ProjectFavEvent(boolean isFav) {
        this.isFav = isFav;
    }
}
