/*
 * Runs a two-page login screen inside a ViewPager. Page 0 logs in with a phone number and a texted
 * captcha, and page 1 logs in with a phone number or email plus a password. onCreate builds every
 * view through initViews, which fills the view fields, pre-fills the last account and sets the
 * initial button states. After that, setListeners wires the tabs, text watchers, editor actions
 * and keyboard animation onto those fields. Each login path validates the account and checks the
 * agreement box before handing off to LoginHelper. Captcha requests go through sendLoginCaptcha,
 * and an unregistered account leads to CytavoRegister started for a result.
 */
package com.cytavo.business.login.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import app.stack.ActivityStack;
import app.database.AppPrefs;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.gxb.AgreementViewHolder;
import com.cytavo.business.gxb.PrivacyProtocolDialog;
import com.cytavo.business.login.bean.SendLoginCaptchaRequestBean;
import com.cytavo.business.login.bean.SendLoginCaptchaResponseBean;
import com.cytavo.business.i.LoginApi;
import com.cytavo.business.i.LoginHelper;
import com.cytavo.business.login.pager.LoginPagerAdapter;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.DensityUtils;
import com.cytavo.official.util.LogoutHelper;
import com.cytavo.official.util.SoftKeyboardDetector;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CustomAutoCompleteTextView;
import com.cytavo.official.widget.ToastFactory;

import java.util.ArrayList;

public class CytavoLogin extends BaseCustomTitleActivity {

	// view pager
	private View quickLoginView;
	/**
	 * Inflated without a parent in initViews; pageViews holds the quick page at index 0 and this
	 * page at index 1.
	 */
	private View normalLoginView;
	// tab
	private TextView quickLoginTab;
	/**
	 * Clicking a tab only moves the pager; the text colours follow afterwards through
	 * onPageSelected.
	 */
	private TextView normalLoginTab;
	// tabline
	private ImageView tabLine;
	// tabline宽度
	private int tabWidth;
	// view pager view列表
	private ArrayList<View> pageViews = new ArrayList<View>();

	// view pager view
	private ViewPager viewPager;
	// root view
	private RelativeLayout rootView;
	// agreement view holder
	private AgreementViewHolder quickAgreement;
	/**
	 * Handlers skip the agreement check when these are null, but initViews assigns both before
	 * setListeners attaches any handler.
	 */
	private AgreementViewHolder normalAgreement;
	// logo
	private ImageView logoView;

	// 快速登录
	private CustomAutoCompleteTextView quickAccount;
	private EditText quickAuthCode;
	private ImageView quickAccountClear;
	private ImageView quickAuthCodeClear;
	/**
	 * Enabled only while quickAccount is non-empty; after a successful send it is handed to
	 * LoginHelper.startResendCountdown together with quickAuthCode.
	 */
	private TextView authCodeButton;
	private Button quickLoginButton;
	// 普通登录
	private CustomAutoCompleteTextView normalAccount;
	private ImageView normalAccountClear;
	private ImageView normalPasswordClear;
	private EditText normalPassword;
	private ImageView passwordVisibilityToggle;
	private TextView forgetPassView;
	private Button normalLoginButton;

	/**
	 * Starts false, so the first tap on the eye icon reveals the password and the next tap masks
	 * it again.
	 */
	private boolean passwordVisible = false;

	/**
	 * Request code for CytavoRegister; onActivityResult closes this screen when that flow returns
	 * RESULT_OK.
	 */
	public static final int REQUEST_REGISTER = 10;

	/**
	 * Overwritten with the page index in onPageSelected; onPageScrolled reads it to decide which
	 * margin formula places the tab line.
	 */
	private int selectedTab = 1;// 选择tab

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Opened for captcha response codes 5 and 6. The positive button dismisses the dialog and
	 * opens registration pre-filled with the account that was rejected. Any exception while
	 * building or showing the dialog is printed and swallowed, so the login screen stays usable.
	 */
	private void showNotRegisteredDialog(final String account) {
		try {
			final CustomDialog dialog = new CustomDialog(this);
			dialog.setTitle("该帐号未注册，请先注册");
			dialog.setPositiveButton("去注册", new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					startRegister(account);
				}
			});
			dialog.setNegativeButton("取消 ", new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both conditions must hold, so a cancelled registration leaves the user on the login
		// screen.
		if (resultCode == RESULT_OK && requestCode == REQUEST_REGISTER) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djb_activity_login);
		ActivityStack.getInstance().addSecondary(this);
		LogoutHelper.logout(mContext, true);
		setSwipeBackEnable(false);
		// initViews must run before setListeners, because every listener dereferences view fields
		// that initViews assigns.
		initViews();
		setListeners();

