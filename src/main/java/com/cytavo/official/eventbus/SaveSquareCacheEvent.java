/*
 * Event carrying one cache string, which stays null with the no-argument constructor.
 */
package com.cytavo.official.eventbus;

public class SaveSquareCacheEvent {

    public String cacheStr;

    public SaveSquareCacheEvent() {}

    public SaveSquareCacheEvent(String str) {
        this.cacheStr = str;
    }
}
