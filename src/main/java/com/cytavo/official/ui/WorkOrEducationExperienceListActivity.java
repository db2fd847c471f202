/*
 * Shows a user's work or education entries, passed in by the launching Intent, and lets the user
 * delete or add them. The "which" extra, "work" or "edu", picks the title, the extra to read, the
 * add screen and the empty-state hint. A delete reported by the adapter goes through save, which
 * posts a request and, on success, removes the row, shows the empty layout when none remain and
 * broadcasts a profile-change action. Adding opens an edit screen for a result, and
 * onActivityResult merges the returned entry into the same list. After each change to the list it
 * calls notifyDataSetChanged.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.WorkOrEducationExperienceAdapter;
import com.cytavo.official.bean.WorkAndEdu;
import com.cytavo.official.cache.DeleteListener2;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.widget.ToastFactory;

import java.util.List;

public class WorkOrEducationExperienceListActivity extends BaseCustomTitleActivity {
    private ListView listView;
    private RelativeLayout load_error_layout;
    private TextView tv_add_new, tv_no_exp_hint;
    /**
     * Holds "work" or "edu" from the Intent; every branch compares against these two literals, so
     * any other value matches no branch.
     */
    private String which;
    private WorkOrEducationExperienceAdapter adapter;
    /**
     * Filled from the Intent in initIntent, then changed in place by delete results and by edit
     * results.
     */
    private List<WorkAndEdu> list;
    private LinearLayout ll_add_new_experience;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title given here is replaced in initIntent when which is "edu".
        setContentView(R.layout.work_or_education_list, "工作经历");

        // Order matters: initView reads which and list, so initIntent must run first, and
        // initListener needs the views found by initView.
        initIntent();
        initView();
        initListener();
    }

    /**
     * 获取数据
     */
    private void initIntent() {
        Intent intent = getIntent();
        which = intent.getStringExtra("which");

        if ("work".equals(which)) {
            setTitle("工作经历");
            // Unchecked cast of the serialized extra; each branch reads a different extra key.
            list = (List<WorkAndEdu>) intent.getSerializableExtra("workExperienceList");
        } else if ("edu".equals(which)) {
            setTitle("教育经历");
            list = (List<WorkAndEdu>) intent.getSerializableExtra("educationList");
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        load_error_layout = (RelativeLayout) findViewById(R.id.load_error_layout);
        ll_add_new_experience = (LinearLayout) findViewById(R.id.ll_add_new_experience);
        tv_add_new = (TextView) findViewById(R.id.tv_add_new);
        if ("work".equals(which)) {
            tv_add_new.setText("添加工作经历");
        } else if ("edu".equals(which)) {
            tv_add_new.setText("添加教育经历");
        }
        tv_no_exp_hint = (TextView) findViewById(R.id.tv_no_exp_hint);
        listView = (ListView) findViewById(R.id.work_or_education_list);
        adapter = new WorkOrEducationExperienceAdapter(mContext, list, which);
        listView.setAdapter(adapter);
        
        // The adapter reports a delete with the entry, its row position and a type that save uses
        // to pick the endpoint.
        adapter.setDeleteListener(new DeleteListener2() {
            @Override
            public void onDelete(WorkAndEdu pb, int position,int type) {
                save(pb, position,type);
            }
        });
    }

    /**
     * 添加事件监听
     */
    private void initListener() {
        ll_add_new_experience.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("work".equals(which)) {
                    Intent contentIntent = new Intent();
                    // Both branches pass profileOrResumeType 0 and request code 1; only the target
                    // edit screen differs.
                    contentIntent.putExtra("profileOrResumeType", 0);
                    contentIntent.setClass(mContext, WorkExperienceEditUI.class);
                    startActivityForResult(contentIntent, 1);
                } else if ("edu".equals(which)) {
                    Intent contentIntent = new Intent();
                    contentIntent.putExtra("profileOrResumeType", 0);
                    contentIntent.setClass(mContext, EducationInfoEditUI.class);
                    startActivityForResult(contentIntent, 1);
                }
            }
        });
    }

    /**
     * 删除
     */
    private void save(final WorkAndEdu workAndEdu, final int position,int type) {
        // Despite its name, this sends a delete: operationType is set to 1 on the entry before it
        // is posted.
        String functionNameStr = "";
        // type 1 deletes an education entry, anything else a work entry
        if(type==1){
            functionNameStr = APIProtocol.CHANGE_PROFILE_EDUCATION;
            // Copies the generic id into the field for this type, so the request carries the id
            // the chosen endpoint reads.
            workAndEdu.educationId = workAndEdu.id;
            workAndEdu.operationType=1;
        }else{
            functionNameStr = APIProtocol.CHANGE_PROFILE_WORKEXPERIENCE;
            workAndEdu.workId = workAndEdu.id;
            workAndEdu.operationType=1;
        }
        
        showLoadingDialog();
        ConfigOption c = new ConfigOption();
        // Error tips from the executor are switched off; this handler shows its own toasts for
        // each outcome.
        c.showErrorTip = false;
        AsyncHttpExecutor.getInstance().executePostRequest(functionNameStr, workAndEdu,
                NewBaseResponseBean.class, c, this, new HttpResponseHandler<NewBaseResponseBean>() {

                    @Override
                    public void onSuccess(NewBaseResponseBean response) {
                        closeLoadingDialog();
                        // A null response only closes the dialog; the list is left as it was.
                        if (response != null) {
                            if (response.code == 0) {
                                ToastFactory.showToast(mContext, "删除成功");
                                // Removes by the position captured when the delete was clicked;
                                // the request is not re-checked against the current list.
                                list.remove(position);
                                // When the last entry is removed, the list is hidden and
                                // load_error_layout shows a hint for the current type.
                                if (list.size() == 0) {
                                    if ("work".equals(which)) {
                                        tv_no_exp_hint.setText(R.string.no_work_exp_hint);
                                    } else if ("edu".equals(which)) {
                                        tv_no_exp_hint.setText(R.string.no_edu_exp_hint);
                                    }
                                    listView.setVisibility(View.GONE);
                                    load_error_layout.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();
                                Intent intent = new Intent();
                                // Tells other components through a broadcast that profile data has
                                // changed.
                                intent.setAction("change_profileinfo_Send");
                                sendBroadcast(intent);
                            } else if (response.code == -10) {
                                ToastFactory.showToast(mContext, getResources().getString(R.string.del_type_id_toast));
                            } else {
                                ToastFactory.showToast(mContext, getResources().getString(R.string.system_error));
                            }

                        }

                    }

                    @Override
                    public void onFailed(String error) {
                        closeLoadingDialog();
                        ToastFactory.showToast(mContext, error);
                    }

                    @Override
                    public void onNoNet() {
                        closeLoadingDialog();
                        ToastFactory.showToast(mContext, getResources().getString(R.string.no_network_tip));
                    }

                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result with data is handled here.
        if (resultCode == RESULT_OK && data != null) {
            // An index of -1 marks a new entry. For example, an edit result with clickIndex 2
            // updates the third row, while a result without the extra is added at position 0.
            int clickIndex = data.getIntExtra("clickIndex", -1);

            WorkAndEdu workAndEdu = (WorkAndEdu) data.getSerializableExtra("WorkAndEdu");
            data.getIntExtra("experienceId", -1);
            String corpLogo = data.getStringExtra("corpLogo");

            if (clickIndex != -1) {
                // Fields are copied onto the existing object rather than replacing it, so fields
                // the edit screen does not return, such as id, are kept.
                WorkAndEdu temp = list.get(clickIndex);
                temp.startDate = workAndEdu.startDate;
                temp.endDate = workAndEdu.endDate;

                if ("work".equals(which)) {
                    temp.position = workAndEdu.position;
                    temp.corpName = workAndEdu.corpName;
                    temp.descr = workAndEdu.descr;
                    temp.jobKindName = workAndEdu.jobKindName;
                    temp.jobKind = workAndEdu.jobKind;
                    // The logo comes from its own extra, not from the returned entry.
                    temp.corpLogo = corpLogo;
                } else if ("edu".equals(which)) {
                    temp.schoolName = workAndEdu.schoolName;
                    temp.majorName = workAndEdu.majorName;
                    temp.degreeName = workAndEdu.degreeName;
                    temp.majorDesrc = workAndEdu.majorDesrc;
                }
            } else {
                list.add(0, workAndEdu);
            }

            // Both views are toggled either way, so an add after the list was emptied shows the
            // list again.
            if (list.size() == 0) {
                if ("work".equals(which)) {
                    tv_no_exp_hint.setText(R.string.no_work_exp_hint);
                } else if ("edu".equals(which)) {
                    tv_no_exp_hint.setText(R.string.no_edu_exp_hint);
                }
                listView.setVisibility(View.GONE);
                load_error_layout.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                load_error_layout.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
