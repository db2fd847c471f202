package com.cytavo.business.candidate.fragment;

import android.view.View;

import com.cytavo.business.candidate.bean.response.CandidateFilterConditionResponseBean;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.IDictDialog;

/**
 * Opens a new job filter dialog on each click, starting from the first page of jobs captured in
 * data.
 */
class JobFilterClickListener implements View.OnClickListener {

    final InterviewCandidateListFragment fragment;
    final CandidateFilterConditionResponseBean.Data data;

    JobFilterClickListener(InterviewCandidateListFragment fragment,
                           CandidateFilterConditionResponseBean.Data data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Reset so load-more paging starts over for every newly opened dialog.
        fragment.filterPage = 1;
        IDictDialog dictDialog = DictDialogFactory.create(IDictDialog.DictDialogType.DYNAMIC_LOAD_MORE_LIST_SINGLE_DICT_DIALOG,
                                                                      fragment.context, data.job);
        dictDialog.setTitle("应聘职位");
        // 当点击条目的时候
        dictDialog.setItemClickListener(new JobSelectListener(this));
        // 加载更多
        dictDialog.setSelectListener(new LoadMoreJobListener(this));
        dictDialog.refresh();
    }
}
