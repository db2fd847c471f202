/*
 * An Android search screen whose one search bar drives either a candidate fragment or a talent
 * fragment, chosen by the intent's type extra and switchable from a dropdown popup. onCreate reads
 * the type, keyword and history extras, then builds the animations, views and fragments, and only
 * then wires the listeners, since every listener dereferences the fragment and view fields.
 * Typing, the keyboard's search action and taps on the field are forwarded to whichever fragment
 * is visible. The popup handler and the text watcher share searchType and searchText, and both
 * fragments stay attached and are only shown or hidden, so each keeps its own state.
 */
package com.cytavo.business.talentsearch.activity;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.talentsearch.SearchMenuPopup;
import com.cytavo.business.talentsearch.bean.response.TalentSearchHistroyResponseBean;
import com.cytavo.business.talentsearch.fragment.CandidateSearchFragment;
import com.cytavo.business.talentsearch.fragment.TalentSearchFragment;
import com.cytavo.official.ui.BaseActivity;
import com.cytavo.official.util.StringUtils;

public class SearchActivity extends BaseActivity {
	/** 搜索类型 */
	public static final String EXTRA_SEARCH_TYPE = "INTENT_SEARCH_TYPE";

	/** 用于初始化界面的字符串 */
	public static final String EXTRA_SEARCH_KEYWORD = "INTENT_SEARCH_KEYWORD";

	/** 人才搜索条件 Serializable */
	public static final String EXTRA_TALENT_HISTORY = "INTENT_SEARCH_TALENT_HISTORY";

	/** 候选人搜索 */
	public static final int TYPE_CANDIDATE = 5;

	/** 人才搜索 */
	public static final int TYPE_TALENT = 6;

	/**
	 * Set to this activity in onCreate and used to build the type popup.
	 */
	private Context context;
	private View typeLayout;
	private View typeButton;
	private SearchMenuPopup typePopup;
	private TextView typeText;
	private EditText searchEdit;
	private View cancelLayout;
	private ImageView deleteButton;
	private Animation rotateOutAnim;
	private Animation rotateInAnim;
	private FrameLayout fragmentContainer;
	private CandidateSearchFragment candidateFragment;
	private TalentSearchFragment talentFragment;
	private String initialKeyword;
	private TalentSearchHistroyResponseBean.SearchHistory talentHistory;
	/**
	 * searchText is the field's text with every space removed, refreshed on each edit; textLength
	 * is its length and decides whether the delete button shows.
	 */
	private int textLength = 0;
	private String searchText = "";
	/**
	 * Overwritten in onCreate from the intent, then changed only when another type is picked in
	 * the popup.
	 */
	private int searchType = TYPE_CANDIDATE;

	private void initViews() {
		typeLayout = findViewById(R.id.type_layout);
		typeButton = findViewById(R.id.type_btn);
		cancelLayout = findViewById(R.id.cancelLayout);
		deleteButton = (ImageView) findViewById(R.id.del_btn);
		typeText = (TextView) findViewById(R.id.type_tx);
		searchEdit = (EditText) findViewById(R.id.search_content);
		fragmentContainer = (FrameLayout) findViewById(R.id.fl_fragment_container);

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

		candidateFragment = (CandidateSearchFragment) getSupportFragmentManager().findFragmentByTag("candidate");
		talentFragment = (TalentSearchFragment) getSupportFragmentManager().findFragmentByTag("talent");
		// True only when both tagged fragments come back from the fragment manager, as after the
		// activity is recreated.
		boolean restored = candidateFragment != null && talentFragment != null;
		if (!restored) {
			candidateFragment = new CandidateSearchFragment();
			talentFragment = new TalentSearchFragment();
		}

		// Intent extras are handed to the talent fragment only on first creation, and only when a
		// keyword or a history entry was passed; putAll merges them into any arguments it already
		// has.
		if (!restored && !StringUtils.isEmpty(initialKeyword)) {
			Bundle talentSearchIntentExtras = getIntent().getExtras();
			if (talentFragment.getArguments() != null) {
				talentFragment.getArguments().putAll(talentSearchIntentExtras);
			} else {
				talentFragment.setArguments(talentSearchIntentExtras);
			}
		}

		if (!restored && talentHistory != null) {
			Bundle talentSearchIntentExtras = getIntent().getExtras();
			if (talentFragment.getArguments() != null) {
				talentFragment.getArguments().putAll(talentSearchIntentExtras);
			} else {
				talentFragment.setArguments(talentSearchIntentExtras);
			}
		}

		// Both fragments are created and attached once here, or taken back from the fragment
		// manager after recreation. Switching type later reuses these same instances, so each
		// keeps its own state.
		if (!restored) {
			fragmentTransaction.add(R.id.fl_fragment_container, talentFragment, "talent");
			fragmentTransaction.add(R.id.fl_fragment_container, candidateFragment, "candidate");
		}
		// This add transaction is committed before the show/hide one below, so the fragments are
		// attached when their visibility is set.
		fragmentTransaction.commit();

		// For example, a type extra of 6 shows the talent fragment and hides the candidate one.
		if (searchType == TYPE_CANDIDATE) {
			getSupportFragmentManager().beginTransaction().show(candidateFragment).hide(talentFragment).commit();
		} else if (searchType == TYPE_TALENT) {
			getSupportFragmentManager().beginTransaction().show(talentFragment).hide(candidateFragment).commit();
		}

		// Sets the type label, the hint and the popup tab to match searchType.
		updateSearchType(searchType);
	}

