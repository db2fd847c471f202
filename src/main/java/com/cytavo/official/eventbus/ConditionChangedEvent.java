/*
 * Carries no data; receivers can react only to its type being posted.
 */
package com.cytavo.official.eventbus;

public class ConditionChangedEvent {
}
