/*
 * Static wrappers for the points, coupon, mission and recharge endpoints. Each method builds a new
 * RequestOptions with showProgress on, then posts through the RequestManager singleton to a fixed
 * URL under ApiPaths.BASE_URL. It names the response class the reply is parsed into, and the
 * result reaches the caller only through the handler. No state is kept between calls, so the
 * methods can be called in any order. The two index calls send an empty CommonRequestParams, while
 * the rest post the bean or params the caller supplies.
 */
package com.cytavo.business.pointapi;

import android.content.Context;

import com.cytavo.business.candidate.bean.response.PayResponseBean;
import com.cytavo.business.point.bean.request.CheckMissionDoneRequestBean;
import com.cytavo.business.point.bean.request.ExchangeTicketByCodeRequestBean;
import com.cytavo.business.point.bean.request.ExchangeTicketByPointRequestBean;
import com.cytavo.business.point.bean.request.MissionListRequestBean;
import com.cytavo.business.point.bean.request.TicketListRequestBean;
import com.cytavo.business.point.bean.response.CheckMissionDoneResponseBean;
import com.cytavo.business.point.bean.response.ExchangeTicketByCodeResponseBean;
import com.cytavo.business.point.bean.response.ExchangeTicketByPointResponseBean;
import com.cytavo.business.point.bean.response.MissionListResponseBean;
import com.cytavo.business.point.bean.response.PointIndexResponseBean;
import com.cytavo.business.point.bean.response.PointRechargeLevelsResponseBean;
import com.cytavo.business.point.bean.response.TicketIndexResponseBean;
import com.cytavo.business.point.bean.response.TicketListResponseBean;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.business.system.bean.response.CreateOrderResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.ResponseHandler;

/**
 * Every URL is fixed when the class loads. The recharge, pay and order paths sit under
 * broadcast/order/recharge, and all others sit under point.
 */
public class PointApi {

	/** 积分首页接口地址 */
	private static final String INDEX_URL = ApiPaths.BASE_URL + "/business/recruit/point/index";
	/** 积分兑换优惠券接口地址 */
	private static final String EXCHANGE_TICKET_BY_POINT_URL = ApiPaths.BASE_URL + "/business/recruit/point/exchangeTicketByPoint";
	/** 兑换码兑换优惠券接口地址 */
	private static final String EXCHANGE_TICKET_BY_CODE_URL = ApiPaths.BASE_URL + "/business/recruit/point/exchangeTicketByCode";
	/** 优惠券首页接口地址 */
	private static final String TICKET_INDEX_URL = ApiPaths.BASE_URL + "/business/recruit/point/ticketIndex";
	/** 优惠券列表接口地址 */
	private static final String TICKET_LIST_URL = ApiPaths.BASE_URL + "/business/recruit/point/ticketList";
	/** 任务列表接口地址 */
	private static final String MISSION_LIST_URL = ApiPaths.BASE_URL + "/business/recruit/point/missionList";
	/** 查询每日任务 */
	private static final String DAILY_MISSION_DONE_URL = ApiPaths.BASE_URL + "/business/recruit/point/isDailyMissionDone";
	/** 查询新手任务 */
	private static final String BEGINNER_MISSION_DONE_URL = ApiPaths.BASE_URL + "/business/recruit/point/isBeginnerMissionDone";
	/** 积分充值等级 */
	private static final String RECHARGE_LEVELS_URL = ApiPaths.BASE_URL + "/business/recruit/broadcast/order/recharge/levels";
		
	/** 支付接口 */
	private static final String TRY_TO_PAY_URL = ApiPaths.BASE_URL + "/business/recruit/broadcast/order/recharge/trytopay";
	/** 创建充值订单接口 */
	private static final String CREATE_RECHARGE_ORDER_URL = ApiPaths.BASE_URL + "/business/recruit/broadcast/order/recharge/create";

	/**
	 * 积分首页接口
	 */
	public static void getPointIndex(Context context, ResponseHandler<PointIndexResponseBean> handler) {
		// A fresh options object per call, so changing one request's options cannot affect
		// another.
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// An empty CommonRequestParams is posted, so only the common parameters are sent.
		RequestManager.getInstance().post(INDEX_URL, new CommonRequestParams(), PointIndexResponseBean.class, options, context, handler);
	}

