/*
 * Builds the contact-filter screen: a TabHost whose industry, colleague, classmate and talent tabs
 * are added only when the lab list in the launching intent enables them, each tab holding
 * dictionary pickers, list pickers and keyword fields. Any input change, tab switch or network
 * result reruns checkCurrentTabCompleted, which enables OK only while the visible tab has at least
 * one non-empty field. Work and education entries come first from the local cache and then from
 * the profile request; they feed the company and school pickers and prefill them when exactly one
 * entry exists. On OK the current tab's values go into the shared params map and are saved to a
 * five-entry history in Preferences keyed by a descriptive string. They are then either returned
 * as the activity result or passed on to DashanSwitchFilterUI, and the screen finishes.
 */
package com.cytavo.official.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.AutoCompleteAdapter;
import com.cytavo.official.bean.AccostLabsResponseBean;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.DashanFilterInfoBean;
import com.cytavo.official.bean.DashanFilterInfoHistoryBean;
import com.cytavo.official.bean.ProfileDetailBean;
import com.cytavo.official.bean.WorkAndEdu;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.commons.CacheConfig;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CustomAutoCompleteTextView;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搭讪人脉筛选页面
 */
@SuppressLint("NewApi")
public class DashanFilterUI extends BaseCustomTitleActivity implements TextWatcher {
    TabHost mTabHost;
    Button mBtnOK;
    Button mBtnCancel;
    /**
     * Education and work entries shown by the school and company pickers; filled from the cache on
     * create, then replaced by the profile response when it carries those lists.
     */
    ArrayList<WorkAndEdu> mEduList = new ArrayList<WorkAndEdu>();
    ArrayList<WorkAndEdu> mWorkList = new ArrayList<WorkAndEdu>();
    // 各筛选标签页是否显示
    boolean showIndustry = false;
    boolean showColleague = false;
    boolean showClassmate = false;
    /**
     * These four flags are set only by getFilterStatus and must be final before initViews adds
     * tabs, because each tab is added only when its flag is true.
     */
    private boolean showTalent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dashan_filter, "");
        // Views must be bound before listeners are attached and before the cache loader writes
        // prefilled text into them.
        initViews();
        initListenner();
        // The cache is loaded first so the pickers have entries at once; the asynchronous profile
        // request below may later overwrite the lists and the prefilled text.
        loadWordAndEduCache();
        requestWordAndEdu();
        // Sets the initial OK state, e.g. a single cached school prefilled on the classmate tab
        // enables OK immediately.
        checkCurrentTabCompleted();
    }

    /**
     * Each dictionary-backed TextView shows the chosen name as text and keeps the chosen
     * dictionary id in its tag; company and school TextViews keep only text.
     */
    TextView tvIndustryJobType, tvIndustryExperience, tvColleagueJobType, tvColleagueCompany;
    EditText etIndustryKeywords, etColleagueKeywords;
    TextView tvClassmateSchool, tvClassmateProfession;
    EditText etClassmateKeywords;
    TextView tvTalentIndustry, tvTalentJobType, tvTalentExperience;
    CustomAutoCompleteTextView etTalentSchool;
    EditText etTalentKeywords;
    /**
     * Suggests school names read from an assets list for the talent tab's free-text school field.
     */
    AutoCompleteAdapter<String> schoolAdapter;
    //常量标识
    private static final String TAG_INDUSTRY = "industry";
    private static final String TAG_COLLEAGUE = "colleague";
    private static final String TAG_CLASSMATE = "classmate";
    private static final String TAG_TALENT = "talent";
    /**
     * Intent keys: the type code selects the initial tab, and the tabs extra carries the lab items
     * that decide which tabs exist.
     */
    public static final String INTENT_KEY_CURR_TYPE_CODE = "typeCode";
    public static final String INTENT_KEY_CURR_TYPE_NAME = "typeName";
    public static final String INTENT_KEY_TABS = "tabs";
    @SuppressLint("InflateParams")
    private void initViews() {
        mBtnOK = (Button) findViewById(R.id.btnOK);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);

        mTabHost = (TabHost) findViewById(R.id.tabhost);
        mTabHost.setup();
        tvIndustryJobType = (TextView) findViewById(R.id.tvIndustryJobType);
        // Tag 0 is the id sent when the user never picks a value, so the OK handler sends "0" for
        // an untouched picker rather than failing on a null tag.
        tvIndustryJobType.setTag(0);
        tvIndustryExperience = (TextView) findViewById(R.id.tvIndustryExperience);
        tvIndustryExperience.setTag(0);
        etIndustryKeywords = (EditText) findViewById(R.id.tvIndustryKeywords);

        tvColleagueCompany = (TextView) findViewById(R.id.tvColleagueCompany);
        tvColleagueJobType = (TextView) findViewById(R.id.tvColleagueJobType);
        tvColleagueJobType.setTag(0);
        etColleagueKeywords = (EditText) findViewById(R.id.tvColleagueKeywords);

        tvClassmateSchool = (TextView) findViewById(R.id.tvClassmateSchool);
        tvClassmateProfession = (TextView) findViewById(R.id.tvClassmateProfession);
        tvClassmateProfession.setTag(0);
        etClassmateKeywords = (EditText) findViewById(R.id.tvClassmateKeywords);

        tvTalentIndustry = (TextView) findViewById(R.id.tvTalentIndustry);
        tvTalentIndustry.setTag(0);
        tvTalentJobType = (TextView) findViewById(R.id.tvTalentJobType);
        tvTalentJobType.setTag(0);
        tvTalentExperience = (TextView) findViewById(R.id.tvTalentExperience);
        tvTalentExperience.setTag(0);
        etTalentSchool = (CustomAutoCompleteTextView) findViewById(R.id.edtSchool);
        etTalentKeywords = (EditText) findViewById(R.id.tvTalentKeywords);

        // 学校
        schoolAdapter = new AutoCompleteAdapter<String>(DashanFilterUI.this,
                android.R.layout.simple_dropdown_item_1line,
                TextUtil.getListFromData(mContext,
                        CacheConfig.ASSETS_SCHOOL));
        etTalentSchool.setAdapter(schoolAdapter);
        // Suggestions start appearing after a single typed character.
        etTalentSchool.setThreshold(1);

        // Defaults to -1 when absent, which falls through to the classmate tab in the selection
        // below.
        mCurrentFilterType = getIntent().getIntExtra(
                INTENT_KEY_CURR_TYPE_CODE, -1);
        // 是否继续筛选：确定后返回结果而不是跳转新页面
        isContinueFilter = getIntent().getBooleanExtra("continue_filter", false);
        // Must run before the addTab calls; without a tabs extra all flags stay false and no tab
        // is added.
        getFilterStatus();
        View industryTabView = LayoutInflater.from(this).inflate(
                R.layout.tab_dashan_indicator, null);
        ((TextView) industryTabView.findViewById(R.id.tvType)).setText("同行");
        
        View colleageTabView = LayoutInflater.from(this).inflate(
                R.layout.tab_dashan_indicator, null);
        ((TextView) colleageTabView.findViewById(R.id.tvType)).setText("同事");
        
        View schoolTabView = LayoutInflater.from(this).inflate(
                R.layout.tab_dashan_indicator, null);
        ((TextView) schoolTabView.findViewById(R.id.tvType)).setText("同学");
        
        View talentTabView = LayoutInflater.from(this).inflate(
                R.layout.tab_dashan_indicator, null);
        ((TextView) talentTabView.findViewById(R.id.tvType)).setText("人才");
        
        // Tabs are added in a fixed order, industry, colleague, classmate, talent, skipping any
        // whose flag is false.
        if(showIndustry) {
            mTabHost.addTab(mTabHost
                    .newTabSpec(TAG_INDUSTRY).setIndicator(industryTabView)
                    .setContent(R.id.tabIndustry));
        }
        
        if(showColleague) {
            mTabHost.addTab(mTabHost
                    .newTabSpec(TAG_COLLEAGUE).setIndicator(colleageTabView)
                    .setContent(R.id.tabColleague));
        }
        
        if(showClassmate) {
            mTabHost.addTab(mTabHost
                    .newTabSpec(TAG_CLASSMATE).setIndicator(schoolTabView)
                    .setContent(R.id.tabClassmate));
        }
        
        if(showTalent) {
            mTabHost.addTab(mTabHost
                    .newTabSpec(TAG_TALENT).setIndicator(talentTabView)
                    .setContent(R.id.tabTalent));
        }
        
        titleCenterText.setText("人脉筛选");
        // Type code to tab: 1 talent, 2 colleague, 3 industry; 4, 5, 6 and any other value, such
        // as the default -1, select the classmate tab.
        if (mCurrentFilterType == 1) {
            mTabHost.setCurrentTabByTag(TAG_TALENT);
        } else if (mCurrentFilterType == 2) {
            mTabHost.setCurrentTabByTag(TAG_COLLEAGUE);
        } else if (mCurrentFilterType == 3) {
            mTabHost.setCurrentTabByTag(TAG_INDUSTRY);
        } else if (mCurrentFilterType == 4) {
            mTabHost.setCurrentTabByTag(TAG_CLASSMATE);
        } else if (mCurrentFilterType == 5) {
            mTabHost.setCurrentTabByTag(TAG_CLASSMATE);
        } else if (mCurrentFilterType == 6) {
            mTabHost.setCurrentTabByTag(TAG_CLASSMATE);
        } else {
            mTabHost.setCurrentTabByTag(TAG_CLASSMATE);
        }
    }

    private void initListenner() {
        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes the state from the current fields, so the handler proceeds only when
                // the visible tab has at least one non-empty input.
                if (checkCurrentTabCompleted()) {
                    MobclickAgent.onEvent(mContext,mContext.getResources().getString(R.string.Dashan_filter_OK_button));
                    // params is a field reused on every click; clearing it drops keys left over
                    // from a tab used earlier.
                    params.clear();
                    // 筛选类型
                    int filterType = 0;
                    // historyHash is a readable key used to detect duplicate history entries, e.g.
                    // "type:industry,jobType:0,experience:0,keywords:java".
                    String historyHash = "";
                    if(TAG_INDUSTRY.equals(mTabHost.getCurrentTabTag())) {
                        filterType = 3;
                        // Concatenating the tag with an empty string turns the stored Integer id
                        // into text, giving "0" when nothing was picked.
                        params.put("jobType", tvIndustryJobType.getTag() + "");
                        params.put("experience", tvIndustryExperience.getTag() + "");
                        String keywords = etIndustryKeywords.getText().toString().trim();
                        // Keywords enter params only when non-empty, yet the history key always
                        // includes them, so an empty keyword yields a key ending in "keywords:".
                        if(keywords != null && !"".equals(keywords)){
                            params.put("keywords", keywords);
                        }
                        historyHash = "type:" + TAG_INDUSTRY + ",jobType:" + params.get("jobType") + ",experience:" + params.get("experience") + ",keywords:" + keywords;
                    } else if(TAG_COLLEAGUE.equals(mTabHost.getCurrentTabTag())) {
                        filterType = 2;
                        // Company is sent as the displayed name, since the company picker stores
                        // no id.
                        params.put("corp", tvColleagueCompany.getText().toString().trim());
                        params.put("jobType", tvColleagueJobType.getTag() + "");
                        String keywords = etColleagueKeywords.getText().toString().trim();
                        if(keywords != null && !"".equals(keywords)){
                            params.put("keywords", keywords);
                        }
                        historyHash = "type:" + TAG_COLLEAGUE + ",corp:" + params.get("corp") + ",jobType:" + params.get("jobType") + ",keywords:" + keywords;
                    } else if(TAG_CLASSMATE.equals(mTabHost.getCurrentTabTag())) {
                        // Classmate searches are always sent as type 6, although lab ids 4, 5 and
                        // 6 all enable this tab.
                        filterType = 6;
                        params.put("school", tvClassmateSchool.getText().toString().trim());
                        params.put("major", tvClassmateProfession.getTag() + "");
                        String keywords = etClassmateKeywords.getText().toString().trim();
                        if(keywords != null && !"".equals(keywords)){
                            params.put("keywords", keywords);
                        }
                        historyHash = "type:" + TAG_CLASSMATE + ",school:" + params.get("school") +  ",major:" + params.get("major") + ",keywords:" + keywords;
                    } else if(TAG_TALENT.equals(mTabHost.getCurrentTabTag())) {
                        filterType = 1;
                        // 从事行业
                        params.put("profession", tvTalentIndustry.getTag() + "");
                        // 职位类别
                        params.put("jobType", tvTalentJobType.getTag() + "");
                        // 工作经验
                        params.put("experience", tvTalentExperience.getTag() + "");
                        // 学校
                        params.put("school", etTalentSchool.getText().toString().trim());
                        String keywords = etTalentKeywords.getText().toString().trim();
                        if(keywords != null && !"".equals(keywords)){
                            params.put("keywords", keywords);
                        }
                        historyHash = "type:" + TAG_TALENT + ",profession:" + params.get("profession") + ",jobType:" + params.get("jobType") + ",experience:" + params.get("experience") + ",school:" + params.get("school") + ",keywords:" + keywords;
                    }
                    
                    // The one-element list wraps the params map; the same list object goes into
                    // the history bean and into the intent extra.
                    ArrayList<Map<String, String>> list = new ArrayList<Map<String,String>>();
                    list.add(params);
                    DashanFilterInfoBean info = new DashanFilterInfoBean();
                    info.paramList = list;
                    info.filterType = filterType;
                    info.historyHash = historyHash;
                    // History is saved before branching, so both the returning and the forwarding
                    // path record the filter.
                    saveToDashanFilterHistory(info);
                    // 跳转到相应的页面进行筛选
                    Intent intent = new Intent();
                    intent.putExtra("resultData", list);
                    intent.putExtra("filterType", filterType);
                    // In continue mode the caller receives resultData and filterType as the
                    // result; otherwise the filter result screen is started with the same extras,
                    // and both paths finish this screen.
                    if(isContinueFilter) {
                        setResult(RESULT_OK, intent);
                    } else {
                        intent.setClass(mContext, DashanSwitchFilterUI.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,mContext.getResources().getString(R.string.Dashan_filter_cancel_button));
                // Cancel reuses normal back handling, so this screen closes without setting a
                // result.
                DashanFilterUI.this.onBackPressed();
            }
        });

        tvIndustryJobType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Position categories use the three-level dialog; each selection writes the name
                // as text and the id as tag, then rechecks the OK state.
                IDictDialog idDictDialog = DictDialogFactory.createDictDialog(IDictDialog.DictDialogType.THIRD_DICT_DIALOG,
                                mContext, DictDataManager.DictType.POSITION_FUNCTION);
                idDictDialog.setTitle("职位类别");
                idDictDialog.setUnLimit();
                idDictDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
                    @Override
                    public void onDictItemClick(DictUnit dictUnit) {
                        DashanFilterUI.this.tvIndustryJobType.setText(dictUnit.name);
                        // Storing the id as an Integer in the tag is what the OK handler later
                        // turns back into a string parameter.
                        DashanFilterUI.this.tvIndustryJobType.setTag(Integer.valueOf(dictUnit.id));
                        checkCurrentTabCompleted();
                    }
                });
                idDictDialog.show();
            }
        });

        tvIndustryExperience.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Work years use the single-level dialog with the same name-to-text, id-to-tag
                // pattern.
                IDictDialog idDictDialog = DictDialogFactory.createDictDialog(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
                                mContext, DictDataManager.DictType.WORKYEAR);
                idDictDialog.setTitle(" 工作经验");
                idDictDialog.setUnLimit();
                idDictDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
                    @Override
                    public void onDictItemClick(DictUnit dictUnit) {
                        DashanFilterUI.this.tvIndustryExperience.setText(dictUnit.name);
                        DashanFilterUI.this.tvIndustryExperience.setTag(Integer.valueOf(dictUnit.id));
                        checkCurrentTabCompleted();
                    }
                });
                idDictDialog.show();
            }
        });
        // The activity itself is the TextWatcher, so typing in any keyword field reruns the
        // completion check through afterTextChanged.
        etIndustryKeywords.addTextChangedListener(this);

        tvColleagueCompany.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens only when work entries exist; with an empty list a click does
                // nothing, so the field can only be filled by the single-entry prefill.
                if (mWorkList != null && !mWorkList.isEmpty()) {
                    // Items are built in list order, so the dialog's which index maps straight
                    // back to itemStrings.
                    final String[] itemStrings = new String[mWorkList.size()];
                    for (int i = 0; i < mWorkList.size(); i++) {
                        itemStrings[i] = mWorkList.get(i).corpName;
                    }
                    CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(mContext);
                    dialog.setTitle("公司");
                    dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the company name is kept; the dialog is dismissed before
                            // rechecking the OK state.
                            DashanFilterUI.this.tvColleagueCompany.setText(itemStrings[which]);
                            dialog.dismiss();
                            checkCurrentTabCompleted();
                        }
                    });
                    dialog.create().show();
                }
            }
        });
        tvColleagueJobType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IDictDialog idDictDialog = DictDialogFactory.createDictDialog(IDictDialog.DictDialogType.THIRD_DICT_DIALOG,
                                mContext, DictDataManager.DictType.POSITION_FUNCTION);
                idDictDialog.setTitle("职位类别");
                idDictDialog.setUnLimit();
                idDictDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
                    @Override
                    public void onDictItemClick(DictUnit dictUnit) {
                        DashanFilterUI.this.tvColleagueJobType.setText(dictUnit.name);
                        DashanFilterUI.this.tvColleagueJobType.setTag(Integer.valueOf(dictUnit.id));
                        checkCurrentTabCompleted();
                    }
                });
                idDictDialog.show();
            }
        });
        etColleagueKeywords.addTextChangedListener(this);

        tvClassmateSchool.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern as the company picker, driven by the education list and school
                // names.
                if (mEduList != null && !mEduList.isEmpty()) {
                    final String[] itemStrings = new String[mEduList.size()];
                    for (int i = 0; i < mEduList.size(); i++) {
                        itemStrings[i] = mEduList.get(i).schoolName;
                    }
                    CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(mContext);
                    dialog.setTitle("学校");
                    dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DashanFilterUI.this.tvClassmateSchool.setText(itemStrings[which]);
                            dialog.dismiss();
                            checkCurrentTabCompleted();
                        }
                    });
                    dialog.create().show();
                }
            }
        });
        tvClassmateProfession.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Majors use the two-level dialog; the chosen id becomes the major parameter on
                // OK.
                IDictDialog idDictDialog = DictDialogFactory.createDictDialog(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
                                mContext, DictDataManager.DictType.ASSETS_STU_MAJOR);
                idDictDialog.setTitle("专业");
                idDictDialog.setUnLimit();
                idDictDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
                    @Override
                    public void onDictItemClick(DictUnit dictUnit) {
                        DashanFilterUI.this.tvClassmateProfession.setText(dictUnit.name);
                        DashanFilterUI.this.tvClassmateProfession.setTag(Integer.valueOf(dictUnit.id));
                        checkCurrentTabCompleted();
                    }
                });
                idDictDialog.show();
            }
        });
        etClassmateKeywords.addTextChangedListener(this);

        tvTalentIndustry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Industry uses the two-level dialog; its id is sent as the profession parameter.
                IDictDialog idDictDialog = DictDialogFactory.createDictDialog(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
                                mContext, DictDataManager.DictType.INDUSTRY);
                idDictDialog.setTitle("从事行业");
                idDictDialog.setUnLimit();
                idDictDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
                    @Override
                    public void onDictItemClick(DictUnit dictUnit) {
                        DashanFilterUI.this.tvTalentIndustry.setText(dictUnit.name);
                        DashanFilterUI.this.tvTalentIndustry.setTag(Integer.valueOf(dictUnit.id));
                        checkCurrentTabCompleted();
                    }
                });
                idDictDialog.show();
            }
        });
        tvTalentJobType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IDictDialog idDictDialog = DictDialogFactory.createDictDialog(IDictDialog.DictDialogType.THIRD_DICT_DIALOG,
                                mContext, DictDataManager.DictType.POSITION_FUNCTION);
                idDictDialog.setTitle("职位类别");
                idDictDialog.setUnLimit();
                idDictDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
                    @Override
                    public void onDictItemClick(DictUnit dictUnit) {
                        DashanFilterUI.this.tvTalentJobType.setText(dictUnit.name);
                        DashanFilterUI.this.tvTalentJobType.setTag(Integer.valueOf(dictUnit.id));
                        checkCurrentTabCompleted();
                    }
                });
                idDictDialog.show();
            }
        });
        tvTalentExperience.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IDictDialog idDictDialog = DictDialogFactory.createDictDialog(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
                                mContext, DictDataManager.DictType.WORKYEAR);
                idDictDialog.setTitle(" 工作经验");
                idDictDialog.setUnLimit();
                idDictDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
                    @Override
                    public void onDictItemClick(DictUnit dictUnit) {
                        DashanFilterUI.this.tvTalentExperience.setText(dictUnit.name);
                        DashanFilterUI.this.tvTalentExperience.setTag(Integer.valueOf(dictUnit.id));
                        checkCurrentTabCompleted();
                    }
                });
                idDictDialog.show();
            }
        });

        etTalentSchool.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the school field shows the cursor so the user can type into the
                // autocomplete box.
                etTalentSchool.setCursorVisible(true);
            }
        });
        // Both the autocomplete school field and the keyword field count toward enabling OK on the
        // talent tab.
        etTalentSchool.addTextChangedListener(this);
        etTalentKeywords.addTextChangedListener(this);

        // Each tab has its own fields, so switching tabs must recompute whether OK is enabled.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                checkCurrentTabCompleted();
            }
        });
    }
    
    /**
     * Reads the lab items passed in the tabs extra and sets which tabs to show: lab 1 always shows
     * talent, while labs 3, 2 and 4 to 6 need a positive count, e.g. lab 5 with count 2 shows
     * classmate but lab 2 with count 0 leaves colleague hidden.
     */
    public void getFilterStatus() {
        Serializable tabs = getIntent().getSerializableExtra(INTENT_KEY_TABS);
        // The instanceof check guards the cast to a list; the loop then treats each element as a
        // lab item and skips null ones.
        if(tabs != null && tabs instanceof List<?>) {
            for(AccostLabsResponseBean.AccostLabsItem item : (List<AccostLabsResponseBean.AccostLabsItem>)tabs) {
                if(item != null) {
                    // 人才
                    if(item.getLabId() == 1) {
                        showTalent = true;
                    // 同行
                    } else if(item.getLabId() == 3 && item.getCountOfExp() > 0) {
                        showIndustry = true;
                    // 同事
                    } else if(item.getLabId() == 2 && item.getCountOfExp() > 0) {
                        showColleague = true;
                    // 同学
                    } else if((item.getLabId() == 6
                            || item.getLabId() == 5
                            || item.getLabId() == 4)
                            && item.getCountOfExp() > 0) {
                        showClassmate = true;
                    }
                }
            }
        }
    }

    /**
     * Enables OK when any field of the current tab has text and disables it when all are empty,
     * judging by displayed text rather than tags, and returns the resulting state; if the current
     * tag matches no branch, the button keeps its previous state.
     */
    boolean checkCurrentTabCompleted() {
        if(TAG_INDUSTRY.equals(mTabHost.getCurrentTabTag())){
            if (TextUtil.isEmpty(tvIndustryJobType.getText().toString())
                    && TextUtil.isEmpty(tvIndustryExperience.getText().toString())
                    && TextUtil.isEmpty(etIndustryKeywords.getText().toString())
                    ) {
                mBtnOK.setEnabled(false);
            } else {
                mBtnOK.setEnabled(true);
            }
        } else if(TAG_COLLEAGUE.equals(mTabHost.getCurrentTabTag())){
            if (TextUtil.isEmpty(tvColleagueCompany.getText().toString())
                    && TextUtil.isEmpty(tvColleagueJobType.getText().toString())
                    && TextUtil.isEmpty(etColleagueKeywords.getText().toString())
                    ) {
                mBtnOK.setEnabled(false);
            } else {
                mBtnOK.setEnabled(true);
            }
        } else if(TAG_CLASSMATE.equals(mTabHost.getCurrentTabTag())){
            if (TextUtil.isEmpty(tvClassmateSchool.getText().toString())
                    && TextUtil.isEmpty(tvClassmateProfession.getText().toString())
                    && TextUtil.isEmpty(etClassmateKeywords.getText().toString())
                    ) {
                mBtnOK.setEnabled(false);
            } else {
                mBtnOK.setEnabled(true);
            }
        } else if(TAG_TALENT.equals(mTabHost.getCurrentTabTag())){
            // The talent tab checks five fields, and any one of them being non-empty is enough.
            if (TextUtil.isEmpty(tvTalentExperience.getText().toString())
                    && TextUtil.isEmpty(tvTalentIndustry.getText().toString())
                    && TextUtil.isEmpty(tvTalentJobType.getText().toString())
                    && TextUtil.isEmpty(etTalentSchool.getText().toString())
                    && TextUtil.isEmpty(etTalentKeywords.getText().toString())
                    ) {
                mBtnOK.setEnabled(false);
            } else {
                mBtnOK.setEnabled(true);
            }
        }
        return mBtnOK.isEnabled();
    }

    /**
     * Splits cached entries by tagIndex, 1 into education and 2 into work, ignoring other values;
     * lists are cleared only when the cache is non-empty, and the return value tells whether the
     * cache had any entries.
     */
    private boolean loadWordAndEduCache() {
        boolean isSuccess = false;
        ArrayList<WorkAndEdu> workAndEduList = (ArrayList<WorkAndEdu>) DataCacheManager
                .getInstance(mContext).selectAll(WorkAndEdu.class);
        if (workAndEduList != null && !workAndEduList.isEmpty()) {
            mEduList.clear();
            mWorkList.clear();
            for (WorkAndEdu workAndEdu : workAndEduList) {
                // 教育经历
                if (workAndEdu.tagIndex == 1) {
                    mEduList.add(workAndEdu);
                // 工作经历
                } else if (workAndEdu.tagIndex == 2) {
                    mWorkList.add(workAndEdu);
                }
            }
            // Prefill happens only with exactly one entry, e.g. one school and three companies
            // prefills the school field but leaves company empty.
            if (mEduList.size() == 1) {
                tvClassmateSchool.setText(mEduList.get(0).schoolName);
            }
            if (mWorkList.size() == 1) {
                tvColleagueCompany.setText(mWorkList.get(0).corpName);
            }
            isSuccess = true;
        }
        return isSuccess;
    }

    private void requestWordAndEdu() {
        BaseBean mPersonBean = new BaseBean();
        // Fetches the user's profile to refresh work and education entries; the progress callbacks
        // are left empty.
        NetworkManager.getInstance(mContext).asyncGetRequest(
                APIProtocol.GET_PROFILE_HOME, JsonUtil.toJson(mPersonBean), new JSONInterpret() {

                    @Override
                    public void launchProgress() {
                    }

                    @Override
                    public void interpret(String jsonResult) {
                            ProfileDetailBean mProfileDetailBean = JsonUtil.parseProfileDetail(mContext,jsonResult);
                            // Lists are replaced only on code 0, and each list only when the
                            // response actually contains it, so a missing list keeps the cached
                            // entries.
                            if(mProfileDetailBean != null && mProfileDetailBean.getCode() == 0){
                                if (mProfileDetailBean.eduExperience != null) {
                                    mEduList.clear();
                                    for (WorkAndEdu workAndEdu : mProfileDetailBean.eduExperience) {
                                        mEduList.add(workAndEdu);
                                    }
                                }

                                if(mProfileDetailBean.workExperience != null){
                                    mWorkList.clear();
                                    for (WorkAndEdu workAndEdu : mProfileDetailBean.workExperience) {
                                        mWorkList.add(workAndEdu);
                                    }
                                }
                                
                                // View updates are posted with runOnUiThread so they run on the
                                // main thread whichever thread delivers the callback; the recheck
                                // follows because a new prefill can enable OK.
                                runOnUiThread(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        if (mEduList.size() == 1) {
                                            tvClassmateSchool.setText(mEduList.get(0).schoolName);
                                        }
                                        if (mWorkList.size() == 1) {
                                            tvColleagueCompany.setText(mWorkList.get(0).corpName);
                                        }
                                        checkCurrentTabCompleted();
                                    }
                                });
                            }
                        }

                    @Override
                    public void cancelProgress() {
                    }

                    @Override
                    public void networkException(NetworkException e) {
                        // Network failures reuse the no-network handling, so both show the same
                        // short toast.
                        noNetwork();
                    }

                    @Override
                    public void noNetwork() {
                        runOnUiThread(new Runnable() {
                        
                            @Override
                            public void run() {
                                // The toast is posted to the main thread because this callback may
                                // arrive from the networking layer.
                                Toast.makeText(mContext, R.string.network_error,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The single callback shared by every watched field; the other two TextWatcher methods are
     * empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        checkCurrentTabCompleted();
    }
    
    // 筛选参数
    Map<String, String> params = new HashMap<String, String>();
    // 当前筛选类型
    int mCurrentFilterType;
    // 是否继续筛选，决定确定后是返回结果还是跳转到筛选结果页
    boolean isContinueFilter = false;
    
    /**
     * Loads the stored history, creating the bean and its list if absent, and removes any entry
     * whose key equals the new one. The new entry is appended at the end, dropping the oldest
     * first when five entries remain. E.g. [A,B,C,D,E] plus F gives [B,C,D,E,F], while adding a
     * new C gives [A,B,D,E,C].
     */
    public void saveToDashanFilterHistory(DashanFilterInfoBean info) {
        if(info != null) {
            DashanFilterInfoHistoryBean infoHistoryBean = Preferences.getInstance(mContext).getDashanFilterHistory();
            if(infoHistoryBean == null) {
                infoHistoryBean = new DashanFilterInfoHistoryBean();
            }
            if(infoHistoryBean.filterInfos == null) {
                infoHistoryBean.filterInfos = new ArrayList<DashanFilterInfoBean>();
            }
            
            DashanFilterInfoBean samedInfo = null;
            int samedIndex = -1;
            for(int i = 0; i < infoHistoryBean.filterInfos.size(); i++) {
                // Uses equals on the new entry's key, so info.historyHash must be non-null; the OK
                // handler always sets it to at least an empty string.
                if(info.historyHash.equals(infoHistoryBean.filterInfos.get(i).historyHash)) {
                    samedIndex = i;
                    break;
                }
            }
            
            // Removing the match first means a repeated filter moves to the newest position
            // instead of appearing twice.
            if(samedIndex != -1) {
                samedInfo = infoHistoryBean.filterInfos.remove(samedIndex);
            }
            
            // 历史记录最多保留5条
            if(samedInfo == null){
                // The size check applies only to new keys; a duplicate was removed above, so
                // appending it cannot exceed five.
                if(infoHistoryBean.filterInfos.size() < 5){
                    infoHistoryBean.filterInfos.add(info);
                }else{
                    infoHistoryBean.filterInfos.remove(0);
                    infoHistoryBean.filterInfos.add(info);
                }
            }else{
                infoHistoryBean.filterInfos.add(info);
            }
            // The whole bean is written back, replacing the stored history in Preferences.
            Preferences.getInstance(mContext).saveDashanFilterHistory(infoHistoryBean);
        }
    }
}
