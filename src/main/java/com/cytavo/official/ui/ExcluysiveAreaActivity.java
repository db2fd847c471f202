/*
 * Shows a paged list of content entries for one square, whose id and name arrive as Intent extras,
 * and opens a target screen when an entry is tapped. onCreate reads the extras, builds the list
 * with its footers and empty view, then asks for page 1. The onEventMainThread overloads handle
 * the responses and keep only those whose request came from this class. replayPage is the shared
 * paging state: pull-down resets it to 1, a response with content advances it, and pull-up and the
 * footer button both request it. Screens opened with REQUESTCODE close this activity when they
 * return RESULT_OK.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.ExclusiveAreaAdapter;
import com.cytavo.official.bean.GuanggaoAreaBean;
import com.cytavo.official.bean.SimpleGuanggaoBean;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.fragments.SquareFragment;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExcluysiveAreaActivity extends BaseCustomTitleActivity implements AdapterView.OnItemClickListener {
	/**
	 * Sent as pageSize on every request; the end of paging is decided by the response's isLastPage
	 * flag, not by comparing the returned count with this value.
	 */
	public static final int PAGE_SIZE = 30;
	private PullToRefreshListView mReplaybackPullListView;
	private ListView mReplyBackLV;
	private ExclusiveAreaAdapter mAdapter;
	private View mReplyFooterView;
	private View mReplySearchMoreBtn;
	private TextView mSearchMoreText;
	private View mSearchProgress;
	/**
	 * Backing list shared with the adapter: a page-1 response replaces its contents and later
	 * pages are appended.
	 */
	private ArrayList<SimpleGuanggaoBean> mData = new ArrayList<SimpleGuanggaoBean>();
	private View laixiFooterView;
	/**
	 * Next page to request, starting at 1; it only advances after a response that carries content,
	 * so a failed page is requested again with the same number.
	 */
	private int replayPage = 1;
	public static final String SQUARED_ID = "squareId";
	public static final String NAME = "name";
	public static final int REQUESTCODE = 10000;
	private View emptyView; //空View
	private ImageView error_img; //无消息提示图片
	private TextView error_tip_apply_tv; //无消息提示
    private SquareFragment squareFragment = new SquareFragment();
	/**
	 * Stays 0 when the extra is missing, and requestReplyBackData then sends nothing, so the list
	 * stays empty without a loading dialog.
	 */
	private int squareId;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			squareId = getIntent().getIntExtra(SQUARED_ID, 0);
			name = getIntent().getStringExtra(NAME);
		}
		setContentView(R.layout.activity_excluse_area, name);
		initViews();
		// Requested only after initViews because the response handlers use the adapter, the empty
		// view and both footers.
		requestReplyBackData(replayPage);
	}

	private void initViews() {
	    laixiFooterView = ((Activity)mContext).getLayoutInflater().inflate(R.layout.laixi_footer, null);
        // The "all loaded" footer is disabled and not clickable so it does not react to taps like
        // a list row.
        laixiFooterView.setEnabled(false);
        laixiFooterView.setClickable(false);
		mReplaybackPullListView = (PullToRefreshListView) findViewById(R.id.replayback_listview);
		mReplyBackLV = mReplaybackPullListView.getRefreshableView();
		mReplyBackLV.setOnItemClickListener(this);
		mReplaybackPullListView.setOnRefreshListener(new ReplaybackOnRefreshListener());
		// The whole inflated layout becomes the list's empty view, while its inner no_data_layout
		// starts hidden and is shown only when page 1 returns no rows or fails.
		View applyConvertView = LayoutInflater.from(mContext).inflate(R.layout.search_empty, null);
		emptyView = (View) applyConvertView.findViewById(R.id.no_data_layout);
    	error_img = (ImageView) applyConvertView.findViewById(R.id.error_img);
    	error_img.setBackgroundResource(R.drawable.img_nomessage);
    	error_tip_apply_tv = (TextView) applyConvertView.findViewById(R.id.error_tip_tv);
    	error_tip_apply_tv.setText(mContext.getResources().getString(R.string.company_discussion_hint));
    	emptyView.setVisibility(View.GONE);
    	mReplyBackLV.setEmptyView(applyConvertView);
		mAdapter = new ExclusiveAreaAdapter(mContext, mData);
		// Both footers are attached before setAdapter, the order older ListView versions require
		// for addFooterView.
		initFooterViews();
		setReplyFooterViewVisible(true);
		setEmptyViewFooterViewVisible(true);
		mReplyBackLV.setAdapter(mAdapter);
	}

	private void initFooterViews() {
		mReplyFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
		mReplySearchMoreBtn = (View) mReplyFooterView.findViewById(R.id.footer);
		mSearchProgress = (View) mReplyFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mReplyFooterView.findViewById(R.id.search_more);

		mReplySearchMoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swaps the footer text for a spinner while the next page loads; the success and
				// network-failure handlers switch them back.
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
				requestReplyBackData(replayPage);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count header rows added by the pull-to-refresh list, so they are subtracted;
		// footer rows then give positions at or past mData.size() and are ignored.
		position -= mReplyBackLV.getHeaderViewsCount();
		if (position < mData.size()) {
			SimpleGuanggaoBean simpleGuanggaoBean = mData.get(position);
			toActivity(this, simpleGuanggaoBean.redirectType, simpleGuanggaoBean.redirectUrl,
					simpleGuanggaoBean.redirectFlag);
		}
	}

	/**
	 * 获取广场专区内容
	 * @param page 页码
	 */
	private void requestReplyBackData(int page) {
		// Without a square id nothing is sent.
		if (squareId != 0) {
			showLoadingDialog();
	        RequestData bean = new RequestData();
	        bean.page = page;
	        bean.pageSize = PAGE_SIZE;
	        bean.squareId = squareId;
	        RequestOptions configOption = new RequestOptions();
	        mHttpExecutor.post(APIProtocol.SQUARE_GETCONTENT, bean,
	                GuanggaoAreaBean.class, this, configOption);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GuanggaoAreaBean event) {
        // Responses made for other screens carry a different context class and are ignored.
        if (event != null && getClass() == event.requestParams.contextClass) {
        	closeLoadingDialog(); 
        	// Code 1 only shows a toast; the list, footers and replayPage stay as they were.
        	if (event.code == 1) {
	        	ToastFactory.showToast(ExcluysiveAreaActivity.this, "正在拼命获取数据...\n（支持下拉刷新）");
	    	} else if(event.data != null && event.data.partitionContents != null){
	        	// Example: after a pull-down replayPage is 1, so the list is cleared, the 30
	        	// returned rows are added and replayPage becomes 2.
	        	if (replayPage == 1) {
	                mData.clear();
	            }
	        	// Advances even when the page holds no rows.
	        	replayPage++;  //页码自增1
	        	boolean footerVisible = true;
				if (!event.data.isLastPage) {
					footerVisible = true;
	        	} else {
	        		footerVisible = false; //最后一页，即翻页结束
	        	}
	        	setReplyFooterViewVisible(footerVisible);
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
	        	// A last page with rows shows the "all loaded" footer; a last page with zero rows
	        	// hides both footers.
	        	if (!footerVisible && event.data.partitionContents.size() > 0) {
    				//已是最后一页且有数据，则显示已加载全部
                    setEmptyViewFooterViewVisible(true);
                } else {
                    setEmptyViewFooterViewVisible(false);
                }
	        	// Shown whenever this page returned no rows, even if earlier pages are still in
	        	// the list.
	        	if (event.data.partitionContents.size() == 0) {
	            	emptyView.setVisibility(View.VISIBLE);
	            	error_tip_apply_tv.setText(mContext.getResources().getString(R.string.company_discussion_hint));
	            }
	        	mData.addAll(event.data.partitionContents);
	        	mAdapter.notifyDataSetChanged();
	    	} else if (replayPage == 1) {
	    		emptyView.setVisibility(View.VISIBLE);
            	error_tip_apply_tv.setText(mContext.getResources().getString(R.string.company_discussion_hint));
            	mData.clear();
            	mAdapter.notifyDataSetChanged();
	    	}
	    }
	}	
	/**
	 * 处理无网络提醒
	 */
	@Override
    public void onEventMainThread(RequestParamsHolder event) {
		// Handles failed requests from this class.
		if (event.requestInfo.contextClass == this.getClass()) {
			 if (mReplaybackPullListView != null) {
		      	   mReplaybackPullListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
		       }
		       closeLoadingDialog();
		       // A failed first page clears the list and shows a network message; a failed later
		       // page only restores the footer text so the button can be tapped again for the same
		       // page.
		       if (replayPage == 1) {
		         mReplaybackPullListView.setVisibility(View.VISIBLE);
		         emptyView.setVisibility(View.VISIBLE);
		         error_tip_apply_tv.setText("       糟糕，网络罢工了\n\n请检查网络设置或稍后重试");
		         mData.clear();
		         mAdapter.notifyDataSetChanged();
		       } else {
		         mSearchProgress.setVisibility(View.GONE);
		         mSearchMoreText.setVisibility(View.VISIBLE);
		       }
		}
	}
	/**
	 * 上拉下拉刷新完成处理
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent requestStatusEvent) {
		// Type 1 ends the refresh animation as success, type 2 as failure and also closes the
		// loading dialog; other types do nothing. There is no context-class check here, so any
		// event of these types resets this list's indicator.
		switch (requestStatusEvent.type) {
		case 1:
			if (mReplaybackPullListView != null) {
				mReplaybackPullListView.onRefreshComplete(true,
						LoadingLayout.RefreshState.SUCCESS);
			}
			return;
		case 2:
			if (mReplaybackPullListView != null) {
				mReplaybackPullListView.onRefreshComplete(true,
						LoadingLayout.RefreshState.FAIL);
			}
			closeLoadingDialog();
			return;
		}
	}

	/**
	 * Removes before adding so the footer is never attached twice; re-adding also moves it to the
	 * end, which is why it is called before setEmptyViewFooterViewVisible to keep the "all loaded"
	 * footer below it.
	 */
	private void setReplyFooterViewVisible(boolean isVisible) {
		if (isVisible) {
			try {
				if (mReplyBackLV.getFooterViewsCount() > 0) {
					mReplyBackLV.removeFooterView(mReplyFooterView);
				}
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
			}			
			mReplyBackLV.addFooterView(mReplyFooterView);
		} else {
			mReplyBackLV.removeFooterView(mReplyFooterView);
		}

	}
	
    /**
     * Same remove-then-add handling as setReplyFooterViewVisible, applied to the "all loaded"
     * footer.
     */
    private void setEmptyViewFooterViewVisible(boolean isVisible) {
        if (isVisible) {
            try {
                if (mReplyBackLV.getFooterViewsCount() > 0) {
                    mReplyBackLV.removeFooterView(laixiFooterView);
                }
            } catch (Exception e) {
                CrashUtil.saveCrashInfoToFile(e);
            }           
            mReplyBackLV.addFooterView(laixiFooterView);
        } else {
            mReplyBackLV.removeFooterView(laixiFooterView);
        }
    }

	class ReplaybackOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		/**
		 * 下拉 ,即刷新
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Resetting to 1 makes the next response replace the list instead of appending.
			replayPage = 1;
			requestReplyBackData(replayPage);
		}

		/**
		 * 上拉 ,翻页
		 */
		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Requests replayPage, which already points past the last page loaded.
			requestReplyBackData(replayPage);
		}
	}

	/**
	 * Type 1 opens the URL in WebViewActivity, and does nothing when the URL is empty; any other
	 * type picks a screen by squareRedirectFlag, and unlisted flags do nothing. The activity
	 * argument is used only as the Intent's context.
	 */
	public void toActivity(Activity activity, int type, String url, int squareRedirectFlag) {
		Intent intent = new Intent();
		if (type == 1) {
			if (!TextUtils.isEmpty(url)) {
				intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
		} else {
			switch (squareRedirectFlag) {
			case 1:
				intent = new Intent(activity, PositionfilterUI.class);
				startActivity(intent);
				break;
			case 2:
				intent = new Intent(activity, PartTimeFilterUI.class);
				startActivity(intent);
				break;
			case 3:
				intent = new Intent(activity, PracticefilterUI.class);
				startActivity(intent);
				break;
			case 4:
				intent = new Intent(activity, ProjectfilterUI.class);
				startActivity(intent);
				break;
			case 5:
				intent = new Intent(activity, CareerTalkFilterUI.class);
				startActivity(intent);
				break;
			case 6:
				intent = new Intent(activity, CompanyListActivity.class);
				startActivity(intent);
				break;
			case 7:
				intent = new Intent(activity, MyVisitorActivity.class);
				startActivity(intent);
				break;
			case 8:
				intent = new Intent(activity, DashanActivityNew.class);
				// Flags 8 and 9 open the same screen with currentType 2 and 1, both for a result
				// so that a RESULT_OK return closes this activity.
				intent.putExtra("currentType", 2);
				startActivityForResult(intent,REQUESTCODE);
				break;
			case 9:
				intent = new Intent(activity, DashanActivityNew.class);
				intent.putExtra("currentType", 1);
				startActivityForResult(intent,REQUESTCODE);
				break;
			case 10:
				intent = new Intent(activity, AttentionCorpActivity.class);
				startActivity(intent);
				break;
			case 11:
				// Flag 11 opens MainActivity with mIndex 0 and mSecondIndex 1, plus the dayuling
				// extra set to 1.
				intent = new Intent(activity, MainActivity.class);
				intent.putExtra("mIndex", 0);
				intent.putExtra("mSecondIndex", 1);
				intent.putExtra("dayuling", 1);
				startActivity(intent);
				break;
			case 12: // 跳至我的主页
				intent = new Intent(activity, ProfilesActivity.class);
				startActivity(intent);
				break;
			case 13: // 跳我至开通会员开放权限的职位
				intent = new Intent(activity, SubscribedChancesActivity.class);
				startActivity(intent);
				break;	
			default:
				break;
			}
		}
	}
	
	/**
	 * Body of the content request; its fields are filled from the page argument, PAGE_SIZE and
	 * squareId.
	 */
	class RequestData extends CommonRequestParams {
		int page;
        int pageSize;
        int squareId; // 广场id
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from screens started with REQUESTCODE, that is flags 8 and 9, finish this
		// activity.
		if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
			this.finish();
		}
	}
}
