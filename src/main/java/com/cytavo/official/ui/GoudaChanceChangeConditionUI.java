/*
 * Lets a user create or edit one job-subscription filter (full-time type 0, part-time type 5,
 * internship type 1), one tab per type, and submit it to the subscription service. onCreate must
 * run initFilterInfo, then initViews, then initListenner: the first seeds one FilterInfoBean per
 * type from the app-wide condition list or from defaults, the second builds tabs, picks the
 * starting tab and shows saved names, and the third wires dictionary pickers that write ids into
 * those beans. checkCurrentTabCompleted recolors the continue button and gates saving.
 * saveChanceCondition serializes the current tab's bean and, on success, finishes with RESULT_OK.
 */
package com.cytavo.official.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.FilterInfoBean;
import com.cytavo.official.bean.MessageIndexBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.db.UserTypeHelper;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.SettingSharedPreferences;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.ToastFactory;

import java.util.ArrayList;
import java.util.List;

/** 够搭系统 机会用户 / 修改机会订阅条件 */
public class GoudaChanceChangeConditionUI extends BaseCustomTitleActivity {

	/**
	 * Read from the launching intent in initFilterInfo, defaulting to 0 when the extra is absent;
	 * initViews uses it only to choose the tab shown first.
	 */
	int mCurrentFilterType; // 0 表示全职;5 表示兼职 ;1 表示实习 ;-1表示未知

	/**
	 * Refers to the same list held by CytavoApp, not a copy; it may be null or empty when no
	 * condition has been saved yet.
	 */
	ArrayList<MessageIndexBean> positionConditionListData;

	/**
	 * Each of these three beans is either the first bean of its type found in the shared list (so
	 * setter calls here change that list's object) or a fresh default whose filter id is -1.
	 */
	FilterInfoBean mInfoQZ; // 全职机会筛选条件
	FilterInfoBean mInfoJZ; // 兼职机会筛选条件
	FilterInfoBean mInfoSX; // 实习机会筛选条件

	/**
	 * Only its background changes between green and gray; it stays clickable, so its click handler
	 * re-runs the completeness check itself.
	 */
	Button mBtnGoon; // 继续按钮
	/**
	 * Tab tags are "quanzhi", "jianzhi" and "shixi"; every tab-dependent branch in this class
	 * compares against these strings.
	 */
	TabHost mTabHost;

	/* 全职 */
	TextView tvQuanzhiCity;
	TextView tvQuanzhiProfession;
	TextView tvQuanzhiJobType;
	TextView tvQuanzhiSalary;
	TextView tvQuanzhiExperience;
	/**
	 * Keyword boxes are read only when the continue button is pressed and are not filled from the
	 * saved bean.
	 */
	private EditText tvQuanzhiKeyword;

	/* 兼职 */
	TextView tvJianzhiCity;
	TextView tvJianzhiProfession;
	TextView tvJianzhiSalarySettling;
	private EditText tvJianzhiKeyword;

	/* 实习 */
	TextView tvShixiCity;
	TextView tvShixiProfession;
	TextView tvShixiJobType;
	TextView tvShixiSalary;
	private EditText tvShixiKeyword;
	
	/* 当前用户角色 */
	int userType = 0;

