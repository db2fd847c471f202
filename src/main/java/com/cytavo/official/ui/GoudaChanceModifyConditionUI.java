/*
 * Shows a three-tab form for choosing job search conditions. Each tab has its own FilterInfoBean:
 * dictionary pick dialogs fill it in, and the tab's keyword field completes it on submit. onCreate
 * reads the starting tab and a continue flag from the launching Intent, builds the default beans,
 * finds the views and then wires the listeners. Each pick and each tab switch re-runs
 * checkRequiredCompleted, which enables or disables the confirm button. On confirm, goToFilter
 * packs the current tab's bean into an Intent, records it in a five-entry history in Preferences
 * and optionally caches it, then either returns it as a result or opens ChanceSwitchFilterUI.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.ChanceFilterInfoHistoryBean;
import com.cytavo.official.bean.FilterInfoBean;
import com.cytavo.official.bean.MessageIndexBean;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.db.UserTypeHelper;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 狗搭机会修改页面搜索条件
 */
public class GoudaChanceModifyConditionUI extends BaseCustomTitleActivity {

	/**
	 * Starting tab request from the "current_condition_type" extra. initView maps 0 to "quanzhi",
	 * 1 to "shixi" (when that tab exists), 5 to "jianzhi", and -1 to a tab chosen by counting
	 * positionConditionListData entries.
	 */
	private int mCurrentFilterType;

	private TextView tvQuanzhiCity, tvQuanzhiProfession, tvQuanzhiJobType, tvQuanzhiSalary, tvQuanzhiExperience;
	private EditText tvQuanzhiKeyword;
	private TextView tvJianzhiCity, tvJianzhiProfession, tvJianzhiSalarySettling;
	private EditText tvJianzhiKeyword;
	private TextView tvShixiCity, tvShixiProfession, tvShixiJobType, tvShixiSalary;
	private EditText tvShixiKeyword;
	private Button btnEnter, btnCancel;

	/**
	 * One bean per tab, matching the tags "jianzhi", "quanzhi" and "shixi". Each keeps its picks
	 * while the user switches tabs, so choices on another tab are not lost.
	 */
	private FilterInfoBean mInfoJZ, mInfoQZ, mInfoSX;

	/**
	 * Read from UserTypeHelper in onCreate. Only 0 gets the "shixi" tab; any other value gives a
	 * two-tab screen.
	 */
	private int userType = 0;

	private FilterInfoBean mInfo;
	private ArrayList<MessageIndexBean> positionConditionListData;
	/**
	 * From the "continue_filter" extra. When true, goToFilter returns its Intent through setResult
	 * instead of starting ChanceSwitchFilterUI.
	 */
	boolean isContinueFilter = false;

