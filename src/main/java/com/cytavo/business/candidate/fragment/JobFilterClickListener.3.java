package com.cytavo.business.candidate.fragment;

import android.view.View;

import com.cytavo.business.candidate.bean.response.CandidateFilterConditionResponseBean;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.IDictDialog;

/**
 * Opens the job filter dialog using the job list from the filter response that was shown.
 */
class JobFilterClickListener implements View.OnClickListener {

    final UnFavoredCandidateListFragment fragment;
    final CandidateFilterConditionResponseBean.Data filters;

    JobFilterClickListener(UnFavoredCandidateListFragment fragment, CandidateFilterConditionResponseBean.Data filters) {
        this.fragment = fragment;
        this.filters = filters;
    }

    @Override
    public void onClick(View v) {
        // The shared page counter is reset each time the dialog opens, so paging starts over for
        // every new dialog.
        fragment.page = 1;
        IDictDialog dialog =
                DictDialogFactory.create(IDictDialog.DictDialogType.DYNAMIC_LOAD_MORE_LIST_SINGLE_DICT_DIALOG, fragment.context,
                        filters.job);
        dialog.setTitle("应聘职位");
        dialog.setItemLongClickListener(new JobSelectListener(this));
        dialog.setSelectListener(new JobLoadMoreListener(this));
        dialog.refresh();
    }

}