	private void setListeners() {
		cancelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchEdit.setText("");
			}
		});

		typeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard();

				showTypePopup();
			}
		});

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// On the keyboard's search key the text is trimmed and the cursor is placed at the
				// trimmed length. The candidate fragment gets applyKeyword, the talent fragment
				// searchKeyword, and returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideKeyboard();
					String keyword = searchEdit.getText().toString().trim();
					searchEdit.setSelection(keyword.length());
					if (candidateFragment.isVisible()) {
						candidateFragment.applyKeyword(keyword);
					} else if (talentFragment.isVisible()) {
						talentFragment.searchKeyword(keyword);
					}
					return true;
				}
				return false;
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// For example "a b " becomes "ab" with length 2, which shows the delete button;
				// text made only of spaces gives length 0 and hides it. The fragments still
				// receive the raw Editable.
				searchText = s.toString().replace(" ", "");
				textLength = searchText.length();

				if (textLength > 0) {
					deleteButton.setVisibility(View.VISIBLE);
				} else {
					deleteButton.setVisibility(View.GONE);
				}

				if (candidateFragment.isVisible()) {
					candidateFragment.afterTextChanged(s);
				} else if (talentFragment.isVisible()) {
					talentFragment.afterTextChanged(s);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});

		// Tapping the field while the talent fragment is visible asks it for suggestions on the
		// trimmed text.
		searchEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (talentFragment.isVisible()) {
					String keyword = searchEdit.getText().toString().trim();
					talentFragment.requestSuggest(keyword);
				}
			}
		});
	}

	private void initAnimations() {
		// Both animations turn the view 90 degrees about its centre over 250 ms and keep the final
		// angle.
		rotateOutAnim = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateOutAnim.setInterpolator(new LinearInterpolator());
		rotateOutAnim.setDuration(250);
		rotateOutAnim.setFillAfter(true);

		rotateInAnim = new RotateAnimation(-90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateInAnim.setInterpolator(new LinearInterpolator());
		rotateInAnim.setDuration(250);
		rotateInAnim.setFillAfter(true);
	}

	private void showTypePopup() {
		// The popup is built once, on first use; its tab is set here at creation, and
		// updateSearchType keeps it in step after later switches.
		if (typePopup == null) {
			typePopup = new SearchMenuPopup(context, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.tv_candidate:
						// Switching happens only when the picked type differs from the current
						// one. The candidate fragment then searches the space-stripped text at
						// once, while the talent fragment only has the keyword set. The menu is
						// dismissed in every case.
						if (searchType != TYPE_CANDIDATE) {
							searchType = TYPE_CANDIDATE;
							updateSearchType(searchType);
							getSupportFragmentManager().beginTransaction().show(candidateFragment).hide(talentFragment).commit();
							candidateFragment.searchKeyword(searchText);
						}
						break;

					case R.id.tv_talent:
						if (searchType != TYPE_TALENT) {
							searchType = TYPE_TALENT;
							updateSearchType(searchType);
							getSupportFragmentManager().beginTransaction().show(talentFragment).hide(candidateFragment).commit();
							talentFragment.setKeyword(searchText);
						}
						break;

					default:
						break;
					}

					typePopup.dismissMenu();
				}
			});

			switch (searchType) {
			case TYPE_CANDIDATE:
				typePopup.selectTab(0);
				break;

			case TYPE_TALENT:
				typePopup.selectTab(1);
				break;

			default:
				break;
			}

			typePopup.showAsDropDown(typeLayout, 0, 0);// posX, posY
		} else {
			typePopup.showAsDropDown(typeLayout, 0, 0);// posX, posY
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		setContentView(R.layout.djb_activity_search_main);

		// Falls back to TYPE_CANDIDATE when the extra is missing.
		searchType = getIntent().getIntExtra(EXTRA_SEARCH_TYPE, TYPE_CANDIDATE);
		initialKeyword = getIntent().getStringExtra(EXTRA_SEARCH_KEYWORD);
		talentHistory = (TalentSearchHistroyResponseBean.SearchHistory) getIntent()
				.getSerializableExtra(EXTRA_TALENT_HISTORY);

		// The extras must be read before initViews, which uses initialKeyword and talentHistory to
		// decide the talent fragment's arguments.
		initAnimations();
		initViews();
		setListeners();
	}

	/**
	 * Returns the field found in initViews, so it is null before onCreate has run.
	 */
	public EditText getSearchEdit() {
		return searchEdit;
	}

	/**
	 * Does nothing when no input method service is returned, no view has focus, or the focused
	 * view has no window token.
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
		if (null != imm) {
			View curFocusView = getCurrentFocus();
			if (curFocusView == null) {
				return;
			}

			IBinder windowToken = curFocusView.getWindowToken();
			if (windowToken == null) {
				return;
			}

			imm.hideSoftInputFromWindow(windowToken, 0);
		}
	}

	/**
	 * The parameter shadows the field; only the talent branch writes the field back, and values
	 * other than 5 or 6 change nothing.
	 */
	private void updateSearchType(int searchType) {
		switch (searchType) {
		case TYPE_CANDIDATE:
			typeText.setText("候选人");
			searchEdit.setHint("输入姓名或职位名搜索候选人");
			if (typePopup != null) {
				typePopup.selectTab(0);
			}
			break;

		case TYPE_TALENT:
			this.searchType = TYPE_TALENT;
			typeText.setText("人才搜索");
			searchEdit.setHint("输入职位、公司、学校或专业名搜人才");
			if (typePopup != null) {
				typePopup.selectTab(1);
			}
			break;
		}
	}
}
