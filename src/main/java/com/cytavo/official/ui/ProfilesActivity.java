/*
 * Shows the signed-in user's own profile and keeps it in step with the server and local storage.
 * getProfileDetail fetches the profile and posts the outcome to mHandler. The success branch fills
 * skill tags, the ability pie chart, appraisals, HR job rows and the work and education lists. It
 * then writes the user to the local database and calls loadUserInfo to cache the bean and fill the
 * header. Broadcasts, EventBus events, activity results and pull-to-refresh all lead back to
 * getProfileDetail, while flags such as visitorFlag and newCommentFlag carry state into onResume.
 */
package com.cytavo.official.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.EndorseUserListAdapter;
import com.cytavo.official.bean.AbilityBean;
import com.cytavo.official.bean.AppraiseExpAllResponseBean;
import com.cytavo.official.bean.AppraiseInviteShareRequestBean;
import com.cytavo.official.bean.AppraiseInviteShareResponseBean;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.EndorserTagListRequestBean;
import com.cytavo.official.bean.EndorserTagListResponseBean;
import com.cytavo.official.bean.NewAppraiseCountResponseBean;
import com.cytavo.official.bean.ProfileDetailBean;
import com.cytavo.official.bean.ProfileJobsBean;
import com.cytavo.official.bean.SimpleAppraiseBean;
import com.cytavo.official.bean.SimpleExperience;
import com.cytavo.official.bean.SkillTagBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.bean.WorkAndEdu;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.eventbus.BaseProfileModifiedEvent;
import com.cytavo.official.eventbus.RefreshMyReceived;
import com.cytavo.official.eventbus.RefreshProfileEvent;
import com.cytavo.official.eventbus.ResumeChangedEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.umeng.UMUtil;
import com.cytavo.official.util.BitmapUtils;
import com.cytavo.official.util.DensityUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.TimeTools;
import com.cytavo.official.widget.ChoiceJingliDialog;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.CustomResDialog;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullableScrollView;
import com.cytavo.official.widget.tagview.TagListView;
import com.cytavo.util.view.RefreshLayoutListView;
import com.cytavo.util.view.RefreshLayoutT;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Serves as the click listener for the header views registered in findView. Other views get their
 * own anonymous listeners, set in initListener, the update methods and the handler.
 */
public class ProfilesActivity extends BaseCustomTitleActivity implements View.OnClickListener {

	/**
	 * Message codes for mHandler. The getProfileDetail callbacks post FIND_USER_SUCCESS or
	 * FIND_USER_FAILED, and the broadcast receiver posts UPDATA_USERINFO. handleMessage switches
	 * on these codes; a code with no case reaches default and does nothing.
	 */
	private final int MSG_ID_SHOW_DIALOG = 2004;
	private final int UPDATA_USERINFO = 2005;
	private final int UPDATA_USER_OTHERINFO = 2655;
	private final int MSG_ID_UPDATE_INFO_FAILED = 2755;
	private final int MSG_ID_DISMISS_DIALOG = 2007;
	private final int MSG_ID_FIND_USER_SUCCESS = 2010;
	private final int MSG_ID_FIND_USER_FAILED = 2011;

	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private LinearLayout baseinfoLayout;
	private RelativeLayout layout_recent_visitor;
	/**
	 * Set when the visitor list is opened. onResume consumes it once, swapping the recent-visitor
	 * badge for the total count after the user comes back.
	 */
	private boolean visitorFlag;

	private CircleImageView mImgAvatar;
	private TextView mNameTitle, tv_title, tv_newAppraises, tv_marks, tv_gender, tv_location, tv_recent_visitor,
			tv_total_visitor, tv_work_exp_edit, tv_edu_exp_edit, work_exp_position_name;
	private TextView tv_workExperience, tv_education, tv_introduce_myself;
	private ImageView iv_bg_mask, iv_gender, iv_education, iv_workExperience;
	private ImageView add_attention_btn;
	/**
	 * Flipped by each UPDATA_USERINFO message. It picks the edit or save background for
	 * add_attention_btn whenever that view is non-null.
	 */
	private boolean editTag;
	private LinearLayout share_layout, ll_back, work_exp_layout, edu_exp_layout, ll_position;
	/**
	 * Latest profile whose response code was 0. Only interpret replaces it; click handlers,
	 * share() and the handler's success branch read it. It stays null until the first successful
	 * load.
	 */
	private ProfileDetailBean mProfileDetailBean;

	private RelativeLayout rl_photo, profile_layout, rl_base_info, layout_title, load_error_layout, rl_new_comment;
	/**
	 * Set to true by the broadcast receiver and back to false on each successful load.
	 */
	private boolean isUpdateImg = false;
	private LinearLayout layout_work_experience;
	private LinearLayout layout_edu_experience;
	/**
	 * Raised before opening any screen where appraisals can be read. If the new-appraisal badge is
	 * still visible when the user returns, onResume reloads only its count.
	 */
	private boolean newCommentFlag;

	private ChoiceJingliDialog choiceJingliDialog;

	/**
	 * Tags from the last successful load. updateSkillTagsViewLayout treats null and an empty list
	 * the same way and shows the placeholder.
	 */
	List<SkillTagBean> mSkillTags;
	private Preferences mPreferences;
	/**
	 * Request code for the skill tag editor. onActivityResult reloads the profile only when the
	 * editor returns RESULT_OK with the refresh extra set to true.
	 */
	public static final int REQ_CODE_EDIT_TAG = 10001;
	boolean isExtended;

	int maxLine = 2;
	View layoutSkillTags, layoutNoTags, layoutAbility, layoutEvaluates;
	View tvNoAbility, tvNoEvaluate;
	TextView tvAddTag, tvEdit, btn_add_ability, tv_evaluate_count, btn_add_evaluate, tv_ability_count;
	ImageView ivMore;
	TagListView mTagListView;

	private RelativeLayout layout_profile_header;
	private PullableScrollView scrollView;
	private PullToRefreshLayout refresh_layout;

	ViewGroup layoutAbilityContainer, layoutEvaluateContainer;
	PieChartView mChartView;
	PieChartData data;
	EndorserTagListResponseBean.EndorserTagListBean mEndorserTagList;
	EndorseUserListAdapter mEndorserAdapter;
	/**
	 * Next endorser page to request. It starts at 1, goes up by one after each page that is not
	 * the last, and goes back to 1 when the endorser dialog closes. Example: a first page that is
	 * not the last sets it to 2, so scrolling to the bottom asks for page 2.
	 */
	int mEndorserNextPage = 1;
	RefreshLayoutListView swipe_container;
	/**
	 * Copied from the profile id in the success branch. That happens before loadUserInfo
	 * overwrites the bean's id with 1, so this field holds the id from the response.
	 */
	int ownerId;
	/**
	 * Eight names, listed in the same slot order as the eight colors below.
	 */
	String[] abilityNames = new String[] { "团队意识", "学习能力", "意志力", "执行能力", "专业技能", "沟通能力", "管理能力", "创造能力" };
	/**
	 * Slice colors picked by slice position in updateAbilityLayouts. The i-th score gets the i-th
	 * color whatever its rank.
	 */
	String[] abilityColors = new String[] { "#84cff6", "#71bb6d", "#a8e186", "#0ca9ee", "#f35a9e", "#e7ef57",
			"#f3c15a", "#f3995a" };

	/**
	 * Last avatar bitmap loaded for the header. While it is non-null, both the global layout
	 * listener and setBaseUserInfoUI crop it and blur it into profile_layout.
	 */
	private Bitmap bmp = null;

