/*
 * Opens the job filter dialog over the page-1 job options from the filter reply. It wires
 * selection to JobSelectListener and paging to JobLoadMoreListener, both of which reach the
 * fragment through this listener's fields.
 */
package com.cytavo.business.candidate.fragment;

import android.view.View;

import com.cytavo.business.candidate.bean.response.CandidateFilterConditionResponseBean;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.IDictDialog;

class JobFilterClickListener implements View.OnClickListener {
	final FavoredCandidateListFragment fragment;
	final CandidateFilterConditionResponseBean.Data data;

	JobFilterClickListener(FavoredCandidateListFragment fragment, CandidateFilterConditionResponseBean.Data data) {
		this.fragment = fragment;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		// The dialog starts again from the page-1 options, so paging restarts at 2 each time it
		// opens.
		fragment.jobPage = 2;
		IDictDialog dialog = DictDialogFactory.create(
				IDictDialog.DictDialogType.DYNAMIC_LOAD_MORE_LIST_SINGLE_DICT_DIALOG,
				fragment.getActivity(), data.job);
		dialog.setTitle("应聘职位");
		dialog.setSelectListener(new JobSelectListener(this));
		dialog.setLoadMoreListener(new JobLoadMoreListener(this));
		dialog.refresh();
	}
}
