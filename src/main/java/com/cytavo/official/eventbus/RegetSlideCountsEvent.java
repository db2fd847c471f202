package com.cytavo.official.eventbus;

/**
 * The slide counters should be fetched again; countsType names the counter that changed.
 */
public class RegetSlideCountsEvent {

    public int countsType;
}
