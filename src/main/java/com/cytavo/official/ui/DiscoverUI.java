/*
 * Builds a discovery screen: a pull-to-refresh list whose header holds an auto-rotating image
 * pager and a grid of image tiles, followed by paged feed cards. onCreate wires the views, then
 * posts two requests through mHttpExecutor, one for pager and grid data and one for page 1 of the
 * feed. Replies come back as event-bus events on the main thread, and each handler keeps only
 * events tagged with this activity's class. mRefreshMode, set before each feed request, decides
 * whether a reply replaces or extends mFeedData, and comparing the reply size with PAGE_SIZE
 * decides whether the load-more footer stays. A Timer posts to mHandler to advance the pager, and
 * taps on any item go through redirect.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.DiscoverFeed;
import com.cytavo.official.bean.DiscoverFeedRequestBean;
import com.cytavo.official.bean.DiscoverInfo;
import com.cytavo.official.bean.DiscoverInfoResponseBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.NewResponseListBean;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.official.util.DensityUtil;
import com.cytavo.official.widget.gridlayout.GridLayout;
import com.cytavo.official.widget.pageindicator.CirclePageIndicator;
import com.cytavo.official.widget.round.RoundRelativeLayout;
import com.cytavo.official.widget.round.RoundTextView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现
 * 
 */
public class DiscoverUI extends BaseCustomTitleActivity {
	
	/**
	 * A grid tile whose id equals this value gets the user's uid appended to its URL in
	 * redirectById.
	 */
	private static final int INFIDELITY_INDEX = 12;
    /**
     * Compared against the redirectType of DiscoverInfo and DiscoverFeed items inside redirect.
     */
    private static final int REDIRECT_WEB = 0;
    private static final int REDIRECT_LOCAL = 1;
    /**
     * Both dip values are converted to pixels in setGridLayout before they size the grid.
     */
    private static final int GRID_SPACE_DIP = 20;
    private static final int GRID_PADDING_DIP = 5;
    /**
     * Sent as the request's pageSize and also used as the end-of-data test: a reply with fewer
     * than 30 items is treated as the last page.
     */
    private static final int PAGE_SIZE = 30;
    
	//title
	private LinearLayout btnBack;
	private TextView mTitleName;
    
	/**
	 * mHeaderData backs the pager adapter and the handler's wrap-around check, and mFixData backs
	 * the grid tiles. Both lists are cleared and refilled in place, so the adapter keeps the same
	 * list objects.
	 */
	private List<DiscoverInfo> mHeaderData = new ArrayList<DiscoverInfo>();	//顶栏及固定
	private List<DiscoverInfo> mFixData = new ArrayList<DiscoverInfo>();
	
	//viewpager
	private RelativeLayout mViewPagerContainer;
	private ViewPager mViewPager;
	private CirclePageIndicator mPageIndicator;
	private DiscoverPagerAdapter mPagerAdapter;
	/**
	 * Screen width in pixels. The pager height and the grid column width are both derived from it.
	 */
	private int mWidth;

	//grid
	private LinearLayout mCardContainer;
	private GridLayout mGridLayout;
	
	//listview
	private ListView mListView;
	private DiscoverListAdapter mFeedAdapter;
	private List<DiscoverFeed> mFeedData = new ArrayList<DiscoverFeed>();
	/**
	 * Load-more footer. It is hidden when created and made visible by the first feed reply.
	 */
	private View mFooterView;                                    //更多视图
	private View mSearchMoreBtn, mSearchProgress;                   //加载更多视图
	private TextView mSearchMoreText;           
	private View mEmptyView;
	
	//页数
    private int mPage = 1;
    /**
     * Records which path sent the latest feed request, so the reply handler knows whether to
     * replace or append.
     */
    private int mRefreshMode = PULL_DOWN_TO_REFRESH;
    public static final int PULL_DOWN_TO_REFRESH = 0;
    public static final int PULL_UP_TO_REFRESH = 1;
	
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions1, mOptions2, mOptions3;
	
