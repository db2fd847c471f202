package com.cytavo.official.eventbus;

import com.cytavo.official.cache.im.model.MProfile;

/**
 * A chat peer's profile was fetched again.
 */
public class UpdateSimpleUserInfo {

    public MProfile mProfile;
}