	private TabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_gouda_switch_modify_position_condition, "职位筛选");
		userType = UserTypeHelper.getInstance().getUserType();
		// The order is required. initIntent must precede initView, which reads mCurrentFilterType
		// to pick the tab. initFilterInfo and initView must both precede initListener, whose
		// callbacks write into the beans and views.
		initIntent();
		initFilterInfo();
		initView();
		initListener();
	}

	private void initIntent() {
		mCurrentFilterType = getIntent().getIntExtra("current_condition_type", 0);
		isContinueFilter = getIntent().getBooleanExtra("continue_filter", false);
	}

	private void initView() {
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() must be called before addTab because this TabHost comes from findViewById rather
		// than from a TabActivity.
		mTabHost.setup();

		// Each tab inflates its own indicator from the same layout; only the label text differs.
		View vTabQuanzhi = LayoutInflater.from(this).inflate(R.layout.tab_chance_indicator, null);
		((TextView) (vTabQuanzhi.findViewById(R.id.tvType))).setText("全职");

		View vTabJianzhi = LayoutInflater.from(this).inflate(R.layout.tab_chance_indicator, null);
		((TextView) (vTabJianzhi.findViewById(R.id.tvType))).setText("兼职");

		View vTabShixi = LayoutInflater.from(this).inflate(R.layout.tab_chance_indicator, null);
		((TextView) (vTabShixi.findViewById(R.id.tvType))).setText("实习");

		mTabHost.addTab(mTabHost.newTabSpec("quanzhi").setIndicator(vTabQuanzhi).setContent(R.id.tabQuanzhi));
		mTabHost.addTab(mTabHost.newTabSpec("jianzhi").setIndicator(vTabJianzhi).setContent(R.id.tabJianzhi));
		// The "shixi" tab is added only for userType 0, so every later setCurrentTabByTag("shixi")
		// sits behind the same check.
		if (userType == 0) {
			mTabHost.addTab(mTabHost.newTabSpec("shixi").setIndicator(vTabShixi).setContent(R.id.tabShixi));
			if (mCurrentFilterType == 1) {
				mTabHost.setCurrentTabByTag("shixi");
			}
		}

		if (mCurrentFilterType == 0) {
			mTabHost.setCurrentTabByTag("quanzhi");
		} else if (mCurrentFilterType == -1) {
			// Counts the conditions by filter type (0, 5 and 1, the types goToFilter writes for
			// "quanzhi", "jianzhi" and "shixi"). Any type-0 entry wins; "shixi" comes next, then
			// "jianzhi". Example: counts 0, 2 and 1 for types 0, 5 and 1 select "shixi" when
			// userType is 0; with another userType they fall through to "jianzhi".
			if (positionConditionListData != null && positionConditionListData.size() > 0) {
				int quanzhiCount = 0;
				int jianzhiCount = 0;
				int shixiCount = 0;
				for (MessageIndexBean item : positionConditionListData) {
					if (item.getFilterInfo().getFilterType() == 0) {
						quanzhiCount++;
					} else if (item.getFilterInfo().getFilterType() == 5) {
						jianzhiCount++;
					} else if (item.getFilterInfo().getFilterType() == 1) {
						shixiCount++;
					}
				}
				if (quanzhiCount > 0) {
					mTabHost.setCurrentTabByTag("quanzhi");
				} else if (shixiCount > 0) {
					// Type-1 conditions exist but the tab may be absent. Without it, "jianzhi" is
					// chosen if it has entries, otherwise the first tab.
					if (userType == 0) {
						mTabHost.setCurrentTabByTag("shixi");
					} else {
						if (jianzhiCount > 0) {
							mTabHost.setCurrentTabByTag("jianzhi");
						} else {
							mTabHost.setCurrentTabByTag("quanzhi");
						}
					}
				} else if (jianzhiCount > 0) {
					mTabHost.setCurrentTabByTag("jianzhi");
				} else {
					mTabHost.setCurrentTabByTag("quanzhi");
				}
			} else {
				mTabHost.setCurrentTabByTag("quanzhi");
			}

		} else if (mCurrentFilterType == 5) {
			mTabHost.setCurrentTabByTag("jianzhi");
		}

		// These views sit inside the three tab content containers of the one layout, so all of
		// them are found whatever tab is showing.
		tvQuanzhiCity = (TextView) findViewById(R.id.tvQuanzhiCity);
		tvQuanzhiProfession = (TextView) findViewById(R.id.tvQuanzhiProfession);
		tvQuanzhiJobType = (TextView) findViewById(R.id.tvQuanzhiJobType);
		tvQuanzhiSalary = (TextView) findViewById(R.id.tvQuanzhiSalary);
		tvQuanzhiExperience = (TextView) findViewById(R.id.tvQuanzhiExperience);
		tvQuanzhiKeyword = (EditText) findViewById(R.id.tvQuanzhiKeyword);

		tvJianzhiCity = (TextView) findViewById(R.id.tvJianzhiCity);
		tvJianzhiProfession = (TextView) findViewById(R.id.tvJianzhiProfession);
		tvJianzhiSalarySettling = (TextView) findViewById(R.id.tvJianzhiSalarySettling);
		tvJianzhiKeyword = (EditText) findViewById(R.id.tvJianzhiKeyword);

		tvShixiCity = (TextView) findViewById(R.id.tvShixiCity);
		tvShixiProfession = (TextView) findViewById(R.id.tvShixiProfession);
		tvShixiJobType = (TextView) findViewById(R.id.tvShixiJobType);
		tvShixiSalary = (TextView) findViewById(R.id.tvShixiSalary);
		tvShixiKeyword = (EditText) findViewById(R.id.tvShixiKeyword);

		btnEnter = (Button) findViewById(R.id.btnEnter);
		btnCancel = (Button) findViewById(R.id.btnCancel);

	}

	/**
	 * Each bean is built only while still null. Every code is set to "0" and every display name to
	 * "不限", so an untouched field is sent as "0". All three start with filter type 0; goToFilter
	 * overwrites it per tab before sending.
	 */
	private void initFilterInfo() {
		if (null == mInfoQZ) {
			mInfoQZ = new FilterInfoBean();
			mInfoQZ.setFilterId(-1);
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
		if (null == mInfoJZ) {
			mInfoJZ = new FilterInfoBean();
			mInfoJZ.setFilterId(-1);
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
		if (null == mInfoSX) {
			mInfoSX = new FilterInfoBean();
			mInfoSX.setFilterId(-1);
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

	private void initListener() {

		// Every dictionary field uses one pattern. A click builds a fresh dialog of the given
		// depth and dictionary and calls setUnLimit. The item callback stores the id as a decimal
		// string and the name in this tab's bean, copies the name into the TextView, then rechecks
		// the button. The completeness checks read the TextView text, not the bean.
		tvQuanzhiCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IDictDialog cityDialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, mContext, DictDataManager.DictType.CITY1);
				cityDialog.setTitle("工作城市");
				cityDialog.setUnLimit();
				cityDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {

					@Override
					public void onDictItemClick(DictUnit vo) {
						mInfoQZ.setCity(String.valueOf(vo.id));
						mInfoQZ.setCityName(vo.name);
						tvQuanzhiCity.setText(vo.name);
						checkRequiredCompleted();
					}
				});
				cityDialog.show();
			}
		});
		tvQuanzhiProfession.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IDictDialog professionDialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, mContext, DictDataManager.DictType.INDUSTRY);
				professionDialog.setTitle("从事行业");
				professionDialog.setUnLimit();

				professionDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
					@Override
					public void onDictItemClick(DictUnit vo) {
						mInfoQZ.setProfession(String.valueOf(vo.id));
						mInfoQZ.setProfessionName(vo.name);
						tvQuanzhiProfession.setText(vo.name);
						checkRequiredCompleted();
					}
				});

				professionDialog.show();
			}
		});
		tvQuanzhiJobType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IDictDialog jobTypeDialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.THIRD_DICT_DIALOG, mContext, DictDataManager.DictType.POSITION_FUNCTION);
				jobTypeDialog.setTitle("职位类型");
				jobTypeDialog.setUnLimit();

				jobTypeDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {

					@Override
					public void onDictItemClick(DictUnit vo) {
						mInfoQZ.setJobType(String.valueOf(vo.id));
						mInfoQZ.setJobTypeName(vo.name);
						tvQuanzhiJobType.setText(vo.name);
						checkRequiredCompleted();
					}
				});

				jobTypeDialog.show();
			}
		});
		tvQuanzhiSalary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IDictDialog salaryDialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, mContext, DictDataManager.DictType.SALARY);
				salaryDialog.setTitle(" 薪资范围");
				salaryDialog.setUnLimit();

				salaryDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {

					@Override
					public void onDictItemClick(DictUnit vo) {
						mInfoQZ.setSalary(String.valueOf(vo.id));
						mInfoQZ.setSalaryName(vo.name);
						tvQuanzhiSalary.setText(vo.name);
						checkRequiredCompleted();
					}
				});

				salaryDialog.show();
			}
		});
		tvQuanzhiExperience.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IDictDialog experienceDialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, mContext, DictDataManager.DictType.WORKYEAR);
				experienceDialog.setTitle(" 工作经验");
				experienceDialog.setUnLimit();

				experienceDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {

					@Override
					public void onDictItemClick(DictUnit vo) {
						mInfoQZ.setExperience(String.valueOf(vo.id));
						mInfoQZ.setExperienceName(vo.name);
						tvQuanzhiExperience.setText(vo.name);
						checkRequiredCompleted();
					}
				});

				experienceDialog.show();
			}
		});

		tvJianzhiCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IDictDialog cityDialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, mContext, DictDataManager.DictType.CITY1);
				cityDialog.setTitle("工作城市");
				cityDialog.setUnLimit();
				cityDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {

					@Override
					public void onDictItemClick(DictUnit vo) {
						mInfoJZ.setCity(String.valueOf(vo.id));
						mInfoJZ.setCityName(vo.name);
						tvJianzhiCity.setText(vo.name);
						checkRequiredCompleted();
					}
				});
				cityDialog.show();
			}
		});
		tvJianzhiProfession.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IDictDialog professionDialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, mContext, DictDataManager.DictType.PARTTIMEJOB);
				professionDialog.setTitle("兼职类别");
				professionDialog.setUnLimit();

				professionDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
					@Override
					public void onDictItemClick(DictUnit vo) {
						// The part-time category is stored in partTimeProfession, not in the
						// profession field that "quanzhi" and "shixi" use.
						mInfoJZ.setPartTimeProfession(String.valueOf(vo.id));
						mInfoJZ.setPartTimeProfessionName(vo.name);
						tvJianzhiProfession.setText(vo.name);
						checkRequiredCompleted();
					}
				});

				professionDialog.show();
			}
		});
		tvJianzhiSalarySettling.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IDictDialog salaryDialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, mContext, DictDataManager.DictType.PARTJIESUAN);
				salaryDialog.setTitle("结算周期");
				salaryDialog.setUnLimit();

				salaryDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {

					@Override
					public void onDictItemClick(DictUnit vo) {
						mInfoJZ.setSalarySettling(String.valueOf(vo.id));
						mInfoJZ.setSalarySettlingName(vo.name);
						tvJianzhiSalarySettling.setText(vo.name);
						checkRequiredCompleted();
					}
				});

				salaryDialog.show();
			}
		});
		tvShixiCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IDictDialog cityDialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, mContext, DictDataManager.DictType.CITY1);
				cityDialog.setTitle("工作城市");
				cityDialog.setUnLimit();
				cityDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {

					@Override
					public void onDictItemClick(DictUnit vo) {
						mInfoSX.setCity(String.valueOf(vo.id));
						mInfoSX.setCityName(vo.name);
						tvShixiCity.setText(vo.name);
						checkRequiredCompleted();
					}
				});
				cityDialog.show();
			}
		});
		tvShixiProfession.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IDictDialog professionDialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, mContext, DictDataManager.DictType.INDUSTRY);
				professionDialog.setTitle("从事行业");
				professionDialog.setUnLimit();

				professionDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
					@Override
					public void onDictItemClick(DictUnit vo) {
						mInfoSX.setProfession(String.valueOf(vo.id));
						mInfoSX.setProfessionName(vo.name);
						tvShixiProfession.setText(vo.name);
						checkRequiredCompleted();
					}
				});

				professionDialog.show();
			}
		});
		tvShixiJobType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IDictDialog jobTypeDialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.THIRD_DICT_DIALOG, mContext, DictDataManager.DictType.POSITION_FUNCTION);
				jobTypeDialog.setTitle("职位类型");
				jobTypeDialog.setUnLimit();

				jobTypeDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {

					@Override
					public void onDictItemClick(DictUnit vo) {
						mInfoSX.setJobType(String.valueOf(vo.id));
						mInfoSX.setJobTypeName(vo.name);
						tvShixiJobType.setText(vo.name);
						checkRequiredCompleted();
					}
				});

				jobTypeDialog.show();
			}
		});
		tvShixiSalary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IDictDialog salaryDialog = DictDialogFactory.createDictDialog(
						IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, mContext, DictDataManager.DictType.PRACTICE_SALARY2);
				salaryDialog.setTitle("薪资要求");
				salaryDialog.setUnLimit();

				salaryDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {

					@Override
					public void onDictItemClick(DictUnit vo) {
						// Turns one pick into a salary code plus a unit. Id 0 resets both to "0"
						// and shows "不限". The two negative ids are the open daily and monthly
						// picks named in the inline comments; they set salary "0" with unit "2" or
						// "4". Any other id becomes the salary code with unit "0". For every
						// nonzero id, flag 1 or 2 then overrides the unit. Example: id 8 with flag
						// 2 gives salary "8", unit "4" and label vo.name.
						String salaryName = "不限";
						if (vo.id == 0) {
							mInfoSX.setSalary("0");
							mInfoSX.setSalaryUnit("0");
						} else {
							if (vo.id == -2) {// 日薪不限
								mInfoSX.setSalaryUnit("2");
								mInfoSX.setSalary("0");
								salaryName = "日薪不限";
							} else if (vo.id == -4) {// 月薪不限
								mInfoSX.setSalaryUnit("4");
								mInfoSX.setSalary("0");
								salaryName = "月薪不限";
							} else {
								mInfoSX.setSalaryUnit("0");
								mInfoSX.setSalary(String.valueOf(vo.id));
								salaryName = vo.name;

							}
							// 统一设置薪资单位
							if (vo.flag == 1) { // 日薪
								mInfoSX.setSalaryUnit("2");
							} else if (vo.flag == 2) { // 月薪
								mInfoSX.setSalaryUnit("4");
							}
						}

						// The label is written to the bean and the view together, so
						// checkRequiredCompleted sees a non-empty salary after any pick, including
						// 0.
						mInfoSX.setSalaryName(salaryName);
						tvShixiSalary.setText(salaryName);
						checkRequiredCompleted();
					}
				});

				salaryDialog.show();
			}
		});

		// Each tab has different required fields, so a tab switch must re-evaluate the confirm
		// button.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				checkRequiredCompleted();
			}
		});
		btnEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // The analytics event is logged on every press, before the completeness check.
			    MobclickAgent.onEvent(mContext,
	                    mContext.getResources().getString(R.string.Switch_filter_OK_button));
				// If any pick field on this tab is blank, filtering starts at once without saving.
				// Only a fully filled tab offers the prompt: "保存" calls goToFilter(true) and
				// "以后再说" calls goToFilter(false). Both dismiss the dialog first, because
				// goToFilter finishes the activity.
				if (!checkCurrentTabCompleted()) {
					goToFilter(false);
				} else {
					final CustomDialog dialog = new CustomDialog(mContext);
					dialog.setTitle("保存为职位订阅条件后，将会收到更多同类职位。");
					dialog.setPositiveButtonColor(getResources().getColor(R.color.main_tab_text_press_color));
					dialog.setNegativeButtonColor(getResources().getColor(R.color.send_gray));
					dialog.setNegativeButton("以后再说", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							goToFilter(false);
						}
					});
					dialog.setPositiveButton("保存", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
			                MobclickAgent.onEvent(mContext,
			                        mContext.getResources().getString(R.string.Switch_filter_subscribe_button));
							dialog.dismiss();
							goToFilter(true);
						}
					});
					dialog.show();
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                MobclickAgent.onEvent(mContext,
                        mContext.getResources().getString(R.string.Switch_filter_cancel_button));
			    // Cancel goes through onBackPressed, so no result is set and nothing is stored in
			    // the cache or history.
			    onBackPressed();
			}
		});
	}

	/**
	 * Builds the outgoing Intent with "isFilter" always 1, "isSave" 1 or 0, the chosen bean under
	 * "FilterInfoBean", and a title from ChanceSwitchFilterUI.getTitle. clearDataCache runs first,
	 * so saveToLocal writes into a cache that was just cleared.
	 */
	public void goToFilter(boolean isSaveCondition) {
		DataCacheManager.getInstance(mContext).clearDataCache();
		FilterInfoBean tempFilterInfoBean = new FilterInfoBean();
		Intent intent = new Intent();
		intent.putExtra("isFilter", 1);
		intent.putExtra("isSave", isSaveCondition ? 1 : 0);
		Bundle bundle = new Bundle();
		// Only the current tab's bean is sent. Its filter type is set to 0, 5 or 1 and its keyword
		// is taken from the tab's EditText, with blank text stored as "". If the tag matches none
		// of the three, the bundle stays empty and the title and history use the new empty bean.
		if (mTabHost.getCurrentTabTag().contentEquals("quanzhi")) {
			mInfoQZ.setFilterType(0);
			if (!TextUtil.isEmpty(tvQuanzhiKeyword.getText().toString())) {
				mInfoQZ.setKeyword(tvQuanzhiKeyword.getText().toString());
			} else {
				mInfoQZ.setKeyword("");
			}
			bundle.putSerializable("FilterInfoBean", mInfoQZ);
			tempFilterInfoBean = mInfoQZ;
		} else if (mTabHost.getCurrentTabTag().contentEquals("jianzhi")) {
			mInfoJZ.setFilterType(5);
			if (!TextUtil.isEmpty(tvJianzhiKeyword.getText().toString())) {
				mInfoJZ.setKeyword(tvJianzhiKeyword.getText().toString());
			} else {
				mInfoJZ.setKeyword("");
			}
			bundle.putSerializable("FilterInfoBean", mInfoJZ);
			tempFilterInfoBean = mInfoJZ;
		} else if (mTabHost.getCurrentTabTag().contentEquals("shixi")) {
			mInfoSX.setFilterType(1);
			if (!TextUtil.isEmpty(tvShixiKeyword.getText().toString())) {
				mInfoSX.setKeyword(tvShixiKeyword.getText().toString());
			} else {
				mInfoSX.setKeyword("");
			}
			bundle.putSerializable("FilterInfoBean", mInfoSX);
			tempFilterInfoBean = mInfoSX;
		}
		intent.putExtras(bundle);
		intent.putExtra("SUBSCRIBED_TITLE", ChanceSwitchFilterUI.getTitle(tempFilterInfoBean));
		
		// The bean is cached only when the user chose to save, but it goes into the history on
		// every confirm.
		if (isSaveCondition)
			saveToLocal();
		saveToChanceFilterHistory(tempFilterInfoBean);
		// finish() runs on both branches, so the screen closes whether it returns a result or
		// starts ChanceSwitchFilterUI.
		if (isContinueFilter) {
			setResult(RESULT_OK, intent);
		} else {
			intent.setClass(mContext, ChanceSwitchFilterUI.class);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Enables the confirm button only when the current tab's minimum fields show text: job type
	 * and salary for "quanzhi" and "shixi", the category for "jianzhi". The return value mirrors
	 * the enabled state; an unknown tag leaves the button untouched and returns false.
	 */
	boolean checkRequiredCompleted() {
		boolean isCompleted = false;
		if (mTabHost.getCurrentTabTag().contentEquals("quanzhi")) {
			if (TextUtil.isEmpty(tvQuanzhiJobType.getText().toString())
					|| TextUtil.isEmpty(tvQuanzhiSalary.getText().toString())) {
				btnEnter.setEnabled(false);
			} else {
				isCompleted = true;
				btnEnter.setEnabled(true);
			}
		} else if (mTabHost.getCurrentTabTag().contentEquals("jianzhi")) {
			if (TextUtil.isEmpty(tvJianzhiProfession.getText().toString())) {
				btnEnter.setEnabled(false);
			} else {
				isCompleted = true;
				btnEnter.setEnabled(true);
			}
		} else if (mTabHost.getCurrentTabTag().contentEquals("shixi")) {
			if (TextUtil.isEmpty(tvShixiJobType.getText().toString()) || TextUtil.isEmpty(tvShixiSalary.getText().toString())) {
				btnEnter.setEnabled(false);
			} else {
				isCompleted = true;
				btnEnter.setEnabled(true);
			}
		}
		return isCompleted;
	}

	/**
	 * A stricter test used only to decide whether to offer the save prompt. Every pick field of
	 * the current tab must show text; keywords are ignored and the button is not touched.
	 */
	boolean checkCurrentTabCompleted() {
		boolean isCompleted = false;
		if (mTabHost.getCurrentTabTag().contentEquals("quanzhi")) {
			if (TextUtil.isEmpty(tvQuanzhiCity.getText().toString())
					|| TextUtil.isEmpty(tvQuanzhiProfession.getText().toString())
					|| TextUtil.isEmpty(tvQuanzhiJobType.getText().toString())
					|| TextUtil.isEmpty(tvQuanzhiSalary.getText().toString())
					|| TextUtil.isEmpty(tvQuanzhiExperience.getText().toString())) {
			} else {
				isCompleted = true;
			}
		} else if (mTabHost.getCurrentTabTag().contentEquals("jianzhi")) {
			if (TextUtil.isEmpty(tvJianzhiCity.getText().toString())
					|| TextUtil.isEmpty(tvJianzhiProfession.getText().toString())
					|| TextUtil.isEmpty(tvJianzhiSalarySettling.getText().toString())) {
			} else {
				isCompleted = true;
			}
		} else if (mTabHost.getCurrentTabTag().contentEquals("shixi")) {
			if (TextUtil.isEmpty(tvShixiCity.getText().toString())
					|| TextUtil.isEmpty(tvShixiProfession.getText().toString())
					|| TextUtil.isEmpty(tvShixiJobType.getText().toString())
					|| TextUtil.isEmpty(tvShixiSalary.getText().toString())) {
			} else {
				isCompleted = true;
			}
		}
		return isCompleted;
	}

	/**
	 * Stores only the current tab's bean through saveOrUpdate. It is the same instance already
	 * placed in the Intent bundle and passed to the history.
	 */
	private void saveToLocal() {
		if (mTabHost.getCurrentTabTag().contentEquals("quanzhi")) {
			DataCacheManager.getInstance(mContext).saveOrUpdate(FilterInfoBean.class, mInfoQZ);
		} else if (mTabHost.getCurrentTabTag().contentEquals("jianzhi")) {
			DataCacheManager.getInstance(mContext).saveOrUpdate(FilterInfoBean.class, mInfoJZ);
		} else if (mTabHost.getCurrentTabTag().contentEquals("shixi")) {
			DataCacheManager.getInstance(mContext).saveOrUpdate(FilterInfoBean.class, mInfoSX);
		}
	}
	/**
	 * Keeps a most-recent-last list capped at five. A duplicate is moved to the end instead of
	 * being added twice; a new entry pushes out index 0 once five are stored.
	 */
	public void saveToChanceFilterHistory(FilterInfoBean vo) {
        if (null == vo) {
            return;
        }
        // Loaded from Preferences on each call and written back whole at the end. A null history
        // or null list is replaced with an empty one, so the first confirm starts a new list.
        ChanceFilterInfoHistoryBean history = Preferences.getInstance(mContext)
                .getChanceFilterHistory();
        if (null == history) {
            history = new ChanceFilterInfoHistoryBean();
        }
        if (null == history.filterInfos) {
            history.filterInfos = new ArrayList<FilterInfoBean>();
        }
        FilterInfoBean old = null;
        for (int i = 0; i < history.filterInfos.size(); i++) {
            FilterInfoBean filterInfoBean = history.filterInfos.get(i);
            // Duplicates are found by comparing toString output, so two beans whose strings match
            // count as the same condition. Only the first match is removed.
            if (vo.toString().equals(filterInfoBean.toString())) {
                old = history.filterInfos.remove(i);
                break;
            }
        }

        if (null == old) {
            // Example: [A,B,C,D,E] plus new F gives [B,C,D,E,F]; adding the existing C instead
            // gives [A,B,D,E,C], since the match was removed above and re-added at the end.
            if (history.filterInfos.size() >= 5) {
                history.filterInfos.remove(0);
                history.filterInfos.add(vo);
            } else {
                history.filterInfos.add(vo);
            }
        } else {
            history.filterInfos.add(vo);
        }

        // The whole updated history replaces the stored one, so it is saved even when only the
        // order changed.
        Preferences.getInstance(mContext).saveChanceFilterHistory(history);
    }

}