	//timer
	private static final int POLLING_INTERVAL = 5000 ;
    private TimerTask mTask;
    private Timer mTimer;
    /**
     * Created with the default constructor on the thread that builds the activity, so messages
     * sent from the Timer thread are handled on the UI thread, where changing the pager is
     * allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	// Wraps around at the end. For example, with 3 header pages, index 2 goes to 0, and
        	// any other index moves one forward.
        	int index = mPageIndicator.getmCurrentPage();
        	if(index == mHeaderData.size() - 1) {
        		mViewPager.setCurrentItem(0);
        	} else {
        		mViewPager.setCurrentItem(index + 1);
        	}
        }
    };

	private Preferences mPreferences;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discover_fragment);
		
		mWidth = getResources().getDisplayMetrics().widthPixels;
		mImageLoader = ImageLoader.getInstance();
		// The three option sets differ only in their placeholder image. mOptions1 is used for the
		// pager, mOptions2 for the grid and mOptions3 for the feed. All three cache in memory and
		// on disk without scaling.
		mOptions1 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_default1)
				.showImageForEmptyUri(R.drawable.discover_default1)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).build();
		mOptions2 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_default2)
				.showImageForEmptyUri(R.drawable.discover_default2)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).build();
		mOptions3 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_default3)
				.showImageForEmptyUri(R.drawable.discover_default3)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).build();
		
		mPreferences = Preferences.getInstance(mContext);
		
		// Order matters here. initViews creates mListView, initHeaderView adds the header and sets
		// mViewPagerContainer for initViewPagerScreen, and every header and footer is added before
		// initFeedViewData calls setAdapter.
		initViews();			   
		initHeaderView();
		initViewPagerScreen();
		initViewPagerData();
		initFeedViewData();
		addListenner();
	}

	@Override
	public void onDestroy() {
		// Stopping the timer and dropping queued messages keeps a pending page change from
		// touching views after the activity is gone.
		destroyTimer();
        mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initViews() {
		// customize the title bar
		btnBack = (LinearLayout) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		mTitleName = (TextView) findViewById(R.id.title_name);
		mTitleName.setText(R.string.tab_discover);
		
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_listview);
		mListView = mPullToRefreshListView.getRefreshableView();
		// Only pulling from the top is enabled. Further pages come through the footer's load-more
		// button.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		// This footer stays in the list permanently. mFooterView, added after it, is the one that
		// is shown and removed.
		View footView = LayoutInflater.from(mContext).inflate(R.layout.discover_footer, null);
		mListView.addFooterView(footView);
		
		mFooterView = LayoutInflater.from(mContext).inflate(R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
		mFooterView.setVisibility(View.GONE);
		mListView.addFooterView(mFooterView);
	}
	
	private void initHeaderView() {
		View headerView = LayoutInflater.from(mContext).inflate(R.layout.discover_header, null);
		mViewPagerContainer = (RelativeLayout) headerView.findViewById(R.id.viewpager_container);
		mViewPager = (ViewPager) headerView.findViewById(R.id.viewPager);
		mPageIndicator = (CirclePageIndicator) headerView.findViewById(R.id.pager_indicator);
		mCardContainer = (LinearLayout) headerView.findViewById(R.id.cardContainer);
		mGridLayout = (GridLayout) headerView.findViewById(R.id.grid_layout);
		mListView.addHeaderView(headerView);
	}
	
	private void initViewPagerScreen() {
		ViewGroup.LayoutParams params = mViewPagerContainer.getLayoutParams();
		// The pager is one third of the screen width tall. For example, a width of 1080 px gives a
		// height of 360 px.
		params.height = mWidth / 3;
		mViewPagerContainer.setLayoutParams(params);
	}

	private void initViewPagerData() {
		mPagerAdapter = new DiscoverPagerAdapter();
		mViewPager.setAdapter(mPagerAdapter);
		mPageIndicator.setViewPager(mViewPager);
		
		getDiscoverInfo();
	}
	
	private void initFeedViewData() {
		if(mFeedAdapter == null) {
			mFeedAdapter = new DiscoverListAdapter();
			mListView.setAdapter(mFeedAdapter);
		}
		
		showLoadingDialog();
		getDiscoverFeed(mPage);
	}
	
	private void setGridLayout() {
		//数量没变，复用已有的视图
		if(mGridLayout.getChildCount() != 0 && mGridLayout.getChildCount() == mFixData.size()) {
			for(int i = 0; i < mFixData.size(); i++) {
				ImageView image = (ImageView) mGridLayout.getChildAt(i);
				DiscoverInfo info = mFixData.get(i);
				// The listener reads the item from the tag when it is clicked, so a reused tile
				// always opens its current item.
				image.setTag(info);
				mImageLoader.displayImage(info.picUrl, image, mOptions2);
				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DiscoverInfo info = (DiscoverInfo) v.getTag();
						if(info != null) {
							redirectById(info.id, info.redirectType, info.redirectUrl);
						}
					}
				});
			}
		} else {
			mGridLayout.removeAllViews();
			int space = DensityUtil.dip2px(mContext, GRID_SPACE_DIP);
			mCardContainer.setPadding(space, space, space, space);
			mGridLayout.setDefaultGap(space);
			int padding = DensityUtil.dip2px(mContext, GRID_PADDING_DIP);
			// Splits the width left after the outer and inner gaps among the columns. For example,
			// with mWidth 1080, space 60 and 3 columns, the width is (1080 − 4·60)/3 = 280. With
			// padding 15, the height is 280 − 30 = 250, which matches the 250 px of width left for
			// the image.
			int width = (mWidth - (mGridLayout.getColumnCount() + 1) * space) / mGridLayout.getColumnCount();
			
			for(int i = 0; i < mFixData.size(); i++) {
				ImageView image = new ImageView(mContext);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setPadding(padding, 0, padding, 0);
				GridLayout.LayoutParams params = new GridLayout.LayoutParams();
				params.width = width;
				params.height = width - padding * 2;
				DiscoverInfo info = mFixData.get(i);
				image.setLayoutParams(params);
				image.setTag(info);
				mGridLayout.addView(image);
				mImageLoader.displayImage(info.picUrl, image, mOptions2);
				image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DiscoverInfo info = (DiscoverInfo) v.getTag();
						if(info != null) {
							redirectById(info.id, info.redirectType, info.redirectUrl);
						}
					}
				});
			}
		}
		
	}
	

	private void addListenner() {
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DiscoverUI.this.onBackPressed();
			}
		});
		
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override  //上拉加载更多
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The page is incremented before the request, and mRefreshMode is set so the reply
				// is appended.
				++mPage;
				mRefreshMode = PULL_UP_TO_REFRESH;
				getDiscoverFeed(mPage);
			}
			
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A pull-down also reloads the pager and grid data, then asks for page 1 in
				// replace mode.
				getDiscoverInfo();
				mPage = 1;
				mRefreshMode = PULL_DOWN_TO_REFRESH;
				getDiscoverFeed(mPage);
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The loading row and headerView come first, so feed item n sits at list position n + 2.
				if(position >= mListView.getHeaderViewsCount() && position - mListView.getHeaderViewsCount() < mFeedData.size()) {
					DiscoverFeed feed = (DiscoverFeed) mFeedData.get(position - mListView.getHeaderViewsCount());
					if(feed != null) {
						redirect(feed.redirectType, feed.redirectUrl);
					}
				}
			}
		});
		 //加载更多按钮的单击事件
        mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible progress bar means a load-more request is still in flight, so repeated
                // taps are ignored until the error or holder event resets it.
                if (mSearchProgress.getVisibility() != View.VISIBLE) {
                    if(mFixData != null && mFixData.size() > 0){
                    	mSearchMoreText.setVisibility(View.GONE);
                    	mSearchProgress.setVisibility(View.VISIBLE);
                        ++mPage;
                        mRefreshMode = PULL_UP_TO_REFRESH;
                        getDiscoverFeed(mPage);
                    }
                }
            }
        });
	}
	
	private void getDiscoverInfo() {
    	// The request sends empty common parameters, and the reply arrives through the
    	// DiscoverInfoResponseBean handler below.
    	mHttpExecutor.post(APIProtocol.SERVER_DISCOVER + APIProtocol.LISTDISCOVERINFOS, 
    			new CommonRequestParams(), DiscoverInfoResponseBean.class, this, null);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DiscoverInfoResponseBean event) {
		// The class check ignores replies to requests made by other screens that share the same
		// event bus.
		if(event != null && event.requestParams.contextClass == getClass()) {
			// Each section is replaced only when the reply carries it, so a null list keeps the
			// previous content.
			if(event.headDiscover != null) {
				mHeaderData.clear();
				mHeaderData.addAll(event.headDiscover);
				// Because getItemPosition returns POSITION_NONE, this notify recreates every pager
				// page.
				mPagerAdapter.notifyDataSetChanged();
				
				// initTimer cancels any earlier timer first, so repeated refreshes never run two
				// timers at once.
				if(mHeaderData.size() > 1) {
					initTimer();
				}
			}
			if(event.fixDiscover != null) {
				mFixData.clear();
				mFixData.addAll(event.fixDiscover);
				setGridLayout();
			}
		}
	}
	

	private void getDiscoverFeed(int page) {
		RequestOptions configOption = new RequestOptions();
		// The response type makes the network layer parse a JSON array. The reply arrives as a
		// NewResponseListBean<DiscoverFeed> event.
		configOption.responseType = new TypeToken<ArrayList<DiscoverFeed>>(){}.getType();
		
    	DiscoverFeedRequestBean requestBean = new DiscoverFeedRequestBean();
    	requestBean.page = page;
    	requestBean.pageSize = PAGE_SIZE;
    	mHttpExecutor.post(APIProtocol.SERVER_DISCOVER + APIProtocol.LISTDISCOVERFEED, 
    			requestBean, DiscoverFeed.class, this, configOption);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NewResponseListBean<DiscoverFeed> event) {
		if (event != null && event.requestParams.contextClass == getClass()){
			if(event.responseList != null){
				// The mode belongs to the most recent request, so a reply is replaced or appended
				// according to whichever action ran last.
				switch (mRefreshMode) {
				case PULL_DOWN_TO_REFRESH:
					mFeedData.clear();
					mFeedData.addAll(event.responseList);
					mFeedAdapter.notifyDataSetChanged();
					break;
				case PULL_UP_TO_REFRESH:
					mFeedData.addAll(event.responseList);
					mFeedAdapter.notifyDataSetChanged();
					break;
				}

				mFooterView.setVisibility(View.VISIBLE);

				// For example, a reply with 30 items keeps the load-more footer, while one with 12
				// items removes it.
				if (event.responseList.size() < PAGE_SIZE) {      // 已经显示全了，隐藏footer
					refreshFooterView(false);
				} else {
					refreshFooterView(true);                      // 还有更多的数据
				}
			}

		}
	}
	

	private void refreshFooterView(boolean canLoadMore) {
		if (canLoadMore) {
			try{
				// The footer is removed first so that re-adding it never leaves two copies in the
				// list. Any exception from the removal is logged to a file, and the footer is
				// added back regardless.
				mListView.removeFooterView(mFooterView);
			}catch (Exception e){
				CrashUtil.saveCrashInfoToFile(e);
			}
			mListView.addFooterView(mFooterView);
		}
		if (!canLoadMore) {
			mListView.removeFooterView(mFooterView);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent requestStatusEvent) {
		// Only event types 1 and 2 are handled, and only for the feed URL. They end the pull
		// animation and close the dialog, then restore the footer's text so load-more can be
		// tapped again.
		if (requestStatusEvent.requestInfo.contextClass == getClass()) {
			switch (requestStatusEvent.type) {
			case 1:
			case 2:
				if (requestStatusEvent.requestInfo.url.equals(APIProtocol.SERVER_DISCOVER + APIProtocol.LISTDISCOVERFEED)) {
					if (mPullToRefreshListView != null) {
	                    mPullToRefreshListView.onRefreshComplete(); // 刷新完成
	                }
					closeLoadingDialog();
					mSearchProgress.setVisibility(View.GONE);
					mSearchMoreText.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onEventMainThread(RequestParamsHolder event) {
		// The refresh and dialog are closed only for the feed URL. For any request from this
		// activity, an empty feed shows the network_error view, which is inflated once and reused.
		// The footer is reset to its tappable state.
		if (event.requestInfo.contextClass == getClass()) {
			if (event.requestInfo.url
					.equals(APIProtocol.SERVER_DISCOVER + APIProtocol.LISTDISCOVERFEED)) {
				if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.onRefreshComplete(); // 刷新完成
                }
				closeLoadingDialog();
			}
			if (mFeedData.isEmpty()) {
				if (mEmptyView == null) {
					mEmptyView = LayoutInflater.from(mContext).inflate(
							R.layout.network_error, null);
				}
				mPullToRefreshListView.setEmptyView(mEmptyView);
			}
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
		}
	}
	
	private void redirectById(int id, int redirectType, String url) {
		// Appends "?uid=" followed by the stored uid, so "…/page" becomes "…/page?uid=<uid>" for
		// that one tile id.
		if(id == INFIDELITY_INDEX) {
			redirect(redirectType, url + "?uid=" + mPreferences.getUId());
		} else {
			redirect(redirectType, url);
		}
	}
	
	private void redirect(int type, String url) {
		// For REDIRECT_WEB, the URL is passed to WebViewActivity under the "url" extra. Every
		// other type returns without starting anything.
		switch (type) {
		case REDIRECT_WEB:
			Intent intent = new Intent(mContext, WebViewActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		case REDIRECT_LOCAL:
			
		default:
			break;
		}
	}
	
	//ViewPager的页码更新
	private void initTimer() {
		// Any running timer is cancelled first, so only one timer ever posts page changes.
		destroyTimer();
		
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's thread, so it only posts a message, and mHandler
                // changes the page on the UI thread.
                mHandler.obtainMessage().sendToTarget();
            }
        };
        // Fires first after 5 seconds, then every 5 seconds until destroyTimer cancels it.
        mTimer.schedule(mTask, POLLING_INTERVAL, POLLING_INTERVAL);
	}
	
	private void destroyTimer() {
		// Cancelling and clearing both fields lets initTimer start fresh, and makes a second call
		// from onDestroy do nothing.
		if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
	}
	
	
	/**
	 * Pages are ImageViews built on demand from mHeaderData. Because every position is reported as
	 * POSITION_NONE, each notifyDataSetChanged rebuilds all pages with the new data.
	 */
	final class DiscoverPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return mHeaderData.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so matching is by identity
			// with the view.
			return view.equals(object);
		}
		
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(mContext);
			// A grey background shows until the image loader fills the view.
			image.setBackgroundColor(Color.parseColor("#b3b3b3"));
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			
			DiscoverInfo info = mHeaderData.get(position);
			image.setTag(info);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DiscoverInfo info = (DiscoverInfo) v.getTag();
					if(info != null) {
						redirect(info.redirectType, info.redirectUrl);
					}
				}
			});
			container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT));
			mImageLoader.displayImage(info.picUrl, image, mOptions1);
			
			return image;
		}
		
		@Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
		
	}
	
	
	
	
	/**
	 * Binds mFeedData to card rows, reusing recycled rows through a ViewHolder stored in the row's
	 * tag.
	 */
	final class DiscoverListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mFeedData.size();
		}

		@Override
		public Object getItem(int position) {
			return mFeedData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.discover_feed_item, null);
				viewHolder = new ViewHolder();
				viewHolder.feedLayout = (RoundRelativeLayout) convertView.findViewById(R.id.item_layout);
				viewHolder.feedImg = (ImageView) convertView.findViewById(R.id.item_img);
				viewHolder.feedTitle = (TextView) convertView.findViewById(R.id.item_title);
				viewHolder.feedDes = (TextView) convertView.findViewById(R.id.item_description);
				viewHolder.feedButton = (RoundTextView) convertView.findViewById(R.id.item_button);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			DiscoverFeed feed = mFeedData.get(position);
			// Server colours such as "0xFF8800" are rewritten to "#FF8800" so Color.parseColor
			// accepts them.
			viewHolder.feedLayout.setColor(Color.parseColor(feed.backGroundColor.replace("0x", "#")));
			
			mImageLoader.displayImage(feed.picUrl, viewHolder.feedImg, mOptions3);
			// Bold text is set on every bind because recycled rows are reused for different items.
			viewHolder.feedTitle.getPaint().setFakeBoldText(true);
			viewHolder.feedTitle.setText(feed.title);
			viewHolder.feedDes.setText(feed.subTitle);
			viewHolder.feedButton.setColor(Color.parseColor(feed.buttonColor.replace("0x", "#")));
			viewHolder.feedButton.setText(feed.buttonTitle);
			return convertView;
		}

	}
	
	/**
	 * Holds the row's child views so getView does not repeat findViewById on each recycled row.
	 */
	static final class ViewHolder {
		public RoundRelativeLayout feedLayout;
		public ImageView feedImg;
		public TextView feedTitle;
		public TextView feedDes;
		public RoundTextView feedButton;
	}
}
