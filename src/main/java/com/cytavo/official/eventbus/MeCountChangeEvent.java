package com.cytavo.official.eventbus;

/**
 * A counter shown on the "me" page changed by the given amounts (+1 / -1).
 */
public class MeCountChangeEvent {

    public int followCorpChangeCnt;

    public int followJobChangeCnt;

    public int friendsChangeCnt;
}
