/*
 * Binds a list of company feed entries to a ListView, where each entry carries one of five type
 * codes: job openings, campus schedules, discussions, interview reports or reviews.
 * getItemViewType turns the entry's type code into a zero-based view type, so a recycled row
 * always has the layout that matches its entry. getView fills the company header shared by all
 * kinds (logo, name, update time, dividers, clicks to the company page and the followed-companies
 * screen), then hands the layout's ll_container to one type-specific setter. Each setter fills a
 * fixed number of child rows, starting at child index 3, and hides the slots it does not use. Each
 * row's click handler reads the bean stored in the view tag and opens the matching detail screen.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.CorpDynamicListResponseBean;
import com.cytavo.official.bean.CorpDynamicListResponseBean.Campus;
import com.cytavo.official.bean.CorpDynamicListResponseBean.Jobs;
import com.cytavo.official.bean.DianPingBean;
import com.cytavo.official.bean.ListTopicsBean;
import com.cytavo.official.bean.MianjinListBean;
import com.cytavo.official.ui.AttentionUI2;
import com.cytavo.official.ui.CompanyIndexUI;
import com.cytavo.official.ui.DianPinDetailUI;
import com.cytavo.official.ui.DissListCommentsUI;
import com.cytavo.official.ui.GoudaJobInfoUI;
import com.cytavo.official.ui.MianJinDetailUI;
import com.cytavo.official.ui.ShoolProDetailUI;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class CorpDynamicAdapter extends BaseAdapter {
	/**
	 * Zero-based view types. BaseAdapter requires getItemViewType to return values from 0 to
	 * getViewTypeCount() - 1, so these differ from the one-based data codes below.
	 */
	private final int VIEW_TYPE_JOB = 0;
	private final int VIEW_TYPE_SCHEDULE = 1;
	private final int VIEW_TYPE_DISCUSS = 2;
	private final int VIEW_TYPE_QUIZ = 3;
	private final int VIEW_TYPE_REVIEW = 4;

	/**
	 * Type codes as they arrive in CorpDynamicListResponseBean.type. getItemViewType maps each one
	 * to the VIEW_TYPE_ constant that is one lower.
	 */
	public final static int TYPE_JOB = 1;
	public final static int TYPE_SCHEDULE = 2;
	public final static int TYPE_DISCUSS = 3;
	public final static int TYPE_QUIZ = 4;
	public final static int TYPE_REVIEW = 5;

	private Context mContext;
	/**
	 * The caller's list is stored as given, not copied. Changes the caller makes to it show up
	 * here once the ListView is told the data changed.
	 */
	private ArrayList<CorpDynamicListResponseBean> mData;
	private LayoutInflater inflater;
	private ImageLoader mImageLoader;
	//用户头像的options
	private DisplayImageOptions mOptions4People;
	//公司logo的options
	private DisplayImageOptions mOptions4Corp;

	/**
	 * Builds two image option sets that differ only in placeholder: a round avatar for people and
	 * a no-logo image for companies. Both cache in memory and on disk and scale exactly to the
	 * target view.
	 */
	public CorpDynamicAdapter(Context context, ArrayList<CorpDynamicListResponseBean> data) {
		mContext = context;
		mData = data;
		mImageLoader = ImageLoader.getInstance();

		mOptions4People = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_avatar_circle)
				.showImageForEmptyUri(R.drawable.icon_avatar_circle)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();

		mOptions4Corp = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_no_logo)
				.showImageForEmptyUri(R.drawable.bg_no_logo)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();

		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Must equal the number of VIEW_TYPE_ constants (five, 0 through 4) so that the ListView keeps
	 * a separate recycle pool for each layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 5;
	}

	/**
	 * Translates the entry's data code to a view type. For example, TYPE_QUIZ (4) becomes
	 * VIEW_TYPE_QUIZ (3). A code outside 1 to 5 gives -1.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = VIEW_TYPE_JOB;
		CorpDynamicListResponseBean corpDynamicResponseBean = mData.get(position);
		if (TYPE_JOB == corpDynamicResponseBean.type) {
			type = VIEW_TYPE_JOB;
		} else if (TYPE_SCHEDULE == corpDynamicResponseBean.type) {
			type = VIEW_TYPE_SCHEDULE;
		} else if (TYPE_DISCUSS == corpDynamicResponseBean.type) {
			type = VIEW_TYPE_DISCUSS;
		} else if (TYPE_QUIZ == corpDynamicResponseBean.type) {
			type = VIEW_TYPE_QUIZ;
		} else if (TYPE_REVIEW == corpDynamicResponseBean.type) {
			type = VIEW_TYPE_REVIEW;
		} else {
			type = -1;
		}
		return type;
	}

	/**
	 * Inflates the layout for the position's view type. getView calls it only when there is no
	 * recycled view. Any type that is not recognised gets the job layout. The bean and parent
	 * arguments are not read.
	 */
	public View createViewByType(final CorpDynamicListResponseBean bean, int position, ViewGroup parent) {
		View view = null;

		if (getItemViewType(position) == VIEW_TYPE_JOB) {
			view = inflater.inflate(R.layout.corp_dynamic_position_item, null);
		} else if (getItemViewType(position) == VIEW_TYPE_SCHEDULE) {
			view = inflater.inflate(R.layout.corp_dynamic_project_item, null);
		} else if (getItemViewType(position) == VIEW_TYPE_DISCUSS) {
			view = inflater.inflate(R.layout.corp_dynamic_discussion_item, null);
		} else if (getItemViewType(position) == VIEW_TYPE_QUIZ) {
			view = inflater.inflate(R.layout.corp_dynamic_interview_exp_item, null);
		} else if (getItemViewType(position) == VIEW_TYPE_REVIEW) {
			view = inflater.inflate(R.layout.corp_dynamic_comment_item, null);
		} else {
			view = inflater.inflate(R.layout.corp_dynamic_position_item, null);
		}
		return view;
	}

	/**
	 * When mData is null the count is 0, so getView and getItemViewType, which index mData
	 * directly, are never reached in that case.
	 */
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	public Object getItem(int position) {
		return mData != null ? mData.get(position) : null;
	}

	/**
	 * The position doubles as the id, so ids are not stable when entries are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds the salary label. A positive realSalary comes first. For example, 800 with no unit
	 * name gives "800元/月", while 1500 goes through TextUtil.numberFormatToKW before the unit is
	 * added. An empty salaryUnitName always falls back to the 元/月 suffix.
	 */
	private String getSalaryInfo(Jobs job) {
		String salaryInfo = "";
		if (job.realSalary > 0) {
			//实际工资
			if (job.realSalary >= 1000) {
				salaryInfo = TextUtil.numberFormatToKW(job.realSalary) + (TextUtils.isEmpty(job.salaryUnitName) ? "元/月" : job.salaryUnitName);
			} else {
				salaryInfo = String.valueOf(job.realSalary) + (TextUtils.isEmpty(job.salaryUnitName) ? "元/月" : job.salaryUnitName);
			}
		} else {
			// When salaryMin equals 1, the label is the fixed 面议 text whatever salaryMax holds.
			// Otherwise a salaryMax above 1 gives a range such as formatted 5000 + "-" + formatted
			// 8000 + unit, and anything else gives formatted salaryMin followed by "+".
			if (job.salaryMin == 1) {
				salaryInfo = "面议";
			} else if (job.salaryMax > 1) {
				//范围工资
				if (!TextUtils.isEmpty(job.salaryUnitName)) {
					salaryInfo = TextUtil.numberFormatToKW(job.salaryMin) + "-" + TextUtil.numberFormatToKW(job.salaryMax) + job.salaryUnitName;
				} else {
					salaryInfo = TextUtil.numberFormatToKW(job.salaryMin) + "-" + TextUtil.numberFormatToKW(job.salaryMax) + "元/月";
				}
			} else {
				//只有最低工资
				if (!TextUtils.isEmpty(job.salaryUnitName)) {
					salaryInfo = TextUtil.numberFormatToKW(job.salaryMin) + "+" + job.salaryUnitName;
				} else {
					salaryInfo = TextUtil.numberFormatToKW(job.salaryMin) + "+元/月";
				}
			}
		}
		return salaryInfo;
	}

	/**
	 * Reuses convertView as it arrives. The ListView only passes a view recycled from the same
	 * view type, so the ids looked up below exist in it. Every field is set on both branches
	 * because a recycled row still holds the previous entry's state.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CorpDynamicListResponseBean corpDynamicResponseBean = mData.get(position);
		// A new view is inflated only when there is nothing to recycle. Type-specific filling
		// happens in the switch further down.
		if (convertView == null) {
			convertView = createViewByType(corpDynamicResponseBean, position, parent);
		}
		View view_divider_top = ViewFinder.findView(convertView, R.id.view_divider_top);
		View view_divider_bottom = ViewFinder.findView(convertView, R.id.view_divider_bottom);
		View rl_followed_company_dynamic = ViewFinder.findView(convertView, R.id.rl_followed_company_dynamic);
		View divider_line = ViewFinder.findView(convertView, R.id.divider_line);
		ImageView iv_company_logo = (ImageView) ViewFinder.findView(convertView, R.id.iv_company_logo);
		RelativeLayout rl_company = (RelativeLayout) ViewFinder.findView(convertView, R.id.rl_company);
		TextView tv_company_name = (TextView) ViewFinder.findView(convertView, R.id.tv_company_name);
		TextView tv_company_name_vip = (TextView) ViewFinder.findView(convertView, R.id.tv_company_name_vip);
		TextView tv_launch = (TextView) ViewFinder.findView(convertView, R.id.tv_launch);
		TextView tv_launch_time = (TextView) ViewFinder.findView(convertView, R.id.tv_launch_time);
		LinearLayout ll_container = (LinearLayout) ViewFinder.findView(convertView, R.id.ll_container);

		// The row and both divider backgrounds are set on every bind rather than only when the
		// view is created.
		convertView.setBackgroundColor(mContext.getResources().getColor(R.color.cF6F7F8));
		view_divider_top.setBackgroundColor(mContext.getResources().getColor(R.color.cF6F7F8));
		view_divider_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.cF6F7F8));
		// Only the last row shows the bottom spacer. With 5 entries, position 4 shows it and
		// positions 0 to 3 hide it.
		if (position == getCount() - 1) {
			view_divider_bottom.setVisibility(View.VISIBLE);
		} else {
			view_divider_bottom.setVisibility(View.GONE);
		}

		// 只有第一项显示“关注公司”的入口
		if (position == 0) {
			rl_followed_company_dynamic.setVisibility(View.VISIBLE);
			divider_line.setVisibility(View.VISIBLE);
		} else {
			rl_followed_company_dynamic.setVisibility(View.GONE);
			divider_line.setVisibility(View.GONE);
		}

		// Uses the company option set, so a missing or still-loading logo shows the no-logo
		// placeholder.
		mImageLoader.displayImage(corpDynamicResponseBean.logoUrl, iv_company_logo, mOptions4Corp);

		// VIP and regular names use separate TextViews. The unused one is made INVISIBLE rather
		// than GONE, so it still takes up layout space.
		if (corpDynamicResponseBean.isVip) {
			tv_company_name_vip.setText(corpDynamicResponseBean.corpName);
			tv_company_name_vip.setVisibility(View.VISIBLE);
			tv_company_name.setVisibility(View.INVISIBLE);
		} else {
			tv_company_name.setText(corpDynamicResponseBean.corpName);
			tv_company_name.setVisibility(View.VISIBLE);
			tv_company_name_vip.setVisibility(View.INVISIBLE);
		}

		tv_launch_time.setText(DateUtil.getDate(corpDynamicResponseBean.updateTime));
		// A new listener is created on every bind, so the company id it sends is always that of
		// the entry now shown in this row. corpId is turned into a long by way of its string form;
		// for example, 42 becomes "42" and then 42L.
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CompanyIndexUI.class);
				intent.putExtra("corpId", Long.parseLong("" + corpDynamicResponseBean.corpId));
				mContext.startActivity(intent);
			}
		};
		rl_company.setOnClickListener(listener);
		// The followed-companies entry is only visible at position 0, but its listener is set on
		// every row so that recycled views stay consistent.
		rl_followed_company_dynamic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(mContext, AttentionUI2.class);
				in.putExtra("intent_key_attention_int_index_fragment", true);
				in.putExtra("mIndex", 0);
				mContext.startActivity(in);
			}
		});

		// The switch uses the raw data codes, not the view types. The chosen setter must match the
		// layout chosen by getItemViewType, because each setter reads type-specific child ids.
		switch (corpDynamicResponseBean.type) {
		case CorpDynamicAdapter.TYPE_JOB:
			tv_launch.setText(R.string.corpdynamic_content_job);
			setJobs(corpDynamicResponseBean, ll_container);
			break;

		case CorpDynamicAdapter.TYPE_SCHEDULE:
			tv_launch.setText(R.string.corpdynamic_content_schedule);
			setCampuses(corpDynamicResponseBean, ll_container);
			break;

		case CorpDynamicAdapter.TYPE_DISCUSS:
			tv_launch.setText(R.string.corpdynamic_content_discuss);
			setDiscusses(corpDynamicResponseBean, ll_container);
			break;

		case CorpDynamicAdapter.TYPE_QUIZ:
			tv_launch.setText(R.string.corpdynamic_content_quiz);
			setQuiz(corpDynamicResponseBean, ll_container);
			break;

		case CorpDynamicAdapter.TYPE_REVIEW:
			tv_launch.setText(R.string.corpdynamic_content_review);
			setReviews(corpDynamicResponseBean, ll_container);
			break;

		// An unknown code clears the label and leaves ll_container as inflated, using the fallback
		// job layout.
		default:
			//未知类型
			tv_launch.setText("");
			break;
		}

		return convertView;
	}

	/**
	 * 设置招聘信息
	 */
	private void setJobs(final CorpDynamicListResponseBean bean, final LinearLayout container) {
		// Fills up to four job rows at ll_container children 3 to 6, so the job layout must
		// contain at least seven children. A null job list is treated as empty, which hides all
		// four slots.
		ArrayList<Jobs> jobs = bean.jobs != null ? bean.jobs : new ArrayList<Jobs>();
		if (jobs != null) {
			//最多显示四条招聘信息
			for (int i = 0; i < 4; i++) {
				// Slots without a job are set to GONE. A recycled row that once showed four jobs
				// then shows only as many as the current entry has.
				if (i < jobs.size()) {
					final Jobs job = jobs.get(i);
					View jobChildView = container.getChildAt(i + 3);
					// The job is stored as the view's tag, and the listener reads it back from the
					// clicked view. The opened job is always the one bound most recently.
					jobChildView.setTag(job);
					jobChildView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Opens the job screen with the job's jid. A view with no tag does
							// nothing.
							Jobs job = (Jobs) v.getTag();
							if (job != null) {
								Intent intent = new Intent(mContext, GoudaJobInfoUI.class);
								intent.putExtra("jid", job.jid);
								mContext.startActivity(intent);
							}
						}
					});
					TextView tv_position_name = (TextView) jobChildView.findViewById(R.id.tv_position_name);
					TextView tv_salary = (TextView) jobChildView.findViewById(R.id.tv_salary);

					tv_position_name.setText(job.name);
					tv_salary.setText(getSalaryInfo(job));
					jobChildView.setVisibility(View.VISIBLE);
				} else {
					container.getChildAt(i + 3).setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 设置热门讨论
	 */
	private void setDiscusses(final CorpDynamicListResponseBean bean, LinearLayout container) {
		// Fills up to two discussion rows at children 3 and 4 and hides the unused slot. The
		// discussion layout must therefore have at least five children.
		ArrayList<ListTopicsBean> discusses = bean.discuss != null ? bean.discuss : new ArrayList<ListTopicsBean>();
		if (discusses != null) {
			//最多显示两条热门讨论
			for (int i = 0; i < 2; i++) {
				if (i < discusses.size()) {
					final ListTopicsBean discuss = discusses.get(i);
					View discussChildView = container.getChildAt(i + 3);
					discussChildView.setTag(discuss);
					discussChildView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							ListTopicsBean topicsBean = (ListTopicsBean) v.getTag();
							if (topicsBean != null) {
								// Copies the company id, name and logo into the tagged topic bean
								// before it is serialised into the Intent. This changes the bean
								// that is still held in mData.
								topicsBean.setCorpId(bean.corpId);
								topicsBean.setCompanyName(bean.corpName);
								topicsBean.setLogoUrl(bean.logoUrl);
								Intent intent = new Intent();
								Bundle mBundle = new Bundle();
								mBundle.putSerializable("infor2", topicsBean);
								intent.putExtras(mBundle);
								intent.setClass(mContext, DissListCommentsUI.class);
								mContext.startActivity(intent);
							}
						}
					});
					CircleImageView iv_user_avatar = (CircleImageView) discussChildView.findViewById(R.id.iv_user_avatar);
					TextView tv_username = (TextView) discussChildView.findViewById(R.id.tv_username);
					TextView tv_discussion_count = (TextView) discussChildView.findViewById(R.id.tv_discussion_count);
					TextView tv_discussion_title = (TextView) discussChildView.findViewById(R.id.tv_discussion_title);
					TextView tv_discussion_detail = (TextView) discussChildView.findViewById(R.id.tv_discussion_detail);

					// Only 0 (anonymous) and 1 (named) are handled. For any other value the avatar
					// and name keep whatever the recycled row last showed.
					switch (discuss.getIsAnonymous()) {
					case 0x0:
						mImageLoader.displayImage("", iv_user_avatar, mOptions4People);
						// The anonymous label formats the time with DateUtil.getFormatTime, while
						// the named label uses DateUtil.getDate.
						tv_username.setText("匿名用户  发布于" + DateUtil.getFormatTime(discuss.getCreateTimeInMain()));
						break;
					case 0x1:
						tv_username.setText(discuss.getAuthorName() + " " + "发布于" + DateUtil.getDate(discuss.getCreateTimeInMain()));
						mImageLoader.displayImage(discuss.getAuthorAvatar(), iv_user_avatar, mOptions4People);
						break;
					}

					// The comment count is converted to text explicitly. Passing an int to setText
					// would be treated as a string resource id.
					tv_discussion_count.setText(String.valueOf(discuss.getCommentCount()));
					tv_discussion_title.setText(discuss.getTitle());
					tv_discussion_detail.setText(discuss.getContents());
					discussChildView.setVisibility(View.VISIBLE);
				} else {
					container.getChildAt(i + 3).setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 设置热门点评
	 */
	private void setReviews(final CorpDynamicListResponseBean bean, LinearLayout container) {
		// Fills up to two review rows at children 3 and 4 and hides the slot that is not needed. A
		// null review list hides both.
		ArrayList<DianPingBean> reviews = bean.review != null ? bean.review : new ArrayList<DianPingBean>();
		if (reviews != null) {
			//最多显示两条热门点评
			for (int i = 0; i < 2; i++) {
				if (i < reviews.size()) {
					final DianPingBean review = reviews.get(i);
					View reviewChildView = container.getChildAt(i + 3);
					reviewChildView.setTag(review);
					reviewChildView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							DianPingBean dianPingBean = (DianPingBean) v.getTag();
							if (dianPingBean != null) {
								// Adds the company id, name and logo to the tagged review before
								// it is passed as the infor extra to the review detail screen.
								dianPingBean.setCorpId(bean.corpId);
								dianPingBean.setCompanyName(bean.corpName);
								dianPingBean.setLogoUrl(bean.logoUrl);
								Intent intent = new Intent(mContext, DianPinDetailUI.class);
								intent.putExtra("infor", dianPingBean);
								mContext.startActivity(intent);
							}
						}
					});
					CircleImageView iv_user_avatar = (CircleImageView) reviewChildView.findViewById(R.id.iv_user_avatar);
					TextView tv_username = (TextView) reviewChildView.findViewById(R.id.tv_username);
					TextView tv_comment_count = (TextView) reviewChildView.findViewById(R.id.tv_comment_count);
					TextView tv_comment_detail = (TextView) reviewChildView.findViewById(R.id.tv_comment_detail);

					// The named case loads the author's avatar; the anonymous case shows the
					// empty-URI placeholder avatar.
					switch (review.getIsAnonymous()) {
					case 0x0:
						tv_username.setText("匿名用户");
						mImageLoader.displayImage("", iv_user_avatar, mOptions4People);
						break;
					case 0x1:
						tv_username.setText(review.getAuthorName());
						mImageLoader.displayImage(review.getAuthorAvatar(), iv_user_avatar, mOptions4People);
						break;
					}

					// Concatenating with an empty string gives text rather than an int. An int
					// would be read by setText as a resource id.
					tv_comment_count.setText("" + review.getCommentCount());
					tv_comment_detail.setText(review.getContents());
					reviewChildView.setVisibility(View.VISIBLE);
				} else {
					container.getChildAt(i + 3).setVisibility(View.GONE);
				}
			}
		}
	}

	// 校园动态
	private void setCampuses(final CorpDynamicListResponseBean bean, LinearLayout container) {
		// Fills up to two campus schedule rows at children 3 and 4. Unlike the other setters, it
		// does not copy company details into the bean.
		ArrayList<Campus> campuses = bean.campus != null ? bean.campus : new ArrayList<Campus>();
		if (campuses != null) {
			//最多显示两条校园动态
			for (int i = 0; i < 2; i++) {
				if (i < campuses.size()) {
					final Campus campus = campuses.get(i);
					View campusChildView = container.getChildAt(i + 3);
					campusChildView.setTag(campus);
					campusChildView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Campus campusBean = (Campus) v.getTag();
							if (campusBean != null) {
								Intent schoolIntent = new Intent();
								// A non-null, non-empty h5Url opens WebViewActivity with that url.
								// Otherwise the campus id is sent as school_id to
								// ShoolProDetailUI.
								if (campusBean.h5Url != null && !"".equals(campusBean.h5Url)) {
									schoolIntent.setClass(mContext, WebViewActivity.class);
									schoolIntent.putExtra("url", campusBean.h5Url);
								} else {
									schoolIntent.putExtra("school_id", campusBean.id);
									schoolIntent.setClass(mContext, ShoolProDetailUI.class);
								}
								mContext.startActivity(schoolIntent);
							}
						}
					});
					campusChildView.setTag(campus);
					ImageView view = (ImageView) campusChildView.findViewById(R.id.iv_project_logo);
					TextView tv_project_name = (TextView) campusChildView.findViewById(R.id.tv_project_name);
					TextView tv_project_time = (TextView) campusChildView.findViewById(R.id.tv_project_time);
					TextView tv_project_address = (TextView) campusChildView.findViewById(R.id.tv_project_address);
					tv_project_name.setText(campus.name);
					// Only name, start date and place are bound. The iv_project_logo view is
					// looked up but nothing is loaded into it.
					tv_project_time.setText(DateUtil.getDate(campus.startTime));
					tv_project_address.setText(campus.place);
					campusChildView.setVisibility(View.VISIBLE);
				} else {
					container.getChildAt(i + 3).setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 设置热门面经
	 */
	private void setQuiz(final CorpDynamicListResponseBean bean, LinearLayout container) {
		// Fills up to two interview report rows at children 3 and 4 and hides the unused slot.
		ArrayList<MianjinListBean> quizs = bean.quiz != null ? bean.quiz : new ArrayList<MianjinListBean>();
		if (quizs != null) {
			//最多显示两条面经
			for (int i = 0; i < 2; i++) {
				if (i < quizs.size()) {
					final MianjinListBean quiz = quizs.get(i);
					View quizChildView = container.getChildAt(i + 3);
					quizChildView.setTag(quiz);
					quizChildView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							MianjinListBean mianjinListBean = (MianjinListBean) v.getTag();
							if (mianjinListBean != null) {
								mianjinListBean.setCorpId(bean.corpId);
								mianjinListBean.setCompanyName(bean.corpName);
								mianjinListBean.setLogoUrl(bean.logoUrl);
								Intent intent = new Intent(mContext, MianJinDetailUI.class);
								intent.putExtra("informian", mianjinListBean);
								mContext.startActivity(intent);
							}
						}
					});
					CircleImageView iv_user_avatar = (CircleImageView) quizChildView.findViewById(R.id.iv_user_avatar);
					TextView tv_username = (TextView) quizChildView.findViewById(R.id.tv_username);
					TextView tv_discussion_count = (TextView) quizChildView.findViewById(R.id.tv_discussion_count);
					TextView tv_interview = (TextView) quizChildView.findViewById(R.id.tv_interview);
					TextView tv_summary1 = (TextView) quizChildView.findViewById(R.id.tv_summary1);
					TextView tv_summary2 = (TextView) quizChildView.findViewById(R.id.tv_summary2);
					TextView tv_summary3 = (TextView) quizChildView.findViewById(R.id.tv_summary3);
					View view_divider1 = quizChildView.findViewById(R.id.view_divider1);
					View view_divider2 = quizChildView.findViewById(R.id.view_divider2);
					TextView tv_discussion_detail = (TextView) quizChildView.findViewById(R.id.tv_discussion_detail);

					// Any value other than 0 is treated as a named author here. The discussion and
					// review setters, by contrast, handle only 0 and 1.
					if (quiz.getIsAnonymous() == 0) {
						tv_username.setText("匿名用户");
						mImageLoader.displayImage("", iv_user_avatar, mOptions4People);
					} else {
						tv_username.setText(quiz.getAuthorName());
						mImageLoader.displayImage(quiz.getAuthorAvatar(), iv_user_avatar, mOptions4People);
					}

					String quizResult = null;
					// Turns the interview result code 0, 1 or 2 into its label. For example, 3
					// rounds with result 2 gives "共面试3轮,得到工作并接受".
					switch (quiz.getInterviewResult()) {
					case 0:
						quizResult = "未获得工作";
						break;
					case 1:
						quizResult = "得到工作未接受";
						break;
					case 2:
						quizResult = "得到工作并接受";
						break;
					}
					tv_interview.setText("共面试" + quiz.getInterviewCount() + "轮," + quizResult);

					// The position and city texts are each cleared and their dividers hidden when
					// empty. Without this, a recycled row would keep the last entry's values and
					// separators.
					if (!TextUtil.isEmpty(quiz.getPositionName())) {
						tv_summary1.setText(quiz.getPositionName());
						view_divider1.setVisibility(View.VISIBLE);
					} else {
						tv_summary1.setText("");
						view_divider1.setVisibility(View.GONE);
					}
					if (!TextUtil.isEmpty(quiz.getCityName())) {
						tv_summary2.setText(quiz.getCityName());
						view_divider2.setVisibility(View.VISIBLE);
					} else {
						tv_summary2.setText("");
						view_divider2.setVisibility(View.GONE);
					}

					String createDate = DateUtil.getDate(quiz.getCreateTimeInMain());
					// The date text is cleared when formatting gives an empty string.
					if (!TextUtil.isEmpty(createDate)) {
						tv_summary3.setText(createDate);
					} else {
						tv_summary3.setText("");
					}

					tv_discussion_count.setText("" + quiz.getCommentCount());
					tv_discussion_detail.setText(quiz.getContents());
					quizChildView.setVisibility(View.VISIBLE);
				} else {
					// Same hiding as in the other setters. The spare slot at child 3 + i is set to
					// GONE.
					View quizChildView = container.getChildAt(i + 3);
					quizChildView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Inflates corp_divider without a parent and casts its root. The cast succeeds only if that
	 * layout's root element is a RelativeLayout.
	 */
	private RelativeLayout getDividerView() {
		return (RelativeLayout) inflater.inflate(R.layout.corp_divider, null);
	}

}
