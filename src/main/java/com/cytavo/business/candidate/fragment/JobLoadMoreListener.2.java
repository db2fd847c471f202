package com.cytavo.business.candidate.fragment;

import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.IDictDialog;

/**
 * Decides whether the job dialog may fetch more pages.
 */
class JobLoadMoreListener implements DictDialogCallbacks.DictLoadMoreListener {

    final JobFilterClickListener filterClickListener;

    JobLoadMoreListener(JobFilterClickListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    @Override
    public void onLoadMore(IDictDialog dialog, LoadMoreListView listView) {
        // This hasMore comes from the filter response captured when the bar was shown. Later pages
        // do not update it.
        if (filterClickListener.filters.hasMore) {
            filterClickListener.fragment.loadMoreJobs(dialog, listView);
        } else {
            listView.setLoadNoMoreData();
        }
    }

}
