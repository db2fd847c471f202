package com.cytavo.official.eventbus;

/**
 * The list of received appraisals should be loaded again.
 */
public class RefreshMyReceived {
}
