/*
 * Shows a swipeable deck of member cards for one type code, using the base fragment's items list,
 * paging counter, handler and refresh/showContent helpers. On creation it registers for EventBus
 * events and a broadcast, restores any cached deck for currentTypeCode, then fetches a page from
 * ACCOST_MEMBERS after one second. A right swipe sends an interest request and a left swipe an
 * ignore request for lastMember, and emptying the deck fetches the next page. Empty server results
 * show an empty view chosen by resultStatus and type code, and network failures show a retry view
 * that reloads page 1. The deck is saved to preferences in onStop and restored by
 * handleMembersCache.
 */
package com.cytavo.official.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.ActivityManager;
import com.cytavo.official.adapters.DashanSwitchAdapter;
import com.cytavo.official.bean.AccostIgnoreRequestBean;
import com.cytavo.official.bean.AccostInterestRequestBean;
import com.cytavo.official.bean.AccostInterestResponseBean;
import com.cytavo.official.bean.AccostMembersRequestBean;
import com.cytavo.official.bean.AccostMembersResponseBean;
import com.cytavo.official.bean.DashanFilterInfoHistoryBean;
import com.cytavo.official.bean.MessageIndexBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.eventbus.ExperinceChangedEvent;
import com.cytavo.official.eventbus.FilterSwipedEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.BaseJSONInterpret;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.ui.DashanFilterHistoryUI;
import com.cytavo.official.ui.DashanFilterUI;
import com.cytavo.official.ui.EducationInfoEditUI;
import com.cytavo.business.MainActivity;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.ui.OtherPeopleActivity;
import com.cytavo.official.ui.WorkExperienceEditUI;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.SettingSharedPreferences;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.Utility;
import com.cytavo.official.util.ViewUtil;
import com.cytavo.official.widget.CustomResDialog;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.DashanFirstComingDialog;
import com.example.swipecardlib.SwipeFlingAdapterView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

public class DashanSwitchFragment extends BaseSwitchFragment {
	
