/*
 * Backs a list of talent profiles: each row shows an avatar, a name, an elite tag, a
 * school-or-company line, joined base-info tags, contact details and a follow icon, while rows
 * whose viewType is 1 get a fixed bottom layout. Tapping a row opens a profile web page, and the
 * follow icon toggles a server-side favorite. A contact button appears when the phone or email
 * contains an asterisk; it leads through a pay-count query and a payment dialog, adds an
 * order-creation step for some pay codes, and ends in payForContact, which writes the revealed
 * contact into the bean. The constructor registers the adapter on the default EventBus, so
 * UpdateTalentInfoEvent posts from elsewhere patch the same list, and the owner must call
 * unregisterEventBus when done. Network calls toggle an optional LoadingListener, and each
 * confirmed change ends in notifyDataSetChanged.
 */
package com.cytavo.business.talentlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.authflow.AuthDialogHelper;
import com.cytavo.business.candidate.bean.request.PayRequestBean;
import com.cytavo.business.candidate.bean.response.PayResponseBean;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayData;
import com.cytavo.business.pay.PayResultBean;
import com.cytavo.business.pay.PayStatus;
import com.cytavo.business.pay.PayType;
import com.cytavo.business.candidate.CandidateApi;
import com.cytavo.business.system.bean.response.CreateOrderResponseBean;
import com.cytavo.business.talentsearch.TalentSearchApi;
import com.cytavo.business.talentsearch.activity.TalentInfoWebViewActivity;
import com.cytavo.business.talentsearch.bean.entity.TalentInfoBean;
import com.cytavo.business.talentsearch.bean.event.UpdateTalentInfoEvent;
import com.cytavo.business.talentsearch.bean.request.TalentSearchFavRequestBean;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.service.PayGuanggaoManager;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人才库列表Adapter
 */
public class TalentListAdapter extends BaseAdapter {

    /**
     * Backing list kept by reference when the caller passes one, so beans changed in place by
     * network callbacks and events are the same objects the caller holds.
     */
    private ArrayList<TalentInfoBean> talents;
    Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private LayoutInflater inflater;
    /**
     * The payment dialog most recently opened by requestContact; the createOrder and payForContact
     * callbacks reach it only through this field, so opening a newer dialog changes which one they
     * act on.
     */
    DjPayWidgetDialog payDialog;
    /**
     * Held in a field so that the button listener created in showUnpaidDialog can dismiss this
     * same instance.
     */
    private CustomSingleButtonDialog unpaidDialog;
    /**
     * Optional; every path that uses it checks it for null first, so an adapter without a listener
     * simply shows no loading state.
     */
    LoadingListener loadingListener;

    /**
     * Registration comes first so update events reach the adapter for its whole life; the
     * isRegistered check avoids EventBus rejecting a second registration of the same object. A
     * null list is replaced by an empty one, so getCount returns 0 instead of failing.
     */
    public TalentListAdapter(Context context, ArrayList<TalentInfoBean> talents) {
        this.context = context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imageLoader = ImageLoader.getInstance();
        // Avatar options: the default avatar is shown while loading and for an empty URL, and
        // loaded images are cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_avatar_default)
                .showImageForEmptyUri(R.drawable.icon_avatar_default).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (talents == null) {
            this.talents = new ArrayList<TalentInfoBean>();
        } else {
            this.talents = talents;
        }
    }

    @Override
    public int getCount() {
        return talents.size();
    }

