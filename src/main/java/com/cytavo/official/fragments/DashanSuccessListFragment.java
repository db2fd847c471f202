/*
 * Loads the user's mutual members page by page and shows them in a pull-to-refresh list. Requests
 * go out through mHttpExecutor, and results come back as EventBus events on the main thread.
 * Before each request, mRefreshMode and currentPage are set; the response handler reads
 * mRefreshMode to decide whether the page replaces or extends members, the list the adapter
 * displays. Pulling up and clicking the footer both fetch the next page, while errors, lost
 * connectivity and an empty first page swap the list for an empty-state layout. removeMember
 * deletes one entry through a separate callback-based request and then drops it from members by
 * position.
 */
package com.cytavo.official.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.MutualMemberAdapter;
import com.cytavo.official.bean.MutualMembersRequestBean;
import com.cytavo.official.bean.MutualMembersResponseBean;
import com.cytavo.official.bean.RemoveMemberRequestBean;
import com.cytavo.official.bean.RemoveMemberResponseBean;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.util.CommonUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullableListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DashanSuccessListFragment extends NewBaseFragment{
	
	public static final String TAG = "DashanSuccessListFragment";
	
	public static final int PULL_DOWN_TO_REFRESH = 0;
	public static final int PULL_UP_TO_LOAD_MORE = 1;
	/**
	 * Read only when a response arrives, so it always describes the most recently issued request.
	 */
	private int mRefreshMode = PULL_DOWN_TO_REFRESH;
	
    private static final String INTENT_DATA_UID = "uid";
    private static final String INTENT_TITLE = "title";
    private static final String INTENT_AVATAR = "avatar";
    private static final String INTENT_READ_INDEX = "read_index";
    
	private static final String NO_DATA = "no_data";
	private static final String NETWORK_ERROR = "network_error";
	
	private static final int PAGE_SIZE = 30;
	
	
	private PullableListView listView;
    private MutualMemberAdapter adapter;
	private View mFooterView;
	private View load_more; // "查看更多"按钮（一旦点击，“查看更多”会立即变成“加载中。。。”）
	private View mSearchProgress; // 加载中...
	private TextView mSearchMoreText; // 查看更多
	private PullToRefreshLayout refreshLayout;    // 下拉刷新
    
	/**
	 * Pages are 1-based, and only a pull-down refresh or onCreate resets this to 1; each load-more
	 * increments it before sending.
	 */
	private int currentPage = 1;
	/**
	 * The list handed to the adapter in initAdapter; every change to it here is followed by
	 * notifyDataSetChanged.
	 */
	private List<MutualMembersResponseBean.MutualMember.MutualMemberItem> members = new ArrayList<MutualMembersResponseBean.MutualMember.MutualMemberItem>();
	
	private View layout_empty;
    private ImageView ivEmptyImage;
	private TextView tvInfo;
	private Button btnEvent;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dashan_success);
        // The check skips a second registration, which EventBus rejects for a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
    		EventBus.getDefault().register(this);
    	}
        
        // initView must run first, because initListener and initAdapter use the views it looks up.
        initView();
        initIntent();
        initListener();
        initAdapter();
        
        // 判断网络 
        if( !CommonUtil.isNetworkAvailable( mContext) )
        {
        	setEmptyView( NETWORK_ERROR);
        }
        else
        {
            // Hidden until the first successful response makes it visible again in the
            // MutualMembersResponseBean handler.
            listView.setVisibility( View.INVISIBLE);
            
        	mRefreshMode = PULL_DOWN_TO_REFRESH;
    		members.clear();
    		adapter.notifyDataSetChanged();
    		currentPage = 1;
    		getMutualMembers(currentPage, PAGE_SIZE);
        }
    }
    
    
	@Override
    public void onResume() {
        super.onResume();
    }
	
	private void initView() {
		
		listView = (PullableListView) findViewById(R.id.list_view);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		// The footer holds the "view more" button and the progress indicator; it stays GONE until
		// a response arrives.
		mFooterView = LayoutInflater.from( mContext).inflate( R.layout.item_footer, null);
		
		load_more = mFooterView.findViewById(R.id.footer);
		
		mSearchProgress = mFooterView.findViewById( R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
		mFooterView.setVisibility(View.GONE);
		// Added before initAdapter sets the adapter, since older platform versions require footers
		// to be added first.
		listView.addFooterView(mFooterView);
		
		layout_empty = findViewById( R.id.empty_view);
		ivEmptyImage = (ImageView) findViewById( R.id.ivEmptyImage);
		tvInfo = (TextView) findViewById( R.id.tvInfo);
		btnEvent = (Button) findViewById( R.id.btnEvent);
				
	}


    private void initIntent() {
    }


	private void initListener() {
		listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(mContext, NewPrivateMessageChatUI.class);
                // The list has no header view, so position indexes members directly.
                intent.putExtra(INTENT_DATA_UID, members.get( position).getUid() );
                startActivity(intent);
            }
        });
        
		refreshLayout.setOnRefreshListener( new PullToRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh( PullToRefreshLayout pullToRefreshLayout) {
				mRefreshMode = PULL_DOWN_TO_REFRESH;
				currentPage = 1;
				getMutualMembers(currentPage, PAGE_SIZE);
			}
			
			@Override
			public void onLoadMore( PullToRefreshLayout pullToRefreshLayout) {
				// With nothing loaded there is no next page to ask for, so an empty list never
				// requests page 2.
				if( members != null && members.size() > 0 )
				{
					mRefreshMode = PULL_UP_TO_LOAD_MORE;
					currentPage++;
					getMutualMembers(currentPage, PAGE_SIZE);
                }
			}
		});
					
		load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible progress indicator acts as an in-flight flag, so repeated clicks
                // send one request; the status and no-network handlers hide it again.
                if (mSearchProgress.getVisibility() != View.VISIBLE) {
                    // 隐藏“查看更多”按钮，显示“加载中。。。”
                    mSearchMoreText.setVisibility(View.GONE);
                    mSearchProgress.setVisibility(View.VISIBLE);

                    // 搜索更多数据
                    if (members != null && members.size() > 0) {
                        mRefreshMode = PULL_UP_TO_LOAD_MORE;
                        currentPage++;
                        getMutualMembers(currentPage, PAGE_SIZE);
                    }
                }
            }
        });
		
		
		btnEvent.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// This button is visible only in the NO_DATA state; it returns RESULT_OK to the
            	// hosting activity and closes it.
            	getActivity().setResult(FragmentActivity.RESULT_OK);
            	getActivity().finish();
            }
        });
          
		
	}
	
	private void initAdapter() {
		adapter = new MutualMemberAdapter( mContext, members);
		listView.setAdapter(adapter);
	}
	
	
	/**
	 * 获取已建立联系的大侠列表
	 * @param page
	 * @param pageSize
	 */
	private void getMutualMembers( int page, int pageSize)
	{
		// Closed again by whichever event ends the request: the response itself, a
		// RequestStatusEvent or a NoNetworkEvent.
		showLoadingDialog(); 
		
		MutualMembersRequestBean requestParams = new MutualMembersRequestBean();
		requestParams.setPage(page);
		requestParams.setPageSize(pageSize);
		// Passing this lets the events for this request carry the fragment's class, which the
		// handlers below compare against.
		mHttpExecutor.executePostRequest(APIProtocol.MUTUAL_MEMBERS, requestParams, MutualMembersResponseBean.class, this, null);
	}
	
	public void onEventMainThread(MutualMembersResponseBean myInfoResponse) {
		// Events on the shared bus may belong to other screens, so anything whose request did not
		// come from this fragment's class is ignored.
		if(getClass() == myInfoResponse.requestParams.contextClass){
			closeLoadingDialog();
			if (myInfoResponse.requestParams.url.equals(APIProtocol.MUTUAL_MEMBERS)) { // 建立联系的人
				// Example: after pages 1 and 2 give 60 members, a pull-down sets page 1 and
				// refresh mode, so this clears all 60 and the 30 new ones replace them.
				switch (mRefreshMode) {
					case PULL_DOWN_TO_REFRESH:
						members.clear();
						adapter.notifyDataSetChanged();
						break;
					case PULL_UP_TO_LOAD_MORE:
						break;
				}
				if( myInfoResponse.getData() != null &&  myInfoResponse.getData().getMembers() != null )
				{
					// An empty page shows the NO_DATA view, which hides the refresh layout, but
					// only when no members are displayed yet.
					if( myInfoResponse.getData().getMembers().size() == 0 && members.isEmpty() )
					{	// 没数据
						setEmptyView(NO_DATA);
					}
					else
					{
						members.addAll( myInfoResponse.getData().getMembers());
					}
					adapter.notifyDataSetChanged();
					mFooterView.setVisibility(View.VISIBLE);
					// On the last page the footer is removed so the user cannot request further
					// pages; otherwise it is re-attached.
					if (myInfoResponse.getData().isLastPage()) {
						refreshFooterView(false);
					} else {
						refreshFooterView(true);
					}
						
					// If the empty view was just shown, the list stays unseen anyway, because
					// setEmptyView hides the whole refresh layout.
					listView.setVisibility( View.VISIBLE);
				}
				
			}
		}
	}
	
	/**
	 * 底部“查看更多”和底部"进度条“切换
	 * @param isDisplay
	 */
	private void refreshFooterView(boolean isDisplay) {
        // Removing before adding keeps a single footer instead of stacking another copy on each
        // non-final page.
        if (isDisplay) {
            try {
                listView.removeFooterView(mFooterView);
            } catch (Exception e) {
                // A failed removal is recorded to file, and the footer is still added afterwards.
                CrashUtil.saveCrashInfoToFile(e);
                e.printStackTrace();
            }
            listView.addFooterView(mFooterView);
        }
        if (isDisplay == false)
            listView.removeFooterView(mFooterView);
    }

	
	@Override
	public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
		if(requestStatusEvent.requestParams.posterClass == getClass()){
			switch(requestStatusEvent.requestStatus){
			case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
				// Without braces, the null check guards only refreshFinish; the three lines after
				// it run in every case.
				if ( listView != null)
		            refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
					closeLoadingDialog();
		            mSearchProgress.setVisibility(View.GONE);
	                mSearchMoreText.setVisibility(View.VISIBLE);
				break;
			case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
				if ( listView != null)
		            refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
					closeLoadingDialog();
		            mSearchProgress.setVisibility(View.GONE);
	                mSearchMoreText.setVisibility(View.VISIBLE);
	                
                // Besides resetting the footer, an error for this request replaces the list with
                // the network error view.
                if( requestStatusEvent.requestParams.url.equals(APIProtocol.MUTUAL_MEMBERS)) {
					setEmptyView(NETWORK_ERROR);
                }
                break;
            default:
                break;
			}
		}
	}
	
	/**
	 * Lost connectivity always ends in the network-error view, whatever URL the request used.
	 */
	public void onEventMainThread(NoNetworkEvent event) {
		if(event.requestParams.posterClass == getClass())
		{
			if ( listView != null)
	            refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
				closeLoadingDialog();
	            mSearchProgress.setVisibility(View.GONE);
                mSearchMoreText.setVisibility(View.VISIBLE);
           setEmptyView(NETWORK_ERROR);
		}
	}
	
	/**
	 * A flag matching neither constant still shows the empty layout, keeping whatever image and
	 * text were set last.
	 */
	private void setEmptyView( String flag)
	{
		if( NETWORK_ERROR.equals(flag) )
		{	
			ivEmptyImage.setImageResource( R.drawable.expression02);
			btnEvent.setVisibility( View.GONE);
			tvInfo.setText( R.string.network_error2);
		}
		else if( NO_DATA.equals(flag) )
		{
			ivEmptyImage.setImageResource( R.drawable.expression01);
			btnEvent.setVisibility( View.VISIBLE);
			btnEvent.setText( "主动去搭讪");
			tvInfo.setText( R.string.dashan_accost_success_empty_tip);
		}
		layout_empty.setVisibility( View.VISIBLE);
		// No method here sets refreshLayout back to VISIBLE, so the list stays hidden once either
		// empty state appears.
		refreshLayout.setVisibility( View.GONE);
	}
	
	/**
	 * position must still index the same member in members when the response arrives, because
	 * removal is by index rather than by uid.
	 */
	public void removeMember(final int position, int uid) {
        RemoveMemberRequestBean requestBean = new RemoveMemberRequestBean();
        requestBean.setUid(uid);
        NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.REMOVE_MEMBER,
	            JsonUtil.toJson(requestBean), new JSONInterpret() {

		            @Override
		            public void launchProgress() {
		            }

		            @Override
		            public void interpret(String content) {
		                final RemoveMemberResponseBean responseBean = JsonUtil.parseRemoveMemberResponse(content);
		                // If the fragment has been detached, getActivity returns null and the
		                // result is dropped without touching the list.
		                if (getActivity() != null) {
		                    getActivity().runOnUiThread(new Runnable() {

		                        @Override
		                        public void run() {
		                            // A code of 0 counts as success; a null or unparsable response
		                            // is treated as a failure and shows a toast.
		                            if (responseBean != null && responseBean.code == 0) {
		                                members.remove(position);
		                                adapter.notifyDataSetChanged();
		                            } else {
		                                Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
		                            }
		                        }
		                    });
		                }
		            }

		            @Override
		            public void cancelProgress() {
		            }

		            @Override
		            public void noNetwork() {
		                if (getActivity() != null) {
		                    getActivity().runOnUiThread(new Runnable() {
			                        @Override
			                        public void run() {
                                        Toast.makeText(mContext,
                                                getString(R.string.network_null), Toast.LENGTH_SHORT)
                                                .show();
			                            closeLoadingDialog();
			                        }
			                    });
		                }
		            }

		            @Override
		            public void networkException(NetworkException e) {
		                // Network exceptions get the same toast and dialog handling as having no
		                // network.
		                noNetwork();
		            }
		        });
    }
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so later events no longer reach
        // this fragment's views.
        EventBus.getDefault().unregister(this);
    }


    
    
}
