/*
 * Shows the details of one job on a swipe page and lets the user apply, mark interest, chat with
 * the poster or answer an invitation. Widgets are filled from one of two sources: a
 * GoudaJobResponseBean passed in the host activity's Intent, which initIntent renders at once, or
 * a PositionDetailBean fetched when the arguments carry a job id, which the REQUEST_DATA_SUCCESS
 * case renders. Button listeners start requests whose callbacks post codes to mHandler, and only
 * mHandler changes the screen, sends broadcasts and EventBus events, or returns an "operation"
 * result to the host. The "classname" extra decides which source the listeners read:
 * "GoudaChanceUI" selects the passed bean, and any other value selects the fetched detail.
 * onCreate has to run initViews before initIntent, because rendering the bean needs the views, the
 * image loader and its options.
 */
package com.cytavo.official.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.GoudaPartTimeAdapter;
import com.cytavo.official.adapters.PartTimeAdapter;
import com.cytavo.official.bean.ApplyPositionRequestBean;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.GoudaJobResponseBean;
import com.cytavo.official.bean.GoudaPartTimeItemBean;
import com.cytavo.official.bean.IgnoreRequestBean;
import com.cytavo.official.bean.PoiBean;
import com.cytavo.official.bean.PositionDetailBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.eventbus.JobCollectionEvent;
import com.cytavo.official.eventbus.RegetSlideCountsEvent;
import com.cytavo.official.eventbus.SwipeChangeCurrentIndexEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.ui.CompanyIndexUI;
import com.cytavo.official.ui.HrJobsActivity;
import com.cytavo.official.ui.InviteActivity;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.ui.OtherPeopleActivity;
import com.cytavo.official.ui.ProfilesActivity;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.DisplayUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.SettingSharedPreferences;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.Utility;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.cytavo.official.widget.CustomResDialog;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout2;
import com.cytavo.official.widget.pullableview.PullableScrollView;
import com.cytavo.official.widget.tagview.Tag;
import com.cytavo.official.widget.tagview.TagListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One swipe page; the host activity's Intent is shared by every page, while the arguments ("jids",
 * "invitationIds", "invitationExpired", "invitationStatus") belong to this page alone.
 */
public class JobInfoFragment extends BaseSwipeFragment {

	public static final String KEY_JID = "jid";
	public static final String INTENT_DATA_UID = "uid";
	public static final String INTENT_NAME = "title";
	public static final String INTENT_AVATAR = "avatar";

	/**
	 * Message codes that callbacks post to mHandler, whose switch compares them with msg.what, so
	 * each value has to be distinct; JSON_ERROR (-9) has no case of its own and ends in the
	 * default branch, which does nothing.
	 */
	private static final int DISMISS_DIALOG = 1000;
	private static final int SHOW_DIALOG = 1001;
	private static final int RESUME_LACK = 1002;
	private static final int APPLAY_DATA_SUCCESS = 1003;
	private static final int NETWORK_NULL = 1004;
	private static final int JSON_ERROR = -9;
	private static final int COLLECTION_SUCCUSS = 1005;

	private static final int COLLECTION_FAILED = 1006;

	private static final int REQUEST_DATA_SUCCESS = 1007;

	private static final int CANCEL_COLLECTION_SUCCESS = 1008;
	private static final int CANCEL_COLLECTION_FAILED = 1009;
	private static final int INVITE_SUCCESS = 1010;
	private static final int INVITE_FAILED = 1011;
	private static final int REFUSE_SUCCESS = 1012;
	private static final int REFUSE_FAILED = 1013;
	private static final int GET_POSITION_DETAIL_ERROR = 1014;
	private static final int NETWORK_ERROR = 1015;
	/**
	 * The values 100 and -100 match the server codes that collection() maps onto them, but the
	 * mapping is written out case by case, so the server codes and these constants can be changed
	 * separately.
	 */
	private static final int INTERESTED_IN_EACH_OTHER = 100;
	private static final int COLLECTION_REPEAT = -100;

	private ImageView iv_logo;
	private TextView tv_company; // 公司名称
	private TextView tv_company_vip;
	private TextView tv_position; // 职位名称
	private TextView tv_salary; // 薪水
	private ImageView iv_workExperience;
	private TextView tv_workExperience; // 工作经验
	private TextView tv_workplace; // 工作地点
	private TagListView tagListView;// 标签
	private View line_tagList; // 标签下内容上边框

	private TextView tv_jobCityPoi;
	private View jobCityLayout;
	private TextView tv_jobHeadCount;

	private TextView tv_positionDetail; // 职位详情
	private TextView tv_partTime; // 兼职时间
	private GridView gv_partTime; // 兼职时间GridView

	private Button btn_collect; // 感兴趣
	private Button btn_apply; // 投递
	private LinearLayout llBack; // 返回按钮

	private LinearLayout hr_info_layout; // hr卡片布局
	private ImageView iv_hr_head; // hr头像
	private TextView tv_hr_name; // hr姓名
	private TextView tv_hr_company;
	private TextView tv_hr_company_vip;
	private TextView tv_hr_position; // hr的职位
	private TextView tv_label_corp_jobcount; // hr发布职位数
	private TextView tv_corp_jobcount; // hr发布职位数
	private TextView tv_hr_resumeprocessrate; // 简历处理率

	private LinearLayout ll_company_detail; // 公司卡片布局
	private ImageView iv_corp_logo; // 公司logo
	private TextView tv_corp_name, tv_corp_name_vip; // 公司名称
	private TextView tv_corp_scale; // 公司规模
	private TextView tv_corp_quality; // 公司性质
	private TextView tv_corp_url; // 公司url
	private ProgressBar progress_corp_dianping;
	private TextView tv_corp_comment_count; // 点评数目
	private Button btn_invite_accept; // 接受邀请
	private Button btn_invite_refusal; // 拒绝邀请
	private Button btn_invite_gray; // 灰色按钮
	private RelativeLayout rl_gouda_detail_buttons_invite;
	private RelativeLayout rl_gouda_detail_buttons_invite_gray;
	private RelativeLayout rl_gouda_detail_buttons;

	private LinearLayout llChat;
	private View dlg_loading;

	private ImageView iv_chat;
	/**
	 * Chooses what btn_collect sends: true sends a remove request, false sends an add. It is set
	 * from the bean, then from the fetched detail, then by the add and remove success cases.
	 */
	private boolean isFav;
	private PositionDetailBean positionDetailBean;

	private Animation slideUpAnimation;

	private FrameLayout layout_gouda_job_info;

	private FrameLayout fl_mask;

	private RelativeLayout pull_up_to_close;

	private ImageView iv_operation;

	/**
	 * Value of the host Intent's "classname" extra. "GoudaChanceUI" makes listeners read bean and
	 * makes apply or collect finish the host with a result; "InvitePositionFragment" switches on
	 * the invitation buttons and marks the invitation read in loadData.
	 */
	private String whichActivity;

	/**
	 * Current user id taken once in onCreate; it is compared as a string with the job's HR uid so
	 * that applying to one's own job gets disabled.
	 */
	private String uid;

	SettingSharedPreferences instance;

	// 宿主Activity的Intent，用于回传操作结果
	Intent intent;

	// 收藏或取消收藏的职位id
	private String jid;

	// 职位id
	private String jobId;

	/**
	 * Invitation id from the "invitationIds" argument, or 0 when the argument is absent; it is
	 * sent with the detail request and with the accept, refuse and mark-read requests.
	 */
	private int invitationId;

	/**
	 * True turns the invitation area into the grey expired button, whatever invitation_status
	 * says.
	 */
	private boolean invitation_expired = false;

	/**
	 * Invitation state used once the detail loads: 0 shows the accept and refuse buttons, 1 the
	 * grey accepted button, 2 the grey refused button.
	 */
	private int invitation_status = 0;

	private DisplayImageOptions mOptions;

	private ImageLoader mImageLoader;

	/**
	 * Position of this page in the host's list, first read from the "clickIndex" extra and then
	 * updated by SwipeChangeCurrentIndexEvent; it is sent with the invitation accept, ignore and
	 * read broadcasts so the host can find the right row.
	 */
	private int clickIndex;

	// 互相感兴趣
	private LinearLayout ll_interested_in_each_other;
	private CircleImageView ivInterestedLeft;
	private CircleImageView ivInterestedRight;
	private LinearLayout ll_chat_now;
	private LinearLayout ll_gouda_next;

	/**
	 * Set only by the accept-invitation button. When true, a successful apply goes on to
	 * acceptInvite instead of playing the animation, and the resume dialog hides its interest
	 * option; nothing in this class sets it back to false.
	 */
	private boolean applyWithoutAnimation;

	// 为true时，加载完职位详情后需要重新获取收藏和投递数
	private boolean regetSlideCount = false;

	/**
	 * Job passed as the Serializable "bean" extra. When it is non-null the page is rendered from
	 * it in initIntent, and the analytics labels use the wording for the chance-card entry.
	 */
	GoudaJobResponseBean bean = null;

