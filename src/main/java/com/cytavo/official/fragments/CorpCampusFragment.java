/*
 * Loads one campus recruitment project and renders it: the project id comes from the hosting
 * CompanyIndexUI, a detail request is posted, and the parsed SchoolProBean fills a title, a
 * three-stage progress strip, an HTML detail page and a favorite/apply footer. Network callbacks
 * never touch views; they post message codes to messageHandler2, which does every UI update and
 * guards most of them with isAdded(). onCreate must inflate the layout and look up every view
 * before any detail result is handled, because fillProjectData dereferences those fields without
 * null checks. The favorite toggle posts a collect or uncollect request, and favored changes only
 * when the success message arrives.
 */
package com.cytavo.official.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.official.bean.CollectionRequest;
import com.cytavo.official.bean.SchoolProBean;
import com.cytavo.official.ui.AdvertiseFromWebUI;
import com.cytavo.official.ui.CompanyIndexUI;
import com.cytavo.official.ui.OnlineApplyJobsActivity;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.DensityUtils;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.util.RecruitDateUtils;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.MyProgressBar;
import com.cytavo.official.widget.ToastFactory;

public class CorpCampusFragment extends BaseViewPagerFragment implements View.OnClickListener {
	/**
	 * Despite the name, holds the project id read from CompanyIndexUI.proId. It is parsed as an
	 * int for the detail request and sent as the id string for collect and uncollect.
	 */
	private String corpId;
    /**
     * Set on the network callback by loadProjectDetail and only read later through
     * MSG_LOAD_DETAIL; it stays null until a response parses successfully.
     */
    private SchoolProBean project;
    
    private View processLayout;

    private View applicationLayout;//网申
    private View writtenTestLayout;//笔试
    private View interviewLayout;//面试
    
    private MyProgressBar progressBar;
    /**
     * 1, 2 or 3 for the stage whose status is 0; if several stages report 0, the last one handled
     * wins. It is never reset, so 0 means the progress bar position is left as it was.
     */
    private int currentStage;//当前进展阶段
    
    private TextView titleText;
    
    private TextView applicationText;//网申
    private TextView applicationTimeText;
    
    private TextView writtenTestText;//笔试
    private TextView writtenTestTimeText;
    
    private TextView interviewText;//面试
    private TextView interviewTimeText;

    
    private WebView detailWebView;//详情
    
    private View footView;

    private TextView saveText;
    private TextView applyButton;
    private View saveLayout;
    private ImageView saveIcon;

    /**
     * Mirror the server's favorite and applied flags; favored decides whether a save tap collects
     * or uncollects.
     */
    private boolean favored;
    private boolean applied;
    
    private static final int HTML_TEXT_SIZE=18;
    
    private View bgLayout;
    
    public static final String CHARSET_UTF8 = "utf-8";
    public static final String MIME_TEXT_HTML = "text/html";

	/**
	 * Serialized by JsonUtil as the detail request body. Only projectId is filled in here, so
	 * invitationId goes out unset.
	 */
	class PosionRequest extends CommonRequestParams {
		String invitationId;
		int projectId;
	}
	
	private void showEmptyView() {
        View emptyView = findContentView(R.id.no_data_layout);
        TextView errorTip = (TextView) findContentView(R.id.error_tip_tv);
        errorTip.setText("该公司还没有任何校招项目");
        emptyView.setVisibility(View.VISIBLE);
        findContentView(R.id.campus_layout).setVisibility(View.GONE);
    }
	
