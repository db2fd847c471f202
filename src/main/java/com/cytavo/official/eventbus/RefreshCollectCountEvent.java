package com.cytavo.official.eventbus;

/**
 * New counts of the favoured jobs and projects.
 */
public class RefreshCollectCountEvent {

    public int followJobCnt;

    public int followProjectCnt;
}
