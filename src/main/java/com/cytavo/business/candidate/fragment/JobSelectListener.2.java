package com.cytavo.business.candidate.fragment;

import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.util.StringUtils;

/**
 * Applies the chosen job as listRequest.jobSeq and reloads the list from page 1.
 */
class JobSelectListener implements DictDialogCallbacks.DictUnitSelectListener {

    final JobFilterClickListener clickListener;

    JobSelectListener(JobFilterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onUnitSelected(DictUnit unit) {
        clickListener.fragment.jobFilterText.setText(unit.name);
        clickListener.fragment.jobFilterText.setSelected(true);
        // An empty id gives 0 and a non-numeric one throws NumberFormatException.
        clickListener.fragment.listRequest.jobSeq = (StringUtils.isEmpty(unit.idStr) ? 0
                                                                                        : Integer.parseInt(unit.idStr));
        clickListener.fragment.loadCandidateList();
    }
}
