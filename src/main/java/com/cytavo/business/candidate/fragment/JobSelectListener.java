/*
 * Applies a picked job to the fragment's filter bar and request, then reloads the candidates from
 * page 1.
 */
package com.cytavo.business.candidate.fragment;

import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.util.StringUtils;

class JobSelectListener implements DictDialogCallbacks.DictUnitSelectListener {
	final JobFilterClickListener listener;

	JobSelectListener(JobFilterClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onUnitSelected(DictUnit du) {
		listener.fragment.jobText.setText(du.name);
		listener.fragment.jobText.setSelected(true);
		// An empty id is stored as 0, which hasFilters still counts as an active filter.
		listener.fragment.listRequest.jobSeq = StringUtils.isEmpty(du.idStr) ? 0
				: Integer.parseInt(du.idStr);
		listener.fragment.loadCandidates();
	}
}
