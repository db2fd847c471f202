/*
 * Callback contract for pushing an untyped update payload to a listener.
 */
package com.cytavo.official.fragments;

/**
 * 更新listener
 */
public interface MessageListener {
    /**
     * Payload is a plain Object, so implementers must check and cast it.
     */
    void update(Object obj);
}