	/**
	 * Stage 1 is online application, 2 written test, 3 interview. Status -2 and -1 get the past
	 * style, 0 the current style and also set currentStage, and 1 the future style. Any other
	 * stage number or status changes nothing.
	 */
	private void updateStageStyle(int stageNumber, int stageStatus) {
		switch (stageNumber) {
		case 1:
			switch (stageStatus) {
			case -2:
			case -1:
				applicationLayout.setBackgroundResource(R.drawable.happen_bg);
				applicationText.setTextColor(getResources().getColor(R.color.pro_late_text));
				applicationTimeText.setTextColor(getResources().getColor(R.color.pro_late_text));
				break;
				
			case 0:
				applicationLayout.setBackgroundResource(R.drawable.in_bg);
				applicationText.setTextColor(getResources().getColor(R.color.pro_now_text));
				applicationTimeText.setTextColor(getResources().getColor(R.color.pro_now_text));
				
				this.currentStage = 1;
				break;

			case 1:
				applicationLayout.setBackgroundResource(R.drawable.future_bg);
				applicationText.setTextColor(getResources().getColor(R.color.pro_normal_text));
				applicationTimeText.setTextColor(getResources().getColor(R.color.pro_normal_text));
				break;

			}
			break;
		case 2:
			switch (stageStatus) {
			case -2:
			case -1:
				writtenTestLayout.setBackgroundResource(R.drawable.happen_bg);
				writtenTestText.setTextColor(getResources().getColor(R.color.pro_late_text));
				writtenTestTimeText.setTextColor(getResources().getColor(R.color.pro_late_text));
				break;

			case 0:
				writtenTestLayout.setBackgroundResource(R.drawable.in_bg);
				writtenTestText.setTextColor(getResources().getColor(R.color.pro_now_text));
				writtenTestTimeText.setTextColor(getResources().getColor(R.color.pro_now_text));
				
				this.currentStage = 2;
				break;

			case 1:
				writtenTestLayout.setBackgroundResource(R.drawable.future_bg);
				writtenTestText.setTextColor(getResources().getColor(R.color.pro_normal_text));
				writtenTestTimeText.setTextColor(getResources().getColor(R.color.pro_normal_text));
				break;

			}
			break;
		case 3:
			switch (stageStatus) {
			case -2:
			case -1:
				interviewLayout.setBackgroundResource(R.drawable.happen_bg);
				interviewText.setTextColor(getResources().getColor(R.color.pro_late_text));
				interviewTimeText.setTextColor(getResources().getColor(R.color.pro_late_text));
				break;

			case 0:
				interviewLayout.setBackgroundResource(R.drawable.in_bg);
				interviewText.setTextColor(getResources().getColor(R.color.pro_now_text));
				interviewTimeText.setTextColor(getResources().getColor(R.color.pro_now_text));
				
				this.currentStage = 3;
				break;

			case 1:
				interviewLayout.setBackgroundResource(R.drawable.future_bg);
				interviewText.setTextColor(getResources().getColor(R.color.pro_normal_text));
				interviewTimeText.setTextColor(getResources().getColor(R.color.pro_normal_text));
				break;

			}
			break;
		}

	}
	
	private void fillProjectData() {
    	if (project == null) {
    		return;
    	}
    	// A response code of 106 leaves every view as laid out, including the title.
    	if (project.getCode() == 106) {
			return;
		}

		titleText.setText(project.getTitle());
		
		if (project.getStatusList() == null || project.getStatusList().size() == 0) {
			processLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}else {
			// Visibility is reset on each entry, so a null entry anywhere hides the whole process
			// strip and stops the loop, even after earlier stages were already styled.
			for (SchoolProBean.CampusProjectStatus status : project.getStatusList()) {
				if (status == null) {
					processLayout.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					break;
				}else {
					processLayout.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);
				}
				
				// Stages are matched by their exact Chinese name; an entry with any other name is
				// skipped without error.
				if (status.name.equals("网申")) {
					updateStageStyle(1, status.status);
					
					// A start of 0 shows only the pending label. A known start with an end of 0
					// shows e.g. "start 至 待定". Both known show the range with both dates
					// formatted.
					if (status.startDate == 0) {//当前阶段的开始时间未知
						applicationTimeText.setText("待定");
					}else if (status.endDate == 0) {//当前阶段的结束时间未定
						applicationTimeText.setText(RecruitDateUtils.formatMonthDayOrPending(status.startDate)+" 至 待定");
					}else {
						applicationTimeText.setText(RecruitDateUtils.formatMonthDayOrPending(status.startDate)+" 至 "+RecruitDateUtils.formatMonthDayOrPending(status.endDate));
					}
				}else if (status.name.equals("笔试")) {
					updateStageStyle(2, status.status);
					
					if (status.startDate == 0) {//当前阶段的开始时间未知
						writtenTestTimeText.setText("待定");
					}else if (status.endDate == 0) {//当前阶段的结束时间未定
						writtenTestTimeText.setText(RecruitDateUtils.formatMonthDayOrPending(status.startDate)+" 至 待定");
					}else {
						writtenTestTimeText.setText(RecruitDateUtils.formatMonthDayOrPending(status.startDate)+" 至 "+RecruitDateUtils.formatMonthDayOrPending(status.endDate));
					}
				}else if (status.name.equals("面试")) {
					updateStageStyle(3, status.status);
					
					if (status.startDate == 0) {//当前阶段的开始时间未知
						interviewTimeText.setText("待定");
					}else if (status.endDate == 0) {//当前阶段的结束时间未定
						interviewTimeText.setText(RecruitDateUtils.formatMonthDayOrPending(status.startDate)+" 至 待定");
					}else {
						interviewTimeText.setText(RecruitDateUtils.formatMonthDayOrPending(status.startDate)+" 至 "+RecruitDateUtils.formatMonthDayOrPending(status.endDate));
					}
				}
				
			}
			
			// Moves the bar to the current stage's marker, measured in pixels. With 44dp as 132px,
			// 16dp as 48px and a 1080px screen: stage 1 gives 132, stage 2 gives 540-48=492 and
			// stage 3 gives 1080-96-132=852. A currentStage of 0 leaves the bar as it was.
			switch (currentStage) {
			case 1:
				progressBar.setProgress(DensityUtils.dipToPx(getActivity(), 44));
				break;
			case 2:
				progressBar.setProgress(CytavoApp.screenWidth/2-DensityUtils.dipToPx(getActivity(), 16));
				break;
			case 3:
				progressBar.setProgress(CytavoApp.screenWidth-DensityUtils.dipToPx(getActivity(), 16)*2-DensityUtils.dipToPx(getActivity(), 44));
				break;
				
			default:
				break;
			}
		}
		