	/**
	 * parseTime compares a timestamp's decimal string with this value. A match is shown as the
	 * no-date text instead of being formatted.
	 */
	private static final String ERROR_TIME = "2145888000000";
	private View position_layout;
	/**
	 * Experience lists from the last successful load. The edit links pass them to the list screen,
	 * and the add rows check their size against the limit of 10.
	 */
	private List<WorkAndEdu> workExperienceInfos;
	private List<WorkAndEdu> educationInfos;
	private List<SimpleExperience> allExps;
	/**
	 * True until the header is filled for the first time. Only that first fill makes the title bar
	 * transparent, so later refreshes leave the scroll-driven alpha as it is.
	 */
	private boolean isFirstComing = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The guard skips a second register call if this instance is already subscribed. onDestroy
		// unregisters it.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setContentView(R.layout.layout_profile, getString(R.string.menu_my_profile));
		setTitleLayoutEnable(false);
		mContext = this;
		mPreferences = Preferences.getInstance(mContext);
		// findView has to run before initListener and the first load, because both attach
		// listeners to, or fill, the views it looks up.
		findView();
		init();
		initListener();
		// The first load shows the loading dialog. Its result arrives later through mHandler.
		getProfileDetail(true);
		// The receiver is registered on mContext, which is this activity, and onDestroy
		// unregisters it.
		registerReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Acts only once after the visitor list was opened, and only while the recent badge is
		// still shown. It hides the recent count and shows the total count without making a new
		// request.
		if (visitorFlag && tv_recent_visitor.getVisibility() == View.VISIBLE) {
			visitorFlag = false;
			tv_total_visitor.setVisibility(View.VISIBLE);
			tv_recent_visitor.setVisibility(View.GONE);
		}
		// After the user returns from an appraisal screen with the badge showing, only the
		// new-appraisal count is refreshed, not the whole profile.
		if (newCommentFlag && rl_new_comment.getVisibility() == View.VISIBLE) {
			newCommentFlag = false;
			getNewAppraiseCount();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void findView() {
		mImageLoader = ImageLoader.getInstance();
		// Shared image options: an empty URI shows the default logo, images are cached both on
		// disk and in memory, and they are scaled to the exact target size.
		mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisk(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).build();
		refresh_layout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
		// The pull header gets a transparent background and a white indicator.
		refresh_layout.setRefreshBackgroundColor(getResources().getColor(R.color.tran));
		refresh_layout.setRefreshColorWhite();
		scrollView = (PullableScrollView) findViewById(R.id.scrollView);
		profile_layout = (RelativeLayout) findViewById(R.id.profile_layout);
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		rl_new_comment = (RelativeLayout) findViewById(R.id.rl_new_comment);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_newAppraises = (TextView) findViewById(R.id.tv_newAppraises);
		rl_base_info = (RelativeLayout) findViewById(R.id.rl_base_info);

		iv_bg_mask = (ImageView) findViewById(R.id.iv_bg_mask);

		mImgAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
		mNameTitle = (TextView) findViewById(R.id.tv_name);
		tv_marks = (TextView) findViewById(R.id.tv_marks);
		iv_gender = (ImageView) findViewById(R.id.iv_gender);
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		tv_location = (TextView) findViewById(R.id.tv_location);
		iv_workExperience = (ImageView) findViewById(R.id.iv_workExperience);
		tv_workExperience = (TextView) findViewById(R.id.tv_workExperience);
		tv_recent_visitor = (TextView) findViewById(R.id.tv_recent_visitor);
		tv_total_visitor = (TextView) findViewById(R.id.tv_total_visitor);
		iv_education = (ImageView) findViewById(R.id.iv_education);
		tv_education = (TextView) findViewById(R.id.tv_education);
		tv_introduce_myself = (TextView) findViewById(R.id.tv_introduce_myself);
		baseinfoLayout = (LinearLayout) findViewById(R.id.baseinfoLayout);
		rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);
		tv_work_exp_edit = (TextView) findViewById(R.id.tv_work_exp_edit);
		tv_edu_exp_edit = (TextView) findViewById(R.id.tv_edu_exp_edit);
		work_exp_position_name = (TextView) findViewById(R.id.work_exp_position_name);
		layout_work_experience = (LinearLayout) findViewById(R.id.layout_work_experience);
		layout_edu_experience = (LinearLayout) findViewById(R.id.layout_edu_experience);
		layout_recent_visitor = (RelativeLayout) findViewById(R.id.layout_recent_visitor);
		share_layout = (LinearLayout) findViewById(R.id.share_layout);
		work_exp_layout = (LinearLayout) findViewById(R.id.work_exp_layout);
		// Both experience sections stay hidden until the success branch of handleMessage fills
		// them.
		work_exp_layout.setVisibility(View.GONE);
		edu_exp_layout = (LinearLayout) findViewById(R.id.edu_exp_layout);
		edu_exp_layout.setVisibility(View.GONE);
		load_error_layout = (RelativeLayout) findViewById(R.id.load_error_layout);
		layout_profile_header = (RelativeLayout) findViewById(R.id.profile_header);

		tv_title.setText(R.string.menu_my_profile);

		ll_back.setOnClickListener(this);
		rl_new_comment.setOnClickListener(this);
		mNameTitle.setOnClickListener(this);

		tv_introduce_myself.setOnClickListener(this);

		layout_recent_visitor.setOnClickListener(this);
		share_layout.setOnClickListener(this);
		load_error_layout.setOnClickListener(this);

		layoutSkillTags = findViewById(R.id.layout_skilltags);
		mTagListView = (TagListView) findViewById(R.id.tagview);
		ivMore = (ImageView) findViewById(R.id.iv_more);
		tvEdit = (TextView) findViewById(R.id.tv_edit);
		layoutNoTags = findViewById(R.id.layoutNoTags);
		tvAddTag = (TextView) findViewById(R.id.btn_add_tag);
		// The skill tag section stays hidden until the first load calls updateSkillTagsViewLayout.
		layoutSkillTags.setVisibility(View.GONE);

		layoutAbility = findViewById(R.id.layout_ability);
		tvNoAbility = findViewById(R.id.tvNoAbility);
		tv_ability_count = (TextView) findViewById(R.id.tv_ability_count);
		btn_add_ability = (TextView) findViewById(R.id.btn_add_ability);
		layoutAbilityContainer = (ViewGroup) findViewById(R.id.layoutAbilityContainer);

		layoutEvaluates = findViewById(R.id.layout_evaluates);
		tvNoEvaluate = findViewById(R.id.tvNoEvaluate);
		tv_evaluate_count = (TextView) findViewById(R.id.tv_evaluate_count);
		btn_add_evaluate = (TextView) findViewById(R.id.btn_add_evaluate);
		layoutEvaluateContainer = (ViewGroup) findViewById(R.id.layoutEvaluateContainer);

		// Pull-to-refresh reloads without the loading dialog. The handler ends the refresh as SUCCEED
		// or FAIL. onLoadMore is empty, so nothing happens on pull-up.
		refresh_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				getProfileDetail(false);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			}
		});
		scrollView.setOnScrollViewListener(new PullableScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(PullableScrollView paramObservableScrollView, int l, int t, int oldl, int oldt) {
				// The title bar fades in as the page scrolls, with alpha equal to the scroll
				// offset divided by the title height, capped at 1. Example: with a 120 px title, t
				// = 60 gives 0.5 and t of 120 or more gives full opacity. Below API 11 it switches
				// between the transparent color and the title color instead.
				int scrollHeight = layout_title.getHeight();
				float alphaValue = t / (float) scrollHeight;
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					if (t >= scrollHeight) {
						layout_title.setAlpha(1.0f);
					} else {
						layout_title.setAlpha(alphaValue);
					}
				} else {
					if (t >= scrollHeight) {
						layout_title.setBackgroundColor(mContext.getResources().getColor(R.color.title_bg));
					} else {
						layout_title.setBackgroundColor(mContext.getResources().getColor(R.color.tran));
					}
				}
			}
		});
	}

	private void initListener() {
		// On every layout pass, any saved avatar is cropped to profile_layout's current aspect and
		// blurred into it again. This call passes 6.0f where setBaseUserInfoUI passes 12.0f.
		profile_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (bmp != null) {
					Bitmap bmpCroped = BitmapUtils.cropToViewAspect(bmp, profile_layout);
					if (bmpCroped != null) {
						BitmapUtils.blurIntoView(mContext, bmpCroped, profile_layout, 6.0f, 4.0f);
					}
				}
			}
		});

		// Both the empty-state add button and the edit button open the tag editor with
		// REQ_CODE_EDIT_TAG, so onActivityResult can decide whether to reload.
		tvAddTag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(mContext, ProfileSkillTagsEditUI.class), REQ_CODE_EDIT_TAG);
			}
		});
		mTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(View tagView, Object tag) {
				// The tag view carries the SkillTagBean set in fillSkillTagView. That bean's id
				// starts the first endorser page request.
				if (tag != null && (tag instanceof SkillTagBean)) {
					SkillTagBean skillTagBean = (SkillTagBean) tag;
					int tagId = skillTagBean.getTagId();
					requestEndorserTagList(tagId);
				}
			}
		});
		tvEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(mContext, ProfileSkillTagsEditUI.class), REQ_CODE_EDIT_TAG);
			}
		});
		tv_work_exp_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, WorkOrEducationExperienceListActivity.class);
				intent.putExtra("which", "work");
				// The list is cast to Serializable to be put into the extra. A null list passes
				// the cast and is put as a null extra.
				intent.putExtra("workExperienceList", (Serializable) workExperienceInfos);
				startActivity(intent);
			}
		});
		tv_edu_exp_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, WorkOrEducationExperienceListActivity.class);
				intent.putExtra("which", "edu");
				intent.putExtra("educationList", (Serializable) educationInfos);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			onBackPressed();
			break;
		// Reads workYears from the loaded profile, so a successful load has to come first.
		case R.id.tv_name:
			Intent it = new Intent();
			it.putExtra("workYears", mProfileDetailBean.workYears);
			it.setClass(mContext, BaseProfileInfoUI.class);
			startActivity(it);
			break;
		case R.id.foot:
			it = new Intent(mContext, WebViewActivity.class);
			it.putExtra("url", "http://m.jobs.example/resume/index");
			it.putExtra("hasShareBtn", false);
			startActivityForResult(it, 1000);
			break;
		case R.id.tv_search_more:
			try {
				Intent i = new Intent();
				i.setClass(mContext, HrJobsActivity.class);
				// The current user id string has to parse as an int. If it does not, the exception
				// is saved to the crash file and no screen opens.
				i.putExtra("uid", Integer.parseInt(CytavoApp.getInstance().getCurrentUserId()));
				startActivity(i);
			} catch (NumberFormatException e) {
				CrashUtil.saveCrashInfoToFile(e);
				e.printStackTrace();
			}
			break;
		case R.id.tv_introduce_myself:
			Intent meIntent = new Intent();
			meIntent.setClass(mContext, IntroduceMyselfUI.class);
			// Opens the self-introduction editor, prefilled with the current text once a profile
			// is loaded.
			if (mProfileDetailBean != null)
				meIntent.putExtra("aboutme", mProfileDetailBean.aboutMe);
			startActivity(meIntent);
			break;
		case R.id.layout_recent_visitor:
			MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.count_of_visitor));
			// Sets visitorFlag so that onResume swaps the badge when the user returns.
			visitorFlag = true;
			startActivity(new Intent(mContext, MyVisitorActivity.class));
			break;
		case R.id.share_layout:
			MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.count_of_share_profile));
			share();
			break;
		case R.id.rl_new_comment:
			// newCommentFlag makes onResume refresh the badge count on return.
			newCommentFlag = true;
			Intent it1 = new Intent();
			it1.setClass(this, MyAppraiseActivity.class);
			startActivity(it1);
			break;
		case R.id.load_error_layout:
			// Tapping the error layout retries the full load with the loading dialog.
			getProfileDetail(true);
			break;
		default:
			break;
		}
	}

	private void updateSkillTagsViewLayout() {
		// With no tags, the placeholder shows and the edit button turns INVISIBLE, which keeps its
		// space in the layout. Otherwise one view is inflated per tag, filled, and handed to the
		// tag list.
		if (mSkillTags == null || mSkillTags.size() == 0) {
			layoutNoTags.setVisibility(View.VISIBLE);
			mTagListView.setVisibility(View.GONE);
			layoutSkillTags.setVisibility(View.VISIBLE);
			tvEdit.setVisibility(View.INVISIBLE);
		} else {
			mTagListView.setVisibility(View.VISIBLE);
			layoutNoTags.setVisibility(View.GONE);
			layoutSkillTags.setVisibility(View.VISIBLE);
			tvEdit.setVisibility(View.VISIBLE);
			ArrayList<View> tagViews = new ArrayList<View>();
			for (int i = 0; i < mSkillTags.size(); i++) {
				View view = View.inflate(mContext, R.layout.item_profile_skilltag_tagview, null);
				fillSkillTagView(view, mSkillTags.get(i));
				tagViews.add(view);
			}
			mTagListView.setTagClickable(true);
			mTagListView.setTagViews(tagViews);
		}
	}

	/**
	 * Tags with an endorse count above 0 get the active colors and stay enabled. Tags with no
	 * endorsements get the muted style and are disabled. The bean is stored as the view tag so the
	 * tag click listener can read it back. Any exception, such as a missing child view, is printed
	 * and leaves the view partly filled.
	 */
	private void fillSkillTagView(View tagView, SkillTagBean skilltag) {
		try {
			TextView tvName = (TextView) tagView.findViewById(R.id.tvName);
			TextView tvNum = (TextView) tagView.findViewById(R.id.tvNum);
			tvName.setText(skilltag.getTag());
			tvNum.setText(skilltag.getEndorseCount() + "");
			tagView.setTag(skilltag);
			if (skilltag.getEndorseCount() > 0) {
				tagView.setBackgroundResource(R.drawable.shape_round_profile_tag_bg);
				tvNum.setBackgroundResource(R.drawable.shape_round_profile_tag_num_bg);
				tvName.setTextColor(Color.parseColor("#00B4C9"));
				tagView.setEnabled(true);
			} else {
				tagView.setBackgroundResource(R.drawable.shape_round_profile_tag_bg_checked);
				tvNum.setBackgroundResource(R.drawable.shape_round_profile_tag_num_bg_checked);
				tvName.setTextColor(Color.parseColor("#A7C7CF"));
				tagView.setEnabled(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showEndorseUsersDialog() {
		try {
			// Builds the endorser dialog from mEndorserTagList, which requestEndorserTagList sets
			// just before calling here. If it is null, nothing is shown.
			if (mEndorserTagList != null) {
				final CustomResDialog dialog = new CustomResDialog(mContext,
						R.layout.dialog_profile_zan_user_list);
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

				Rect outRect = new Rect();
				getWindow().findViewById(android.R.id.content).getDrawingRect(outRect);
				// The dialog height is set to the height of the activity's content area, taken
				// from its drawing rect.
				lp.height = outRect.height();

				dialog.getWindow().setAttributes(lp);

				swipe_container = (RefreshLayoutListView) dialog.findViewById(R.id.swipe_container);
				final ListView listview = (ListView) dialog.findViewById(R.id.listView);
				swipe_container.setListView(listview);
				// Pulling down is turned off, so only load-more at the bottom is used. Each load
				// asks for mEndorserNextPage.
				swipe_container.setCanpull(false);
				swipe_container.setOnLoadListener(new RefreshLayoutT.OnLoadListener() {
					@Override
					public void onLoad() {
						requestEndorserTagListMore(mEndorserTagList.tagId, mEndorserNextPage);
					}
				});
				// If the first page was already the last one, the footer is disabled and no
				// further load is triggered.
				if (mEndorserTagList.isLastPage) {
					swipe_container.completeLoadAll();
					swipe_container.enableFooter(false);
				} else {
					swipe_container.addFooter();
				}
				TextView tv_tag = (TextView) dialog.findViewById(R.id.tv_tag);
				TextView tv_desc2 = (TextView) dialog.findViewById(R.id.tv_desc2);
				ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);

				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (parent.getAdapter() != null) {
							Object obj = parent.getAdapter().getItem(position);
							// Only endorser rows open a profile, keyed by the endorser's uid as a
							// string. Any other item the adapter returns is ignored.
							if (obj instanceof EndorserTagListResponseBean.EndorserBean) {
								EndorserTagListResponseBean.EndorserBean endorserBean = (EndorserTagListResponseBean.EndorserBean) obj;
								Intent intent = new Intent(mContext, OtherPeopleActivity.class);
								intent.putExtra("other_user_id", String.valueOf(endorserBean.uid));
								mContext.startActivity(intent);
							}
						}
					}
				});

				tv_tag.setText(mEndorserTagList.tag);
				// The count comes from the response, not from the list size. After the first
				// request the list holds at most 30 rows.
				tv_desc2.setText("被" + mEndorserTagList.count + "人认可");
				if (mEndorserTagList.endorsers != null) {
					// requestEndorserTagListMore appends to mEndorserTagList.endorsers and then
					// notifies this adapter.
					mEndorserAdapter = new EndorseUserListAdapter(mContext, mEndorserTagList.endorsers);
					listview.setAdapter(mEndorserAdapter);
				}
				iv_close.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Closing the dialog resets paging to page 1 and empties the list, so the
						// next tag tap starts from the beginning.
						mEndorserNextPage = 1;
						mEndorserTagList.endorsers.clear();
					}
				});
				dialog.show();
			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}

	/**
	 * Always asks for page 1, with 30 per page and a loading dialog. On code 0 with data, it bumps
	 * mEndorserNextPage if more pages exist, stores the data and opens the dialog. Any other
	 * response only closes the loading dialog in onFinish.
	 */
	private void requestEndorserTagList(int tagId) {
		EndorserTagListRequestBean requestBean = new EndorserTagListRequestBean();
		requestBean.tagId = tagId;
		requestBean.pageSize = 30;
		requestBean.page = 1;
		showLoadingDialog();
		ConfigOption config = new ConfigOption();
		config.showErrorTip = true;
		AsyncHttpExecutor.getInstance().executePostRequest(APIProtocol.PROFILE_TAGS_ENDORSERLIST, requestBean,
				EndorserTagListResponseBean.class, config, CytavoApp.getInstance(),
				new HttpResponseHandler<EndorserTagListResponseBean>() {
					@Override
					public void onSuccess(EndorserTagListResponseBean response) {
						if (response != null && response.code == 0 && response.data != null) {
							if (!response.data.isLastPage) {
								mEndorserNextPage++;
							}
							mEndorserTagList = response.data;
							showEndorseUsersDialog();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						closeLoadingDialog();
					}
				});
	}

	/**
	 * Appends one page to the open dialog. The loading dialog is shown only when reqPage is 1 or
	 * lower; later pages rely on the list footer. Example: page 2 that is not the last sets the
	 * counter to 3 and appends its rows. A last page 3 marks everything loaded and disables the
	 * footer.
	 */
	private void requestEndorserTagListMore(int tagId, int reqPage) {
		EndorserTagListRequestBean requestBean = new EndorserTagListRequestBean();
		requestBean.tagId = tagId;
		requestBean.pageSize = 30;
		requestBean.page = reqPage;
		if (reqPage <= 1) {
			showLoadingDialog();
		}
		ConfigOption config = new ConfigOption();
		config.showErrorTip = true;
		AsyncHttpExecutor.getInstance().executePostRequest(APIProtocol.PROFILE_TAGS_ENDORSERLIST, requestBean,
				EndorserTagListResponseBean.class, config, CytavoApp.getInstance(),
				new HttpResponseHandler<EndorserTagListResponseBean>() {
					@Override
					public void onSuccess(EndorserTagListResponseBean response) {
						if (response != null && response.code == 0 && response.data != null) {
							if (response.data.isLastPage) {
								if (swipe_container != null) {
									swipe_container.completeLoadAll();
									swipe_container.enableFooter(false);
								}
							} else {
								mEndorserNextPage++;
							}
							// Rows are appended in both branches, including the last page.
							mEndorserTagList.endorsers.addAll(response.data.endorsers);
							if (mEndorserAdapter != null) {
								mEndorserAdapter.notifyDataSetChanged();
							}
						}
					}
					@Override
					public void onFinish() {
						super.onFinish();
						closeLoadingDialog();
						// onFinish also ends the footer's loading state once the dialog exists.
						if (swipe_container != null) {
							swipe_container.stopRefreshingLoading();
						}
					}
				});
	}

	private void updateAbilityLayouts(List<Integer> evaluateScores, List<Integer> percentScores, int peopleCount) {
		// The ability section is always made visible. Score lists that are missing, empty or of
		// unequal length show the no-ability text. Otherwise the container is rebuilt around a
		// freshly inflated pie chart.
		layoutAbility.setVisibility(View.VISIBLE);
		if (evaluateScores == null || evaluateScores.size() == 0 || percentScores == null
				|| percentScores.size() == 0 || evaluateScores.size() != percentScores.size()) {
			tvNoAbility.setVisibility(View.VISIBLE);
			tv_ability_count.setVisibility(View.GONE);
			layoutAbilityContainer.setVisibility(View.GONE);
		} else {
			tvNoAbility.setVisibility(View.GONE);
			tv_ability_count.setVisibility(View.VISIBLE);
			tv_ability_count.setText("已有" + peopleCount + "人评价");
			layoutAbilityContainer.removeAllViews();
			layoutAbilityContainer.setVisibility(View.VISIBLE);
			View abilityLayout = getLayoutInflater().inflate(R.layout.layout_profile_ability, null);
			layoutAbilityContainer.addView(abilityLayout);
			mChartView = (PieChartView) abilityLayout.findViewById(R.id.chart);
			// The chart takes 70% of its area and cannot be rotated or have values touched. It is
			// turned by -90 with animation, and a click on it opens the evaluation list.
			mChartView.setCircleFillRatio(0.7f);
			mChartView.setChartRotationEnabled(false);
			mChartView.setValueTouchEnabled(false);
			mChartView.setChartRotation(-90, true);

			int scoreSize = evaluateScores.size();

			int mostShowLabelCounts = 3;

			List<SliceValue> values = new ArrayList<SliceValue>();
			ArrayList<AbilityBean> abilityList = new ArrayList<AbilityBean>();
			// Each score is paired with its percent and its original index, so the original order
			// can be restored after ranking.
			for (int i = 0; i < scoreSize; i++) {
				abilityList.add(new AbilityBean(evaluateScores.get(i), percentScores.get(i), i));
			}
			// Ranking step: sort by score, highest first, then flag the first three for a percent
			// label. Collections.sort is stable, so equal scores keep their index order and the
			// lower index wins a tie for third place. Example: scores 5, 9, 3, 7 flag indices 1, 3
			// and 0.
			Collections.sort(abilityList, new Comparator<AbilityBean>() {
				@Override
				public int compare(AbilityBean lhs, AbilityBean rhs) {
					return (rhs.score - lhs.score);
				}
			});
			for (int i = 0; i < mostShowLabelCounts; i++) {
				abilityList.get(i).showLabel = true;
			}
			// 保持原有正确的顺序
			Collections.sort(abilityList, new Comparator<AbilityBean>() {
				@Override
				public int compare(AbilityBean lhs, AbilityBean rhs) {
					return (lhs.index - rhs.index);
				}
			});
			// Slices are built in original index order, so slice i uses color i. Only flagged
			// slices get a label such as "42%"; the rest get an empty label.
			for (int i = 0; i < abilityList.size(); i++) {
				String label = "";
				if (abilityList.get(i).showLabel) {
					label = abilityList.get(i).percentScore + "%";
				}
				values.add(new SliceValue(abilityList.get(i).score, Color.parseColor(abilityColors[i])).setLabel(label));
			}
			// Labels are drawn outside the pie with fold lines, in text size 12 and without a
			// background. There is no center hole and no spacing between slices.
			data = new PieChartData(values);
			data.setHasLabels(true);
			data.setHasLabelsOnlyForSelected(false);
			data.setValueLabelTextSize(12);
			data.setHasLabelsOutside(true);
			data.setHasCenterCircle(false);
			data.setValueLabelBackgroundEnabled(false);
			data.setHasLabelsFoldLine(true);
			data.setSlicesSpacing(0);
			mChartView.setPieChartData(data);

			tv_ability_count.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, AdvantagesEvaluateListActivity.class);
					startActivity(intent);
				}
			});
			mChartView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, AdvantagesEvaluateListActivity.class);
					startActivity(intent);
				}
			});
		}
		// The invite button is wired even when there are no scores to draw.
		btn_add_ability.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestAbilityShareInfo();
			}
		});
	}

	private void updateEvaluateLayouts(final List<SimpleAppraiseBean> appraiseList, int appraiseCount) {
		// The evaluation section is always shown, and its add button starts requestAppraiseExpAll.
		// The count link and every row open the appraisal screen and raise newCommentFlag, so the
		// badge is refreshed on return.
		layoutEvaluates.setVisibility(View.VISIBLE);
		btn_add_evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestAppraiseExpAll();
			}
		});
		tv_evaluate_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newCommentFlag = true;
				Intent it1 = new Intent();
				it1.setClass(ProfilesActivity.this, MyAppraiseActivity.class);
				startActivity(it1);
			}
		});
		// The total count text is set whatever the list holds, so it can show a total while the
		// list below is empty.
		tv_evaluate_count.setText("全部" + appraiseCount + "条");
		// A null or empty list shows the placeholder and hides the container.
		if (appraiseList == null || appraiseList.size() == 0) {
			tvNoEvaluate.setVisibility(View.VISIBLE);
			layoutEvaluateContainer.setVisibility(View.GONE);
		} else {
			tvNoEvaluate.setVisibility(View.GONE);
			tv_evaluate_count.setVisibility(View.VISIBLE);
			layoutEvaluateContainer.removeAllViews();
			layoutEvaluateContainer.setVisibility(View.VISIBLE);
			tv_evaluate_count.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					newCommentFlag = true;
					Intent it1 = new Intent();
					it1.setClass(ProfilesActivity.this, MyAppraiseActivity.class);
					startActivity(it1);
				}
			});
			for (int i = 0; i < appraiseList.size(); i++) {
				final SimpleAppraiseBean info = appraiseList.get(i);
				View appraiseLayout = getLayoutInflater().inflate(R.layout.item_profile_appraise_layout, null);
				ImageView iv_avatar = (ImageView) appraiseLayout.findViewById(R.id.iv_avatar);
				TextView tv_name = (TextView) appraiseLayout.findViewById(R.id.tv_name);
				TextView tv_relation = (TextView) appraiseLayout.findViewById(R.id.tv_relation);
				TextView tv_mark = (TextView) appraiseLayout.findViewById(R.id.tv_mark);
				TextView tv_des = (TextView) appraiseLayout.findViewById(R.id.tv_des);
				TextView tv_time = (TextView) appraiseLayout.findViewById(R.id.tv_time);
				mImageLoader.displayImage(info.avatar, iv_avatar, mOptions);
				tv_name.setText(info.name);
				if (TextUtil.isEmpty(info.relation)) {
					tv_relation.setVisibility(View.GONE);
				} else {
					tv_relation.setVisibility(View.VISIBLE);
					tv_relation.setText(info.relation);
				}
				// The appraisal text is wrapped in curly quotes. The time line is the date string,
				// a space, then the target experience.
				tv_des.setText("“" + info.appraiseInfo + "”");
				tv_time.setText(info.appraiseDateStr + " " + info.targetExp);
				// The mark line is school or company, then " | ", then position or major. With
				// only the first part it keeps a trailing separator, e.g. "A | "; with only the
				// second it is just "B"; with neither it is empty.
				if (!TextUtil.isEmpty(info.positionOrMajor) || !TextUtil.isEmpty(info.schoolOrCorp)) {
					StringBuffer sb = new StringBuffer();
					if (!TextUtil.isEmpty(info.schoolOrCorp)) {
						sb.append(info.schoolOrCorp + " | ");
					}
					if (!TextUtil.isEmpty(info.positionOrMajor)) {
						sb.append(info.positionOrMajor);
					}
					tv_mark.setText(sb.toString());
				} else {
					tv_mark.setText("");
				}
				// The avatar and the name both open the appraiser's profile by fromUid.
				iv_avatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, OtherPeopleActivity.class);
						intent.putExtra("other_user_id", String.valueOf(info.fromUid));
						mContext.startActivity(intent);
					}
				});
				tv_name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, OtherPeopleActivity.class);
						intent.putExtra("other_user_id", String.valueOf(info.fromUid));
						mContext.startActivity(intent);
					}
				});
				appraiseLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						newCommentFlag = true;
						Intent it1 = new Intent();
						it1.setClass(ProfilesActivity.this, MyAppraiseActivity.class);
						startActivity(it1);
					}
				});
				layoutEvaluateContainer.addView(appraiseLayout);
				// A one-pixel grey divider goes between rows but not after the last one, so three
				// appraisals add two dividers.
				if (i < appraiseList.size() - 1) {
					View dividerView = new View(mContext);
					dividerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
					dividerView.setBackgroundColor(Color.parseColor("#DBDBDB"));
					layoutEvaluateContainer.addView(dividerView);
				}
			}
		}
	}

	/**
	 * Loads every experience the user can be appraised on. Only a code-0 response with at least
	 * one experience opens the picker. In that case the list is copied into allExps and the picker
	 * is anchored at the bottom center of profile_layout.
	 */
	private void requestAppraiseExpAll() {
		NewBaseRequestBean requestBean = new NewBaseRequestBean();
		showLoadingDialog();
		ConfigOption config = new ConfigOption();
		config.showErrorTip = true;
		AsyncHttpExecutor.getInstance().executePostRequest(APIProtocol.APPRAISE_EXP_ALL, requestBean,
				AppraiseExpAllResponseBean.class, config, CytavoApp.getInstance(),
				new HttpResponseHandler<AppraiseExpAllResponseBean>() {

					@Override
					public void onSuccess(AppraiseExpAllResponseBean response) {
						if (response != null && response.code == 0 && response.data != null
								&& response.data.exps != null && response.data.exps.size() > 0) {
							allExps = new ArrayList<>();
							for (int i = 0; i < response.data.exps.size(); i++) {
								allExps.add(response.data.exps.get(i));
							}
							choiceJingliDialog = new ChoiceJingliDialog(mContext, allExps);
							choiceJingliDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// Choosing an item closes the picker and requests share
									// content for that experience's id and type.
									choiceJingliDialog.dismiss();
									SimpleExperience exp = (SimpleExperience) parent.getAdapter().getItem(position);
									requestAppraiseInviteShare(exp.expId, exp.experienceType);
								}
							});
							choiceJingliDialog.showAtLocation((View) findViewById(R.id.profile_layout),
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						closeLoadingDialog();
					}
				});
	}

	/**
	 * Fetches share text, link and icon for one experience and opens the share sheet. A success
	 * toast appears only for result code 200 on a platform other than SMS. The extra platform
	 * entry opens the contacts invite screen with the experience id and type; the type goes under
	 * the key "tepType".
	 */
	private void requestAppraiseInviteShare(final int expId, final int expType) {
		AppraiseInviteShareRequestBean requestBean = new AppraiseInviteShareRequestBean();
		requestBean.expId = expId;
		requestBean.expType = expType;
		showLoadingDialog();
		ConfigOption config = new ConfigOption();
		config.showErrorTip = true;
		AsyncHttpExecutor.getInstance().executePostRequest(APIProtocol.APPRAISE_INVITE_SHARE, requestBean,
				AppraiseInviteShareResponseBean.class, config, CytavoApp.getInstance(),
				new HttpResponseHandler<AppraiseInviteShareResponseBean>() {
					@Override
					public void onSuccess(AppraiseInviteShareResponseBean response) {
						if (response != null && response.code == 0 && response.data != null) {
							String mTitle = response.data.title;
							String mContent = response.data.content;
							String mUrl = response.data.h5Url;
							String mIconUrl = response.data.icon;
							// One invitation event is counted for each successful fetch, before
							// the user picks a platform.
							MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.count_of_invitation));
							UMUtil.cutomSharePicAndTextContent(ProfilesActivity.this, mTitle, mContent, mUrl, mIconUrl,
									new SocializeListeners.SnsPostListener() {
										@Override
										public void onComplete(SHARE_MEDIA share_media, int eCode,
												SocializeEntity socializeEntity) {
											if (SHARE_MEDIA.SMS != share_media) {
												if (eCode == 200) {
													ToastFactory.showToast(mContext, "分享成功");
												}
											}
										}

										@Override
										public void onStart() {

										}
									}, new SocializeListeners.OnSnsPlatformClickListener() {
										@Override
										public void onClick(Context arg0, SocializeEntity arg1,
												SocializeListeners.SnsPostListener arg2) {
											Intent intent = new Intent(mContext, MyContactsInviteActivity.class);
											intent.putExtra("expId", expId);
											intent.putExtra("tepType", expType);
											startActivity(intent);
										}
									});
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						closeLoadingDialog();
					}
				});
	}

	/**
	 * Follows the same flow as requestAppraiseInviteShare but sends no experience. The contacts
	 * invite screen gets fromType 1 instead of an experience id and type.
	 */
	private void requestAbilityShareInfo() {
		NewBaseRequestBean requestBean = new NewBaseRequestBean();
		showLoadingDialog();
		ConfigOption config = new ConfigOption();
		config.showErrorTip = true;
		AsyncHttpExecutor.getInstance().executePostRequest(APIProtocol.GET_SHARE_INFO, requestBean,
				AppraiseInviteShareResponseBean.class, config, CytavoApp.getInstance(),
				new HttpResponseHandler<AppraiseInviteShareResponseBean>() {
					@Override
					public void onSuccess(AppraiseInviteShareResponseBean response) {
						if (response != null && response.code == 0 && response.data != null) {
							String mTitle = response.data.title;
							String mContent = response.data.content;
							String mUrl = response.data.h5Url;
							String mIconUrl = response.data.icon;
							MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.count_of_invitation));
							UMUtil.cutomSharePicAndTextContent(ProfilesActivity.this, mTitle, mContent, mUrl, mIconUrl,
									new SocializeListeners.SnsPostListener() {
										@Override
										public void onComplete(SHARE_MEDIA share_media, int eCode,
												SocializeEntity socializeEntity) {
											if (SHARE_MEDIA.SMS != share_media) {
												if (eCode == 200) {
													ToastFactory.showToast(mContext, "分享成功");
												}
											}
										}
										@Override
										public void onStart() {
										}
									}, new SocializeListeners.OnSnsPlatformClickListener() {
										@Override
										public void onClick(Context arg0, SocializeEntity arg1,
												SocializeListeners.SnsPostListener arg2) {
											Intent intent = new Intent(mContext, MyContactsInviteActivity.class);
											intent.putExtra("fromType", 1);
											startActivity(intent);
										}
									});
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						closeLoadingDialog();
					}
				});
	}

	private void getProfileDetail(boolean showLoading) {
		// showLoading only controls the dialog shown here; pull-to-refresh passes false. Every
		// outcome is posted to mHandler: success carries the parsed bean, failure carries the
		// server message or a network or no-network string.
		if (showLoading) {
			showLoadingDialog();
		}
		BaseBean mPersonBean = new BaseBean();
		NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.GET_PROFILE_HOME,
				JsonUtil.toJson(mPersonBean), new JSONInterpret() {
					@Override
					public void launchProgress() {
						mHandler.obtainMessage(MSG_ID_SHOW_DIALOG, getString(R.string.dlg_msg_loading))
								.sendToTarget();
					}

					@Override
					public void interpret(String json) {
						// The field is replaced only when the code is 0. On a non-zero code,
						// the error text comes from parsing the same JSON as a User.
						ProfileDetailBean detailBean = JsonUtil.parseProfileDetail(mContext, json);
						if (detailBean.getCode() == 0) {
							mProfileDetailBean = detailBean;
							mHandler.obtainMessage(MSG_ID_FIND_USER_SUCCESS, mProfileDetailBean).sendToTarget();
						} else {
							mHandler.obtainMessage(MSG_ID_FIND_USER_FAILED, JsonUtil.parseUser(json).getMsg())
									.sendToTarget();
						}
					}

					@Override
					public void cancelProgress() {
					}

					@Override
					public void networkException(NetworkException e) {
						// Both network outcomes reuse the failure message with a different text,
						// so the handler shows the same error state.
						mHandler.obtainMessage(MSG_ID_FIND_USER_FAILED, getString(R.string.network_error)).sendToTarget();
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(MSG_ID_FIND_USER_FAILED, getString(R.string.network_null)).sendToTarget();
					}
				});
	}

	/**
	 * Created together with the activity, so handleMessage runs on that thread and can update
	 * views. The network callbacks only post messages to it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATA_USERINFO:
				// Flips editTag and the matching button background, then reloads without the
				// dialog. Each broadcast that reaches the receiver flips it once.
				if (editTag) {
					editTag = false;
					if (add_attention_btn != null) {
						add_attention_btn.setBackgroundResource(R.drawable.topbar_edit);
					}
				} else {
					editTag = true;
					if (add_attention_btn != null) {
						add_attention_btn.setBackgroundResource(R.drawable.topbar_save);
					}
				}
				getProfileDetail(false);
				break;
			case MSG_ID_FIND_USER_SUCCESS: {
				// Hides the error layout and shows the content before filling it.
				load_error_layout.setVisibility(View.GONE);
				profile_layout.setVisibility(View.VISIBLE);
				if (mProfileDetailBean != null) {
					mSkillTags = mProfileDetailBean.tags;
					// The id is read here, before loadUserInfo sets it to 1.
					ownerId = mProfileDetailBean.id;
					// The avatar opens a full-screen image browser with value type 3. The listener
					// reads mProfileDetailBean only when tapped, so it passes the latest avatar
					// URL.
					mImgAvatar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, ImageBrowserActivity.class);
							intent.putExtra("intent_image_value_type", 3);
							intent.putExtra("intent_image_value", mProfileDetailBean.avatarUrl);
							ProfilesActivity.this.startActivity(intent);
						}
					});
					updateSkillTagsViewLayout();
					updateAbilityLayouts(mProfileDetailBean.evaluateScores, mProfileDetailBean.scorePercents,
							mProfileDetailBean.peopleCount);
					updateEvaluateLayouts(mProfileDetailBean.appraise, mProfileDetailBean.appraiseCount);
				}
				isUpdateImg = false;
				// The stored user row is updated from the profile with avatar, name and a
				// "school-major" identity string. Identity 1 also writes company and position; any
				// other value writes school and major. The industry name is written only when
				// non-empty, so a blank one keeps the stored value.
				DatabaseCenter databaseCenter = new DatabaseCenter(mContext);
				User newUser = databaseCenter.getUserControl().query();
				newUser.setAvatarUrl(mProfileDetailBean.avatarUrl);
				newUser.setAvatar(mProfileDetailBean.avatarUrl);
				newUser.setUserName(mProfileDetailBean.name);
				newUser.setShenFen(mProfileDetailBean.schoolOrCorp + "-" + mProfileDetailBean.majorOrPosition);
				if (mProfileDetailBean.identity == 1) {
					newUser.setUserType(1);
					newUser.setCorpName(mProfileDetailBean.schoolOrCorp);
					newUser.setPosition(mProfileDetailBean.majorOrPosition);
					if (!TextUtil.isEmpty(mProfileDetailBean.positionIndustryName)) {
						newUser.setPositionIndustryName(mProfileDetailBean.positionIndustryName);
					}
				} else {
					newUser.setUserType(0);
					newUser.setSchoolName(mProfileDetailBean.schoolOrCorp);
					newUser.setMajorName(mProfileDetailBean.majorOrPosition);
				}
				databaseCenter.getUserControl().update(newUser, newUser.getUserId());
				// Other screens are told of the change twice: through an EventBus event and
				// through a broadcast carrying the updated User.
				BaseProfileModifiedEvent baseProfileModifiedEvent = new BaseProfileModifiedEvent();
				EventBus.getDefault().post(baseProfileModifiedEvent);
				Intent intenta = new Intent();
				intenta.setAction("com.cytavo.offical.change_userinfo");
				intenta.putExtra("changeMenuInfo", newUser);
				mContext.sendBroadcast(intenta);
				// Caches the bean and fills the header; ownerId has already been read above.
				loadUserInfo();
				View view_profile_add_new;
				TextView tv_experience_empty_hint;
				TextView tv_add_new;
				// Job rows are shown only for an HR profile with a non-empty job list, and they
				// are rebuilt each time.
				if (mProfileDetailBean.isHr && mProfileDetailBean != null && mProfileDetailBean.jobList != null
						&& !mProfileDetailBean.jobList.isEmpty()) {
					position_layout = findViewById(R.id.position_layout);
					position_layout.setVisibility(View.VISIBLE);
					ll_position = (LinearLayout) findViewById(R.id.ll_position);
					ll_position.removeAllViews();
					for (int i = 0; i < mProfileDetailBean.jobList.size(); i++) {
						ProfileJobsBean item = mProfileDetailBean.jobList.get(i);
						View item_position = getLayoutInflater().inflate(R.layout.item_profile_hr_position, null);
						TextView tv_position_name = (TextView) item_position.findViewById(R.id.tv_position_name);
						TextView tv_salary = (TextView) item_position.findViewById(R.id.tv_salary);
						TextView tv_city = (TextView) item_position.findViewById(R.id.tv_city);
						TextView tv_work_exp = (TextView) item_position.findViewById(R.id.tv_work_exp);
						View hr_position_item_divider_line = item_position
								.findViewById(R.id.hr_position_item_divider_line);
						// The divider under the last job is hidden only when there are fewer than
						// five jobs. With five or more, a view-all row follows and the divider
						// stays. Example: 3 jobs hide the third divider, 6 jobs keep all six.
						if ((!(mProfileDetailBean.jobList.size() >= 5))
								&& (i == mProfileDetailBean.jobList.size() - 1)) {
							hr_position_item_divider_line.setVisibility(View.GONE);
						}
						tv_position_name.setText(item.name);
						tv_salary.setText(item.salary);

						// Only the first city is shown; with no cities, the city text stays as
						// inflated.
						if (item.jobCities != null && !item.jobCities.isEmpty()) {
							tv_city.setText(item.jobCities.get(0));
						}
						if (!TextUtil.isEmpty(item.experience)) {
							tv_work_exp.setText(item.experience);
						} else {
							tv_work_exp.setText("不限工作经验");
						}

						ll_position.addView(item_position);

						// The job id is kept on the view tag and passed as a string to the job
						// detail screen.
						item_position.setTag(item.jid);
						item_position.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent in = new Intent(mContext, GoudaJobInfoUI.class);
								in.putExtra("jid", v.getTag().toString());
								startActivity(in);
							}
						});
					}

					// Five or more jobs add a view-all row that opens the HR job list for the
					// current user id, parsed as an int.
					if (!(mProfileDetailBean == null || mProfileDetailBean.jobList == null || mProfileDetailBean.jobList
							.size() < 5)) {
						view_profile_add_new = getLayoutInflater().inflate(R.layout.layout_profile_add_new, null);
						ImageView iv_add_new = (ImageView) view_profile_add_new.findViewById(R.id.iv_add_new);
						TextView tv_add_new2 = (TextView) view_profile_add_new.findViewById(R.id.tv_add_new);
						iv_add_new.setImageResource(R.drawable.icon_joblist);
						tv_add_new2.setText("查看全部职位");
						view_profile_add_new.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent i = new Intent(mContext, HrJobsActivity.class);
								i.putExtra("uid", Integer.parseInt(CytavoApp.getInstance().getCurrentUserId()));
								startActivity(i);
							}
						});
						ll_position.addView(view_profile_add_new);
					}
				}

				// Work section: the rows are rebuilt from scratch on each success, and then one
				// add row is appended.
				workExperienceInfos = mProfileDetailBean.workExperience;
				work_exp_layout.setVisibility(View.VISIBLE);
				layout_work_experience.removeAllViews();
				if (workExperienceInfos != null && workExperienceInfos.size() != 0) {
					for (int i = 0; i < workExperienceInfos.size(); i++) {
						View profile_work_exp_item = getLayoutInflater().inflate(
								R.layout.layout_profile_work_exp_item, null);
						TextView tv_time = (TextView) profile_work_exp_item.findViewById(R.id.tv_time);

						ImageView iv_job_category = (ImageView) profile_work_exp_item
								.findViewById(R.id.iv_job_category);
						ImageView iv_logo = (ImageView) profile_work_exp_item.findViewById(R.id.iv_logo);
						TextView work_exp_position_name = (TextView) profile_work_exp_item
								.findViewById(R.id.work_exp_position_name);
						TextView tv_company_name = (TextView) profile_work_exp_item.findViewById(R.id.tv_company_name);
						TextView tv_work_exp = (TextView) profile_work_exp_item.findViewById(R.id.tv_work_exp);

						ImageView iv_comment_count = (ImageView) profile_work_exp_item
								.findViewById(R.id.iv_comment_count);
						TextView tv_comment_count = (TextView) profile_work_exp_item
								.findViewById(R.id.tv_comment_count);
						WorkAndEdu work = workExperienceInfos.get(i);
						String startDate = TimeTools.parseTime(mContext, work.startDate, "yyyy-MM");
						String endDate = TimeTools.parseTime(mContext, work.endDate, "yyyy-MM");
						// End dates at or above this threshold show the start date plus the "now"
						// text; all others show a start-to-end range in yyyy-MM.
						if (work.endDate >= 1893427200000l) {
							tv_time.setText(startDate + " " + mContext.getString(R.string.date_now));
						} else {
							tv_time.setText(startDate + " 至 " + endDate);
						}
						// Only jobKind 3 shows the category icon.
						if (work.jobKind == 3) {
							iv_job_category.setVisibility(View.VISIBLE);
						} else {
							iv_job_category.setVisibility(View.GONE);
						}
						mImageLoader.displayImage(work.corpLogo, iv_logo, mOptions);

						work_exp_position_name.setText(work.position);
						tv_company_name.setText(work.corpName);
						tv_work_exp.setText(work.descr);
						// The description line is hidden when the text actually set on it is
						// empty.
						if (TextUtil.isEmpty(tv_work_exp.getText().toString())) {
							tv_work_exp.setVisibility(View.GONE);
						} else {
							tv_work_exp.setVisibility(View.VISIBLE);
						}

						// Zero appraisals shows the grey no-appraisal text; otherwise the count is
						// shown in the title color.
						if (work.appraiseCount == 0) {
							iv_comment_count.setBackgroundResource(R.drawable.icon_comment_none);
							tv_comment_count.setTextColor(getResources().getColor(R.color.text_color_hint));
							tv_comment_count.setText("尚未有人评价");
						} else {
							iv_comment_count.setBackgroundResource(R.drawable.icon_comment);
							tv_comment_count.setTextColor(getResources().getColor(R.color.title_bg));
							tv_comment_count.setText("已有" + work.appraiseCount + "人评价");
						}

						// The row carries its WorkAndEdu. A tap raises newCommentFlag and opens
						// the detail screen with expType 1 and fromActivity 1.
						profile_work_exp_item.setTag(work);
						profile_work_exp_item.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								newCommentFlag = true;
								WorkAndEdu bean = (WorkAndEdu) v.getTag();
								if (bean != null) {
									Intent in = new Intent(mContext, JingLiDetailUI.class);
									in.putExtra("WorkAndEdu", bean);
									in.putExtra("expType", 1);
									in.putExtra("fromActivity", 1);
									startActivity(in);
								}
							}
						});
						layout_work_experience.addView(profile_work_exp_item);
					}
				}
				// With no work entries, the empty-state row shows a hint and the edit link is
				// hidden. Otherwise a plain add row follows the list.
				if (workExperienceInfos == null || workExperienceInfos.size() == 0) {
					tv_work_exp_edit.setVisibility(View.GONE);
					view_profile_add_new = getLayoutInflater().inflate(R.layout.layout_profile_add_new_empty, null);
					tv_experience_empty_hint = (TextView) view_profile_add_new
							.findViewById(R.id.tv_experience_empty_hint);
					tv_experience_empty_hint.setText("添加工作经历，树立职业形象并获得同行关注");
					layout_work_experience.addView(view_profile_add_new);
				} else {
					tv_work_exp_edit.setVisibility(View.VISIBLE);
					view_profile_add_new = getLayoutInflater().inflate(R.layout.layout_profile_add_new, null);
					tv_add_new = (TextView) view_profile_add_new.findViewById(R.id.tv_add_new);
					tv_add_new.setText("添加工作经历");
					layout_work_experience.addView(view_profile_add_new);
				}
				// The add row allows at most 10 entries. At 10 or more it only shows a toast;
				// otherwise it opens the editor with profileOrResumeType 0 and request code 1.
				view_profile_add_new.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (workExperienceInfos != null && workExperienceInfos.size() >= 10) {
							ToastFactory.showToast(mContext, "最多只能添加10条工作经历");
						} else {
							Intent contentIntent = new Intent();
							contentIntent.putExtra("profileOrResumeType", 0);
							contentIntent.setClass(mContext, WorkExperienceEditUI.class);
							startActivityForResult(contentIntent, 1);
						}
					}
				});

				// The education section mirrors the work section, and its rows open the detail
				// screen with expType 0.
				educationInfos = mProfileDetailBean.eduExperience;
				edu_exp_layout.setVisibility(View.VISIBLE);
				layout_edu_experience.removeAllViews();
				if (educationInfos != null && educationInfos.size() != 0) {
					for (int i = 0; i < educationInfos.size(); i++) {
						View profile_edu_exp_item = getLayoutInflater().inflate(R.layout.layout_profile_edu_exp_item,
								null);
						TextView tv_edu_time = (TextView) profile_edu_exp_item.findViewById(R.id.tv_time);
						TextView tv_edu_exp_major_name_and_degree = (TextView) profile_edu_exp_item
								.findViewById(R.id.tv_edu_exp_major_name_and_degree);
						TextView tv_school = (TextView) profile_edu_exp_item.findViewById(R.id.tv_school);
						TextView tv_edu_description = (TextView) profile_edu_exp_item
								.findViewById(R.id.tv_edu_description);
						ImageView iv_edu_comment_count = (ImageView) profile_edu_exp_item
								.findViewById(R.id.iv_comment_count);
						TextView tv_edu_comment_count = (TextView) profile_edu_exp_item
								.findViewById(R.id.tv_comment_count);

						WorkAndEdu edu = educationInfos.get(i);
						String eduStartDate = TimeTools.parseTime(mContext, edu.startDate, "yyyy-MM");
						String eduEndDate = TimeTools.parseTime(mContext, edu.endDate, "yyyy-MM");
						// The same end-date threshold as for work entries picks the "now" text.
						if (edu.endDate >= 1893427200000l) {
							tv_edu_time.setText(eduStartDate + " " + mContext.getString(R.string.date_now));
						} else {
							tv_edu_time.setText(eduStartDate + " 至 " + eduEndDate);
						}
						tv_school.setText(edu.schoolName);
						// Major and degree are joined with " | ".
						tv_edu_exp_major_name_and_degree.setText(edu.majorName + " | " + edu.degreeName);
						tv_edu_description.setText(edu.majorDesrc);
						if (TextUtil.isEmpty(tv_edu_description.getText().toString())) {
							tv_edu_description.setVisibility(View.GONE);
						} else {
							tv_edu_description.setVisibility(View.VISIBLE);
						}
						if (edu.appraiseCount == 0) {
							iv_edu_comment_count.setBackgroundResource(R.drawable.icon_comment_none);
							tv_edu_comment_count.setTextColor(getResources().getColor(R.color.text_color_hint));
							tv_edu_comment_count.setText("尚未有人评价");
						} else {
							iv_edu_comment_count.setBackgroundResource(R.drawable.icon_comment);
							tv_edu_comment_count.setTextColor(getResources().getColor(R.color.title_bg));
							tv_edu_comment_count.setText("已有" + edu.appraiseCount + "人评价");
						}

						profile_edu_exp_item.setTag(edu);
						profile_edu_exp_item.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								newCommentFlag = true;
								WorkAndEdu bean = (WorkAndEdu) v.getTag();
								if (bean != null) {
									Intent in = new Intent(mContext, JingLiDetailUI.class);
									in.putExtra("WorkAndEdu", bean);
									in.putExtra("expType", 0);
									in.putExtra("fromActivity", 1);
									startActivity(in);
								}
							}
						});

						layout_edu_experience.addView(profile_edu_exp_item);
					}
				}
				if (educationInfos == null || educationInfos.size() == 0) {
					tv_edu_exp_edit.setVisibility(View.GONE);
					view_profile_add_new = getLayoutInflater().inflate(R.layout.layout_profile_add_new_empty, null);
					tv_experience_empty_hint = (TextView) view_profile_add_new
							.findViewById(R.id.tv_experience_empty_hint);
					// The empty education row also sets its add text, which the empty work row
					// does not.
					tv_add_new = (TextView) view_profile_add_new.findViewById(R.id.tv_add_new);
					tv_add_new.setText("添加教育经历");
					tv_experience_empty_hint.setText("添加教育经历，找到校友建立基础人脉");
					layout_edu_experience.addView(view_profile_add_new);
				} else {
					tv_edu_exp_edit.setVisibility(View.VISIBLE);
					view_profile_add_new = getLayoutInflater().inflate(R.layout.layout_profile_add_new, null);
					tv_add_new = (TextView) view_profile_add_new.findViewById(R.id.tv_add_new);
					tv_add_new.setText("添加教育经历");
					layout_edu_experience.addView(view_profile_add_new);
				}
				view_profile_add_new.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (educationInfos != null && educationInfos.size() >= 10) {
							ToastFactory.showToast(mContext, "最多只能添加10条教育经历");
						} else {
							Intent contentIntent = new Intent();
							contentIntent.putExtra("profileOrResumeType", 0);
							contentIntent.setClass(mContext, EducationInfoEditUI.class);
							startActivityForResult(contentIntent, 1);
						}
					}
				});
				// Closes the loading dialog and ends any pull-to-refresh as SUCCEED.
				closeLoadingDialog();
				if (refresh_layout != null) {
					refresh_layout.refreshFinish(PullToRefreshLayout.SUCCEED);
				}
				break;
			}
			case MSG_ID_FIND_USER_FAILED: {
				// On failure, the error layout appears only if content was never shown, so a
				// failed refresh keeps the old content. The pull is ended as FAIL, msg.obj is
				// shown as a toast, and both experience lists are reset to their empty
				// placeholders.
				closeLoadingDialog();
				if (profile_layout.getVisibility() != View.VISIBLE) {
					load_error_layout.setVisibility(View.VISIBLE);
				}
				if (refresh_layout != null) {
					refresh_layout.refreshFinish(PullToRefreshLayout.FAIL);
				}
				ToastFactory.showToast(ProfilesActivity.this.mContext, (String) msg.obj);

				layout_work_experience.removeAllViews();
				tv_work_exp_edit.setVisibility(View.GONE);
				View view_profile_work_exp_add_new = getLayoutInflater().inflate(R.layout.layout_profile_add_new_empty,
						null);
				TextView tv_experience_empty_hint = (TextView) view_profile_work_exp_add_new
						.findViewById(R.id.tv_experience_empty_hint);
				tv_experience_empty_hint.setText("添加工作经历，树立职业形象并获得同行关注");
				layout_work_experience.addView(view_profile_work_exp_add_new);
				layout_edu_experience.removeAllViews();
				tv_edu_exp_edit.setVisibility(View.GONE);
				View view_profile_edu_exp_add_new = getLayoutInflater().inflate(R.layout.layout_profile_add_new_empty,
						null);
				TextView tv_experience_empty_hint2 = (TextView) view_profile_edu_exp_add_new
						.findViewById(R.id.tv_experience_empty_hint);
				tv_experience_empty_hint2.setText("添加教育经历，找到校友建立基础人脉");
				layout_edu_experience.addView(view_profile_edu_exp_add_new);
				break;
			}
			case MSG_ID_UPDATE_INFO_FAILED:
				String updateError = (String) msg.obj;
				// An empty error text falls back to the generic update-failed string.
				if (TextUtil.isEmpty(updateError)) {

					ToastFactory.showToast(mContext,
							mContext.getResources().getString(R.string.user_info_update_info_error_toast));
				} else {
					ToastFactory.showToast(ProfilesActivity.this.mContext, updateError);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result code 1000 belong to the web view opened by the foot click; that pair
		// posts ResumeChangedEvent.
		if (requestCode == 1000 && resultCode == 1000) {
			EventBus.getDefault().post(new ResumeChangedEvent());
		}
		super.onActivityResult(requestCode, resultCode, data);
		// The tag editor triggers a full reload only with RESULT_OK and a true refresh extra.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_CODE_EDIT_TAG) {
				if (data != null) {
					boolean needRefresh = data.getBooleanExtra("intent_key_skill_tag_need_refresh", false);
					if (needRefresh) {
						getProfileDetail(true);
					}
				}
			}
		}
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Either the profile-change or the resume-change action sets isUpdateImg and sends
			// UPDATA_USERINFO, which reloads without the dialog. The filter in registerReceiver
			// limits delivery to these two actions.
			if (intent.getAction().equals("change_profileinfo_Send")
					|| intent.getAction().equals("change_rusemeinfo_Send")) {
				isUpdateImg = true;
				mHandler.sendEmptyMessage(UPDATA_USERINFO);
			}
		}
	};

	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change_profileinfo_Send");
		intentFilter.addAction("change_rusemeinfo_Send");
		mContext.registerReceiver(mBroadcastReceiver, intentFilter);
	}

	protected void loadUserInfo() {
		// Sets the bean's id to 1, saves it to the data cache and fills the header from it.
		// Anything that reads mProfileDetailBean.id afterwards sees 1, so ownerId has to be read
		// before this call.
		if (mProfileDetailBean != null) {
			mProfileDetailBean.id = 1;
			DataCacheManager.getInstance(mContext).saveOrUpdate(ProfileDetailBean.class, mProfileDetailBean);
			setBaseUserInfoUI(mProfileDetailBean, true);
		}
	}

	private void init() {
	}

	/**
	 * Fills the header from obj; a null obj changes nothing.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setBaseUserInfoUI(ProfileDetailBean obj, boolean isCache) {
		if (obj != null) {
			// The blurred background uses an asynchronously loaded copy of the avatar. When the URL
			// is blank, bmp keeps any previous bitmap.
			if (obj.avatarUrl != null && !TextUtil.isEmpty(obj.avatarUrl.trim())) {
				// The avatar goes into the round image view. A second load of the same trimmed URL
				// returns the bitmap, which is kept in bmp and blurred into profile_layout.
				mImageLoader.displayImage(obj.avatarUrl.trim(), mImgAvatar, mOptions);
				mImageLoader.loadImage(obj.avatarUrl.trim(), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (loadedImage != null) {
							bmp = loadedImage;
							Bitmap bmpCroped = BitmapUtils.cropToViewAspect(bmp, profile_layout);
							if (bmpCroped != null) {
								BitmapUtils.blurIntoView(mContext, bmpCroped, profile_layout, 12.0f, 4.0f);
							}
						}
					}
				});
			} else {
				// With no avatar URL, gender 1 or 2 picks a default icon; any other value leaves
				// the current image.
				if (obj.gender == 1) {
					mImgAvatar.setImageResource(R.drawable.icon_avatar_male);
				} else if (obj.gender == 2) {
					mImgAvatar.setImageResource(R.drawable.icon_avatar_female);
				}
			}
			mNameTitle.setText(obj.name);
			if (obj.newAppraises > 0) {
				tv_newAppraises.setText("" + obj.newAppraises);
				rl_new_comment.setVisibility(View.VISIBLE);
			} else {
				rl_new_comment.setVisibility(View.GONE);
			}
			// Header marks are school or company, then " | " and major or position, plus " | " and
			// the industry for identity 1. Example: "X" and "Y" give "X | Y", while an empty first
			// part gives " | Y".
			StringBuffer buf = new StringBuffer();
			if (!TextUtil.isEmpty(obj.schoolOrCorp)) {
				buf.append(obj.schoolOrCorp);
			}
			if (!TextUtil.isEmpty(obj.majorOrPosition)) {
				buf.append(" | " + obj.majorOrPosition);
			}
			if (obj.identity == 1 && !TextUtil.isEmpty(obj.positionIndustryName)) {
				buf.append(" | " + obj.positionIndustryName);
			}
			tv_marks.setText(buf.toString());

			// An empty self-introduction gets the empty background and no text. A non-empty one
			// gets 12 dp side padding and 18 dp top and bottom padding.
			if (TextUtil.isEmpty(obj.aboutMe)) {
				tv_introduce_myself.setBackgroundResource(R.drawable.bg_introduces_empty);
				tv_introduce_myself.setText("");
			} else {
				tv_introduce_myself.setBackgroundResource(R.drawable.bg_introduces_normal);
				tv_introduce_myself.setPadding(DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 18),
						DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 18));
				tv_introduce_myself.setText(obj.aboutMe);
			}
			// Gender 1, 2 and 0 each set a text. Only 1 and 2 also set an icon, and other values
			// change neither.
			if (obj.gender == 1) {
				tv_gender.setText("男");
				iv_gender.setImageResource(R.drawable.icon_male2);
			} else if (obj.gender == 2) {
				tv_gender.setText("女");
				iv_gender.setImageResource(R.drawable.icon_female2);
			} else if (obj.gender == 0) {
				tv_gender.setText("未知");
			}

			tv_location.setText(obj.cityName);
			// Identity 1 shows work years: 0 gives the under-one-year text, 8 or more gives the
			// eight-plus text, and any other value shows that number with the years text. Identity
			// 0 shows the degree instead. Other identity values change neither row.
			if (obj.identity == 1) {
				if (obj.workYears >= 8) {
					tv_workExperience.setText("8年及以上经验");
				} else if (obj.workYears == 0) {
					tv_workExperience.setText("1年以下经验");
				} else {
					tv_workExperience.setText(obj.workYears + "年经验");
				}
				iv_workExperience.setVisibility(View.VISIBLE);
				tv_workExperience.setVisibility(View.VISIBLE);
				iv_education.setVisibility(View.GONE);
				tv_education.setVisibility(View.GONE);
			} else if (obj.identity == 0) {
				tv_education.setText(obj.degree);
				iv_workExperience.setVisibility(View.GONE);
				tv_workExperience.setVisibility(View.GONE);
				iv_education.setVisibility(View.VISIBLE);
				tv_education.setVisibility(View.VISIBLE);
			}
			// Counts from 0 to 9 use the normal badge background; anything else, including
			// negatives, uses the prompt background. The number shown is capped at 99 by
			// adjustNum.
			if (obj.recentVisitCount >= 0 && obj.recentVisitCount < 10) {
				tv_recent_visitor.setBackgroundResource(R.drawable.bg_prompt_normal);
			} else {
				tv_recent_visitor.setBackgroundResource(R.drawable.bg_prompt);
			}
			tv_recent_visitor.setText(String.valueOf(adjustNum(obj.recentVisitCount)));
			tv_total_visitor.setText(obj.totalVisitorCount + "");
			/* 是否显示近期or总访客 */
			if (obj.recentVisitCount == 0) {
				tv_total_visitor.setVisibility(View.VISIBLE);
				tv_recent_visitor.setVisibility(View.GONE);
			} else {
				tv_total_visitor.setVisibility(View.GONE);
				tv_recent_visitor.setVisibility(View.VISIBLE);
			}
			// Blurs any bitmap already held into the header again, without waiting for the new
			// avatar load.
			if (bmp != null) {
				Bitmap bmpCroped = BitmapUtils.cropToViewAspect(bmp, profile_layout);
				if (bmpCroped != null) {
					BitmapUtils.blurIntoView(mContext, bmpCroped, profile_layout, 12.0f, 4.0f);
				}
			}

			if (isFirstComing) {
				isFirstComing = false;
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					layout_title.setAlpha(0.0f);
				} else
				{
					layout_title.setBackgroundColor(getResources().getColor(R.color.tran));
				}
			}

			layout_profile_header.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Caps the badge number at 99. Example: 150 gives 99 and 42 stays 42; values below 100,
	 * negatives included, pass through unchanged.
	 */
	private int adjustNum(int num) {
		return num > 99 ? 99 : num;
	}

	public void onDestroy() {
		// Unregisters the EventBus subscriber and the broadcast receiver registered in onCreate.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		mContext.unregisterReceiver(mBroadcastReceiver);
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	/**
	 * Formats a millisecond time with the given SimpleDateFormat pattern in the default time zone.
	 * If the time's decimal string equals ERROR_TIME, it returns the no-date text instead.
	 */
	private String parseTime(long time, String pattern) {
		String cal;
		if (String.valueOf(time).equals(ERROR_TIME)) {
			cal = mContext.getString(R.string.recr_detail_no_date);
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			cal = sdf.format(calendar.getTime());
		}
		return cal;
	}

	/**
	 * Builds the share title and content from the loaded profile and opens the SNS share. Identity
	 * 0 uses school and degree; any other identity uses company, position and work years.
	 */
	private void share() {
		String title;
		String content;

		if (mProfileDetailBean.identity == 0) {
			title = mProfileDetailBean.name + "  " + mProfileDetailBean.schoolOrCorp + "的高材生，在寻找新机会，快来看一看！";
			content = mProfileDetailBean.name + "\n" + mProfileDetailBean.schoolOrCorp + " | "
					+ mProfileDetailBean.majorOrPosition + " | " + mProfileDetailBean.degree;
		} else {
			title = mProfileDetailBean.name + "  " + mProfileDetailBean.schoolOrCorp
					+ mProfileDetailBean.majorOrPosition + "大牛，在寻找新机会，快来看一看！";
			content = mProfileDetailBean.name + "\n" + mProfileDetailBean.schoolOrCorp + " | "
					+ mProfileDetailBean.majorOrPosition + " | " + mProfileDetailBean.workYears + "年工作经验";
		}

		// The avatar URL is trimmed, or passed as null. Result code 200 counts a share-success
		// event on any platform, but the toast is shown only on platforms other than SMS.
		UMUtil.shareProfileToSNS(this, title, content, mProfileDetailBean.shareUrl,
				mProfileDetailBean.avatarUrl == null ? null : mProfileDetailBean.avatarUrl.trim(),
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity socializeEntity) {
						if (eCode == 200) {
							MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.count_of_share_success));
						}
						if (SHARE_MEDIA.SMS != share_media) {
							if (eCode == 200) {
								ToastFactory.showToast(mContext, "分享成功");
							}
						}
					}

					@Override
					public void onStart() {

					}
				});
	}

	/**
	 * Both refresh events reload with the dialog. EventBus delivers onEventMainThread methods on
	 * the main thread, so the loading dialog can be shown here.
	 */
	public void onEventMainThread(RefreshProfileEvent event) {
		getProfileDetail(true);
	}

	public void onEventMainThread(RefreshMyReceived event) {
		getProfileDetail(true);
	}

	/**
	 * Refreshes only the new-appraisal badge, with error tips turned off. A count above 0 shows
	 * the number; otherwise the badge is hidden. Any other response leaves the badge unchanged.
	 */
	public void getNewAppraiseCount() {
		ConfigOption config = new ConfigOption();
		config.showErrorTip = false;
		AsyncHttpExecutor.getInstance().executePostRequest(APIProtocol.NEW_APPRAISE_COUNT, new NewBaseRequestBean(),
				NewAppraiseCountResponseBean.class, config, CytavoApp.getInstance(),
				new HttpResponseHandler<NewAppraiseCountResponseBean>() {
					@Override
					public void onSuccess(NewAppraiseCountResponseBean response) {
						if (response != null && response.code == 0 && response.getData() != null) {
							int newAppraises = response.getData().getNewAppraises();
							if (newAppraises > 0) {
								tv_newAppraises.setText(newAppraises + "");
								rl_new_comment.setVisibility(View.VISIBLE);
							} else {
								rl_new_comment.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}
}