	/**
	 * Order matters: initViews reads the beans built by initFilterInfo, and initListenner attaches
	 * to views that initViews looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_gouda_switch_change_position_condition,
				"修改职位订阅条件");
		// Only userType 0 gets the internship tab, so later code must not assume "shixi" exists.
		userType = UserTypeHelper.getInstance().getUserType();
		initFilterInfo();
		initViews();
		initListenner();
	}

	/**
	 * Builds the three tab indicators from one layout, selects a starting tab, binds every field
	 * view, shows saved names for beans that came from the server, then colors the button once.
	 */
	private void initViews() {
		mBtnGoon = (Button) findViewById(R.id.btnGoon);
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() is required before addTab when the TabHost is found by id rather than provided
		// by a TabActivity.
		mTabHost.setup();
		
		/* 标签栏 */
		View tabQuanzhi = LayoutInflater.from(this).inflate(
				R.layout.tab_chance_indicator, null);
		TextView tvq = (TextView) tabQuanzhi.findViewById(R.id.tvType);
		tvq.setText("全职");

		View tabJianzhi = LayoutInflater.from(this).inflate(
				R.layout.tab_chance_indicator, null);
		TextView tvj = (TextView) tabJianzhi.findViewById(R.id.tvType);
		tvj.setText("兼职");

		View tabShixi = LayoutInflater.from(this).inflate(
				R.layout.tab_chance_indicator, null);
		TextView tvs = (TextView) tabShixi.findViewById(R.id.tvType);
		tvs.setText("实习");

		// Tabs are added in the order full-time, part-time, internship, so index 0 is always
		// full-time and the first tab is current by default.
		mTabHost.addTab(mTabHost.newTabSpec("quanzhi").setIndicator(tabQuanzhi)
				.setContent(R.id.tabQuanzhi));
		mTabHost.addTab(mTabHost.newTabSpec("jianzhi").setIndicator(tabJianzhi)
				.setContent(R.id.tabJianzhi));
		// userType 为 0 时显示实习tab
		if (userType == 0) {
			// Without this tab, setCurrentTabByTag("shixi") has nothing to match, which is why
			// every jump to "shixi" below also checks userType.
			mTabHost.addTab(mTabHost.newTabSpec("shixi").setIndicator(tabShixi)
					.setContent(R.id.tabShixi));
			
			// Type 1 (internship) is handled here, not in the chain below, because only here is
			// the tab known to exist; for userType other than 0 it falls through and the first tab
			// stays selected.
			if(mCurrentFilterType == 1){
				//修改“实习”订阅条件
				mTabHost.setCurrentTabByTag("shixi");
			}
		}

		// An empty or missing list means nothing has been saved, so the title switches from edit
		// wording to add wording.
		if (positionConditionListData == null
				|| positionConditionListData.size() == 0) {
			// 新增筛选条件
			titleCenterText.setText("新增职位订阅条件");
		}

		// Tab changes here do not reach checkCurrentTabCompleted, because the tab-change listener
		// is only attached later in initListenner; that is also why the field views can still be
		// unbound at this point.
		if (mCurrentFilterType == 0) {
			// 全职
			mTabHost.setCurrentTabByTag("quanzhi");
		} else if (mCurrentFilterType == -1) {
			/* 未知,需要自行判断:0优先 */
			if (positionConditionListData != null
					&& positionConditionListData.size() > 0) {
				// Counts saved conditions per type to pick a starting tab. Priority is full-time,
				// then internship (userType 0 only), then part-time. Example: one type-5 and one
				// type-1 bean with userType 0 gives quanzhi=0, shixi=1, so "shixi" is chosen; with
				// another userType it is "jianzhi".
				int quanzhi = 0;
				int jianzhi = 0;
				int shixi = 0;

				for (MessageIndexBean bean : positionConditionListData) {
					if (bean.getFilterInfo().getFilterType() == 0) {
						quanzhi++;
					} else if (bean.getFilterInfo().getFilterType() == 5) {
						jianzhi++;
					} else if (bean.getFilterInfo().getFilterType() == 1) {
						shixi++;
					}
				}
				// Any other filter type increments no counter, so a list holding only unknown
				// types ends in the default full-time branch.
				if (quanzhi > 0) {
					mTabHost.setCurrentTabByTag("quanzhi");
				}else if (shixi > 0 && userType == 0) {  // 仅 userType 为 0 时有实习tab
					mTabHost.setCurrentTabByTag("shixi");
				}else if (jianzhi > 0) {
					mTabHost.setCurrentTabByTag("jianzhi");
				}else{
					//默认显示全职 
					mTabHost.setCurrentTabByTag("quanzhi");
				}
			} else {
				mTabHost.setCurrentTabByTag("quanzhi");
			}
		} else if (mCurrentFilterType == 5) {
			// 兼职
			mTabHost.setCurrentTabByTag("jianzhi");
		}
		
		/* 全职相关控件 */
		tvQuanzhiCity = (TextView) findViewById(R.id.tvQuanzhiCity);
		tvQuanzhiProfession = (TextView) findViewById(R.id.tvQuanzhiProfession);
		tvQuanzhiJobType = (TextView) findViewById(R.id.tvQuanzhiJobType);
		tvQuanzhiSalary = (TextView) findViewById(R.id.tvQuanzhiSalary);
		tvQuanzhiExperience = (TextView) findViewById(R.id.tvQuanzhiExperience);
		tvQuanzhiKeyword = (EditText) findViewById(R.id.tvQuanzhiKeyword);
		
		/* 兼职相关控件 */
		tvJianzhiCity = (TextView) findViewById(R.id.tvJianzhiCity);
		tvJianzhiProfession = (TextView) findViewById(R.id.tvJianzhiProfession);
		tvJianzhiSalarySettling = (TextView) findViewById(R.id.tvJianzhiSalarySettling);
		tvJianzhiKeyword = (EditText) findViewById(R.id.tvJianzhiKeyword);
		
		/* 实习相关控件 */
		tvShixiCity = (TextView) findViewById(R.id.tvShixiCity);
		tvShixiProfession = (TextView) findViewById(R.id.tvShixiProfession);
		tvShixiJobType = (TextView) findViewById(R.id.tvShixiJobType);
		tvShixiSalary = (TextView) findViewById(R.id.tvShixiSalary);
		tvShixiKeyword = (EditText) findViewById(R.id.tvShixiKeyword);

		// 原始全职
		if (mInfoQZ.getFilterId() != -1) {
			// Default beans (id -1) leave these views with whatever text the layout gives them,
			// which decides whether the tab counts as complete.
			tvQuanzhiCity.setText(mInfoQZ.getCityName());
			tvQuanzhiProfession.setText(mInfoQZ.getProfessionName());
			tvQuanzhiJobType.setText(mInfoQZ.getJobTypeName());
			tvQuanzhiSalary.setText(mInfoQZ.getSalaryName());
			tvQuanzhiExperience.setText(mInfoQZ.getExperienceName());
		}
		// 原始兼职
		if (mInfoJZ.getFilterId() != -1) {
			tvJianzhiCity.setText(mInfoJZ.getCityName());
			tvJianzhiProfession.setText(mInfoJZ.getPartTimeProfessionName());
			tvJianzhiSalarySettling.setText(mInfoJZ.getSalarySettlingName());
		}
		// 原始实习
		if (mInfoSX.getFilterId() != -1) {
			tvShixiCity.setText(mInfoSX.getCityName());
			tvShixiProfession.setText(mInfoSX.getProfessionName());
			tvShixiJobType.setText(mInfoSX.getJobTypeName());
			// The internship salary name is rebuilt from unit and id, because "no limit" for daily
			// or monthly pay is stored as salary 0 plus a unit rather than as a dictionary id.
			tvShixiSalary.setText(getShixiSalaryNameById(
					mInfoSX.getSalaryUnit(), mInfoSX.getSalary()));
		}

		// Needed here because the tab-change listener did not fire for the starting tab.
		checkCurrentTabCompleted();
	}