	/**
	 * 优惠券首页接口
	 */
	public static void getTicketIndex(Context context, ResponseHandler<TicketIndexResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// Same empty-body pattern as the points index; the reply is parsed as
		// TicketIndexResponseBean.
		RequestManager.getInstance().post(TICKET_INDEX_URL, new CommonRequestParams(), TicketIndexResponseBean.class, options, context,
				handler);
	}

	/**
	 * 支付接口
	 */
	public static void tryToPay(Context context, CommonRequestParams params, ResponseHandler<PayResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// The caller builds the payment params; this method adds only the progress option.
		RequestManager.getInstance().post(TRY_TO_PAY_URL, params, PayResponseBean.class, options, context, handler);
	}

	/**
	 * 使用积分兑换优惠券
	 */
	public static void exchangeTicketByPoint(Context context, ExchangeTicketByPointRequestBean bean,
			ResponseHandler<ExchangeTicketByPointResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// The caller's bean is posted as given, and the reply is parsed as
		// ExchangeTicketByPointResponseBean.
		RequestManager.getInstance().post(EXCHANGE_TICKET_BY_POINT_URL, bean, ExchangeTicketByPointResponseBean.class, options, context,
				handler);
	}

	/**
	 * 查询新手任务
	 */
	public static void checkBeginnerMissionDone(Context context, CheckMissionDoneRequestBean bean,
			ResponseHandler<CheckMissionDoneResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// Uses the same request bean and response type as checkDailyMissionDone, and only the URL
		// differs. A bean sent to the wrong method reaches the other mission endpoint without any
		// error here.
		RequestManager.getInstance().post(BEGINNER_MISSION_DONE_URL, bean, CheckMissionDoneResponseBean.class, options, context,
				handler);

	}

	/**
	 * 用兑换码兑换优惠券
	 */
	public static void exchangeTicketByCode(Context context, ExchangeTicketByCodeRequestBean bean,
			ResponseHandler<ExchangeTicketByCodeResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// Posts the bean holding the exchange code; the handler must decide what a non-zero
		// response code means.
		RequestManager.getInstance().post(EXCHANGE_TICKET_BY_CODE_URL, bean, ExchangeTicketByCodeResponseBean.class, options, context,
				handler);
	}

	/**
	 * 积分充值等级
	 */
	public static void getRechargeLevels(Context context, CommonRequestParams params, ResponseHandler<PointRechargeLevelsResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// Recharge levels take caller-built params rather than a dedicated request bean.
		RequestManager.getInstance().post(RECHARGE_LEVELS_URL, params, PointRechargeLevelsResponseBean.class, options, context, handler);
	}

	/**
	 * 优惠券列表
	 */
	public static void getTicketList(Context context, TicketListRequestBean bean, ResponseHandler<TicketListResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// The bean's fields choose which coupons are listed; the reply is parsed as
		// TicketListResponseBean.
		RequestManager.getInstance().post(TICKET_LIST_URL, bean, TicketListResponseBean.class, options, context, handler);
	}

	/**
	 * 任务列表
	 */
	public static void getMissionList(Context context, MissionListRequestBean bean, ResponseHandler<MissionListResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// Returns the MissionListResponseBean whose Mission entries MissionAdapter renders.
		RequestManager.getInstance().post(MISSION_LIST_URL, bean, MissionListResponseBean.class, options, context, handler);
	}

	/**
	 * 查询每日任务
	 */
	public static void checkDailyMissionDone(Context context, CheckMissionDoneRequestBean bean,
			ResponseHandler<CheckMissionDoneResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// MissionAdapter calls this for both reward claims and sign-in. It sets the bean's code to
		// the mission code, 2 for sign-in, and treats response code 0 as done.
		RequestManager.getInstance().post(DAILY_MISSION_DONE_URL, bean, CheckMissionDoneResponseBean.class, options, context, handler);
	}

	
	/**
	 * 创建充值订单
	 */
	public static void createRechargeOrder(Context context, CommonRequestParams params,
			ResponseHandler<CreateOrderResponseBean> handler) {
		RequestOptions options = new RequestOptions();
		options.showProgress = true;
		// The reply is parsed as CreateOrderResponseBean from the system package.
		RequestManager.getInstance().post(CREATE_RECHARGE_ORDER_URL, params, CreateOrderResponseBean.class, options, context, handler);
	}

}