    @Override
    public Object getItem(int position) {
        return talents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two types, 1 for the bottom row and anything else treated as a normal row in getView; for
     * view recycling each bean's viewType must stay within 0 to 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the bean itself, so a caller marks the bottom row by putting an
        // entry with viewType 1 into the list.
        TalentInfoBean talent = (TalentInfoBean) getItem(position);
        return talent.viewType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // Bottom rows are inflated fresh on every call and convertView is ignored, so they carry
        // no holder and are never bound to any talent data.
        if (viewType == 1) {
            return inflater.inflate(R.layout.djb_talent_list_item_bottom,
                    parent, false);
        }
        TalentViewHolder holder;
        // A newly inflated row looks up each child view once and stores the holder in the view's
        // tag; recycled views take the holder back from the tag instead.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.djb_talent_list_item, parent, false);
            holder = new TalentViewHolder();
            holder.rlCenterContent = (RelativeLayout) convertView
                    .findViewById(R.id.rl_center_content);
            holder.ivGetContactTip = (ImageView) convertView
                    .findViewById(R.id.iv_get_contact_tip);
            holder.ivAvatar = (CircleImageView) convertView
                    .findViewById(R.id.iv_avatar);
            holder.ivUnread = (ImageView) convertView
                    .findViewById(R.id.iv_unread);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvElite = (TextView) convertView.findViewById(R.id.tv_elite);
            holder.tvUpdate = (TextView) convertView
                    .findViewById(R.id.tv_update);
            holder.llCorpSchool = (LinearLayout) convertView
                    .findViewById(R.id.ll_corp_school);
            holder.tvCorpSchoolName = (TextView) convertView
                    .findViewById(R.id.tv_corp_school_name);
            holder.tvTitleMajorName = (TextView) convertView
                    .findViewById(R.id.tv_title_major_name);
            holder.tvBaseInfo = (TextView) convertView
                    .findViewById(R.id.tv_base_info);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tvEmail = (TextView) convertView.findViewById(R.id.tv_email);
            holder.contentDivider = convertView
                    .findViewById(R.id.content_divider);
            holder.tvOperation = (TextView) convertView
                    .findViewById(R.id.tv_operation);
            holder.tvChat = (TextView) convertView.findViewById(R.id.tv_chat);
            holder.tvInterview = (TextView) convertView
                    .findViewById(R.id.tv_interview);
            holder.tvGetContact = (TextView) convertView
                    .findViewById(R.id.tv_get_contact);
            holder.ivFollow = (ImageView) convertView
                    .findViewById(R.id.iv_follow);
            convertView.setTag(holder);
        } else {
            holder = (TalentViewHolder) convertView.getTag();
        }
        // 屏蔽面试入口
        holder.tvInterview.setVisibility(View.GONE);
        final TalentInfoBean talent = talents.get(position);
        if (talent == null) {
            return null;
        }
        imageLoader.displayImage(talent.headerSrc, holder.ivAvatar, imageOptions);
        holder.tvName.setText(talent.name);
        if (talent.isElite) {
            // 如果是精英人才显示精英标签
            holder.tvElite.setVisibility(View.VISIBLE);
        } else {
            holder.tvElite.setVisibility(View.GONE);
        }
        holder.tvUpdate.setText(talent.lastUpdateDate);
        // The subtitle has two shapes. With a school or company, for example school S and position
        // P, the first view shows S and the second shows ' | P'. Without one, the second view
        // shows P alone with no separator, and either view is hidden when its value is empty.
        if (!StringUtils.isEmpty(talent.schoolOrCorp)) {
            holder.tvCorpSchoolName.setVisibility(View.VISIBLE);
            holder.tvCorpSchoolName.setText(talent.schoolOrCorp);
            // 公司 | 职位
            if (!StringUtils.isEmpty(talent.majorOrPosition)) {
                holder.tvTitleMajorName.setVisibility(View.VISIBLE);
                holder.tvTitleMajorName.setText(" | "
                        + talent.majorOrPosition);
            } else {
                holder.tvTitleMajorName.setVisibility(View.GONE);
            }
        } else {
            holder.tvCorpSchoolName.setVisibility(View.GONE);
            // 职位
            if (!StringUtils.isEmpty(talent.majorOrPosition)) {
                holder.tvTitleMajorName.setVisibility(View.VISIBLE);
                holder.tvTitleMajorName.setText(talent.majorOrPosition);
            } else {
                holder.tvTitleMajorName.setVisibility(View.GONE);
            }
        }
        // Base info joins the non-empty parts in the order gender, age, city, experience,
        // degree-or-industry with ' | '. An age of 0 or less is dropped. For example, gender F,
        // age 28 and city Beijing give 'F | 28岁 | Beijing', and when there are no parts the line
        // is hidden.
        List<String> tags = new ArrayList<>();
        if(!StringUtils.isEmpty(talent.genderName)) {
            tags.add(talent.genderName);
        }
        if (talent.age > 0) {
            tags.add(talent.age + "岁");
        }
        if(!StringUtils.isEmpty(talent.liveCity)) {
            tags.add(talent.liveCity);
        }
        if(!StringUtils.isEmpty(talent.experience)) {
            tags.add(talent.experience);
        }
        if(!StringUtils.isEmpty(talent.degreeOrIndustry)) {
            tags.add(talent.degreeOrIndustry);
        }
        if (tags.size() > 0) {
            holder.tvBaseInfo.setVisibility(View.VISIBLE);
            holder.tvBaseInfo.setText(TextUtils.join(" | ", tags));
        } else {
            holder.tvBaseInfo.setVisibility(View.GONE);
        }
        // An empty phone or email uses INVISIBLE rather than GONE, so the view keeps its space in
        // the row layout.
        if (!StringUtils.isEmpty(talent.phoneNum)) {
            holder.tvPhone.setText(talent.phoneNum);
            holder.tvPhone.setVisibility(View.VISIBLE);
        } else {
            holder.tvPhone.setVisibility(View.INVISIBLE);
        }
        if (!StringUtils.isEmpty(talent.email)) {
            holder.tvEmail.setText(talent.email);
            holder.tvEmail.setVisibility(View.VISIBLE);
        } else {
            holder.tvEmail.setVisibility(View.INVISIBLE);
        }
        // A contact value counts as masked when it contains an asterisk. The contact button shows
        // if either phone or email is masked, so revealing only one of them still leaves it
        // visible.
        boolean mobileMasked = false;
        if (talent.phoneNum != null && talent.phoneNum.length() > 0
                && talent.phoneNum.contains("*")) {
            mobileMasked = true;
        }
        boolean emailMasked = false;
        if (talent.email != null && talent.email.length() > 0
                && talent.email.contains("*")) {
            emailMasked = true;
        }
        if (mobileMasked || emailMasked) {
            holder.tvGetContact.setVisibility(View.VISIBLE);
        } else {
            holder.tvGetContact.setVisibility(View.GONE);
        }
        // Both branches set the image because a recycled view still holds the previous row's icon.
        if (talent.isInterest) {
            holder.ivFollow
                    .setImageResource(R.drawable.icon_like_s_pre);
        } else {
            holder.ivFollow
                    .setImageResource(R.drawable.icon_like_s_nor);
        }
        // The share text is built at tap time instead of reusing the row's base info: the position
        // comes first and parts are joined by '|' without spaces, e.g. 'Engineer|F|28岁'. The title
        // joins name and school-or-company with '|', which turns into 'name|null' when the second
        // value is null.
        holder.rlCenterContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 姓名|公司或学校
                String title = talent.name + "|" + talent.schoolOrCorp;
                List<String> tags = new ArrayList<>();
                if(!StringUtils.isEmpty(talent.majorOrPosition)) {
                    tags.add(talent.majorOrPosition);
                }
                if(!StringUtils.isEmpty(talent.genderName)) {
                    tags.add(talent.genderName);
                }
                if (talent.age > 0) {
                    tags.add(talent.age + "岁");
                }
                if(!StringUtils.isEmpty(talent.liveCity)) {
                    tags.add(talent.liveCity);
                }
                if(!StringUtils.isEmpty(talent.experience)) {
                    tags.add(talent.experience);
                }
                if(!StringUtils.isEmpty(talent.degreeOrIndustry)) {
                    tags.add(talent.degreeOrIndustry);
                }
                String content = TextUtils.join("|", tags);
                String iconUrl = talent.headerSrc;
                Intent intent = new Intent(context,
                        TalentInfoWebViewActivity.class);
                intent.putExtra("url", talent.url);
                intent.putExtra("hasShareBtn", true);
                intent.putExtra("title", title);
                intent.putExtra("content", content);
                intent.putExtra("iconUrl", iconUrl);
                intent.putExtra("HAS_BOTTOM_BTNS", true);
                intent.putExtra("TALENT_UID", talent.uid);
                intent.putExtra("TALENT_CHAT_ID", talent.chatUid);
                intent.putExtra("IS_HR_INTERESTED", talent.isInterest);
                // The asterisk rule from binding is recomputed here from the bean, so it reflects
                // any contact revealed after the row was drawn.
                boolean isMobileNumInvisible = false;
                if (talent.phoneNum != null && talent.phoneNum.length() > 0
                        && talent.phoneNum.contains("*")) {
                    isMobileNumInvisible = true;
                }
                boolean isEmailInvisible = false;
                if (talent.email != null && talent.email.length() > 0
                        && talent.email.contains("*")) {
                    isEmailInvisible = true;
                }
                //手机号或邮箱有一个被隐藏，即视为联系方式不可见
                boolean isInvisible = isMobileNumInvisible || isEmailInvisible;
                intent.putExtra("IS_CANDIDATE_CONTACT_INVISABLE", isInvisible);
                context.startActivity(intent);
            }
        });
        holder.ivFollow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When handleAuthStatus returns true the handler stops at once. Otherwise the
                // bean's current isInterest decides between add and remove, so each confirmed call
                // flips the action the next tap takes.
                if (AuthDialogHelper.getInstance().handleAuthStatus((Activity) context,
                        context.getString(R.string.dlg_unauth_from_mark_as_favor))) {
                    return;
                }
                if (!talent.isInterest) {
                    addFavorite(talent);
                } else {
                    removeFavorite(talent);
                }
            }
        });
        holder.tvGetContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same auth check as the follow icon but with a contact-specific message, passed
                // before the pay flow starts.
                if (AuthDialogHelper.getInstance().handleAuthStatus((Activity) context,
                        context.getString(R.string.dlg_unauth_from_get_contact))) {
                    return;
                }
                requestContact(talent);
            }
        });
        holder.tvChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Chat is keyed by chatUid, not by the uid that the favorite and pay requests
                // send.
                if (AuthDialogHelper.getInstance().handleAuthStatus((Activity) context,
                        context.getString(R.string.dlg_unauth_from_chat))) {
                    return;
                }
                Intent intent = new Intent(context,
                        NewPrivateMessageChatUI.class);
                intent.putExtra("uid", talent.chatUid);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Runs on the main thread, so changing beans and calling notifyDataSetChanged here is allowed.
     * An event with isInterested set updates only the favorite flag. Any other event counts as a
     * contact update and overwrites both phone and email, null values included. Events whose uid
     * is not in the list change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateTalentInfoEvent event) {
        if (event == null) {
            return;
        }
        TalentInfoBean talent = findTalentByUid(event.uid);
        if (talent != null) {
            if (event.isInterested != null) {
                talent.isInterest = event.isInterested;
            } else {
                talent.phoneNum = event.phoneNum;
                talent.email = event.email;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The owner calls this when the list is no longer used; until then the default bus keeps a
     * reference to this adapter and, through it, its context.
     */
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Holds the child views of a normal row so getView looks them up only once for each inflated
     * view.
     */
    public static final class TalentViewHolder {
        private RelativeLayout rlCenterContent;
        private ImageView ivGetContactTip;
        private CircleImageView ivAvatar;
        private ImageView ivUnread;
        private TextView tvName;
        private TextView tvElite;
        private TextView tvUpdate;
        private LinearLayout llCorpSchool;
        private TextView tvCorpSchoolName;
        private TextView tvTitleMajorName;
        private TextView tvBaseInfo;
        private TextView tvPhone;
        private TextView tvEmail;
        private View contentDivider;
        private TextView tvOperation;
        private TextView tvChat;
        private TextView tvInterview;
        private TextView tvGetContact;
        private ImageView ivFollow;
    }

    /**
     * 请求隐藏数据
     */
    private void requestContact(final TalentInfoBean talent){
        // 加载框
        if(loadingListener != null) {
            loadingListener.setLoading(true);
        }
        // Asks the server how this contact can be paid for; the response's goods name and pay type
        // list fill the payment dialog. The loading state set just above is cleared in onFinish.
        PayRequestBean request = new PayRequestBean();
        request.uid = talent.uid;
        CandidateApi.loadPayCount(context, request,
                new ResponseHandler<PayResponseBean>() {
                    @Override
                    public void onSuccess(PayResponseBean payResponse) {
                        // A null response, a nonzero code or a missing data body goes to
                        // onFailed, which does nothing, so no dialog appears.
                        if (payResponse == null || payResponse.code != 0 || payResponse.data == null) {
                            onFailed(null);
                            return;
                        }
                        // The dialog needs an Activity; with any other context no dialog is built,
                        // and only the loading state is cleared.
                        Activity activity = null;
                        if (context instanceof Activity) {
                            activity = (Activity) context;
                        } else {
                            activity = null;
                        }

                        if (activity != null) {
                            // 页面正在关闭时不再弹出支付框
                            if (activity.isFinishing()) {
                                return;
                            } else {
                                PayResponseBean.Data data = payResponse.data;
                                // 创建支付数据
                                PayData payData = new DjPayWidgetDialog.PayDataBuilder(context)
                                        .setOrderTitle(data.goodsName)
                                        .setPayTypeList(data.payTypeList)
                                        .builder();
                                payDialog = new DjPayWidgetDialog(activity, payData);
                                // Pay codes 3 and 4 first go through createOrder, which passes the
                                // new order to the dialog. Any other code goes straight to
                                // payForContact, with that code sent as the request type.
                                payDialog.setOnPayListener(new DjPayWidgetDialog.OnPayListener() {
                                    @Override
                                    public void onPayClick(PayType payType) {
                                        int payCode = payType.payCode;
                                        if(payCode == 3 || payCode == 4) {
                                            createOrder(talent.uid);
                                        } else {
                                            payForContact(talent, payCode);
                                        }
                                    }

                                    @Override
                                    public void onPayResult(PayResultBean payResultData, PayStatus status, PayType payType) {
                                        // After a successful payment, payForContact is called with
                                        // the same pay code to confirm it and fetch the contact,
                                        // and the ad manager receives the payment's sn. INCONFIRM
                                        // shows a notice that the status is still being confirmed;
                                        // any other status does nothing here.
                                        if(status == PayStatus.SUCCESS) {
                                            //支付成功后确认支付并获取联系方式
                                            payForContact(talent, payType.payCode);
                                            PayGuanggaoManager.getInstance().showPayAd(context, payResultData.sn);
                                        } else if(status == PayStatus.INCONFIRM) {
                                            showUnpaidDialog();
                                        }
                                    }

                                    @Override
                                    public void onPrepayError(String s) {
                                    }
                                });
                                payDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorString) {
                    }

                    @Override
                    public void onFinish() {
                        // Clears the loading state that was set before the pay-count request.
                        if (loadingListener != null) {
                            loadingListener.setLoading(false);
                        }
                    }
                });
    }

    /**
     * 添加收藏
     */
    private void addFavorite(final TalentInfoBean talent) {
        // 加载框
        if(loadingListener != null) {
            loadingListener.setLoading(true);
        }
        // Sends the talent's uid to add a favorite. A null response or a nonzero code goes to
        // onFailed, which leaves the bean unchanged.
        TalentSearchFavRequestBean bean = new TalentSearchFavRequestBean();
        bean.uid = talent.uid;
        TalentSearchApi.addFavorite(context, bean,
                new ResponseHandler<BaseResponseBean>() {
                    @Override
                    public void onSuccess(BaseResponseBean baseResponseBean) {
                        if (baseResponseBean == null || baseResponseBean.code != 0) {
                            onFailed(null);
                            return;
                        }
                        //埋点
                        EventTracker.onEvent(context,
                                context.getString(R.string.Person_like_business));
                        talent.isInterest = true;
                        notifyDataSetChanged();
                        ToastFactory.showToast(context, "收藏成功");
                    }

                    @Override
                    public void onFailed(String message) {

                    }

                    @Override
                    public void onFinish() {
                        if(loadingListener != null) {
                            loadingListener.setLoading(false);
                        }
                    }
                });
    }

    /**
     * 取消收藏
     */
    private void removeFavorite(final TalentInfoBean talent) {
        if(loadingListener != null) {
            loadingListener.setLoading(true);
        }
        // Mirrors addFavorite using deleteFavorite. A confirmed removal clears the flag and
        // redraws, but sends no tracking event.
        TalentSearchFavRequestBean bean = new TalentSearchFavRequestBean();
        bean.uid = talent.uid;
        TalentSearchApi.deleteFavorite(context, bean,
                new ResponseHandler<BaseResponseBean>() {
                    @Override
                    public void onSuccess(BaseResponseBean baseResponseBean) {
                        if (baseResponseBean == null || baseResponseBean.code != 0) {
                            onFailed(null);
                            return;
                        }
                        talent.isInterest = false;
                        notifyDataSetChanged();
                        ToastFactory.showToast(context, "已取消收藏");
                    }

                    @Override
                    public void onFailed(String message) {

                    }

                    @Override
                    public void onFinish() {
                        if(loadingListener != null) {
                            loadingListener.setLoading(false);
                        }
                    }
                });
    }

    /**
     * Linear scan returning the first non-null bean with the given uid, or null. If the list holds
     * duplicate uids, events update only the first one.
     */
    private TalentInfoBean findTalentByUid(int uid) {
        if(talents != null && talents.size() > 0) {
            for (final TalentInfoBean i : talents) {
                if (i != null && i.uid == uid) {
                    return i;
                }
            }
        }
        return null;
    }

    /**
     * 创建订单
     * @param uid
     */
    private void createOrder(int uid) {
        // Creates an order and, on success, lets the dialog pay it using the returned order and
        // goods ids. There are two levels of error. A bad outer code or a missing data body goes
        // to onFailed with a generic toast, while a nonzero inner data.code shows the server's own
        // message. Both cases mark the dialog's payment as failed if it is still showing.
        PayRequestBean request = new PayRequestBean();
        request.uid = uid;
        CandidateApi.createOrder(context, request, new ResponseHandler<CreateOrderResponseBean>() {
            @Override
            public void onSuccess(CreateOrderResponseBean responseBean) {
                if (null == responseBean || null == responseBean.data || responseBean.code != 0) {
                    onFailed(null);
                } else {
                    if (0 != responseBean.data.code) {
                        ToastFactory.showToast(context, responseBean.data.msg);
                        //支付失败
                        if(payDialog != null && payDialog.isShowing()) {
                            payDialog.payFailed();
                        }
                        return;
                    }
                    // Only a dialog still on screen receives the order; if it was dismissed in the
                    // meantime, the order is not used here.
                    if(payDialog != null && payDialog.isShowing()) {
                        payDialog.payWithOrderData(responseBean.data.orderId, responseBean.data.goodsId);
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                ToastFactory.showToast(context, "订单创建失败,请稍后再试");
                //支付失败
                if(payDialog != null && payDialog.isShowing()) {
                    payDialog.payFailed();
                }
            }

            @Override
            public void onFinish() {

            }

            // With no network the dialog is also marked failed, after the base handler has done
            // its own no-network handling.
            @Override
            public void onNoNet() {
                super.onNoNet();
                //支付失败
                if(payDialog != null && payDialog.isShowing()) {
                    payDialog.payFailed();
                }
            }
        });
    }

    /**
     * 确认支付
     * @param talent
     * @param payType
     */
    final void payForContact(final TalentInfoBean talent, int payType) {
        // Confirms payment with the pay code sent as request.type and receives the unmasked
        // contact. On success phone and email are replaced in the bean and the dialog closes. The
        // redraw then hides the contact button once neither field holds an asterisk.
        if(loadingListener != null) {
            loadingListener.setLoading(true);
        }
        PayRequestBean request = new PayRequestBean();
        request.uid = talent.uid;
        request.type = payType;
        CandidateApi.payCandidate(context, request,
                new ResponseHandler<PayResponseBean>() {
                    @Override
                    public void onSuccess(PayResponseBean responseBean) {
                        if (null == responseBean || responseBean.code != 0 || responseBean.data == null) {
                            onFailed(null);
                        } else {
                            //埋点
                            EventTracker.onEvent(context,
                                    context.getString(R.string.Person_success_business));
                            talent.phoneNum = responseBean.data.mobile;
                            talent.email = responseBean.data.email;
                            payDialog.paySuccessAndDismiss();
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        ToastFactory.showToast(context,
                                context.getString(R.string.pay_failed_toast));
                        payDialog.payFailed();
                    }

                    @Override
                    public void onFinish() {
                        if(loadingListener != null) {
                            loadingListener.setLoading(false);
                        }
                    }

                    // No network is handled like any other failure, with the pay-failed toast and
                    // the dialog marked failed.
                    @Override
                    public void onNoNet() {
                        onFailed(null);
                    }
                });
    }

    /**
     * Builds a new dialog on each call and stores it in the field, so its button dismisses that
     * same instance.
     */
    final void showUnpaidDialog() {
        unpaidDialog = new CustomSingleButtonDialog(this.context);
        unpaidDialog.setMessage("支付状态确认中,请不要重复支付,如有疑问请联系客服");
        unpaidDialog.setSingleButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unpaidDialog.dismiss();
            }
        });
        unpaidDialog.show();
    }

    /**
     * Can be called at any time; callbacks read the field when they run, so a call already in
     * flight uses whichever listener is set when it finishes.
     */
    public void setLoadingListener(LoadingListener listener){
        this.loadingListener = listener;
    }

    /**
     * Loading callback: it gets true when requestContact, addFavorite, removeFavorite or
     * payForContact starts and false when each finishes. createOrder does not call it.
     */
    public interface LoadingListener{
        void setLoading(boolean isLoading);
    }
}
