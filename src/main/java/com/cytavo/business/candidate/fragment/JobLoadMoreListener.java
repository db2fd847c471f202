/*
 * Decides, on each load-more of the job dialog, whether to ask the fragment for the next page.
 */
package com.cytavo.business.candidate.fragment;

import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.IDictDialog;

class JobLoadMoreListener implements DictDialogCallbacks.DictLoadMoreListener {
	final JobFilterClickListener listener;

	JobLoadMoreListener(JobFilterClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onLoadMore(IDictDialog jobDialog, LoadMoreListView listView) {
		// hasMore is the flag from the first filter reply held by the click listener; when it is
		// false, no request is sent and the footer shows no more data.
		if (listener.data.hasMore) {
			listener.fragment.loadMoreJobs(jobDialog, listView);
		} else {
			listView.setLoadNoMoreData();
		}
	}
}