		// Runs after the views exist, so the dialog appears over a fully built screen.
		showFirstLaunchDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private int checkNormalAccount() {
		String account = normalAccount.getText().toString().trim();
		if (StringUtils.isEmpty(account)) {
			ToastFactory.showToast(mContext, "请填写手机号或邮箱");
			return -1;
		}
		if (StringUtils.isEmail(account)) {
			return 0;
		}
		if (!StringUtils.isPhoneNumber(account)) {
			ToastFactory.showToast(mContext, "请输入正确的手机号");
			return -1;
		} else {
			return 1;
		}
	}

	/**
	 * Accepts phone numbers only and returns 1 or -1. There is no separate empty-input message, so
	 * an empty field is judged by isPhoneNumber alone.
	 */
	private int checkQuickAccount() {
		String account = quickAccount.getText().toString().trim();
		if (!StringUtils.isPhoneNumber(account)) {
			ToastFactory.showToast(mContext, "请输入正确的手机号");
			return -1;
		}
		return 1;
	}

	/**
	 * Called from initViews before setListeners, so the text watchers are not attached yet and do
	 * not react to the setText calls below. The button states are therefore set by hand here. Only
	 * disabling happens at this point; buttons for pre-filled fields keep their layout state until
	 * the first edit.
	 */
	private void updateInputState() {
		String lastAccount = AppPrefs.getInstance(mContext).getLastUserAccount();
		if (!StringUtils.isEmpty(lastAccount)) {
			// The quick page needs a phone number, so a stored email pre-fills only the normal
			// page.
			if (!StringUtils.isEmail(lastAccount)) {
				quickAccount.setText(lastAccount);
				quickAccount.setSelection(quickAccount.getText().length());
			}
			normalAccount.setText(lastAccount);

			normalAccount.setSelection(normalAccount.getText().length());
		}

		if (StringUtils.isEmpty(quickAccount.getText().toString().trim())) {
			authCodeButton.setEnabled(false);
		}
		// The quick login needs both the phone number and the captcha; with a pre-filled number
		// and an empty code, the button still starts disabled.
		if (StringUtils.isEmpty(quickAccount.getText().toString().trim())
				|| StringUtils.isEmpty(quickAuthCode.getText().toString().trim())) {
			quickLoginButton.setEnabled(false);
		}

		if (StringUtils.isEmpty(normalAccount.getText().toString().trim())
				|| StringUtils.isEmpty(normalPassword.getText().toString().trim())) {
			normalLoginButton.setEnabled(false);
		}
	}

