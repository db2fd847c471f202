/*
 * Runs a swipe-card screen of members returned by the ACCOST_MEMBERS request. The request is
 * filtered by the map and type that arrive as the "resultData" and "filterType" extras, either at
 * launch or when the filter screen returns OK. getMembers loads one page of up to 30 members into
 * the inherited mListData and points currentMember and lastMember at its first card. A left exit
 * sends lastMember to the ignore request and a right exit sends it to the interest request; either
 * exit asks for the next page once no cards remain. Ignore results come back through EventBus to
 * onEventMainThread, while interest results are handled in their own callback and handed to the UI
 * thread with runOnUiThread. On finish, a FilterSwipedEvent with the current type is posted when a
 * card was swiped or when the type is 1.
 */
package com.cytavo.official.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.DashanSwitchAdapter;
import com.cytavo.official.bean.AccostIgnoreRequestBean;
import com.cytavo.official.bean.AccostInterestRequestBean;
import com.cytavo.official.bean.AccostInterestResponseBean;
import com.cytavo.official.bean.AccostMembersRequestBean;
import com.cytavo.official.bean.AccostMembersResponseBean;
import com.cytavo.official.bean.MessageIndexBean;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.eventbus.FilterSwipedEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.BaseJSONInterpret;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.http.NoNetworkEvent;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Relies on BaseSwitchActivity for the card container, mListData, the adapter count, and the
 * loading and empty views. This subclass supplies the data source and reacts to each swipe.
 */
public class DashanSwitchFilterUI extends BaseSwitchActivity  {
    /**
     * Request codes that onActivityResult tells apart: 100 for the filter screen, and 101 for the
     * education or work-experience editors opened from an empty view.
     */
    public static final int FILTER_REQUEST_CODE = 100;
    public static final int REQUEST_CODE_COMPLETE_EXPERIENCE = 101;
    public static final int FILTER_TYPE_FULLTIME = 0;
    public static final int FILTER_TYPE_PRACTICE = 1;
    public static final int FILTER_TYPE_PARTTIME = 5;
    ImageView ivFilter;

    private boolean showTalent = false;

        ViewGroup layoutSwitch;

    /**
     * Filter criteria sent with every members request, keyed by profession, jobType, experience,
     * corp, school, major and keywords. It is replaced by the first map of the "resultData" list
     * and cleared whenever the filter screen returns OK.
     */
    Map<String, String> params = new HashMap<String, String>();

    ViewGroup mLayoutDashanContainer;
    TextView tvPositionTitle;

    SettingSharedPreferences instance;

    LinearLayout llBack;

    /**
     * The card the code treats as on top. It is set to the first loaded member, then advanced in
     * removeFirstObjectInAdapter to the head of the remaining list, or to null when that list is
     * empty.
     */
    AccostMembersResponseBean.Member currentMember;
    /**
     * The member the ignore and interest requests act on and the mutual-interest dialog shows. It
     * takes the previous currentMember each time a card is removed, and equals currentMember right
     * after a page loads.
     */
    AccostMembersResponseBean.Member lastMember;
    
    /**
     * Set by either card exit; it makes finish post a FilterSwipedEvent even when the type is not
     * 1.
     */
    private boolean isSwiped;

    /**
     * Type id used for requests, titles and the choice of empty view. With 2 or 3 the
     * work-experience editor is offered, with 4 to 6 the education editor, and with 1 finish posts
     * an event even without a swipe. It comes from the "filterType" extra, which defaults to 6.
     */
    int currentPositionConditionId;
    String currentPositionConditionStr;
    int currentPositionCountOfExp;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    View emptyViewEmpty;
    TextView tvInfo;
    Button btnEvent;

    ArrayList<MessageIndexBean> positionConditionListData;