		// Empty or null content shows a fixed "no recruitment" string resource instead of an empty
		// page.
		if (TextUtils.isEmpty(project.getContent())) {
			detailWebView.loadDataWithBaseURL("", getString(R.string.company_introduce_no_recr), MIME_TEXT_HTML, CHARSET_UTF8, "");
		}else {
			String content=project.getContent();
			
			String htmlData="";
			// Content without a closing head tag is treated as a fragment and wrapped in a full
			// document. The wrapper adds a viewport meta tag and an onload script that forces 18px
			// on every element. Content that has its own head is loaded unchanged, with no font
			// override.
			if (!content.contains("</head>")) {
				htmlData+="<!doctype html>\n<html><head><meta charset=\"GBK\" /><meta name=\"viewport\" content=\"width=device-width, user-scalable=yes,initial-scale=1.0\" /></head><script>window.onload=function(){var aEles=document.getElementsByTagName('*');for(var i=0;i<aEles.length;i++){aEles[i].style.fontSize=\"18px\";}}</script><body>";
			}
			htmlData += content;
			if (!content.contains("</head>")) {
				htmlData += "</body></html>";
			}
			// The empty base URL and history URL mean relative links in the content have no base
			// to resolve against.
			detailWebView.loadDataWithBaseURL("", htmlData, MIME_TEXT_HTML, CHARSET_UTF8, "");
		}

		
		// The footer is hidden only when online applying is off and there is no apply URL; either
		// one alone keeps it visible.
		if (!project.getIsOnlineApply()&&StringUtils.isEmpty(project.getApplyUrl())) {
			footView.setVisibility(View.GONE);
		} else {
			footView.setVisibility(View.VISIBLE);
		}
		
		
		
		favored = project.isFav();
		if (favored) {
			saveIcon.setBackgroundResource(R.drawable.position_saved);

			saveText.setTextColor(getResources().getColor(R.color.collet_bright));
			saveText.setText("已收藏");
		} else {
			saveIcon.setBackgroundResource(R.drawable.position_unsaved);
			saveText.setTextColor(getResources().getColor(R.color.collet_gray));
			saveText.setText("收藏");
		}
		
		applied = project.isApply();
		if (applied) {
			applyButton.setText(getResources().getString(R.string.send_already_s));
		} else {
			applyButton.setText(getResources().getString(R.string.now_apply));
		}
		
