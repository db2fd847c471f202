/*
 * Event holding two integer indexes, both zero when built with the no-argument constructor.
 */
package com.cytavo.official.eventbus;

public class PushRefreshEvent {

    public int mIndex;
    public int mMessageIndex;

    public PushRefreshEvent() {}

    public PushRefreshEvent(int index, int messageIndex) {
        super();
        mIndex = index;
        mMessageIndex = messageIndex;
    }
}
