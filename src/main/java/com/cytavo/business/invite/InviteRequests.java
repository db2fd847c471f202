/*
 * Wraps each reward-recruitment backend call in a static method that builds a RequestOptions and
 * passes five things to the shared RequestManager instance: the endpoint URL, the caller's request
 * bean, the expected response class, the options and the caller's handler. No state is kept
 * between calls. Results reach the caller only through the ResponseHandler it passes in. Most
 * calls ask for a progress indicator; the share-success and clue-type reports turn it off.
 * openMemberByClueType is the one helper that builds its own bean and handler, so a caller can
 * report a clue value without handling the reply.
 */
package com.cytavo.business.invite;

import android.content.Context;
import android.text.TextUtils;

import com.cytavo.business.MainActivity;
import com.cytavo.business.position.bean.response.JudgeForRefreshResponseBean;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.business.rewardinvite.activity.ShareRequestBean;
import com.cytavo.business.rewardinvite.bean.request.InviteChangeMoudleRequestBean;
import com.cytavo.business.rewardinvite.bean.request.InviteCreateRequestBean;
import com.cytavo.business.rewardinvite.bean.request.InviteDetailRequestBean;
import com.cytavo.business.rewardinvite.bean.request.InviteHomeRequestBean;
import com.cytavo.business.rewardinvite.bean.request.InviteJobsRequestBean;
import com.cytavo.business.rewardinvite.bean.request.InvitePayRequestBean;
import com.cytavo.business.rewardinvite.bean.request.InviteSaveConditionRequestBean;
import com.cytavo.business.rewardinvite.bean.request.OpenMemberRequestBean;
import com.cytavo.business.rewardinvite.bean.request.PayRequestBean;
import com.cytavo.business.rewardinvite.bean.request.ShareSuccessRequestBean;
import com.cytavo.business.rewardinvite.bean.response.InviteChangeMoudleResponseBean;
import com.cytavo.business.rewardinvite.bean.response.InviteConditionResponseBean;
import com.cytavo.business.rewardinvite.bean.response.InviteCreateResponseBean;
import com.cytavo.business.rewardinvite.bean.response.InviteDetailResponseBean;
import com.cytavo.business.rewardinvite.bean.response.InviteJobsResponseBean;
import com.cytavo.business.rewardinvite.bean.response.InvitePayResponseBean;
import com.cytavo.business.rewardinvite.bean.response.InviteStatisticResponseBean;
import com.cytavo.business.rewardinvite.bean.response.SanResponseBean;
import com.cytavo.business.system.bean.response.CreateOrderResponseBean;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.PositionDetailBean;

/**
 * 悬赏招聘相关的请求
 *
 */
public class InviteRequests {
	/**
	 * Each URL is joined to ApiPaths.BASE_URL once, when the class is initialized, so later
	 * changes to that value do not reach these strings. Most sit under /business/bonusinvitation;
	 * scan code, share success, position detail and clue type point to other service paths.
	 */
	public static final String bonusInfoUrl = ApiPaths.BASE_URL + "/business/bonusinvitation/info";
	public static final String bonusListUrl = ApiPaths.BASE_URL + "/business/bonusinvitation/list";
	public static final String scanCodeUrl = ApiPaths.BASE_URL + "/mess/justalkcloud/scancode";
	public static final String suggestJobsUrl = ApiPaths.BASE_URL + "/business/bonusinvitation/suggestjobs";
	public static final String saveConditionUrl = ApiPaths.BASE_URL + "/business/bonusinvitation/savecondition";
	public static final String createInviteUrl = ApiPaths.BASE_URL + "/business/bonusinvitation/create";
	public static final String changeInfoUrl = ApiPaths.BASE_URL + "/business/bonusinvitation/changeinfo";
	public static final String payUrl = ApiPaths.BASE_URL + "/business/bonusinvitation/pay";
	public static final String createOrderUrl = ApiPaths.BASE_URL + "/business/bonusinvitation/createorder";
	public static final String shareSuccessUrl = ApiPaths.BASE_URL + "/job/bonus/invitation/share/success";
	public static final String tryToPayUrl = ApiPaths.BASE_URL + "/business/bonusinvitation/trytopay";
	public static final String positionDetailUrl=ApiPaths.BASE_URL + "/job/JobDetailService/getPositionDetail";
	public static final String clueTypeUrl = ApiPaths.BASE_URL + "/business/recruit/collect/cluetype";
	
