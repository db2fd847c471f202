/*
 * Runs the full-time job posting form. Arguments decide how the form starts: empty, from a
 * template, from an imported job, or from an existing job opened from a list. The chosen data is
 * loaded over the network and copied into both the views and one shared PublishJobRequestBean.
 * Pickers, child activities and text fields then write into that request as the user edits. The
 * host calls onEdit, onPublish or onDelete. Each save path posts EventBus events so list screens
 * refresh, then finishes the activity, sometimes after a delayed redirect picked in the
 * quota-limit dialog.
 */
package com.cytavo.business.position.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.database.DatabaseCenter;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayData;
import com.cytavo.business.pay.PayResultBean;
import com.cytavo.business.pay.PayStatus;
import com.cytavo.business.pay.PayType;
import com.cytavo.business.point.activity.PointHomeActivity;
import com.cytavo.business.position.activity.EditPositionAddrActivity;
import com.cytavo.business.position.activity.EditPositionIntroActivity;
import com.cytavo.business.position.activity.EditPositionLightspotActivity;
import com.cytavo.business.position.activity.PubPositionActivity;
import com.cytavo.business.position.api.PositionApi;
import com.cytavo.business.position.api.PositionPublishChecker;
import com.cytavo.business.position.bean.entity.JobInfoBean;
import com.cytavo.business.position.bean.event.ChangePubPositionBottomButtonEvent;
import com.cytavo.business.position.bean.event.FinishPositionInfoEvent;
import com.cytavo.business.position.bean.event.FinishPositionTemplateEvent;
import com.cytavo.business.position.bean.event.PositionPubSuccessEvent;
import com.cytavo.business.position.bean.event.RefreshReleasedPositionListEvent;
import com.cytavo.business.position.bean.request.EditPositionDetailRequestBean;
import com.cytavo.business.position.bean.request.ImportJobInfoRequestBean;
import com.cytavo.business.position.bean.request.JobTemplateInfoRequestBean;
import com.cytavo.business.position.bean.request.JudgeRequestBean;
import com.cytavo.business.position.bean.request.PublishJobRequestBean;
import com.cytavo.business.position.bean.request.UpdatePositionRequestBean;
import com.cytavo.business.position.bean.response.EditPositionDetailResponseBean;
import com.cytavo.business.position.bean.response.GetDepartmentResponseBean;
import com.cytavo.business.position.bean.response.ImportJobInfoResponseBean;
import com.cytavo.business.position.bean.response.JobTemplateInfoResponseBean;
import com.cytavo.business.position.bean.response.JudgeForPublishResponseBean;
import com.cytavo.business.position.bean.response.JudgeForRefreshResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean.InnerPositionResponseBean.PositionProperty;
import com.cytavo.business.position.bean.response.PublishJobResponseBean;
import com.cytavo.business.position.bean.response.SubmitJobResponseBean;
import com.cytavo.business.position.bean.response.UpdatePositionResponseBean;
import com.cytavo.business.rewardinvite.activity.WriteInviteInfoActivity;
import com.cytavo.business.system.bean.response.CreateOrderResponseBean;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.business.widget.CustomListItemsDialog;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.User;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.fragments.NewBaseFragment;
import com.cytavo.official.service.PayGuanggaoManager;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.DateUtils;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.ToastFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 职位发布-全职
 */
