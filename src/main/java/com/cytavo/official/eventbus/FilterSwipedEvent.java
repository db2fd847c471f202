package com.cytavo.official.eventbus;

/**
 * A swipe filter was changed; the card screen of filterType reloads.
 */
public class FilterSwipedEvent {

    public static final int FILTER_TYPE_CHANCE = 0;

    public static final int FILTER_TYPE_DASHAN = 1;

    public int filterType;

    /** Accost label the filter belongs to (FILTER_TYPE_DASHAN only). */
    public int typeCode;
}