	/**
	 * 获取悬赏招聘详情
	 * @param context
	 * @param requestBean
	 * @param handler
	 */

	public static void fetchInviteDetail(Context context, InviteDetailRequestBean requestBean,
			ResponseHandler<InviteDetailResponseBean> handler) {
		// A fresh RequestOptions per call keeps one request's progress setting from carrying over
		// to another; showProgress true asks the network layer to show its indicator while the
		// request runs.
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(bonusInfoUrl, requestBean, InviteDetailResponseBean.class, options, context,
				handler);
	}

	/**
	 * 悬赏端支付
	 * @param context
	 * @param requestBean
	 * @param handler
	 */
	public static void payInvite(Context context, InvitePayRequestBean requestBean,
			ResponseHandler<InvitePayResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// The same InvitePayRequestBean type is also sent by createInviteOrder, so the two calls
		// differ only in endpoint and in how the reply is parsed: here payUrl and
		// InvitePayResponseBean.
		RequestManager.getInstance().post(payUrl, requestBean, InvitePayResponseBean.class, options, context, handler);
	}

	/**
	 * 
	 * 获取悬赏招聘首页统计数据
	 * 
	 * @param context
	 * @param requestBean
	 * @param handler
	 */
	public static void fetchInviteStatistic(Context context, InviteHomeRequestBean requestBean,
			ResponseHandler<InviteStatisticResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// The statistics call posts to bonusListUrl, the list endpoint, and reads that reply as
		// InviteStatisticResponseBean.
		RequestManager.getInstance().post(bonusListUrl, requestBean, InviteStatisticResponseBean.class, options,
				context, handler);
	}

	/**
	 * 获取scan code
	 * @param context
	 * @param requestBean
	 * @param handler
	 */
	public static void postScanCode(Context context, MainActivity.SanRequestBean requestBean, ResponseHandler<SanResponseBean> handler) {

		// The request bean type is nested in MainActivity, and scanCodeUrl sits outside the
		// bonus-invitation path group.
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(scanCodeUrl, requestBean, SanResponseBean.class, options, context, handler);
	}

	/**
	 * 获取推荐职位列表
	 * @param context
	 * @param requestBean
	 * @param handler
	 */
	public static void fetchSuggestedJobs(Context context, InviteJobsRequestBean requestBean,
			ResponseHandler<InviteJobsResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// The bean is posted as given, so any filter or paging fields must be filled in by the
		// caller beforehand.
		RequestManager.getInstance().post(suggestJobsUrl, requestBean, InviteJobsResponseBean.class, options, context,
				handler);
	}

	/**
	 * 保存悬赏招聘条件
	 * @param context
	 * @param requestBean
	 * @param handler
	 */
	public static void saveInviteCondition(Context context, InviteSaveConditionRequestBean requestBean,
			ResponseHandler<InviteConditionResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// The saved result arrives only through the handler as InviteConditionResponseBean; the
		// method itself returns nothing.
		RequestManager.getInstance().post(saveConditionUrl, requestBean, InviteConditionResponseBean.class, options,
				context, handler);
	}

	/**
	 * 创建悬赏招聘
	 * @param context
	 * @param requestBean
	 * @param handler
	 */
	public static void createInvite(Context context, InviteCreateRequestBean requestBean,
			ResponseHandler<InviteCreateResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(createInviteUrl, requestBean, InviteCreateResponseBean.class, options,
				context, handler);
	}

