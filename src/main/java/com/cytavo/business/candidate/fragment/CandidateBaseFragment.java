package com.cytavo.business.candidate.fragment;

import android.os.Bundle;

import com.cytavo.official.fragments.NewBaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the candidate lists and the position tabs: registers the fragment on EventBus for its
 * lifetime and calls onVisible each time the fragment becomes visible to the user (a pager page
 * or a tab shown by FragmentChangeManager).
 */
public abstract class CandidateBaseFragment extends NewBaseFragment {

    protected boolean isVisibleToUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void loadData() {
        onVisible();
    }

    /**
     * The fragment has become visible to the user.
     */
    protected void onVisible() {
    }
}
