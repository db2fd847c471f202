/*
 * Android screen for filling in a company's industry, scale, nature, address and optional
 * introduction, then submitting them to the server. onCreate reads the intent extras, binds views
 * and click listeners, and prefills the address from the app-wide cached city and address.
 * Industry, scale and nature are picked in dictionary dialogs, while address and intro come back
 * from child screens through onActivityResult. The save button is enabled only while the required
 * fields show text, and a successful save moves on to either the main screen or the authorization
 * choice screen, depending on entryType.
 */
package com.cytavo.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.authentication.activity.AuthorizeWayChooseActivity;
import com.cytavo.business.authentication.activity.CompanyAddressActivity;
import com.cytavo.business.authentication.activity.CompanyIntroActivity;
import com.cytavo.business.authentication.bean.request.CompanyInfoRequestBean;
import com.cytavo.business.authentication.bean.response.CompanyInfoResponseBean;
import com.cytavo.business.i.LoginApi;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDataManager.DictType;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.dictdialog.IDictDialog.DictDialogType;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;

/**
 * 完善公司信息
 */
public class CompleteCompanyInfoActivity extends BaseCustomTitleActivity {

	/**
	 * Request codes that tell onActivityResult which child screen returned: the address editor or
	 * the intro editor.
	 */
	private static final int REQUEST_CODE_ADDRESS = 0x3e9;
	private static final int REQUEST_CODE_INTRO = 0x3ea;

	public enum FilterType {
		Industry(1), Scale(2), Nature(3), Address(4), Intro(5);

		FilterType(int value) {

		}
	}

	/**
	 * Set by each show*Dialog method just before its dialog opens, because every dialog shares one
	 * select callback that reads this value to decide which field receives the picked unit.
	 */
	private FilterType filterType = FilterType.Industry;

	private RelativeLayout industryLayout;
	private RelativeLayout scaleLayout;
	private RelativeLayout natureLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout introLayout;
	private TextView industryText;
	private TextView scaleText;
	private TextView natureText;
	private TextView addressText;
	private TextView introText;

	private Button saveButton;

	/**
	 * Dictionary ids stay 0 until the user picks or a cache fills them, and they are submitted as
	 * they stand.
	 */
	private int industryId;
	private int scaleId;
	private int natureId;
	private int cityId;

	private String industryName;
	private String natureName;
	private String scaleName;
	private String cityName;
	/**
	 * The full cached or returned address, which may be longer than the text displayed in
	 * addressText.
	 */
	private String address;
	private String intro;
	private String corpName;
	private int entryType;

	public static final String CORP_NAME_EXTRA = "intent_key_corp_name";

	private void initViews() {
		industryLayout = (RelativeLayout) findViewById(R.id.rl_company_industry);
		scaleLayout = (RelativeLayout) findViewById(R.id.rl_company_scale);
		natureLayout = (RelativeLayout) findViewById(R.id.rl_company_nature);
		addressLayout = (RelativeLayout) findViewById(R.id.rl_company_address);
		introLayout = (RelativeLayout) findViewById(R.id.rl_company_intro);

		industryText = (TextView) findViewById(R.id.et_company_industry);
		scaleText = (TextView) findViewById(R.id.et_company_scale);
		natureText = (TextView) findViewById(R.id.et_company_nature);
		addressText = (TextView) findViewById(R.id.et_company_address);
		introText = (TextView) findViewById(R.id.et_company_intro);

		saveButton = (Button) findViewById(R.id.btn_save);
		updateSaveButton();

		updateTopLayoutVisibility();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK, such as backing out of the child screen, leaves the
		// current values untouched.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_ADDRESS:
				if (data != null) {
					int cityId = data.getIntExtra(
							"INTENT_KEY_POSITION_CITY_ID", -1);
					String address = data
							.getStringExtra("INTENT_KEY_POSITION_ADDR");
					String city = DictDataManager.getNameById(mContext,
							DictType.CITY1, cityId);
					// The city name and address are joined with no separator, so city "A" and
					// address "Road 5" display as "ARoad 5".
					addressText.setText(city + address);

					this.cityId = cityId;
					this.cityName = city;
					this.address = address;

					// Address is a required field, so the button state is re-evaluated; intro is
					// optional, so its branch below skips this.
					updateSaveButton();
				}
				break;
			case REQUEST_CODE_INTRO:
				if (data != null) {
					String intro = data
							.getStringExtra("INTENT_KEY_POSITION_INTRO");
					introText.setText(intro);

					this.intro = intro;
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djb_layout_complete_company_info, "完善公司信息");

		readIntentExtras();
		initViews();
		bindListeners();
		fillAddressFromCache();
	}