	/**
	 * 更换悬赏招聘模块
	 * @param context
	 * @param requestBean
	 * @param handler
	 */
	public static void changeInviteModule(Context context, InviteChangeMoudleRequestBean requestBean,
			ResponseHandler<InviteChangeMoudleResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		RequestManager.getInstance().post(changeInfoUrl, requestBean, InviteChangeMoudleResponseBean.class, options,
				context, handler);
	}

	/**
	 * 创建悬赏招聘订单
	 * @param context
	 * @param requestBean
	 * @param handler
	 */
	public static void createInviteOrder(Context context, InvitePayRequestBean requestBean,
			ResponseHandler<CreateOrderResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// Takes the same InvitePayRequestBean as payInvite but reads the reply as
		// CreateOrderResponseBean from the system bean package, so it yields an order object
		// rather than a payment result.
		RequestManager.getInstance().post(createOrderUrl, requestBean, CreateOrderResponseBean.class, options, context,
				handler);
	}

	/**
	 * 上报悬赏招聘分享成功消息
	 * @param context
	 * @param requestBean
	 * @param handler
	 */
	public static void reportShareSuccess(Context context, ShareSuccessRequestBean requestBean,
                                          ResponseHandler<BaseResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		// showProgress false lets this report run without a progress indicator; the reply is read
		// only as the generic BaseResponseBean, so no feature-specific fields are parsed.
		options.showProgress = false;
		RequestManager.getInstance().post(shareSuccessUrl, requestBean, BaseResponseBean.class, options, context,
				handler);
	}

	/**
	 * 尝试支付悬赏招聘
	 * @param context
	 * @param requestBean
	 * @param handler
	 */
	public static void tryToPay(Context context, PayRequestBean requestBean,
			ResponseHandler<JudgeForRefreshResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// Unlike payInvite, this takes a PayRequestBean and reads the reply as
		// JudgeForRefreshResponseBean from the position package.
		RequestManager.getInstance().post(tryToPayUrl, requestBean, JudgeForRefreshResponseBean.class, options, context,
				handler);
	}
	
	/**
	 * 获取职位详情
	 * 
	 *
	 * @param context
	 * @param requestBEan
	 * @param handler
	 */
	public static void fetchPositionDetail(Context context, ShareRequestBean requestBEan,ResponseHandler<PositionDetailBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// Posts a ShareRequestBean to the job detail service path, outside the bonus-invitation
		// group, and parses the reply as PositionDetailBean.
		RequestManager.getInstance().post(positionDetailUrl, requestBEan, PositionDetailBean.class, options,
				context, handler);
	}
	
	
	/**
	 * 上报线索类型
	 * @param context
	 * @param requestBean
	 * @param handler
	 */
	public static void openMemberClue(Context context, OpenMemberRequestBean requestBean,
			ResponseHandler<BaseResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		// Like reportShareSuccess, this report hides the progress indicator and reads only a
		// BaseResponseBean.
		options.showProgress = false;
		RequestManager.getInstance().post(clueTypeUrl, requestBean, BaseResponseBean.class, options, context,
				handler);
	}
	
	
	public static void openMemberByClueType(Context context,String clueTypeValue){
		// TextUtils.isEmpty is true for both null and an empty string, so either returns here with
		// no request sent; a value made only of spaces is not empty and is still posted.
		if(TextUtils.isEmpty(clueTypeValue)){
			return;
		}
		OpenMemberRequestBean requestBean=new OpenMemberRequestBean();
		requestBean.clueTypeValue=clueTypeValue;
		// The anonymous handler overrides nothing, so whatever the server returns is left to
		// ResponseHandler's own defaults and never reaches the caller of this method.
		openMemberClue(context, requestBean, new ResponseHandler<BaseResponseBean>() {
			
		});
	}
	
}
