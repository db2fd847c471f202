/*
 * Passes the job dialog's load-more requests to the fragment, fetching another page only when the
 * first page reported more and otherwise ending the footer at once.
 */
package com.cytavo.business.candidate.fragment;

import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.IDictDialog;

class LoadMoreJobListener implements DictDialogCallbacks.DictLoadMoreListener {

    final InterviewCandidateListFragment.JobFilterClickListener clickListener;

    LoadMoreJobListener(InterviewCandidateListFragment.JobFilterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onLoadMoreRequested(IDictDialog dictDialog, LoadMoreListView view) {
        // hasMore comes from the first page, which was captured when the dialog opened.
        if (clickListener.data.hasMore) {
            // 还有更多数据
            clickListener.fragment.loadMoreFilterOptions(dictDialog, view);
        } else {
            // 没有更多数据
            view.setLoadNoMoreData();
        }
    }
}