	/**
	 * True only when industry, scale, nature and address all show non-blank text after trimming;
	 * intro is not checked.
	 */
	private boolean isFormComplete() {
		return !(StringUtils.isEmpty(industryText.getText().toString().trim())
				|| StringUtils.isEmpty(scaleText.getText().toString().trim())
				|| StringUtils.isEmpty(natureText.getText().toString().trim()) || StringUtils
					.isEmpty(addressText.getText().toString().trim()));
	}

	/**
	 * Prefills from the location cached on CytavoApp; if both cached values are empty, the field
	 * is set to an empty string.
	 */
	private void fillAddressFromCache() {
		String add = "";
		// cityId is resolved from the normalized city name, so the id sent on submit matches the
		// name that is shown.
		if (!StringUtils.isEmpty(CytavoApp.mCity)) {
			add = StringUtils.normalize(CytavoApp.mCity);
			cityId = DictDataManager.getCityIdByName(mContext,
					StringUtils.normalize(CytavoApp.mCity));
		}
		if (!StringUtils.isEmpty(CytavoApp.mAddr)) {
			// only the first 40 characters are shown
			add += (CytavoApp.mAddr.length() > 40 ? CytavoApp.mAddr
					.substring(0, 40) : CytavoApp.mAddr);
			address = CytavoApp.mAddr;
		}
		addressText.setText(add);
	}