    // 打伞页筛选的页数
    int filterPage = 1;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("change_profileinfo_Send")) {
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The guard is needed because registering the same subscriber twice makes EventBus throw;
    	// onDestroy unregisters it.
    	if (!EventBus.getDefault().isRegistered(this)) {
    	    EventBus.getDefault().register(this);
    	}
    	 setContentView(R.layout.layout_switch_dashan_filter);
         initView();
         addListener();
         registerReceiver();
         
         // Launch extras have the same shape as the filter result: a serializable list whose first
         // map becomes params, plus the type id. With no list or an empty one, nothing is fetched
         // and the title is set from a string that is still null.
         Intent intent = getIntent();
         if (intent != null) {
        	 params.clear();
        	 filterPage = 1;	
        	 // The cast assumes the extra holds an ArrayList of string maps; only the first map is
        	 // used.
        	 @SuppressWarnings("unchecked")
        	ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) intent.getSerializableExtra(
         				"resultData");
         	int filterType = intent.getIntExtra("filterType", 6);
         	if (list != null && list.size() > 0) {
         		params = list.get(0);
         		currentPositionConditionId = filterType;
         		currentPositionConditionStr = getTitle(filterType, params);
         		updateTitleView();
         		// Loads the first page with isFilter 1 and the loading dialog shown.
         		getMembers(true, filterType, 1, filterPage, params);
         	}
         }
         updateTitleView();
    }

	/**
	 * 获取适配器的数据Bean
	 */
	ArrayList<AccostMembersResponseBean.Member> getData() {
		return mListData;
	}

    /**
     * onCreate calls this before addListener, which sets listeners on ivFilter and llBack found
     * here. It adds the inherited card container to this layout and binds it to a
     * DashanSwitchAdapter over mListData.
     */
    private void initView() {
    	layoutSwitch = (ViewGroup) findViewById(R.id.layoutSwitch);
    	layoutSwitch.addView(mSwitchContainer);
    	
    	initSwitchAdapter(new DashanSwitchAdapter(mContext, mListData));
    	
    	initEmptyView();
    	
    	setLeftBtnSelector(R.drawable.selector_btn_dashan_ignore, R.drawable.dashan_icon_refusal_press_switch,
                R.drawable.dashan_icon_refusal_switch);
    	
        setIsShowFilterIcon(false);
        llBack = (LinearLayout) findViewById(R.id.ll_Left);
        instance = SettingSharedPreferences.getInstance(mContext);
        mLayoutDashanContainer = (ViewGroup) findViewById(R.id.layoutPositionContainer);
        tvPositionTitle = (TextView) findViewById(R.id.tvPositionTitle);
        ivFilter = (ImageView) findViewById(R.id.ivFilter);
        mImageLoader = ImageLoader.getInstance();
        // Avatars are cached in memory and on disk, and the no-logo drawable shows while loading
        // and for an empty URI.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo)
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
    }
    
    void initEmptyView() {
    	emptyViewEmpty = LayoutInflater.from(mContext).inflate(
        		R.layout.layout_empty_switch_dashan, null);
        tvInfo = (TextView) emptyViewEmpty.findViewById(R.id.tvInfo);
		btnEvent = (Button) emptyViewEmpty.findViewById(R.id.btnEvent);
    }


    @SuppressLint("NewApi") private void addListener() {
		// Opens the filter screen by retargeting this activity's own launch intent, so the
		// original extras travel along with the current type id and title. The answer comes back
		// to onActivityResult under FILTER_REQUEST_CODE.
		ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Dashan_filter_button));
                Intent intent = getIntent();
                intent.setClass(mContext, DashanFilterUI.class);
                intent.putExtra("showTalent", showTalent);
                intent.putExtra("typeCode", currentPositionConditionId);
                intent.putExtra("typeName", currentPositionConditionStr);
                startActivityForResult(intent, FILTER_REQUEST_CODE);
            }
        });
		
		// A tap on a card opens that member's profile, passing the uid as a string and setting the
		// from-dashan flag.
		setOnSwitchItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int arg0, Object arg1) {
                if (arg1 instanceof AccostMembersResponseBean.Member) {
                    MobclickAgent.onEvent(mContext,
                            mContext.getResources().getString(R.string.Dashan_switch_weave_profile));
                    AccostMembersResponseBean.Member member = (AccostMembersResponseBean.Member) arg1;

                    Intent intent = new Intent(mContext, OtherPeopleActivity.class);
                    intent.putExtra("other_user_id", "" + member.uid);// 携带的参数uid
                    intent.putExtra("otherpeopleprofile_from_dashan", true);
                    startActivity(intent);
                }
            }
        });
		
		setOnSwitchListener(new OnSwitchListener() {
    		
    		@Override
    		public void removeFirstObjectInAdapter() {
    			if (currentMember != null) {
		    		lastMember = currentMember;
    			}
    			if (mListData.size() > 0) {
    				currentMember = getData().get(0);
    			} else {
    				currentMember = null;
    			}
    		}
    		
    		@TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
            public void onLeftCardExit(Object dataObject) {
    			// A count of zero means no cards remain, so the next page is requested. filterPage
    			// is raised first, for example from 1 to 2, and getMembers then replaces mListData
    			// with that page.
    			isSwiped = true;
    			int adapterCount = getAdapterCount();
    			MobclickAgent.onEvent(mContext,
                        mContext.getResources().getString(R.string.Dashan_switch_left_ignore));
    			// Ignore the last card
    			ignore();
    			if (adapterCount == 0) {
    				getMembers(true, currentPositionConditionId, 1, ++filterPage, params);
    			}
            }
    		
    		@TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
            public void onRightCardExit(Object dataObject) {
    			// Same paging rule as a left exit, but the member goes to the interest request
    			// instead of the ignore request.
    			isSwiped = true;
    			int adapterCount = getAdapterCount();
    			MobclickAgent.onEvent(mContext,
                        mContext.getResources().getString(R.string.Dashan_switch_right_like));
    			collection();
    			if (adapterCount == 0) {
    				getMembers(true, currentPositionConditionId, 1, ++filterPage, params);
    			}
            }
    		@Override
    		public void onAdapterAboutToEmpty(int arg0) {
    		}
			@Override
			public void onScroll(float arg0) {
			}
    	});
		
        llBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}
	
	 /**
	  * Shows currentPositionConditionStr as built by getTitle, so callers set that string first.
	  */
	 public void updateTitleView() {
	    	tvPositionTitle.setText(currentPositionConditionStr);
	    }

    /**
     * Requests one page of members and reacts on the UI thread. This class always passes isFilter
     * 1, pages start at 1 and the page size is fixed at 30. When showProgress is true, the loading
     * dialog is closed in the finally block, in handleSuccess and in both failure callbacks.
     */
    private void getMembers(final boolean showProgress, final int type, final int isFilter, final int page,
            Map<String, String> params) {
        if (showProgress) {
            showLoadingDialog();
        }

        AccostMembersRequestBean request = new AccostMembersRequestBean();
        request.type = type;
        request.pageSize = 30;
        request.page = page;
        request.isFilter = isFilter;

        // Only keys with non-null values are copied, so absent criteria keep the bean's defaults.
        // A null or empty map sends the type and paging alone.
        if (params != null && params.size() > 0) {
            if (params.get("profession") != null) {
                request.profession = params.get("profession");
            }

            if (params.get("jobType") != null) {
                request.jobType = params.get("jobType");
            }

            if (params.get("experience") != null) {
                request.experience = params.get("experience");
            }

            if (params.get("corp") != null) {
                request.corp = params.get("corp");
            }

            if (params.get("school") != null) {
                request.school = params.get("school");
            }

            if (params.get("major") != null) {
                request.major = params.get("major");
            }

            if (params.get("keywords") != null) {
                request.keywords = params.get("keywords");
            }
        }

        // Parsing runs in interpret and UI changes are posted with runOnUiThread. An exception
        // thrown while parsing or posting is printed and written to the crash file instead of
        // reaching the caller.
        NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.ACCOST_MEMBERS, JsonUtil.toJson(request),
                null, new BaseJSONInterpret() {
                    @Override
                    public void interpret(final String json) {
                        try {
                            final AccostMembersResponseBean resp = JsonUtil.parseAccostMembers(mContext, json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null response, or a code other than 0 or 1, changes
                                    // nothing on screen.
                                    if (resp != null) {
                                        if (resp.code == 0 && resp.data != null) {
                                            // An empty page is shown through an empty view chosen
                                            // by resultStatus. Any status other than 5, 7, 3 or 4
                                            // leaves the previous cards and views as they were.
                                            if (resp.data.members == null || resp.data.members.size() == 0) {
                                                // The views for status 5 and status 7 both broadcast
                                                // "to_message_fragemt_action" and then close this
                                                // screen with finishDelayed.
                                                if (resp.data.resultStatus == 5) {
                                                    // 关注列表为0
                                                    showEmptyView(ViewUtil.getEmptyView(mContext, 9, new View.OnClickListener() {

                                                                @Override
                                                                public void onClick(View v) {
                                                                    mContext.sendBroadcast(new Intent(
                                                                            "to_message_fragemt_action"));
                                                                    finishDelayed();
                                                                }
                                                            }));
                                                } else if (resp.data.resultStatus == 7) {
                                                    // 打招呼列表为空

                                                    showEmptyView(ViewUtil.getEmptyView(mContext, 8, new View.OnClickListener() {

                                                                @Override
                                                                public void onClick(View v) {
                                                                    mContext.sendBroadcast(new Intent(
                                                                            "to_message_fragemt_action"));
                                                                    finishDelayed();//fragment 里面跳转
                                                                }
                                                            }));
                                                } else if (resp.data.resultStatus == 3) {// 教育经历不对

                                                	// Status 3 shows the education-editor view only for
                                                	// types 4, 5 and 6; for any other type nothing is
                                                	// shown. The editor's result returns under
                                                	// REQUEST_CODE_COMPLETE_EXPERIENCE, which reloads
                                                	// the page.
                                                	final Intent intent = new Intent();
    												intent.putExtra("profileOrResumeType", 0);
    												if (currentPositionConditionId == 4
                                                    	 	|| currentPositionConditionId == 5
                                                    	 	|| currentPositionConditionId == 6) {
                                                        // 个人档案未完善
                                                		intent.setClass(mContext, EducationInfoEditUI.class);
                                                		int emptyViewType = 0x3e;
    													showEmptyView(ViewUtil.getEmptyView(mContext, emptyViewType, new View.OnClickListener() {
															
															@Override
															public void onClick(View v) {
																startActivityForResult(intent, REQUEST_CODE_COMPLETE_EXPERIENCE);
															}
														}));
                                                	}
                                                } else if (resp.data.resultStatus == 4) {// 工作经验缺失
                                                	// Status 4 picks the work-experience editor for
                                                	// types 3 and 2, each with its own view type. For
                                                	// any other type the view type stays 0 and the
                                                	// intent has no component, so the click handler
                                                	// starts nothing.
                                                	final Intent intent = new Intent();
    												intent.putExtra("profileOrResumeType", 0);
                                                	int emptyViewType = 0;
                                                	if (currentPositionConditionId == 3) {
                                                		intent.setClass(mContext, WorkExperienceEditUI.class);
                                                		emptyViewType = 0x3c;
													} else if (currentPositionConditionId == 2) {
														intent.setClass(mContext, WorkExperienceEditUI.class);
	                                                 	emptyViewType = 0x3d;
													}
    												showEmptyView(ViewUtil.getEmptyView(mContext, emptyViewType, new View.OnClickListener() {
														
														@Override
														public void onClick(View v) {
															if (intent.getComponent() != null) {
																startActivityForResult(intent, REQUEST_CODE_COMPLETE_EXPERIENCE);
															}
														}
													}));
                                                }
                                            }
                                             else {
                                            	 // The cast assumes members is an ArrayList. The page
                                            	 // replaces the list rather than appending to it, so
                                            	 // earlier cards are dropped.
                                            	 @SuppressWarnings("unchecked")
                                            	 ArrayList<AccostMembersResponseBean.Member> members = (ArrayList<AccostMembersResponseBean.Member>) resp.data.members;

                                                 // 隐藏空视图
                                                 hideEmptyView();
                                                 
                                                 mListData = members;
                                                 // Both references start at the first card of the new
                                                 // page; removeFirstObjectInAdapter then moves them
                                                 // on one card at a time.
                                                 lastMember = getData().get(0);
                                                 currentMember = getData().get(0);
                                                 notifySwitchDataSetChanged();

                                                 // The preference flag is set before the dialog is
                                                 // shown, so the first-visit tip appears only once
                                                 // even if showing it fails.
                                                 if (instance.isFirstComingDashan()) {// 首次进入打伞切换
                                                     instance.setFirstComingDashan();

                                                     showFirstCommingTipsDialog();
                                                 }
                                            }
                                        } else if (resp.code == 1) {
                                            if (!TextUtil.isEmpty(resp.message)) {
                                                Toast.makeText(mContext, resp.message, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashUtil.saveCrashInfoToFile(e);
                        } finally {
                            if (showProgress) {
                                closeLoadingDialog();
                            }
                        }
                    }

                    @Override
                    public void handleSuccess(String json) {
                        if (showProgress) {
                            closeLoadingDialog();
                        }
                    }

                    @Override
                    public void noNetwork() {
                        if (showProgress) {
                            closeLoadingDialog();
                        }
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                            	showEmptyView(ViewUtil.getEmptyView(mContext, -1, new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										getMembers(true, currentPositionConditionId, 1, filterPage, params);
									}
								}));
                            }
                        });
                    }

                    @Override
                    public void networkException(NetworkException e) {
                        if (showProgress) {
                            closeLoadingDialog();
                        }
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                            	showEmptyView(ViewUtil.getEmptyView(mContext, -1, new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										getMembers(true, currentPositionConditionId, 1, filterPage, params);
									}
								}));
                            }
                        });
                    }
                });
    }

    /**
     * 滑过之后，忽略
     */
    private void ignore() {
        // 忽略
        AccostIgnoreRequestBean requestBean = new AccostIgnoreRequestBean();

        // Without a lastMember the bean is still posted, with its fields left at their defaults.
        // The request is tagged with this activity, and its response reaches
        // onEventMainThread(NewBaseResponseBean) through EventBus.
        if (lastMember != null) {
            requestBean.uid = lastMember.uid;
            requestBean.type = currentPositionConditionId;
            requestBean.isfilter = 1;
        }

        CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.ACCOST_IGNORE, requestBean, NewBaseResponseBean.class,
                DashanSwitchFilterUI.this, null);
    }

    /**
     * 接收忽略处理结果数据
     */
    public void onEventMainThread(NewBaseResponseBean event) {
        // EventBus delivers this event to every subscriber of the type, so responses posted by any
        // other class are dropped here. A successful ignore shows the left-swipe tip only the
        // first time, tracked by a preference flag.
        if (event == null || event.requestParams.posterClass != this.getClass()) {
            return;
        }

        if (event.requestParams.url.equals(APIProtocol.ACCOST_IGNORE)) {
           if (event.code == 0) {
               if (instance.isFirstSwipeLeftDashan()) {
                   instance.setFirstSwipeLeftDashan();

                   showFirstLeftSlideTipDialog(0);
               }
           }
        }
    }

    /**
     * 滑过之后，关注（收藏）
     */
    private void collection() {
        // 收藏
        AccostInterestRequestBean requestBean = new AccostInterestRequestBean();

        // Same lastMember rule as ignore. The response is handled inline: data.code 2 shows the
        // mutual-interest dialog every time, while data.code 1 shows the right-swipe tip only on
        // the first right swipe.
        if (lastMember != null) {
            requestBean.uid = lastMember.uid;
            requestBean.type = currentPositionConditionId;
            requestBean.isfilter = 1;
        }

        NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.ACCOST_INTERESTED, JsonUtil.toJson(requestBean), new JSONInterpret() {
            // This request has no progress UI; both progress hooks are left empty.
            @Override
            public void launchProgress() {
            }

            @Override
            public void interpret(final String json) {
                final AccostInterestResponseBean response = JsonUtil.parseAccostInterest(json);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null && response.code == 0 && response.data != null) {
                            if (response.data.code == 2) {
                                showInterestedInEachOtherTipDialog();
                            } else if (response.data.code == 1
                                    && instance.isFirstSwipeRightDashan()) {
                                instance.setFirstSwipeRightDashan();

                                showFirstRightSlideTipDialog();
                            }
                        }
                    }
                });
            }

            @Override
            public void cancelProgress() {
            }

            @Override
            public void noNetwork() {
                // Offline and network errors both toast the no-network message and close the
                // loading dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, getString(R.string.network_null),
                                Toast.LENGTH_SHORT).show();
                        closeLoadingDialog();
                    }
                });
            }

            @Override
            public void networkException(NetworkException e) {
                noNetwork();
            }
        });
    }

    /**
     * EVENTBUS网络监听接收方法
     */
    public void onEventMainThread(NoNetworkEvent event) {
        // Closes the loading dialog for any no-network event this class posted. The retry view is
        // offered only when no cards are left, so a deck that is still showing stays usable.
        if (event == null || event.requestParams.posterClass != this.getClass()) {
            return;
        }

        closeLoadingDialog();

        if (mListData == null || mListData.size() == 0) {
        	
        	showEmptyView(ViewUtil.getEmptyView(mContext, -1, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getMembers(true, currentPositionConditionId, 1, filterPage, params);
				}
			}));

        }
    }

    /**
     * Any failure while building or showing the dialog is written to the crash file rather than
     * thrown.
     */
    private void showFirstCommingTipsDialog() {
        try {
            final DashanFirstComingDialog dialog = new DashanFirstComingDialog(mContext);
            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            CrashUtil.saveCrashInfoToFile(e);
            e.printStackTrace();
        }
    }

    /**
     * Pairs the user's own avatar on the right with lastMember's on the left. Touches outside do
     * not close the dialog, so one of its two buttons must be used.
     */
    private void showInterestedInEachOtherTipDialog() {
        try {
            final CustomResDialog dialog = new CustomResDialog(mContext, R.layout.dashan_success);
            ImageView ivInterestedLeft = (ImageView) dialog.findViewById(R.id.ivInterestedLeft);
            ImageView ivInterestedRight = (ImageView) dialog.findViewById(R.id.ivInterestedRight);
            View llChatNow = (View) dialog.findViewById(R.id.ll_chat_now);
            View llAccostContinue = (View) dialog.findViewById(R.id.ll_accost_continue);

            dialog.setCanceledOnTouchOutside(false);

            mImageLoader.displayImage(Utility.userinfor.getAvatar(), ivInterestedRight, mOptions);
            if (lastMember != null) {
            	mImageLoader.displayImage(lastMember.avatar, ivInterestedLeft, mOptions);
            }

            // Chat opens a private chat with lastMember's uid and closes the dialog; without a
            // lastMember the button does nothing.
            llChatNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastMember != null) {
                        MobclickAgent.onEvent(mContext,
                                mContext.getResources().getString(R.string.Dashan_switch_meet_together_message));
                        Intent intent = new Intent(mContext, NewPrivateMessageChatUI.class);
                        intent.putExtra("uid", lastMember.uid);
                        startActivity(intent);

                        dialog.dismiss();
                    }
                }
            });

            llAccostContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext,
                            mContext.getResources().getString(R.string.Dashan_switch_meet_together_goon));
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtil.saveCrashInfoToFile(e);
        }
    }

    /**
     * Single-button tip whose title, message and button text come from resources; it is shown
     * after the first successful ignore.
     */
    private void showFirstLeftSlideTipDialog(int flag) {
        try {
            final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(mContext);
            dialog.setMessage(R.string.dashan_dialog_ignore_content);
            dialog.setTitle(R.string.dashan_dialog_ignore_title);
            dialog.setSingleButton(R.string.dashan_dialog_ignore_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtil.saveCrashInfoToFile(e);
        }
    }
    
    /**
     * 向右滑出提示
     */
    private void showFirstRightSlideTipDialog() {
    	// Inflates the right-swipe tip layout, and its go text closes the dialog.
    	try {
    		final CustomResDialog dialog = new CustomResDialog(mContext, R.layout.dlg_dashan_switch_right_slide);
    		TextView tvGo = (TextView) dialog.findViewById(R.id.tvGo);
    		tvGo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
    		
    		dialog.show();
    	} catch (Exception e) {
    		e.printStackTrace();
    		CrashUtil.saveCrashInfoToFile(e);
    	}
    }
    
    

	@Override
	public void onDestroy() {
	    // EventBus is unregistered before super.onDestroy and the receiver after it;
	    // registerReceiver registered the receiver on mContext.
	    EventBus.getDefault().unregister(this);
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}
    
    @Override
    public void finish() {
        // Both branches post the same FilterSwipedEvent with the current type: when any card was
        // swiped, or for type 1 even without a swipe. The post happens before super.finish closes
        // the screen.
        if (isSwiped) {
                FilterSwipedEvent event = new FilterSwipedEvent();
                event.filterType = FilterSwipedEvent.FILTER_TYPE_DASHAN;
                event.typeCode = currentPositionConditionId;
                EventBus.getDefault().post(event);
            
        } else if (currentPositionConditionId == 1) {
            FilterSwipedEvent event = new FilterSwipedEvent();
            event.filterType = FilterSwipedEvent.FILTER_TYPE_DASHAN;
            event.typeCode = currentPositionConditionId;
            EventBus.getDefault().post(event);
        }
     super.finish();
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, keeping the current filter and page.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case FILTER_REQUEST_CODE:
				   // Filters and page are reset as soon as the filter screen returns OK. If data
				   // or its list turns out to be empty, later page loads run with no criteria and
				   // the title is not rebuilt.
				   params.clear();
	        	    filterPage = 1;	
	        	 if (data != null) {
	        	 	@SuppressWarnings("unchecked")
	        		  ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) data.getSerializableExtra(
	        				"resultData");
	        		  int filterType = data.getIntExtra("filterType", 6);
	        		  if (list != null && list.size() > 0) {
	        			  params = list.get(0);
	        			  currentPositionConditionId = filterType;
	                      currentPositionConditionStr = getTitle(filterType, params);
	                      updateTitleView();
	        			  getMembers(true, filterType, 1, filterPage, params);
	        		  	
	        		  }
	        	 }
				break;
			// Coming back from an editor reloads the current page with the same type and filters.
			case REQUEST_CODE_COMPLETE_EXPERIENCE:
				updateTitleView();
				 getMembers(true, currentPositionConditionId, 1, filterPage, params);
				break;

			default:
				break;
			}
		}
	}
    
    /**
     * 获取标题
     * @param filterType
     * @param params
     */
    public static String getTitle(int filterType, Map<String, String> params) {
    	// Builds the title: the base word alone when params is null or empty, otherwise the word
    	// and criteria joined by "+". Types outside 1 to 6 keep the default word. Numeric ids for
    	// profession, jobType, experience and major become names through DictDataManager, while
    	// corp and school are used as written. A value other than null, empty, "0" or "不限" must
    	// parse as an integer. Example: type 3 with keywords "java", jobType "0" and no experience
    	// gives "同行+java+职位不限+经验不限".
    	String str = "人脉";
    	if (filterType == 1) {
			str = "人才";
		} else if (filterType == 2) {
			str = "同事";
		} else if (filterType == 3) {
			str = "同行";
		} else if (filterType == 5 || filterType == 4 || filterType == 6) {
			str = "同学";
		}
    	String title = str;
    	if (params != null && params.size() > 0) {
			String keywords = params.get("keywords");
			String profession = params.get("profession");
			String jobType = params.get("jobType");
			String experience = params.get("experience");
			String corp = params.get("corp");
			String school = params.get("school");
			String major = params.get("major");
			if (profession == null || "".equals(profession) || "0".equals(profession)
					|| "不限".equals(profession)) {
				profession = "行业不限";
			} else {
				profession = DictDataManager.getNameById(CytavoApp.getInstance(), DictDataManager.DictType.INDUSTRY,
						Integer.valueOf(profession));
				
			}
			if (jobType == null || "".equals(jobType) || "0".equals(jobType)
					|| "不限".equals(jobType)) {
				jobType = "职位不限";
			} else {
				jobType = DictDataManager.getNameById(CytavoApp.getInstance(),
						DictDataManager.DictType.POSITION_FUNCTION,
						Integer.valueOf(jobType));
			}
			if (experience == null || "".equals(experience) || "0".equals(experience)
					|| "不限".equals(experience)) {
				
				experience = "经验不限";
			} else {
				experience = DictDataManager.getNameById(CytavoApp.getInstance(),
						DictDataManager.DictType.WORKYEAR,
						Integer.valueOf(experience));
				
			}
			if (corp == null || "".equals(corp) || "0".equals(corp)
					|| "不限".equals(corp)) {
				
				corp = "公司不限";
			}
			if (school == null || "".equals(school) || "0".equals(school)
					|| "不限".equals(school)) {
				
				school = "学校不限";
			}
			if (major == null || "".equals(major) || "0".equals(major)
					|| "不限".equals(major)) {
				
				major = "专业不限";
			} else {
				major = DictDataManager.getNameById(CytavoApp.getInstance(),
						DictDataManager.DictType.ASSETS_STU_MAJOR,
						Integer.valueOf(major));
				
			}
			
			// Each type uses a fixed subset: type 1 uses job, industry, school and experience; 2
			// uses company and job; 3 uses job and experience; 4 to 6 use school and major.
			// Non-empty keywords come right after the base word.
			if (filterType == 1) {
				if (keywords != null && !"".equals(keywords)) {
					 title = "人才+" + keywords + "+" + jobType + "+" + profession + "+" + school + "+" + experience;
				} else {
					 title = "人才+" + jobType + "+" + profession + "+" + school + "+" + experience;
				}
				
			} else if (filterType == 2) {
				if (keywords != null && !"".equals(keywords)) {
					 title = "同事+" + keywords + "+" + corp + "+" + jobType;
				} else {
					 title = "同事+" + corp + "+" + jobType;
				}
				
			} else if (filterType == 3) {
				if (keywords != null && !"".equals(keywords)) {
					 title = "同行+" + keywords + "+" + jobType + "+" + experience;
				} else {
					 title = "同行+" + jobType + "+" + experience;
				}
			} else if (filterType == 5 || filterType == 4 || filterType == 6) {
				if (keywords != null && !"".equals(keywords)) {
					 // The char '+' joins as text here because the left operand is already a
					 // String.
					 title = "同学+" + keywords + '+' + school +'+'+major;
				} else {
					 title = "同学+" + school +'+'+major;
				}
			}
		}
    	return title;
    }

    /**
     * onCreate registers this after setting the listeners, and the filter matches only
     * "change_profileinfo_Send".
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("change_profileinfo_Send");
        mContext.registerReceiver(mBroadcastReceiver, intentFilter);
    }

}