	/**
	 * Public type code values; the response handler also compares currentTypeCode with other
	 * literal codes.
	 */
	public static final int FILTER_TYPE_FULLTIME=0;
	public static final int FILTER_TYPE_PRACTICE=1;
	public static final int FILTER_TYPE_PARTTIME=5;// 兼职
	ImageView ivFilter;
	/**
	 * Selects which member type is requested, cached and saved; this class only reads it and never
	 * assigns it.
	 */
	public  int currentTypeCode;
	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;
	/**
	 * Member that ignore, collection and the match dialog act on; set to the top card after each
	 * load and shifted from currentMember on each card removal.
	 */
	AccostMembersResponseBean.Member lastMember; 
	AccostMembersResponseBean.Member currentMember;
	ArrayList<MessageIndexBean> positionConditionListData;
	/**
	 * Set by a FilterSwipedEvent for this type code and consumed once in onResume, so the reload
	 * waits until the fragment is visible again.
	 */
	boolean needToRefreshData=false;
	SettingSharedPreferences  instance;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(rootView);
		// The guard keeps a second register call from failing when the fragment is already
		// subscribed.
		if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
		initView();
		addListener();
		registerReceiver();
		// Cached cards are shown first, so the deck is not empty while the delayed network request
		// runs.
		handleMembersCache();
		mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
            	// currentPage starts at 0, so the first delayed fetch requests page 1.
            	currentPage ++;
       		 getMembers(true,DashanSwitchFragment.this.currentTypeCode,currentPage);
            }
        }, 1000);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Returns the base class items list itself, so callers see later changes to it.
	 */
	ArrayList<AccostMembersResponseBean.Member> getData(){
		return items;
	}
	

	private void initView() {
		setAdapter(new DashanSwitchAdapter(mContext, items));
		setLeftBtnSelector(R.drawable.selector_btn_dashan_ignore,
				R.drawable.dashan_icon_refusal_press_switch,
				R.drawable.dashan_icon_refusal_switch);
		instance=SettingSharedPreferences.getInstance(mContext);
		ivFilter=(ImageView)findViewById(R.id.ivFilter);
		mImageLoader = ImageLoader.getInstance();
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_no_logo)
				.showImageForEmptyUri(R.drawable.bg_no_logo)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}

	@SuppressLint("NewApi")
	private void addListener() {
		ivFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Dashan_filter_button));	
				Intent intent =new Intent();
				intent.setClass(mContext, DashanFilterUI.class);
				// The tab list is passed only when the parent is a DashanFragment; otherwise the
				// filter screen gets only the type code.
				if (getParentFragment()!=null && getParentFragment() instanceof DashanFragment) {
					intent.putExtra("tabs", (Serializable)((DashanFragment)getParentFragment()).getDashanTabs());
				}
				intent.putExtra("typeCode", currentTypeCode);
				DashanFilterInfoHistoryBean dashanFilterHistoryInfo = Preferences.getInstance(mContext).getDashanFilterHistory();
				// When saved filter history has at least one entry, the same intent and extras go
				// to the history screen instead.
				if (dashanFilterHistoryInfo!=null && dashanFilterHistoryInfo.filterInfos != null && dashanFilterHistoryInfo.filterInfos.size() > 0) {
					intent.setClass(mContext, DashanFilterHistoryUI.class);
				}
				startActivity(intent);		
			}
		});
		
		setItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
			@Override
			public void onItemClicked(int arg0, Object arg1) {
				if(arg1 instanceof AccostMembersResponseBean.Member){
					MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Dashan_switch_weave_profile));
					AccostMembersResponseBean.Member member=(AccostMembersResponseBean.Member)arg1;
					Intent otherIntent = new Intent(mContext,
							OtherPeopleActivity.class);
					otherIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// The numeric uid is sent as a string extra.
					otherIntent.putExtra("other_user_id",member.uid+"");
					otherIntent.putExtra("otherpeopleprofile_from_dashan", true);
					startActivity(otherIntent);
					
				}
				
			}
		});
		
		setSwipeListener(new SwipeListener() {
			
			@Override
			public void removeFirstObjectInAdapter() {
				// Shifts the pointer: the previous currentMember becomes lastMember, and
				// currentMember becomes the card now at index 0, or null when the deck is empty.
				// Right after a load, currentMember is null, so the first removal leaves
				// lastMember on the top card it was set to.
				if (currentMember!=null) {
					lastMember=currentMember;
				}
				if (items.size()>0) {
					 currentMember=  getData().get(0);
				}else {
					currentMember=null;
				}
			}
			
			@TargetApi(11)
			@Override
			public void onRightCardExit(Object dataObject) {
				// Card count is read before the request is sent; 0 means the deck is used up, so
				// the next page is fetched, e.g. page 2 after page 1.
				int count = getCardCount();
				MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Dashan_switch_right_like));
				collection();
				
				if(count==0){
					currentPage ++;
					getMembers(true,currentTypeCode,currentPage);
				}
			}
			
			@Override
			public void onScroll(float scrollProgressPercent) {
			}
			
			@TargetApi(11)
			@Override
			public void onLeftCardExit(Object dataObject) {
				int count = getCardCount();
				MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Dashan_switch_left_ignore));
				ignore();
				if(count==0){
					currentPage ++;
					getMembers(true,currentTypeCode,currentPage);
				}
			}
			
			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter) {
			}
		});
		
	}
	
	/**
	 * Loads one page of members of the given type; the loading dialog is shown only when asked and
	 * the fragment is visible to the user.
	 */
	private void getMembers(boolean showProgress, int type,int page) {
		if (showProgress&&getUserVisibleHint()) {
			showLoadingDialog();
		}
		AccostMembersRequestBean request = new AccostMembersRequestBean();
		request.type = type;
		// Storing page here means a retry with page 1 resets paging, and later swipes continue
		// from page 2.
		this.currentPage=page;
		request.page = currentPage;
		request.pageSize=30;
		// Stays true until the response or a failure clears it; onTabChanged uses it to show the
		// dialog again for a request still running.
		showLoading=true;		
		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.ACCOST_MEMBERS,
				JsonUtil.toJson(request),
				null,
				new BaseJSONInterpret() {
					@Override
					public void interpret(String json) {
						try {
							// Parsing runs on the network callback; all view work is posted to the
							// UI thread, and the result is dropped if the fragment is no longer
							// attached.
							final AccostMembersResponseBean resp = JsonUtil
									.parseAccostMembers(mContext, json);
							if (getActivity()!=null) {
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (resp != null) {
											if (resp.code == 0) {
												if (resp.data != null) {
													if (resp.data.members!=null&&resp.data.members.size() != 0) {
														// Assumes the parser returns an ArrayList; the new
														// page replaces the whole deck rather than being
														// appended.
														ArrayList<AccostMembersResponseBean.Member> members = (ArrayList<AccostMembersResponseBean.Member>) resp.data.members;													
														showContent();
														items = members;
														// Points lastMember at the top card and clears
														// currentMember, matching the state
														// handleMembersCache sets for cached cards.
														lastMember=getData().get(0);
														currentMember=null;
														refresh();
														// Stays false when the parent is not a
														// DashanFragment, so the first-visit tip is then
														// never shown from here.
														boolean isCurrentTab=false;
														if (getParentFragment()!=null&&getParentFragment() instanceof DashanFragment) {
															DashanFragment dashanFragment=(DashanFragment)getParentFragment();
															if (currentTypeCode==dashanFragment.getDashanTypeCode()) {
																isCurrentTab=true;
															}else {
															    isCurrentTab=false;
															}
														}
														// The first-visit tip is shown at most once, and
														// only for the tab the parent has selected while
														// this fragment is resumed; onTabChanged covers the
														// case where the tab is selected later.
														if (instance.isFirstComingDashan()&&isCurrentTab&&isResumed()) {
															instance.setFirstComingDashan();
															showFirstCommingTipsDialog();
														}
													} else {

														// An empty page clears both the deck and the saved
														// cache for this type, so an old deck is not
														// restored later.
														items.clear();
														Preferences.getInstance(mContext).clearDashanCache(currentTypeCode);
														// resultStatus 10 shows empty view 7 with a filter
														// button only for type code 1; other type codes get
														// no empty view here.
														if (resp.data.resultStatus == 10) {
															if (currentTypeCode==1) {
																showCustomView(ViewUtil.getEmptyView(mContext,7, new View.OnClickListener() {
																	
																	@Override
																	public void onClick(View v) {
																		Intent intent =new Intent(mContext, DashanFilterUI.class);
																		if (getParentFragment()!=null && getParentFragment() instanceof DashanFragment) {
																			intent.putExtra("tabs", (Serializable)((DashanFragment)getParentFragment()).getDashanTabs());
																		}
																		intent.putExtra("typeCode", currentTypeCode);
																		startActivity(intent);
																	}
																}));																
															}														
														}else if (resp.data.resultStatus == 3) {
															// resultStatus 3 shows a view only for type codes 4,
															// 5 and 6, opening the education editor; other codes
															// leave the screen unchanged.
															final Intent intent=new Intent();
															intent.putExtra("profileOrResumeType", 0);
															int emptyViewType = 0;
															if (currentTypeCode==4||currentTypeCode==5||currentTypeCode==6) {
																intent.setClass(mContext, EducationInfoEditUI.class);
																emptyViewType = 62;
																showCustomView(ViewUtil.getEmptyView(mContext,emptyViewType, new View.OnClickListener() {
																	
																	@Override
																	public void onClick(View v) {
																		startActivity(intent);
																	}
																}));																	
															}

														} else if (resp.data.resultStatus == 4) {
															// For type codes other than 2 and 3 the intent has
															// no component and emptyViewType stays 0, so the
															// view is still shown but the click guard below
															// skips startActivity.
															final Intent intent=new Intent();
															intent.putExtra("profileOrResumeType", 0);
															int emptyViewType = 0;
															if (currentTypeCode==3) {
																intent.setClass(mContext,WorkExperienceEditUI.class);
																emptyViewType = 60;
															}else if (currentTypeCode==2) {
																intent.setClass(mContext,WorkExperienceEditUI.class);
																emptyViewType = 61;
															}
															showCustomView(ViewUtil.getEmptyView(mContext,emptyViewType, new View.OnClickListener() {
																
																@Override
																public void onClick(View v) {
																	if (intent.getComponent()!=null) {
																		startActivity(intent);
																	}
																}
															}));																
														}else if (resp.data.resultStatus == 6) {
															// resultStatus 6 shows the filter view 7 for type
															// code 1; every other type code gets view 9, which
															// switches the main activity to its message tab.
															if (currentTypeCode==1) {
																showCustomView(ViewUtil.getEmptyView(mContext,7, new View.OnClickListener() {
																	
																	@Override
																	public void onClick(View v) {
																		Intent intent =new Intent(mContext, DashanFilterUI.class);
																		if (getParentFragment()!=null && getParentFragment() instanceof DashanFragment) {
																			intent.putExtra("tabs", (Serializable)((DashanFragment)getParentFragment()).getDashanTabs());
																		}
																		intent.putExtra("typeCode", currentTypeCode);
																		startActivity(intent);
																	}
																}));
															}else {
																showCustomView(ViewUtil.getEmptyView(mContext,9, new View.OnClickListener() {
																	
																	@Override
																	public void onClick(View v) {
																		if (getActivity()!=null &&getActivity() instanceof MainActivity) {
																			((MainActivity)getActivity()).switchTab("message");
																		}
																		
																	}
																}));
															}															
														}else if (resp.data.resultStatus == 8) {
															// resultStatus 8 shows view 8 for every type code,
															// also leading to the message tab.
															showCustomView(ViewUtil.getEmptyView(mContext,8, new View.OnClickListener() {
																
																@Override
																public void onClick(View v) {
																	if (getActivity()!=null &&getActivity() instanceof MainActivity) {
																		((MainActivity)getActivity()).switchTab("message");
																	}
																}
															}));							
														}
													}

												}
											} else if (resp.code == 1) {
												if (!TextUtil.isEmpty(resp.message)) {
													Toast.makeText(mContext,
															resp.message,
															Toast.LENGTH_SHORT)
															.show();
												}

											}
										}
									}
								});
							}

						} catch (Exception e) {
							// Parse or UI errors are logged to the crash file; finally clears
							// showLoading and closes the dialog even if the posted UI runnable has
							// not run yet.
							CrashUtil.saveCrashInfoToFile(e);
							e.printStackTrace();
						}finally{
							showLoading=false;
							closeLoadingDialog();
						}

					}

					// Closes the dialog only for calls that asked for it.
					@Override
					public void handleSuccess(String json) {
						if (showProgress) {
							closeLoadingDialog();
						}
					}

					// Both failure callbacks reset the loading state and show a retry view whose
					// button reloads page 1 of the current type.
					@Override
					public void noNetwork() {
						showLoading=false;
						closeLoadingDialog();
						if(getActivity()!=null){
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showCustomView(ViewUtil.getEmptyView(mContext,-1, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											getMembers(true,DashanSwitchFragment.this.currentTypeCode, 1);
										}
									}));								
								}
							});
						}
					}

					@Override
					public void networkException(NetworkException e) {
						showLoading=false;
						closeLoadingDialog();
						if(getActivity()!=null){
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showCustomView(ViewUtil.getEmptyView(mContext,-1, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											getMembers(true,DashanSwitchFragment.this.currentTypeCode, 1);
										}
									}));								
								}
							});
						}
					}
				});
	}

	/**
	 * Last page requested; incremented before each next-page fetch and reset by any call that
	 * passes page 1.
	 */
	private int currentPage=0;
	private boolean showLoading=false;

	// Restores cached members of the current type; returns true if any were found
	public boolean handleMembersCache() {
		boolean result=false;
		ArrayList<AccostMembersResponseBean.Member> tempData = Preferences.getInstance(mContext).getDashanCache(currentTypeCode);
		if(tempData !=null && tempData.size()>0 ){
			items = tempData;					
			showContent();
			// The top restored card becomes lastMember so the first swipe acts on it;
			// currentMember is not reset here.
			lastMember = getData().get(0);
			refresh();
			result=true;
		}
		return result;
	}
	
	/**
	 * Stores the current deck under currentTypeCode; called from onStop.
	 */
	public void saveMembersCache(){
		Preferences.getInstance(mContext).saveDashanCache(currentTypeCode, items);
	}
	
	/**
	 * Sends the ignore request through mHttpExecutor with this fragment as poster; the reply
	 * arrives as a NewBaseResponseBean event. uid, type and isfilter are set only when lastMember
	 * is not null.
	 */
	private void ignore(){
		AccostIgnoreRequestBean requestBean=new AccostIgnoreRequestBean();
		if(lastMember!=null){
			requestBean.uid=lastMember.uid;
			requestBean.type=currentTypeCode;
			requestBean.isfilter=0;
		}
		mHttpExecutor.executePostRequest(APIProtocol.ACCOST_IGNORE, requestBean, NewBaseResponseBean.class, this, null);
	}
	
    public void onEventMainThread(NewBaseResponseBean event)
	{
    	// Only replies posted by this class and for the ignore URL are handled, so replies to
    	// other screens' requests are ignored.
    	if (event!= null && event.requestParams.posterClass == getClass())
        {
    		if(event!= null && event.requestParams.url.equals(APIProtocol.ACCOST_IGNORE)){
    			if (event.code==0) {
    				// The left-swipe tip is shown once, after the first successful ignore.
    				if (instance.isFirstSwipeLeftDashan()) {
    					instance.setFirstSwipeLeftDashan();
						showFirstLeftSlideTipDialog(0);
					}
				}
    		}
        }
	}
	
	
	/**
	 * Sends the interest request for lastMember; data.code 2 shows the match dialog, and data.code
	 * 1 shows the right-swipe tip once.
	 */
	private void collection(){
		AccostInterestRequestBean requestBean=new AccostInterestRequestBean();
		if(lastMember!=null){
			requestBean.uid=lastMember.uid;
			requestBean.type=currentTypeCode;
			requestBean.isfilter=0;
		}
			NetworkManager.getInstance(mContext).asyncGetRequest(
					APIProtocol.ACCOST_INTERESTED,
					JsonUtil.toJson(requestBean),
					new JSONInterpret(){
						@Override
						public void launchProgress() {

						}
						@Override
						public void interpret(String json) {
							final  AccostInterestResponseBean  response=JsonUtil.parseAccostInterest(json);
						    if(getActivity()!=null){
						    	getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (response!=null) {
										   if (response.code==0&&response.data!=null) {
											   if (response.data.code==2) {
													showInterestedInEachOtherTipDialog();
											   }else if (response.data.code==1) {
												    if (instance.isFirstSwipeRightDashan()) 
			            							{
			            								instance.setFirstSwipeRightDashan();
			            								showFirstRightSlideTipDialog();
			            							}												  
											   }
										    }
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
							if(getActivity()!=null){
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(mContext,getString(R.string.network_null),Toast.LENGTH_SHORT).show();
										closeLoadingDialog();
									}
								});
							}
						}
						@Override
						public void networkException(NetworkException e) {
							// Network errors are handled the same way as no network: a toast and
							// closing the dialog.
							noNetwork();
						}
					});
	}
	public void onEventMainThread(NoNetworkEvent event)
	{
    	// After a failure the retry view replaces the screen only when the deck is empty; cards
    	// already shown stay in place.
    	if (event!= null && event.requestParams.posterClass == getClass())
        {
    		 closeLoadingDialog();
    		 if (items==null||items.size()==0) {
    			 showCustomView(ViewUtil.getEmptyView(mContext,-1, new View.OnClickListener() {
 					
 					@Override
 					public void onClick(View v) {
 						getMembers(true,DashanSwitchFragment.this.currentTypeCode, 1);
 					}
 				}));
			}
        }
	}
	
	
	private void showFirstCommingTipsDialog(){
		// Dialog errors are logged so a failed dialog does not crash the fragment.
		try {
			final  DashanFirstComingDialog  dialog=new DashanFirstComingDialog(getActivity());
			dialog.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					dialog.dismiss();					
				}
			});
			dialog.show();
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}
	
	private void showInterestedInEachOtherTipDialog(){
		try {
			final   CustomResDialog dialog=new CustomResDialog(getActivity(), R.layout.dashan_success);
			ImageView ivInterestedLeft=(ImageView)dialog.findViewById(R.id.ivInterestedLeft);
			ImageView ivInterestedRight=(ImageView)dialog.findViewById(R.id.ivInterestedRight);
			final  View llChatNow=dialog.findViewById(R.id.ll_chat_now);
			View llAccostContinue=dialog.findViewById(R.id.ll_accost_continue);
			dialog.setCanceledOnTouchOutside(false);
			// The current user's avatar goes on the right and lastMember's avatar on the left; the
			// left image is skipped when lastMember is null.
			mImageLoader.displayImage(Utility.userinfor.getAvatar(), ivInterestedRight, mOptions);
			if (lastMember!=null) {
				mImageLoader.displayImage(lastMember.avatar, ivInterestedLeft, mOptions);
			}
			llChatNow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					  // Opens a chat with lastMember; when lastMember is null the click does
					  // nothing and the dialog stays open.
					  if (lastMember!=null) {
						MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Dashan_switch_meet_together_message));
						Intent intent =new Intent(mContext,NewPrivateMessageChatUI.class);
						intent.putExtra("uid", lastMember.uid);
						startActivity(intent);
						dialog.dismiss();
					}
					
				}
			});
			llAccostContinue.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Dashan_switch_meet_together_goon));
						dialog.dismiss();				
				}
			});
			
			dialog.show();
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}
	
	private void showFirstLeftSlideTipDialog(int flag)
	{
		try{
		 final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(mContext);
		 dialog.setMessage(R.string.dashan_dialog_ignore_content);
         dialog.setTitle(R.string.dashan_dialog_ignore_title);
         dialog.setSingleButton(R.string.dashan_dialog_ignore_button,  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();	
			}
		});
         dialog.show();
		}catch(Exception e){
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}
	
	private void showFirstRightSlideTipDialog(){
		try {
			final  CustomResDialog dialog=new CustomResDialog(mContext, R.layout.dlg_dashan_switch_right_slide);
			TextView tvGo=(TextView)dialog.findViewById(R.id.tvGo);
			tvGo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					dialog.dismiss();					
				}
			});
			dialog.show();
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}
	


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the EventBus and receiver registrations made in onCreate.
		if (EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().unregister(this);
		}
		ActivityManager.getInstance().removeFragment(this);
		mContext.unregisterReceiver(mBroadcastReceiver);
	}



	private void registerReceiver() {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("change_profileinfo_Send");
		mContext.registerReceiver(mBroadcastReceiver, mIntentFilter);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("change_profileinfo_Send")) {

			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reload requested by a matching FilterSwipedEvent; it fetches the next page, e.g. page 3
		// when currentPage is 2, and clears the flag so it runs once.
		if (needToRefreshData) {
			currentPage ++;
			getMembers(true,currentTypeCode,currentPage);
			needToRefreshData =false;
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onStop() {
		super.onStop();
		// Saves the deck each time the fragment stops, so the next onCreate can restore it through
		// handleMembersCache.
		saveMembersCache();
	}

	
	/**
	 * Called when the parent switches tabs; it shows the loading dialog again for a request still
	 * running, since getMembers skips the dialog while the fragment is not visible.
	 */
	public void onTabChanged(int checkedTypeCode) {
		if (showLoading) {
		  showLoadingDialog();
		}
		if (items!=null&&items.size()>0) {
			// Shows the first-visit tip when cards are loaded and the selected tab is this
			// fragment's type.
			if (instance.isFirstComingDashan()&&checkedTypeCode==currentTypeCode) {
				instance.setFirstComingDashan();
				showFirstCommingTipsDialog();
			}
		}
	}
	public void onEventMainThread(ExperinceChangedEvent event) {
		if(event!=null){
			// Any experience change reloads page 1 of the current type, restarting paging.
			getMembers(true,currentTypeCode,1);
		}	
	}
	
	public void onEventMainThread(FilterSwipedEvent event){
		if(event!=null){
			// Only filter changes for this screen and this type code mark the deck for reload; the
			// reload runs in onResume.
			if (event.filterType == FilterSwipedEvent.FILTER_TYPE_DASHAN) {
				if (event.typeCode == currentTypeCode) {
					needToRefreshData = true;
				}
			}
		}
	}
	
	 @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	
}