	/**
	 * Order matters: setContentView before initViews so findViewById succeeds, initViews before
	 * initIntent so mImageLoader, mOptions and the widgets exist, and initIntent before the check
	 * below so jobId has been read from the arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_job_info_item);
		uid = CytavoApp.getCurrentUserId();
		initViews();
		initAnimations();
		initIntent();
		addListenner();

		// The detail is fetched only when a "jids" argument was given; a page opened with only the
		// bean extra makes no detail request.
		if (!TextUtil.isEmpty(jobId)) {
			getPositionInfo(uid, jobId);
		}
	}

	/**
	 * Loads the slide animation that plays on iv_operation after a successful apply or collect.
	 */
	private void initAnimations() {
		slideUpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_up_and_down);
	}

	/**
	 * Reads shared values from the host Intent, then the per-page values from the arguments, and
	 * renders the bean when one was passed. Without a bean the widgets keep their layout defaults
	 * until the detail request succeeds.
	 */
	private void initIntent() {
		if (getActivity() != null) {
			intent = getActivity().getIntent();
		}
		if (null != intent) {
			whichActivity = intent.getStringExtra("classname");
			clickIndex = intent.getIntExtra("clickIndex", 0);
			regetSlideCount=intent.getBooleanExtra("regetSlideCount", false);
			bean = (GoudaJobResponseBean) intent.getSerializableExtra("bean");
		}

		if (getArguments() != null) {
			jobId = getArguments().getString("jids");
			invitationId = getArguments().getInt("invitationIds");
			invitation_expired = getArguments().getBoolean("invitationExpired");
			invitation_status = getArguments().getInt("invitationStatus");
		}
		// Everything below shows bean fields in the same widgets that the REQUEST_DATA_SUCCESS
		// case fills, so a change to the layout has to be made on both paths.
		if (null != bean) {

			isFav = bean.isFav();
			// 设置公司logo
			mImageLoader.displayImage(bean.getLogoUrl(), iv_logo, mOptions);
			// 设置职位名称
			tv_position.setText(bean.getName());
			// 设置公司名称
			tv_company.setText(bean.getCompanyName());
			// 设置B2C
			if (null != bean.getCorpCard() && bean.getCorpCard().isB2C()) {
				tv_company_vip.setText(bean.getCompanyName());
				tv_company_vip.setVisibility(View.VISIBLE);
				tv_company.setVisibility(View.GONE);
			}
			// 设置薪水
			if (bean.getRealSalary() > 0) {
				if (bean.getRealSalary() >= 1000 && bean.getRealSalary() > 0) {
					if (bean.getInfoType() == 10) {
						if (bean.getRealSalary() == 0) {
							tv_salary.setText("面议");
						} else {
							tv_salary.setText(TextUtil.integerFormatToK(bean.getRealSalary()) + bean.getSalaryUnitName());
						}
					} else {
						if (bean.getRealSalary() == 0) {
							tv_salary.setText("面议");
						} else {
							tv_salary.setText(TextUtil.numberFormatToKW(bean.getRealSalary()) + bean.getSalaryUnitName());
						}
					}
				} else {
					if (bean.getRealSalary() == 0) {
						tv_salary.setText("面议");
					} else {
						tv_salary.setText(String.valueOf(bean.getRealSalary()) + bean.getSalaryUnitName());
					}
				}

			} else { // 薪资范围显示
				// With no fixed salary, a minimum of exactly 1 shows "面议". Otherwise a maximum
				// above 1 shows a range, and a maximum of 0 or 1 shows only the minimum.
				if (bean.getSalaryMin() != 1) {
					// Range case, e.g. min 3000, max 5000, unit U shows integerFormatToK(3000) +
					// "-" + integerFormatToK(5000) + U; equal min and max show a single value, and
					// a zero at either end shows "面议". Both infoType branches below format in the
					// same way.
					if (bean.getSalaryMax() > 1) { // 设置薪资范围
						if (!TextUtils.isEmpty(bean.getSalaryUnitName())) { // 设置薪资单位
							if (bean.getInfoType() == 10) {
								if (bean.getSalaryMin() == 0 || bean.getSalaryMax() == 0) {
									tv_salary.setText("面议");
								} else {
									if (bean.getSalaryMin() == bean.getSalaryMax()) {
										tv_salary.setText(TextUtil.integerFormatToK(bean.getSalaryMin()) + bean.getSalaryUnitName());
									} else {
										tv_salary.setText(TextUtil.integerFormatToK(bean.getSalaryMin()) + "-" + TextUtil.integerFormatToK(bean.getSalaryMax()) + bean.getSalaryUnitName());
									}
								}
							} else {
								if (bean.getSalaryMin() == 0 || bean.getSalaryMax() == 0) {
									tv_salary.setText("面议");
								} else {
									if (bean.getSalaryMin() == bean.getSalaryMax()) {
										tv_salary.setText(TextUtil.integerFormatToK(bean.getSalaryMin()) + bean.getSalaryUnitName());
									} else {
										tv_salary.setText(TextUtil.integerFormatToK(bean.getSalaryMin()) + "-" + TextUtil.integerFormatToK(bean.getSalaryMax()) + bean.getSalaryUnitName());
									}
								}
							}
						} else { // 无薪资单位
							// Without a unit name the text "元/月" is appended instead, using the
							// same range and single-value rules as the branch above.
							if (bean.getInfoType() == 10) {
								if (bean.getSalaryMin() == 0 || bean.getSalaryMax() == 0) {
									tv_salary.setText("面议");
								} else {
									if (bean.getSalaryMin() == bean.getSalaryMax()) {
										tv_salary.setText(TextUtil.integerFormatToK(bean.getSalaryMin()) + "元/月");
									} else {
										tv_salary.setText(TextUtil.integerFormatToK(bean.getSalaryMin()) + "-" + TextUtil.integerFormatToK(bean.getSalaryMax()) + "元/月");
									}
								}
							} else {
								if (bean.getSalaryMin() == 0 || bean.getSalaryMax() == 0) {
									tv_salary.setText("面议");
								} else {
									if (bean.getSalaryMin() == bean.getSalaryMax()) {
										tv_salary.setText(TextUtil.integerFormatToK(bean.getSalaryMin()) + "元/月");
									} else {
										tv_salary.setText(TextUtil.integerFormatToK(bean.getSalaryMin()) + "-" + TextUtil.integerFormatToK(bean.getSalaryMax()) + "元/月");
									}
								}
							}

						}
					} else { // 只有最低薪资
						// Minimum only: infoType 10 shows integerFormatToK(min) + unit, while
						// other types show numberFormatToKW(min) + "+" + unit, so a minimum of
						// 4000 for a full-time job reads as the formatted amount followed by "+"
						// and the unit.
						if (!TextUtils.isEmpty(bean.getSalaryUnitName())) {
							if (bean.getInfoType() == 10) {
								if (bean.getSalaryMin() == 0) {
									tv_salary.setText("面议");
								} else {
									tv_salary.setText(TextUtil.integerFormatToK(bean.getSalaryMin()) + bean.getSalaryUnitName());
								}
							} else {
								if (bean.getSalaryMin() == 0) {
									tv_salary.setText("面议");
								} else {
									tv_salary.setText(TextUtil.numberFormatToKW(bean.getSalaryMin()) + "+" + bean.getSalaryUnitName());
								}
							}

						} else {
							if (bean.getInfoType() == 10) {
								if (bean.getSalaryMin() == 0) {
									tv_salary.setText("面议");
								} else {
									tv_salary.setText(TextUtil.integerFormatToK(bean.getSalaryMin()) + "元/月");
								}
							} else {
								if (bean.getSalaryMin() == 0) {
									tv_salary.setText("面议");
								} else {
									tv_salary.setText(TextUtil.numberFormatToKW(bean.getSalaryMin()) + "+元/月");
								}
							}

						}
					}
				} else {
					tv_salary.setText("面议");
				}
			}

			// 设置工作经验or实习时间
			if (bean.getInfoType() == 1) {
				// infoType 1 shows years of experience, 2 internship days and 10 the salary
				// settling text, each with its own icon; any other infoType leaves this row as the
				// layout defines it.
				iv_workExperience.setImageResource(R.drawable.icon_workexp_switch_gray);
				// A minimum of 0 or 9999 both mean no requirement and show "工作经验不限"; a minimum of
				// 3 shows "3年工作经验".
				if (bean.getWorkedYearMin() == 0 || bean.getWorkedYearMin() == 9999) {
					tv_workExperience.setText("工作经验不限");
				} else {
					tv_workExperience.setText(bean.getWorkedYearMin() + "年工作经验");
				}
			} else if (bean.getInfoType() == 2) {
				iv_workExperience.setImageResource(R.drawable.icon_time_switch_gray);
				// Zero internship days shows a dash; 20 shows "20天".
				if (bean.getInternshipDays() == 0) {
					tv_workExperience.setText("—");
				} else {
					tv_workExperience.setText(bean.getInternshipDays() + "天");
				}
			} else if (bean.getInfoType() == 10) {
				iv_workExperience.setImageResource(R.drawable.icon_wallet_switch_gray);
				tv_workExperience.setText(bean.getSalarySettlingName());
			}

			// 设置工作地址
			if (null != bean.getCityName() && !"".equals(bean.getCityName().trim())) {
				tv_workplace.setText(bean.getCityName());
			} else {
				tv_workplace.setText("—");
			}

			// Keywords arrive as one comma-separated string; a null string gives no tags. For
			// "a,b" the loop below builds two checked tags with ids 0 and 1.
			String[] features;
			if (bean.getKeywords() == null) {
				features = new String[0];
			} else {
				features = bean.getKeywords().split(",");
			}

			List<Tag> mTags = new ArrayList<Tag>();
			for (int i = 0; i < features.length; i++) {
				Tag tag = new Tag();
				tag.setId(i);
				tag.setChecked(true);
				tag.setTitle(features[i]);
				mTags.add(tag);
			}
			tagListView.setTags(mTags);
			// With no tags, both the tag list and the line above it are hidden so that no empty
			// row is left.
			if (mTags.size() == 0) {
				tagListView.setVisibility(View.GONE);
				line_tagList.setVisibility(View.GONE);
			}

			// The location line joins the city and the POI name parsed from the bean's poi JSON:
			// city "X" with POI "Y" shows "X，Y", either one alone shows just that one, and when
			// neither is present the whole row is hidden.
			PoiBean poi = JsonUtil.parsePoi(mContext, bean.getPoi());

			// Made visible first so that only the branches with nothing to show hide it again.
			jobCityLayout.setVisibility(View.VISIBLE);
			if (poi != null) {
				if (null != bean.getCityName() && !"".equals(bean.getCityName().trim())) {
					if (null != poi.getName() && !"".equals(poi.getName().trim())) {
						tv_jobCityPoi.setText(bean.getCityName() + "，" + poi.getName());
					} else {
						tv_jobCityPoi.setText(bean.getCityName());
					}
				} else {
					if (null != poi.getName() && !"".equals(poi.getName().trim())) {
						tv_jobCityPoi.setText(poi.getName());
					} else {
						jobCityLayout.setVisibility(View.GONE);
					}
				}
			} else {
				if (null != bean.getCityName() && !"".equals(bean.getCityName().trim())) {
					tv_jobCityPoi.setText(bean.getCityName());
				} else {
					jobCityLayout.setVisibility(View.GONE);
				}
			}

			// 设置 招聘人数
			if (bean.getHeadCount() == 0) {
				// A head count of 0 means the number is unspecified and shows "若干人"; 5 shows "5人".
				tv_jobHeadCount.setText("若干人");
			} else {
				tv_jobHeadCount.setText(bean.getHeadCount() + "人");
			}

			// 设置职位描述
			tv_positionDetail.setText(bean.getIntro());
			// The text is set before this check, so an empty description leaves nothing visible
			// once the view is hidden.
			if (TextUtil.isEmpty(bean.getIntro())) {
				tv_positionDetail.setVisibility(View.GONE);
			}

			// 设置兼职时间
			if (bean.getInfoType() == 10) {
				// For part-time jobs the grid is sized to 8 columns by 4 rows of 40x22 dp cells,
				// plus 9 and 5 density-scaled pixels for gaps; at density 2.0 that adds 18 px to
				// the width and 10 px to the height. Without window metrics the layout's own size
				// is kept.
				tv_partTime.setVisibility(View.VISIBLE);
				gv_partTime.setVisibility(View.VISIBLE);

				ViewGroup.LayoutParams params = gv_partTime.getLayoutParams();
				final int itemWidth = DisplayUtil.dip2px(mContext, 40);
				final int itemHeight = DisplayUtil.dip2px(mContext, 22);
				if (getActivity() != null && getActivity().getWindowManager() != null && getActivity().getWindowManager().getDefaultDisplay() != null) {
					DisplayMetrics metrics = new DisplayMetrics();
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
					params.width = itemWidth * 8 + (int) (9 * metrics.density);
					params.height = itemHeight * 4 + (int) (5 * metrics.density);
				}
				// The grid's cells come from the bean's partTime JSON, and the adapter is given
				// the same cell size that was used above to size the grid.
				List<GoudaPartTimeItemBean> partTimeBeanList = JsonUtil.parseGoudaPartTimeList(mContext, bean.getPartTime());
				GoudaPartTimeAdapter adapter = new GoudaPartTimeAdapter(mContext, partTimeBeanList, itemWidth, itemHeight);
				gv_partTime.setAdapter(adapter);

			} else {
				tv_partTime.setVisibility(View.GONE);
				gv_partTime.setVisibility(View.GONE);
			}

			// 设置hr卡片信息
			mImageLoader.displayImage(bean.getHrAvatar(), iv_hr_head, mOptions);
			// The HR card repeats the company name in both the normal and the VIP text view;
			// corpCard.isB2C picks which one is visible, and without a corpCard both keep their
			// layout visibility.
			tv_hr_name.setText(bean.getHrName());
			tv_hr_company.setText(bean.getCompanyName());
			tv_hr_company_vip.setText(bean.getCompanyName());
			if (null != bean.getCorpCard()) {
				if (bean.getCorpCard().isB2C()) {
					tv_hr_company_vip.setVisibility(View.VISIBLE);
					tv_hr_company.setVisibility(View.GONE);
				} else {
					tv_hr_company_vip.setVisibility(View.GONE);
					tv_hr_company.setVisibility(View.VISIBLE);
				}
			}
			tv_hr_position.setText(bean.getHrPosition());
			tv_corp_jobcount.setText("" + bean.getHrPostingCount());
			tv_hr_resumeprocessrate.setText(bean.getHrResumeHandle() + "%");

			if (TextUtil.isEmpty(bean.getHrAvatar()) && TextUtil.isEmpty(bean.getHrName()) && TextUtil.isEmpty(bean.getCompanyName()) && TextUtil.isEmpty(bean.getHrPosition()) && TextUtil.isEmpty("" + bean.getHrPostingCount()) && TextUtil.isEmpty("" + bean.getHrResumeHandle())) {
				hr_info_layout.setVisibility(View.GONE);
			} else {
				hr_info_layout.setVisibility(View.VISIBLE);
			}

			// 设置公司卡片信息
			if (null != bean.getCorpCard()) {
				// The company card is shown only when corpCard exists. The rating bar takes
				// scorePersent times 100, cast to int, so 0.876 becomes 87.
				mImageLoader.displayImage(bean.getCorpCard().getCorpAvater(), iv_corp_logo, mOptions);
				if (bean.getCorpCard().isB2C()) {
					tv_corp_name_vip.setText(bean.getCorpCard().getCorpName());
					tv_corp_name_vip.setVisibility(View.VISIBLE);
					tv_corp_name.setVisibility(View.GONE);
				} else {
					tv_corp_name.setText(bean.getCorpCard().getCorpName());
					tv_corp_name.setVisibility(View.VISIBLE);
					tv_corp_name_vip.setVisibility(View.GONE);
				}
				tv_corp_scale.setText("" + bean.getCorpCard().getCorpScaleName());
				tv_corp_quality.setText(bean.getCorpCard().getCorpQuality());
				tv_corp_url.setText(bean.getCorpCard().getCorpURL());
				progress_corp_dianping.setProgress((int) ((bean.getCorpCard().getScorePersent()) * 100.0));
				tv_corp_comment_count.setText(bean.getCorpCard().getCompanyCommentCount() + "条");
				ll_company_detail.setVisibility(View.VISIBLE);
			}

			// 设置感兴趣按钮状态
			if (bean.isFav()) {
				// Only the marked state is drawn here; when the job is not a favourite the button
				// keeps its layout background.
				btn_collect.setBackgroundResource(R.drawable.icon_favs_w_switch);
			}

			// 设置按钮状态
			if (uid.equals("" + bean.getHrUid())) {
				// The first matching case wins: own job, then expired, then already applied, then
				// crawled job. Each one disables the button with setClickable(false), so a user's
				// own expired job shows the own-job icon.
				btn_apply.setBackgroundResource(R.drawable.icon_notsupport_switch);
				btn_apply.setClickable(false);
			} else if (bean.isExpired()) {
				// 设置按钮状态为灰色，不可点击（已过期或者已删除）
				btn_apply.setBackgroundResource(R.drawable.icon_expired_switch);
				btn_apply.setClickable(false);
			} else if (bean.isApply()) {
				// 设置按钮状态为灰色，不可点击（已投递）
				btn_apply.setBackgroundResource(R.drawable.icon_post_gray_switch);
				btn_apply.setClickable(false);
			} else if (bean.isCrawlJob()) {
				btn_apply.setBackgroundResource(R.drawable.icon_nonsupportmobile_switch);
				btn_apply.setClickable(false);
			}

			// The container is shown only after every field is filled, so a partly filled page
			// never appears.
			layout_gouda_job_info.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化标题栏及主界面控件
	 */
	private void initViews() {
		// Must run before initIntent, because the rendering there uses these views together with
		// mImageLoader and mOptions, which are created further down in this method.
		layout_gouda_job_info = (FrameLayout) findViewById(R.id.layout_gouda_job_info);
		btn_apply = (Button) findViewById(R.id.btn_apply);
		btn_collect = (Button) findViewById(R.id.btn_collect);
		llBack = (LinearLayout) findViewById(R.id.ll_Left);
		llChat = (LinearLayout) findViewById(R.id.ll_Right);
		dlg_loading = findViewById(R.id.dlg_loading);

		iv_logo = (ImageView) findViewById(R.id.iv_logo);
		tv_position = (TextView) findViewById(R.id.tv_position);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_company_vip = (TextView) findViewById(R.id.tv_company_vip);
		tv_salary = (TextView) findViewById(R.id.tv_salary);
		iv_workExperience = (ImageView) findViewById(R.id.iv_workExperience);
		tv_workExperience = (TextView) findViewById(R.id.tv_workExperience);
		tv_workplace = (TextView) findViewById(R.id.tv_workplace);
		tagListView = (TagListView) findViewById(R.id.tagview);
		line_tagList = findViewById(R.id.line_tagList);

		tv_jobCityPoi = (TextView) findViewById(R.id.tvJobCityPoi);
		jobCityLayout = findViewById(R.id.jobCityLayout);
		tv_jobHeadCount = (TextView) findViewById(R.id.tvJobHeadCount);

		tv_positionDetail = (TextView) findViewById(R.id.tv_positionDetail);
		tv_partTime = (TextView) findViewById(R.id.tv_partTime);
		gv_partTime = (GridView) findViewById(R.id.gv_partTime);

		iv_chat = (ImageView) findViewById(R.id.iv_chat);

		ll_company_detail = (LinearLayout) findViewById(R.id.ll_company_detail);

		fl_mask = (FrameLayout) findViewById(R.id.fl_mask);

		iv_operation = (ImageView) findViewById(R.id.iv_operation);

		hr_info_layout = (LinearLayout) findViewById(R.id.hr_info_layout);
		iv_hr_head = (ImageView) findViewById(R.id.iv_hr_head);
		tv_hr_name = (TextView) findViewById(R.id.tv_hr_name);
		tv_hr_company = (TextView) findViewById(R.id.tv_hr_company);
		tv_hr_company_vip = (TextView) findViewById(R.id.tv_hr_company_vip);
		tv_hr_position = (TextView) findViewById(R.id.tv_hr_position);
		tv_label_corp_jobcount = (TextView) findViewById(R.id.tv_label_corp_jobcount);
		tv_corp_jobcount = (TextView) findViewById(R.id.tv_corp_jobcount);
		tv_hr_resumeprocessrate = (TextView) findViewById(R.id.tv_hr_resumeprocessrate);

		iv_corp_logo = (ImageView) findViewById(R.id.iv_corp_logo);
		tv_corp_name = (TextView) findViewById(R.id.tv_corp_name);
		tv_corp_name_vip = (TextView) findViewById(R.id.tv_corp_name_vip);
		tv_corp_scale = (TextView) findViewById(R.id.tv_corp_scale);
		tv_corp_quality = (TextView) findViewById(R.id.tv_corp_quality);
		tv_corp_url = (TextView) findViewById(R.id.tv_corp_url);
		progress_corp_dianping = (ProgressBar) findViewById(R.id.corp_dianping_progress);
		tv_corp_comment_count = (TextView) findViewById(R.id.tv_corp_comment_count);

		btn_invite_accept = (Button) findViewById(R.id.btn_invite_accept);
		btn_invite_refusal = (Button) findViewById(R.id.btn_invite_refusal);
		btn_invite_gray = (Button) findViewById(R.id.btn_invite_gray);

		rl_gouda_detail_buttons = (RelativeLayout) findViewById(R.id.rl_gouda_detail_buttons);
		rl_gouda_detail_buttons_invite = (RelativeLayout) findViewById(R.id.rl_gouda_detail_buttons_invite);
		rl_gouda_detail_buttons_invite_gray = (RelativeLayout) findViewById(R.id.rl_gouda_detail_buttons_invite_gray);

		mImageLoader = ImageLoader.getInstance();

		// Shared display options: the no-logo image stands in while loading and for empty URIs,
		// images are cached in memory and on disk, and they are scaled exactly to the view.
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_no_logo).showImageForEmptyUri(R.drawable.bg_no_logo).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

		instance = SettingSharedPreferences.getInstance(mContext);

		// 初始化互相感兴趣
		ll_interested_in_each_other = (LinearLayout) findViewById(R.id.ll_interested_in_each_other);
		ivInterestedLeft = (CircleImageView) findViewById(R.id.ivInterestedLeft);
		ivInterestedRight = (CircleImageView) findViewById(R.id.ivInterestedRight);

		ll_chat_now = (LinearLayout) findViewById(R.id.ll_chat_now);
		ll_gouda_next = (LinearLayout) findViewById(R.id.ll_gouda_next);

		// 初始化滚动控件
		refresh_view = (PullToRefreshLayout2) this.findViewById(R.id.refresh_view);
		scroll_view = (PullableScrollView) this.findViewById(R.id.scroll_view);

		pull_up_to_close = (RelativeLayout) findViewById(R.id.pull_up_to_close);
		pull_up_to_close.setBackgroundColor(getResources().getColor(R.color.cF6F7F8));
	}

	/**
	 * 添加标题栏及主界面事件监听器
	 */

	private void addListenner() {
		// The base listeners are set up first, then each button on this page gets its own.
		super.initListener();

		// 投递
		btn_apply.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Online-apply jobs open their applyUrl in WebViewActivity; other jobs apply
				// through the server. Outside the chance-card page this reads positionDetailBean,
				// so the detail must have loaded before the click.
				if ("GoudaChanceUI".equals(whichActivity) && null != bean) {
					if (bean.isOnlineApplyJob()) { // 如果是外链投递
						if (getActivity() != null) {
							Intent intent = new Intent(mContext, WebViewActivity.class);
							intent.putExtra("url", bean.getApplyUrl());
							startActivity(intent);
						}

					} else { // 如果是普通投递
						applyOnline(bean.getJid(), false);
					}
				} else {
					if (positionDetailBean.isOnlineApplyJob) {
						if (getActivity() != null) {
							Intent intent = new Intent(mContext, WebViewActivity.class);
							intent.putExtra("url", positionDetailBean.getApplyUrl());
							startActivity(intent);
						}

					} else {
						applyOnline(jobId, false);
					}
				}

			}
		});

		// Toggles interest according to isFav, sending the bean's jid on the chance-card page and
		// jobId elsewhere; the isFav flag itself changes only when the matching success message is
		// handled.
		btn_collect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if ("GoudaChanceUI".equals(whichActivity)) {
					if (isFav) {
						cancelCollection(bean.getJid());
					} else {
						collection(bean.getJid());
					}
				} else {
					if (isFav) {
						cancelCollection(jobId);
					} else {
						collection(jobId);
					}
				}
			}
		});

		llBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 结束当前界面
				finish();
			}
		});
		// Records an analytics event whose label depends on whether a bean was passed, then opens
		// a chat with the job's HR. When the HR uid equals the current user it shows a toast and
		// returns before starting the chat.
		iv_chat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, String> map = new HashMap<String, String>();
				if (bean != null) {
					if (getActivity() != null) {
						map.put(mContext.getResources().getString(R.string.Card_hr_message), "从勾搭机会switch页面进入到职位详情再点击hr聊天");
					}
				} else {
					if (getActivity() != null) {
						map.put(mContext.getResources().getString(R.string.Card_hr_message), "从职位列表进入到职位详情再点击hr聊天");
					}
				}
				if (getActivity() != null) {
					MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Card_hr_message), map);
				}
				// 进入聊天界面
				Intent intent = new Intent(mContext, NewPrivateMessageChatUI.class);
				if ("GoudaChanceUI".equals(whichActivity)) {
					intent.putExtra("uid", bean.getHrUid());
					if (String.valueOf(bean.getHrUid()).equals(CytavoApp.getCurrentUserId())) {
						if (getActivity() != null) {
							Toast.makeText(mContext, "不能和自己聊天", Toast.LENGTH_SHORT).show();
						}
						return;
					}
				} else {
					intent.putExtra("uid", positionDetailBean.hrUid);
					if (String.valueOf(positionDetailBean.hrUid).equals(CytavoApp.getCurrentUserId())) {
						if (getActivity() != null) {
							Toast.makeText(mContext, "不能和自己聊天", Toast.LENGTH_SHORT).show();
						}
						return;
					}
				}
				if (getActivity() != null) {
					startActivity(intent);
				}
			}
		});

		// Opens the company page only when the corp id is non-zero. The bean's id goes through a
		// string into a long, which is the type taken from positionDetailBean on the other path.
		iv_logo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CompanyIndexUI.class);
				if (bean != null) {
					if (bean.getCorpId() != 0) {
						intent.putExtra("corpId", Long.parseLong("" + bean.getCorpId()));
						if (getActivity() != null) {
							startActivity(intent);
						}
					}
				} else {
					if (positionDetailBean.corpId != 0) {
						intent.putExtra("corpId", positionDetailBean.corpId);
						if (getActivity() != null) {
							startActivity(intent);
						}
					}
				}
			}
		});

		// Records which entry opened the company card, then opens the company page. Unlike the
		// logo click, there is no check for a zero corp id here.
		ll_company_detail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Map<String, String> map = new HashMap<String, String>();
				if (bean != null) {
					if (getActivity() != null) {
						map.put(mContext.getResources().getString(R.string.Card_company), "从勾搭机会switch页面进入到职位详情再点击公司信息");
					}
				} else {
					if (getActivity() != null) {
						map.put(mContext.getResources().getString(R.string.Card_company), "从职位列表进入到职位详情再点击公司信息");
					}
				}
				if (getActivity() != null) {
					MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Card_company), map);
				}

				Intent intent = new Intent(mContext, CompanyIndexUI.class);
				if ("GoudaChanceUI".equals(whichActivity)) {
					intent.putExtra("corpId", Long.parseLong("" + bean.getCorpId()));
				} else {
					intent.putExtra("corpId", positionDetailBean.corpId);
				}
				if (getActivity() != null) {
					startActivity(intent);
				}
			}
		});

		// Both the job-count label and the count itself open the list of jobs posted by this HR.
		tv_label_corp_jobcount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(mContext, HrJobsActivity.class);

				if ("GoudaChanceUI".equals(whichActivity)) {
					i.putExtra("uid", bean.getHrUid());
				} else {
					i.putExtra("uid", positionDetailBean.hrUid);
				}
				if (getActivity() != null) {
					startActivity(i);
				}

			}
		});

		tv_corp_jobcount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(mContext, HrJobsActivity.class);

				if ("GoudaChanceUI".equals(whichActivity)) {
					i.putExtra("uid", bean.getHrUid());
				} else {
					i.putExtra("uid", positionDetailBean.hrUid);
				}
				if (getActivity() != null) {
					startActivity(i);
				}

			}
		});

		// Opens the user's own profile when the HR is the current user and the other-person page
		// otherwise. A current user id that does not parse as an int throws NumberFormatException,
		// which is caught, and nothing opens.
		iv_hr_head.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				int hrUid;
				if ("GoudaChanceUI".equals(whichActivity)) {
					hrUid = bean.getHrUid();
				} else {
					hrUid = positionDetailBean.hrUid;
				}
				try {
					if (hrUid == Integer.parseInt(CytavoApp.getCurrentUserId())) {
						Intent it = new Intent(mContext, ProfilesActivity.class);
						if (getActivity() != null) {
							startActivity(it);
						}
					} else {
						Intent otherIntent = new Intent(mContext, OtherPeopleActivity.class);
						otherIntent.putExtra("other_user_id", String.valueOf(hrUid));
						if (getActivity() != null) {
							startActivity(otherIntent);
						}
					}
				} catch (NumberFormatException e) {

				}

			}
		});

		// Accepting an invitation is done as an apply with isInvitation true; the flag set first
		// makes APPLAY_DATA_SUCCESS go on to acceptInvite.
		btn_invite_accept.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				applyWithoutAnimation = true;
				applyOnline(jobId, true);
			}
		});

		btn_invite_refusal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showRefuseReasonDialog();
			}
		});

		// Hides the mutual-interest panel, records the click, opens the chat unless the HR is the
		// current user, then returns "COLLECT" in the host Intent and closes the host so the card
		// list moves on.
		ll_chat_now.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				ll_interested_in_each_other.setVisibility(View.GONE);

				Map<String, String> map = new HashMap<String, String>();
				if (bean != null) {
					if (getActivity() != null) {
						map.put(mContext.getResources().getString(R.string.Card_like_message), "从勾搭机会switch页面进入到职位详情再点击对方也对你感兴趣的立即聊天");
					}
				} else {
					if (getActivity() != null) {
						map.put(mContext.getResources().getString(R.string.Card_like_message), "从职位列表进入到职位详情再点击对方也对你感兴趣的立即聊天");
					}
				}
				if (getActivity() != null) {
					MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Card_like_message), map);
				}

				// 进入聊天界面
				Intent tempIntent = new Intent(mContext, NewPrivateMessageChatUI.class);
				if ("GoudaChanceUI".equals(whichActivity)) {
					if (String.valueOf(bean.getHrUid()).equals(CytavoApp.getCurrentUserId())) {
						if (getActivity() != null) {
							Toast.makeText(mContext, "不能和自己聊天", Toast.LENGTH_SHORT).show();
						}
					} else {
						tempIntent.putExtra("uid", bean.getHrUid());
						if (getActivity() != null) {
							startActivity(tempIntent);
						}
					}
				} else {
					if (String.valueOf(positionDetailBean.hrUid).equals(CytavoApp.getCurrentUserId())) {
						if (getActivity() != null) {
							Toast.makeText(mContext, "不能和自己聊天", Toast.LENGTH_SHORT).show();
						}
					} else {
						tempIntent.putExtra("uid", positionDetailBean.hrUid);
						if (getActivity() != null) {
							startActivity(tempIntent);
						}
					}
				}

				// 退到卡片界面
				intent.putExtra("operation", "COLLECT");
				if (getActivity() != null) {
					getActivity().setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}

		});

		// Same ending as the chat button without opening a chat: the panel is hidden and the host
		// is finished with the "COLLECT" result.
		ll_gouda_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				ll_interested_in_each_other.setVisibility(View.GONE);
				// 退到卡片界面
				intent.putExtra("operation", "COLLECT");
				if (getActivity() != null) {
					getActivity().setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	/**
	 * Sends an ignore request for the passed bean's job via mHttpExecutor; its reply is handled in
	 * onEventMainThread(NewBaseResponseBean).
	 */
	private void ignore() {
		IgnoreRequestBean mRequestBean = new IgnoreRequestBean();
		mRequestBean.id = bean.getJid();
		mRequestBean.infoType = bean.getInfoType();
		mHttpExecutor.executePostRequest(APIProtocol.JOB_COLLECTION_SERVICE + APIProtocol.IGNORECHANCENEW, mRequestBean, NewBaseResponseBean.class, this, null);
	}

	/**
	 * Replies of this type can belong to other requests, so only those posted by this class to the
	 * ignore URL are handled. Code 0 shows a toast, returns "IGNORE" to the host and closes it;
	 * any other code is ignored.
	 */
	public void onEventMainThread(NewBaseResponseBean responseData) {

		if (null != responseData && (responseData.requestParams.posterClass == this.getClass()) && responseData.requestParams.url.equals(APIProtocol.JOB_COLLECTION_SERVICE + APIProtocol.IGNORECHANCENEW)) {

			if (responseData.code == 0) {

				Toast.makeText(mContext, "忽略成功", Toast.LENGTH_SHORT).show();

				intent.putExtra("operation", "IGNORE");
				if (getActivity() != null) {
					getActivity().setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		}
	}

	/**
	 * 投递简历接口
	 */
	private void applyOnline(String jid, boolean isInvitation) {
		// Async apply request. A non-zero server code becomes a RESUME_LACK message with the code
		// in arg1, and code 100 also carries the apply URL in obj; code 0 records analytics and
		// posts APPLAY_DATA_SUCCESS. A reply that fails to parse posts nothing.
		ApplyPositionRequestBean request = new ApplyPositionRequestBean();
		request.jid = jid;
		request.isInvitation = isInvitation;

		NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.JOB_APPLY_SERVICE + APIProtocol.GETAPPLYJOB, JsonUtil.toJson(request), new JSONInterpret() {

			@Override
			public void launchProgress() {
			}

			@Override
			public void interpret(String json) {
				LogUtil.i("json", "json=" + json);
				ResponseBean response = JsonUtil.fromJson(json, ResponseBean.class);

				if (response != null) {
					if (response.getCode() != 0) {
						Message msg = new Message();
						msg.what = RESUME_LACK;
						msg.arg1 = response.getCode();

						if (response.getCode() == 100) {
							msg.obj = response.getApplyUrl();
						}
						mHandler.sendMessage(msg);
					} else { // 投递成功
						Map<String, String> map = new HashMap<String, String>();
						if (bean != null) {
							if (getActivity() != null) {
								map.put(mContext.getResources().getString(R.string.Card_cv), "从勾搭机会switch页面进入到职位详情再点击投递");
							}
						} else {
							if (getActivity() != null) {
								map.put(mContext.getResources().getString(R.string.Card_cv), "从职位列表进入到职位详情再点击投递");
							}
						}
						if (getActivity() != null) {
							MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Card_cv), map);
						}

						mHandler.sendEmptyMessage(APPLAY_DATA_SUCCESS);
					}
				}
			}

			@Override
			public void cancelProgress() {
			}

			@Override
			public void noNetwork() {
				// Both a missing network and a network exception are reported as NETWORK_NULL,
				// which shows the same toast.
				mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
			}

			@Override
			public void networkException(NetworkException exception) {
				mHandler.obtainMessage(NETWORK_NULL).sendToTarget();

			}
		});
	}

	/**
	 * 已经申请过该职位
	 */
	private void alreadyApplyTipDialog() {
		// Any exception while building or showing the dialog is printed and written to a crash
		// file through CrashUtil rather than propagated.
		try {
			if (getActivity() == null || !getActivity().isFinishing()) {
				final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(mContext);
				dialog.setMessage("你已经申请过该职位，不能重复申请");
				dialog.setTitle("重复投递");
				dialog.setSingleButton("确定", new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	/**
	 * 显示简历不完整的提示框
	 */
	private void showResumeTipDialog() {
		// Dialog for an incomplete or missing resume. Its interest option calls collection for the
		// current job, its complete option records analytics and opens the resume page in
		// WebViewActivity without a share button, and cancel only dismisses.
		try {
			if (getActivity() == null || !getActivity().isFinishing()) {
				final CustomResDialog dialog = new CustomResDialog(mContext, R.layout.dlg_portfolio_incomplete);
				TextView tv_favor = (TextView) dialog.findViewById(R.id.tv_favor);
				View view_line_favor = dialog.findViewById(R.id.view_line_favor);
				TextView tv_perfect = (TextView) dialog.findViewById(R.id.tv_perfect);
				TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

				// On the invitation-accept path the interest option and its divider are hidden, so
				// the dialog offers only completing the resume or cancelling.
				if (applyWithoutAnimation) {
					tv_favor.setVisibility(View.GONE);
					view_line_favor.setVisibility(View.GONE);
				}

				tv_favor.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if ("GoudaChanceUI".equals(whichActivity)) {
							collection(bean.getJid());
						} else {
							collection(jobId);
						}
					}
				});

				tv_perfect.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Map<String, String> map = new HashMap<String, String>();
						if (bean != null) {
							if (getActivity() != null) {
								map.put(mContext.getResources().getString(R.string.Card_cvcomplete), "从勾搭机会switch页面进入到职位详情再点击完善简历");
							}
						} else {
							if (getActivity() != null) {
								map.put(mContext.getResources().getString(R.string.Card_cvcomplete), "从职位列表进入到职位详情再点击完善简历");
							}
						}
						if (getActivity() != null) {
							MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Card_cvcomplete), map);
						}

						dialog.dismiss();
						if (getActivity() != null) {
							Intent it = new Intent(mContext, WebViewActivity.class);
							it.putExtra("url", "http://m.jobsite.example/resume/index");
							it.putExtra("hasShareBtn", false);
							startActivity(it);
						}
					}
				});

				tv_cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	/**
	 * 点击收藏
	 */
	private void collection(final String jid) {
		// Records the click first, then keeps jid in the field so that the success case can name
		// the job in JobCollectionEvent. The local request object named bean hides the field bean
		// from here to the end of the method.
		Map<String, String> map = new HashMap<String, String>();
		if (bean != null) {
			if (getActivity() != null) {
				map.put(mContext.getResources().getString(R.string.Card_like), "从勾搭机会switch页面进入到职位详情再点击感兴趣");
			}
		} else {
			if (getActivity() != null) {
				map.put(mContext.getResources().getString(R.string.Card_like), "从职位列表进入到职位详情再点击感兴趣");
			}
		}
		if (getActivity() != null) {
			MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Card_like), map);
		}
		this.jid = jid;
		CollectionRequest bean = new CollectionRequest();
		bean.id = jid;
		bean.favType = 0;
		NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.JOB_COLLECTION_SERVICE + APIProtocol.GETADDFAV, JsonUtil.toJson(bean), new JSONInterpret() {

			@Override
			public void launchProgress() {

			}

			@Override
			public void interpret(String data) {
				LogUtil.i("json", "json=" + data);
				// Server codes map to messages: 0 success, 100 mutual interest, -100 already
				// collected, anything else failure. A null parse result posts no message at all.
				ResponseBean bean = JsonUtil.fromJson(data, ResponseBean.class);
				if (null != bean) {
					int code = bean.getCode();
					if (code == 0) {
						Message message = mHandler.obtainMessage();
						message.what = COLLECTION_SUCCUSS;
						mHandler.sendMessage(message);
					} else if (code == 100) {
						Message message = mHandler.obtainMessage();
						message.what = INTERESTED_IN_EACH_OTHER;
						mHandler.sendMessage(message);
					} else if (code == -100) {
						Message message = mHandler.obtainMessage();
						message.what = COLLECTION_REPEAT;
						mHandler.sendMessage(message);
					} else {
						Message message = mHandler.obtainMessage();
						message.what = COLLECTION_FAILED;
						mHandler.sendMessage(message);
					}
				}
			}

			@Override
			public void cancelProgress() {

			}

			@Override
			public void noNetwork() {
				mHandler.obtainMessage(NETWORK_NULL).sendToTarget();

			}

			@Override
			public void networkException(NetworkException exception) {
				mHandler.obtainMessage(NETWORK_NULL).sendToTarget();

			}
		});
	}

	/**
	 * 取消收藏
	 */
	private void cancelCollection(final String jid) {

		// Stores jid for the success event in the same way as collection, but records no
		// analytics. Unlike collection, a reply that fails to parse is reported as
		// CANCEL_COLLECTION_FAILED.
		this.jid = jid;
		CollectionRequest bean = new CollectionRequest();
		bean.id = jid;
		bean.favType = 0;
		NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.JOB_COLLECTION_SERVICE + APIProtocol.GETREMOVEFAV, JsonUtil.toJson(bean), new JSONInterpret() {
			private boolean isError = false;

			@Override
			public void launchProgress() {

			}

			@Override
			public void interpret(String data) {
				ResponseBean bean = JsonUtil.fromJson(data, ResponseBean.class);
				if (null == bean) {
					mHandler.sendEmptyMessage(CANCEL_COLLECTION_FAILED);
					return;
				}
				int code = bean.getCode();
				if (code == 0) {
					mHandler.sendEmptyMessage(CANCEL_COLLECTION_SUCCESS);
				} else {
					Message message = mHandler.obtainMessage();
					message.what = CANCEL_COLLECTION_FAILED;
					mHandler.sendMessage(message);
				}
			}

			@Override
			public void cancelProgress() {

			}

			@Override
			public void noNetwork() {
				mHandler.obtainMessage(NETWORK_NULL).sendToTarget();

			}

			@Override
			public void networkException(NetworkException exception) {
				mHandler.obtainMessage(NETWORK_NULL).sendToTarget();

			}
		});
	}

	/**
	 * Closes the host activity; when the fragment is detached this does nothing.
	 */
	public void finish() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	private void getPositionInfo(String uid, String jid) {
		// Detail request carrying the job id and the invitation id as a string, "0" when none was
		// given. The loading view is shown on launch and hidden by cancelProgress.
		PosionRequest bean = new PosionRequest();
		bean.jid = jid;
		bean.invitationId = String.valueOf(invitationId);
		NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.JOB_DETAIL_SERVICE + APIProtocol.GETPOSITIONDETAIL, JsonUtil.toJson(bean), new JSONInterpret() {

			@Override
			public void launchProgress() {
				mHandler.sendEmptyMessage(SHOW_DIALOG);
			}

			@Override
			public void interpret(String data) {
				// The parsed bean is stored before REQUEST_DATA_SUCCESS is posted, because the
				// handler and the click listeners read the field rather than the message.
				positionDetailBean = JsonUtil.parsePositionDetail(mContext, data.trim());
				if (null != positionDetailBean) {
					mHandler.sendEmptyMessage(REQUEST_DATA_SUCCESS);
				} else {
					Message message = mHandler.obtainMessage();
					message.what = JSON_ERROR;
					mHandler.sendMessage(message);
				}
			}

			@Override
			public void cancelProgress() {
				mHandler.sendEmptyMessage(DISMISS_DIALOG);
			}

			@Override
			public void noNetwork() {
				// A network failure posts two messages: first a toast code (NETWORK_NULL or
				// NETWORK_ERROR), then GET_POSITION_DETAIL_ERROR, which hides the content.
				mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
				handlerError();
			}

			@Override
			public void networkException(NetworkException exception) {
				mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
				handlerError();
			}

			private void handlerError() {
				mHandler.sendEmptyMessage(GET_POSITION_DETAIL_ERROR);
			}
		});
	}

	/**
	 * Every screen change from a network callback goes through this handler; it is created without
	 * an explicit Looper, so it runs on the thread that constructs the fragment.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DISMISS_DIALOG:
				dlg_loading.setVisibility(View.GONE);
				break;
			case SHOW_DIALOG:
				dlg_loading.setVisibility(View.VISIBLE);
				break;
			case RESUME_LACK:
				// The server code from applyOnline picks the follow-up: -100 and -200 show the
				// resume dialog, 100 opens the apply URL in an external viewer, 1 shows the
				// already-applied dialog, and any other code does nothing.
				int code = msg.arg1;
				switch (code) {
				case -100:// 简历不完整
					showResumeTipDialog();
				break;
				case -200:// 简历没有
					showResumeTipDialog();
				break;
				case 100:// 外链投递
					// 跳转到外部连接
					Uri uri = Uri.parse(msg.obj.toString());
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					if (getActivity() != null) {
						startActivity(it);
					}
				break;
				case 1:// 已申请过该职位，不能重复申请
					alreadyApplyTipDialog();
				break;
				}
			break;
			case APPLAY_DATA_SUCCESS:
				// On the invitation path a successful apply is followed by the accept call, with
				// type 2 and this page's invitation id.
				if (applyWithoutAnimation) {
					AcceptBean mRequestBean = new AcceptBean();
					mRequestBean.invitationId = invitationId;
					mRequestBean.type = 2;
					acceptInvite(mRequestBean);
				} else {

					// Normal path: greys the apply button and plays the slide animation over the
					// mask. After 1000 ms the chance-card host gets an "APPLY" result and closes,
					// while other hosts just hide the mask.
					btn_apply.setBackgroundResource(R.drawable.icon_post_gray_switch);
					iv_operation.setImageResource(R.drawable.slide_post_expand_icon);
					fl_mask.setVisibility(View.VISIBLE);
					iv_operation.startAnimation(slideUpAnimation);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							if ("GoudaChanceUI".equals(whichActivity)) {
								intent.putExtra("operation", "APPLY");
								if (getActivity() != null) {
									getActivity().setResult(Activity.RESULT_OK, intent);
									finish();
								}
							} else {
								fl_mask.setVisibility(View.GONE);
							}
						}
					}, 1000);
				}
			break;
			case NETWORK_NULL:
				dlg_loading.setVisibility(View.GONE);
				if (getActivity() != null) {
					Toast.makeText(mContext, R.string.network_null, Toast.LENGTH_SHORT).show();
				}
			break;
			case REQUEST_DATA_SUCCESS:
				dlg_loading.setVisibility(View.GONE);
				// Renders the fetched detail into the same widgets as initIntent. The salary
				// arrives here as a ready string, so none of the bean path's formatting applies.
				isFav = positionDetailBean.isFav;
				// 设置公司logo
				mImageLoader.displayImage(positionDetailBean.corpLog, iv_logo, mOptions);
				// 设置职位名称
				tv_position.setText(positionDetailBean.jobName);
				// 设置公司名称
				tv_company.setText(positionDetailBean.corpName);
				// 设置B2C
				if (null != positionDetailBean.corpCard && positionDetailBean.corpCard.isB2C) {
					tv_company_vip.setText(positionDetailBean.corpName);
					tv_company_vip.setVisibility(View.VISIBLE);
					tv_company.setVisibility(View.GONE);
				}
				// 设置薪水
				tv_salary.setText(positionDetailBean.jobSalary);

				// 设置全职/实习
				if (positionDetailBean.isFullTime) {
					// The type flags are tested in order, and the first true one chooses the icon
					// and text; when no flag is set the row keeps its previous content.
					iv_workExperience.setImageResource(R.drawable.icon_workexp_switch_gray);
					if (positionDetailBean.workedYearMin == 0 || positionDetailBean.workedYearMin == 9999) {
						tv_workExperience.setText("工作经验不限");
					} else {
						if (TextUtil.isEmpty("" + positionDetailBean.workedYearMin)) {
							tv_workExperience.setText("—");
						} else {
							tv_workExperience.setText(positionDetailBean.workedYearMin + "年工作经验");
						}
					}
				} else if (positionDetailBean.isIntern) {
					iv_workExperience.setImageResource(R.drawable.icon_time_switch_gray);
					if (TextUtil.isEmpty("" + positionDetailBean.internshipDays) || positionDetailBean.internshipDays == 0) {
						tv_workExperience.setText("—");
					} else {
						tv_workExperience.setText(positionDetailBean.internshipDays + "天");
					}

				} else if (positionDetailBean.isPartTime) {
					iv_workExperience.setImageResource(R.drawable.icon_wallet_switch_gray);
					if (positionDetailBean.salarySettlingName == null || "".equals(positionDetailBean.salarySettlingName.trim())) {
						tv_workExperience.setText("—");
					} else {
						tv_workExperience.setText(positionDetailBean.salarySettlingName);
					}
				}

				// 设置工作地址
				if (null != positionDetailBean.corpCityName && !"".equals(positionDetailBean.corpCityName.trim())) {
					tv_workplace.setText(positionDetailBean.corpCityName);
				} else {
					tv_workplace.setText("—");
				}

				List<Tag> mTags = new ArrayList<Tag>();
				// Keywords arrive here as a list, so no splitting is done, and setTags runs only
				// when the list has entries.
				if (positionDetailBean.keywords != null && positionDetailBean.keywords.size() > 0) {
					// 设置标签
					String[] features = positionDetailBean.keywords.toArray(new String[positionDetailBean.keywords.size()]);
					if (features == null) {
						features = new String[] {};
					}
					for (int i = 0; i < features.length; i++) {
						Tag tag = new Tag();
						tag.setId(i);
						tag.setChecked(true);
						tag.setTitle(features[i]);
						mTags.add(tag);
					}

					tagListView.setTags(mTags);
				}
				if (mTags.size() == 0) {
					tagListView.setVisibility(View.GONE);
					line_tagList.setVisibility(View.GONE);
				}

				// City and address are joined with "  ,  ", so city A and address B give "A  ,
				// B". When both are empty a crawled job shows "不限" and any other job hides this
				// text view.
				StringBuilder sb = new StringBuilder("");
				if (!TextUtils.isEmpty(positionDetailBean.corpCityName)) {
					sb.append(positionDetailBean.corpCityName);
				}
				if (!TextUtils.isEmpty(positionDetailBean.corpAddress)) {
					if (sb.toString().length() > 0) {
						sb.append("  ,  ");
					}
					sb.append(positionDetailBean.corpAddress);
				}
				tv_jobCityPoi.setVisibility(View.VISIBLE);
				if (sb.toString().length() == 0) {
					if (positionDetailBean.isCrawlJob) { // 抓取职位，招聘地点若为空显示为"不限"
						tv_jobCityPoi.setText("不限");
					} else {// 非抓取职位，招聘地点若为空则不显示
						tv_jobCityPoi.setVisibility(View.GONE);
					}
				} else {
					tv_jobCityPoi.setText(sb.toString());
				}

				// 设置 招聘人数
				if (positionDetailBean.recruitNum == 0) {
					// Same head-count rule as the bean path: 0 shows "若干人".
					tv_jobHeadCount.setText("若干人");
				} else {
					tv_jobHeadCount.setText(positionDetailBean.recruitNum + "人");
				}

				// 设置职位描述
				tv_positionDetail.setText(positionDetailBean.jobIntro);
				if (TextUtil.isEmpty(positionDetailBean.jobIntro)) {
					tv_positionDetail.setVisibility(View.GONE);
				}
				// 设置兼职时间
				if (positionDetailBean.isPartTime && positionDetailBean.partTimeTimes != null) {
					// The grid appears only for part-time jobs that have time data. The adapter is
					// set inside the metrics check, so without window metrics the grid stays
					// visible but gets no adapter.
					tv_partTime.setVisibility(View.VISIBLE);
					gv_partTime.setVisibility(View.VISIBLE);

					ViewGroup.LayoutParams params = gv_partTime.getLayoutParams();
					final int itemWidth = DisplayUtil.dip2px(mContext, 40);
					final int itemHeight = DisplayUtil.dip2px(mContext, 22);
					if (getActivity() != null && getActivity().getWindowManager() != null && getActivity().getWindowManager().getDefaultDisplay() != null) {
						DisplayMetrics metrics = new DisplayMetrics();
						getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
						params.width = itemWidth * 8 + (int) (9 * metrics.density);
						params.height = itemHeight * 4 + (int) (5 * metrics.density);

						PartTimeAdapter adapter = new PartTimeAdapter(mContext, positionDetailBean.partTimeTimes.partTimes, itemWidth, itemHeight);
						gv_partTime.setAdapter(adapter);
					}

				} else {
					tv_partTime.setVisibility(View.GONE);
					gv_partTime.setVisibility(View.GONE);
				}

				// 设置hr卡片信息
				if (null != positionDetailBean.hrCard) {
					// The HR card is filled only when hrCard is present: name and avatar come from
					// top-level fields, while company and position come from hrCard.
					mImageLoader.displayImage(positionDetailBean.hrAvatar, iv_hr_head, mOptions);
					tv_hr_name.setText(positionDetailBean.hrName);
					tv_hr_company.setText(positionDetailBean.hrCard.corpName);
					tv_hr_company_vip.setText(positionDetailBean.hrCard.corpName);
					if (positionDetailBean.corpCard != null) {
						if (positionDetailBean.corpCard.isB2C) {
							tv_hr_company_vip.setVisibility(View.VISIBLE);
							tv_hr_company.setVisibility(View.GONE);
						} else {
							tv_hr_company_vip.setVisibility(View.GONE);
							tv_hr_company.setVisibility(View.VISIBLE);
						}
					}

					tv_hr_position.setText(positionDetailBean.hrCard.position);
					tv_corp_jobcount.setText("" + positionDetailBean.hrJobCnt);
					tv_hr_resumeprocessrate.setText(positionDetailBean.hrResumeHandle + "%");

					hr_info_layout.setVisibility(View.VISIBLE);
				}

				// 设置公司卡片信息
				if (null != positionDetailBean.corpCard) {
					// Same company-card rules as the bean path: the B2C flag picks which name view
					// shows, and the rating bar gets scorePersent times 100.
					mImageLoader.displayImage(positionDetailBean.corpCard.corpAvater, iv_corp_logo, mOptions);

					if (positionDetailBean.corpCard.isB2C) {
						tv_corp_name_vip.setText(positionDetailBean.corpCard.corpName);
						tv_corp_name_vip.setVisibility(View.VISIBLE);
						tv_corp_name.setVisibility(View.GONE);
					} else {
						tv_corp_name.setText(positionDetailBean.corpCard.corpName);
						tv_corp_name.setVisibility(View.VISIBLE);
						tv_corp_name_vip.setVisibility(View.GONE);
					}

					tv_corp_scale.setText(positionDetailBean.corpCard.corpScaleName);
					tv_corp_quality.setText(positionDetailBean.corpCard.corpQuality);
					tv_corp_url.setText(positionDetailBean.corpCard.corpURL);
					progress_corp_dianping.setProgress((int) ((positionDetailBean.corpCard.scorePersent) * 100.0));
					tv_corp_comment_count.setText(positionDetailBean.corpCard.companyCommentCount + "条");
					ll_company_detail.setVisibility(View.VISIBLE);
				}

				// 设置按钮状态
				if ("InvitePositionFragment".equals(whichActivity)) {
					// Invitation pages replace the normal buttons. An expired invitation always
					// shows the grey expired button, whatever its status; a status other than 0, 1
					// or 2 leaves all three button groups as they were.
					if (invitation_expired) {
						rl_gouda_detail_buttons.setVisibility(View.GONE);
						rl_gouda_detail_buttons_invite.setVisibility(View.GONE);
						rl_gouda_detail_buttons_invite_gray.setVisibility(View.VISIBLE);
						btn_invite_gray.setBackgroundResource(R.drawable.icon_invite_expired_gray_switch);
					} else if (invitation_status == 1) { // 接受
						rl_gouda_detail_buttons.setVisibility(View.GONE);
						rl_gouda_detail_buttons_invite.setVisibility(View.GONE);
						rl_gouda_detail_buttons_invite_gray.setVisibility(View.VISIBLE);
						btn_invite_gray.setBackgroundResource(R.drawable.icon_invite_accepte_gray_switch);
					} else if (invitation_status == 2) { // 拒绝
						rl_gouda_detail_buttons.setVisibility(View.GONE);
						rl_gouda_detail_buttons_invite.setVisibility(View.GONE);
						rl_gouda_detail_buttons_invite_gray.setVisibility(View.VISIBLE);
						btn_invite_gray.setBackgroundResource(R.drawable.icon_invite_ignore_gray_switch);
					} else if (invitation_status == 0) { // 待处理
						rl_gouda_detail_buttons.setVisibility(View.GONE);
						rl_gouda_detail_buttons_invite.setVisibility(View.VISIBLE);
						rl_gouda_detail_buttons_invite_gray.setVisibility(View.GONE);
					}
				} else {

					// Normal pages use the same interest icon and the same apply-button order as
					// the bean path: own job, expired, applied, crawled.
					if (positionDetailBean.isFav) {
						btn_collect.setBackgroundResource(R.drawable.icon_favs_w_switch);
					}

					if (uid.equals("" + positionDetailBean.hrUid)) {// 不能给自己投递
						btn_apply.setBackgroundResource(R.drawable.icon_notsupport_switch);
						btn_apply.setClickable(false);
					} else if (positionDetailBean.isExpired) {// 已过期
						btn_apply.setBackgroundResource(R.drawable.icon_expired_switch);
						btn_apply.setClickable(false);
					} else if (positionDetailBean.isApply) {// 已投递
						btn_apply.setBackgroundResource(R.drawable.icon_post_gray_switch);
						btn_apply.setClickable(false);
					} else if (positionDetailBean.isCrawlJob) {// 不支持手机投递
						btn_apply.setBackgroundResource(R.drawable.icon_nonsupportmobile_switch);
						btn_apply.setClickable(false);
					}

				}

				layout_gouda_job_info.setVisibility(View.VISIBLE);

				// When the host asked for it with the "regetSlideCount" extra, the counts are
				// refreshed once the detail has loaded.
				if (regetSlideCount) {
					RegetSlideCountsEvent event = new RegetSlideCountsEvent();
					EventBus.getDefault().post(event);
				}
			break;
			case COLLECTION_SUCCUSS:
				// Notifies listeners by broadcast and by EventBus, then marks interest locally.
				// The Intent created here exists only inside this if block; the delayed runnable
				// below uses the field intent, the host's Intent.
				if (getActivity() != null) {
					Intent intent = new Intent();
					intent.setAction("com.cytavo.campus.refresh.position_collect");
					getActivity().sendBroadcast(intent);
				}

				RegetSlideCountsEvent event1 = new RegetSlideCountsEvent();
				EventBus.getDefault().post(event1);

				EventBus.getDefault().post(new JobCollectionEvent(jid, true));

				isFav = true;
				btn_collect.setBackgroundResource(R.drawable.icon_favs_w_switch);
				iv_operation.setImageResource(R.drawable.slide_interested_expand_icon);
				fl_mask.setVisibility(View.VISIBLE);
				iv_operation.startAnimation(slideUpAnimation);
				// After 1000 ms the chance-card host gets a "COLLECT" result and closes; on other
				// hosts only the mask is hidden and the page stays open.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if ("GoudaChanceUI".equals(whichActivity)) {
							if (getActivity() != null) {
								intent.putExtra("operation", "COLLECT");
								getActivity().setResult(Activity.RESULT_OK, intent);
								finish();
							}
						} else {
							fl_mask.setVisibility(View.GONE);
						}
					}
				}, 1000);
			break;
			case COLLECTION_FAILED:
				if (getActivity() != null) {
					Toast.makeText(mContext, R.string.coll_failed, Toast.LENGTH_SHORT).show();
				}
			break;
			case INTERESTED_IN_EACH_OTHER:
				// Shows the inline mutual-interest panel rather than a dialog; its buttons then
				// decide whether to chat or move on.
				showInterestedInEachOtherTipDialog();
			break;
			case COLLECTION_REPEAT:
				if (getActivity() != null) {
					Toast.makeText(mContext, R.string.coll_repeat, Toast.LENGTH_SHORT).show();
				}
			break;
			case NETWORK_ERROR:
				dlg_loading.setVisibility(View.GONE);
				if (getActivity() != null) {
					Toast.makeText(mContext, R.string.network_null, Toast.LENGTH_SHORT).show();
				}
			break;
			case CANCEL_COLLECTION_SUCCESS:
				// Cancelling plays no animation: it only resets the icon, sends a broadcast and
				// posts events with the job id and false.
				isFav = false;
				btn_collect.setBackgroundResource(R.drawable.icon_fav_w_switch);
				if (getActivity() != null) {
					Intent intent = new Intent();
					intent.setAction("com.cytavo.campus.refresh.position_non_collect");
					getActivity().sendBroadcast(intent);
				}
				RegetSlideCountsEvent event = new RegetSlideCountsEvent();
				EventBus.getDefault().post(event);

				EventBus.getDefault().post(new JobCollectionEvent(jid, false));
			break;
			case CANCEL_COLLECTION_FAILED:
				if (getActivity() != null) {
					Toast.makeText(mContext, R.string.cancle_coll_failed, Toast.LENGTH_SHORT).show();
				}
			break;
			case INVITE_SUCCESS:
				// Tells the host which row was accepted, then swaps to the grey accepted button.
				// Crawled or online-apply jobs also open their apply URL, because applying to them
				// happens outside the app.
				if (getActivity() != null) {
					Intent intent = new Intent();
					intent.setAction("action_invite_accept");
					intent.putExtra("clickIndex", clickIndex);
					getActivity().sendBroadcast(intent);
				}
				rl_gouda_detail_buttons.setVisibility(View.GONE);
				rl_gouda_detail_buttons_invite.setVisibility(View.GONE);
				rl_gouda_detail_buttons_invite_gray.setVisibility(View.VISIBLE);
				btn_invite_gray.setBackgroundResource(R.drawable.icon_invite_accepte_gray_switch);
				if (positionDetailBean.isCrawlJob || positionDetailBean.isOnlineApplyJob) {
					if (getActivity() != null) {
						Uri uri = Uri.parse(positionDetailBean.getApplyUrl());
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
					}
				}
			break;
			case INVITE_FAILED:
				if (getActivity() != null) {
					Toast.makeText(mContext, R.string.pub_apply_failed, Toast.LENGTH_SHORT).show();
				}
			break;
			case REFUSE_SUCCESS:
				// Tells the host which row was refused, then swaps to the grey refused button.
				if (getActivity() != null) {
					Intent intent = new Intent();
					intent.setAction("action_invite_ignore");
					intent.putExtra("clickIndex", clickIndex);
					getActivity().sendBroadcast(intent);
				}
				rl_gouda_detail_buttons.setVisibility(View.GONE);
				rl_gouda_detail_buttons_invite.setVisibility(View.GONE);
				rl_gouda_detail_buttons_invite_gray.setVisibility(View.VISIBLE);
				btn_invite_gray.setBackgroundResource(R.drawable.icon_invite_ignore_gray_switch);
			break;
			case REFUSE_FAILED:
				if (getActivity() != null) {
					Toast.makeText(mContext, R.string.ignor_apply_failed, Toast.LENGTH_SHORT).show();
				}
			break;

			case GET_POSITION_DETAIL_ERROR:
				// INVISIBLE rather than GONE keeps the layout space of the hidden content while
				// showing none of it.
				dlg_loading.setVisibility(View.GONE);
				layout_gouda_job_info.setVisibility(View.INVISIBLE);
			break;

			default:
			break;
			}
		}
	};

	/**
	 * JSON body for both add and remove interest requests; id is the job id, and favType is always
	 * 0 in this class.
	 */
	class CollectionRequest extends BaseBean {
		String id;
		int favType;
	}

	/**
	 * JSON body of the detail request.
	 */
	class PosionRequest extends BaseBean {
		String jid;
		String invitationId;
	}

	/**
	 * Shows the mutual-interest panel with the current user's avatar on the left and the HR's
	 * avatar on the right, taken from bean when present and otherwise from the fetched detail.
	 */
	private void showInterestedInEachOtherTipDialog() {
		ImageLoader mImageLoader = ImageLoader.getInstance();
		if (bean != null) {
			mImageLoader.displayImage(bean.getHrAvatar(), ivInterestedRight, mOptions);
		} else if (positionDetailBean != null) {
			mImageLoader.displayImage(positionDetailBean.hrAvatar, ivInterestedRight, mOptions);
		}
		mImageLoader.displayImage(Utility.userinfor.getAvatar(), ivInterestedLeft, mOptions);
		ll_interested_in_each_other.setVisibility(View.VISIBLE);

	}

	/***************************************** 邀请开始 ******************************************/

	class AcceptBean extends BaseBean {
		/**
		 * Body of the accept request; the handler sets invitationId and sets type to 2 again
		 * before sending.
		 */
		int invitationId;
		int type = 2;
	}

	class RefuseBean extends BaseBean {
		/**
		 * Body of the refuse request; the dialog replaces the default reason with the one picked
		 * by the user.
		 */
		int invitationId;
		int type = 2;
		int reason = 3;
	}

	private void acceptInvite(AcceptBean mRequestBean) {
		// The loading view follows the request through launchProgress and cancelProgress; network
		// failures go to an empty handlerError, so they leave the screen unchanged and show no
		// toast.
		NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.INVITATION_SERVICE_NEW + APIProtocol.ACCEPTINVITATION, JsonUtil.toJson(mRequestBean), new JSONInterpret() {

			@Override
			public void interpret(String json) {
				LogUtil.i("json", json);
				try {
					// Success is only the string "true" under "result". A reply without that key
					// throws, gets logged, and is reported as a failure, so the buttons stay as they were.
					String code = new JSONObject(json).getString("result");
					if (!TextUtil.isEmpty(code) && code.equals("true")) {
						mHandler.sendEmptyMessage(INVITE_SUCCESS);
					} else {
						mHandler.sendEmptyMessage(INVITE_FAILED);
					}
				} catch (JSONException e) {
					CrashUtil.saveCrashInfoToFile(e);
					mHandler.sendEmptyMessage(INVITE_FAILED);
				}
			}

			@Override
			public void launchProgress() {
				mHandler.sendEmptyMessage(SHOW_DIALOG);
			}

			@Override
			public void cancelProgress() {
				mHandler.sendEmptyMessage(DISMISS_DIALOG);
			}

			@Override
			public void networkException(NetworkException exception) {
				handlerError();
			}

			@Override
			public void noNetwork() {
				handlerError();
			}

			private void handlerError() {
			}
		});
	}

	private void refuseInvite(RefuseBean mRequestBean) {
		NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.INVITATION_SERVICE_NEW + APIProtocol.REFUSEINVITATION, JsonUtil.toJson(mRequestBean), new JSONInterpret() {

			@Override
			public void interpret(String json) {
				LogUtil.i("json", json);
				try {
					// Only a "result" value of exactly "true" counts as success. A missing key
					// throws JSONException, which is saved through CrashUtil and reported as
					// REFUSE_FAILED.
					String code = new JSONObject(json).getString("result");
					if (!TextUtil.isEmpty(code) && code.equals("true")) {
						mHandler.sendEmptyMessage(REFUSE_SUCCESS);
					} else {
						mHandler.sendEmptyMessage(REFUSE_FAILED);
					}
				} catch (JSONException e) {
					CrashUtil.saveCrashInfoToFile(e);
					mHandler.sendEmptyMessage(REFUSE_FAILED);
				}
			}

			@Override
			public void launchProgress() {
				mHandler.sendEmptyMessage(SHOW_DIALOG);
			}

			@Override
			public void cancelProgress() {
				mHandler.sendEmptyMessage(DISMISS_DIALOG);
			}

			@Override
			public void networkException(NetworkException exception) {
				handlerError();
			}

			@Override
			public void noNetwork() {
				handlerError();
			}

			private void handlerError() {
			}
		});
	}

	private void showRefuseReasonDialog() {
		// Any exception while building or showing the list dialog is printed and saved through
		// CrashUtil, and no dialog appears.
		try {
			CustomListAlertDialog.Builder builder = new CustomListAlertDialog.Builder(mContext);
			final String[] itemStrings = { "薪资不满意", "工作地点不符", "职位类别不符" };
			builder.setTitle("拒绝理由");
			builder.setItems(itemStrings, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, int which) {
					RefuseBean mRequestBean = new RefuseBean();
					mRequestBean.reason = 0;
					mRequestBean.type = 2;
					mRequestBean.invitationId = invitationId;
					// Maps the tapped list position to a server reason code: position 0 sends 3, 1
					// sends 2 and 2 sends 4, so tapping the second item sends reason 2.
					switch (which) {
					case 0:
						mRequestBean.reason = 3;
					break;
					case 1:
						mRequestBean.reason = 2;
					break;
					case 2:
						mRequestBean.reason = 4;
					break;
					case 3:
						mRequestBean.reason = 6;
					break;
					default:
					break;
					}
					// The request is sent before the dialog is dismissed; its result arrives later
					// as REFUSE_SUCCESS or REFUSE_FAILED.
					refuseInvite(mRequestBean);
					dialog.dismiss();
				}
			});
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	// 更改是否已读
	private void updataNotificationHasRead(int invitationId) {
		// Marks the invitation notification read with a POST through mHttpExecutor; the reply is
		// delivered to onEventMainThread(UpdataReadResponseData).
		ReadRequestData bean = new ReadRequestData();
		bean.type = 2;
		bean.invitationId = invitationId;
		mHttpExecutor.executePostRequest(APIProtocol.JOB_INVITATION_SERVICE + APIProtocol.UPDATANOTIFICATIONHASREAD, bean, UpdataReadResponseData.class, this, null);
	}

	/**
	 * Body of the mark-read request; updataNotificationHasRead sets type to 2.
	 */
	class ReadRequestData extends NewBaseRequestBean {
		int invitationId;
		int type;
	}

	class UpdataReadResponseData extends NewBaseResponseBean {
		boolean result;
	}

	/**
	 * Handles only replies posted by this class to the mark-read URL, and then broadcasts the
	 * read-count action with clickIndex; the result field is not looked at.
	 */
	public void onEventMainThread(UpdataReadResponseData responseBean) {
		if (getClass() == responseBean.requestParams.posterClass && responseBean.requestParams.url.equals(APIProtocol.JOB_INVITATION_SERVICE + APIProtocol.UPDATANOTIFICATIONHASREAD)) {
			if (getActivity() != null) {
				Intent intent = new Intent();
				intent.setAction(InviteActivity.INVITE_READ_JOB_COUNT);
				intent.putExtra("clickIndex", clickIndex);
				getActivity().sendBroadcast(intent);
			}
		}
	}

	/**************************************** 邀请结束 *******************************************/

	@Override
	public void onResume() {
		// 让gridView不能获得焦点
		gv_partTime.setFocusable(false);
		// Brings the page back to the top every time it resumes.
		scroll_view.smoothScrollTo(0, 0);
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Drops the messages queued on mHandler so far; callbacks that finish after this still
		// post new ones, and those are handled.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Keeps clickIndex in step with the host's current card, so the invitation broadcasts name the
	 * right row.
	 */
	public void onEventMainThread(SwipeChangeCurrentIndexEvent event) {
		clickIndex = event.getCurrentIndex();
	}

	@Override
	protected void loadData() {
		// Only invitation pages mark their invitation as read when data is loaded.
		if ("InvitePositionFragment".equals(whichActivity)) {
			updataNotificationHasRead(invitationId);
		}

	}
}
