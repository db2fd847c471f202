/*
 * Lets the user create or edit one subscription filter and submit it to the subscribe service.
 * onCreate either loads a FilterInfoBean from the intent or builds a new one with every code set
 * to "0". initItemsByType then fills a container with one tappable row per condition, chosen by
 * the filter type. A row click stores its ITEM_ key in mCurrentClickItem and opens a dictionary
 * dialog, whose callback writes the chosen code and name into mInfo and relabels that row through
 * mItemLayouts. The finish button checks that the required rows are filled, then save sends
 * mInfo's codes as JSON, and mHandler shows the network result and navigates away on success.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.FilterInfoBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.db.UserTypeHelper;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDataManager.DictType;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.eventbus.ConditionChangedEvent;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CustomAutoCompleteTextView;
import com.cytavo.official.widget.ToastFactory;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SubscribeConditionActivity extends BaseCustomTitleActivity implements DictDialogImpl.DictItemClickListener, DictDialogImpl.DictMultSelectListener {

    private CustomAutoCompleteTextView keyword;

    private LinearLayout mContainer;

    /**
     * Read from the "modify_flag" extra. When true, rows show the names stored in mInfo and the
     * job type row is left out; when false, rows start at the "请选择" placeholder.
     */
    private boolean isModifyMode = false;

    /**
     * Holds every selection as both a code string, which is sent to the server, and a display
     * name, which is shown in the rows. Save copies its codes into the request.
     */
    private FilterInfoBean mInfo;

    /**
     * Taken from UserTypeHelper in onCreate; any value other than 0 removes dictionary unit 1 from
     * the job type dialog.
     */
    private int userType = 0;

    private Context mContext;

    /**
     * The ITEM_ key of the row whose dialog is open, or -1 before any row is clicked.
     * onDictItemClick switches on it, and updateItem uses it to find the row to relabel, so every
     * row click must set it before opening its dialog.
     */
    private int mCurrentClickItem = -1;

    /**
     * The ITEM_ constants serve both as keys into mItemLayouts and as the cases of
     * onDictItemClick, so each value must stay distinct.
     */
    private final static int ITEM_JOB_TYPE = 1;

    private final static int ITEM_CITY = 2;

    private final static int ITEM_INDUSTRY = 3;

    private final static int ITEM_JOB_SALARY = 4;

    private final static int ITEM_EXPERIENCE = 5;

    private final static int ITEM_JOB_CATEGORY = 6;

    private final static int ITEM_EDUCATION = 7;

    private final static int ITEM_INTERNSHIP_SALARY = 8;

    private final static int ITEM_PARTTIME_CATEGORY = 9;

    private final static int ITEM_PARTTIME_SALARY = 10;

    private final static int ITEM_COMPANY_TYPE = 11;

    /**
     * Maps each ITEM_ key to its inflated row view. It is cleared and refilled on every rebuild,
     * so it only holds rows of the current filter type.
     */
    private SparseArray<View> mItemLayouts;

    /**
     * The ITEM_ keys of the rows that checkSelectFinish requires. Each init method sets it, and it
     * never includes the job type row or the keyword field.
     */
    private int[] items;

    /**
     * The message codes below are the what values handled by mHandler; each only needs to differ
     * from the others.
     */
    private final static int SHOW_DIALOG = 16003;

    private final static int SUCCESS = 16005;

    private final static int NETWORK_ERROR = 16006;

    private final static int DISMISS_DIALOG = 16007;

    /**
     * Sent when the response code is 4, with the server's error message as msg.obj.
     */
    private final static int OVER_5 = 16008;

    private final static int FAILED = 999999;

    private final static int NETWORK_NULL = 888888;

    private final static int SHOW_REFRESH_VIEW = 777777;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // The mode has to be known before the bean is chosen and the title is built, since both
        // depend on it.
        isModifyMode = intent.getBooleanExtra("modify_flag", false);

        if (isModifyMode) {
            // In edit mode the bean comes from the caller unchanged; its filter id identifies the
            // record that is updated.
            mInfo = (FilterInfoBean) intent.getSerializableExtra("modify_info");
            Log.d("json", JsonUtil.toJson(mInfo));
        } else {
            // A new filter gets id -1, the type from the "filter_type" extra (0 by default), code
            // "0" for each condition and "不限" for the matching display names.
            mInfo = new FilterInfoBean();
            mInfo.setFilterId(-1);
            mInfo.setFilterType(intent.getIntExtra("filter_type", 0));
            mInfo.setCity("0");
            mInfo.setProfession("0");
            mInfo.setSalary("0");
            mInfo.setEducationLevel("0");
            mInfo.setExperience("0");
            mInfo.setJobType("0");
            mInfo.setSalaryUnit("0");
            mInfo.setPartTimeProfession("0");
            mInfo.setSalarySettling("0");
            mInfo.setCompanyQuality("0");

            mInfo.setPartTimeProfessionName("不限");
            mInfo.setProfessionName("不限");
            mInfo.setExperienceName("不限");
            mInfo.setCityName("不限");
            mInfo.setEducationLevelName("不限");
            mInfo.setJobTypeName("不限");
            mInfo.setCompanyQualityName("不限");
            mInfo.setSalarySettlingName("不限");
        }
        // A filter type outside 0, 1, 2, 3 and 5 leaves the title empty.
        String title = "";
        // 0 = full time, 1 = internship, 5 = part time, 2 = lecture, 3 = campus recruiting
        if (mInfo.getFilterType() == 0
                || mInfo.getFilterType() == 1
                || mInfo.getFilterType() == 5) {
            if (isModifyMode) {
                title = "修改职位订阅条件";
            } else {
                title = "设置职位订阅条件";
            }
        } else if (mInfo.getFilterType() == 2) {
            if (isModifyMode) {
                title = "修改宣讲会订阅条件";
            } else {
                title = "设置宣讲会订阅条件";
            }
        } else if (mInfo.getFilterType() == 3) {
            if (isModifyMode) {
                title = "修改校招订阅条件";
            } else {
                title = "设置校招订阅条件";
            }
        }

        setContentView(R.layout.activity_subscribe_condition, title);
        // The context, row map and user type must be set before initView, because the row builders
        // inflate with mContext, register views in mItemLayouts and read userType.
        mContext = this;
        mItemLayouts = new SparseArray<View>();
        userType = UserTypeHelper.getInstance().getUserType();
        initView();
    }

    @Override
    public void onMultSelectClick(List<DictUnit> units) {
        if (units == null || units.isEmpty()) {
            mInfo.setJobType("0");
            mInfo.setJobTypeName("不限");
            updateItem("不限");
        } else {
            if (units.size() == 1 && units.get(0).id == 0) {
                mInfo.setJobType("0");
                mInfo.setJobTypeName("不限");
                updateItem("不限");
            } else {
                StringBuffer typeName = new StringBuffer();
                StringBuffer typeId = new StringBuffer();
                for (int i = 0; i < units.size(); i++) {
                    typeName.append(units.get(i).name);
                    typeId.append(units.get(i).id);
                    if (i != (units.size() - 1)) {
                        typeName.append(",");
                        typeId.append(",");
                    }
                }

                mInfo.setJobType(typeId.toString());
                mInfo.setJobTypeName(typeName.toString());
                updateItem(typeName.toString());
            }
        }
    }

    @Override
    public void onDictItemClick(DictUnit unit) {
        switch (mCurrentClickItem) {
            case ITEM_JOB_TYPE:
                // Changing the job type switches the filter type to the chosen id and resets the
                // salary, because the salary rows and their dictionaries differ by type. The whole
                // row list is then rebuilt rather than relabelled.
                mInfo.setFilterType(unit.id);
                mInfo.setSalary("0");
                mInfo.setSalaryName("不限");
                // The rebuild relabels rows from mode, not from mInfo. In create mode every row
                // shows "请选择" again and must be picked anew before saving, even though mInfo still
                // holds the earlier codes.
                initItemsByType();
                break;
            case ITEM_CITY:
                if (unit.id == 0) {
                    mInfo.setCity(String.valueOf("0"));
                    mInfo.setCityName("不限");
                    updateItem("不限");
                } else {
                    mInfo.setCity(String.valueOf(unit.id));
                    mInfo.setCityName(unit.name);
                    updateItem(unit.name);
                }
                break;
            case ITEM_INDUSTRY:
                if (unit.id == 0) {
                    mInfo.setProfession("0");
                    mInfo.setProfessionName("不限");
                    updateItem("不限");
                } else {
                    mInfo.setProfession(String.valueOf(unit.id));
                    mInfo.setProfessionName(unit.name);
                    updateItem(unit.name);
                }
                break;
            case ITEM_JOB_SALARY:
                if (unit.id == 0) {
                    mInfo.setSalary("0");
                    mInfo.setSalaryName("不限");
                    updateItem("不限");
                } else {
                    mInfo.setSalary(String.valueOf(unit.id));
                    mInfo.setSalaryName(unit.name);
                    updateItem(unit.name);
                }
                break;
            case ITEM_EXPERIENCE:
                if (unit.id == 0) {
                    mInfo.setExperience("0");
                    mInfo.setExperienceName("不限");
                    updateItem("不限");
                } else {
                    mInfo.setExperience(String.valueOf(unit.id));
                    mInfo.setExperienceName(unit.name);
                    updateItem(unit.name);
                }
                break;
            case ITEM_JOB_CATEGORY:
                if (unit.id == 0) {
                    mInfo.setJobType("0");
                    mInfo.setJobTypeName("不限");
                    updateItem("不限");
                } else {
                    mInfo.setJobType(String.valueOf(unit.id));
                    mInfo.setJobTypeName(unit.name);
                    updateItem(unit.name);
                }
                break;
            case ITEM_INTERNSHIP_SALARY:
                // Id 0 clears both salary and unit and breaks at once, so the flag check below is
                // skipped for it.
                if (unit.id == 0) {
                    mInfo.setSalary("0");
                    mInfo.setSalaryUnit("0");
                    mInfo.setSalaryName("不限");
                    updateItem("不限");
                    break;
                } else if (unit.id == -2) {
                    mInfo.setSalaryUnit("2");
                    mInfo.setSalary("0");
                    mInfo.setSalaryName("日薪不限");
                    updateItem("日薪不限");
                } else if (unit.id == -4) {
                    mInfo.setSalaryUnit("4");
                    mInfo.setSalary("0");
                    mInfo.setSalaryName("月薪不限");
                    updateItem("月薪不限");
                } else {
                    // A concrete salary first gets unit "0"; the flag check below may then
                    // overwrite it.
                    mInfo.setSalaryUnit("0");
                    mInfo.setSalary(String.valueOf(unit.id));
                    mInfo.setSalaryName(unit.name);
                    updateItem(unit.name);
                }

                // Flag 1 forces unit "2" and flag 2 forces unit "4". For example, unit id 15 with
                // flag 1 ends as salary "15", unit "2".
                if (unit.flag == 1) {
                    mInfo.setSalaryUnit("2");
                } else if (unit.flag == 2) {
                    mInfo.setSalaryUnit("4");
                }
                break;
            case ITEM_PARTTIME_CATEGORY:
                if (unit.id == 0) {
                    mInfo.setPartTimeProfession(String.valueOf("0"));
                    mInfo.setPartTimeProfessionName("不限");
                    updateItem("不限");
                } else {
                    mInfo.setPartTimeProfession(String.valueOf(unit.id));
                    mInfo.setPartTimeProfessionName(unit.name);
                    updateItem(unit.name);
                }
                break;
            case ITEM_PARTTIME_SALARY:
                if (unit.id == 0) {
                    mInfo.setSalarySettling("0");
                    mInfo.setSalarySettlingName("不限");
                    updateItem("不限");
                } else {
                    mInfo.setSalarySettling(String.valueOf(unit.id));
                    mInfo.setSalarySettlingName(unit.name);
                    updateItem(unit.name);
                }
                break;
            case ITEM_COMPANY_TYPE:
                if (unit.id == 0) {
                    mInfo.setCompanyQuality("0");
                    mInfo.setCompanyQualityName("不限");
                    updateItem("不限");
                } else {
                    mInfo.setCompanyQuality(String.valueOf(unit.id));
                    mInfo.setCompanyQualityName(unit.name);
                    updateItem(unit.name);
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        // addDefine is the title bar button from the base activity, here labelled "完成"; a tap
        // saves only after checkSelectFinish passes.
        addDefine.setVisibility(View.VISIBLE);
        addDefine.setText("完成");
        addDefine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkSelectFinish()) {
                    save();
                }
            }
        });
        mContainer = (LinearLayout) findViewById(R.id.content_layout);

        initItemsByType();
    }

    /**
     * Rebuilds all rows for the current filter type. It runs from initView and again whenever the
     * job type changes, so it first empties the container and the row map to avoid duplicate rows
     * and stale keys. A filter type with no case adds no rows.
     */
    private void initItemsByType() {
        mContainer.removeAllViews();
        mItemLayouts.clear();
        switch (mInfo.getFilterType()) {
            case 0:
                initFullTimeJob();
                break;
            case 1:
                initInternship();
                break;
            case 2:
                initLecture();
                break;
            case 5:
                initParttime();
                break;
            case 3:
                initProject();
                break;
        }
    }

    private void save() {
        // Builds the request body from mInfo's codes; display names are not sent.
        RequestData bean = new RequestData();
        bean.id = mInfo.getFilterId();
        bean.type = mInfo.getFilterType();

        bean.city = mInfo.getCity();
        bean.profession = mInfo.getProfession();
        bean.jobType = mInfo.getJobType();
        bean.salary = mInfo.getSalary();
        bean.experience = mInfo.getExperience();

        bean.companyQuality = mInfo.getCompanyQuality();

        bean.salaryUnit = mInfo.getSalaryUnit();
        bean.salarySettling = mInfo.getSalarySettling();
        bean.partTimeProfession = mInfo.getPartTimeProfession();

        bean.max = 1;
        // keyword stays null when only the type 2 or 3 layouts were built, since those have no
        // keyword field; in that case no keyword is sent and mInfo's keyword is left as it was.
        if (keyword != null) {
            // The text is concatenated with "" so the emptiness check gets a String. An empty
            // field is sent as "" and is also stored back into mInfo.
            if (TextUtil.isEmpty(keyword.getText() + "")) {
                bean.keyword = "";
            } else {
                bean.keyword = keyword.getText().toString();
            }
            mInfo.setKeyword(bean.keyword);
        }

        String url = "";
        // Edit mode posts to the update endpoint and create mode to the other endpoint; both share
        // the same body.
        if (isModifyMode) {
            url = APIProtocol.SUBSCRIBE_SERVICE + APIProtocol.UPDATECUSTOMDEFINE;
        } else {
            url = APIProtocol.SUBSCRIBE_SERVICE + APIProtocol.GETCUSTOMDEFINE;
        }
        NetworkManager.getInstance(this).asyncGetRequest(url, JsonUtil.toJson(bean),
                new JSONInterpret() {

                    @Override
                    public void launchProgress() {
                        mHandler.sendEmptyMessage(SHOW_DIALOG);
                    }

                    @Override
                    public void interpret(String json) {
                        LogUtil.i("json", "json=" + json);
                        ResponseBean baseBean = JsonUtil.fromJson(json, ResponseBean.class);
                        int code = baseBean.getCode();
                        // Code 0 means success. The ConditionChangedEvent is posted on EventBus
                        // alongside the SUCCESS message, so subscribers elsewhere can react to the
                        // change.
                        if (code == 0) {
                            mHandler.sendEmptyMessage(SUCCESS);
                            ConditionChangedEvent event = new ConditionChangedEvent();
                            EventBus.getDefault().post(event);
                        } else if (code == 4) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = OVER_5;
                            msg.obj = baseBean.getErrMsg();
                            mHandler.sendMessage(msg);
                        } else {
                            // Any code other than 0 or 4 shows the generic failure toast, and the
                            // server message is dropped.
                            Message msg = mHandler.obtainMessage();
                            msg.what = FAILED;
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void cancelProgress() {
                        mHandler.sendEmptyMessage(DISMISS_DIALOG);
                    }

                    @Override
                    public void noNetwork() {
                        mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
                    }

                    @Override
                    public void networkException(NetworkException networkException) {
                        mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
                    }
                });
    }

    /**
     * Builds the rows for type 0 in display order, with dividers between them. Only the five ITEM_
     * rows in items are required; the job type row appears only when creating, and the keyword is
     * optional.
     */
    private void initFullTimeJob() {
        items = new int[]{
                ITEM_CITY, ITEM_INDUSTRY, ITEM_JOB_SALARY, ITEM_EXPERIENCE, ITEM_JOB_CATEGORY
        };

        if (!isModifyMode) {
            makeJobTypeItem();
        }

        addFullLineView();
        makeCityItem();

        addShortLineView();
        makeIndustryItem();

        addShortLineView();
        makeJobSalaryItem();

        addShortLineView();
        makeExperienceItem();

        addShortLineView();
        makeJobCategoryItem();

        addShortLineView();
        makeKeyWordItem();
        addFullLineView();

    }

    /**
     * Builds the rows for type 1. It matches the full-time layout except that the internship
     * salary row replaces the salary and experience rows.
     */
    private void initInternship() {
        items = new int[]{
                ITEM_CITY, ITEM_INDUSTRY, ITEM_INTERNSHIP_SALARY, ITEM_JOB_CATEGORY
        };

        if (!isModifyMode) {
            makeJobTypeItem();
        }

        addFullLineView();
        makeCityItem();

        addShortLineView();
        makeIndustryItem();

        addShortLineView();
        makeInternshipSalaryItem();

        addShortLineView();
        makeJobCategoryItem();

        addShortLineView();
        makeKeyWordItem();

        addFullLineView();
    }

    /**
     * Builds the rows for type 5: city, part-time category and settlement cycle are required, plus
     * the optional keyword field.
     */
    private void initParttime() {
        items = new int[]{
                ITEM_CITY, ITEM_PARTTIME_CATEGORY, ITEM_PARTTIME_SALARY
        };

        if (!isModifyMode) {
            makeJobTypeItem();
        }

        addFullLineView();
        makeCityItem();

        addShortLineView();
        makeParttimeCategoryItem();

        addShortLineView();
        makeParttimeSalaryItem();

        addShortLineView();
        makeKeyWordItem();

        addFullLineView();
    }

    /**
     * Builds the rows for type 3. These are the same three required rows as the lecture layout,
     * with no job type row and no keyword field.
     */
    private void initProject() {
        items = new int[]{
                ITEM_CITY, ITEM_INDUSTRY, ITEM_COMPANY_TYPE
        };

        addFullLineView();
        makeCityItem();

        addShortLineView();
        makeIndustryItem();

        addShortLineView();
        makeCompanyType();

        addFullLineView();
    }

    /**
     * Builds the rows for type 2: city, industry and company type, with no job type row and no
     * keyword field.
     */
    private void initLecture() {
        items = new int[]{
                ITEM_CITY, ITEM_INDUSTRY, ITEM_COMPANY_TYPE
        };

        addFullLineView();
        makeCityItem();

        addShortLineView();
        makeIndustryItem();

        addShortLineView();
        makeCompanyType();
        addFullLineView();
    }

    /**
     * The job type row, added only when creating. Its label comes from the filter type: 0, 1 and 5
     * have fixed labels and any other type leaves it blank. Choosing a value goes to the
     * ITEM_JOB_TYPE case, which rebuilds the whole layout.
     */
    private void makeJobTypeItem() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_subscribe_condition_jobtype, null);
        mItemLayouts.put(ITEM_JOB_TYPE, view);
        String title = "";
        if (mInfo.getFilterType() == 0) {
            title = "全职";
        } else if (mInfo.getFilterType() == 1) {
            title = "实习";
        } else if (mInfo.getFilterType() == 5) {
            title = "兼职";
        }
        initItem(view, "职位类型", title, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCurrentClickItem = ITEM_JOB_TYPE;
                IDictDialog dictDlg = DictDialogFactory.createDictDialog(
                        IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, mContext,
                        DictType.JOB_TYPE);
                dictDlg.setTitle("职位类型");

                // When userType is not 0, dictionary unit 1 is removed before the dialog is shown,
                // so that choice cannot be made.
                if (userType != 0) {
                    dictDlg.deleteDictUnit(1);
                }
                dictDlg.setonItemClickListener(SubscribeConditionActivity.this);
                dictDlg.show();
            }
        });
        mContainer.addView(view);
        mItemLayouts.put(ITEM_JOB_TYPE, view);
    }

    private void makeCityItem() {
        // Each row builder follows the same pattern: inflate the shared row layout, show the
        // stored name in edit mode or "请选择" otherwise, set a click handler that records the ITEM_
        // key and opens the dialog, then add the view to the container and register it in
        // mItemLayouts.
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_subscribe_condition, null);
        String content = "";
        if (isModifyMode) {
            content = mInfo.getCityName();
        } else {
            content = "请选择";
        }
        initItem(view, "工作城市", content, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCurrentClickItem = ITEM_CITY;
                // The city dialog is two-level and passes true, so the dialog is asked to offer an
                // unlimited choice.
                showIDictDlg(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
                        DictType.CITY1, "工作城市", true);

            }
        });
        mContainer.addView(view);
        mItemLayouts.put(ITEM_CITY, view);
    }

    private void makeIndustryItem() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_subscribe_condition, null);
        String content = "";
        if (isModifyMode) {
            content = mInfo.getProfessionName();
        } else {
            content = "请选择";
        }
        initItem(view, "从事行业", content, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCurrentClickItem = ITEM_INDUSTRY;
                // The industry dialog passes false, so setUnLimit is not called for it.
                showIDictDlg(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
                        DictType.INDUSTRY, "从事行业", false);
            }
        });
        mContainer.addView(view);
        mItemLayouts.put(ITEM_INDUSTRY, view);
    }

    private void makeJobSalaryItem() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_subscribe_condition, null);
        String content = "";
        if (isModifyMode) {
            content = mInfo.getSalaryName();
        } else {
            content = "请选择";
        }
        initItem(view, "薪资范围", content, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCurrentClickItem = ITEM_JOB_SALARY;
                showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
                        DictType.SALARY, "薪资范围", true);
            }
        });
        mContainer.addView(view);
        mItemLayouts.put(ITEM_JOB_SALARY, view);
    }

    private void makeExperienceItem() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_subscribe_condition, null);
        String content = "";
        if (isModifyMode) {
            content = mInfo.getExperienceName();
        } else {
            content = "请选择";
        }
        initItem(view, "工作经验", content, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCurrentClickItem = ITEM_EXPERIENCE;
                showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
                        DictType.WORKYEAR, "工作经验", true);
            }
        });
        mContainer.addView(view);
        mItemLayouts.put(ITEM_EXPERIENCE, view);
    }

    private void makeJobCategoryItem() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_subscribe_condition, null);
        String content = "";
        if (isModifyMode) {
            content = mInfo.getJobTypeName();
        } else {
            content = "请选择";
        }
        initItem(view, "职位类别", content, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCurrentClickItem = ITEM_JOB_CATEGORY;
                // Unlike the other rows, this one opens a multi-select dialog, so the result comes
                // back through onMultSelectClick instead of onDictItemClick.
                IDictDialog dictDlg = DictDialogFactory.createDictDialog(
                        IDictDialog.DictDialogType.MULT_SELECT_THIRD_DICT_DIALOG,
                        mContext, DictType.POSITION_FUNCTION);
                dictDlg.setTitle("职位类别");
                dictDlg.setonMultSelectListener(SubscribeConditionActivity.this);
                dictDlg.show();
            }
        });
        mContainer.addView(view);
        mItemLayouts.put(ITEM_JOB_CATEGORY, view);
    }

    private void makeKeyWordItem() {
        // The keyword view replaces the keyword field on every rebuild. It is not put in
        // mItemLayouts, so checkSelectFinish never checks it, and it is prefilled from mInfo only
        // when the stored keyword is non-empty.
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_subscribe_condition_keyword, null);
        keyword = (CustomAutoCompleteTextView) view.findViewById(R.id.keyword_text);
        if (!TextUtil.isEmpty(mInfo.getKeyword())) {
            keyword.setText(mInfo.getKeyword());
        }
        mContainer.addView(view);
    }

    private void makeInternshipSalaryItem() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_subscribe_condition, null);
        String content = "";
        if (isModifyMode) {
            // In edit mode the label is rebuilt from the salary and unit codes with getNameById,
            // not from a stored name.
            content = getNameById(mInfo.getSalaryUnit(), mInfo.getSalary());
        } else {
            content = "请选择";
        }
        initItem(view, "薪资要求", content, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCurrentClickItem = ITEM_INTERNSHIP_SALARY;
                showIDictDlg(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
                        DictType.PRACTICE_SALARY2, "薪资要求", false);
            }
        });
        mContainer.addView(view);
        mItemLayouts.put(ITEM_INTERNSHIP_SALARY, view);
    }

    /**
     * Turns a stored internship salary back into a label, reversing what onDictItemClick stored.
     * Salary 0 with unit 2 gives "日薪不限", salary 0 with unit 4 gives "月薪不限", and any other pair is
     * looked up by salary id alone in PRACTICE_SALARY2, ignoring the unit.
     */
    private String getNameById(String salaryUnit, String salary) {
        String result = "";
        int salaryId = TextUtil.parseInt(salary);
        int salaryUnitId = TextUtil.parseInt(salaryUnit);
        if (salaryId == 0 && salaryUnitId == 2) {
            result = "日薪不限";
        } else if (salaryId == 0 && salaryUnitId == 4) {
            result = "月薪不限";
        } else {
            result = DictDataManager.getNameById(mContext,
                    DictType.PRACTICE_SALARY2,
                    TextUtil.parseInt(salary));
        }
        return result;
    }

    private void makeParttimeCategoryItem() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_subscribe_condition, null);
        String content = "";
        if (isModifyMode) {
            // In edit mode the part-time category label is looked up by id in the PARTTIMEJOB
            // dictionary, not taken from the stored name.
            content = DictDataManager.getNameById(mContext,
                    DictType.PARTTIMEJOB,
                    TextUtil.parseInt(mInfo.getPartTimeProfession()));
        } else {
            content = "请选择";
        }
        initItem(view, "兼职类别", content, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCurrentClickItem = ITEM_PARTTIME_CATEGORY;
                showIDictDlg(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
                        DictType.PARTTIMEJOB, "兼职类别", false);

            }
        });
        mContainer.addView(view);
        mItemLayouts.put(ITEM_PARTTIME_CATEGORY, view);
    }

    private void makeParttimeSalaryItem() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_subscribe_condition, null);
        String content = "";
        if (isModifyMode) {
            content = mInfo.getSalarySettlingName();
        } else {
            content = "请选择";
        }
        initItem(view, "结算周期", content, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCurrentClickItem = ITEM_PARTTIME_SALARY;
                showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
                        DictType.PARTJIESUAN, "结算周期", true);
            }
        });
        mContainer.addView(view);
        mItemLayouts.put(ITEM_PARTTIME_SALARY, view);
    }

    private void makeCompanyType() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_subscribe_condition, null);
        String content = "";
        if (isModifyMode) {
            content = mInfo.getCompanyQualityName();
        } else {
            content = "请选择";
        }
        initItem(view, "公司性质", content, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCurrentClickItem = ITEM_COMPANY_TYPE;
                showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
                        DictType.NATURECOMPANY, "公司性质", false);
            }
        });
        mContainer.addView(view);
        mItemLayouts.put(ITEM_COMPANY_TYPE, view);
    }

    /**
     * Creates a dialog of the given kind for one dictionary and calls setUnLimit when isUnlimit is
     * true. Single-choice results go to onDictItemClick, so the caller must set mCurrentClickItem
     * first.
     */
    private void showIDictDlg(IDictDialog.DictDialogType dialogType, DictType dictType,
                              String title, boolean isUnlimit) {
        IDictDialog dictDlg = DictDialogFactory.createDictDialog(dialogType,
                mContext, dictType);
        dictDlg.setTitle(title);
        if (isUnlimit) {
            dictDlg.setUnLimit();
        }
        dictDlg.setonItemClickListener(this);
        dictDlg.show();
    }

    /**
     * Relabels the row registered under mCurrentClickItem. That row must be present in
     * mItemLayouts, which means it belongs to the current layout.
     */
    private void updateItem(String content) {
        View view = mItemLayouts.get(mCurrentClickItem);
        TextView contentTV = (TextView) view.findViewById(R.id.content);
        contentTV.setText(content);
    }

    /**
     * Fills in a row's name and content and makes the whole row clickable. checkSelectFinish later
     * reads the same two text views.
     */
    private void initItem(View view, String title, String content,
                          View.OnClickListener listener) {
        TextView nameTV = (TextView) view.findViewById(R.id.name);
        nameTV.setText(title);
        TextView contentTV = (TextView) view.findViewById(R.id.content);
        contentTV.setText(content);
        view.setOnClickListener(listener);
    }

    /**
     * Adds a full-width divider; addShortLineView adds the inset divider used between rows.
     */
    private void addFullLineView() {
        View fullLine = LayoutInflater.from(mContext).inflate(R.layout.line_full, null);
        mContainer.addView(fullLine);
    }

    private void addShortLineView() {
        View shortLine = LayoutInflater.from(mContext).inflate(
                R.layout.line_left_16dp, null);
        mContainer.addView(shortLine);
    }


    /**
     * Walks items in order and stops at the first row whose content still reads "请选择", showing
     * "请选择" followed by that row's title. For example, an unpicked city row shows "请选择工作城市" and
     * returns false, so save is not called. A row counts as picked once any dialog choice,
     * including "不限", has relabelled it.
     */
    private boolean checkSelectFinish() {
        int count = items.length;
        for (int i = 0; i < count; i++) {
            TextView contentTV = (TextView) mItemLayouts.get(items[i]).findViewById(R.id.content);
            TextView nameTV = (TextView) mItemLayouts.get(items[i]).findViewById(R.id.name);
            String strTitle = nameTV.getText().toString();
            boolean fin = contentTV.getText().toString().equals("请选择");
            if (fin) {
                Toast.makeText(mContext, "请选择" + strTitle, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Created as a field with the no-argument constructor, so it binds to the looper of the thread
     * that constructs the activity and runs every network result there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    Toast.makeText(mContext, getResources().getString(R.string.ok_self_success), Toast.LENGTH_SHORT).show();
                    closeLoadingDialog();
                    // The "action_update_main_list" broadcast is sent on every success, before any
                    // navigation.
                    mContext.sendBroadcast(new Intent("action_update_main_list"));
                    // The navigation extras are checked in order. "changeSwitchCondition" returns
                    // to GoudaChanceUI with clear-top; otherwise, unless
                    // "subscribe_condition_quick_back" is set, the activity either returns the
                    // edited mInfo as a RESULT_OK result or opens SubscribedChancesActivity with
                    // clear-top. The activity finishes in every case.
                    if (getIntent().getBooleanExtra("changeSwitchCondition", false)) {
                        Intent intent = new Intent(mContext, GoudaChanceUI.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        if (!getIntent().getBooleanExtra("subscribe_condition_quick_back", false)) {
                            if (getIntent().getBooleanExtra("modify_condition_quick_back_with_result", false)) {
                                Intent data = new Intent();
                                data.putExtra("modify_info", mInfo);
                                setResult(RESULT_OK, data);
                            } else {
                                Intent intent = new Intent(mContext, SubscribedChancesActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }
                    }
                    finish();
                    break;
                case FAILED:
                    Toast.makeText(mContext, getResources().getString(R.string.ok_self_fail), Toast.LENGTH_SHORT).show();
                    closeLoadingDialog();
                    break;
                case NETWORK_ERROR:
                    ToastFactory.getToast(mContext, getString(R.string.network_error)).show();
                    break;
                case SHOW_DIALOG:
                    showLoadingDialog();
                    break;
                case DISMISS_DIALOG:
                    closeLoadingDialog();
                    break;
                case NETWORK_NULL:
                    ToastFactory.getToast(mContext, getString(R.string.network_null)).show();
                    break;
                case SHOW_REFRESH_VIEW:
                    ToastFactory.getToast(mContext, getString(R.string.data_null)).show();
                    break;
                case OVER_5:
                    // msg.obj holds the server's errMsg string as set in save; the toast shows it
                    // directly.
                    String msgInfo = (String) msg.obj;
                    Toast.makeText(mContext, msgInfo, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The JSON body sent by save, serialized with JsonUtil.toJson. The fields are copied from
     * mInfo's codes, max is set to 1, and keyword is filled only when a keyword field exists.
     */
    class RequestData extends BaseBean {
        int id;
        int type;
        String stratagemType;
        String city;
        String profession;
        String jobType;
        String salary;
        String experience;
        String educationLevel;
        String companyQuality;
        String salaryUnit;
        String salarySettling;
        String partTimeProfession;
        long time;
        String keyword;
        int max;
    }
}