	/** 初始全部筛选条件 */
	private void initFilterInfo() {
		// Callers pass 0, 5, 1 or -1; any other value matches no branch in initViews, which then
		// leaves the first tab selected.
		mCurrentFilterType = getIntent().getIntExtra("current_condition_type",
				0);

		// Only the first bean of each type is used; later duplicates of the same type are ignored
		// by the null checks below.
		positionConditionListData = CytavoApp.getInstance().positionConditionListData;

		if (positionConditionListData != null
				&& positionConditionListData.size() > 0) {
			// Each bean's getFilterInfo() is dereferenced without a null check, so every list
			// entry is expected to carry filter info.
			for (MessageIndexBean bean : positionConditionListData) {
				if (bean.getFilterInfo().getFilterType() == 0) {
					// Keeping the first match means an earlier list entry wins over later ones of
					// the same type.
					if (mInfoQZ == null) {
						mInfoQZ = bean.getFilterInfo();
					}
				} else if (bean.getFilterInfo().getFilterType() == 5) {
					if (mInfoJZ == null) {
						mInfoJZ = bean.getFilterInfo();
					}
				} else if (bean.getFilterInfo().getFilterType() == 1) {
					if (mInfoSX == null) {
						mInfoSX = bean.getFilterInfo();
					}
				}
			}
		}

		// 全职
		if (mInfoQZ == null) {
			/* 初始全职匹配项 */
			mInfoQZ = new FilterInfoBean();
			mInfoQZ.setFilterId(-1); // -1 表示对象是默认值，非已存在的实体
			mInfoQZ.setFilterType(0);
			mInfoQZ.setCity("0");
			mInfoQZ.setProfession("0");
			mInfoQZ.setSalary("0");
			mInfoQZ.setEducationLevel("0");
			mInfoQZ.setExperience("0");
			mInfoQZ.setJobType("0");
			mInfoQZ.setSalaryUnit("0");
			mInfoQZ.setPartTimeProfession("0");
			mInfoQZ.setSalarySettling("0");
			mInfoQZ.setCompanyQuality("0");
			mInfoQZ.setPartTimeProfessionName("不限");
			mInfoQZ.setProfessionName("不限");
			mInfoQZ.setExperienceName("不限");
			mInfoQZ.setCityName("不限");
			mInfoQZ.setEducationLevelName("不限");
			mInfoQZ.setJobTypeName("不限");
			mInfoQZ.setCompanyQualityName("不限");
			mInfoQZ.setSalarySettlingName("不限");
		}

		// 兼职
		if (mInfoJZ == null) {
			/* 初始兼职匹配项 */
			mInfoJZ = new FilterInfoBean();
			mInfoJZ.setFilterId(-1);
			// Defaults for all three beans start with filter type 0; the continue handler sets the
			// real type (5 here) before saving.
			mInfoJZ.setFilterType(0);
			mInfoJZ.setCity("0");
			mInfoJZ.setProfession("0");
			mInfoJZ.setSalary("0");
			mInfoJZ.setEducationLevel("0");
			mInfoJZ.setExperience("0");
			mInfoJZ.setJobType("0");
			mInfoJZ.setSalaryUnit("0");
			mInfoJZ.setPartTimeProfession("0");
			mInfoJZ.setSalarySettling("0");
			mInfoJZ.setCompanyQuality("0");
			mInfoJZ.setPartTimeProfessionName("不限");
			mInfoJZ.setProfessionName("不限");
			mInfoJZ.setExperienceName("不限");
			mInfoJZ.setCityName("不限");
			mInfoJZ.setEducationLevelName("不限");
			mInfoJZ.setJobTypeName("不限");
			mInfoJZ.setCompanyQualityName("不限");
			mInfoJZ.setSalarySettlingName("不限");
		}

		// 实习
		if (mInfoSX == null) {
			/* 初始实习匹配项 */
			mInfoSX = new FilterInfoBean();
			mInfoSX.setFilterId(-1);
			// Likewise set to 1 by the continue handler before an internship condition is saved.
			mInfoSX.setFilterType(0);
			mInfoSX.setCity("0");
			mInfoSX.setProfession("0");
			mInfoSX.setSalary("0");
			mInfoSX.setEducationLevel("0");
			mInfoSX.setExperience("0");
			mInfoSX.setJobType("0");
			mInfoSX.setSalaryUnit("0");
			mInfoSX.setPartTimeProfession("0");
			mInfoSX.setSalarySettling("0");
			mInfoSX.setCompanyQuality("0");
			mInfoSX.setPartTimeProfessionName("不限");
			mInfoSX.setProfessionName("不限");
			mInfoSX.setExperienceName("不限");
			mInfoSX.setCityName("不限");
			mInfoSX.setEducationLevelName("不限");
			mInfoSX.setJobTypeName("不限");
			mInfoSX.setCompanyQualityName("不限");
			mInfoSX.setSalarySettlingName("不限");
		}
	}