	/**
	 * Attaches every handler to the fields assigned in initViews. Button enablement is kept in
	 * step with the input fields by the text watchers below.
	 */
	private void setListeners() {
		quickLoginTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 0 is the quick page because initViews adds it to pageViews first.
				viewPager.setCurrentItem(0);
			}
		});

		normalLoginTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});

		viewPager.addOnPageChangeListener(new OnPageChangeListener() {
			// Clears both tabs to the hint colour so that only the selected tab keeps the
			// highlight colour.
			private void resetTabColors() {
				quickLoginTab.setTextColor(getResources().getColor(R.color.text_color_hint));
				normalLoginTab.setTextColor(getResources().getColor(R.color.text_color_hint));
			}

			@Override
			public void onPageSelected(int position) {
				resetTabColors();
				switch (position) {
				case 0:
					quickLoginTab.setTextColor(getResources().getColor(R.color.title_bg));
					break;
				case 1:
					normalLoginTab.setTextColor(getResources().getColor(R.color.title_bg));
					break;
				}
				selectedTab = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (selectedTab == 0 && position == 0) {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
					lp.leftMargin = (int) (selectedTab * tabWidth + tabWidth * positionOffset);
					tabLine.setLayoutParams(lp);
				} else if (selectedTab == 1 && position == 0) {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
					lp.leftMargin = (int) (selectedTab * tabWidth + tabWidth * (positionOffset - 1));
					tabLine.setLayoutParams(lp);
				} else if (selectedTab == 1 && position == 1) {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
					lp.leftMargin = (int) (selectedTab * tabWidth + tabWidth * positionOffset);
					tabLine.setLayoutParams(lp);
				} else if (selectedTab == 2 && position == 1) {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
					lp.leftMargin = (int) (selectedTab * tabWidth + tabWidth * (positionOffset - 1));
					tabLine.setLayoutParams(lp);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		authCodeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a result of 1 sends a request; type 1 makes sendLoginCaptcha put the
				// account into the phone-number field.
				if (checkQuickAccount() == 1) {
					sendLoginCaptcha(1, quickAccount.getText().toString().trim());
				}
			}
		});

		quickLoginButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The captcha itself is not validated here; the button is reachable only while
				// both fields are non-empty, through the text watchers.
				if (checkQuickAccount() != -1) {
					if (quickAgreement != null && !quickAgreement.agreeCheckBox.isChecked()) {
						ToastFactory.showToast(mContext, "请阅读并同意相关协议");
						return;
					}
					// Both values are trimmed, so surrounding spaces typed by the user never reach
					// LoginHelper.
					LoginHelper.loginWithCaptcha(getBaseActivity(), quickAccount.getText().toString().trim(), quickAuthCode
							.getText().toString().trim());
				}
			}
		});

		quickAccountClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				quickAccount.setText("");
			}
		});

		
		// Swaps between masked and plain text. The cursor is moved back to the end after each swap
		// so that typing continues after the last character. The closed-eye icon marks the masked
		// state.
		passwordVisibilityToggle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText passwordEditText = normalPassword;
				if (passwordVisible) {
					passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
					passwordEditText.setSelection(passwordEditText.getText().toString().length());
					passwordVisibilityToggle.setImageResource(R.drawable.icon_login_eyes_closed);
					passwordVisible = false;
				} else {
					passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					passwordEditText.setSelection(passwordEditText.getText().toString().length());
					passwordVisibilityToggle.setImageResource(R.drawable.icon_login_eyes_normal);
					passwordVisible = true;
				}
			}
		});

		quickAuthCodeClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				quickAuthCode.setText("");
			}
		});


		forgetPassView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startFindPass();
			}
		});

		normalLoginButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkNormalAccount() != -1) {
					if (normalAgreement != null && !normalAgreement.agreeCheckBox.isChecked()) {
						ToastFactory.showToast(mContext, "请阅读并同意相关协议");
						return;
					}
					LoginHelper.loginWithPassword(getBaseActivity(), normalAccount.getText().toString().trim(), normalPassword
							.getText().toString().trim());
				}
			}
		});

		normalAccountClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				normalAccount.setText("");
			}
		});

		normalPasswordClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				normalPassword.setText("");
			}
		});

		// quick login //////////////////////////////////////////////
		quickAccount.setNextFocus(quickAuthCode);
		// Routing focus through performClick makes focus arriving from the keyboard's next action
		// also show the cursor, via the click handler below.
		quickAccount.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					quickAccount.performClick();
				}
			}
		});
		quickAccount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				quickAccount.setCursorVisible(true);
			}
		});
		quickAccount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty input hides the clear icon and disables both the captcha and login
				// buttons. Here s is empty, so the inner length check always selects the
				// visible-cursor branch.
				if (TextUtils.isEmpty(s)) {
					quickAccountClear.setVisibility(View.GONE);
					authCodeButton.setEnabled(false);
					quickLoginButton.setEnabled(false);
					if (quickAccount.getText().toString().trim().length() <= 0) {
						quickAccount.setCursorVisible(true);
					} else {
						quickAccount.setCursorVisible(false);
					}
				} else {
					// Whitespace-only input still counts as non-empty here and enables the captcha
					// button; checkQuickAccount trims the value later and rejects it.
					quickAccountClear.setVisibility(View.VISIBLE);
					authCodeButton.setEnabled(true);
					quickAccount.setCursorVisible(true);
					if (!StringUtils.isEmpty(quickAuthCode.getText().toString().trim())) {
						quickLoginButton.setEnabled(true);
					}
				}
			}
		});

		quickAuthCode.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					quickAuthCode.performClick();
				}
			}
		});

		quickAuthCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				quickAuthCode.setCursorVisible(true);
			}
		});

		// Mirrors the quick login button for the keyboard's Go action. When the agreement is
		// unchecked it returns false, so the action is not consumed. A failed account check still
		// returns true after its toast.
		quickAuthCode.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO) {
					if (checkQuickAccount() != -1) {
						if (quickAgreement != null && !quickAgreement.agreeCheckBox.isChecked()) {
							ToastFactory.showToast(mContext, "请阅读并同意相关协议");
							return false;
						}
						LoginHelper.loginWithCaptcha(getBaseActivity(), quickAccount.getText().toString().trim(),
								quickAuthCode.getText().toString().trim());
					}
					return true;
				}
				return false;
			}
		});

		quickAuthCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The login button needs both fields filled, so clearing the code disables it
				// whatever the account holds.
				if (TextUtils.isEmpty(s)) {
					quickLoginButton.setEnabled(false);
					quickAuthCodeClear.setVisibility(View.GONE);
				} else {
					quickAuthCodeClear.setVisibility(View.VISIBLE);
					if (!StringUtils.isEmpty(quickAccount.getText().toString().trim())) {
						quickLoginButton.setEnabled(true);
					}
				}

			}
		});
		// normal login //////////////////////////////////////////////
		normalAccount.setNextFocus(normalPassword);
		normalAccount.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					normalAccount.performClick();
				}
			}
		});
		normalAccount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				normalAccount.setCursorVisible(true);
			}
		});

		// Same rules as the quick account watcher, but this page has no captcha button to toggle.
		normalAccount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					normalAccountClear.setVisibility(View.GONE);
					normalLoginButton.setEnabled(false);
					if (normalAccount.getText().toString().trim().length() <= 0) {
						normalAccount.setCursorVisible(true);
					} else {
						normalAccount.setCursorVisible(false);
					}
				} else {
					normalAccountClear.setVisibility(View.VISIBLE);
					normalAccount.setCursorVisible(true);
					if (!StringUtils.isEmpty(normalPassword.getText().toString().trim())) {
						normalLoginButton.setEnabled(true);
					}
				}
			}
		});

		normalPassword.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					normalPassword.performClick();
				}
			}
		});
		normalPassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				normalPassword.setCursorVisible(true);
			}
		});

		normalPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Mirrors the captcha watcher: the login button is enabled only when both the
				// password and the account are non-empty.
				if (TextUtils.isEmpty(s)) {
					normalLoginButton.setEnabled(false);
					normalPasswordClear.setVisibility(View.GONE);
				} else {
					normalPasswordClear.setVisibility(View.VISIBLE);
					if (!StringUtils.isEmpty(normalAccount.getText().toString().trim())) {
						normalLoginButton.setEnabled(true);
					}
				}

			}
		});

		// Keyboard Go on the password field follows the same checks as normalLoginButton,
		// including returning false when the agreement is unchecked.
		normalPassword.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO) {
					if (checkNormalAccount() != -1) {
						if (normalAgreement != null && !normalAgreement.agreeCheckBox.isChecked()) {
							ToastFactory.showToast(mContext, "请阅读并同意相关协议");
							return false;
						}
						LoginHelper.loginWithPassword(getBaseActivity(), normalAccount.getText().toString().trim(),
								normalPassword.getText().toString().trim());
					}
					return true;
				}
				return false;
			}
		});

		// shift the root view up while the soft keyboard is shown
		new SoftKeyboardDetector(rootView).addListener(new SoftKeyboardDetector.KeyboardListener() {
			@Override
			public void onShown(int keyboardHeight) {
				// Shifts the whole root up by 130 dp, converted to pixels, over 300 ms so the
				// inputs stay visible above the keyboard.
				ObjectAnimator translationY = ObjectAnimator.ofFloat(rootView, "TranslationY",
						DensityUtils.dp2px(mContext, -130.0F));
				translationY.setDuration(300).start();
			}

			@Override
			public void onHidden() {
				// Animates back to a translation of zero, undoing the shift from onShown.
				ObjectAnimator translationY = ObjectAnimator.ofFloat(rootView, "TranslationY",
						DensityUtils.dp2px(mContext, 0.0F));
				translationY.setDuration(300).start();
			}
		});

	}

	/**
	 * Looks views up inside the inflated page rather than the activity. Both pages use the same
	 * ids btn_login and btn_to_register, so the lookup must be scoped to this page to get its own
	 * button.
	 */
	private void initNormalViews() {
		normalAccount = (CustomAutoCompleteTextView) normalLoginView.findViewById(R.id.et_normal_login_account);
		normalPassword = (EditText) normalLoginView.findViewById(R.id.et_normal_login_password);
		normalAccountClear = (ImageView) normalLoginView.findViewById(R.id.iv_normal_login_account_clear);
		normalPasswordClear = (ImageView) normalLoginView.findViewById(R.id.iv_normal_login_password_clear);
		passwordVisibilityToggle = (ImageView) normalLoginView.findViewById(R.id.iv_password_visibility);
		forgetPassView = (TextView) normalLoginView.findViewById(R.id.tv_forget_pass);
		normalLoginButton = (Button) normalLoginView.findViewById(R.id.btn_login);

		// The register link on this page opens registration with no pre-filled account.
		normalLoginView.findViewById(R.id.btn_to_register).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goToRegister();
			}
		});
	}

	/**
	 * Lookups are scoped to quickLoginView for the same reason as in initNormalViews, because the
	 * ids btn_login and btn_to_register repeat across both pages.
	 */
	private void initQuickViews() {
		quickAccount = (CustomAutoCompleteTextView) quickLoginView.findViewById(R.id.et_quick_login_account);
		quickAuthCode = (EditText) quickLoginView.findViewById(R.id.et_quick_login_auth_code);
		quickAccountClear = (ImageView) quickLoginView.findViewById(R.id.iv_quick_login_account_clear);
		quickAuthCodeClear = (ImageView) quickLoginView.findViewById(R.id.iv_quick_login_auth_code_clear);
		authCodeButton = (TextView) quickLoginView.findViewById(R.id.tv_quick_login_get_auth_code);
		quickLoginButton = (Button) quickLoginView.findViewById(R.id.btn_login);

		quickLoginView.findViewById(R.id.btn_to_register).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goToRegister();
			}
		});
	}

	/**
	 * Builds the screen in dependency order: activity-level views first, then both pages and their
	 * fields. Next come the tab line width, the agreement holders and the adapter, and finally the
	 * pre-filled input state.
	 */
	private void initViews() {
		rootView = (RelativeLayout) findViewById(R.id.rl_root_view);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		logoView = (ImageView) findViewById(R.id.iv_login_logo);
		quickLoginView = inflater.inflate(R.layout.view_quick_login, null);
		normalLoginView = inflater.inflate(R.layout.view_normal_login, null);

		quickLoginTab = (TextView) findViewById(R.id.tv_quick_login_tab);
		normalLoginTab = (TextView) findViewById(R.id.tv_normal_login_tab);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		tabLine = (ImageView) findViewById(R.id.iv_tabline);

		initQuickViews();
		initNormalViews();

		setupTabLine();

		// Each holder is built from its own page, so the two agreement checkboxes are independent
		// and each login path checks only its own.
		normalAgreement = new AgreementViewHolder(normalLoginView);
		quickAgreement = new AgreementViewHolder(quickLoginView);
		// This insertion order defines the page indices used by the tab clicks, onPageSelected and
		// onPageScrolled.
		pageViews.add(quickLoginView);
		pageViews.add(normalLoginView);
		viewPager.setAdapter(new LoginPagerAdapter(pageViews));
		viewPager.setCurrentItem(0);
		updateInputState();
	}

	/**
	 * Sizes the tab line to half the screen width using integer division, so 1080 px gives 540 and
	 * 1081 px also gives 540. The result is stored in tabWidth for onPageScrolled.
	 */
	private void setupTabLine() {
		// 初始化滑动图标
		Display currDisplay = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		currDisplay.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		tabWidth = screenWidth / 2;
		ViewGroup.LayoutParams lp = tabLine.getLayoutParams();
		lp.width = tabWidth;
		tabLine.setLayoutParams(lp);
	}

	/**
	 * 第一次启动弹框
	 */
	private void showFirstLaunchDialog() {
		// The flag is stored as soon as the dialog is shown, so later launches skip the dialog
		// however this one is closed.
		if (!AppPrefs.getInstance(CytavoLogin.this).isAppPrivacyDialogShow()) {
			PrivacyProtocolDialog dialog = new PrivacyProtocolDialog(CytavoLogin.this);
			dialog.show();
			AppPrefs.getInstance(CytavoLogin.this).setAppPrivacyDialogShow(true);
		}

	}

	/**
	 * account may be null when the call comes from goToRegister; the extra is added either way.
	 */
	void startRegister(String account) {
		Intent intent = new Intent(mContext, CytavoRegister.class);
		intent.putExtra("account", account);
		startActivityForResult(intent, REQUEST_REGISTER);
	}

	/**
	 * Opens the info screen with entry value 2 and closes login, so back navigation does not
	 * return here.
	 */
	void startCompleteInfo() {
		Intent intent = new Intent();
		intent.setClass(mContext, CompleteRecruitInfoActivity.class);
		intent.putExtra("CompleteInfoEntry", 2);
		startActivity(intent);
		finish();
	}

	void startFindPass() {
		Intent intent = new Intent(mContext, FindPassActivity.class);
		startActivity(intent);
	}

	/**
	 * Sets RESULT_OK for whatever started this screen before switching to MainActivity and
	 * closing.
	 */
	void goMain() {
		setResult(RESULT_OK);
		Intent intent = new Intent();
		intent.setClass(mContext, MainActivity.class);
		startActivity(intent);
		finish();
	}

	void goToRegister() {
		startRegister(null);
	}

	/**
	 * type 0 fills the email and type 1 fills the phone number; any other type sends a request
	 * with neither set. An empty account returns before the loading dialog appears, so no dialog
	 * is left open.
	 */
	private void sendLoginCaptcha(int type, final String account) {
		if (StringUtils.isEmpty(account)) {
			return;
		}
		showLoadingDialog();
		SendLoginCaptchaRequestBean sendLoginCaptchaRequestBean = new SendLoginCaptchaRequestBean();
		if (type == 0) {
			sendLoginCaptchaRequestBean.setEmail(account);
		} else if (type == 1) {
			sendLoginCaptchaRequestBean.setPhoneNumber(account);
		}
		LoginApi.sendLoginCaptcha(mContext, sendLoginCaptchaRequestBean, new ResponseHandler<SendLoginCaptchaResponseBean>() {

			@Override
			public void onSuccess(SendLoginCaptchaResponseBean responseBean) {
				closeLoadingDialog();
				// Codes 0 to 6 each have a reaction; any other code closes the loading dialog
				// without showing anything.
				switch (responseBean.code) {
				case 0:
					// On code 0, the countdown takes over the captcha button and code field.
					LoginHelper.startResendCountdown(quickAuthCode, authCodeButton);
					ToastFactory.showToast(mContext, getResources().getString(R.string.send_code_successfully));
					break;
				case 1:
					ToastFactory.showToast(mContext, getResources().getString(R.string.send_too_many_times));
					break;
				case 2:
					ToastFactory.showToast(mContext, getResources().getString(R.string.send_error));
					break;
				case 3:
					ToastFactory.showToast(mContext, getResources().getString(R.string.phone_number_error));
					break;
				case 4:
					ToastFactory.showToast(mContext, getResources().getString(R.string.email_error));
					break;
				// Codes 5 and 6 both lead to the register offer for the same account.
				case 5:
					showNotRegisteredDialog(account);
					break;
				case 6:
					showNotRegisteredDialog(account);
					break;
				default:
					break;
				}
			}

			@Override
			public void onFailed(String message) {
				super.onFailed(message);
				// Shows one generic message, whatever text the failure carries.
				ToastFactory.showToast(mContext, getString(R.string.system_error));
			}

			@Override
			public void onFinish(){
				super.onFinish();
				// Closes the loading dialog on the failure path too; onSuccess has already closed
				// it once on the success path.
				closeLoadingDialog();
			}
		});
	}
}
