package com.cytavo.business.candidate.fragment;

import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.util.StringUtils;

/**
 * Applies the chosen job to the fragment's filter label and request, then reloads page 1 of
 * candidates.
 */
class JobSelectListener implements DictDialogCallbacks.DictUnitSelectListener {

    final JobFilterClickListener filterClickListener;

    JobSelectListener(JobFilterClickListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    @Override
    public void onSelected(DictUnit unit) {
        filterClickListener.fragment.filterText1.setText(unit.name);
        filterClickListener.fragment.filterText1.setSelected(true);
        // An empty idStr maps to 0, and a non-numeric idStr makes Integer.parseInt throw
        // NumberFormatException.
        filterClickListener.fragment.requestBean.jobSeq =
                StringUtils.isEmpty(unit.idStr) ? 0 : Integer.parseInt(unit.idStr);
        filterClickListener.fragment.refreshCandidateList();
    }
}