	/**
	 * Each picker writes a dictionary id into the matching bean and its name into the matching
	 * view, then rechecks completeness so the button color follows every change.
	 */
	private void initListenner() {
		mBtnGoon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does nothing on an incomplete tab; the gray button is only a visual hint.
				if (checkCurrentTabCompleted()) {

					// Exactly one branch saves, chosen by the current tab tag; the filter type is
					// set here because default beans all start at 0.
					if (mTabHost.getCurrentTabTag().contentEquals("quanzhi")) {
						mInfoQZ.setFilterType(0);
						// An empty keyword is stored as "" so a keyword left over in the bean is
						// cleared.
						if(!TextUtil.isEmpty(tvQuanzhiKeyword.getText().toString())){
							mInfoQZ.setKeyword(tvQuanzhiKeyword.getText().toString());
						}else{
							mInfoQZ.setKeyword("");
						}
						saveChanceCondition(mInfoQZ);
					} else if (mTabHost.getCurrentTabTag().contentEquals(
							"jianzhi")) {
						mInfoJZ.setFilterType(5);
						if(!TextUtil.isEmpty(tvJianzhiKeyword.getText().toString())){
							mInfoJZ.setKeyword(tvJianzhiKeyword.getText().toString());
						}else{
							mInfoJZ.setKeyword("");
						}
						saveChanceCondition(mInfoJZ);
					} else if (mTabHost.getCurrentTabTag()
							.contentEquals("shixi")) {
						mInfoSX.setFilterType(1);
						if(!TextUtil.isEmpty(tvShixiKeyword.getText().toString())){
							mInfoSX.setKeyword(tvShixiKeyword.getText().toString());
						}else{
							mInfoSX.setKeyword("");
						}
						saveChanceCondition(mInfoSX);
					}
					//设置已展示状态
					SettingSharedPreferences sp = SettingSharedPreferences.getInstance(mContext);
					sp.setSpecialCardShown();
				}
			}
		});

		// 全职添加监听器
		tvQuanzhiCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Two-level city picker; the chosen unit's numeric id is stored as a string,
				// matching the "0" used for no limit.
				IDictDialog dialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
						mContext, DictDataManager.DictType.CITY1);
				dialog.setTitle("工作城市");
				dialog.setUnLimit();
				dialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
					@Override
					public void onDictItemClick(DictUnit dictUnit) {
						mInfoQZ.setCity(String.valueOf(dictUnit.id));
						tvQuanzhiCity.setText(dictUnit.name);
						checkCurrentTabCompleted();
					}
				});
				dialog.show();
			}
		});
		tvQuanzhiProfession.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IDictDialog dialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
						mContext, DictDataManager.DictType.INDUSTRY);
				dialog.setTitle("从事行业");
				dialog.setUnLimit();
				dialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
					@Override
					public void onDictItemClick(DictUnit dictUnit) {
						mInfoQZ.setProfession(String.valueOf(dictUnit.id));
						tvQuanzhiProfession.setText(dictUnit.name);
						checkCurrentTabCompleted();
					}
				});
				dialog.show();
			}
		});
		tvQuanzhiJobType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Multi-select over position functions; its result is a list, handled below.
				IDictDialog dialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.MULT_SELECT_THIRD_DICT_DIALOG,
						mContext, DictDataManager.DictType.POSITION_FUNCTION);

				dialog.setTitle("职位类型");
				dialog.setonMultSelectListener(new DictDialogImpl.DictMultSelectListener() {

					@Override
					public void onMultSelectClick(List<DictUnit> dictUnits) {
						// An empty or null selection is treated the same as choosing the no-limit
						// entry.
						if (dictUnits == null || dictUnits.isEmpty()) {
							mInfoQZ.setJobType("0");
							tvQuanzhiJobType.setText("不限");
							checkCurrentTabCompleted();
							return;
						}
						/***** 如果是不限 ******/
						if (dictUnits.size() == 1 && dictUnits.get(0).id == 0) {
							// A lone entry with id 0 is the no-limit choice and is stored as "0".
							mInfoQZ.setJobType("0");
							tvQuanzhiJobType.setText("不限");
							checkCurrentTabCompleted();

						} else {
							// Joins ids and names in selection order with commas and no trailing
							// comma. Example: units (12, "A") and (35, "B") give job type "12,35"
							// and label "A,B".
							StringBuffer strName = new StringBuffer();
							StringBuffer strId = new StringBuffer();
							for (int i = 0; i < dictUnits.size(); i++) {
								strName.append(dictUnits.get(i).name);
								strId.append(dictUnits.get(i).id);
								if (i == dictUnits.size() - 1) { // 最后一个
								} else {
									strName.append(",");
									strId.append(",");
								}
							}

							mInfoQZ.setJobType(strId.toString());
							tvQuanzhiJobType.setText(strName.toString());
							checkCurrentTabCompleted();
						}

					}
				});
				dialog.show();
			}
		});
		tvQuanzhiSalary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IDictDialog dialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
						mContext, DictDataManager.DictType.SALARY);
				dialog.setTitle(" 薪资范围");
				dialog.setUnLimit();
				dialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {

					@Override
					public void onDictItemClick(DictUnit dictUnit) {
						mInfoQZ.setSalary(String.valueOf(dictUnit.id));
						tvQuanzhiSalary.setText(dictUnit.name);
						checkCurrentTabCompleted();
					}
				});
				dialog.show();
			}

		});
		tvQuanzhiExperience.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IDictDialog dialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
						mContext, DictDataManager.DictType.WORKYEAR);
				dialog.setTitle(" 工作经验");
				dialog.setUnLimit();
				dialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
					@Override
					public void onDictItemClick(DictUnit dictUnit) {
						mInfoQZ.setExperience(String.valueOf(dictUnit.id));
						tvQuanzhiExperience.setText(dictUnit.name);
						checkCurrentTabCompleted();
					}
				});
				dialog.show();
			}
		});

		// 兼职添加监听器
		tvJianzhiCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IDictDialog dialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
						mContext, DictDataManager.DictType.CITY1);
				dialog.setTitle("工作城市");
				dialog.setUnLimit();
				dialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
					@Override
					public void onDictItemClick(DictUnit dictUnit) {
						mInfoJZ.setCity(String.valueOf(dictUnit.id));
						tvJianzhiCity.setText(dictUnit.name);
						checkCurrentTabCompleted();
					}
				});
				dialog.show();
			}
		});
		tvJianzhiProfession.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IDictDialog dialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
						mContext, DictDataManager.DictType.PARTTIMEJOB);
				dialog.setTitle("兼职类别");
				dialog.setUnLimit();
				dialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
					@Override
					public void onDictItemClick(DictUnit dictUnit) {
						// Part-time category goes into the partTimeProfession field, not
						// profession, which full-time and internship use.
						mInfoJZ.setPartTimeProfession(String
								.valueOf(dictUnit.id));
						tvJianzhiProfession.setText(dictUnit.name);
						checkCurrentTabCompleted();
					}
				});
				dialog.show();
			}
		});
		tvJianzhiSalarySettling.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IDictDialog dialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
						mContext, DictDataManager.DictType.PARTJIESUAN);
				dialog.setTitle("结算周期");
				dialog.setUnLimit();
				dialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
					@Override
					public void onDictItemClick(DictUnit dictUnit) {
						mInfoJZ.setSalarySettling(String.valueOf(dictUnit.id));
						tvJianzhiSalarySettling.setText(dictUnit.name);
						checkCurrentTabCompleted();
					}
				});
				dialog.show();
			}
		});

		// 实习添加监听器
		tvShixiCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IDictDialog dialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
						mContext, DictDataManager.DictType.CITY1);
				dialog.setTitle("工作城市");
				dialog.setUnLimit();
				dialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
					@Override
					public void onDictItemClick(DictUnit dictUnit) {
						mInfoSX.setCity(String.valueOf(dictUnit.id));
						tvShixiCity.setText(dictUnit.name);
						checkCurrentTabCompleted();
					}
				});
				dialog.show();
			}
		});
		tvShixiProfession.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IDictDialog dialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
						mContext, DictDataManager.DictType.INDUSTRY);
				dialog.setTitle("从事行业");
				dialog.setUnLimit();
				dialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
					@Override
					public void onDictItemClick(DictUnit dictUnit) {
						mInfoSX.setProfession(String.valueOf(dictUnit.id));
						tvShixiProfession.setText(dictUnit.name);
						checkCurrentTabCompleted();
					}
				});
				dialog.show();
			}
		});
		tvShixiJobType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IDictDialog dialog = DictDialogFactory
						.createDictDialog(
								IDictDialog.DictDialogType.MULT_SELECT_THIRD_DICT_DIALOG,
								mContext,
								DictDataManager.DictType.POSITION_FUNCTION);
				dialog.setTitle("职位类型");
				dialog.setonMultSelectListener(new DictDialogImpl.DictMultSelectListener() {

					@Override
					public void onMultSelectClick(List<DictUnit> dictUnits) {
						// Same rules as the full-time job type picker, but writing to the
						// internship bean.
						if (dictUnits == null || dictUnits.isEmpty()) {
							mInfoSX.setJobType("0");
							tvShixiJobType.setText("不限");
							checkCurrentTabCompleted();
							return;
						}

						/***** 如果是不限 ******/
						if (dictUnits.size() == 1 && dictUnits.get(0).id == 0) {
							mInfoSX.setJobType("0");
							tvShixiJobType.setText("不限");
							checkCurrentTabCompleted();
						} else {
							StringBuffer strName = new StringBuffer();
							StringBuffer strId = new StringBuffer();
							for (int i = 0; i < dictUnits.size(); i++) {
								strName.append(dictUnits.get(i).name);
								strId.append(dictUnits.get(i).id);
								if (i == dictUnits.size() - 1) { // 最后一个
								} else {
									strName.append(",");
									strId.append(",");
								}
							}

							mInfoSX.setJobType(strId.toString());
							tvShixiJobType.setText(strName.toString());
							checkCurrentTabCompleted();
						}
					}
				});
				dialog.show();

			}
		});
		tvShixiSalary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IDictDialog dialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
						mContext, DictDataManager.DictType.PRACTICE_SALARY2);
				dialog.setTitle("薪资要求");
				dialog.setUnLimit();
				dialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
					@Override
					public void onDictItemClick(DictUnit dictUnit) {
						// Label defaults to "不限" and is kept only on the id 0 path.
						String salary = "不限";

						// 不限
						if (dictUnit.id == 0) {
							// Id 0 clears both salary and unit, and the flag check below is
							// skipped.
							mInfoSX.setSalary("0");
							mInfoSX.setSalaryUnit("0");
						} else {
							// Negative ids -2 and -4 mark "no limit" per pay unit; they are stored
							// as salary 0 with unit 2 or 4, which getShixiSalaryNameById reverses.
							if (dictUnit.id == -2) { // 日薪不限
								mInfoSX.setSalaryUnit("2");
								mInfoSX.setSalary("0");
								salary = "日薪不限";
							} else if (dictUnit.id == -4) {// 月薪不限
								mInfoSX.setSalaryUnit("4");
								mInfoSX.setSalary("0");
								salary = "月薪不限";
							} else {
								// A concrete salary id first gets unit 0; the flag check below may
								// then override it.
								mInfoSX.setSalaryUnit("0");
								mInfoSX.setSalary(String.valueOf(dictUnit.id));
								salary = dictUnit.name;
							}

							// The flag overrides the unit set above. Example: id 7 with flag 1 is
							// saved as salary "7", unit "2"; id -4 with flag 1 ends with unit "2",
							// not "4".
							if (dictUnit.flag == 1) { // 日薪
								mInfoSX.setSalaryUnit("2");
							} else if (dictUnit.flag == 2) { // 月薪
								mInfoSX.setSalaryUnit("4");
							}
						}

						tvShixiSalary.setText(salary);
						checkCurrentTabCompleted();
					}
				});
				dialog.show();
			}
		});

		// tab切换改变按钮选中状态
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			// Re-evaluates the button whenever the user switches tabs, since each tab has its own
			// required fields.
			@Override
			public void onTabChanged(String tabId) {
				checkCurrentTabCompleted();
			}
		});
	}

	/**
	 * Builds a request from the bean, picks the update or create endpoint by filter id, sends it
	 * through NetworkManager, and handles each callback on the UI thread.
	 */
	void saveChanceCondition(FilterInfoBean mInfo) {
		// educationLevel, time and stratagemType are not assigned here, so they keep Java defaults
		// (null or 0) when serialized.
		RequestData data = new RequestData();
		// 判断是已存在对象还是刚刚初始化还未保存的对象
		data.id = mInfo.getFilterId(); // 筛选条件id，大于0为编辑，否则为新增

		data.type = mInfo.getFilterType(); // 条件类别 0全职、1实习 5兼职
		data.city = mInfo.getCity(); // 城市id，不限为（0）
		data.profession = mInfo.getProfession(); // 行业id，不限为（0）
		data.jobType = mInfo.getJobType(); // 职位类别 多个职位id以逗号隔开，不限为（0）
		data.salary = mInfo.getSalary(); // 薪水范围 0表示不限
		data.experience = mInfo.getExperience(); // 经验 0表示不限
		data.companyQuality = mInfo.getCompanyQuality(); // 公司性质 0表示不限
		data.salaryUnit = mInfo.getSalaryUnit();
		data.salarySettling = mInfo.getSalarySettling();
		data.partTimeProfession = mInfo.getPartTimeProfession();
		// Always 1 in this request.
		data.max = 1;
		data.keyword = mInfo.getKeyword();

		String url = "";

		// Defaults carry id -1, so they go to the create endpoint; only an id above 0 updates. An
		// id of 0 would also be treated as new.
		if (data.id > 0) { // 已经存在（编辑性质）
			url = APIProtocol.SUBSCRIBE_SERVICE + APIProtocol.UPDATECUSTOMDEFINE;
		} else { // 新增
			url = APIProtocol.SUBSCRIBE_SERVICE + APIProtocol.GETCUSTOMDEFINE;
		}
		String params = JsonUtil.toJson(data);
		// The JSON string from JsonUtil.toJson is passed as the params argument of this GET-style
		// call.
		NetworkManager.getInstance(this).asyncGetRequest(url, params,
				new JSONInterpret() {
					@Override
					public void launchProgress() {
						// Callbacks are wrapped in runOnUiThread because dialogs and toasts must
						// be touched on the main thread.
						runOnUiThread(new Runnable() {
							public void run() {
								showLoadingDialog();
							}
						});
					}

					@Override
					public void interpret(String json) {
						// Parsed before posting to the UI thread; the result is stored in a final
						// local so the Runnable can capture it.
						ResponseBean bean = JsonUtil.fromJson(json, ResponseBean.class);
						final ResponseBean response = bean;
						runOnUiThread(new Runnable() {
							public void run() {
								int errcode = response.getCode();
								// Code 0 is success: toast, RESULT_OK for the caller, then finish.
								if (0 == errcode) {
									Toast.makeText(
											mContext,
											getResources().getString(
													R.string.ok_self_success),
											Toast.LENGTH_SHORT).show();

									// 返回对象
									GoudaChanceChangeConditionUI.this
											.setResult(RESULT_OK);
									finish();
								} else if (4 == errcode) {
									// Code 4 shows the server's own message. Any other non-zero
									// code only closes the loading dialog, with no message.
									Toast.makeText(mContext,
											response.getErrMsg(),
											Toast.LENGTH_SHORT).show();
								}
								// Runs on every path through interpret, including after finish()
								// on success.
								closeLoadingDialog();
							}
						});
					}

					@Override
					public void cancelProgress() {
						// Only the loading dialog is closed here; no message is shown.
						runOnUiThread(new Runnable() {
							public void run() {
								closeLoadingDialog();
							}
						});

					}

					@Override
					public void noNetwork() {
						// No network and network errors each close the dialog and show a different
						// string resource.
						runOnUiThread(new Runnable() {
							public void run() {
								closeLoadingDialog();
								ToastFactory.getToast(mContext,
										getString(R.string.network_null))
										.show();
							}
						});

					}

					@Override
					public void networkException(
							NetworkException networkException) {
						runOnUiThread(new Runnable() {
							public void run() {
								closeLoadingDialog();
								ToastFactory.getToast(mContext,
										getString(R.string.network_error))
										.show();
							}
						});
					}
				});
	}

	/** 检查当前tab 是否填写完成，并更改按钮状态 */
	boolean checkCurrentTabCompleted() {
		// Stays false when the current tag matches none of the three tabs.
		boolean isCompleted = false; // 是否完整;默认false

		// Required fields: all five full-time pickers; the keyword is never required.
		if (mTabHost.getCurrentTabTag().contentEquals("quanzhi")) {
			if (!TextUtil.isEmpty(tvQuanzhiCity.getText().toString())
					&& !TextUtil.isEmpty(tvQuanzhiProfession.getText()
							.toString())
					&& !TextUtil
							.isEmpty(tvQuanzhiJobType.getText().toString())
					&& !TextUtil.isEmpty(tvQuanzhiSalary.getText().toString())
					&& !TextUtil.isEmpty(tvQuanzhiExperience.getText()
							.toString())) {
				mBtnGoon.setBackgroundResource(R.drawable.butn_goon_green_switch);
				isCompleted = true;
			} else {
				mBtnGoon.setBackgroundResource(R.drawable.butn_goon_gray_switch);
				isCompleted = false;
			}
		} else if (mTabHost.getCurrentTabTag().contentEquals("jianzhi")) {
			// Part-time needs only city, category and settlement period.
			if (!TextUtil.isEmpty(tvJianzhiCity.getText().toString())
					&& !TextUtil.isEmpty(tvJianzhiProfession.getText()
							.toString())
					&& !TextUtil.isEmpty(tvJianzhiSalarySettling.getText()
							.toString())) {
				mBtnGoon.setBackgroundResource(R.drawable.butn_goon_green_switch);
				isCompleted = true;
			} else {
				mBtnGoon.setBackgroundResource(R.drawable.butn_goon_gray_switch);
				isCompleted = false;
			}
		} else if (mTabHost.getCurrentTabTag().contentEquals("shixi")) {
			// Internship needs city, industry, job type and salary; it has no experience field.
			if (!TextUtil.isEmpty(tvShixiCity.getText().toString())
					&& !TextUtil.isEmpty(tvShixiProfession.getText().toString())
					&& !TextUtil.isEmpty(tvShixiJobType.getText().toString())
					&& !TextUtil.isEmpty(tvShixiSalary.getText().toString())) {
				mBtnGoon.setBackgroundResource(R.drawable.butn_goon_green_switch);
				isCompleted = true;
			} else {
				mBtnGoon.setBackgroundResource(R.drawable.butn_goon_gray_switch);
				isCompleted = false;
			}
		}
		// The click handler uses this return value; picker and tab callbacks ignore it and rely
		// only on the color side effect.
		return isCompleted;
	}

	/** 按照薪资，获取薪资中文; 如日薪不限，月薪不限 */
	private String getShixiSalaryNameById(String salaryUnit, String salary) {
		// Reverses the encoding used by the internship salary picker.
		String salaryName;

		// Both arguments come from the bean as strings and are parsed with TextUtil.parseInt.
		int intSalary = TextUtil.parseInt(salary);
		int intSalaryUnit = TextUtil.parseInt(salaryUnit);

		// Example: salary "0" with unit "2" gives "日薪不限". Salary "0" with unit "0" falls through
		// to the dictionary lookup for id 0.
		if (intSalary == 0 && intSalaryUnit == 2) { // 日薪不限
			salaryName = "日薪不限";
		} else if (intSalary == 0 && intSalaryUnit == 4) { // 月薪不限
			salaryName = "月薪不限";
		} else { // 其它
			// A concrete salary is looked up by id alone; the unit does not affect the name.
			salaryName = DictDataManager.getNameById(mContext,
					DictDataManager.DictType.PRACTICE_SALARY2,
					TextUtil.parseInt(salary));
		}
		return salaryName;
	}

	/**
	 * Plain request object filled by saveChanceCondition and turned into JSON by JsonUtil.toJson.
	 */
	class RequestData extends BaseBean {
		int id;
		int type;
		String city;
		String profession;
		String salary;
		String experience;
		String jobType;
		String educationLevel;
		long time;
		String stratagemType;
		String keyword;
		String salarySettling;
		String companyQuality;
		String partTimeProfession;
		String salaryUnit;
		int max;

		/**
		 * Lists every field, including the unused ones, for debugging output.
		 */
		@Override
		public String toString() {
			return "RequestData [id=" + id + ", type=" + type + ", city="
					+ city + ", profession=" + profession + ", salary="
					+ salary + ", experience=" + experience + ", jobType="
					+ jobType + ", educationLevel=" + educationLevel
					+ ", time=" + time + ", stratagemType=" + stratagemType
					+ ", keyword=" + keyword + ", salarySettling="
					+ salarySettling + ", companyQuality=" + companyQuality
					+ ", partTimeProfession=" + partTimeProfession
					+ ", salaryUnit=" + salaryUnit + ", max=" + max + "]";
		}
	}
}