	private void updateTopLayoutVisibility() {
		// Entry types 1, 2, 3 and 6 show the top layout and 4 and 5 hide it; any other value,
		// including the default 0, keeps the layout's own visibility.
		switch (entryType) {
		case 1:
		case 2:
		case 3:
		case 6:
			findViewById(R.id.layout_complete_info_top).setVisibility(
					View.VISIBLE);
			break;
		case 4:
		case 5:
			findViewById(R.id.layout_complete_info_top).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void readIntentExtras() {
		corpName = getIntent().getStringExtra(CORP_NAME_EXTRA);
		// Defaults to 0 when the caller sends no entry type.
		entryType = getIntent().getIntExtra("CompleteInfoEntry", 0);
	}

	private void bindListeners() {
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitCompanyInfo();
			}
		});
		industryLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showIndustryDialog();
			}
		});
		scaleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showScaleDialog();
			}
		});
		natureLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNatureDialog();
			}
		});
		addressLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						CompanyAddressActivity.class);
				// Sends the current city and address so the address screen can start from them.
				intent.putExtra("INTENT_KEY_POSITION_CITY_ID", cityId);
				intent.putExtra("INTENT_KEY_POSITION_ADDR", address);
				startActivityForResult(intent, REQUEST_CODE_ADDRESS);
			}
		});
		introLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						CompanyIntroActivity.class);
				intent.putExtra("INTENT_KEY_POSITION_INTRO", intro);
				startActivityForResult(intent, REQUEST_CODE_INTRO);
			}
		});
	}

	/**
	 * Builds the request from the stored ids and strings rather than the displayed text; onFinish
	 * closes the loading dialog after either callback.
	 */
	private void submitCompanyInfo() {
		showLoadingDialog();

		CompanyInfoRequestBean requestBean = new CompanyInfoRequestBean();
		requestBean.corpName = corpName;
		// Industry and city are sent as strings, while scale and nature are sent as ints.
		requestBean.positionIndustry = String.valueOf(industryId);
		requestBean.corpScale = scaleId;
		requestBean.corpQuality = natureId;
		requestBean.corpAddress = address;
		requestBean.corpIntro = intro;
		requestBean.corpCity = String.valueOf(cityId);

		LoginApi.improveCorpInfo(mContext, requestBean,
				new ResponseHandler<CompanyInfoResponseBean>() {

					@Override
					public void onSuccess(CompanyInfoResponseBean t) {

						// A code of 0 with data navigates on: entry types 4 and 5 go to
						// authorization choice and all others go to main. A code of 0 with null
						// data falls through to the generic "request failed" toast.
						if (t.code == 0 && t.data != null) {
							if (entryType != 4 && entryType != 5) {
								goMain();
							} else {
								goAuthorizeWayChoose();
							}
						} else if (t.code == 1) {
							if (t.data != null) {
								// The nested code separates incomplete data (1) from a failed save
								// (2); other values show nothing.
								switch (t.data.code) {
								case 1:
									ToastFactory
											.showToast(mContext, "请完整填写公司资料");
									break;
								case 2:
									ToastFactory
											.showToast(mContext, "保存公司信息失败");
									break;
								default:
									break;
								}
							}
						} else {
							ToastFactory.showToast(mContext, "请求失败");
						}
					}

					@Override
					public void onFailed(String error) {
						super.onFailed(error);

						ToastFactory.showToast(mContext,
								getString(R.string.system_error));
					}

					@Override
					public void onFinish() {
						closeLoadingDialog();
					}
				});
	}

	private void updateSaveButton() {
		saveButton.setEnabled(isFormComplete());
	}

	private void showIndustryDialog() {
		filterType = FilterType.Industry;
		showDictDialog(DictDialogType.SECONDARY_DICT_DIALOG, DictType.INDUSTRY,
				"公司行业", false);
	}

	private void showNatureDialog() {
		filterType = FilterType.Nature;
		showDictDialog(DictDialogType.SINGLE_DICT_DIALOG,
				DictType.NATURECOMPANY, "公司性质", false);
	}

	private void showScaleDialog() {
		filterType = FilterType.Scale;
		showDictDialog(DictDialogType.SINGLE_DICT_DIALOG,
				DictType.COMPANY_SCALE, "公司规模", false);
	}

	/**
	 * Finishing this screen removes it from the back stack, so pressing back does not return to
	 * the form.
	 */
	void goAuthorizeWayChoose() {
		Intent intent = new Intent();
		intent.setClass(mContext, AuthorizeWayChooseActivity.class);
		startActivity(intent);
		finish();
	}

	void goMain() {
		// Reports success to whichever activity started this one, before this screen finishes.
		setResult(Activity.RESULT_OK);
		Intent intent = new Intent(mContext, MainActivity.class);
		// With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
		// activities above it are closed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Only entry types 1 and 2 ask the main screen to continue into publishing a position.
		if (entryType == 1 || entryType == 2) {
			intent.putExtra("publishPosition", true);
		}
		startActivity(intent);
		finish();
	}

	private void showDictDialog(DictDialogType dictDialogType,
			DictType dictType, String title, boolean enableTwoLevelDict) {
		// init the dialog
		IDictDialog dictDialog = DictDialogFactory.create(dictDialogType,
				mContext, dictType);
		// Every caller passes false, so the extra show() call is skipped and showWithHeight
		// displays the dialog.
		if (enableTwoLevelDict) {
			dictDialog.show();
		}
		dictDialog.setTitle(title);
		dictDialog.showWithHeight(0);
		dictDialog
				.setUnitSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {

					@Override
					public void onUnitSelected(DictUnit unit) {
						// Routes the picked unit by filterType and stores both its id (for submit)
						// and its name (for display); Address and Intro are never set here, so
						// they fall to the default.
						switch (filterType) {
						case Industry:
							industryId = unit.id;
							industryText.setText(unit.name);
							updateSaveButton();
							break;
						case Scale:
							scaleId = unit.id;
							scaleText.setText(unit.name);
							updateSaveButton();
							break;
						case Nature:
							natureId = unit.id;
							natureText.setText(unit.name);
							updateSaveButton();
							break;
						default:
							break;
						}
					}
				});
		// The dialog is refreshed after the listener is attached.
		dictDialog.refresh();
	}
}