		// With no apply URL the button is greyed and disabled even when online applying is on.
		// Nothing in this method enables it again.
		if (StringUtils.isEmpty(project.getApplyUrl())) {
			applyButton.setEnabled(false);
			applyButton.setTextColor(context.getResources().getColor(R.color.enablecolor));
		}

	}
	
	/**
	 * Sends a favType 1 removal for the given id. A response code of 0 posts success and any other
	 * code posts failure. Transport errors and the no-network case post their own toasts, while
	 * onStart and onFinish bracket the call with the loading dialog.
	 */
	private void uncollectProject(String id) {
		CollectionRequest request = new CollectionRequest();
		request.id = id;
		request.favType = 1;
		NetworkManager2.getInstance(getActivity()).post(ApiPaths.FAV_BASE + ApiPaths.UNCOLLECT_PATH, JsonUtil.toJson(request), new RequestCallback() {

					@Override
					public void onSuccess(String json) {
						Logger.logWarn("json", "json=" + json);

						if (JsonUtil.parseNetworkResponse(json).getCode() == 0) {
							messageHandler2.sendEmptyMessage(MSG_UNCOLLECT_SUCCESS);

						} else {
							Message msg = messageHandler2.obtainMessage();
							msg.what = MSG_UNCOLLECT_FAILED;
							messageHandler2.sendMessage(msg);
							cleanup();
						}
					}

					@Override
					public void onError(NetworkException exception) {
						messageHandler2.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
					}

					@Override
					public void onNoNet() {
						messageHandler2.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
					}

					@Override
					public void onStart() {
						messageHandler2.sendEmptyMessage(MSG_SHOW_LOADING);
					}

					@Override
					public void onFinish() {
						messageHandler2.sendEmptyMessage(MSG_HIDE_LOADING);
					}

					private void cleanup() {
					}
				});
	}
	
	private void openApplyPage() {
		if (project != null && !StringUtils.isEmpty(project.getApplyUrl())) {
			Intent in = new Intent();
			in.setClass(context, AdvertiseFromWebUI.class);
			in.putExtra("title", context.getResources().getString(R.string.dajienet));
			in.putExtra("url", project.getApplyUrl());
			startActivity(in);
		}
	}
	
	@Override
	public void onClick(View view) {		
		// The background layout and the apply button share one routing rule; a null project
		// ignores the tap.
		switch (view.getId()) {
		
		
		case R.id.layout_bg:
		case R.id.company_introducea:
			
			if (project == null) {
				break;
			}
			// An H5 URL takes priority and opens in WebViewActivity. Without one, online-apply
			// projects open OnlineApplyJobsActivity with the corp id, and others open the apply
			// URL in WebViewActivity.
			if (StringUtils.isEmpty(project.getH5Url())) {
				if (project.getIsOnlineApply()) {
					Intent intent = new Intent();
					intent.setClass(context, OnlineApplyJobsActivity.class);
					
					intent.putExtra("corpid", project.getCorpId());

					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(context, WebViewActivity.class);
					
					intent.putExtra("url", project.getApplyUrl());

					startActivity(intent);
				}
			}else {
				Intent intent = new Intent();
				intent.setClass(context, WebViewActivity.class);
				
				intent.putExtra("url", project.getH5Url());

				startActivity(intent);
			}
			
			break;

		case R.id.layout_save:
			
			// The event is tracked only on collect. favored flips only when the success message is
			// handled, so until the reply arrives each tap sends the same request again.
			if (favored) {
				uncollectProject(corpId);
			} else {
				collectProject(corpId);
				EventTracker.trackEvent(context, context.getResources().getString(R.string.SAVE_PROJECT).trim());
			}
			break;

		}
	}
 
	 /**
	  * Message codes understood only by messageHandler2; each must stay distinct, because the
	  * switch dispatches on them.
	  */
	 private final int MSG_LOAD_DETAIL = 1001;
	    private final int MSG_NETWORK_ERROR = 1002;
	    private final int MSG_SHOW_LOADING = 1003;
	    private final int MSG_HIDE_LOADING = 1004;
	    private final int MSG_UNCOLLECT_SUCCESS = 1005;
	    private final int MSG_UNCOLLECT_FAILED = 1006;
	    private final int MSG_NETWORK_NULL = 1007;
	    private final int MSG_COLLECT_SUCCESS = 1008;
	    private final int MSG_COLLECT_FAILED = 1009;
	private LoadingDialog loadingDialog2;
    /**
     * The no-argument Handler binds to the looper of the thread that creates this fragment, so its
     * handleMessage runs there and not on the network thread.
     */
    private Handler messageHandler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_LOADING:
				// The dialog is created in initViews2, so messages that arrive before onCreate are
				// ignored rather than crashing.
				if (loadingDialog2 != null) {
					loadingDialog2.show();
				}
				break;

			case MSG_HIDE_LOADING:
				if (loadingDialog2 != null) {
					loadingDialog2.close();
				}

				break;
			case MSG_NETWORK_ERROR:
				if (isAdded()) {
					ToastFactory.getToast(context, getString(R.string.network_error)).show();
				}
				break;
			case MSG_NETWORK_NULL:
				if (isAdded()) {
					ToastFactory.getToast(getActivity(), getString(R.string.network_null)).show();
				}
				break;
			
			// fillProjectData needs resources and attached views, so a detail result that arrives
			// after detaching is dropped. project still holds it.
			case MSG_LOAD_DETAIL:
				if (isAdded()) {
					fillProjectData();
				}
				break;
			// When detached, only the flag is updated, so the next tap acts on the new state;
			// touching resources or getActivity() then would fail. When attached, the UI is
			// restyled and the refresh action is broadcast for any registered receiver.
			case MSG_UNCOLLECT_SUCCESS:
				if (!isAdded()) {
					favored = false;
					break;
				}
	            Toast.makeText(getActivity(), getResources().getString(R.string.recr_detail_uncolect_success), Toast.LENGTH_SHORT).show();
            saveIcon.setBackgroundResource(R.drawable.position_unsaved);

            saveText.setTextColor(getResources().getColor(R.color.collet_gray));
            saveText.setText("收藏");

            favored = false;
            Intent intent=new Intent();
            intent.setAction("com.cytavo.campus.refresh.job_collect");
            getActivity().sendBroadcast(intent);
			break;
				
				
            case MSG_UNCOLLECT_FAILED:
            	if (isAdded()) {
            		Toast.makeText(getActivity(), getResources().getString(R.string.cancle_coll_failed), Toast.LENGTH_SHORT).show();
            	}

			break;

			// Mirror of the uncollect-success branch with the saved icon, bright text and favored
			// set to true.
			case MSG_COLLECT_SUCCESS:
				if (!isAdded()) {
					favored = true;
					break;
				}
				Toast.makeText(getActivity(), getResources().getString(R.string.coll_succuss), Toast.LENGTH_SHORT).show();

				saveIcon.setBackgroundResource(R.drawable.position_saved);

                saveText.setTextColor(getResources().getColor(R.color.collet_bright));
                saveText.setText("已收藏");

                favored = true;
                Intent intent1=new Intent();
                intent1.setAction("com.cytavo.campus.refresh.job_collect");
                getActivity().sendBroadcast(intent1);

				break;
			case MSG_COLLECT_FAILED:
				if (isAdded()) {
					Toast.makeText(getActivity(), getResources().getString(R.string.coll_failed), Toast.LENGTH_SHORT).show();
				}

				break;

			}
		}
	};

    /**
     * Depends on the layout inflated in onCreate, and on context being an Activity for the dialog
     * cast. The save layout starts hidden.
     */
    private void initViews2() {
    	loadingDialog2 = new LoadingDialog((Activity) context);
		loadingDialog2.setCanceledOnTouchOutside(false);
		
		progressBar=(MyProgressBar) findContentView(R.id.project_progressbar);
		
		processLayout=findContentView(R.id.layout_process);
		
		applicationLayout=findContentView(R.id.layout_wangshen);
		writtenTestLayout=findContentView(R.id.layout_bishi);
		interviewLayout=findContentView(R.id.layout_mianshi);
		
		titleText=(TextView) findContentView(R.id.info_title);
		
		applicationText=(TextView) findContentView(R.id.tv_wangshen);
		applicationTimeText=(TextView) findContentView(R.id.tv_wangshen_time);
		
		writtenTestText=(TextView) findContentView(R.id.tv_bishi);
		writtenTestTimeText=(TextView) findContentView(R.id.tv_bishi_time);
		
		interviewText=(TextView) findContentView(R.id.tv_mianshi);
		interviewTimeText=(TextView) findContentView(R.id.tv_mianshi_time);
		
		detailWebView=(WebView) findContentView(R.id.project_detail_webview);
		
		footView = findContentView(R.id.rl_foot);
		
		saveText = (TextView) findContentView(R.id.tv_save);
		
		saveLayout = findContentView(R.id.layout_save);
		saveLayout.setVisibility(View.GONE);

		applyButton = (TextView) findContentView(R.id.company_introducea);

		saveIcon = (ImageView) findContentView(R.id.iv_save);
		
        bgLayout=findContentView(R.id.layout_bg);
	}
    /**
     * Only the save layout and the background layout get this fragment as their listener.
     */
    private void bindClickListeners() {
        saveLayout.setOnClickListener(this);
        bgLayout.setOnClickListener(this);
    }
    @Override
    protected void loadData() {
    	// The cast assumes the fragment is always hosted by CompanyIndexUI; any other host throws
    	// here, outside the try.
    	CompanyIndexUI companyIndexUI=(CompanyIndexUI) getActivity();
        corpId=companyIndexUI.proId;
        
        // An empty id shows the empty view. A non-numeric id such as "abc" throws
        // NumberFormatException, which is logged through CrashHandler and also shows the empty
        // view.
        if (!StringUtils.isEmpty(corpId)) {
            try {
                loadProjectDetail(Integer.parseInt(corpId));
            } catch (Exception e) {
            	CrashHandler.saveCrashLog(e);
                showEmptyView();
            }
        }else {
			showEmptyView();
		}
    }
    
	/**
	 * Same flow as uncollectProject, posting to the collect path and the collect result codes.
	 */
	private void collectProject(String id) {
		CollectionRequest request = new CollectionRequest();
		request.id = id;
		request.favType = 1;
		NetworkManager2.getInstance(getActivity()).post(ApiPaths.FAV_BASE + ApiPaths.COLLECT_PATH, JsonUtil.toJson(request), new RequestCallback() {
					private boolean finished = false;

					@Override
					public void onSuccess(String json) {
						Logger.logWarn("json", "json=" + json);

						if (JsonUtil.parseNetworkResponse(json).getCode() == 0) {
							messageHandler2.sendEmptyMessage(MSG_COLLECT_SUCCESS);

						} else {
							Message msg = messageHandler2.obtainMessage();
							msg.what = MSG_COLLECT_FAILED;
							messageHandler2.sendMessage(msg);
							cleanup();
						}
					}

					@Override
					public void onError(NetworkException exception) {
						messageHandler2.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
					}

					@Override
					public void onNoNet() {
						messageHandler2.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
					}

					@Override
					public void onStart() {
						messageHandler2.sendEmptyMessage(MSG_SHOW_LOADING);
					}

					@Override
					public void onFinish() {
						messageHandler2.sendEmptyMessage(MSG_HIDE_LOADING);
					}

					private void cleanup() {
					}
				});
	}

    /**
     * project is assigned on the callback before the message is posted, so the handler reads the
     * new value. A null parse posts nothing, and the page keeps its default layout once loading
     * hides.
     */
    private void loadProjectDetail(int proId) {
    	PosionRequest request = new PosionRequest();
		
		request.projectId = proId;
		NetworkManager2.getInstance(getActivity()).post(ApiPaths.PROJECT_BASE + ApiPaths.PROJECT_DETAIL_PATH, JsonUtil.toJson(request), new RequestCallback() {
					@Override
					public void onSuccess(String json) {
						Logger.logWarn("json", "json=" + json);

						project = JsonUtil.parseSchoolPro(context, json);
						if (project != null) {
							messageHandler2.sendEmptyMessage(MSG_LOAD_DETAIL);

						}
					}

					@Override
					public void onError(NetworkException exception) {
						messageHandler2.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
					}

					@Override
					public void onNoNet() {
						// No-network here posts the general network-error message, not
						// MSG_NETWORK_NULL as the favorite requests do.
						messageHandler2.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
					}

					@Override
					public void onStart() {
						messageHandler2.sendEmptyMessage(MSG_SHOW_LOADING);
					}

					@Override
					public void onFinish() {
						messageHandler2.sendEmptyMessage(MSG_HIDE_LOADING);
					}

					private void cleanup() {
					}
				});
    }

    // -----------------------------------------------------
    // State and Lifecycle
    // -----------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: inflating must precede the view lookups in initViews2, and those must
        // precede binding listeners, which dereference saveLayout and bgLayout.
        inflateLayout(R.layout.fragment_project_detail);
        
        
        initViews2();
        
        bindClickListeners();
    }
    

   
}
