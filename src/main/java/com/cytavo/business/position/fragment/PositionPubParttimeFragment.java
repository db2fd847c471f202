/*
 * Builds and submits the form for a part-time job posting: it prefills fields from a template, an
 * imported record or an existing job, lets the user pick values through dictionary dialogs and two
 * editing activities, and sends the result to the server. Every field choice is mirrored into the
 * shared publishRequest bean, while jobInfo keeps the loaded snapshot that isUnchanged compares
 * against. The launch arguments (template id, import id, source page name) are read in initViews
 * before onCreate picks a load path, and the same values later decide which server call onEdit and
 * the quota check make. Refreshing a released job goes through a pay dialog and then
 * updatePosition. A publish-limit dialog records a follow-up choice that the success handlers of
 * the publish and update calls act on.
 */
package com.cytavo.business.position.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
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
import com.cytavo.business.position.api.PositionApi;
import com.cytavo.business.position.api.PositionPublishChecker;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayData;
import com.cytavo.business.pay.PayResultBean;
import com.cytavo.business.pay.PayStatus;
import com.cytavo.business.pay.PayType;
import com.cytavo.business.point.activity.PointHomeActivity;
import com.cytavo.business.position.activity.EditPositionAddrActivity;
import com.cytavo.business.position.activity.EditPositionIntroActivity;
import com.cytavo.business.position.activity.PubPositionActivity;
import com.cytavo.business.position.bean.entity.GoudaPartTimeItemBean;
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
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.GridMultiSelectDictDialog;
import com.cytavo.official.dictdialog.GroupedDictDialog;
import com.cytavo.official.fragments.NewBaseFragment;
import com.cytavo.official.service.PayGuanggaoManager;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.DateUtils;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.ToastFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PositionPubParttimeFragment extends NewBaseFragment implements PositionActionListener {
    /**
     * Argument key for a template id; a non-empty value makes onCreate load that template and
     * makes the quota check submit through publishFromJobInfo.
     */
    public static final String TEMPLATE_ID_KEY = "INTENT_KEY_POSITION_TEMPLATE_ID";

    private static final int DEFAULT_PUBLISH_KIND = 2;

    public static final String JOB_ID_KEY = "INTENT_KEY_POSITION_JOB_ID";

    /**
     * Read with Bundle.getInt, so a missing key gives 0; only a positive id triggers importJobInfo
     * and routes the quota check to publishJob.
     */
    public static final String IMPORT_ID_KEY = "INTENT_KEY_POSITION_IMPORT_ID";//导入职位

    /**
     * Row index of the edited item in the calling list, -1 when not passed; copied into the
     * refresh event posted after a successful update so receivers know which row it was.
     */
    private int positionLocation = -1;
    // UI Components
    private LinearLayout positionTypeLayout;
    private TextView positionTypeTitle;
    private TextView positionTypeText;

    private LinearLayout positionSubTypeLayout;
    private TextView positionSubTypeTitle;
    private TextView positionSubTypeText;
    private View positionSubTypeDivider;

    private RelativeLayout positionNameLayout;
    private TextView positionNameTitle;
    private EditText positionNameEdit;
    private TextView positionNameMask;

    private TextView departmentTitle;
    private TextView departmentText;
    private EditText departmentEdit;

    private LinearLayout salaryLayout;
    private TextView salaryTitle;
    private TextView salaryText;
    private EditText salaryEdit;
    private TextView salaryUnitText;

    private LinearLayout timeLayout;
    private TextView timeTitle;
    private TextView timeText;

    private LinearLayout settlingLayout;
    private TextView settlingTitle;
    private TextView settlingText;

    private LinearLayout introLayout;
    private TextView introTitle;
    private TextView introText;

    private RelativeLayout addrLayout;
    private TextView addrTitle;
    private TextView addrText;

    /**
     * One shared shake animation, started on the title view of each field that validateInput finds
     * missing or too short.
     */
    private Animation shakeAnimation;

    // 其他状态
    private int importId;// 导入职位ID
    private String templateId;// 模板ID
    /**
     * Sent as jid by loadPositionDetail and updatePosition; it is not read from the loaded bean.
     */
    private String jobId; // 详情数据用jid
    /**
     * Bean last passed to fillForm, with its null strings replaced by "". It stays null for a
     * blank form, which switches isUnchanged to its blank-form baseline.
     */
    private JobInfoBean jobInfo;
    /**
     * Name of the list screen that opened this form; the four names it is checked against choose
     * between loading a detail, updating with a postType, or publishing anew.
     */
    private String fromPage;
    /**
     * Accumulates every chosen value before submission; created up front so dialogs and activity
     * results can write to it before any data loads, and later copied field by field into
     * UpdatePositionRequestBean.
     */
    private PublishJobRequestBean publishRequest = new PublishJobRequestBean();
    /**
     * Created anew for each refresh attempt in showRefreshPayDialog; createPayOrder and the
     * failure path of updatePosition report to it with payFailed.
     */
    private DjPayWidgetDialog payDialog;
    private CustomSingleButtonDialog singleButtonDialog;
    /**
     * Holds either the raw "A,B," list from the user record or, after buildDepartmentKey, the
     * "0,A;1,B;" form that is handed to the department dialog.
     */
    private String departmentList;
    private DatabaseCenter userManager;
    /**
     * List item passed in through the arguments: it decides whether the name and type are locked,
     * supplies jobSeq for refresh calls, and is updated and posted back after a successful update.
     */
    private PositionResponseBean.InnerPositionResponseBean.PositionProperty positionProperty;

    public static final int REQUEST_CODE_PROFESSION = 3001;
    /**
     * Matched in onActivityResult against the requests started by the intro and address rows.
     */
    public static final int REQUEST_CODE_INTRO = 3002;
    public static final int REQUEST_CODE_ADDR = 3003;
    /**
     * Cleared in initViews for locked released jobs; it blocks the type dialog, keeps the name
     * field disabled and is passed to the address activity as INTENT_KEY_MODIFY_CITY.
     */
    private boolean modifiable = true;// 当前职位是否可以修改
    /**
     * Holds the payCode of the last pay option tapped in the refresh pay dialog and is sent as
     * refreshType when updatePosition runs with postType 2.
     */
    private int refreshType = 1;// 刷新类型
    /**
     * Index of the item picked in the publish-limit dialog, -1 until one is picked; 0 and 1 lead
     * to a delayed redirect after a successful submit.
     */
    private int afterPublishChoice = -1;// 发布后选项
    /**
     * Set by choices 0 and 1 of the limit dialog and flipped back to false by whichever success
     * handler acts on it, so a redirect is scheduled once per choice.
     */
    private boolean pendingRedirect;// 等待重定向标识

    /**
     * Handles only RESULT_OK; a cancelled or empty return leaves the text and publishRequest as
     * they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_INTRO) {
                if (data != null) {
                    String intro = data.getStringExtra("INTENT_KEY_POSITION_INTRO");
                    introText.setText(intro);
                    publishRequest.intro = intro;
                }

            } else if (requestCode == REQUEST_CODE_ADDR) {
                // City id defaults to -1 when the extra is missing; the shown text joins the
                // looked-up city name and the address with no separator, so "Metro" and "Road 5"
                // show as "MetroRoad 5".
                if (data != null) {
                    int cityId = data.getIntExtra("INTENT_KEY_POSITION_CITY_ID", -1);
                    String addr = data.getStringExtra("INTENT_KEY_POSITION_ADDR");
                    String cityName = DictDataManager.findNameById(context, DictDataManager.DictType.CITY1, cityId);
                    addrText.setText(cityName + addr);
                    publishRequest.city = cityId;
                    publishRequest.cityName = cityName;
                    publishRequest.workingAddr = addr;
                }
            }
        }

    }

    /**
     * Order matters: the layout is inflated before initViews looks up views, and initViews reads
     * the arguments that the branch below depends on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBus here and unregisters in onDestroy, so the two must stay paired.
        this.inflateLayout(R.layout.djb_fragment_position_pub_parttime);
        EventBus.getDefault().register(this);
        userManager = new DatabaseCenter(context);
        initViews();
        bindClickListeners();
        // 兼职
        publishRequest.kind = PubPositionActivity.KIND_PARTTIME;
        // With no source page the template takes priority over an import id; if neither is set the
        // form stays blank apart from the defaults and the address that initViews filled.
        if (fromPage == null) {
            if (!StringUtils.isEmpty(templateId)) {
                // 加载模版
                loadTemplate(templateId);
            } else if (importId > 0) {
                // 加载批量职位
                importJobInfo(importId);
            }
        } else {
            // Any other page name loads nothing, leaving only the defaults that initViews set.
            if ("PositionReleasedFragment".equals(fromPage) || "PositionToBeReleasedFragment".equals(fromPage)
                    || "PositionStoppedFragment".equals(fromPage) || "PositionAuditFailedFragment".equals(fromPage)) {
                loadPositionDetail();
            }
        }
        //加载当前公司部门列表
        loadDepartments();
    }


    /**
     * Unregisters first, then dismisses any dialog still shown so none is left attached once the
     * fragment goes away.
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
     * Fetches the company's departments, stores them on the local user record and then switches
     * between the free-text and picker department views.
     */
    private void loadDepartments() {
        PositionApi.getDepartments(context, new ResponseHandler<GetDepartmentResponseBean>() {

            @Override
            public void onSuccess(GetDepartmentResponseBean response) {
                // A null data block skips everything, including the initDepartment call, so the
                // department views keep their previous visibility.
                if (response.data != null) {
                    if (response.data.departmentList != null && !response.data.departmentList.isEmpty()) {
                        User user = userManager.getUserDao().getUser();
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < response.data.departmentList.size(); ++i) {
                            sb.append(response.data.departmentList.get(i).name).append(",");
                        }
                        // Joined with a trailing comma, e.g. Sales and Ops give "Sales,Ops,"; the
                        // split in buildDepartmentKey drops the trailing empty piece.
                        user.setDepartmentList(sb.toString());
                        departmentList = user.getDepartmentList();
                        // The stored user is replaced by clearing the table and inserting the
                        // updated record.
                        buildDepartmentKey(departmentList);
                        userManager.getUserDao().clearUsers();
                        userManager.getUserDao().insertUser(user);

                    } else {
                        departmentList = null;
                    }
                    // initDepartment re-reads the stored user and rebuilds departmentList itself,
                    // so after an empty list the stored user's list is used again.
                    initDepartment(departmentEdit.getText().toString());
                }
            }
        });
    }

    /**
     * Returns false on the first incomplete field of the main chain, shaking that field's title,
     * and shows the generic "incomplete" toast unless a field-specific toast already returned
     * early.
     */
    private boolean validateInput() {
        boolean retVal = true;
        // 判空
        if (publishRequest == null)
            return false;
        if (StringUtils.isEmpty(positionTypeText.getText().toString())) {
            retVal = false;
            positionTypeTitle.startAnimation(shakeAnimation);
        }
        // The type check above stands alone, but from here on only one field can fail: a visible
        // but empty sub-type stops the chain before the name, salary and later fields are checked.
        if (positionSubTypeLayout.getVisibility() == View.VISIBLE && StringUtils.isEmpty(positionSubTypeText.getText().toString())) {
            retVal = false;
            positionSubTypeTitle.startAnimation(shakeAnimation);
        } else if (StringUtils.isEmpty(positionNameEdit.getText().toString())) {
            retVal = false;
            positionNameTitle.startAnimation(shakeAnimation);
        } else {
            // A one-character name returns at once with its own toast, so the generic toast below
            // is not shown as well.
            if (positionNameEdit.getText().toString().length() < 2) {
                retVal = false;
                positionNameTitle.startAnimation(shakeAnimation);
                if (null != getActivity())
                    ToastFactory.showToast(context, getResources().getString(R.string.position_pub_name_illegal));
                return false;
            } else if (StringUtils.isEmpty(salaryText.getText().toString())) {
                retVal = false;
                salaryTitle.startAnimation(shakeAnimation);
            } else if (StringUtils.isEmpty(salaryEdit.getText().toString())) {
                retVal = false;
                salaryTitle.startAnimation(shakeAnimation);
            } else if (StringUtils.isEmpty(timeText.getText().toString())) {
                retVal = false;
                timeTitle.startAnimation(shakeAnimation);
            } else if (StringUtils.isEmpty(settlingText.getText().toString())) {
                retVal = false;
                settlingTitle.startAnimation(shakeAnimation);
            } else if (StringUtils.isEmpty(introText.getText().toString())) {
                retVal = false;
                introTitle.startAnimation(shakeAnimation);
            }else if (introText.getText().toString().length() < 2) {
                retVal = false;
                introTitle.startAnimation(shakeAnimation);
                ToastFactory.showToast(context, getString(R.string.position_intro_info_limit));
                return false;
            } else if (StringUtils.isEmpty(addrText.getText().toString())) {
                retVal = false;
                addrTitle.startAnimation(shakeAnimation);
            } else if (publishRequest.city != 0 && !StringUtils.isEmpty(publishRequest.workingAddr)) {

            } else {
                // Reached when the address text shows something but the request has city 0 or no
                // workingAddr, e.g. after fillAddressFromApp found a city name but no address.
                retVal = false;
                addrTitle.startAnimation(shakeAnimation);
            }
        }
        // The generic toast needs an attached activity because it reads a string resource.
        if (!retVal) {
            if (null != getActivity())
                ToastFactory.showToast(context, getResources().getString(R.string.position_pub_info_uncomplete));
        }
        return retVal;
    }

    /**
     * Reads the launch arguments into fields, looks up every view, applies the lock rules from
     * positionProperty and sets the default salary unit.
     */
    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt gives 0 for a missing key, which later code treats as "no import".
            importId = bundle.getInt(IMPORT_ID_KEY);
            templateId = bundle.getString(TEMPLATE_ID_KEY);
            jobId = bundle.getString(JOB_ID_KEY);
            fromPage = bundle.getString("INTENT_KEY_FROM");
            positionProperty = (PositionResponseBean.InnerPositionResponseBean.PositionProperty) bundle.getSerializable("INTENT_KEY_POSITION_ITEM");
            //绑定当前item
            positionLocation = bundle.getInt("INTENT_KEY_POSITION_ITEM_LOCATION", -1);
        }
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.djb_anim_shake);
        // positionType view initialization
        positionTypeLayout = (LinearLayout) findContentView(R.id.ll_position_type);
        positionTypeTitle = (TextView) findContentView(R.id.tv_position_type_title);
        positionTypeText = (TextView) findContentView(R.id.tv_position_type);

        positionSubTypeLayout = (LinearLayout) findContentView(R.id.ll_position_sub_type);
        positionSubTypeTitle = (TextView) findContentView(R.id.tv_position_sub_type_title);
        positionSubTypeText = (TextView) findContentView(R.id.tv_position_sub_type);
        positionSubTypeDivider = findContentView(R.id.divider_position_sub_type);

        // position name view initialization
        positionNameLayout = (RelativeLayout) findContentView(R.id.rl_position_name);
        positionNameTitle = (TextView) findContentView(R.id.tv_position_name_title);
        positionNameEdit = (EditText) findContentView(R.id.tv_position_name);
        positionNameMask = (TextView) findContentView(R.id.view_position_name_mask);
        positionNameMask.setVisibility(View.GONE);
        if (positionProperty != null) {
            // 兼职的也不能修改类别和名称
            if (positionProperty.publishType == PositionResponseBean.PUBLISH_TYPE_RELEASED && positionProperty.status == 0 && positionProperty.candidateCount > 0) {
                // A released job with status 0 and at least one candidate, or a released job with
                // status 1, locks the name and type; the mask view is placed over the disabled
                // field to catch taps and show why.
                modifiable = false;
                positionNameEdit.setEnabled(false);
                positionNameMask.setVisibility(View.VISIBLE);
            } else if (positionProperty.publishType == PositionResponseBean.PUBLISH_TYPE_RELEASED && positionProperty.status == 1) {
                modifiable = false;
                positionNameEdit.setEnabled(false);
                positionNameMask.setVisibility(View.VISIBLE);
            }
        }
        // salary view initialization
        salaryLayout = (LinearLayout) findContentView(R.id.ll_position_salary);
        salaryTitle = (TextView) findContentView(R.id.tv_position_salary_title);
        salaryText = (TextView) findContentView(R.id.tv_position_salary);
        salaryEdit = (EditText) findContentView(R.id.et_position_salary);
        salaryUnitText = (TextView) findContentView(R.id.tv_position_salary_unit);

        // time view initialization
        timeLayout = (LinearLayout) findContentView(R.id.ll_position_time);
        timeTitle = (TextView) findContentView(R.id.tv_position_time_title);
        timeText = (TextView) findContentView(R.id.tv_position_time);

        // settling view initialization
        settlingLayout = (LinearLayout) findContentView(R.id.ll_position_settling);
        settlingTitle = (TextView) findContentView(R.id.tv_position_settling_title);
        settlingText = (TextView) findContentView(R.id.tv_position_settling);

        // intro view initialization
        introLayout = (LinearLayout) findContentView(R.id.ll_position_intro);
        introTitle = (TextView) findContentView(R.id.tv_position_intro_title);
        introText = (TextView) findContentView(R.id.tv_position_intro);

        // addr view initialization
        addrLayout = (RelativeLayout) findContentView(R.id.ll_position_addr);
        addrTitle = (TextView) findContentView(R.id.tv_position_addr_title);
        addrText = (TextView) findContentView(R.id.tv_position_addr);

        departmentTitle = (TextView) findContentView(R.id.tv_department_name_title);
        departmentEdit = (EditText) findContentView(R.id.et_department_name);
        departmentText = (TextView) findContentView(R.id.tv_department_name);

        //初始化薪资单位下拉的内容
        publishRequest.partTimeSalaryUnit = 2;
        // Both labels use unit id 2, the same default that isUnchanged treats as untouched for a
        // blank form.
        salaryText.setText(DictDataManager.findNameById(context, DictDataManager.DictType.PARTTIME_SALARY_UNIT_APP, 2));
        salaryUnitText.setText(DictDataManager.findNameById(context, DictDataManager.DictType.PARTTIME_SALARY_UNIT_WEB, 2));
        // Only forms without an import or template take the address from the app; a detail load
        // later overwrites it through fillCityAndAddress.
        if (importId == 0 && StringUtils.isEmpty(templateId)) {
            fillAddressFromApp();
        }
    }

    /**
     * Builds the address from the app-wide city and userIndustry values and writes the city id and
     * full address into the request.
     */
    private void fillAddressFromApp() {
        String address = "";
        if (!StringUtils.isEmpty(CytavoApp.userCity)) {
            address = StringUtils.formatCityName(CytavoApp.userCity);
            publishRequest.city = DictDataManager.findIdByName(context, StringUtils.formatCityName(CytavoApp.userCity));
        }
        if (!StringUtils.isEmpty(CytavoApp.userIndustry)) {
            // The display keeps at most 40 characters, e.g. a 55-character value shows its first
            // 40, while the request keeps the full text.
            String addr = CytavoApp.userIndustry.length() > 40 ? CytavoApp.userIndustry.substring(0, 40) : CytavoApp.userIndustry;
            address += addr;
            publishRequest.workingAddr = CytavoApp.userIndustry;
        }
        addrText.setText(address);
    }

    /**
     * Connects each row to its dialog or editing activity; each handler writes its result straight
     * into publishRequest.
     */
    private void bindClickListeners() {
        // 职位类别
        positionTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When locked, the row still takes taps but only shows a toast.
                if (modifiable) {
                    showProfessionDialog(positionTypeText);
                } else {
                    ToastFactory.showToast(context, "当前职位不能修改职位类别");
                }
            }
        });
        // 职位名称
        positionNameMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!modifiable) {
                    ToastFactory.showToast(context, "当前职位不能修改职位名称");
                }
            }
        });
        // 职位子类别
        positionSubTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sub-type dialog needs a chosen type first; the first id in
                // partTimeProfession is the parent type, e.g. "12,101,102" opens the sub-types of
                // 12.
                if (!StringUtils.isEmpty(publishRequest.partTimeProfession)) {
                    int id = Integer.valueOf(publishRequest.partTimeProfession.split(",")[0]);
                    showSubClassDialog(positionSubTypeText, id, publishRequest.partTimeProfession);
                }
            }
        });
        // 薪资
        salaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSalaryUnitDialog(salaryText, salaryUnitText);
            }
        });
        // 时间
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog(timeText, publishRequest.partTime);
            }
        });
        // 结算
        settlingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettlingDialog(settlingText);
            }
        });

        // 职位描述
        introLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditPositionIntroActivity.class);
                intent.putExtra("INTENT_KEY_POSITION_INTRO", publishRequest.intro);
                startActivityForResult(intent, REQUEST_CODE_INTRO);
            }
        });

        // 工作地址
        addrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditPositionAddrActivity.class);
                intent.putExtra("INTENT_KEY_POSITION_CITY_ID", publishRequest.city);
                intent.putExtra("INTENT_KEY_POSITION_ADDR", publishRequest.workingAddr);
                intent.putExtra("INTENT_KEY_MODIFY_CITY", modifiable);
                startActivityForResult(intent, REQUEST_CODE_ADDR);
            }
        });

        // Caps the salary as it is typed: any value over 5000 is replaced by "5000".
        salaryEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (str.length() > 0) {
                    int salary = Integer.valueOf(str);
                    // Setting the text fires afterTextChanged again, but 5000 is not above the
                    // cap, so this does not loop.
                    if (salary > 5000) {
                        salaryEdit.setText("5000");
                        // Puts the cursor after the fourth character, the end of "5000".
                        salaryEdit.setSelection(4);
                    }
                }
            }
        });

        departmentText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDepartmentDialog(departmentText);
            }
        });
    }

    /**
     * Opens the two-level type dialog; a pick updates the type text, resets the stored ids when
     * the parent changes and rebuilds the sub-type row for that parent.
     */
    private void showProfessionDialog(final TextView top) {
        IDictDialog professionDialog = DictDialogFactory.create(
                IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, context, DictDataManager.DictType.PARTTIME_JOB_TYPE_WEB);
        professionDialog.setTitle("");
        professionDialog.setItemClickListener(new DictDialogCallbacks.DictUnitSelectListener() {

            @Override
            public void onUnitSelected(DictUnit unit) {
                top.setText(unit.name);
                int original = parseFirstId(publishRequest.partTimeProfession);
                // Picking the same parent again keeps its sub-type ids, e.g. "12,101" stays;
                // picking 15 instead leaves just "15" and drops the old sub-types.
                if (unit.id != original) {
                    publishRequest.partTimeProfession = "" + unit.id;
                }
                LinkedHashMap<String, ArrayList<DictUnit>> subUnits = DictDataManager.getInstance().loadGroupedUnits(
                        context, unit.id, DictDataManager.DictType.PARTTIMESUBCLASS);
                // The sub-type row is shown only if this parent has grouped sub-types, and its
                // title is the group names joined by "/".
                if (subUnits != null && subUnits.size() > 0) {
                    positionSubTypeLayout.setVisibility(View.VISIBLE);
                    positionSubTypeDivider.setVisibility(View.VISIBLE);
                    subUnits.keySet().toArray();
                    positionSubTypeTitle.setText(TextUtils.join("/", subUnits.keySet().toArray()));
                } else {
                    positionSubTypeLayout.setVisibility(View.GONE);
                    positionSubTypeDivider.setVisibility(View.GONE);
                }

                // With only a parent id stored, joinSubClassNames returns "", so the sub-type text
                // is cleared after a parent change.
                positionSubTypeText.setText(joinSubClassNames(subUnits, publishRequest.partTimeProfession));
            }
        });
        professionDialog.refresh();
    }

    /**
     * Copies a loaded job into the views and into publishRequest, replacing null strings with ""
     * so the later trim and equals calls in isUnchanged have values to work on.
     */
    private void fillForm(JobInfoBean jobInfoBean) {
        jobInfo = jobInfoBean;
        if (jobInfo.partTimeProfession == null) {
            jobInfo.partTimeProfession = "";
        }
        if (jobInfo.name == null) {
            jobInfo.name = "";
        }
        if (jobInfo.partTime == null) {
            jobInfo.partTime = "";
        }
        if (jobInfo.intro == null) {
            jobInfo.intro = "";
        }
        if (jobInfo.workingAddr == null) {
            jobInfo.workingAddr = "";
        }
        // Names longer than 40 characters are cut to 40 in the bean itself, so isUnchanged
        // compares against the cut name.
        if (jobInfo.name.length() > 40) {
            jobInfo.name = jobInfo.name.substring(0, 40);
        }
        positionTypeText.setText(jobInfo.partTimeProfessionName);
        positionNameEdit.setText(jobInfo.name);
        departmentEdit.setText(jobInfo.department);
        departmentText.setText(jobInfo.department);

        String salaryUnitText = DictDataManager.findNameById(context, DictDataManager.DictType.PARTTIME_SALARY_UNIT_APP,
                jobInfo.partTimeSalaryUnit);
        // An empty name for the stored unit id falls back to the id-2 label; the same is done for
        // the second label below.
        if (!"".equals(salaryUnitText) && !"".equals(salaryUnitText)) {
            salaryText.setText(salaryUnitText);
        } else {
            salaryText.setText(DictDataManager.findNameById(context, DictDataManager.DictType.PARTTIME_SALARY_UNIT_APP, 2));
        }
        salaryUnitText = DictDataManager.findNameById(context, DictDataManager.DictType.PARTTIME_SALARY_UNIT_WEB,
                jobInfo.partTimeSalaryUnit);
        if (!"".equals(salaryUnitText) && !"".equals(salaryUnitText)) {
            this.salaryUnitText.setText(salaryUnitText);
        } else {
            this.salaryUnitText.setText(DictDataManager.findNameById(context, DictDataManager.DictType.PARTTIME_SALARY_UNIT_WEB, 2));
        }
        // Shows the salary as a plain integer, matching the String.valueOf comparison in
        // isUnchanged.
        salaryEdit.setText("" + jobInfo.partTimeSalary);
        // 兼职的时间展示
        List<DictUnit> times = this.parseTimeSelection(jobInfo.partTime);
        // The stored JSON is turned into the full time grid with selected flags, and only the
        // flagged names are shown.
        timeText.setText(joinSelectedNames(times));
        settlingText.setText(jobInfo.partTimeSalarySettlingName);
        introText.setText(jobInfo.intro);
        if (publishRequest == null) {
            publishRequest = new PublishJobRequestBean();
        }
        // kind is overwritten with the loaded job's value, replacing the part-time kind set in
        // onCreate.
        publishRequest.id = jobInfo.id;
        publishRequest.jid = jobInfo.jid;
        publishRequest.kind = jobInfo.kind;
        publishRequest.name = jobInfo.name;

        publishRequest.partTimeSalarySettling = jobInfo.partTimeSalarySettling;
        publishRequest.partTimeProfession = jobInfo.partTimeProfession;
        publishRequest.partTimeSalary = jobInfo.partTimeSalary;
        publishRequest.partTimeSalaryUnit = jobInfo.partTimeSalaryUnit;
        publishRequest.partTime = jobInfo.partTime;
        publishRequest.intro = jobInfo.intro;
        publishRequest.department = jobInfo.department;
        publishRequest.validity = jobInfo.validity;
        // Sets the city id and address, or falls back to the app's address when the job has
        // neither.
        fillCityAndAddress(jobInfo);

        initDepartment(jobInfo.department);
        // A missing or unparsable type gives 0 and skips the sub-type setup, leaving that row as
        // it was.
        int id = parseFirstId(publishRequest.partTimeProfession);
        if (id > 0) {
            // 加载子类别
            LinkedHashMap<String, ArrayList<DictUnit>> subUnits = DictDataManager.getInstance().loadGroupedUnits(
                    context, id, DictDataManager.DictType.PARTTIMESUBCLASS);
            if (subUnits != null && subUnits.size() > 0) {
                positionSubTypeLayout.setVisibility(View.VISIBLE);
                positionSubTypeDivider.setVisibility(View.VISIBLE);
                subUnits.keySet().toArray();
                positionSubTypeTitle.setText(TextUtils.join("/", subUnits.keySet().toArray()));
            } else {
                positionSubTypeLayout.setVisibility(View.GONE);
                positionSubTypeDivider.setVisibility(View.GONE);
            }

            String text = joinSubClassNames(subUnits, publishRequest.partTimeProfession);
            positionSubTypeText.setText(text);
        }

    }

    /**
     * Rewrites a comma list as "index,name;" pairs, e.g. "Sales,Ops," becomes "0,Sales;1,Ops;"; an
     * empty input leaves departmentList untouched.
     */
    private void buildDepartmentKey(String departments) {
        if (StringUtils.isEmpty(departments)) {
            return;
        }
        String[] departmentArray = departments.split(",");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < departmentArray.length; ++i) {
            sb.append(i).append(",").append(departmentArray[i]).append(";");
        }
        departmentList = sb.toString();
    }

    /**
     * Reloads departmentList from the stored user, then picks which department view is shown.
     */
    private void initDepartment(String data) {
        User user = userManager.getUserDao().getUser();
        departmentList = user.getDepartmentList();
        buildDepartmentKey(departmentList);
        // The free-text field is shown only when there is no stored list and no department given;
        // otherwise the picker text view is used.
        if (StringUtils.isEmpty(user.getDepartmentList()) && StringUtils.isEmpty(data)) {
            departmentEdit.setVisibility(View.VISIBLE);
            departmentText.setVisibility(View.GONE);
        } else {
            departmentText.setVisibility(View.VISIBLE);
            departmentEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Validates, copies the name, department and salary from the views, then updates a released
     * job directly or, for other sources, saves a draft when not authorized or checks the publish
     * quota.
     */
    @Override
    public void onEdit() {
        if (validateInput()) {
            publishRequest.name = positionNameEdit.getText().toString();
            // The department is taken from whichever of the two views is visible, so it follows
            // the choice made in initDepartment.
            if (departmentText.getVisibility() == View.VISIBLE) {
                publishRequest.department = departmentText.getText().toString();
            } else if (departmentEdit.getVisibility() == View.VISIBLE) {
                publishRequest.department = departmentEdit.getText().toString();
            }
            publishRequest.partTimeSalary = Integer.valueOf(salaryEdit.getText().toString());
            // Editing a released job sends postType 1 with no quota check.
            if ("PositionReleasedFragment".equals(fromPage)) { // 专用于已发布页面
                updatePosition(false, false);
            } else {
                // Without authorization the form is saved as a draft and the quota check is
                // skipped.
                if (!AuthorizeStatus.hasAuthorized()) {
                    saveDraft(publishRequest);
                    return;
                }
                checkPublishQuota();
            }
        }
    }

    @Override
    public void onDelete() {
        // An unchanged form closes at once; any change, or an unchanged form with no activity
        // attached, goes through the confirm dialog.
        if (isUnchanged() && getActivity() != null) {
            getActivity().finish();
        } else {
            showExitConfirmDialog();
        }
    }

    /**
     * 显示退出确认对话框
     */
    private void showExitConfirmDialog() {
        // The positive button only closes the dialog and keeps the form open; the negative button
        // closes it and finishes the activity.
        try {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle("");
            dialog.setPositiveButton("", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            // Any exception while building or showing the dialog is printed and saved through
            // CrashHandler, and the form stays open.
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }

    }

    /**
     * Handles the refresh action: it copies the name and department whether or not validation
     * passed, and only a complete form goes on to the refresh check.
     */
    @Override
    public void onPublish() {
        boolean isComplete = validateInput();
        publishRequest.name = positionNameEdit.getText().toString();
        if (departmentText.getVisibility() == View.VISIBLE) {
            publishRequest.department = departmentText.getText().toString();
        } else if (departmentEdit.getVisibility() == View.VISIBLE) {
            publishRequest.department = departmentEdit.getText().toString();
        }
        // 刷新都是先判断是否可以刷新
        if (isComplete) {
            // Salary is parsed only after validation confirmed the field is not empty.
            publishRequest.partTimeSalary = Integer.valueOf(salaryEdit.getText().toString());
            requestRefreshJudge();
        }
    }

    /**
     * Asks the server whether this job can be refreshed and hands the returned pay options to
     * showRefreshPayDialog; a loading view covers the call.
     */
    private void requestRefreshJudge() {
        JudgeRequestBean requestBean = new JudgeRequestBean();
        // Uses jobSeq from the list item passed in the arguments.
        requestBean.jobSeq = positionProperty.jobSeq;
        PositionApi.judgeRefresh(context, requestBean, new ResponseHandler<JudgeForRefreshResponseBean>() {

            @Override
            public void onSuccess(JudgeForRefreshResponseBean response) {

                showRefreshPayDialog(positionProperty, response.data);
            }

            @Override
            public void onFailed(String respCode) {
                ToastFactory.showToast(context, "刷新失败");
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });
    }

    /**
     * Reports whether the form still matches its starting point: a fixed blank baseline when
     * nothing was loaded, or the loaded jobInfo otherwise.
     */
    public boolean isUnchanged() {
        // The blank baseline is no type, empty name, salary unit 2, empty salary, no time,
        // settling 0 and no intro; address and department are not checked, so the app-filled
        // address does not count as a change.
        if (jobInfo == null) {
            if (publishRequest == null) {
                publishRequest = new PublishJobRequestBean();
            }
            return StringUtils.isEmpty(publishRequest.partTimeProfession) && StringUtils.isEmpty(positionNameEdit.getText().toString())
                    && publishRequest.partTimeSalaryUnit == 2
                    && StringUtils.isEmpty(salaryEdit.getText().toString()) && StringUtils.isEmpty(publishRequest.partTime)
                    && publishRequest.partTimeSalarySettling == 0 && StringUtils.isEmpty(publishRequest.intro);
        }
        // 初始化所有字段空判断
        if (publishRequest == null) {
            publishRequest = new PublishJobRequestBean();
        }
        // The request strings are set to "" so the trim calls below have values; the comparison
        // then trims both sides, so a salary of 150 matches an edit text of "150 ", while
        // department is not compared.
        if (publishRequest.partTimeProfession == null) {
            publishRequest.partTimeProfession = "";
        }
        if (publishRequest.name == null) {
            publishRequest.name = "";
        }
        if (publishRequest.partTime == null) {
            publishRequest.partTime = "";
        }
        if (publishRequest.intro == null) {
            publishRequest.intro = "";
        }
        if (publishRequest.workingAddr == null) {
            publishRequest.workingAddr = "";
        }
        // 兼职
        if (jobInfo.partTimeProfession.trim().equals(publishRequest.partTimeProfession.trim())
                && jobInfo.name.trim().equals(positionNameEdit.getText().toString().trim())
                && jobInfo.partTimeSalaryUnit == publishRequest.partTimeSalaryUnit
                && String.valueOf(jobInfo.partTimeSalary).equals(salaryEdit.getText().toString().trim())
                && jobInfo.partTime.trim().equals(publishRequest.partTime.trim())
                && jobInfo.partTimeSalarySettling == publishRequest.partTimeSalarySettling
                && jobInfo.intro.trim().equals(publishRequest.intro.trim()) && jobInfo.city == publishRequest.city
                && jobInfo.workingAddr.trim().equals(publishRequest.workingAddr.trim())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads an existing job by jid, fills the form and posts whether the bottom bar should offer a
     * refresh.
     */
    public void loadPositionDetail() {
        showLoading();
        EditPositionDetailRequestBean requestBean = new EditPositionDetailRequestBean();
        requestBean.jid = jobId;
        PositionApi.getJobInfo(context, requestBean, new ResponseHandler<EditPositionDetailResponseBean>() {

            @Override
            public void onSuccess(EditPositionDetailResponseBean response) {
                // Any non-zero code or missing template info leaves the form untouched and posts
                // no event.
                if (response != null && response.code == 0 && response.data != null
                        && response.data.templateInfo != null) {
                    fillForm(response.data.templateInfo);
                    ChangePubPositionBottomButtonEvent event = new ChangePubPositionBottomButtonEvent();
                    event.canRefresh = response.data.canRefresh;
                    EventBus.getDefault().post(event);
                }

            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onFailed(String respCode) {
                hideLoading();
            }

            @Override
            public void onNoNet() {
                hideLoading();
            }
        });
    }

    /**
     * Loads an imported job by id and fills the form; failure and no-network leave the form blank
     * without a message.
     */
    private void importJobInfo(int id) {
        showLoading();
        ImportJobInfoRequestBean requestBean = new ImportJobInfoRequestBean();
        requestBean.id = id;
        PositionApi.getImportJobInfo(context, requestBean, new ResponseHandler<ImportJobInfoResponseBean>() {

            @Override
            public void onSuccess(ImportJobInfoResponseBean response) {
                if (response != null && response.code == 0 && response.data != null) {
                    fillForm(response.data);
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onFailed(String respCode) {
            }

            @Override
            public void onNoNet() {
            }

        });
    }

    /**
     * Returns the whole time grid with the stored slots flagged, or an empty list when nothing is
     * stored.
     */
    private List<DictUnit> parseTimeSelection(String selection) {
        List<DictUnit> times = new ArrayList<DictUnit>();
        if (!StringUtils.isEmpty(selection)) {
            // The full PARTTIME dictionary is loaded first, so the flags below are set on its
            // entries by position.
            times = DictDataManager.parseDictFile(context, DictDataManager.DictType.PARTTIME);
            Gson gson = new Gson();
            Type myType = new TypeToken<ArrayList<GoudaPartTimeItemBean>>() {

            }.getType();
            ArrayList<GoudaPartTimeItemBean> list = gson.fromJson(selection, myType);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    GoudaPartTimeItemBean bean = list.get(i);
                    // Each day takes three consecutive entries: DAY 2 with TIME 1 flags index
                    // 2*3+1 = 7.
                    times.get(bean.getDAY() * 3 + bean.getTIME()).selectFlag = 1;
                }
            }
        }
        return times;
    }

    /**
     * Converts picked grid units back to DAY/TIME JSON, the reverse of parseTimeSelection; an
     * empty or null list gives "".
     */
    private String toTimeJson(List<DictUnit> selections) {
        String jsonStr = "";
        ArrayList<GoudaPartTimeItemBean> list = new ArrayList<GoudaPartTimeItemBean>();
        if (selections != null && selections.size() > 0) {
            for (int i = 0; i < selections.size(); i++) {
                DictUnit item = selections.get(i);
                GoudaPartTimeItemBean bean = new GoudaPartTimeItemBean();
                // Ids count from 1: id 8 gives DAY (8-1)/3 = 2 and TIME 8-6-1 = 1, the same slot
                // parseTimeSelection flags at index 7.
                bean.setDAY((item.id - 1) / 3);
                bean.setTIME(item.id - bean.getDAY() * 3 - 1);
                list.add(bean);
            }
            Gson gson = new Gson();
            jsonStr = gson.toJson(list);
        }
        return jsonStr;
    }

    /**
     * 拼接已选中时间段的名称
     */
    private String joinSelectedNames(List<DictUnit> units) {
        // Joins the names of flagged units with commas and removes the last comma; no flagged unit
        // gives "".
        if (units != null && !units.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < units.size(); i++) {
                if (units.get(i).selectFlag == 1) {
                    sb.append(units.get(i).name);
                    sb.append(",");
                }
            }
            String names = sb.toString();
            if (names.isEmpty()) {
                return "";
            }
            return names.substring(0, names.length() - 1);
        }
        return "";
    }

    /**
     * Returns the first comma-separated id, e.g. 12 for "12,101"; null, empty or non-numeric input
     * gives 0.
     */
    private int parseFirstId(String subIds) {
        int id = 0;
        try {
            if (!StringUtils.isEmpty(subIds)) {
                String[] subIdArray = subIds.split(",");
                id = Integer.parseInt(subIdArray[0]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Opens the grouped sub-type dialog for one parent, pre-checks the sub-types already stored
     * and, on confirm, stores "parent,sub,sub" plus the picked names.
     */
    private void showSubClassDialog(final TextView target, final int parentId, String selected) {
        IDictDialog dialog = DictDialogFactory.create(
                IDictDialog.DictDialogType.PART_TIME_SUB_CLASS_DICT_DIALOG, context, DictDataManager.DictType.PARTTIMESUBCLASS, parentId);
        LinkedHashMap<String, ArrayList<DictUnit>> subUnitGroup = DictDataManager.getInstance().loadGroupedUnits(
                context, parentId, DictDataManager.DictType.PARTTIMESUBCLASS);
        // The stored ids after the first are sub-type ids; units whose id matches one of them are
        // flagged before the groups are passed to the dialog.
        if (dialog instanceof GroupedDictDialog) {
            GroupedDictDialog groupDialog = (GroupedDictDialog) dialog;
            if (!StringUtils.isEmpty(selected)) {
                String[] ids = selected.split(",");
                ArrayList<String> list = new ArrayList<String>();
                Collections.addAll(list, ids);
                if (list.size() > 0) {
                    list.remove(0);
                }
                // The groups are handed over only when at least one sub-type is stored, so a bare
                // parent id opens the dialog without pre-checks.
                if (list.size() > 0) {
                    // 选中
                    Iterator<ArrayList<DictUnit>> iter = subUnitGroup.values().iterator();
                    while (iter.hasNext()) {
                        List<DictUnit> units = iter.next();
                        for (DictUnit unit : units) {
                            if (list.contains(String.valueOf(unit.id))) {
                                unit.selectFlag = 1;
                            }
                        }
                    }
                    groupDialog.setGroups(subUnitGroup);
                }
            }
        }
        dialog.setConfirmListener(new DictDialogCallbacks.ConfirmListener() {

            @Override
            public void onConfirm(Map<String, List<DictUnit>> select) {
                // An empty confirmation keeps the previous sub-types.
                if (select != null && !select.isEmpty()) {
                    StringBuffer sb = new StringBuffer();
                    ArrayList<String> selectedItems = new ArrayList<String>();
                    ArrayList<String> names = new ArrayList<String>();
                    // The parent id comes first, then every picked id, e.g. parent 12 with 101 and
                    // 102 gives "12,101,102".
                    selectedItems.add(parentId + "");
                    Iterator<String> iter = select.keySet().iterator();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        sb.append(key).append("-").append(select.get(key)).append("\n");
                        for (DictUnit item : select.get(key)) {
                            selectedItems.add(item.id + "");
                            names.add(item.name);
                        }
                    }
                    String selectedStr = TextUtils.join(",", selectedItems.toArray());
                    String nameStr = TextUtils.join(",", names.toArray());
                    target.setText(nameStr);
                    publishRequest.partTimeProfession = selectedStr;
                }
            }
        });
        dialog.refresh();
    }

    /**
     * Maps the stored sub-type ids to names, skipping the leading parent id, and joins the names
     * with commas.
     */
    private String joinSubClassNames(LinkedHashMap<String, ArrayList<DictUnit>> subUnitGroup, String selectedSubClass) {

        ArrayList<String> names = new ArrayList<String>();
        if (StringUtils.isEmpty(selectedSubClass)) {
            return "";
        }
        // A string with no comma holds only a parent, so there are no sub-type names.
        int index = selectedSubClass.indexOf(",");
        if (index > -1) {
            selectedSubClass = selectedSubClass.substring(index + 1);
        } else {
            return "";
        }
        if (subUnitGroup != null && subUnitGroup.size() > 0) {
            // Each id takes the name of the first unit with that id in any group; ids with no
            // match add nothing.
            String[] ids = selectedSubClass.split(",");
            for (String id : ids) {
                Iterator<ArrayList<DictUnit>> iter = subUnitGroup.values().iterator();
                boolean found = false;
                while (iter.hasNext()) {
                    List<DictUnit> units = iter.next();
                    for (DictUnit unit : units) {
                        if (id.equals(unit.id + "")) {
                            found = true;
                            names.add(unit.name);
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            }
        }
        return TextUtils.join(",", names);
    }

    /**
     * Submits through createTestJob as publishType 1, or 2 when saving as a pending draft, then
     * reports the outcome and decides where the user goes next.
     */
    private void publishFromJobInfo(final PublishJobRequestBean requestBean,
                                    final boolean saveDraft) {
        showLoading();
        if (saveDraft) {
            requestBean.publishType = 2;
        } else {
            requestBean.publishType = 1;
        }
        // Loading stays visible until onFinish hides it.
        PositionApi.createTestJob(context, requestBean, new ResponseHandler<SubmitJobResponseBean>() {

            @Override
            public void onSuccess(SubmitJobResponseBean response) {
                if (response != null) {
                    if (response.code == 0) {
                        if (saveDraft) {
                            ToastFactory.showToast(context,
                                    "成功保存为待发布职位");
                        } else {
                            ToastFactory.showToast(context,
                                    "发布成功");
                            // 埋点
                            EventTracker.trackEvent(context,getString(R.string.Release_success_business));
                            EventBus.getDefault().post(
                                    new PositionPubSuccessEvent(requestBean.id));
                            // After a real publish, the invite screen is opened with the job's
                            // jobSeq from the response and its name.
                            Intent intent = new Intent(context,
                                    WriteInviteInfoActivity.class);
                            intent.putExtra("from", "PubPositionActivity");
                            intent.putExtra("", requestBean.jid);
                            intent.putExtra("jobSeq", response.data.jobSeq);
                            intent.putExtra("jobName", requestBean.name);
                            startActivity(intent);

                        }
                        // Posted on both publish and draft success so the list screens reload and
                        // the template screen closes.
                        EventBus.getDefault().post(new RefreshReleasedPositionListEvent());
                        EventBus.getDefault().post(new FinishPositionTemplateEvent());
                        // With a pending choice, the matching screen opens 1.5 seconds later and
                        // then the activity finishes; without one the activity finishes at once.
                        if (pendingRedirect) {
                            pendingRedirect = !pendingRedirect;
                            if (afterPublishChoice == 0) {
                                new Handler().postDelayed(new Runnable() { // 延迟1.5s再跳转到会员中心

                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(context, WebViewActivity.class);
                                        intent.putExtra("url", "http://m.recruit.example/business/member/privilege");
                                        intent.putExtra("hasShareBtn", false);
                                        context.startActivity(intent);
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }
                                }, 1500);
                            } else if (afterPublishChoice == 1) {
                                new Handler().postDelayed(new Runnable() { // 延迟1.5s再跳转到积分商城

                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(context, PointHomeActivity.class);
                                        context.startActivity(intent);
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
                        // Code 1 carries a detail code in data; codes 0 to 5 each map to their own
                        // message and any other code gets the default toast.
                        if (response.data != null) {
                            // 发布失败
                            int code = response.data.code;
                            if (code == 0) {
                                ToastFactory.showToast(
                                        context,
                                        "已有相同职位被发布，请重新编辑");
                            } else if (code == 1) {
                                ToastFactory
                                        .showToast(
                                                context,
                                                "职位发布失败");
                            } else if (code == 2) {
                                ToastFactory
                                        .showToast(
                                                context,
                                                "招聘服务已停止，请先开通");
                            } else if (code == 3) {
                                ToastFactory.showToast(
                                        context,
                                        "您申请的招聘服务尚未通过审核，请稍后处理");
                            } else if (code == 4) {
                                ToastFactory.showToast(
                                        context,
                                        "");
                            } else if (code == 5) {
                                ToastFactory.showToast(
                                        context,
                                        "职位名称不能包含表情符号");
                            } else {
                                ToastFactory.showToast(context, "");
                            }
                        } else {
                            ToastFactory.showToast(context, "");
                        }
                    }
                } else {
                    ToastFactory.showToast(context, "");
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onFailed(String respCode) {
                ToastFactory.showToast(context, "发布失败");
            }

            @Override
            public void onNoNet() {
            }

        });

    }

    /**
     * Rebuilds the address line from the job's city name and working address and writes the city
     * id and address into the request.
     */
    private void fillCityAndAddress(JobInfoBean info) {

        if (info != null) {
            String address = "";
            // The city id comes from a lookup by the city name, not from the job's own city field.
            if (!StringUtils.isEmpty(info.cityName)) {
                address = info.cityName;
                publishRequest.city = DictDataManager.findIdByName(context, address);
            }
            if (!StringUtils.isEmpty(info.workingAddr)) {
                // The address is cut to 40 characters in both the bean and the request, so the two
                // stay equal for isUnchanged.
                if (info.workingAddr.length() > 40) {
                    info.workingAddr = info.workingAddr.substring(0, 40);
                }
                address += info.workingAddr;
                publishRequest.workingAddr = info.workingAddr;
            } else { // 工作地址为空也要赋初值，防止json中为null
                info.workingAddr = publishRequest.workingAddr;
                if (info.workingAddr == null) {
                    info.workingAddr = "";
                }
            }
            // With neither a city name nor an address, the address from the app is used instead.
            if (StringUtils.isEmpty(address)) {
                fillAddressFromApp();
            } else {
                addrText.setText(address);
            }
        }
    }

    /**
     * Creates a refresh order for the given jobSeq and passes the order to the open pay dialog;
     * every failure path tells the dialog the payment failed.
     */
    private void createPayOrder(int id) {
        // 先获取订单编号
        JudgeRequestBean requestBean = new JudgeRequestBean();
        requestBean.jobSeq = id;
        PositionApi.createRefreshOrder(context, requestBean, new ResponseHandler<CreateOrderResponseBean>() {

            @Override
            public void onSuccess(CreateOrderResponseBean response) {
                // A missing response, missing data or non-zero outer code is handled like a
                // network failure.
                if (response == null || response.data == null || response.code != 0) {
                    onFailed(null);
                    return;
                }
                // A non-zero inner code shows the server's message and stops the payment.
                if (response.data.code != 0) {
                    ToastFactory.showToast(context, response.data.msg);
                    if (payDialog != null && payDialog.isShowing()) {
                        payDialog.payFailed();
                    }
                    return;
                }
                // The order is used only while the pay dialog is still showing.
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.payWithOrderData(response.data.orderId, response.data.goodsId);
                }
            }

            @Override
            public void onFailed(String respCode) {
                ToastFactory.showToast(context, "");
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.payFailed();
                }
            }

            @Override
            public void onNoNet() {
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

    /**
     * Kept in a field so onDestroy can dismiss it if it is still showing.
     */
    private void showPaymentPendingDialog() {
        singleButtonDialog = new CustomSingleButtonDialog(context);
        singleButtonDialog.setMessage("支付状态确认中,请不要重复支付,如有疑问请联系客服");
        singleButtonDialog.setSingleButton("",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        singleButtonDialog.dismiss();
                    }
                });
        singleButtonDialog.show();
    }

    /**
     * 修改职位
     *
     * @param isRefresh
     * @param showPostBtn
     */
    private void updatePosition(final boolean isRefresh, final boolean showPostBtn) {
        // Builds the update request from publishRequest and the stored jobId, then reports the
        // result and refreshes the list item.
        showLoading();
        final UpdatePositionRequestBean requestBean = new UpdatePositionRequestBean();
        requestBean.jid = jobId;
        requestBean.kind = publishRequest.kind;
        requestBean.name = publishRequest.name;

        requestBean.partTimeSalarySettling = publishRequest.partTimeSalarySettling;
        requestBean.partTimeProfession = publishRequest.partTimeProfession;
        requestBean.partTimeSalary = publishRequest.partTimeSalary;
        requestBean.partTimeSalaryUnit = publishRequest.partTimeSalaryUnit;
        requestBean.partTime = publishRequest.partTime;
        requestBean.intro = publishRequest.intro;
        requestBean.city = publishRequest.city;
        requestBean.workingAddr = publishRequest.workingAddr;
        requestBean.department = publishRequest.department;
        requestBean.validity = publishRequest.validity;
        // postType is 2 for a paid refresh, 3 for a save from the limit dialog, 1 for editing a
        // released job and 4 otherwise, which is the quota-passed publish from the other list
        // pages.
        if (isRefresh) {
            requestBean.postType = 2;// 刷新
            requestBean.refreshType = refreshType;
        } else if (showPostBtn) {
            requestBean.postType = 3;
        } else if ("PositionReleasedFragment".equals(fromPage)) {
            requestBean.postType = 1;// 编辑已发布
        } else {
            requestBean.postType = 4;
        }

        PositionApi.updateJob(context, requestBean, new ResponseHandler<UpdatePositionResponseBean>() {

            @Override
            public void onSuccess(UpdatePositionResponseBean response) {
                if (response != null) {
                    if (response.code == 0) {
                        // Only postType 4 shows the "published" toast; every other type shows
                        // "saved".
                        if (requestBean.postType == 4) {
                            ToastFactory.showToast(context,
                                    "职位发布成功");
                        } else {
                            ToastFactory.showToast(context,
                                    "职位保存成功");
                        }
                        // Updates the passed list item in place so the refresh event carries
                        // current values.
                        positionProperty.name = publishRequest.name;
                        positionProperty.postDate = DateUtils.formatRelativeTime(System.currentTimeMillis());
                        // The end date is set 5,184,000,000 ms ahead, which is 60 × 86,400,000 ms,
                        // sixty days from now.
                        positionProperty.endDate = DateUtils.formatDayString(System.currentTimeMillis() + 5184000000L);
                        positionProperty.city = publishRequest.city;
                        positionProperty.cityName = publishRequest.cityName == null ? DictDataManager
                                .findNameById(context, DictDataManager.DictType.CITY1, publishRequest.city)
                                : publishRequest.cityName;
                        positionProperty.experience = publishRequest.experience;
                        positionProperty.experienceName = publishRequest.experienceName;
                        positionProperty.degree = publishRequest.degree;
                        positionProperty.degreeName = publishRequest.degreeName;
                        positionProperty.salarySettingName = publishRequest.partTimeSalarySettlingName;
                        // The event carries the item and its row index from the arguments.
                        RefreshReleasedPositionListEvent refreshEvent = new RefreshReleasedPositionListEvent();
                        refreshEvent.property = positionProperty;
                        refreshEvent.location = positionLocation;
                        refreshEvent.tab = "";
                        EventBus.getDefault().post(refreshEvent);// 编辑成功刷新数据
                        // 待发布、已停止、审核失败的职位，编辑成功后关闭页面
                        if ("PositionToBeReleasedFragment".equals(fromPage) || "PositionStoppedFragment".equals(fromPage)
                                || "PositionAuditFailedFragment".equals(fromPage)) {
                            EventBus.getDefault().post(new FinishPositionInfoEvent());
                        }
                        // Same follow-up as the publish handlers: a pending choice opens its
                        // screen after 1.5 seconds, otherwise the activity finishes.
                        if (pendingRedirect) {
                            pendingRedirect = !pendingRedirect;
                            if (afterPublishChoice == 0) {
                                new Handler().postDelayed(new Runnable() { // 延迟1.5s再跳转到会员中心

                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(context, WebViewActivity.class);
                                        intent.putExtra("url", "http://m.recruit.example/business/member/privilege");
                                        intent.putExtra("hasShareBtn", false);
                                        context.startActivity(intent);
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }
                                }, 1500);
                            } else if (afterPublishChoice == 1) {
                                new Handler().postDelayed(new Runnable() { // 延迟1.5s再跳转到积分商城

                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(context, PointHomeActivity.class);
                                        context.startActivity(intent);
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
                        // A non-zero code with data shows the server message and then runs the
                        // failure path, which also fails any pay dialog.
                        if (response.data != null) {
                            ToastFactory.showToast(context, response.data.msg);
                            onFailed(null);
                        }
                    }
                }

            }

            // payDialog is only non-null after a refresh attempt, so plain edits just hide the
            // loading view.
            @Override
            public void onFailed(String respCode) {
                hideLoading();
                if (payDialog != null) {
                    payDialog.payFailed();
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            // No network is handled the same as a failure.
            @Override
            public void onNoNet() {
                hideLoading();
                onFailed(null);
            }

        });

    }

    /**
     * Asks how many publishes remain; with some left it submits the form, otherwise it shows the
     * limit dialog.
     */
    private void checkPublishQuota() {
        PositionApi.judgePublish(context, new JudgeRequestBean(), new ResponseHandler<JudgeForPublishResponseBean>() {

            @Override
            public void onSuccess(JudgeForPublishResponseBean response) {
                // A missing response or data block shows the failure toast.
                if (response == null || response.data == null) {
                    onFailed(null);
                    return;
                }
                // The three list pages update their existing job with postType 4; a template or
                // new form goes through publishFromJobInfo and an import through publishJob.
                if (response.data.restCount > 0) {
                    // 检查通过，直接发布
                    if ("PositionToBeReleasedFragment".equals(fromPage)
                            || "PositionStoppedFragment".equals(fromPage)
                            || "PositionAuditFailedFragment".equals(fromPage)) {
                        updatePosition(false, false);
                    } else {
                        if (!StringUtils.isEmpty(templateId)) {
                            publishFromJobInfo(publishRequest, false);
                        } else if (importId > 0) {
                            // 导入职位
                            publishJob(publishRequest, false);
                        } else {
                            publishFromJobInfo(publishRequest, false);
                        }
                    }

                } else {
                    // With no publishes left, the limit dialog offers ways to save the form
                    // instead.
                    showPublishLimitDialog(response);
                }
            }

            @Override
            public void onFailed(String respCode) {
                ToastFactory.showToast(context, "发布失败");
            }

            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * Opens the multi-select time grid, pre-flags the stored slots and, on selection, stores the
     * JSON and shows the picked names.
     */
    private void showTimeDialog(final TextView target, String jsonStr) {
        IDictDialog timeSelectDialog = DictDialogFactory.create(IDictDialog.DictDialogType.GRID_VIEW_DIALOG, context, DictDataManager.DictType.PARTTIME);
        timeSelectDialog.setTitle("选择兼职时间");
        if (timeSelectDialog instanceof GridMultiSelectDictDialog) {
            GridMultiSelectDictDialog dialog = (GridMultiSelectDictDialog) timeSelectDialog;
            // parseTimeSelection returns an empty list when nothing is stored, so the dialog then
            // keeps its own units.
            List<DictUnit> units = parseTimeSelection(jsonStr);
            if (units != null && units.size() > 0) {
                dialog.updateUnits(units);
            }
        }
        timeSelectDialog.setSelectListener(new DictDialogCallbacks.DictConfirmListener() {
            @Override
            public void onSelected(List<DictUnit> selectedUnits) {
                // An empty selection keeps the previous time choice.
                if (selectedUnits != null && !selectedUnits.isEmpty()) {

                    // The JSON goes to the request; the names are joined separately for display,
                    // with no trailing comma.
                    String jsonStr = toTimeJson(selectedUnits);
                    publishRequest.partTime = jsonStr;

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedUnits.size(); i++) {
                        sb.append(selectedUnits.get(i).name);
                        if (i != selectedUnits.size() - 1) {
                            sb.append(",");
                        }
                    }
                    target.setText(sb.toString());
                }
            }
        });
        timeSelectDialog.refresh();
    }

    /**
     * Stores both the settling id and its name; the name is later copied to the list item by
     * updatePosition.
     */
    private void showSettlingDialog(final TextView target) {
        IDictDialog singleDialog = DictDialogFactory.create(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
                context, DictDataManager.DictType.PARTJIESUAN);
        singleDialog.setTitle("");
        singleDialog.setItemClickListener(new DictDialogCallbacks.DictUnitSelectListener() {

            @Override
            public void onUnitSelected(DictUnit unit) {
                target.setText(unit.name);
                publishRequest.partTimeSalarySettling = unit.id;
                publishRequest.partTimeSalarySettlingName = unit.name;
            }
        });
        singleDialog.refresh();
    }

    /**
     * The chosen unit id is looked up again in the second dictionary to set the label shown after
     * the salary field.
     */
    private void showSalaryUnitDialog(final TextView target, final TextView bottomText) {
        IDictDialog singleDialog = DictDialogFactory.create(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
                context, DictDataManager.DictType.PARTTIME_SALARY_UNIT_APP);
        singleDialog.setTitle("");
        singleDialog.setItemClickListener(new DictDialogCallbacks.DictUnitSelectListener() {

            @Override
            public void onUnitSelected(DictUnit unit) {
                target.setText(unit.name);
                publishRequest.partTimeSalaryUnit = unit.id;

                bottomText.setText(DictDataManager.findNameById(context,
                        DictDataManager.DictType.PARTTIME_SALARY_UNIT_WEB, unit.id));
            }
        });
        singleDialog.refresh();
    }

    /**
     * 显示部门Dialog
     */
    private void showDepartmentDialog(final TextView target) {
        // With no loaded list, the job's own department becomes the only option, e.g. "Sales"
        // becomes "0,Sales;".
        if (StringUtils.isEmpty(departmentList) && !StringUtils.isEmpty(jobInfo.department)) {
            buildDepartmentKey(jobInfo.department);
        }
        IDictDialog departmentDialog = DictDialogFactory.create(IDictDialog.DictDialogType.DYNAMIC_SINGLE_DICT_DIALOG,
                context, departmentList);
        departmentDialog.setTitle("");
        departmentDialog.setItemClickListener(new DictDialogCallbacks.DictUnitSelectListener() {

            @Override
            public void onUnitSelected(DictUnit unit) {
                target.setText(unit.name);
                publishRequest.department = unit.name;
            }
        });
        departmentDialog.refresh();
    }

    /**
     * Submits an imported job through publishJob, as publishType 1 or 2 for a draft, with the same
     * follow-up as publishFromJobInfo.
     */
    private void publishJob(final PublishJobRequestBean requestBean, final boolean saveDraft) {
        showLoading();
        if (saveDraft) {
            requestBean.publishType = 2;
        } else {
            requestBean.publishType = 1;
        }
        // Unlike publishFromJobInfo, success here does not post FinishPositionTemplateEvent, and
        // every non-zero code gets the default toast.
        PositionApi.publishJob(context, requestBean, new ResponseHandler<PublishJobResponseBean>() {

            @Override
            public void onSuccess(PublishJobResponseBean response) {
                if (response != null && response.code == 0) {
                    if (saveDraft) {
                        ToastFactory.showToast(context, "成功保存为待发布职位");
                    } else {
                        ToastFactory.showToast(context, "发布成功");
                        //埋点
                        EventTracker.trackEvent(context,getString(R.string.Release_success_business));
                        EventBus.getDefault().post(new PositionPubSuccessEvent(requestBean.id));

                        Intent intent = new Intent(context, WriteInviteInfoActivity.class);
                        intent.putExtra("from", "PubPositionActivity");
                        intent.putExtra("", requestBean.jid);
                        intent.putExtra("jobSeq", response.data.jobSeq);
                        intent.putExtra("jobName", requestBean.name);
                        startActivity(intent);
                    }
                    // Posted for both publish and draft success so the list screens reload.
                    EventBus.getDefault().post(new RefreshReleasedPositionListEvent());

                    // Redirect handling matches the other submit paths: a pending choice opens its
                    // screen after 1.5 seconds, otherwise the activity finishes.
                    if (pendingRedirect) {
                        pendingRedirect = !pendingRedirect;
                        if (afterPublishChoice == 0) {
                            new Handler().postDelayed(new Runnable() { // 延迟1.5s再跳转到会员中心

                                @Override
                                public void run() {
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("url", "http://m.recruit.example/business/member/privilege");
                                    intent.putExtra("hasShareBtn", false);
                                    context.startActivity(intent);
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            }, 1500);
                        } else if (afterPublishChoice == 1) {
                            new Handler().postDelayed(new Runnable() { // 延迟1.5s再跳转到积分商城

                                @Override
                                public void run() {
                                    Intent intent = new Intent(context, PointHomeActivity.class);
                                    context.startActivity(intent);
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
                    // A missing response or non-zero code gets the default toast.
                    ToastFactory.showToast(context, "");
                }
            }

            @Override
            public void onFailed(String respCode) {
                ToastFactory.showToast(context, "发布失败");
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
     * Saves the form as a pending job through submitJob with publishType 2; reached from onEdit
     * when the account is not authorized.
     */
    private void saveDraft(final PublishJobRequestBean requestBean) {
        showLoading();
        requestBean.publishType = 2;
        PositionApi.submitJob(context, requestBean, new ResponseHandler<SubmitJobResponseBean>() {

            @Override
            public void onSuccess(SubmitJobResponseBean response) {
                if (response != null) {
                    if (response.code == 0 && response.data != null) {
                        ToastFactory.showToast(context, "成功保存为待发布职位");
                        EventBus.getDefault().post(new RefreshReleasedPositionListEvent());
                        //保存待发布职位时，发送关闭界面事件
                        EventBus.getDefault().post(new FinishPositionTemplateEvent());
                        // After saving, the authorization check is run on the host activity; this
                        // handler does not finish the activity itself.
                        PositionPublishChecker.checkAuthStatus(getActivity());
                    } else if (response.code == 1) {
                        if (response.data != null) {
                            int code = response.data.code;
                            if (code == 0) {
                                ToastFactory.showToast(context, "已有相同职位被发布，请重新编辑");
                            } else if (code == 1) {
                                ToastFactory.showToast(context, "职位发布失败");
                            } else if (code == 2) {
                                ToastFactory.showToast(context, "招聘服务已停止，请先开通");
                            } else if (code == 3) {
                                ToastFactory.showToast(context, "您申请的招聘服务尚未通过审核，请稍后处理");
                            } else if (code == 4) {
                                ToastFactory.showToast(context, "");
                            } else if (code == 5) {
                                ToastFactory.showToast(context, "职位名称不能包含表情符号");
                            } else {
                                ToastFactory.showToast(context, "");
                            }
                        } else {
                            ToastFactory.showToast(context, "");
                        }
                    }
                } else {
                    ToastFactory.showToast(context, "");
                }
            }

            @Override
            public void onFailed(String respCode) {
                ToastFactory.showToast(context, "发布失败");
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
     * Offers three items: the server's button title, save and go to the points center, or save
     * only; each of them saves the form instead of publishing it.
     */
    private void showPublishLimitDialog(JudgeForPublishResponseBean response) {
        CustomListItemsDialog.Builder builder = new CustomListItemsDialog.Builder(
                context);
        if (null != getActivity()) {
            builder.setTitle(getResources().getString(R.string.pub_position_limited));
        }
        // Without publishData the dialog has a title but no message or items.
        if (response.data != null && response.data.publishData != null) {
            builder.setMessage(response.data.publishData.message);
            builder.setItems(new String[]{"" + response.data.publishData.buttonTitle, "保存并前往积分中心", "仅保存为待发布职位"},
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Items 0 and 1 set pendingRedirect so the success handler opens the
                            // matching screen; item 2 just saves and closes.
                            afterPublishChoice = which;
                            if (which == 0) {
                                pendingRedirect = true;
                            } else if (which == 1) {
                                pendingRedirect = true;
                            }
                            // The three list pages save with postType 3; other sources call the
                            // submit methods with saveDraft true.
                            if ("PositionToBeReleasedFragment".equals(fromPage)
                                    || "PositionStoppedFragment".equals(fromPage)
                                    || "PositionAuditFailedFragment".equals(fromPage)) {
                                updatePosition(false, true);
                            } else {
                                if (!StringUtils.isEmpty(templateId)) {
                                    publishFromJobInfo(publishRequest, true);
                                } else if (importId > 0) {
                                    // 导入职位
                                    publishJob(publishRequest, true);
                                } else {
                                    publishFromJobInfo(publishRequest, true);
                                }
                            }
                        }
                    }
            );
        }
        builder.create().show();
    }
    /**
     * Loads a template by its id and fills the form; failure and no network leave it blank without
     * a message.
     */
    private void loadTemplate(String templateId) {
        showLoading();
        JobTemplateInfoRequestBean requestBean = new JobTemplateInfoRequestBean();
        requestBean.templateJid = templateId;
        PositionApi.getJobTemplateInfo(context, requestBean, new ResponseHandler<JobTemplateInfoResponseBean>() {

            @Override
            public void onSuccess(JobTemplateInfoResponseBean response) {
                if (response != null && response.code == 0 && response.data != null
                        && response.data.templateInfo != null) {
                    fillForm(response.data.templateInfo);
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
            @Override
            public void onFailed(String respCode) {
            }
            @Override
            public void onNoNet() {
            }

        });

    }

    /**
     * Builds the pay dialog from the refresh check's goods name and pay types and connects its
     * callbacks to ordering and to the refresh update.
     */
    private void showRefreshPayDialog(final PositionResponseBean.InnerPositionResponseBean.PositionProperty itemData,
                                      JudgeForRefreshResponseBean.Data payData) {
        PayData pd = new DjPayWidgetDialog.PayDataBuilder(context).setOrderTitle(payData.goodsName)
                .setPayTypeList(payData.payTypeList, "refreshJob").builder();
        payDialog = new DjPayWidgetDialog(getActivity(), pd);
        payDialog.setOnPayListener(new DjPayWidgetDialog.OnPayListener() {

            @Override
            public void onPayResult(PayResultBean resultBean, PayStatus status, PayType type) {
                // A confirmed payment runs the refresh update and shows the post-payment ad for
                // the result's sn.
                if (status == PayStatus.SUCCESS) {
                    updatePosition(true, false);
                    PayGuanggaoManager.getInstance().showPayAd(context, resultBean.sn);
                } else if (status == PayStatus.INCONFIRM) {
                    // A payment still being confirmed shows a notice and does not refresh.
                    showPaymentPendingDialog();
                }

            }

            @Override
            public void onPayClick(PayType payType) {
                // Kept so the refresh update sends the chosen payCode as refreshType.
                refreshType = payType.payCode;
                // Pay codes 3 and 4 first create an order through createPayOrder; any other code
                // refreshes at once with no order.
                if (payType.payCode == 3 || payType.payCode == 4) {
                    createPayOrder(itemData.jobSeq);
                } else {
                    updatePosition(true, false);
                }
            }

            @Override
            public void onPrepayError(String errorMessage) {
            }
        });
        payDialog.show();
    }

}
