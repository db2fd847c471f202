package com.cytavo.official.eventbus;

/**
 * The swipe pager moved to another item of the list.
 */
public class SwipeChangeCurrentIndexEvent {

    private int currentIndex;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
