/*
 * Shows a company's current and former employees plus three breakdowns (position, degree, previous
 * company), all fetched by one API request for the host activity's company id. loadData or a
 * pull-down refresh posts the request. The reply arrives through EventBus on the main thread, is
 * kept only if it names this fragment's class and URL, is stored in mResponseBean, and is rendered
 * into label views and inflated progress rows. A matching RequestParamsHolder event ends the
 * refresh spinner and the loading dialog. Registration in onCreate is paired with unregistration
 * in onDestroy.
 */
package com.cytavo.official.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.CorpAnalysis;
import com.cytavo.official.bean.CorpEmployeeBean;
import com.cytavo.official.bean.CorpEmployeeRequestBean;
import com.cytavo.official.bean.CorpEmployeeResponseBean;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.official.ui.CompanyIndexUI;
import com.cytavo.official.ui.CurEmployeeActivity;
import com.cytavo.official.ui.PreEmployeeActivity;
import com.cytavo.official.widget.LabelsMultiView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * mPullToRefreshScrollView, mScrollView, mContext, appConfig and the loading-dialog helpers are
 * not declared here and come from ScrollViewFragment.
 */
public class CorpEmployeeFragment extends ScrollViewFragment {

	// 职位分布、学历和前公司
	private LinearLayout mAnalysisPositionLayout, mAnalysisDegreeLyout,
			mAnalysisPrevLayout;

	// 存放职位分布、学历和前公司数据
	private LinearLayout mAnalysisPositionContainer, mAnalysisDegreeContainer,
			mAnalysisPrevContainer;

	// 当前员工、离职员工
	private LabelsMultiView mCurLabelsView, mExLabelsView;

	private static final int TYPE_HASMORE = 1;

	// 职位分布，学历分析，前公司分析
	private static final int TYPE_POSITION_ANALYSIS = 0;
	private static final int TYPE_DEGREE_ANALYSIS = 1;
	private static final int TYPE_PREVCORP_ANALYSIS = 2;

	/**
	 * Outer wrappers for whole sections; each is hidden when its data is null or empty.
	 */
	private LinearLayout mCurEmployeeLayout, mExEmployeeLayout,
			mEmployeeAnalysisLayout;

	/**
	 * The last accepted reply, null until the first one arrives; the click handlers and onResume
	 * read it.
	 */
	private CorpEmployeeResponseBean mResponseBean;

	/**
	 * Previous-company head counts at or above this value are shown in units of ten thousand.
	 */
	private static final int COUNT_SCALE = 10000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews calls findViewById.
		setContentView(R.layout.layout_corp_employee);
		// Registering before any request is posted means the reply event is not missed.
		EventBus.getDefault().register(this);

