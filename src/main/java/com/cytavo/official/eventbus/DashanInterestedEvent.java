package com.cytavo.official.eventbus;

/**
 * An accost (interested / ignore / remove) action succeeded; lists reload.
 */
public class DashanInterestedEvent {
}