public class PositionPubFulltimeFragment extends NewBaseFragment implements
        PositionActionListener {
    /**
     * Argument keys read in bindViews; whoever builds this fragment's Bundle must use these same
     * keys for the import, template and job IDs to take effect.
     */
    public static final String IMPORT_ID_KEY = "INTENT_KEY_POSITION_IMPORT_ID";
    public static final String TEMPLATE_ID_KEY = "INTENT_KEY_POSITION_TEMPLATE_ID";
    public static final String JOB_ID_KEY = "INTENT_KEY_POSITION_JOB_ID";

    /**
     * Set to the hosting activity in onCreate and used for every request, dialog, toast and
     * dictionary lookup, so the fragment holds the activity for as long as it lives.
     */
    private Context mContext;


    /**
     * 导入的职位ID
     */
    private int importId;
    /**
     * 职位模板ID
     */
    private String templateId;
    /**
     * 职位ID
     */
    private String jobId;
    /**
     * 页面来源
     */
    private String fromPage;
    /**
     * 职位详情
     */
    private PositionProperty positionProperty;
    /**
     * 原始职位信息, 用以判断发布页面内容是否有修改
     */
    private JobInfoBean originalJob;
    /**
     * 发布职位请求对象
     */
    private PublishJobRequestBean publishRequest = new PublishJobRequestBean();
    /**
     * 上级页面职位列表位置
     */
    private int itemLocation = -1;

    // UI vars
    /**
     * 职位类型
     */
    private LinearLayout positionTypeLayout;
    /**
     * Each field group below pairs a title view with a value view. validateInput checks the value
     * view and shakes the title view when the value is missing.
     */
    private TextView positionTypeTitle;
    private TextView positionTypeText;

    /**
     * 职位名称
     */
    private RelativeLayout positionNameLayout;
    private TextView positionNameTitle;
    private EditText positionNameEdit;
    /**
     * Covers the name field only while the name is locked (see bindViews). A tap on it shows a
     * toast instead of reaching the disabled edit text.
     */
    private TextView positionNameMask;

    /**
     * 薪资
     */
    private LinearLayout salaryLayout;
    private TextView salaryTitle;
    private TextView salaryText;

    /**
     * 工作经验
     */
    private LinearLayout expLayout;
    private TextView expTitle;
    private TextView expText;

    /**
     * 学历
     */
    private LinearLayout degreeLayout;
    private TextView degreeTitle;
    private TextView degreeText;

    /**
     * 职位亮点
     */
    private LinearLayout lightspotLayout;
    private TextView lightspotTitle;
    private TextView lightspotText;

    /**
     * 职位介绍
     */
    private LinearLayout introLayout;
    private TextView introTitle;
    private TextView introText;

    /**
     * 工作地点
     */
    private LinearLayout addrLayout;
    private TextView addrTitle;
    private TextView addrText;

    /**
     * 部门
     */
    private String departmentNames;
    private TextView departmentTitle;
    private EditText departmentEdit;

    /**
     * 职位有效期, 单位天
     */
    private EditText validDateEdit;
    /**
     * Days used when the validity field is left empty in onEdit and onPublish. The two bounds
     * below are enforced by the text watcher in bindClickListeners, which rewrites out-of-range
     * input.
     */
    private final int defaultValidity = 60;
    private final int maxValidity = 90;
    private final int minValidity = 1;

    /**
     * 输入校验失败时的抖动动画
     */
    private Animation shakeAnimation;

    /**
     * 是否可以修改职位类别和名称
     */
    private boolean canModifyCategory = true;

    /**
     * Local user store whose single user record keeps the comma-joined department list.
     * loadDepartments rewrites it and showDepartments reads it back.
     */
    private DatabaseCenter userManager;

    /**
     * Request codes for the three child editors started from bindClickListeners. onActivityResult
     * switches on them to know which field came back.
     */
    public static final int REQUEST_LIGHTSPOT = 1001;
    public static final int REQUEST_INTRO = 1002;
    public static final int REQUEST_ADDR = 1003;

    /**
     * Order matters here. The layout must be inflated before bindViews looks up views, and
     * bindViews must run before the branch below because it fills fromPage, templateId and
     * importId from the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        inflateLayout(R.layout.djb_fragment_position_pub_fulltime);

        EventBus.getDefault().register(this);

        userManager = new DatabaseCenter(mContext);

        bindViews();

        bindClickListeners();

        // New postings start as full-time. fillForm later overwrites kind with the loaded job's
        // own kind.
        publishRequest.kind = PubPositionActivity.KIND_FULLTIME;

        // 获取职位或模板信息
        if (fromPage == null) {
            // 从模板进入发布页面
            if (!StringUtils.isEmpty(templateId)) {
                // A non-empty template ID wins over an import ID. For example, template "t1" with
                // importId 5 loads only the template. importId 5 with no template loads the
                // imported job. With neither, the form keeps only the account address filled in
                // bindViews.
                loadTemplate(templateId);
            } else {
                // 导入ID为0表示不是导入的职位
                if (importId > 0) {
                    // 从导入的职位进入发布页面
                    loadImportedJob(importId);
                }
            }
        } else if ("PositionReleasedFragment".equals(fromPage)
                || "PositionToBeReleasedFragment".equals(fromPage)
                || "PositionStoppedFragment".equals(fromPage)
                || "PositionAuditFailedFragment".equals(fromPage)) {
            // 从职位详情进入发布页面
            loadEditDetail();
        }

        // Runs for every source, including an empty form, and in parallel with any form load,
        // since neither call waits for the other.
        loadDepartments();
    }

    /**
     * Unregisters before super.onDestroy so no event reaches a destroyed fragment. Dismissing the
     * two dialogs keeps them from outliving the window they were created on.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (singleButtonDialog != null && singleButtonDialog.isShowing()) {
            singleButtonDialog.dismiss();
        }
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 获取导入的职位信息
     *
     * @param fId
     */
    private void loadImportedJob(int fId) {
        // Paired with hideLoading in onFinish. The failure and no-network callbacks are empty, so
        // a failed import leaves the form as it was with no message.
        showLoading();
        ImportJobInfoRequestBean request = new ImportJobInfoRequestBean();
        request.id = fId;
        PositionApi.getImportJobInfo(mContext, request,
                new ResponseHandler<ImportJobInfoResponseBean>() {
                    @Override
                    public void onSuccess(ImportJobInfoResponseBean response) {
                        // Only code 0 with data counts as success. fillForm also records the job
                        // as originalJob, so isUnchanged compares later edits against these
                        // imported values.
                        if (response != null && response.code == 0
                                && response.data != null) {
                            JobInfoBean jobInfo = response.data;
                            fillForm(jobInfo);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onNoNet() {
                    }
                });
    }

    /**
     * 读取部门列表
     */
    private void loadDepartments() {
        // Shows no loading indicator. On success the department names are cached on the stored
        // user; a response with null data changes nothing.
        PositionApi.getDepartments(mContext,
                new ResponseHandler<GetDepartmentResponseBean>() {
                    @Override
                    public void onSuccess(GetDepartmentResponseBean response) {
                        if (response.data != null) {
                            if (response.data.departmentList != null
                                    && !response.data.departmentList.isEmpty()) {
                                // Joins the names with a comma after each one, so departments A
                                // and B give "A,B,". The cached user is then rewritten by clearing
                                // the user table and inserting this one record.
                                User user = userManager.getUserDao().getUser();
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < response.data.departmentList
                                        .size(); i++) {
                                    builder.append(
                                            response.data.departmentList.get(i).name)
                                            .append(",");
                                }
                                user.setDepartmentList(builder.toString());
                                // formatDepartments turns "A,B," into "0,A;1,B;" because
                                // String.split drops the trailing empty piece, leaving two entries
                                // that get indexed from 0.
                                departmentNames = user.getDepartmentList();
                                formatDepartments(departmentNames);
                                userManager.getUserDao().clearUsers();
                                userManager.getUserDao().insertUser(user);
                            } else {
                                // Whichever branch ran, showDepartments then reloads
                                // departmentNames from the stored user record and makes the
                                // department field visible.
                                departmentNames = null;
                            }
                            showDepartments(departmentEdit.getText().toString());
                        }
                    }
                });
    }

    /**
     * 发布职位前检查剩余发布次数
     */
    private void checkPublishQuota() {
        // Asks the server how many publishes remain. A null response or missing data goes to
        // onFailed, which only toasts. A restCount above 0 routes to the save path for the page
        // source; 0 or less opens the limit dialog.
        JudgeRequestBean request = new JudgeRequestBean();
        PositionApi.judgePublish(mContext, request,
                new ResponseHandler<JudgeForPublishResponseBean>() {
                    @Override
                    public void onSuccess(JudgeForPublishResponseBean response) {
                        if (response == null || response.data == null) {
                            onFailed(null);
                            return;
                        }
                        if (response.data.restCount > 0) {
                            // Jobs opened from the to-be-released, stopped or audit-failed lists
                            // are updated in place. With both flags false and a non-released
                            // source, updatePosition sends postType 4. Template and brand-new jobs
                            // go through submitJob, and imported jobs go through publishJob.
                            if ("PositionToBeReleasedFragment"
                                    .equals(fromPage)
                                    || "PositionStoppedFragment"
                                    .equals(fromPage)
                                    || "PositionAuditFailedFragment"
                                    .equals(fromPage)) {
                                updatePosition(false, false);
                            } else {
                                if (!StringUtils.isEmpty(templateId)) {
                                    publishJobAfterCheck(publishRequest, false);
                                } else {
                                    if (importId > 0) {
                                        publishJob(publishRequest, false);
                                    } else {
                                        publishJobAfterCheck(publishRequest, false);
                                    }
                                }
                            }
                        } else {
                            // 达到发布上限，选择继续发布或者购买服务
                            showPublishLimit(response);
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        ToastFactory.showToast(mContext, "发布失败");
                    }

                    // A missing network is reported through onFailed, so the user sees the same
                    // failure toast as a server error.
                    @Override
                    public void onNoNet() {
                        super.onNoNet();
                        onFailed(null);
                    }

                    // Left empty because this method shows no loading indicator, so there is
                    // nothing to hide.
                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 选择刷新职位时,检查刷新类型
     */
    private void checkRefreshQuota() {
        // Reads jobSeq from the positionProperty passed in the arguments, so this path needs the
        // list item to have been supplied.
        JudgeRequestBean request = new JudgeRequestBean();
        request.jobSeq = positionProperty.jobSeq;
        PositionApi.judgeRefresh(mContext, request,
                new ResponseHandler<JudgeForRefreshResponseBean>() {
                    // The judge result carries the goods name and pay types that showRefreshPay
                    // turns into the payment dialog. The jobSeq is passed along so pay codes 3 and
                    // 4 can create an order for the same job.
                    @Override
                    public void onSuccess(JudgeForRefreshResponseBean response) {
                        // 选择刷新类型
                        showRefreshPay(positionProperty, response.data,
                                positionProperty.jobSeq);
                    }

                    @Override
                    public void onFailed(String message) {
                        ToastFactory.showToast(mContext, "刷新失败");
                    }

                    @Override
                    public void onFinish() {
                        // onStart shows the loading indicator and onFinish hides it, so the
                        // spinner covers exactly the judge request.
                        hideLoading();
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }
                });
    }

    /**
     * 退出发布页面时提示
     */
    private void confirmExit() {
        // Any exception while building or showing the dialog is printed and saved to the crash log
        // rather than thrown, so a failed prompt leaves the user on the form.
        try {
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle("编辑的内容尚未保存，是否继续编辑？");
            // The positive button only closes the prompt and keeps the user editing. The negative
            // button below discards the edits by finishing the activity.
            dialog.setPositiveButton("继续编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The fragment may have been detached by the time the button is tapped, so the
                    // activity is finished only if it is still there.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * Both dialogs are fields so onDestroy can dismiss them. payDialog is also reached from
     * createOrder and updatePosition to report a failed payment.
     */
    private CustomSingleButtonDialog singleButtonDialog;
    private DjPayWidgetDialog payDialog;

    /**
     * 显示支付状态确认的提示
     */
    private void showPayingNotice() {
        // Shown when a payment result is still being confirmed. The message asks the user not to
        // pay twice.
        singleButtonDialog = new CustomSingleButtonDialog(mContext);
        singleButtonDialog
                .setMessage("支付状态确认中,请不要重复支付,如有疑问请联系客服");
        singleButtonDialog.setSingleButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleButtonDialog.dismiss();
            }
        });
        singleButtonDialog.show();
    }

    /**
     * 检查表单是否修改过
     *
     * @return
     */
    public boolean isUnchanged() {
        // 如果是新发布职位
        if (originalJob == null) {
            // For a new posting, this only checks that the core fields are still at their
            // defaults: zero position type, salary, experience and degree IDs, and an empty name,
            // tags and intro. City, address, department and validity are not compared on this
            // branch.
            if (publishRequest == null) {
                publishRequest = new PublishJobRequestBean();
            }
            if (publishRequest.positionFunction == 0
                    && StringUtils.isEmpty(positionNameEdit.getText().toString())
                    && publishRequest.fullTimeSalaryStart == 0
                    && publishRequest.fullTimeSalaryEnd == 0
                    && publishRequest.experience == 0
                    && publishRequest.degree == 0
                    && StringUtils.isEmpty(publishRequest.jobTag)
                    && StringUtils.isEmpty(publishRequest.intro)) {
                return true;
            }
            return false;
        }

        if (publishRequest == null) {
            publishRequest = new PublishJobRequestBean();
        }

        // Nulls become empty strings so the trim and equals calls below cannot throw.
        // originalJob's strings were already normalised the same way in fillForm.
        if (publishRequest.name == null) {
            publishRequest.name = "";
        }
        if (publishRequest.jobTag == null) {
            publishRequest.jobTag = "";
        }
        if (publishRequest.intro == null) {
            publishRequest.intro = "";
        }
        if (publishRequest.workingAddr == null) {
            publishRequest.workingAddr = "";
        }

        // The name is read from the edit text, not from publishRequest, because the request only
        // receives the typed name in onEdit and onPublish. An empty validity field counts as
        // unchanged. Otherwise it must parse to the original value: original 60 with field "45" is
        // a change, and field "60" is not. Department is not compared.
        if (originalJob.positionFunction == publishRequest.positionFunction
                && originalJob.name.trim().equals(
                positionNameEdit.getText().toString().trim())
                && originalJob.fullTimeSalaryStart == publishRequest.fullTimeSalaryStart
                && originalJob.fullTimeSalaryEnd == publishRequest.fullTimeSalaryEnd
                && originalJob.experience == publishRequest.experience
                && originalJob.degree == publishRequest.degree
                && originalJob.jobTag.trim().equals(
                publishRequest.jobTag.trim())
                && originalJob.intro.trim().equals(publishRequest.intro.trim())
                && originalJob.city == publishRequest.city
                && originalJob.workingAddr.trim().equals(
                publishRequest.workingAddr.trim())
                && (StringUtils.isEmpty(validDateEdit.getText().toString().trim()) || (!StringUtils
                .isEmpty(validDateEdit.getText().toString().trim()) && originalJob.validity == Integer
                .parseInt(validDateEdit.getText().toString().trim())))) {
            return true;
        }
        return false;
    }

    /**
     * 读取编辑详情内容
     */
    public void loadEditDetail() {
        // Loads the job named by jobId. On success it fills the form and posts
        // ChangePubPositionBottomButtonEvent carrying canRefresh for the host's bottom bar.
        // hideLoading is called from the failure, no-network and finish callbacks, so it can run
        // twice for one request.
        showLoading();
        EditPositionDetailRequestBean jobRequest = new EditPositionDetailRequestBean();
        jobRequest.jid = jobId;
        PositionApi.getJobInfo(mContext, jobRequest,
                new ResponseHandler<EditPositionDetailResponseBean>() {
                    @Override
                    public void onSuccess(EditPositionDetailResponseBean response) {
                        if (response != null && response.code == 0
                                && response.data != null
                                && response.data.templateInfo != null) {
                            // 刷新表单内容
                            fillForm(response.data.templateInfo);
                            // 更新底栏展示
                            ChangePubPositionBottomButtonEvent event = new ChangePubPositionBottomButtonEvent();
                            // A response missing templateInfo skips both the form fill and this
                            // event.
                            event.canRefresh = response.data.canRefresh;
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onNoNet() {
                        hideLoading();
                    }
                });
    }

    /**
     * 显示全职职位类型选择对话框
     *
     * @param v
     */
    private void showPositionTypeDialog(final TextView v) {
        // Three-level dictionary picker for the position type. Only the chosen unit's ID goes into
        // the request. validateInput checks the displayed name, and isUnchanged compares the ID.
        IDictDialog dialog = DictDialogFactory.create(
                IDictDialog.DictDialogType.THIRD_DICT_DIALOG, mContext,
                DictDataManager.DictType.POSITION_FUNCTION);
        dialog.setTitle("职位类型");
        dialog.setSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {

            @Override
            public void onUnitSelected(DictUnit unit) {
                v.setText(unit.name);
                // Only the ID is stored; the type name is kept just in the TextView, unlike degree
                // and experience, which also store their names.
                publishRequest.positionFunction = unit.id;
            }
        });
        dialog.refresh();
    }

    /**
     * 职位薪资对话框
     *
     * @param v
     */
    private void showSalaryDialog(final TextView v) {
        // Salary range picker. The confirm listener writes the range and closes the dialog itself,
        // so a rejected range leaves the picker open.
        final IDictDialog dialog = DictDialogFactory
                .create(IDictDialog.DictDialogType.SALARY_PICKER_DICT_DIALOG, mContext,
                        DictDataManager.DictType.FULLTIME_SALARY_WEB);
        dialog.setTitle("选择薪资");
        dialog.setConfirmListener(new DictDialogCallbacks.DictConfirmListener() {
            @Override
            public void onConfirm(List<DictUnit> pickedList) {
                if (pickedList != null && !pickedList.isEmpty()) {
                    // A single picked unit is used as both ends of the range. For example, picking
                    // only ID 7 stores start 7 and end 7, and formatSalary shows that name on both
                    // sides of the dash.
                    DictUnit firstSalary = pickedList.get(0);
                    DictUnit secondSalary = firstSalary;
                    if (pickedList.size() > 1) {
                        secondSalary = pickedList.get(1);
                    }
                    String salary = formatSalary(firstSalary.id,
                            secondSalary.id);
                    // The ratio check runs only when both names end in "K". For example, "3K" to
                    // "15K" gives 15 / 3 = 5 and is rejected, while "3K" to "12K" gives 4 and is
                    // accepted. Labels without the suffix skip the check.
                    if (firstSalary.name.endsWith("K")
                            && secondSalary.name.endsWith("K")) {
                        float firstUnitValue = Float.parseFloat(
                                firstSalary.name.replace("K", ""));
                        float secondUnitValue = Float.parseFloat(
                                secondSalary.name.replace("K", ""));
                        if (secondUnitValue / firstUnitValue >= 5) {
                            ToastFactory.showToast(mContext,
                                    CytavoApp.getInstance().getResources()
                                            .getString(R.string.position_pub_salary_limit));
                            // Returning here leaves the picker open so another range can be
                            // chosen. The TextView and publishRequest are only written after
                            // this check.
                            return;
                        }
                    }
                    v.setText(salary);
                    publishRequest.fullTimeSalaryStart = firstSalary.id;
                    publishRequest.fullTimeSalaryEnd = secondSalary.id;
                    dialog.close();
                }
            }
        });
        dialog.refresh();
    }

    /**
     * 刷新表单内容
     */
    private void fillForm(JobInfoBean jobInfo) {
        // jobInfo and originalJob are the same object. The null fixes and the 40-character name
        // cut below therefore also change what is shown and what is copied into the request; a
        // 45-character name appears as its first 40 characters.
        originalJob = jobInfo;

        if (originalJob.name == null) {
            originalJob.name = "";
        }
        if (originalJob.jobTag == null) {
            originalJob.jobTag = "";
        }
        if (originalJob.intro == null) {
            originalJob.intro = "";
        }
        if (originalJob.workingAddr == null) {
            originalJob.workingAddr = "";
        }

        if (originalJob.name.length() > 40) {
            originalJob.name = originalJob.name
                    .substring(0, 40);
        }

        positionTypeText.setText(jobInfo.positionFunctionName);
        positionNameEdit.setText(jobInfo.name);
        departmentEdit.setText(jobInfo.department);
        expText.setText(jobInfo.experienceName);
        salaryText.setText(formatSalary(jobInfo.fullTimeSalaryStart,
                jobInfo.fullTimeSalaryEnd));
        degreeText.setText(jobInfo.degreeName);
        introText.setText(jobInfo.intro);
        // Tags are stored comma-separated but shown joined by plus signs, so "a,b" displays as
        // "a+b". onActivityResult applies the same conversion.
        lightspotText.setText(jobInfo.jobTag.replace(",", "+"));
        validDateEdit.setText(jobInfo.validity + "");
        // 初始化发布请求
        if (publishRequest == null) {
            publishRequest = new PublishJobRequestBean();
        }
        // The request receives every loaded field except city, cityName and workingAddr, which
        // fillAddress sets. name and department are overwritten again from the edit texts when the
        // user saves.
        publishRequest.id = jobInfo.id;
        publishRequest.jid = jobInfo.jid;
        publishRequest.kind = jobInfo.kind;
        publishRequest.positionFunction = jobInfo.positionFunction;
        publishRequest.name = jobInfo.name;
        publishRequest.experience = jobInfo.experience;
        publishRequest.experienceName = jobInfo.experienceName;
        publishRequest.degree = jobInfo.degree;
        publishRequest.degreeName = jobInfo.degreeName;
        publishRequest.fullTimeSalaryStart = jobInfo.fullTimeSalaryStart;
        publishRequest.fullTimeSalaryEnd = jobInfo.fullTimeSalaryEnd;
        publishRequest.jobTag = jobInfo.jobTag;
        publishRequest.intro = jobInfo.intro;
        publishRequest.department = jobInfo.department;
        publishRequest.validity = jobInfo.validity;
        // fillAddress may also write back into the bean and fall back to the account address, so
        // it must run after originalJob is set.
        fillAddress(jobInfo);

        // 职位部门
        showDepartments(jobInfo.department);

    }

    /**
     * 提交创建职位请求
     *
     * @param request
     */
    private void publishJob(final PublishJobRequestBean request, boolean isDraft) {
        // Used for imported jobs. publishType 2 saves a draft and 1 publishes live. A null
        // response or non-zero code only toasts; the activity stays open.
        showLoading();
        if (isDraft) {
            request.publishType = 2;
        } else {
            // 更新发布类型请求参数
            request.publishType = 1;
        }

        PositionApi.publishJob(mContext, request, new ResponseHandler<PublishJobResponseBean>() {
            @Override
            public void onSuccess(PublishJobResponseBean response) {
                if (response == null
                        || response.code != 0) {
                    ToastFactory.showToast(mContext, "发布失败");
                    return;
                }
                if (isDraft) {
                    ToastFactory.showToast(mContext, "成功保存为待发布职位");
                } else {
                    ToastFactory.showToast(mContext, "发布成功");
                    EventTracker.onEvent(mContext, CytavoApp.getInstance()
                            .getResources().getString(R.string.Release_success_business));
                    // A live publish posts the success event with the request's id and opens the
                    // invite-info screen with the job's jid, returned jobSeq and name. Drafts skip
                    // both.
                    EventBus.getDefault().post(new PositionPubSuccessEvent(request.id));
                    Intent intent = new Intent(mContext,
                            WriteInviteInfoActivity.class);
                    intent.putExtra("from", "PubPositionActivity");
                    intent.putExtra("jid", request.jid);
                    intent.putExtra("jobSeq", response.data.jobSeq);
                    intent.putExtra("jobName", request.name);
                    startActivity(intent);
                }
                EventBus.getDefault().post(new RefreshReleasedPositionListEvent());
                // The flag is cleared before the delayed redirect is scheduled, so a later success
                // does not redirect again. redirectType 0 opens the web page and 1 opens the
                // points home. When no redirect is pending, the activity finishes at once.
                if (pendingRedirect) {
                    pendingRedirect = !pendingRedirect;
                    if (redirectType == 0) {
                        // new Handler() binds to the calling thread's Looper, so this callback
                        // must run on a looper thread. After 1500 ms the next screen opens through
                        // mContext, and the activity finishes only if the fragment is still
                        // attached.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(mContext,
                                        WebViewActivity.class);
                                intent.putExtra(
                                        "url",
                                        "http://m.jobsite.example/business/member/privilege");
                                intent.putExtra("hasShareBtn", false);
                                mContext.startActivity(intent);
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }, 1500);
                    } else if (redirectType == 1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(mContext,
                                        PointHomeActivity.class);
                                mContext.startActivity(intent);
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }, 1500);
                    }
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onNoNet() {
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 更新职位
     *
     * @param isRefresh
     */
    private void updatePosition(boolean isRefresh, boolean isPublish) {
        // Builds a fresh update request keyed by the jobId argument, copying every editable field
        // from publishRequest. This means publishRequest must already hold the form values, as
        // onEdit and onPublish ensure.
        showLoading();
        final UpdatePositionRequestBean request = new UpdatePositionRequestBean();
        request.jid = jobId;
        request.kind = publishRequest.kind;
        request.positionFunction = publishRequest.positionFunction;
        request.name = publishRequest.name;
        request.fullTimeSalaryStart = publishRequest.fullTimeSalaryStart;
        request.fullTimeSalaryEnd = publishRequest.fullTimeSalaryEnd;
        request.experience = publishRequest.experience;
        request.degree = publishRequest.degree;
        request.jobTag = publishRequest.jobTag;
        request.intro = publishRequest.intro;
        request.city = publishRequest.city;
        request.workingAddr = publishRequest.workingAddr;
        request.department = publishRequest.department;
        request.validity = publishRequest.validity;
        // postType mapping with examples. onPublish after payment calls (true, false) and sends 2
        // with the pay code. The limit dialog from the stopped list calls (false, true) and sends
        // 3. onEdit from the released list sends 1. A quota pass from the stopped list sends 4.
        if (isRefresh) {
            // 刷新类-refresh
            request.postType = 2;
            request.refreshType = refreshPayType;
        } else if (isPublish) {
            // 上线
            request.postType = 3;
        } else if ("PositionReleasedFragment".equals(fromPage)) {
            // 保存-save
            request.postType = 1;
        } else {
            // 首次保存-first
            request.postType = 4;
        }
        PositionApi.updateJob(mContext, request, new ResponseHandler<UpdatePositionResponseBean>() {

            @Override
            public void onSuccess(UpdatePositionResponseBean response) {
                if (response == null)
                    return;
                if (response.code == 0) {
                    // Only postType 4 gets the "published" toast; postTypes 1, 2 and 3 all show
                    // the "saved" toast.
                    if (request.postType == 4) {
                        ToastFactory.showToast(mContext, "职位发布成功");
                    } else {
                        ToastFactory.showToast(mContext, "职位保存成功");
                    }
                    // 更新缓存
                    positionProperty.name = publishRequest.name;
                    positionProperty.postDate = DateUtils
                            .formatRelativeTime(System.currentTimeMillis());
                    // The list cache gets an end date of now plus the validity in days. The L
                    // suffix keeps the product a long: for 60 days, 60 * 24 * 60 * 60 * 1000 =
                    // 5,184,000,000 ms, which is above Integer.MAX_VALUE (2,147,483,647) and would
                    // wrap in int arithmetic.
                    positionProperty.endDate = DateUtils
                            .formatDayString(System.currentTimeMillis()
                                    + publishRequest.validity * 24L * 60 * 60
                                    * 1000);
                    positionProperty.city = publishRequest.city;
                    // The name chosen in the address editor is used when present. Otherwise the
                    // name is looked up from the city ID in the CITY1 dictionary, as happens after
                    // fillAddress, which sets only the ID.
                    positionProperty.cityName = publishRequest.cityName == null
                            ? DictDataManager.getNameById(
                            mContext,
                            DictDataManager.DictType.CITY1,
                            publishRequest.city)
                            : publishRequest.cityName;
                    positionProperty.experience = publishRequest.experience;
                    positionProperty.experienceName = publishRequest.experienceName;
                    positionProperty.degree = publishRequest.degree;
                    positionProperty.degreeName = publishRequest.degreeName;

                    // The list update targets the released tab when the page came from it, and
                    // the stopped-positions tab otherwise, at the position
                    // passed in the arguments (-1 if none was given). The cached positionProperty
                    // must therefore be non-null on this path.
                    RefreshReleasedPositionListEvent event = new RefreshReleasedPositionListEvent();
                    event.property = positionProperty;
                    event.location = itemLocation;
                    event.tab = "PositionReleasedFragment".equals(fromPage)
                            ? fromPage : "PositionStoppedFragment";
                    EventBus.getDefault().post(event);
                    // FinishPositionInfoEvent is posted only for these three sources. Saves from
                    // the released tab post only the list refresh event.
                    if ("PositionToBeReleasedFragment".equals(fromPage)
                            || "PositionStoppedFragment".equals(fromPage)
                            || "PositionAuditFailedFragment".equals(fromPage)) {
                        EventBus.getDefault().post(new FinishPositionInfoEvent());
                    }
                    if (pendingRedirect) {
                        pendingRedirect = !pendingRedirect;
                        if (redirectType == 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(mContext,
                                            WebViewActivity.class);
                                    intent.putExtra(
                                            "url",
                                            "http://m.jobsite.example/business/member/privilege");
                                    intent.putExtra("hasShareBtn", false);
                                    mContext.startActivity(intent);
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            }, 1500);
                        } else if (redirectType == 1) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(mContext,
                                            PointHomeActivity.class);
                                    mContext.startActivity(intent);
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            }, 1500);
                        }
                    } else {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                } else {
                    // A non-zero code with data shows the server's message and routes to onFailed,
                    // which hides loading and tells any open payment dialog the payment failed. A
                    // non-zero code without data shows nothing.
                    if (response.data != null) {
                        ToastFactory.showToast(mContext, response.data.msg);
                        onFailed(null);
                    }
                }
            }

            // payDialog is null unless showRefreshPay has run, so on plain save paths this only
            // hides the loading indicator.
            @Override
            public void onFailed(String error) {
                hideLoading();
                if (payDialog != null) {
                    payDialog.payFailed();
                }
            }

            @Override
            public void onNoNet() {
                hideLoading();
                onFailed(null);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 提交职位
     *
     * @param request
     * @param isDraft
     */
    private void publishJobAfterCheck(final PublishJobRequestBean request,
                                      boolean isDraft) {
        // Used for template-based and brand-new jobs, and mirrors publishJob with the submitJob
        // endpoint. In addition it posts FinishPositionTemplateEvent on success and maps failure
        // sub-codes to specific messages.
        showLoading();
        if (isDraft) {
            request.publishType = 2;
        } else {
            request.publishType = 1;
        }

        PositionApi.submitJob(mContext, request, new ResponseHandler<SubmitJobResponseBean>() {
            @Override
            public void onSuccess(SubmitJobResponseBean response) {
                if (response != null) {
                    if (response.code == 0 && response.data != null) {
                        if (isDraft) {
                            ToastFactory.showToast(mContext, "成功保存为待发布职位");
                        } else {
                            ToastFactory.showToast(mContext, "发布成功");
                            EventBus.getDefault().post(new PositionPubSuccessEvent(request.id));
                            Intent intent = new Intent(mContext,
                                    WriteInviteInfoActivity.class);
                            intent.putExtra("from", "PubPositionActivity");
                            intent.putExtra("jid", request.jid);
                            intent.putExtra("jobSeq", response.data.jobSeq);
                            intent.putExtra("jobName", request.name);
                            startActivity(intent);
                        }
                        // Posted for both drafts and live publishes, together with
                        // FinishPositionTemplateEvent, before any redirect or finish.
                        EventBus.getDefault().post(new RefreshReleasedPositionListEvent());
                        EventBus.getDefault()
                                .post(new FinishPositionTemplateEvent());
                        if (pendingRedirect) {
                            pendingRedirect = !pendingRedirect;
                            if (redirectType == 0) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(mContext,
                                                WebViewActivity.class);
                                        intent.putExtra(
                                                "url",
                                                "http://m.jobsite.example/business/member/privilege");
                                        intent.putExtra("hasShareBtn", false);
                                        mContext.startActivity(intent);
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }
                                }, 1500);
                            } else if (redirectType == 1) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(mContext,
                                                PointHomeActivity.class);
                                        mContext.startActivity(intent);
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }
                                }, 1500);
                            }
                        } else {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    } else if (response.code == 1) {
                        // Sub-codes for code 1: 0 means the same job was already published, 1 is a
                        // general failure, 2 means the recruiting service has stopped, 3 means the
                        // service is still under review, 4 is invalid job info, and 5 is an emoji
                        // in the name. Any other value gets the generic failure toast.
                        if (response.data != null) {
                            int error = response.data.code;
                            if (error == 0) {
                                ToastFactory.showToast(mContext, "已有相同职位被发布，请重新编辑");
                            } else if (error == 1) {
                                ToastFactory.showToast(mContext, "职位发布失败");
                            } else if (error == 2) {
                                ToastFactory.showToast(mContext, "招聘服务已停止，请先开通");
                            } else if (error == 3) {
                                ToastFactory.showToast(mContext, "您申请的招聘服务尚未通过审核，请稍后处理");
                            } else if (error == 4) {
                                ToastFactory.showToast(mContext, "非法职位信息");
                            } else if (error == 5) {
                                ToastFactory.showToast(mContext, "职位名称不能包含表情符号");
                            } else {
                                ToastFactory.showToast(mContext, "发布失败");
                            }
                        } else {
                            ToastFactory.showToast(mContext, "发布失败");
                        }
                    }
                } else {
                    ToastFactory.showToast(mContext, "发布失败");
                }

            }

            @Override
            public void onFailed(String error) {
                // Transport failure and no network both show the generic failure toast; onFinish
                // still hides the loading indicator.
                ToastFactory.showToast(mContext, "发布失败");
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onNoNet() {
                ToastFactory.showToast(mContext, "发布失败");
            }
        });
    }

    /**
     * 读取已保存的部门列表并显示部门输入框
     */
    private void showDepartments(String department) {
        // Reads the list from the stored user record rather than from the argument, so the user
        // store must already hold a user. The formatted result replaces departmentNames, and the
        // department edit is made visible.
        User user = userManager.getUserDao().getUser();
        departmentNames = user.getDepartmentList();
        // 获取部门格式化后的标签列表
        formatDepartments(departmentNames);
        departmentEdit.setVisibility(View.VISIBLE);
    }

    /**
     * 处理部门文字串，格式化为部门文字组
     *
     * @param departmentNames 逗号分隔的部门名称
     */
    private void formatDepartments(String departmentNames) {
        // A null or empty list leaves the field untouched. Otherwise each name is prefixed with
        // its index, so "HR,Sales" becomes "0,HR;1,Sales;".
        if (StringUtils.isEmpty(departmentNames)) {
            return;
        }
        String[] temp = departmentNames.split(",");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < temp.length; i++) {
            builder.append(i).append(",").append(temp[i]).append(";");
        }
        this.departmentNames = builder.toString();
    }

    /**
     * Pay code last chosen in the payment dialog. It defaults to 1 and is sent as refreshType when
     * updatePosition runs with isRefresh.
     */
    private int refreshPayType = 1;

    /**
     * 达到发布上限时, 选择保存方式
     *
     * @param response
     */
    private void showPublishLimit(JudgeForPublishResponseBean response) {
        // The title is set only while the fragment is attached. The three options are added only
        // when the server sent publishData; without it the dialog shows just the title.
        CustomListItemsDialog.Builder builder = new CustomListItemsDialog.Builder(mContext);
        if (getActivity() != null) {
            builder.setTitle(CytavoApp.getInstance().getResources()
                    .getString(R.string.pub_position_limited));
        }
        if (response.data != null && response.data.publishData != null) {
            builder.setMessage(response.data.publishData.message);
            builder.setItems(new String[]{"保存并" + response.data.publishData.buttonTitle,
                            "保存并前往积分中心",
                            "仅保存为待发布职位"},
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The tapped index becomes redirectType: 0 and 1 set pendingRedirect
                            // so the save that follows redirects, while 2 saves only. Every option
                            // saves with isDraft true, so publishType becomes 2 on the publish
                            // paths.
                            redirectType = which;
                            // 前两项保存后跳转
                            if (which == 0 || which == 1) {
                                pendingRedirect = true;
                            }
                            if ("PositionToBeReleasedFragment".equals(fromPage)
                                    || "PositionStoppedFragment".equals(fromPage)
                                    || "PositionAuditFailedFragment".equals(fromPage)) {
                                // Jobs from these three lists are updated with postType 3. Other
                                // sources follow the same routing as checkPublishQuota, but as
                                // drafts.
                                updatePosition(false, true);
                            } else if (!StringUtils.isEmpty(templateId)) {
                                publishJobAfterCheck(publishRequest, true);
                            } else if (importId > 0) {
                                publishJob(publishRequest, true);
                            } else {
                                publishJobAfterCheck(publishRequest, true);
                            }
                        }
                    });
        }
        builder.create().show();
    }

    /**
     * 调起刷新支付界面
     *
     * @param property
     * @param payInfo
     * @param refershJobSeq
     */
    private void showRefreshPay(final PositionProperty property,
                                final JudgeForRefreshResponseBean.Data payInfo,
                                final int refershJobSeq) {
        // Builds the refresh payment dialog from the judge result's goods name and pay types. The
        // dialog is stored in payDialog so order creation and update failures can report back to
        // it.
        PayData payData = new DjPayWidgetDialog.PayDataBuilder(mContext)
                .setOrderTitle(payInfo.goodsName)
                .setPayTypeList(payInfo.payTypeList, "refreshJob").builder();
        payDialog = new DjPayWidgetDialog(getActivity(), payData);
        payDialog.setOnPayListener(new DjPayWidgetDialog.OnPayListener() {

            @Override
            public void onPayClick(PayType payType) {
                // The chosen pay code is saved before branching, so any later updatePosition(true,
                // false) sends it as refreshType.
                refreshPayType = payType.payCode;
                // 支付方式3和4需要先创建订单
                if (payType.payCode == 3
                        || payType.payCode == 4) {
                    createOrder(refershJobSeq);
                } else {
                    updatePosition(true, false);
                }
            }

            @Override
            public void onPayResult(PayResultBean result, PayStatus status,
                                    PayType type) {
                // A confirmed payment triggers the refresh update and then PayGuanggaoManager with
                // the payment's sn. A payment still being confirmed only shows the notice, and
                // other statuses do nothing here.
                if (status == PayStatus.SUCCESS) {
                    updatePosition(true, false);
                    PayGuanggaoManager.getInstance().showPayAd(mContext, result.sn);
                } else if (status == PayStatus.INCONFIRM) {
                    showPayingNotice();
                }
            }

            @Override
            public void onPrepayError(String error) {

            }
        });
        payDialog.show();
    }

    /**
     * 创建刷新订单
     *
     * @param refreshSeq
     */
    private void createOrder(int refreshSeq) {
        // Creates a refresh order for the given jobSeq. Only outer code 0 with inner code 0
        // continues the payment, and only if the dialog is still showing. An inner non-zero code
        // shows the server message and fails the payment.
        JudgeRequestBean request = new JudgeRequestBean();
        request.jobSeq = refreshSeq;
        PositionApi.createRefreshOrder(mContext, request,
                new ResponseHandler<CreateOrderResponseBean>() {
                    @Override
                    public void onSuccess(CreateOrderResponseBean response) {
                        if (response != null && response.data != null
                                && response.code == 0) {
                            if (response.data.code == 0) {
                                if (payDialog != null && payDialog.isShowing()) {
                                    payDialog.payWithOrderData(
                                            response.data.orderId,
                                            response.data.goodsId);
                                }
                            } else {
                                ToastFactory.showToast(mContext, response.data.msg);
                                if (payDialog != null && payDialog.isShowing()) {
                                    payDialog.payFailed();
                                }
                            }
                        } else {
                            // A null response, missing data or non-zero outer code is treated like
                            // a transport failure: a retry-later toast plus a failed payment.
                            onFailed(null);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        ToastFactory.showToast(mContext, "订单创建失败,请稍后再试");
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.payFailed();
                        }
                    }

                    @Override
                    public void onNoNet() {
                        // No toast of its own here. The payment dialog is marked failed if it is
                        // still open.
                        super.onNoNet();
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.payFailed();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                });
    }

    @Override
    public void onDelete() {
        // Back or exit: an unchanged form finishes the activity at once, and any change asks for
        // confirmation first.
        if (isUnchanged()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            confirmExit();
        }
    }

    @Override
    public void onEdit() {
        // Validation runs first, but the typed name, department and validity are copied into the
        // request whether or not it passes. Only a valid form goes on to a save.
        boolean valid = validateInput();
        // 读取表单内容
        publishRequest.name = positionNameEdit.getText().toString();
        publishRequest.department = departmentEdit.getText().toString();
        // 获取职位有效期
        if (!StringUtils.isEmpty(validDateEdit.getText().toString())) {
            // An empty field falls back to 60 days. A value outside 1 to 90 has already been
            // rewritten by the text watcher.
            publishRequest.validity = Integer.parseInt(validDateEdit.getText()
                    .toString());
        } else {
            publishRequest.validity = defaultValidity;
        }
        if (valid) {
            // Jobs from the released tab are only updated (postType 1). For other sources,
            // accounts that are not authorized save a draft, and authorized ones check the publish
            // quota first.
            if ("PositionReleasedFragment".equals(fromPage)) {
                // 已上线状态, 只保存职位信息
                updatePosition(false, false);
            } else {
                // 未认证时只保存为待发布职位
                if (!AuthorizeStatus.hasAuthorized()) {
                    saveDraft(publishRequest);
                } else {
                    checkPublishQuota();
                }
            }
        }
    }

    /**
     * 回填地址
     *
     * @param bean
     */
    private void fillAddress(JobInfoBean bean) {
        // Builds the display text as city name followed by address, and maps the city name to an
        // ID for the request. An address longer than 40 characters is cut on the bean too, so the
        // display, the request and originalJob all agree.
        if (bean != null) {
            String tempAddr = "";
            if (!StringUtils.isEmpty(bean.cityName)) {
                tempAddr += bean.cityName;
                publishRequest.city = DictDataManager.getCityIdByName(mContext, bean.cityName);
            }
            if (!StringUtils.isEmpty(bean.workingAddr)) {
                if (bean.workingAddr.length() > 40) {
                    bean.workingAddr = bean.workingAddr.substring(
                            0, 40);
                }
                tempAddr += bean.workingAddr;
                publishRequest.workingAddr = bean.workingAddr;
            } else {
                // With no loaded address, the request's current address (for example the account
                // address from bindViews) is copied into the bean. Because the bean is
                // originalJob, isUnchanged then sees no difference for the address.
                bean.workingAddr = publishRequest.workingAddr;
                if (bean.workingAddr == null) {
                    bean.workingAddr = "";
                }
            }
            // A job with neither a city name nor an address falls back to the account's city and
            // address.
            if (StringUtils.isEmpty(tempAddr)) {
                // 没有地址, 默认用账户的城市和地址
                fillCityFromAccount();
            } else {
                addrText.setText(tempAddr);
            }
        }
    }

    /**
     * 如果没有地址, 再查询用户现有的城市和地址
     */
    private void fillCityFromAccount() {
        // Uses the app-wide userCity and userIndustry values. The display text is capped at 40
        // characters, but the request keeps the full value; a 50-character value shows its first
        // 40 characters while all 50 are sent.
        String tempCity = "";
        if (!StringUtils.isEmpty(CytavoApp.userCity)) {
            tempCity = StringUtils.format(CytavoApp.userCity);
            publishRequest.city = DictDataManager.getCityIdByName(mContext, StringUtils.format(CytavoApp.userCity));
        }
        if (!StringUtils.isEmpty(CytavoApp.userIndustry)) {
            tempCity += CytavoApp.userIndustry.length() > 40
                    ? CytavoApp.userIndustry.substring(0, 40) : CytavoApp.userIndustry;
            publishRequest.workingAddr = CytavoApp.userIndustry;
        }
        addrText.setText(tempCity);
    }

    /**
     * Set by the limit dialog and consumed by the first successful save, which clears
     * pendingRedirect and uses redirectType to pick the destination.
     */
    private boolean pendingRedirect;
    private int redirectType = -1;

    @Override
    public void onPublish() {
        // Reads the form exactly as onEdit does. A valid form then starts the refresh flow: quota
        // check, payment dialog, and updatePosition with postType 2.
        boolean valid = validateInput();
        // 读取表单内容
        publishRequest.name = positionNameEdit.getText().toString();
        publishRequest.department = departmentEdit.getText().toString();
        // 获取职位有效期
        if (!StringUtils.isEmpty(validDateEdit.getText().toString())) {
            publishRequest.validity = Integer.parseInt(validDateEdit.getText()
                    .toString());
        } else {
            publishRequest.validity = defaultValidity;
        }
        if (valid) {
            // 先选择刷新支付的类型
            checkRefreshQuota();
        }
    }

    /**
     * 保存草稿职位
     *
     * @param request
     */
    private void saveDraft(final PublishJobRequestBean request) {
        // Used when the account is not authorized. It saves through the createTestJob endpoint as
        // a draft and, on success, hands the activity to PositionPublishChecker.checkAuthStatus
        // instead of finishing it here.
        showLoading();
        request.publishType = 2;

        PositionApi.createTestJob(mContext, request, new ResponseHandler<SubmitJobResponseBean>() {
            @Override
            public void onSuccess(SubmitJobResponseBean response) {
                if (response != null) {
                    if (response.code == 0
                            && response.data != null) {
                        ToastFactory.showToast(mContext, "成功保存为待发布职位");
                        EventBus.getDefault().post(new RefreshReleasedPositionListEvent());
                        EventBus.getDefault()
                                .post(new FinishPositionTemplateEvent());
                        PositionPublishChecker
                                .checkAuthStatus(getActivity());
                    } else if (response.code == 1) {
                        // Same sub-code table as publishJobAfterCheck. Transport failures and no
                        // network are silent apart from hiding the loading indicator.
                        if (response.data != null) {
                            int error = response.data.code;
                            if (error == 0) {
                                ToastFactory.showToast(mContext, "已有相同职位被发布，请重新编辑");
                            } else if (error == 1) {
                                ToastFactory.showToast(mContext, "职位发布失败");
                            } else if (error == 2) {
                                ToastFactory.showToast(mContext, "招聘服务已停止，请先开通");
                            } else if (error == 3) {
                                ToastFactory.showToast(mContext, "您申请的招聘服务尚未通过审核，请稍后处理");
                            } else if (error == 4) {
                                ToastFactory.showToast(mContext, "非法职位信息");
                            } else if (error == 5) {
                                ToastFactory.showToast(mContext, "职位名称不能包含表情符号");
                            } else {
                                ToastFactory.showToast(mContext, "发布失败");
                            }
                        } else {
                            ToastFactory.showToast(mContext, "发布失败");
                        }
                    }
                } else {
                    ToastFactory.showToast(mContext, "发布失败");
                }
            }

            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onNoNet() {
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled editors leave the form unchanged. Each case also requires a non-null result
        // Intent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LIGHTSPOT:
                    if (data != null) {
                        String lightsport = data.getStringExtra("INTENT_KEY_POSITION_LIGHTSPOT");
                        // The editor returns tags comma-separated. They are stored that way and
                        // shown with plus signs, so "a,b" displays as "a+b".
                        String text = lightsport.replace(",", "+");
                        lightspotText.setText(text);
                        publishRequest.jobTag = lightsport;
                    }
                    break;
                case REQUEST_INTRO:
                    if (data != null) {
                        String intro = data.getStringExtra("INTENT_KEY_POSITION_INTRO");
                        introText.setText(intro);
                        publishRequest.intro = intro;
                    }
                    break;
                case REQUEST_ADDR:
                    if (data != null) {
                        // A missing city ID reads as -1. The city name is looked up once and shown
                        // directly before the address, and it is stored as cityName so
                        // updatePosition can reuse it without another lookup.
                        int cityId = data.getIntExtra("INTENT_KEY_POSITION_CITY_ID", -1);
                        String addr = data.getStringExtra("INTENT_KEY_POSITION_ADDR");
                        String city = DictDataManager.getNameById(mContext, DictDataManager.DictType.CITY1, cityId);
                        addrText.setText(city + addr);
                        publishRequest.city = cityId;
                        publishRequest.cityName = city;
                        publishRequest.workingAddr = addr;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 检查表单是否完整
     *
     * @return
     */
    private boolean validateInput() {
        // Checks fields in a fixed order and stops at the first problem, shaking its title.
        // Missing fields add the generic incomplete toast. A name or intro shorter than 2
        // characters shows its own toast and returns early, so "A" as the name gives one toast and
        // false. Department, tags and validity are not checked.
        if (publishRequest == null)
            return false;
        boolean valid = false;
        // 检查全职职位类型是否填写
        if (StringUtils.isEmpty(positionTypeText.getText().toString())) {
            positionTypeTitle.startAnimation(shakeAnimation);
        } else if (StringUtils.isEmpty(positionNameEdit.getText().toString())) {
            // 检查职位名称是否填写
            positionNameTitle.startAnimation(shakeAnimation);
        } else if (positionNameEdit.getText().toString().length() < 2) {
            positionNameTitle.startAnimation(shakeAnimation);
            if (getActivity() != null) {
                ToastFactory.showToast(mContext, CytavoApp.getInstance().getResources()
                        .getString(R.string.position_pub_name_illegal));
            }
            return false;
        } else if (StringUtils.isEmpty(salaryText.getText().toString())) {
            // 检查职位薪资是否有填写
            salaryTitle.startAnimation(shakeAnimation);
        } else if (StringUtils.isEmpty(expText.getText().toString())) {
            // 检查工作经验是否有填写
            expTitle.startAnimation(shakeAnimation);
        } else if (StringUtils.isEmpty(degreeText.getText().toString())) {
            // 检查工作学历是否有填写
            degreeTitle.startAnimation(shakeAnimation);
        } else if (StringUtils.isEmpty(introText.getText().toString())) {
            // 检查职位介绍是否有填写
            introTitle.startAnimation(shakeAnimation);
        } else if (introText.getText().toString().length() < 2) {
            // 检查职位介绍长度
            introTitle.startAnimation(shakeAnimation);
            ToastFactory.showToast(mContext, CytavoApp.getInstance().getResources()
                    .getString(R.string.position_intro_info_limit));
            return false;
        } else if (StringUtils.isEmpty(addrText.getText().toString())) {
            // 检查工作地点
            addrTitle.startAnimation(shakeAnimation);
        } else if (publishRequest.city == 0
                || StringUtils.isEmpty(publishRequest.workingAddr)) {
            // 检查工作地点
            addrTitle.startAnimation(shakeAnimation);
        } else {
            valid = true;
        }
        if (!valid && getActivity() != null) {
            ToastFactory.showToast(mContext, CytavoApp.getInstance().getResources()
                    .getString(R.string.position_pub_info_uncomplete));
        }
        return valid;
    }

    /**
     * 显示学历对话框
     *
     * @param v
     */
    private void showDegreeDialog(final TextView v) {
        // Single-level degree picker. It stores both the ID and the name; updatePosition copies
        // the name into the cached list item.
        IDictDialog dialog = DictDialogFactory.create(
                IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, mContext,
                DictDataManager.DictType.ASSETS_DEGREE);
        dialog.setTitle("学历要求");
        dialog.setSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {

            @Override
            public void onUnitSelected(DictUnit unit) {
                v.setText(unit.name);
                publishRequest.degree = unit.id;
                publishRequest.degreeName = unit.name;
            }
        });
        dialog.refresh();
    }

    /**
     * 显示工作经验对话框
     *
     * @param v
     */
    private void showExperienceDialog(final TextView v) {
        // Same pattern as the degree picker, using the experience dictionary; the stored name is
        // likewise copied into the list cache after an update.
        IDictDialog dialog = DictDialogFactory.create(
                IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, mContext,
                DictDataManager.DictType.EXPERIENCE_WEB);
        dialog.setTitle("工作经验");
        dialog.setSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {

            @Override
            public void onUnitSelected(DictUnit unit) {
                v.setText(unit.name);
                publishRequest.experience = unit.id;
                publishRequest.experienceName = unit.name;
            }
        });
        dialog.refresh();
    }

    /**
     * 拼接薪资文本
     *
     * @param salaryStart
     * @param salaryEnd
     * @return
     */
    private String formatSalary(int salaryStart, int salaryEnd) {
        // Looks up both IDs in the salary dictionary. If either end is the negotiable label, only
        // that label is returned; otherwise the result is "start-end", so "5K" and "8K" give
        // "5K-8K".
        String salary = "";
        String start = DictDataManager.getNameById(mContext,
                DictDataManager.DictType.FULLTIME_SALARY_WEB, salaryStart);
        String end = DictDataManager.getNameById(mContext,
                DictDataManager.DictType.FULLTIME_SALARY_WEB, salaryEnd);
        if (start.equals("面议") || end.equals("面议")) {
            return "面议";
        }
        salary = start + "-" + end;
        return salary;
    }

    /**
     * 读取职位模板详情
     *
     * @param tId
     */
    private void loadTemplate(String tId) {
        // Fetches template details by the template ID. Only code 0 with a non-null templateInfo
        // fills the form, and failures are silent apart from hiding the loading indicator.
        showLoading();
        JobTemplateInfoRequestBean request = new JobTemplateInfoRequestBean();
        request.templateJid = tId;
        PositionApi.getJobTemplateInfo(mContext, request,
                new ResponseHandler<JobTemplateInfoResponseBean>() {
                    @Override
                    public void onSuccess(JobTemplateInfoResponseBean response) {
                        if (response == null || response.data == null
                                || response.code != 0)
                            return;

                        JobInfoBean jobInfo = response.data.templateInfo;
                        if (jobInfo != null) {
                            fillForm(jobInfo);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onNoNet() {
                    }
                });
    }

    private void bindViews() {
        // Arguments are read before any view work because onCreate branches on these fields right
        // after this method. The list position defaults to -1 when absent and is sent back with
        // the list update event.
        Bundle bundle = getArguments();
        if (bundle != null) {
            importId = bundle.getInt(IMPORT_ID_KEY);
            templateId = bundle.getString(TEMPLATE_ID_KEY);
            jobId = bundle.getString(JOB_ID_KEY);
            fromPage = bundle.getString("INTENT_KEY_FROM");
            positionProperty = (PositionProperty) bundle
                    .getSerializable("INTENT_KEY_POSITION_ITEM");
            itemLocation = bundle.getInt(
                    "INTENT_KEY_POSITION_ITEM_LOCATION", -1);
        }

        shakeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.djb_anim_shake);

        // 全职职位类型
        positionTypeLayout = (LinearLayout) findContentView(R.id.ll_position_type);
        positionTypeTitle = (TextView) findContentView(R.id.tv_position_type_title);
        positionTypeText = (TextView) findContentView(R.id.tv_position_type);

        // 职位名称
        positionNameLayout = (RelativeLayout) findContentView(R.id.rl_position_name);
        positionNameTitle = (TextView) findContentView(R.id.tv_position_name_title);
        positionNameEdit = (EditText) findContentView(R.id.tv_position_name);
        positionNameMask = (TextView) findContentView(R.id.view_position_name_mask);
        positionNameMask.setVisibility(View.GONE);
        // 根据职位状态和职位候选者数量，限制编辑该字段
        if (positionProperty != null) {
            // The category and name lock when a released job has status 0 and at least one
            // candidate, or status 1. For example, released, status 0 and 0 candidates stays
            // editable. Locking also stops city changes in the address editor.
            if (positionProperty.publishType == PositionResponseBean.PUBLISH_TYPE_RELEASED
                    && positionProperty.status == 0
                    && positionProperty.candidateCount > 0) {
                canModifyCategory = false;
                positionNameEdit.setEnabled(false);
                positionNameMask.setVisibility(View.VISIBLE);
            } else if (positionProperty.publishType == PositionResponseBean.PUBLISH_TYPE_RELEASED
                    && positionProperty.status == 1) {
                canModifyCategory = false;
                positionNameEdit.setEnabled(false);
                positionNameMask.setVisibility(View.VISIBLE);
            }
        }

        // 职位薪资
        salaryLayout = (LinearLayout) findContentView(R.id.ll_position_salary);
        salaryTitle = (TextView) findContentView(R.id.tv_position_salary_title);
        salaryText = (TextView) findContentView(R.id.tv_position_salary);

        // 工作经验
        expLayout = (LinearLayout) findContentView(R.id.ll_position_exp);
        expTitle = (TextView) findContentView(R.id.tv_position_exp_title);
        expText = (TextView) findContentView(R.id.tv_position_exp);

        // 工作学历
        degreeLayout = (LinearLayout) findContentView(R.id.ll_position_degree);
        degreeTitle = (TextView) findContentView(R.id.tv_position_degree_title);
        degreeText = (TextView) findContentView(R.id.tv_position_degree);

        // 职位亮点
        lightspotLayout = (LinearLayout) findContentView(R.id.ll_position_lightspot);
        lightspotTitle = (TextView) findContentView(R.id.tv_position_lightspot_title);
        lightspotText = (TextView) findContentView(R.id.tv_position_lightspot);

        // 职位介绍
        introLayout = (LinearLayout) findContentView(R.id.ll_position_intro);
        introTitle = (TextView) findContentView(R.id.tv_position_intro_title);
        introText = (TextView) findContentView(R.id.tv_position_intro);

        // 工作地点
        addrLayout = (LinearLayout) findContentView(R.id.ll_position_addr);
        addrTitle = (TextView) findContentView(R.id.tv_position_addr_title);
        addrText = (TextView) findContentView(R.id.tv_position_addr);

        // 工作部门
        departmentTitle = (TextView) findContentView(R.id.tv_department_name_title);
        departmentEdit = (EditText) findContentView(R.id.et_department_name);

        // 职位有效期
        validDateEdit = (EditText) findContentView(R.id.et_position_valid_date);

        // 非导入且非模板时, 使用账户的城市和地址
        if (importId == 0 && StringUtils.isEmpty(templateId)) {
            fillCityFromAccount();
        }
    }

    private void bindClickListeners() {
        // 全职职位类型
        positionTypeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type changes follow the same lock as the name; a locked job only gets a toast.
                if (canModifyCategory) {
                    showPositionTypeDialog(positionTypeText);
                } else {
                    ToastFactory.showToast(mContext, "当前职位不能修改职位类别");
                }
            }
        });

        positionNameMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mask is only visible while locked, so in practice every tap on it shows the
                // toast.
                if (!canModifyCategory) {
                    ToastFactory.showToast(mContext, "当前职位不能修改职位名称");
                }
            }
        });

        // 职位薪资
        salaryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSalaryDialog(salaryText);
            }
        });

        // 工作经验
        expLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showExperienceDialog(expText);
            }
        });

        // 学历要求
        degreeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDegreeDialog(degreeText);
            }
        });

        // 职位亮点要求
        lightspotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        EditPositionLightspotActivity.class);
                // Each editor is seeded with the request's current value, and its result returns
                // through onActivityResult under the matching request code.
                intent.putExtra("INTENT_KEY_POSITION_LIGHTSPOT", publishRequest.jobTag);
                startActivityForResult(intent, REQUEST_LIGHTSPOT);
            }
        });
        // 职位介绍
        introLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        EditPositionIntroActivity.class);
                intent.putExtra("INTENT_KEY_POSITION_INTRO", publishRequest.intro);
                startActivityForResult(intent, REQUEST_INTRO);
            }
        });

        // 工作地点
        addrLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        EditPositionAddrActivity.class);
                intent.putExtra("INTENT_KEY_POSITION_CITY_ID", publishRequest.city);
                intent.putExtra("INTENT_KEY_POSITION_ADDR", publishRequest.workingAddr);
                // canModifyCategory is passed as the city-change flag, so a locked job can change
                // its address text but not its city there.
                intent.putExtra("INTENT_KEY_MODIFY_CITY", canModifyCategory);
                startActivityForResult(intent, REQUEST_ADDR);
            }
        });

        // 有效期
        validDateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clamps the typed number to 1 to 90. For example, "0" becomes "1" and "120"
                // becomes "90", each with a toast, and the cursor moves to the end. setText fires
                // this watcher again, but the new value is in range, so it does not loop. An empty
                // field is left for onEdit to default.
                if (!StringUtils.isEmpty(s.toString())) {
                    int validDate = Integer.parseInt(s.toString());
                    if (validDate < minValidity) {
                        validDateEdit.setText(String.valueOf(minValidity));
                        validDateEdit.setSelection(validDateEdit.getText()
                                .toString().length());
                        ToastFactory.showToast(mContext, "职位有效期最短为1天");
                    } else if (validDate > maxValidity) {
                        validDateEdit.setText(String.valueOf(maxValidity));
                        validDateEdit.setSelection(validDateEdit.getText()
                                .toString().length());
                        ToastFactory.showToast(mContext, "职位有效期最长为90天");
                    }
                }
            }
        });
    }

}