		initViews();
		addListener();
	}

	private void initViews() {
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.corp_pull_scrollview);
		mScrollView = mPullToRefreshScrollView.getRefreshableView();

		mCurEmployeeLayout = (LinearLayout) findViewById(R.id.corp_cur_employee_layout);
		mExEmployeeLayout = (LinearLayout) findViewById(R.id.corp_ex_employee_layout);

		mEmployeeAnalysisLayout = (LinearLayout) findViewById(R.id.corp_employee_analysis_layout);
		mAnalysisPositionLayout = (LinearLayout) findViewById(R.id.corp_employee_analysis_position_layout);
		mAnalysisDegreeLyout = (LinearLayout) findViewById(R.id.corp_employee_analysis_degree_layout);
		mAnalysisPrevLayout = (LinearLayout) findViewById(R.id.corp_employee_analysis_prev_layout);

		mAnalysisPositionContainer = (LinearLayout) findViewById(R.id.corp_employee_analysis_position);
		mAnalysisDegreeContainer = (LinearLayout) findViewById(R.id.corp_employee_analysis_degree);
		mAnalysisPrevContainer = (LinearLayout) findViewById(R.id.corp_employee_analysis_prev);

		mCurLabelsView = (LabelsMultiView) findViewById(R.id.corp_cur_labels);
		mExLabelsView = (LabelsMultiView) findViewById(R.id.corp_ex_labels);
	}

	private void addListener() {
		// Only a pull-down reloads; a pull-up does nothing.
		mPullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						getCorpEmployee();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

					}
				});
		mCurLabelsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap does nothing until a reply with a non-null curEmployee has arrived; the
				// detail screen gets the company id from the host CompanyIndexUI.
				if (mResponseBean != null
						&& mResponseBean.curEmployee != null) {
					Intent intent = new Intent(mContext,
							CurEmployeeActivity.class);
					intent.putExtra("corpId",
							getFragmentActivity(CompanyIndexUI.class)
									.getCorpId());
					startActivity(intent);
				}
			}
		});
		mExLabelsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mResponseBean != null && mResponseBean.exEmployee != null) {
					Intent intent = new Intent(mContext,
							PreEmployeeActivity.class);
					intent.putExtra("corpId",
							getFragmentActivity(CompanyIndexUI.class)
									.getCorpId());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds only the analysis rows from the cached reply when any of the three lists has
		// entries. The containers are cleared first, so rows added earlier by the event handler
		// are not shown twice. Employee labels and the no-data view are left as they are.
		if (mResponseBean != null
				&& ((mResponseBean.positionAnalysis != null && !mResponseBean.positionAnalysis.isEmpty())
						|| (mResponseBean.degreeAnalysis != null && !mResponseBean.degreeAnalysis.isEmpty()) || (mResponseBean.prevCorpAnalysis != null && !mResponseBean.prevCorpAnalysis
						.isEmpty()))) {
			mAnalysisPositionContainer.removeAllViews();
			mAnalysisDegreeContainer.removeAllViews();
			mAnalysisPrevContainer.removeAllViews();

			mEmployeeAnalysisLayout.setVisibility(View.VISIBLE);
			this.setProgressDataList(mResponseBean.positionAnalysis,
					TYPE_POSITION_ANALYSIS);
			this.setProgressDataList(mResponseBean.degreeAnalysis,
					TYPE_DEGREE_ANALYSIS);
			this.setProgressDataList(mResponseBean.prevCorpAnalysis,
					TYPE_PREVCORP_ANALYSIS);
		}
	}

	@Override
	protected void loadData() {
		// The dialog stays up until the matching RequestParamsHolder event calls
		// closeLoadingDialog.
		showLoadingDialog();
		getCorpEmployee();
	}

	private void getCorpEmployee() {
		CorpEmployeeRequestBean bean = new CorpEmployeeRequestBean();
		bean.corpId = getFragmentActivity(CompanyIndexUI.class).getCorpId();
		// This fragment is passed as the context. The handlers below accept only replies whose
		// requestParams carry this fragment's class and this URL.
		appConfig.post(APIProtocol.GETCORPEMPLOYEE, bean,
				CorpEmployeeResponseBean.class, CorpEmployeeFragment.this, null);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CorpEmployeeResponseBean bean) {
		// Null replies, replies for another class and replies for another URL are ignored before
		// any state or view changes.
		if (bean != null
				&& bean.requestParams.contextClass == CorpEmployeeFragment.this
						.getClass()) {
			if (!bean.requestParams.url
					.equals(APIProtocol.GETCORPEMPLOYEE)) {
				return;
			}
		} else {
			return;
		}
		mResponseBean = bean;

		// 清除分布数据
		mAnalysisPositionContainer.removeAllViews();
		mAnalysisDegreeContainer.removeAllViews();
		mAnalysisPrevContainer.removeAllViews();

		// The whole-page no-data view replaces the content only when every source is empty; see
		// isEmpty.
		if (isEmpty(bean)) {
			findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.corp_data_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.no_data_layout).setVisibility(View.GONE);
			findViewById(R.id.corp_data_layout).setVisibility(View.VISIBLE);

			this.setCurEmployeeData(bean.curEmployee);
			this.setExEmployeeData(bean.exEmployee);

			// The analysis block is hidden only when all three lists are empty. Otherwise each
			// list either adds rows or hides its own subsection.
			if ((bean.positionAnalysis != null && !bean.positionAnalysis
					.isEmpty())
					|| (bean.degreeAnalysis != null && !bean.degreeAnalysis
							.isEmpty())
					|| (bean.prevCorpAnalysis != null && !bean.prevCorpAnalysis
							.isEmpty())) {
				mEmployeeAnalysisLayout.setVisibility(View.VISIBLE);
				this.setProgressDataList(bean.positionAnalysis,
						TYPE_POSITION_ANALYSIS);
				this.setProgressDataList(bean.degreeAnalysis,
						TYPE_DEGREE_ANALYSIS);
				this.setProgressDataList(bean.prevCorpAnalysis,
						TYPE_PREVCORP_ANALYSIS);
			} else {
				mEmployeeAnalysisLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * True only when both employee lists and all three analysis lists are null or empty. For
	 * example, a reply holding just one previous-company entry returns false, and the page shows
	 * that single subsection.
	 */
	private boolean isEmpty(CorpEmployeeResponseBean bean) {
		return (bean.curEmployee == null || bean.curEmployee.employeeList == null || bean.curEmployee.employeeList
				.isEmpty())
				&& (bean.exEmployee == null || bean.exEmployee.employeeList == null || bean.exEmployee.employeeList
						.isEmpty())
				&& (bean.positionAnalysis == null || bean.positionAnalysis
						.isEmpty())
				&& (bean.degreeAnalysis == null || bean.degreeAnalysis.isEmpty())
				&& (bean.prevCorpAnalysis == null || bean.prevCorpAnalysis
						.isEmpty());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestParamsHolder event) {
		// Matches on the same class and URL as the reply handler, so other screens' requests leave
		// this spinner and dialog alone.
		if (event.requestInfo.contextClass == CorpEmployeeFragment.this
				.getClass()) {
			if (event.requestInfo.url
					.equals(APIProtocol.GETCORPEMPLOYEE)) {
				if (mPullToRefreshScrollView != null) {
					mPullToRefreshScrollView.onRefreshComplete();
				}
				closeLoadingDialog();
			}
		}
	}

	/**
	 * A null bean, a null list or an empty list all hide the current-employee section.
	 */
	private void setCurEmployeeData(CorpEmployeeBean bean) {
		if (bean == null || bean.employeeList == null
				|| bean.employeeList.isEmpty()) {
			mCurEmployeeLayout.setVisibility(View.GONE);
		} else {
			mCurEmployeeLayout.setVisibility(View.VISIBLE);
			mCurLabelsView.setLabels(bean.employeeList);
		}
	}

	/**
	 * Same rule as setCurEmployeeData, applied to former employees.
	 */
	private void setExEmployeeData(CorpEmployeeBean bean) {
		if (bean == null || bean.employeeList == null
				|| bean.employeeList.isEmpty()) {
			mExEmployeeLayout.setVisibility(View.GONE);
		} else {
			mExEmployeeLayout.setVisibility(View.VISIBLE);
			mExLabelsView.setLabels(bean.employeeList);
		}
	}

	/**
	 * Adds one row per entry, in list order. A null or empty list hides that subsection.
	 * setProgressData makes the subsection visible again, so a later non-empty reply restores it.
	 */
	private void setProgressDataList(
			ArrayList<CorpAnalysis> analysisList, int type) {
		if (analysisList != null && !analysisList.isEmpty()) {
			for (CorpAnalysis analysis : analysisList) {
				CorpEmployeeFragment.this
						.setProgressData(analysis, type);
			}
		} else {
			setProgressEmpty(type);
		}
	}

	private void setProgressEmpty(int type) {
		switch (type) {
		case TYPE_POSITION_ANALYSIS:
			mAnalysisPositionLayout.setVisibility(View.GONE);
			break;
		case TYPE_DEGREE_ANALYSIS:
			mAnalysisDegreeLyout.setVisibility(View.GONE);
			break;
		case TYPE_PREVCORP_ANALYSIS:
			mAnalysisPrevLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Inflates one row with a name, a text value and a bar.
	 */
	private void setProgressData(CorpAnalysis analysis, int type) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_corp_employee_progress_item, null);
		TextView nameText = (TextView) view.findViewById(R.id.progress_name);
		TextView percentText = (TextView) view
				.findViewById(R.id.progress_percent);
		ProgressBar progressBar = (ProgressBar) view
				.findViewById(R.id.progressbar);
		String name = analysis.description;
		nameText.setText(name);
		// The fraction is scaled to 0–100 and truncated: 0.456 gives 45.6, then 45. The tag holds
		// the same value as a string.
		int percent = (int) (analysis.percent * 100.0);
		progressBar.setTag(percent + "");
		// Each type uses its own drawable and container and reveals its subsection.
		// Previous-company rows show a head count instead of the percent text.
		switch (type) {
		case TYPE_POSITION_ANALYSIS:
			mAnalysisPositionLayout.setVisibility(View.VISIBLE);
			progressBar.setProgressDrawable(mContext.getResources()
					.getDrawable(R.drawable.progressbar_color));
			percentText.setText(percent + "%");
			mAnalysisPositionContainer.addView(view);
			break;
		case TYPE_DEGREE_ANALYSIS:
			mAnalysisDegreeLyout.setVisibility(View.VISIBLE);
			percentText.setText(percent + "%");
			progressBar.setProgressDrawable(mContext.getResources()
					.getDrawable(R.drawable.progressbar_color1));
			mAnalysisDegreeContainer.addView(view);
			break;
		case TYPE_PREVCORP_ANALYSIS:
			mAnalysisPrevLayout.setVisibility(View.VISIBLE);
			progressBar.setProgressDrawable(mContext.getResources()
					.getDrawable(R.drawable.progressbar_color2));
			// 前公司百分百显示换成公司员工数
			percentText.setText(getCountFormat(analysis.count));
			mAnalysisPrevContainer.addView(view);
			break;
		default:
			break;
		}
		// Every type, including previous-company rows, fills the bar from the percent.
		progressBar.setProgress(percent);
	}

	/**
	 * Below 10000 the exact count is returned, so 9999 gives "9999人". Otherwise integer division
	 * truncates, so 25300 gives 2 and "2W+人".
	 */
	private String getCountFormat(int count) {
		if (count < COUNT_SCALE) {
			return count + "人";
		} else {
			int countW = count / COUNT_SCALE;
			return countW + "W+人";
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering here stops reply events from reaching this fragment after it is destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
