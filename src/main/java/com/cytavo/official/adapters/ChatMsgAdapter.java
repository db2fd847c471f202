/*
 * Binds a list of chat messages to ListView rows, choosing one of thirty row layouts from each
 * message's type and from whether the current user sent it. getItemViewType picks the view type,
 * and getView inflates the matching layout when no recycled row is passed in. A fill method per
 * type then reads the message's typed content through getContent and wires clicks, long presses
 * and resend buttons. Remote images and GIFs are downloaded here; the results are written back
 * into the message, saved through MMessageDao and shown by calling notifyDataSetChanged. Delete,
 * resend, agree and ignore actions go through dialogs or host-set listeners, and several paths
 * cast the context to Activity, BaseActivity or NewPrivateMessageChatUI.
 */
package com.cytavo.official.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.AppraiseEdBean;
import com.cytavo.official.bean.IMOperateResponseBean;
import com.cytavo.official.bean.ViewRequestBean;
import com.cytavo.official.bean.XingAppraiseResponseBean;
import com.cytavo.official.cache.im.dao.MMessageDao;
import com.cytavo.official.cache.im.gif.GifCellModel;
import com.cytavo.official.cache.im.model.MAdavantageAppraiseText;
import com.cytavo.official.cache.im.model.MApplyBack1Info;
import com.cytavo.official.cache.im.model.MApplyBack2Info;
import com.cytavo.official.cache.im.model.MAppraiseText;
import com.cytavo.official.cache.im.model.MAudio;
import com.cytavo.official.cache.im.model.MChanceTalk;
import com.cytavo.official.cache.im.model.MDashanInterestInfo;
import com.cytavo.official.cache.im.model.MFriend;
import com.cytavo.official.cache.im.model.MGif;
import com.cytavo.official.cache.im.model.MImage;
import com.cytavo.official.cache.im.model.MImgTxtLinkInfo;
import com.cytavo.official.cache.im.model.MInterViewInviteInfo;
import com.cytavo.official.cache.im.model.MMessage;
import com.cytavo.official.cache.im.model.MPhone;
import com.cytavo.official.cache.im.model.MProfile;
import com.cytavo.official.cache.im.model.MStatus;
import com.cytavo.official.cache.im.model.MText;
import com.cytavo.official.cache.im.model.OpenersInfo;
import com.cytavo.official.cache.im.util.IMConstant;
import com.cytavo.official.commons.Constants;
import com.cytavo.official.eventbus.GetProfileDetailEvent;
import com.cytavo.official.eventbus.LoadMessagesEvent;
import com.cytavo.official.eventbus.OpenersEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.FileDownloadListener;
import com.cytavo.official.http.HttpExecutor;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.ui.AdvantageAppraiseActivity;
import com.cytavo.official.ui.BaseActivity;
import com.cytavo.official.ui.GoudaJobInfoUI;
import com.cytavo.official.ui.ImagePreviewActivity;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.ui.OtherPeopleActivity;
import com.cytavo.official.ui.PersonEvaluateActivity;
import com.cytavo.official.ui.ProfilesActivity;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.DensityUtil;
import com.cytavo.official.util.DisplayUtil;
import com.cytavo.official.util.ExecutorsUtils;
import com.cytavo.official.util.FileTools;
import com.cytavo.official.util.ImageUtils;
import com.cytavo.official.util.ClickSpanMovementMethod;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.TimeTools;
import com.cytavo.official.util.Utility;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.GridViewForListView;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.velrono.garage.android.mp3recvoice.Mp3Player;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the caller's message list by reference, not as a copy. Deleting in showDeleteDialog
 * removes items from that list directly. Downloads, read marks and status changes write into the
 * message objects inside it. The host must therefore not replace or reorder the list behind the
 * adapter without calling notifyDataSetChanged, or the positions captured by click handlers would
 * point at other messages.
 */
public class ChatMsgAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, start activities and show dialogs. Several handlers cast it, so it
     * must be an Activity, a BaseActivity for advantage appraisals, and a NewPrivateMessageChatUI
     * for the greeting GIF grid.
     */
    private Context mContext;
    /**
     * Shared with the caller. Click handlers capture positions into this list at bind time, and
     * showDeleteDialog removes by such a position.
     */
    private List<MMessage> mData;
    /**
     * Profile of the other party in the chat. It may be null: avatars then fall back to the
     * placeholder, and the saved contact name and company become empty. setToUserInfo replaces it.
     */
    private MProfile mToUserInfo;
    /**
     * Current user's id as an int. It is compared with each message's fromUid to choose the row
     * direction and to pick the peer id passed to MMessageDao.
     */
    private int mUserId;
    private ImageLoader mImageLoader;
    /**
     * Options for avatars and card logos: head_default is shown while loading, for an empty URL
     * and on failure, with memory and disk caching and exact scaling.
     */
    private DisplayImageOptions mOptions;
    /**
     * Same caching and scaling but with no placeholders; only the chance talk picture uses it.
     */
    private DisplayImageOptions mOptions1;
    private OnResendListener mOnResendListener;
    /**
     * Voice bubble widths in pixels. They are computed once from density-independent values in the
     * constructor and used by fillSound to stretch bubbles with clip length.
     */
    private final int RECORD_BG_MIN_WIDTH;
    private final int RECORD_BG_MAX_WIDTH;
    private final int RECORD_BG_STEP;
    private OnRecordListener mOnRecordListener;
    /**
     * Taken from the application object. It runs GIF downloads and the resume read report.
     */
    private HttpExecutor mHttpExecutor;
    /**
     * Receives the two choice buttons of friend, phone exchange, apply-back and interest cards.
     * While it is null, those taps do nothing.
     */
    private OnDialogClickListener mDialogClickListener;
    /**
     * Written by a tap on an apply-back2 card and read later by the resumeCheck response handler,
     * so the page that opens is the one stored by the most recent tap.
     */
    private String h5Url;// h5页面地址

    public ChatMsgAdapter(Context context, List<MMessage> data,
                          MProfile toUserInfo) {
        mContext = context;
        mData = data;
        mToUserInfo = toUserInfo;
        // TextUtil.parseInt turns the stored user id string into the int that every direction
        // check compares with fromUid.
        mUserId = TextUtil.parseInt(CytavoApp.getCurrentUserId());
        CytavoApp cytavoApp = (CytavoApp) mContext.getApplicationContext();
        mHttpExecutor = cytavoApp.httpExecutor;
        mImageLoader = ImageLoader.getInstance();
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_default)
                .showImageForEmptyUri(R.drawable.head_default)
                .showImageOnFail(R.drawable.head_default).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();
        mOptions1 = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // The bubble is 85dp wide at the shortest and 229dp at the longest, converted to pixels
        // for the current screen.
        RECORD_BG_MIN_WIDTH = DensityUtil.dip2px(mContext, 85);
        RECORD_BG_MAX_WIDTH = DensityUtil.dip2px(mContext, 229);
        // The step is the pixel growth per second of audio, so sixty seconds span the range, and
        // the int cast truncates it. If the widths came out as 170 and 458 pixels, the step is 288
        // / 60 = 4.8, truncated to 4. A 10 second clip is then 170 + 40 = 210 pixels wide, and the
        // 458 cap is only reached at 72 seconds.
        RECORD_BG_STEP = (int) ((RECORD_BG_MAX_WIDTH - RECORD_BG_MIN_WIDTH)
                * 1.0f / 60);
    }

    /**
     * The host does the actual playback. fillSound calls this listener after the audio is known to
     * exist locally or a download has been started.
     */
    public void setOnRecordListener(OnRecordListener l) {
        mOnRecordListener = l;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * Ids are positions, so an id changes when an earlier message is deleted.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Own messages (fromUid equal to mUserId) map to TO_ types, and others map to COM_ types.
     * Types without a per-direction layout fall through to the last switch. Apply-back, interest
     * and similar cards exist only as incoming types, so an own message of such a type reaches the
     * last switch and gets -1. Interview invites map to IMVT_TO_INTERVIEW_INVITE in both
     * directions.
     */
    @Override
    public int getItemViewType(int position) {
        MMessage message = mData.get(position);
        if (message.fromUid == mUserId) {
            switch (message.msgType) {
                case IMConstant.CONTENT_TYPE_TEXT:
                // System text shares the text layouts and fillText with ordinary text.
                case IMConstant.CONTENT_TYPE_SYSTEM_TEXT:
                    return IMsgViewType.IMVT_TO_TEXT;
                case IMConstant.CONTENT_TYPE_AUDIO:
                    return IMsgViewType.IMVT_TO_AUDIO;
                case IMConstant.CONTENT_TYPE_IMAGE:
                    return IMsgViewType.IMVT_TO_IMAGE;
                case IMConstant.CONTENT_TYPE_LINK:
                    return IMsgViewType.IMVT_TO_IAMGE_TEXT;
                case IMConstant.CONTENT_TYPE_PHONE_EXCHANGE:
                    return IMsgViewType.IMVT_TO_PHONE_EXCHANGE;
                case IMConstant.CONTENT_TYPE_FRIEND_ADD:
                    return IMsgViewType.IMVT_TO_FRIEND_ADD;
                case IMConstant.CONTENT_TYPE_APPRAISE:
                    return IMsgViewType.IMVT_TO_CHANCE_APPRAISE;
                case IMConstant.CONTENT_TYPE_ADVANTAGE_APPRAISE:
                    return IMsgViewType.IMVT_TO_CHANCE_ADVANTAGE_APPRAISE;
                case IMConstant.CONTENT_TYPE_GIF:
                    return IMsgViewType.IMVT_TO_GIF;
                default:
                    break;
            }
        } else {
            switch (message.msgType) {
                case IMConstant.CONTENT_TYPE_TEXT:
                case IMConstant.CONTENT_TYPE_SYSTEM_TEXT:
                    return IMsgViewType.IMVT_COM_TEXT;
                case IMConstant.CONTENT_TYPE_AUDIO:
                    return IMsgViewType.IMVT_COM_AUDIO;
                case IMConstant.CONTENT_TYPE_IMAGE:
                    return IMsgViewType.IMVT_COM_IMAGE;
                case IMConstant.CONTENT_TYPE_LINK:
                    return IMsgViewType.IMVT_COM_IAMGE_TEXT;
                case IMConstant.CONTENT_TYPE_PHONE_EXCHANGE:
                    return IMsgViewType.IMVT_COM_PHONE_EXCHANGE;
                case IMConstant.CONTENT_TYPE_FRIEND_ADD:
                    return IMsgViewType.IMVT_COM_FRIEND_ADD;
                case IMConstant.CONTENT_TYPE_APPRAISE:
                    return IMsgViewType.IMVT_COM_CHANCE_APPRAISE;
                case IMConstant.CONTENT_TYPE_ADVANTAGE_APPRAISE:
                    return IMsgViewType.IMVT_COM_CHANCE_ADVANTAGE_APPRAISE;
                case IMConstant.CONTENT_TYPE_APPLY_BACK1:
                    return IMsgViewType.IMVT_COM_APPLY_BACK1;
                case IMConstant.CONTENT_TYPE_GIF:
                    return IMsgViewType.IMVT_COM_GIF;
                case IMConstant.CONTENT_TYPE_DASHAN_INTEREST:
                    return IMsgViewType.IMVT_COM_DASHAN_INTEREST;
                case IMConstant.CONTENT_TYPE_APPLY_BACK2:
                    return IMsgViewType.IMVT_COM_APPLY_BACK2;
                case IMConstant.CONTENT_TYPE_APPLY_BACK3:
                    return IMsgViewType.IMVT_COM_APPLY_BACK3;
                default:
                    break;
            }
        }

        // 不分收发方向的消息类型
        int type;
        // A type not listed anywhere yields -1. That value equals
        // AdapterView.ITEM_VIEW_TYPE_IGNORE, so the ListView does not recycle such rows, and
        // getView renders them through its default case with item_chat_other.
        switch (message.msgType) {
            case IMConstant.CONTENT_TYPE_PHONE:
                type = IMsgViewType.IMVT_TYPE_PHONE_TEXT;
                break;
            case IMConstant.CONTENT_TYPE_TIPS_TEXT:
                type = IMsgViewType.IMVT_TYPE_TIPS;
                break;
            case IMConstant.CONTENT_TYPE_CENTER_LINK:
                type = IMsgViewType.IMVT_TYPE_TYPE_CENTER_LINK;
                break;
            case IMConstant.CONTENT_TYPE_TIPS_SHIELD:
                type = IMsgViewType.IMVT_TYPE_TIPS_SHIELD;
                break;
            case IMConstant.CONTENT_TYPE_CHANCE_TALK:
                type = IMsgViewType.IMVT_TYPE_CHANCE_TALK;
                break;
            case IMConstant.CONTENT_TYPE_INTERVIEW_INVITE:
                type = IMsgViewType.IMVT_TO_INTERVIEW_INVITE;
                break;
            case IMConstant.CONTENT_TYPE_OPENERS:
                type = IMsgViewType.IMVT_TYPE_TYPE_OPENERS;
                break;
            case IMConstant.CONTENT_TYPE_OPENERS_NEW:
                type = IMsgViewType.IMVT_TYPE_TYPE_OPENERS_NEW;
                break;
            default:
                type = -1;
                break;
        }

        return type;
    }

    /**
     * Must stay greater than every value in IMsgViewType, which currently runs from 0 to 29.
     * Adding a type needs this count raised, or the ListView's recycler would index past its scrap
     * arrays.
     */
    @Override
    public int getViewTypeCount() {
        return 30;
    }

    /**
     * Paired cases rely on fall-through. The first case inflates its own layout and drops into the
     * second, whose null check then skips because convertView is already set, so both share one
     * fill call. A recycled convertView always comes from a row of the same view type, so its
     * layout matches the case.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type is computed once and passed to the fill method, which uses it to tell own rows
        // from incoming ones.
        int type = getItemViewType(position);
        final MMessage message = mData.get(position);
        switch (type) {
            case IMsgViewType.IMVT_COM_TEXT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_text_left, parent, false);
                }
            // Reached directly for own text, or by fall-through from IMVT_COM_TEXT with the left
            // layout already inflated.
            case IMsgViewType.IMVT_TO_TEXT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_text_right, parent, false);
                }

                fillText(type, message, convertView, position);
                break;
            case IMsgViewType.IMVT_COM_IMAGE:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_image_left, parent, false);
                }
            case IMsgViewType.IMVT_TO_IMAGE:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_image_right, parent, false);
                }

                fillImage(type, message, convertView, position);
                break;
            case IMsgViewType.IMVT_COM_AUDIO:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_sound_left, parent, false);
                }
            case IMsgViewType.IMVT_TO_AUDIO:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_sound_right, parent, false);
                }

                fillSound(type, message, convertView, position);
                break;
            case IMsgViewType.IMVT_COM_IAMGE_TEXT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_link_left, parent, false);
                }
            case IMsgViewType.IMVT_TO_IAMGE_TEXT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_link_right, parent, false);
                }
                fill_link(type, message, convertView, position);
                break;
            case IMsgViewType.IMVT_TYPE_TIPS:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_tips, parent, false);
                }

                fillTips(type, message, convertView, position);
                break;

            case IMsgViewType.IMVT_TO_PHONE_EXCHANGE:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_phone_exchange_right, parent,
                            false);
                }

                fillPhoneExchangeRight(type, message, convertView, position);
                break;
            case IMsgViewType.IMVT_COM_PHONE_EXCHANGE:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_phone_exchange_left, parent,
                            false);
                }

                fillPhoneExchangeLeft(type, message, convertView, position);
                break;
            case IMsgViewType.IMVT_TYPE_PHONE_TEXT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_phone_text, parent, false);
                }

                fillPhoneTexte(type, message, convertView, position);
                break;
            case IMsgViewType.IMVT_TO_FRIEND_ADD:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_friend_right, parent, false);
                }

                fillFriendRight(type, message, convertView, position);
                break;
            case IMsgViewType.IMVT_COM_FRIEND_ADD:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_friend_left, parent, false);
                }
                fillFriendLeft(type, message, convertView, position);
                break;

            case IMsgViewType.IMVT_TYPE_TIPS_SHIELD:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_tips_shield, parent, false);
                }
                fillTipsShield(type, message, convertView, position);
                break;
            case IMsgViewType.IMVT_TYPE_TYPE_CENTER_LINK:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_link_center, parent, false);
                }
                fillCenterLink(type, message, convertView, position);
                break;
            case IMsgViewType.IMVT_TYPE_CHANCE_TALK:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_secretary_center, parent, false);
                }
                fillSecretaryCenter(type, message, convertView, position);
                break;
            case IMsgViewType.IMVT_TYPE_TYPE_OPENERS:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.opening_white, parent, false);
                }
                fill_openers(type, message, convertView, position);
                break;
            // Star appraisals reuse the plain text bubbles. Here the own (right) case comes first
            // and falls into the incoming one, the opposite order to the text pair above.
            case IMsgViewType.IMVT_TO_CHANCE_APPRAISE:// 星星评价
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_text_right, parent, false);
                }
            case IMsgViewType.IMVT_COM_CHANCE_APPRAISE:// 星星评价
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_text_left, parent, false);
                }
                fillTextAppraise(type, message, convertView, position);
                break;
            case IMsgViewType.IMVT_TO_CHANCE_ADVANTAGE_APPRAISE:// 优势评价
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_text_right, parent, false);
                }
            case IMsgViewType.IMVT_COM_CHANCE_ADVANTAGE_APPRAISE:// 优势评价
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_text_left, parent, false);
                }
                fillTextAdvantageAppraise(type, message, convertView, position);
                break;
            // For GIFs as well, the own layout is inflated first and then falls into the shared
            // fillGif call.
            case IMsgViewType.IMVT_TO_GIF:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_gif_right, parent, false);
                }
            case IMsgViewType.IMVT_COM_GIF:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_gif_left, parent, false);
                }
                fillGif(type, message, convertView, position);
                break;
            case IMsgViewType.IMVT_TYPE_TYPE_OPENERS_NEW:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.opening_white_new, parent, false);
                }
                fill_openers_new(type, message, convertView, position);
                break;
            case IMsgViewType.IMVT_COM_APPLY_BACK1:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_apply_back1_left, parent, false);
                }
                fill_apply_back1(type, message, convertView, position);
                break;
            case IMsgViewType.IMVT_COM_APPLY_BACK2:// 感兴趣和不感兴趣
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_apply_back2_left, parent, false);
                }
                fill_apply_back2(type, message, convertView, position);
                break;
            case IMsgViewType.IMVT_COM_APPLY_BACK3:// 面试邀约
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_apply_back3_left, parent, false);
                }
                fill_apply_back3(type, message, convertView, position);
                break;
            // Interest cards reuse the apply-back2 layout, so fill_dashan_interst finds the same
            // view ids that fill_apply_back2 uses.
            case IMsgViewType.IMVT_COM_DASHAN_INTEREST:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_apply_back2_left, parent, false);
                }
                fill_dashan_interst(type, message, convertView, position);
                break;
            // Own interview invites reuse the phone exchange right layout, which also has to
            // supply the tv_right and iv_right views.
            case IMsgViewType.IMVT_TO_INTERVIEW_INVITE:// 面试邀约
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_phone_exchange_right, parent,
                            false);
                }

                fillInterviewInviteRight(type, message, convertView, position);
                break;
            // Unknown types (view type -1) and any type without its own case end here.
            default:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_chat_other, parent, false);
                }
                fillOther(type, message, convertView, position);
                break;
        }

        return convertView;
    }

    /**
     * Fallback row for message types this adapter has no layout for. It shows the chat_other_text
     * HTML string, and a tap on it runs checkVersion so the user can look for a newer app.
     */
    private void fillOther(int type, MMessage message, View convertView,
                           int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView, R.id.text_show_time);
        TextView tvContent = (TextView) ViewFinder.findView(convertView, R.id.other_text);

        showTime(message, showTime);
        tvContent.setText(Html.fromHtml(mContext.getString(R.string.chat_other_text)));

        tvContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkVersion();
            }
        });
    }

    /**
     * Own friend request, showing only send state, in the pattern shared by the other own cards.
     * Status 2 hides resend and the arrival-time row and removes long press. Status 0 hides resend
     * but leaves the arrival row as the layout or recycled row had it. Status 1 shows the resend
     * button. Any other status leaves the row's previous state in place.
     */
    private void fillFriendRight(int type, MMessage message, View convertView,
                                 int position) {

        TextView showTime = (TextView) ViewFinder.findView(convertView, R.id.text_show_time);
        ImageView userHeaderImg = (ImageView) ViewFinder.findView(convertView, R.id.iv_userhead);
        View tvContent = ViewFinder.findView(convertView, R.id.content_layout);
        showTime(message, showTime);
        showAvatar(message, userHeaderImg);

        View resend = ViewFinder.findView(convertView, R.id.layout_resend);
        View arrivedTimeLayout = ViewFinder.findView(convertView,
                R.id.layout_arrived_time);

        if (message.status == 2) {
            resend.setVisibility(View.GONE);
            arrivedTimeLayout.setVisibility(View.GONE);
            tvContent.setOnLongClickListener(null);
        } else if (message.status == 0) {
            resend.setVisibility(View.GONE);
            tvContent.setOnLongClickListener(new MsgLongClick(type, message,
                    position));
        } else if (message.status == 1) {
            // Resend hands the message and its bind-time position back to the host; with no
            // listener set, the tap does nothing.
            resend.setVisibility(View.VISIBLE);
            arrivedTimeLayout.setVisibility(View.GONE);
            resend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mOnResendListener != null) {
                        mOnResendListener.onResend(message, position);
                    }
                }
            });

            tvContent.setOnLongClickListener(new MsgLongClick(type, message,
                    position));
        }

    }

    /**
     * Incoming friend request. The request text row appears only when reqInfo is non-empty.
     * Accepted or refused requests show a result line instead of buttons. Any other status shows
     * ignore and agree buttons that forward to mDialogClickListener with the tapped view. The
     * result lines reuse the agree and ignore strings of the phone exchange cards.
     */
    private void fillFriendLeft(int type, final MMessage message,
                                View convertView, final int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        ImageView userHeaderImg = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_userhead);
        View dialogButtonLayout = ViewFinder.findView(convertView,
                R.id.chat_dialog_button_layout);
        final TextView dialogIgnoreBtn = (TextView) ViewFinder.findView(convertView,
                R.id.chat_dialog_ignore);
        final TextView dialogAgreeBtn = (TextView) ViewFinder.findView(convertView,
                R.id.chat_dialog_agree);
        TextView dialogContent = (TextView) ViewFinder.findView(convertView,
                R.id.chat_dialog_content);
        View dialogReqLayout = ViewFinder.findView(convertView,
                R.id.chat_dialog_req_layout);
        TextView dialogReq = (TextView) ViewFinder.findView(convertView,
                R.id.chat_dialog_req);
        View tvContent = ViewFinder.findView(convertView, R.id.content_layout);
        showTime(message, showTime);
        showAvatar(message, userHeaderImg);

        MFriend mf = message.getContent(MFriend.class);
        if (TextUtil.isEmpty(mf.reqInfo)) {
            dialogReqLayout.setVisibility(View.GONE);
        } else {
            dialogReqLayout.setVisibility(View.VISIBLE);
            dialogReq.setText(mf.reqInfo);
        }

        // A recycled row that showed a decided request gets its buttons and listeners back here
        // when this request is still open, because every branch sets both visibilities.
        switch (mf.status) {
            case IMConstant.CONTENT_TYPE_STATUS_ACCEPT:
                dialogButtonLayout.setVisibility(View.GONE);
                dialogContent.setVisibility(View.VISIBLE);
                dialogContent.setText(R.string.agree_phone_exchange);
                break;
            case IMConstant.CONTENT_TYPE_STATUS_REFUSE:
                dialogButtonLayout.setVisibility(View.GONE);
                dialogContent.setVisibility(View.VISIBLE);
                dialogContent.setText(R.string.ignore_phone_exchange);
                break;
            default:
                dialogButtonLayout.setVisibility(View.VISIBLE);
                dialogContent.setVisibility(View.GONE);
                dialogIgnoreBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mDialogClickListener != null) {
                            mDialogClickListener.onClickIgnore(message,
                                    position, v);
                        }
                    }
                });

                dialogAgreeBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mDialogClickListener != null) {
                            mDialogClickListener.onClickAgree(message, position,
                                    v);
                        }
                    }
                });
                break;
        }

        tvContent
                .setOnLongClickListener(new MsgLongClick(type, message, position));

    }

    /**
     * Own interview invite. It shows the describe text, empty when blank, and the picUrl image
     * with the avatar placeholders, then applies the same send-state handling as fillFriendRight.
     */
    private void fillInterviewInviteRight(int type, final MMessage message,
                                          View convertView, int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        ImageView userHeaderImg = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_userhead);
        View tvContent = ViewFinder.findView(convertView, R.id.content_layout);
        TextView tv_right = (TextView) ViewFinder.findView(convertView,
                R.id.tv_right);
        ImageView iv_right = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_right);

        showTime(message, showTime);
        showAvatar(message, userHeaderImg);

        MInterViewInviteInfo info = message
                .getContent(MInterViewInviteInfo.class);
        // When the content is null, the text and image keep whatever a recycled row showed before.
        if (info != null) {
            tv_right.setText(TextUtil.isEmpty(info.describe) ? "" : info.describe);
            mImageLoader.displayImage(info.picUrl, iv_right, mOptions);
        }

        View resend = ViewFinder.findView(convertView, R.id.layout_resend);
        View arrivedTimeLayout = ViewFinder.findView(convertView,
                R.id.layout_arrived_time);

        if (message.status == 2) {
            resend.setVisibility(View.GONE);
            arrivedTimeLayout.setVisibility(View.GONE);
            tvContent.setOnLongClickListener(null);
        } else if (message.status == 0) {
            resend.setVisibility(View.GONE);
            tvContent.setOnLongClickListener(new MsgLongClick(type, message,
                    position));
        } else if (message.status == 1) {
            resend.setVisibility(View.VISIBLE);
            arrivedTimeLayout.setVisibility(View.GONE);
            resend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mOnResendListener != null) {
                        mOnResendListener.onResend(message, position);
                    }
                }
            });

            tvContent.setOnLongClickListener(new MsgLongClick(type, message,
                    position));
        }
    }

    /**
     * Own phone exchange request. It shows only time, avatar and the send-state handling shared
     * with fillFriendRight.
     */
    private void fillPhoneExchangeRight(int type, MMessage message,
                                        View convertView, int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        ImageView userHeaderImg = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_userhead);
        View tvContent = ViewFinder.findView(convertView, R.id.content_layout);

        showTime(message, showTime);
        showAvatar(message, userHeaderImg);

        View resend = ViewFinder.findView(convertView, R.id.layout_resend);
        View arrivedTimeLayout = ViewFinder.findView(convertView,
                R.id.layout_arrived_time);

        if (message.status == 2) {
            resend.setVisibility(View.GONE);
            arrivedTimeLayout.setVisibility(View.GONE);
            tvContent.setOnLongClickListener(null);
        } else if (message.status == 0) {
            resend.setVisibility(View.GONE);
            tvContent.setOnLongClickListener(new MsgLongClick(type, message,
                    position));
        } else if (message.status == 1) {
            resend.setVisibility(View.VISIBLE);
            arrivedTimeLayout.setVisibility(View.GONE);
            resend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mOnResendListener != null) {
                        mOnResendListener.onResend(message, position);
                    }
                }
            });

            tvContent.setOnLongClickListener(new MsgLongClick(type, message,
                    position));
        }

    }

    /**
     * Incoming phone exchange request, driven by MStatus.status the same way fillFriendLeft uses
     * MFriend.status. Here the two buttons also get MsgLongClick, so a long press on a button
     * opens the delete menu like a long press on the bubble.
     */
    private void fillPhoneExchangeLeft(int type, final MMessage message,
                                       View convertView, final int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        ImageView userHeaderImg = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_userhead);
        View dialogButtonLayout = ViewFinder.findView(convertView,
                R.id.chat_dialog_button_layout);
        TextView dialogIgnoreBtn = (TextView) ViewFinder.findView(convertView,
                R.id.chat_dialog_ignore);
        TextView dialogAgreeBtn = (TextView) ViewFinder.findView(convertView,
                R.id.chat_dialog_agree);
        TextView dialogContent = (TextView) ViewFinder.findView(convertView,
                R.id.chat_dialog_content);
        View tvContent = ViewFinder.findView(convertView, R.id.content_layout);

        showTime(message, showTime);
        showAvatar(message, userHeaderImg);

        MStatus statusBean = message.getContent(MStatus.class);
        switch (statusBean.status) {
            case IMConstant.CONTENT_TYPE_STATUS_ACCEPT:
                dialogButtonLayout.setVisibility(View.GONE);
                dialogContent.setVisibility(View.VISIBLE);
                dialogContent.setText(R.string.agree_phone_exchange);
                break;

            case IMConstant.CONTENT_TYPE_STATUS_REFUSE:
                dialogButtonLayout.setVisibility(View.GONE);
                dialogContent.setVisibility(View.VISIBLE);
                dialogContent.setText(R.string.ignore_phone_exchange);
                break;

            default:
                dialogButtonLayout.setVisibility(View.VISIBLE);
                dialogContent.setVisibility(View.GONE);
                dialogIgnoreBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mDialogClickListener != null) {
                            mDialogClickListener.onClickIgnore(message,
                                    position, v);
                        }
                    }
                });

                dialogIgnoreBtn.setOnLongClickListener(new MsgLongClick(type,
                        message, position));

                dialogAgreeBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mDialogClickListener != null) {
                            mDialogClickListener.onClickAgree(message,
                                    position, v);
                        }
                    }
                });

                dialogAgreeBtn.setOnLongClickListener(new MsgLongClick(type,
                        message, position));
                break;
        }

        tvContent
                .setOnLongClickListener(new MsgLongClick(type, message, position));

    }

    /**
     * Shows a received phone text. A tap opens showPhoneDialog only when a phone number is
     * present, so a message with text but no number does nothing on tap. A long press opens the
     * delete menu.
     */
    private void fillPhoneTexte(int type, MMessage message, View convertView,
                                int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        TextView phoneNumText = (TextView) ViewFinder.findView(convertView,
                R.id.phone_num_text);
        View phoneLyout = ViewFinder.findView(convertView, R.id.phone_lyaout);

        showTime(message, showTime);

        final MPhone phoneText = message.getContent(MPhone.class);
        // Null content shows an empty line instead of throwing.
        phoneNumText.setText(phoneText == null ? "" : phoneText.text);
        phoneLyout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (phoneText != null && !TextUtil.isEmpty(phoneText.phone)) {
                    showPhoneDialog(phoneText.phone);
                }
            }
        });
        phoneLyout
                .setOnLongClickListener(new MsgLongClick(type, message, position));
    }

    /**
     * Centered HTML tip with no avatar or menu. When the content or its text is empty, the
     * TextView keeps its previous text, which on a recycled row is the last tip shown there.
     */
    private void fillTips(int type, MMessage message, View convertView,
                          int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        TextView tvContent = (TextView) ViewFinder.findView(convertView,
                R.id.tv_chatcontent);

        showTime(message, showTime);

        MText text = message.getContent(MText.class);
        if (text != null && !TextUtil.isEmpty(text.text)) {
            tvContent.setText(Html.fromHtml(text.text));
        }
    }

    /**
     * Tip row with a modify link. A tap posts GetProfileDetailEvent on the default EventBus and
     * leaves the handling to its subscribers.
     */
    private void fillTipsShield(int type, MMessage message, View convertView,
                                int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        TextView tvMofify = (TextView) ViewFinder.findView(convertView,
                R.id.tv_modify);

        showTime(message, showTime);

        tvMofify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {// 完善信息
                GetProfileDetailEvent event = new GetProfileDetailEvent();
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Chance talk card with title, creation date, picture and description. A tap opens
     * WebViewActivity with the card's h5Url, icon and description. Long press is cleared, so these
     * cards offer no delete menu.
     */
    private void fillSecretaryCenter(int type, MMessage message,
                                     View convertView, int position) {
        final MChanceTalk chanceTalk = message.getContent(MChanceTalk.class);
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        showTime(message, showTime);

        View contentLayout = ViewFinder.findView(convertView, R.id.rl_chat_left);

        TextView tv_title = (TextView) ViewFinder.findView(convertView,
                R.id.tv_title);// 标题
        tv_title.setText(chanceTalk.title);
        TextView tv_time = (TextView) ViewFinder.findView(convertView, R.id.tv_time);// 时间
        tv_time.setText(DateUtil.getDateFromMillisecond(message.createDate));

        ImageView iv_logo = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_logo);// 图片
        ViewGroup.LayoutParams para;
        para = iv_logo.getLayoutParams();
        // The height follows a fixed 308 to 170 ratio of the width given in the layout: a width of
        // 340 pixels gives 340 * 308 / 170 = 616. Integer maths truncates the result, and only a
        // pixel width set in the layout gives a meaningful height.
        para.height = para.width * 308 / 170;
        iv_logo.setLayoutParams(para);
        // The listener only calls through to the base class, so this load behaves like a plain
        // displayImage with mOptions1.
        mImageLoader.displayImage(chanceTalk.picture, iv_logo, mOptions1,
                new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }
                });

        TextView tv_content = (TextView) ViewFinder.findView(convertView,
                R.id.tv_content);// 描述
        tv_content.setText(chanceTalk.desc);

        contentLayout.setOnLongClickListener(null);
        contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", chanceTalk.h5Url);
                intent.putExtra("iconUrl", chanceTalk.icon);
                intent.putExtra("content", chanceTalk.desc);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Centered link card with up to three body lines, a logo, and a tap that turns the card's
     * schema into an in-app screen.
     */
    private void fillCenterLink(int type, final MMessage message,
                                View convertView, final int position) {
        ImageView iv_logo = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_logo);// logo
        TextView tv_remark1 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark1);
        TextView tv_remark2 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark2);
        TextView tv_remark3 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark3);
        View contentLayout = ViewFinder.findView(convertView, R.id.tv_chatcontent);

        if (type == IMsgViewType.IMVT_TO_IAMGE_TEXT) {
            View resend = ViewFinder.findView(convertView, R.id.layout_resend);
            TextView arrivedTime = (TextView) ViewFinder.findView(convertView,
                    R.id.arrived_time);
            View arrivedTimeLayout = ViewFinder.findView(convertView,
                    R.id.layout_arrived_time);

            if (message.status == 2) {
                resend.setVisibility(View.GONE);
                arrivedTimeLayout.setVisibility(View.GONE);
            } else if (message.status == 0) {
                resend.setVisibility(View.GONE);
            } else if (message.status == 1) {
                resend.setVisibility(View.VISIBLE);
                arrivedTimeLayout.setVisibility(View.GONE);
                resend.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (mOnResendListener != null) {
                            mOnResendListener.onResend(message, position);
                        }
                    }
                });
            }
        }

        // split drops trailing empty strings. A body of "a", newline, "b" gives two lines. An
        // empty body gives one empty line. A body made only of newlines gives none, so all three
        // lines hide. Four or more lines hit the default case, which leaves visibilities as they
        // were, and the loop fills only the first three.
        String[] bodys = message.getContent(MImgTxtLinkInfo.class).body
                .split("\n");
        switch (bodys.length) {
            case 0:
                tv_remark1.setVisibility(View.GONE);
                tv_remark2.setVisibility(View.GONE);
                tv_remark3.setVisibility(View.GONE);
                break;
            case 1:
                tv_remark1.setVisibility(View.VISIBLE);
                tv_remark2.setVisibility(View.GONE);
                tv_remark3.setVisibility(View.GONE);
                break;
            case 2:
                tv_remark1.setVisibility(View.VISIBLE);
                tv_remark2.setVisibility(View.VISIBLE);
                tv_remark3.setVisibility(View.GONE);
                break;

            case 3:
                tv_remark1.setVisibility(View.VISIBLE);
                tv_remark2.setVisibility(View.VISIBLE);
                tv_remark3.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

        for (int i = 0; i < bodys.length; i++) {
            if (i == 0)
                tv_remark1.setText(bodys[i]);
            if (i == 1)
                tv_remark2.setText(bodys[i]);
            if (i == 2)
                tv_remark3.setText(bodys[i]);
        }

        mImageLoader.displayImage(message.getContent(MImgTxtLinkInfo.class).logo,
                iv_logo, mOptions);
        // The message is stored on the view and read back in the click handler, so a tap always
        // acts on the message bound last rather than one captured by an older bind.
        contentLayout.setTag(R.id.tag_first, message);
        contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MMessage msg = (MMessage) v.getTag(R.id.tag_first);
                MImgTxtLinkInfo info = msg.getContent(MImgTxtLinkInfo.class);
                String schema = info.schema;
                Uri uri = Uri.parse(schema);
                // Schemas that do not begin with Constants.CYTAVO_SCHEMA are ignored and the tap
                // does nothing.
                if (uri == null || !schema.startsWith(Constants.CYTAVO_SCHEMA)) {
                    return;
                }

                String path = uri.getPath();
                // The action is the URI path with its first nine characters removed. It is
                // compared below with the action names in Constants.
                String action = path.substring(9);

                Intent it = new Intent();
                // Everything after the last question mark is treated as the query. Without a
                // question mark, lastIndexOf gives -1, so the whole schema is treated as the
                // query.
                String parameters = schema.substring(schema.lastIndexOf("?") + 1,
                        schema.length());
                String params[] = parameters.split("&");
                HashMap<String, String> paramMap = new HashMap<String, String>();

                for (String pair : params) {
                    // Pairs are split on the equals sign. "uid=7" becomes both an intent extra and
                    // a map entry from uid to 7. "flag" and "k=" give fewer than two parts and are
                    // skipped. "a=b=c" keeps only b as the value of a.
                    String param[] = pair.split("=");
                    if (param.length >= 2) {
                        it.putExtra(param[0], param[1]);
                        paramMap.put(param[0], param[1]);
                    }
                }

                // Identifies the sender, the card's objectId and the message id. Only the resume
                // branch sends it, as the read report.
                ViewRequestBean request = new ViewRequestBean();
                request.fromUid = msg.fromUid;
                request.objectId = info.objectId;
                request.id = msg.id;

                // Job detail opens GoudaJobInfoUI with every query pair as an extra. Profile opens
                // the uid's profile when a uid is present. Resume reports the read and then opens
                // the web resume with the card's code. Any other action does nothing.
                if (Constants.ACTION_JOBDEAIL.equals(action)) {
                    MobclickAgent.onEvent(mContext, "JobCardClick");
                    it.setClass(mContext, GoudaJobInfoUI.class);
                    mContext.startActivity(it);
                } else if (Constants.ACTION_PROFILE.equals(action)) {
                    MobclickAgent.onEvent(mContext, "ProfileMesClick");
                    String uid = paramMap.get("uid");
                    if (!TextUtil.isEmpty(uid)) {
                        toProfileActivity(uid);
                    }
                } else if (Constants.ACTION_RESUME.equals(action)) {
                    // Only cards sent by someone else report a read; the resume page still opens
                    // for the user's own cards.
                    if (!CytavoApp.getCurrentUserId()
                            .equals(String.valueOf(msg.fromUid))) {
                        resumeView(request);
                    }

                    MobclickAgent.onEvent(mContext, "ProfileMesClick");
                    String uid = paramMap.get("uid");
                    if (!TextUtil.isEmpty(uid)) {
                        toWebResumeActivity(uid, info.code);
                    }
                }
            }
        });
    }

    /**
     * Link card in a chat bubble with title, up to three body lines and a logo. Own cards get
     * fillFriendRight's send-state handling on tv_chatcontent. Incoming cards switch contentLayout
     * to rl_chat_left, so their clicks and long presses go to that container. Body lines and the
     * schema tap work as in fillCenterLink, except that a job tap sends no analytics event here.
     */
    private void fill_link(int type, final MMessage message, View convertView,
                           final int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        ImageView userHeaderImg = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_userhead);

        showTime(message, showTime);
        showAvatar(message, userHeaderImg);

        TextView tv_title = (TextView) ViewFinder.findView(convertView,
                R.id.tv_title);// 标题
        ImageView iv_logo = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_logo);// logo
        TextView tv_remark1 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark1);
        TextView tv_remark2 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark2);
        TextView tv_remark3 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark3);
        View contentLayout = ViewFinder.findView(convertView, R.id.tv_chatcontent);

        if (type == IMsgViewType.IMVT_TO_IAMGE_TEXT) {
            View resend = ViewFinder.findView(convertView, R.id.layout_resend);
            TextView arrivedTime = (TextView) ViewFinder.findView(convertView,
                    R.id.arrived_time);
            View arrivedTimeLayout = ViewFinder.findView(convertView,
                    R.id.layout_arrived_time);

            if (message.status == 2) {
                resend.setVisibility(View.GONE);
                arrivedTimeLayout.setVisibility(View.GONE);
                contentLayout.setOnLongClickListener(null);
            } else if (message.status == 0) {
                resend.setVisibility(View.GONE);
                contentLayout.setOnLongClickListener(new MsgLongClick(type,
                        message, position));
            } else if (message.status == 1) {
                resend.setVisibility(View.VISIBLE);
                arrivedTimeLayout.setVisibility(View.GONE);
                resend.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (mOnResendListener != null) {
                            mOnResendListener.onResend(message, position);
                        }
                    }
                });

                contentLayout.setOnLongClickListener(new MsgLongClick(type,
                        message, position));
            }
        } else {
            contentLayout = ViewFinder.findView(convertView, R.id.rl_chat_left);

            contentLayout.setOnLongClickListener(new MsgLongClick(type, message,
                    position));
        }

        // When the content is null, title, lines and logo stay from the previous bind and no click
        // handler is attached.
        MImgTxtLinkInfo info = message.getContent(MImgTxtLinkInfo.class);
        if (info != null) {
            tv_title.setText(message.getContent(MImgTxtLinkInfo.class).title);
            String[] bodys = message.getContent(MImgTxtLinkInfo.class).body
                    .split("\n");
            switch (bodys.length) {
                case 0:
                    tv_remark1.setVisibility(View.GONE);
                    tv_remark2.setVisibility(View.GONE);
                    tv_remark3.setVisibility(View.GONE);
                    break;
                case 1:
                    tv_remark1.setVisibility(View.VISIBLE);
                    tv_remark2.setVisibility(View.GONE);
                    tv_remark3.setVisibility(View.GONE);
                    break;
                case 2:
                    tv_remark1.setVisibility(View.VISIBLE);
                    tv_remark2.setVisibility(View.VISIBLE);
                    tv_remark3.setVisibility(View.GONE);
                    break;

                case 3:
                    tv_remark1.setVisibility(View.VISIBLE);
                    tv_remark2.setVisibility(View.VISIBLE);
                    tv_remark3.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }

            for (int i = 0; i < bodys.length; i++) {
                if (i == 0)
                    tv_remark1.setText(bodys[i]);
                if (i == 1)
                    tv_remark2.setText(bodys[i]);
                if (i == 2)
                    tv_remark3.setText(bodys[i]);
            }
            mImageLoader.displayImage(
                    message.getContent(MImgTxtLinkInfo.class).logo, iv_logo,
                    mOptions);
            contentLayout.setTag(R.id.tag_first, message);
            contentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    MMessage msg = (MMessage) v.getTag(R.id.tag_first);
                    MImgTxtLinkInfo info = msg
                            .getContent(MImgTxtLinkInfo.class);
                    String schema = info.schema;
                    Uri uri = Uri.parse(schema);
                    if (uri == null
                            || !schema.startsWith(Constants.CYTAVO_SCHEMA)) {
                        return;
                    }

                    String path = uri.getPath();
                    String action = path.substring(9);

                    Intent it = new Intent();
                    String parameters = schema.substring(schema.lastIndexOf("?") + 1,
                            schema.length());
                    String params[] = parameters.split("&");
                    HashMap<String, String> paramMap = new HashMap<String, String>();

                    for (String pair : params) {
                        String param[] = pair.split("=");
                        if (param.length >= 2) {
                            it.putExtra(param[0], param[1]);
                            paramMap.put(param[0], param[1]);
                        }
                    }

                    ViewRequestBean request = new ViewRequestBean();
                    request.fromUid = msg.fromUid;
                    request.objectId = info.objectId;
                    request.id = msg.id;

                    if (Constants.ACTION_JOBDEAIL.equals(action)) {
                        it.setClass(mContext, GoudaJobInfoUI.class);
                        mContext.startActivity(it);
                    } else if (Constants.ACTION_PROFILE.equals(action)) {
                        MobclickAgent.onEvent(mContext, "ProfileMesClick");
                        String uid = paramMap.get("uid");
                        if (!TextUtil.isEmpty(uid)) {
                            toProfileActivity(uid);
                        }
                    } else if (Constants.ACTION_RESUME.equals(action)) {
                        if (!CytavoApp.getCurrentUserId()
                                .equals(String.valueOf(msg.fromUid))) {
                            resumeView(request);
                        }

                        MobclickAgent.onEvent(mContext, "ProfileMesClick");
                        String uid = paramMap.get("uid");
                        if (!TextUtil.isEmpty(uid)) {
                            toWebResumeActivity(uid, info.code);
                        }
                    }
                }
            });
        }
    }

    /**
     * Incoming apply-back card with title, job name and salary. A tap acts only on the job detail
     * action, opening GoudaJobInfoUI with the schema's query pairs as extras, parsed as in
     * fillCenterLink. Any other action does nothing, and a long press opens the delete menu.
     */
    private void fill_apply_back1(int type, final MMessage message,
                                  View convertView, final int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        ImageView userHeaderImg = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_userhead);

        showTime(message, showTime);
        showAvatar(message, userHeaderImg);

        TextView tv_title = (TextView) ViewFinder.findView(convertView,
                R.id.tv_title);// 标题
        TextView tv_remark1 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark1);// 职位名称
        TextView tv_remark2 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark2);// 薪资
        View contentLayout = ViewFinder.findView(convertView, R.id.tv_chatcontent);

        // Clicks and long presses go to the rl_chat_left container.
        contentLayout = ViewFinder.findView(convertView, R.id.rl_chat_left);

        contentLayout.setOnLongClickListener(new MsgLongClick(type, message,
                position));

        MApplyBack1Info info = message.getContent(MApplyBack1Info.class);
        if (info != null) {
            tv_title.setText(info.title);
            tv_remark1.setText(info.jobName);
            tv_remark2.setText(info.salary);
            contentLayout.setTag(R.id.tag_first, message);
            contentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    MMessage msg = (MMessage) v.getTag(R.id.tag_first);
                    MApplyBack1Info info = msg
                            .getContent(MApplyBack1Info.class);
                    String schema = info.schema;
                    Uri uri = Uri.parse(schema);
                    if (uri == null
                            || !schema.startsWith(Constants.CYTAVO_SCHEMA)) {
                        return;
                    }

                    String path = uri.getPath();
                    String action = path.substring(9);

                    Intent it = new Intent();
                    String parameters = schema.substring(schema.lastIndexOf("?") + 1,
                            schema.length());
                    String params[] = parameters.split("&");
                    HashMap<String, String> paramMap = new HashMap<String, String>();

                    for (String pair : params) {
                        String param[] = pair.split("=");
                        if (param.length >= 2) {
                            it.putExtra(param[0], param[1]);
                            paramMap.put(param[0], param[1]);
                        }
                    }

                    ViewRequestBean request = new ViewRequestBean();
                    request.fromUid = msg.fromUid;
                    request.objectId = info.objectId;
                    request.id = msg.id;

                    if (Constants.ACTION_JOBDEAIL.equals(action)) {
                        it.setClass(mContext, GoudaJobInfoUI.class);
                        mContext.startActivity(it);
                    }
                }
            });
        }
    }

    /**
     * Incoming candidate card with name, a school or company line, a city, experience and degree
     * line, the peer's avatar, and ignore and interested buttons. Tapping the card goes through a
     * server check and opens an h5 page when the card has h5Url. Without it, the tap follows the
     * schema as in fillCenterLink.
     */
    private void fill_apply_back2(final int type, final MMessage message,
                                  View convertView, final int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        ImageView userHeaderImg = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_userhead);

        showTime(message, showTime);
        showAvatar(message, userHeaderImg);

        ImageView iv_logo = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_logo);// logo
        TextView tv_remark1 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark1);// 姓名
        TextView tv_remark2 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark2);// 学校 | 专业(工作和社会人) 公司 | 职位
        TextView tv_remark3 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark3);
        TextView chat_dialog_ignore = (TextView) ViewFinder.findView(convertView,
                R.id.chat_dialog_ignore);
        TextView chat_dialog_agree = (TextView) ViewFinder.findView(convertView,
                R.id.chat_dialog_agree);
        View line_middle = ViewFinder.findView(convertView, R.id.line_middle);

        View contentLayout = ViewFinder.findView(convertView, R.id.tv_chatcontent);

        MApplyBack2Info info = message.getContent(MApplyBack2Info.class);
        contentLayout = ViewFinder.findView(convertView, R.id.rl_chat_left);
        contentLayout.setOnLongClickListener(new MsgLongClick(type, message,
                position));
        if (info != null) {
            tv_remark1.setText(info.name);

            // The second line is "school | major" when both parts are set, otherwise whichever
            // part exists, otherwise empty.
            StringBuffer sb1 = new StringBuffer();
            if (!TextUtil.isEmpty(info.schoolOrCorpName)
                    && !TextUtil.isEmpty(info.majorOrPosition)) {
                sb1.append(info.schoolOrCorpName + " | " + info.majorOrPosition);
            } else if (!TextUtil.isEmpty(info.schoolOrCorpName)) {
                sb1.append(info.schoolOrCorpName);
            } else if (!TextUtil.isEmpty(info.majorOrPosition)) {
                sb1.append(info.majorOrPosition);
            }
            tv_remark2.setText(sb1.toString());

            List<String> strList = new ArrayList<String>();
            if (!TextUtil.isEmpty(info.city)) {
                strList.add(info.city);
            }
            // Experience is listed only when identity is non-zero. With identity 0 and both city
            // and degree set, the pieces are city and degree, handed with the " | " separator to
            // TextUtil.listStringToString.
            if (info.identity != 0) {
                if (!TextUtil.isEmpty(info.experience)) {
                    strList.add(info.experience);
                }
            }
            if (!TextUtil.isEmpty(info.degree)) {
                strList.add(info.degree);
            }

            String str = TextUtil.listStringToString(strList, " | ");
            tv_remark3.setText(str);

            // The logo is the peer's avatar from mToUserInfo, not a value carried by the card.
            mImageLoader.displayImage(mToUserInfo == null ? null : mToUserInfo
                    .getAvatar(), iv_logo, mOptions);
            contentLayout.setTag(R.id.tag_first, message);
            contentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    MMessage msg = (MMessage) v.getTag(R.id.tag_first);
                    MApplyBack2Info info = msg
                            .getContent(MApplyBack2Info.class);
                    if (!TextUtil.isEmpty(info.h5Url)) {

                        // Stored in the shared field because the resumeCheck response handler
                        // reads it later, after the server answers.
                        h5Url = info.h5Url;

                        ViewRequestBean request = new ViewRequestBean();
                        request.fromUid = msg.fromUid;
                        request.objectId = info.objectId;
                        request.id = msg.id;

                        resumeCheck(request);
                    } else {
                        String schema = info.schema;
                        Uri uri = Uri.parse(schema);
                        if (uri == null
                                || !schema.startsWith(Constants.CYTAVO_SCHEMA)) {
                            return;
                        }

                        String path = uri.getPath();
                        String action = path.substring(9);

                        Intent it = new Intent();
                        String parameters = schema.substring(schema.lastIndexOf("?") + 1,
                                schema.length());
                        String params[] = parameters.split("&");
                        HashMap<String, String> paramMap = new HashMap<String, String>();

                        for (String pair : params) {
                            String param[] = pair.split("=");
                            if (param.length >= 2) {
                                it.putExtra(param[0], param[1]);
                                paramMap.put(param[0], param[1]);
                            }
                        }

                        ViewRequestBean request = new ViewRequestBean();
                        request.fromUid = msg.fromUid;
                        request.objectId = info.objectId;
                        request.id = msg.id;

                        if (Constants.ACTION_JOBDEAIL.equals(action)) {
                            it.setClass(mContext, GoudaJobInfoUI.class);
                            mContext.startActivity(it);
                        } else if (Constants.ACTION_PROFILE.equals(action)) {
                            MobclickAgent.onEvent(mContext, "ProfileMesClick");
                            String uid = paramMap.get("uid");
                            if (!TextUtil.isEmpty(uid)) {
                                toProfileActivity(uid);
                            }
                        } else if (Constants.ACTION_RESUME.equals(action)) {
                            if (!CytavoApp.getCurrentUserId()
                                    .equals(String.valueOf(msg.fromUid))) {
                                resumeView(request);
                            }

                            MobclickAgent.onEvent(mContext, "ProfileMesClick");
                            String uid = paramMap.get("uid");
                            if (!TextUtil.isEmpty(uid)) {
                                toWebResumeActivity(uid, info.code);
                            }
                        }
                    }

                }
            });

            // Both buttons get listeners before the status switch so that decided states can then
            // remove the ignore button's listener. A recycled row whose card is still open gets
            // both listeners back.
            chat_dialog_ignore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {// 不感兴趣
                    MobclickAgent.onEvent(mContext, "ProfileMesIgnore");
                    if (mDialogClickListener != null) {
                        mDialogClickListener.onClickIgnore(message, position, v);
                    }
                }
            });

            chat_dialog_agree.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {// 感兴趣
                    MobclickAgent.onEvent(mContext, "ProfileMesInterest");
                    if (mDialogClickListener != null) {
                        mDialogClickListener.onClickAgree(message, position, v);
                    }
                }
            });
            // Status -1 and any unknown value show the two open buttons. Status 5 turns the ignore
            // button into a passive "already interested" label. Status 8 turns it into "already
            // ignored". Both decided states hide the agree button and the divider.
            switch (info.status) {
                case -1:
                    chat_dialog_ignore.setVisibility(View.VISIBLE);
                    chat_dialog_agree.setVisibility(View.VISIBLE);
                    line_middle.setVisibility(View.VISIBLE);
                    chat_dialog_ignore.setText("忽略");
                    chat_dialog_agree.setText("感兴趣");
                    break;
                case 5:
                    chat_dialog_ignore.setVisibility(View.VISIBLE);
                    chat_dialog_ignore.setText("已感兴趣");
                    chat_dialog_ignore.setOnClickListener(null);
                    chat_dialog_agree.setVisibility(View.GONE);
                    line_middle.setVisibility(View.GONE);
                    break;
                case 8:
                    chat_dialog_ignore.setVisibility(View.VISIBLE);
                    chat_dialog_ignore.setText("已忽略");
                    chat_dialog_ignore.setOnClickListener(null);
                    chat_dialog_agree.setVisibility(View.GONE);
                    line_middle.setVisibility(View.GONE);
                    break;

                default:
                    chat_dialog_ignore.setVisibility(View.VISIBLE);
                    chat_dialog_agree.setVisibility(View.VISIBLE);
                    line_middle.setVisibility(View.VISIBLE);
                    chat_dialog_ignore.setText("忽略");
                    chat_dialog_agree.setText("感兴趣");
                    break;
            }
        }
    }

    /**
     * Incoming interview invite showing date, contact, phone and address, with accept and ignore
     * buttons forwarded to mDialogClickListener. The content is read as MApplyBack1Info, the same
     * bean the apply-back1 card uses, which carries the interview fields.
     */
    private void fill_apply_back3(final int type, final MMessage message,
                                  View convertView, final int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        ImageView userHeaderImg = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_userhead);

        showTime(message, showTime);
        showAvatar(message, userHeaderImg);

        TextView tv_remark1 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark1);// 日期
        TextView tv_remark2 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark2);// 联系人
        TextView tv_remark3 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark3);// 电话
        TextView tv_remark4 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark4);// 地址
        TextView chat_dialog_ignore = (TextView) ViewFinder.findView(convertView,
                R.id.chat_dialog_ignore);// 不接受
        TextView chat_dialog_agree = (TextView) ViewFinder.findView(convertView,
                R.id.chat_dialog_agree);// 接受
        View line_middle = ViewFinder.findView(convertView, R.id.line_middle);
        View bottom_line = ViewFinder.findView(convertView, R.id.bottom_line);
        View chat_dialog_button_layout = ViewFinder.findView(convertView,
                R.id.chat_dialog_button_layout);

        View contentLayout = ViewFinder.findView(convertView, R.id.tv_chatcontent);

        contentLayout = ViewFinder.findView(convertView, R.id.rl_chat_left);
        contentLayout.setOnLongClickListener(new MsgLongClick(type, message,
                position));
        MApplyBack1Info info = message.getContent(MApplyBack1Info.class);
        if (info != null) {
            tv_remark1.setText(info.interviewDate);
            tv_remark2.setText(info.interviewContact);
            tv_remark3.setText(info.interviewTel);
            tv_remark4.setText(info.interviewAddress);

            // The card's objectId becomes the tag of both buttons, so a listener that receives the
            // tapped view can read it from there.
            String jid = info.objectId;
            chat_dialog_ignore.setTag(jid);
            chat_dialog_agree.setTag(jid);

            chat_dialog_ignore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "ProfileMesIgnore");
                    if (mDialogClickListener != null) {
                        mDialogClickListener.onClickIgnore(message, position, v);
                    }
                }
            });

            chat_dialog_agree.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "ProfileMesInterest");
                    if (mDialogClickListener != null) {
                        mDialogClickListener.onClickAgree(message, position, v);
                    }
                }
            });
            // Status 12 shows a passive "accepted" label and 13 a passive "ignored" label. Status
            // 0 hides the button bar and the bottom line entirely. Any other value shows the open
            // "ignore" and "accept" buttons and the divider.
            switch (info.status) {
                case 12:
                    bottom_line.setVisibility(View.VISIBLE);
                    chat_dialog_button_layout.setVisibility(View.VISIBLE);
                    chat_dialog_ignore.setVisibility(View.VISIBLE);
                    chat_dialog_ignore.setText("已接受");
                    chat_dialog_ignore.setOnClickListener(null);
                    chat_dialog_agree.setVisibility(View.GONE);
                    line_middle.setVisibility(View.GONE);
                    break;
                case 13:
                    bottom_line.setVisibility(View.VISIBLE);
                    chat_dialog_button_layout.setVisibility(View.VISIBLE);
                    chat_dialog_ignore.setVisibility(View.VISIBLE);
                    chat_dialog_ignore.setText("已忽略");
                    chat_dialog_ignore.setOnClickListener(null);
                    chat_dialog_agree.setVisibility(View.GONE);
                    line_middle.setVisibility(View.GONE);
                    break;
                case 0:
                    bottom_line.setVisibility(View.GONE);
                    chat_dialog_button_layout.setVisibility(View.GONE);
                    break;

                default:
                    bottom_line.setVisibility(View.VISIBLE);
                    chat_dialog_button_layout.setVisibility(View.VISIBLE);
                    chat_dialog_ignore.setVisibility(View.VISIBLE);
                    chat_dialog_agree.setVisibility(View.VISIBLE);
                    line_middle.setVisibility(View.VISIBLE);
                    chat_dialog_ignore.setText("忽略");
                    chat_dialog_agree.setText("接受");
                    break;
            }
        }
    }

    /**
     * Incoming interest card built like fill_apply_back2, with the same layout, text lines and
     * avatar logo. A tap only handles the profile action. The buttons use status 0 as open, 1 as
     * already interested and 3 as already ignored, and unknown values show as open.
     */
    private void fill_dashan_interst(final int type, final MMessage message,
                                     View convertView, final int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        ImageView userHeaderImg = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_userhead);

        showTime(message, showTime);
        showAvatar(message, userHeaderImg);

        ImageView iv_logo = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_logo);// logo
        TextView tv_remark1 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark1);// 姓名
        TextView tv_remark2 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark2);// 学校 | 专业(工作和社会人) 公司 | 职位
        TextView tv_remark3 = (TextView) ViewFinder.findView(convertView,
                R.id.tv_remark3);
        TextView chat_dialog_ignore = (TextView) ViewFinder.findView(convertView,
                R.id.chat_dialog_ignore);
        TextView chat_dialog_agree = (TextView) ViewFinder.findView(convertView,
                R.id.chat_dialog_agree);
        View line_middle = ViewFinder.findView(convertView, R.id.line_middle);

        View contentLayout = ViewFinder.findView(convertView, R.id.tv_chatcontent);

        MDashanInterestInfo info = message
                .getContent(MDashanInterestInfo.class);
        contentLayout = ViewFinder.findView(convertView, R.id.rl_chat_left);
        contentLayout.setOnLongClickListener(new MsgLongClick(type, message,
                position));
        if (info != null) {
            tv_remark1.setText(info.name);

            StringBuffer sb1 = new StringBuffer();
            if (!TextUtil.isEmpty(info.schoolOrCorpName)
                    && !TextUtil.isEmpty(info.majorOrPosition)) {
                sb1.append(info.schoolOrCorpName + " | " + info.majorOrPosition);
            } else if (!TextUtil.isEmpty(info.schoolOrCorpName)) {
                sb1.append(info.schoolOrCorpName);
            } else if (!TextUtil.isEmpty(info.majorOrPosition)) {
                sb1.append(info.majorOrPosition);
            }
            tv_remark2.setText(sb1.toString());

            List<String> strList = new ArrayList<String>();
            if (!TextUtil.isEmpty(info.city)) {
                strList.add(info.city);
            }
            if (info.identity != 0) {
                if (!TextUtil.isEmpty(info.experience)) {
                    strList.add(info.experience);
                }
            }
            if (!TextUtil.isEmpty(info.degree)) {
                strList.add(info.degree);
            }

            String str = TextUtil.listStringToString(strList, " | ");
            tv_remark3.setText(str);

            mImageLoader.displayImage(mToUserInfo == null ? null : mToUserInfo
                    .getAvatar(), iv_logo, mOptions);
            contentLayout.setTag(R.id.tag_first, message);
            contentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    MMessage msg = (MMessage) v.getTag(R.id.tag_first);
                    MDashanInterestInfo info = msg
                            .getContent(MDashanInterestInfo.class);
                    String schema = info.schema;
                    Uri uri = Uri.parse(schema);
                    if (uri == null
                            || !schema.startsWith(Constants.CYTAVO_SCHEMA)) {
                        return;
                    }

                    String path = uri.getPath();
                    String action = path.substring(9);

                    Intent it = new Intent();
                    String parameters = schema.substring(schema.lastIndexOf("?") + 1,
                            schema.length());
                    String params[] = parameters.split("&");
                    HashMap<String, String> paramMap = new HashMap<String, String>();

                    for (String pair : params) {
                        String param[] = pair.split("=");
                        if (param.length >= 2) {
                            it.putExtra(param[0], param[1]);
                            paramMap.put(param[0], param[1]);
                        }
                    }

                    ViewRequestBean request = new ViewRequestBean();
                    request.fromUid = msg.fromUid;
                    request.objectId = info.objectId;
                    request.id = msg.id;

                    if (Constants.ACTION_PROFILE.equals(action)) {
                        MobclickAgent.onEvent(mContext, "ProfileMesClick");
                        String uid = paramMap.get("uid");
                        if (!TextUtil.isEmpty(uid)) {
                            toProfileActivity(uid);
                        }
                    }
                }
            });

            chat_dialog_ignore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {// 忽略
                    MobclickAgent.onEvent(mContext, "ProfileMesIgnore");
                    if (mDialogClickListener != null) {
                        mDialogClickListener.onClickIgnore(message, position, v);
                    }
                }
            });

            chat_dialog_agree.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {// 感兴趣
                    MobclickAgent.onEvent(mContext, "ProfileMesInterest");
                    if (mDialogClickListener != null) {
                        mDialogClickListener.onClickAgree(message, position, v);
                    }
                }
            });
            switch (info.status) {
                case 0:
                    chat_dialog_ignore.setVisibility(View.VISIBLE);
                    chat_dialog_agree.setVisibility(View.VISIBLE);
                    line_middle.setVisibility(View.VISIBLE);
                    chat_dialog_ignore.setText("忽略");
                    chat_dialog_agree.setText("感兴趣");
                    break;
                case 1:
                    chat_dialog_ignore.setVisibility(View.VISIBLE);
                    chat_dialog_ignore.setText("已感兴趣");
                    chat_dialog_ignore.setOnClickListener(null);
                    chat_dialog_agree.setVisibility(View.GONE);
                    line_middle.setVisibility(View.GONE);
                    break;
                case 3:
                    chat_dialog_ignore.setVisibility(View.VISIBLE);
                    chat_dialog_ignore.setText("已忽略");
                    chat_dialog_ignore.setOnClickListener(null);
                    chat_dialog_agree.setVisibility(View.GONE);
                    line_middle.setVisibility(View.GONE);
                    break;

                default:
                    chat_dialog_ignore.setVisibility(View.VISIBLE);
                    chat_dialog_agree.setVisibility(View.VISIBLE);
                    line_middle.setVisibility(View.VISIBLE);
                    chat_dialog_ignore.setText("忽略");
                    chat_dialog_agree.setText("感兴趣");
                    break;
            }
        }
    }

    /**
     * Suggested opening lines. There is one clickable item per string in OpenersInfo.openers, and
     * each item posts an OpenersEvent carrying that string on the default EventBus.
     */
    private void fill_openers(int type, final MMessage message,
                              View convertView, final int position) {
        LinearLayout layout_openers = (LinearLayout) ViewFinder.findView(convertView,
                R.id.layout_openers);
        // Cleared on every bind because a recycled row still holds the previous message's items;
        // without this, the items would pile up.
        layout_openers.removeAllViews();
        OpenersInfo info = message.getContent(OpenersInfo.class);
        for (int i = 0; i < info.openers.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.opening_white_item,
                    (ViewGroup) null, false);

            TextView item_content = (TextView) view
                    .findViewById(R.id.item_content);
            item_content.setText(info.openers.get(i));
            // The opener text is kept as the item's tag and read back in the click handler.
            view.setTag(info.openers.get(i));
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    OpenersEvent event = new OpenersEvent();
                    event.content = v.getTag().toString();
                    EventBus.getDefault().post(event);
                }
            });

            layout_openers.addView(view);
        }
    }

    /**
     * Fixed, read-only set of six greeting GIFs for fill_openers_new. Each entry pairs a drawable
     * name with its caption, and a grid position indexes this list directly, so its order is the
     * order of the cells.
     */
    private final List<GifCellModel> OPENER_GIF_LIST = Collections
            .unmodifiableList(new ArrayList<GifCellModel>() {
                private static final long serialVersionUID = -4826047579192824704L;

                {
                    add(new GifCellModel("gif1_1", "Hi"));
                    add(new GifCellModel("gif1_9", "约吗"));
                    add(new GifCellModel("gif1_7", "卖萌"));
                    add(new GifCellModel("gif1_12", "小委屈"));
                    add(new GifCellModel("gif1_16", "撒花"));
                    add(new GifCellModel("gif1_13", "加油"));
                }
            });

    /**
     * Greeting GIF grid. A tap hands the chosen GifCellModel to the host's onGifClicked and logs
     * an analytics event named by the cell's one-based position. The context must be a
     * NewPrivateMessageChatUI, or the cast throws ClassCastException.
     */
    private void fill_openers_new(int type, final MMessage message,
                                  View convertView, final int position) {
        GridViewForListView grid = (GridViewForListView) convertView
                .findViewById(R.id.grid_gif);
        // A new GridAdapter is created on every bind, always over the same shared list.
        grid.setAdapter(new GridAdapter(OPENER_GIF_LIST));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                GifCellModel gifModel = OPENER_GIF_LIST.get(position);
                ((NewPrivateMessageChatUI) mContext).onGifClicked(gifModel);

                // The third cell, position 2, logs "Prologue_3".
                String eventName = "Prologue_" + (position + 1);
                MobclickAgent.onEvent(mContext, eventName);
            }
        });
    }

    /**
     * Adapter for the greeting grid. Each cell shows a still picture and a caption rather than the
     * animated GIF.
     */
    private class GridAdapter extends BaseAdapter {

        private List<GifCellModel> mList;

        public GridAdapter(List<GifCellModel> list) {
            mList = list;

        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewCache viewCache;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.gif_item, null);
                convertView.setBackgroundResource(R.drawable.opener_selector);
                viewCache = new ViewCache(convertView);
                // The ViewCache is stored as the cell's tag so that recycled cells skip the view
                // lookups.
                convertView.setTag(viewCache);
            } else {
                viewCache = (ViewCache) convertView.getTag();
            }

            String gId = mList.get(position).name;
            // The still picture is the drawable whose name has "gif" replaced by "png", so gif1_9
            // becomes png1_9. getIdentifier returns 0 when no such drawable exists, and the cell
            // then keeps its previous picture and caption.
            int resId = mContext
                    .getResources()
                    .getIdentifier(gId.replace("gif", "png"), "drawable",
                            mContext.getPackageName());

            if (resId != 0) {
                viewCache.image.setImageResource(resId);
                viewCache.desc.setText(mList.get(position).desc);
            }

            return convertView;
        }

    }

    /**
     * Holds the icon and caption views of one grid cell. They are looked up once, when the cell is
     * inflated.
     */
    static class ViewCache {
        public ImageView image;
        public TextView desc;

        public ViewCache(View baseView) {
            if (image == null) {
                image = (ImageView) baseView.findViewById(R.id.gif_icon);
            }
            if (desc == null) {
                desc = (TextView) baseView.findViewById(R.id.gif_desc);
            }
        }
    }

    /**
     * Asks for confirmation, then removes the item at the position captured at bind time,
     * refreshes the list and calls Mp3Player's stopRecord. The stored row is deleted by its
     * sqliteId and the peer's id, which is toUid for messages the current user sent and fromUid
     * otherwise. When the list becomes empty, a LoadMessagesEvent is posted on the default
     * EventBus.
     */
    protected void showDeleteDialog(int type, final MMessage message,
                                    final int position) {
        final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(
                mContext);
        dialog.setMessage(mContext.getString(R.string.dialog_delete_message));
        dialog.setSingleButton(R.string.ok_btn, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mData.remove(position);
                notifyDataSetChanged();

                Mp3Player.getInstance(mContext.getApplicationContext()).stopRecord();
                MMessageDao.getInstance().deleteById(
                        message.sqliteId,
                        (message.fromUid == mUserId) ? message.toUid
                                : message.fromUid);
                if (mData.isEmpty()) {
                    EventBus.getDefault().post(new LoadMessagesEvent());
                }

            }
        });

        dialog.show();
    }

    /**
     * Compares uid with the current user's id as strings. The user's own id opens
     * ProfilesActivity; any other id opens OtherPeopleActivity with the id in the other_user_id
     * extra.
     */
    private void toProfileActivity(String uid) {
        if (CytavoApp.getCurrentUserId().equals(String.valueOf(uid))) {
            Intent it = new Intent(mContext, ProfilesActivity.class);
            mContext.startActivity(it);
        } else {
            Intent intent = new Intent(mContext, OtherPeopleActivity.class);
            intent.putExtra("other_user_id", String.valueOf(uid));
            mContext.startActivity(intent);
        }
    }

    /**
     * The user's own resume opens the resume page with startActivityForResult and request code
     * 1000, which needs mContext to be an Activity. Another user's resume opens the page with uid
     * and checkCode appended as query parameters. Both paths turn the share button off.
     */
    private void toWebResumeActivity(String uid, String checkCode) {
        if (CytavoApp.getCurrentUserId().equals(String.valueOf(uid))) {
            Intent it = new Intent(mContext, WebViewActivity.class);
            it.putExtra("url", "http://m.jobboard.example/resume/index");
            it.putExtra("hasShareBtn", false);
            ((Activity) mContext).startActivityForResult(it, 1000);
        } else {
            Intent it = new Intent(mContext, WebViewActivity.class);
            it.putExtra("url", "http://m.jobboard.example/resume/index?uid=" + uid
                    + "&checkCode=" + checkCode);
            it.putExtra("hasShareBtn", false);
            mContext.startActivity(it);
        }

    }

    /**
     * Voice bubble with duration text and a width that grows with duration. Own clips show send
     * state, and incoming clips show an unread dot. A tap marks an incoming clip read, makes sure
     * the audio is available, and asks mOnRecordListener to play it.
     */
    private void fillSound(int type, final MMessage message, View convertView,
                           final int position) {
        View resend = null;
        View arrivedTimeLayout = null;
        final TextView duration = (TextView) ViewFinder.findView(convertView,
                R.id.text_duration);
        final ImageView play = (ImageView) ViewFinder.findView(convertView,
                R.id.image_play);
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        ImageView userheadImg = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_userhead);
        final View contentLayout = ViewFinder.findView(convertView,
                R.id.layout_content);
        final ProgressBar progress = (ProgressBar) ViewFinder.findView(convertView,
                R.id.progress);

        showTime(message, showTime);
        showAvatar(message, userheadImg);
        // Resend and arrival views exist only in the right-hand layout, so they are looked up only
        // for own clips.
        if (type == IMsgViewType.IMVT_TO_AUDIO) {
            resend = ViewFinder.findView(convertView, R.id.layout_resend);
            arrivedTimeLayout = ViewFinder.findView(convertView,
                    R.id.layout_arrived_time);
        }

        final int durationCount = message.getContent(MAudio.class).duration;
        duration.setText(getDuration(durationCount));

        if (type == IMsgViewType.IMVT_TO_AUDIO) {
            if (message.status == 2) {
                // Status 2 also shows the spinner; otherwise this mirrors fillFriendRight's
                // send-state handling, with the spinner hidden.
                progress.setVisibility(View.VISIBLE);
                resend.setVisibility(View.GONE);
                arrivedTimeLayout.setVisibility(View.GONE);
                contentLayout.setOnLongClickListener(null);
            } else if (message.status == 0) {
                progress.setVisibility(View.GONE);
                resend.setVisibility(View.GONE);
                contentLayout.setOnLongClickListener(new MsgLongClick(type,
                        message, position));
            } else if (message.status == 1) {
                progress.setVisibility(View.GONE);
                resend.setVisibility(View.VISIBLE);
                arrivedTimeLayout.setVisibility(View.GONE);
                resend.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (mOnResendListener != null) {
                            mOnResendListener.onResend(message, position);
                        }
                    }
                });

                contentLayout.setOnLongClickListener(new MsgLongClick(type,
                        message, position));
            }
        } else {
            ImageView chatNew = (ImageView) ViewFinder.findView(convertView,
                    R.id.chat_new);
            // The unread dot follows readStatus on every bind, so a recycled row never keeps
            // another clip's dot.
            if (message.readStatus == IMConstant.MESSAGE_READ_TYPE_NO) {
                chatNew.setVisibility(View.VISIBLE);
            } else {
                chatNew.setVisibility(View.GONE);
            }
            contentLayout.setOnLongClickListener(new MsgLongClick(type, message,
                    position));
        }

        // Clips shorter than one second keep the width the layout or recycled row already had. The
        // constructor's comment traces the width for a 10 second clip.
        if (durationCount >= 1) {
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            params.width = Math.min(RECORD_BG_MAX_WIDTH, RECORD_BG_MIN_WIDTH + RECORD_BG_STEP * durationCount);
            contentLayout.setLayoutParams(params);
        }

        contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (type == IMsgViewType.IMVT_COM_AUDIO) {
                    // Marks the clip read in memory and hides the dot at once. The database update
                    // runs on ExecutorsUtils' single thread, so the tap does not wait on storage.
                    if (message.readStatus != IMConstant.MESSAGE_READ_TYPE_YES) {
                        message.readStatus = IMConstant.MESSAGE_READ_TYPE_YES;
                        ViewFinder.findView(convertView, R.id.chat_new).setVisibility(
                                View.GONE);
                        ExecutorsUtils.executeSingleThread(new Runnable() {

                            @Override
                            public void run() {
                                MMessageDao.getInstance().update(
                                        message,
                                        (message.fromUid == mUserId) ? message.toUid
                                                : message.fromUid);
                            }
                        });
                    }
                }
                String soundUrl = message.getContent(MAudio.class).url;
                // A URL containing "http" counts as remote: the URL, the voice directory, the
                // message and the user id go to the application's executeDownloadRequest, and
                // playback is still requested. Otherwise the string is a local path, and a missing
                // file shows an error toast and returns before playback.
                if (soundUrl.contains("http")) {
                    CytavoApp mApplication = (CytavoApp) mContext.getApplicationContext();
                    mApplication.httpExecutor.executeDownloadRequest(
                            message.getContent(MAudio.class).url,
                            NewPrivateMessageChatUI.getVoiceDir(), message,
                            mUserId);

                } else {
                    File file = new File(soundUrl);
                    if (file == null || !file.exists()) {
                        ToastFactory.showToast(mContext, mContext
                                .getString(R.string.audio_delete_error));
                        return;
                    }
                }

                if (mOnRecordListener != null) {
                    mOnRecordListener.onPlayRecord(message, play);
                }
            }
        });
    }

    /**
     * Formats seconds. Up to 60 they print as seconds with a double-quote mark, so 45 gives 45"
     * and 60 gives 60". Above 60 they print as minutes with a single quote followed by seconds,
     * leaving out zero parts, so 61 gives 1'1" and 120 gives 2'. Zero prints as 0".
     */
    private String getDuration(int duration) {
        StringBuilder builder = new StringBuilder();
        if (duration <= 60) {
            builder.append(duration).append("\"");
        } else {
            int minutes = duration / 60;
            int seconds = duration % 60;
            if (minutes > 0) {
                builder.append(minutes).append("'");
            }
            if (seconds > 0) {
                builder.append(seconds).append("\"");
            }
        }
        return builder.toString();
    }

    /**
     * Text bubble. Own messages get fillFriendRight's send-state handling, and incoming ones get
     * only the long-press menu. The HTML text is rendered and its links are swapped for MyURLSpan
     * so they open inside the app. Empty text clears the view, so a recycled row never keeps old
     * text.
     */
    private void fillText(int type, MMessage message, View convertView,
                          int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        ImageView userHeaderImg = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_userhead);
        TextView tvContent = (TextView) ViewFinder.findView(convertView,
                R.id.tv_chatcontent);

        showTime(message, showTime);
        showAvatar(message, userHeaderImg);

        if (type == IMsgViewType.IMVT_TO_TEXT) {
            View resend = ViewFinder.findView(convertView, R.id.layout_resend);
            TextView arrivedTime = (TextView) ViewFinder.findView(convertView,
                    R.id.arrived_time);
            View arrivedTimeLayout = ViewFinder.findView(convertView,
                    R.id.layout_arrived_time);

            if (message.status == 2) {
                resend.setVisibility(View.GONE);
                arrivedTimeLayout.setVisibility(View.GONE);
                tvContent.setOnLongClickListener(null);
            } else if (message.status == 0) {
                resend.setVisibility(View.GONE);
                tvContent.setOnLongClickListener(new MsgLongClick(type,
                        message, position));
            } else if (message.status == 1) {
                resend.setVisibility(View.VISIBLE);
                arrivedTimeLayout.setVisibility(View.GONE);
                resend.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (mOnResendListener != null) {
                            mOnResendListener.onResend(message, position);
                        }
                    }
                });

                tvContent.setOnLongClickListener(new MsgLongClick(type, message,
                        position));
            }
        } else {
            tvContent.setOnLongClickListener(new MsgLongClick(type, message,
                    position));
        }

        String text = message.getContent(MText.class).text;
        if (!TextUtils.isEmpty(text)) {
            tvContent.setText(Html.fromHtml(text));

            // The links are rewritten only when the text the TextView now holds is Spannable.
            CharSequence url = tvContent.getText();
            if (url instanceof Spannable) {
                tvContent.setText(getClickableHtml(url));
                tvContent.setMovementMethod(ClickSpanMovementMethod.getInstance());// 点击超链接生效必须写此句代码
            }
        } else {
            tvContent.setText("");
        }
    }

    /**
     * GIF bubble. A GIF whose name matches a bundled drawable is shown from resources. Any other
     * GIF is fetched from gif.value into a local file and decoded from that path with GifDrawable.
     * In that download case, status 2 starts a download and becomes 3, and 3 shows a spinner and
     * placeholder with clicks off. Status 1 shows the crack image with tap-to-retry, and 0 shows
     * the finished GIF.
     */
    private void fillGif(int type, final MMessage message, View convertView,
                         final int position) {

        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        ImageView userHeaderImg = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_userhead);
        final GifImageView chatGif = (GifImageView) ViewFinder.findView(convertView,
                R.id.item_gif);
        final View contentLayout = ViewFinder.findView(convertView,
                R.id.layout_content);
        final ProgressBar progress = (ProgressBar) ViewFinder.findView(convertView,
                R.id.progress);

        showTime(message, showTime);
        showAvatar(message, userHeaderImg);
        // Tagging the row with its message lets download callbacks check whether the row still
        // shows this message before they touch its views.
        convertView.setTag(R.id.tag_first, message);
        chatGif.setVisibility(View.VISIBLE);
        final MGif gif = message.getContent(MGif.class);

        int resId = 0;
        // getIdentifier returns 0 when no drawable of that name exists, which sends the GIF down
        // the download path.
        if (!TextUtils.isEmpty(gif.name)) {
            resId = mContext.getResources().getIdentifier(gif.name, "drawable",
                    mContext.getPackageName());
        }

        if (type == IMsgViewType.IMVT_COM_GIF) {
            // An incoming GIF still at status 2 that exists as a bundled drawable needs no
            // download. It is set to 0, its content is serialized again and saved, and then the
            // resource is shown.
            if (message.status == 2) {
                if (resId != 0) {
                    message.status = 0;
                    MGif gif1 = message.getContent(MGif.class);
                    message.content = gif1.toJsonObject();
                    message.newContent();
                    MMessageDao.getInstance()
                            .update(
                                    message,
                                    (message.fromUid == mUserId) ? message.toUid
                                            : message.fromUid);
                    chatGif.setImageResource(resId);

                    contentLayout
                            .setOnLongClickListener(new MsgLongClick(type,
                                    message, position));
                } else {
                    message.status = 3;
                    downloadGif(convertView, message, gif.value);
                    contentLayout.setOnLongClickListener(null);
                }
            } else if (message.status == 1) {
                onDownloadGifFail(convertView, message, gif.value);

                contentLayout.setOnLongClickListener(new MsgLongClick(
                        type, message, position));
            } else if (message.status == 3) {
                progress.setVisibility(View.VISIBLE);

                chatGif.setImageResource(R.drawable.chat_picture_default);
                contentLayout.setOnClickListener(null);
                contentLayout.setOnLongClickListener(null);
            } else if (message.status == 0) {
                progress.setVisibility(View.GONE);
                contentLayout
                        .setOnLongClickListener(new MsgLongClick(type,
                                message, position));
                if (resId != 0) {
                    chatGif.setImageResource(resId);
                } else {
                    String path = gif.value;

                    GifDrawable d = null;
                    try {
                        // A failed decode only prints the error and leaves d null, so the view
                        // shows no image rather than a broken one.
                        d = new GifDrawable(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    chatGif.setImageDrawable(d);
                }
            }

        } else {
            View resend = ViewFinder.findView(convertView, R.id.layout_resend);
            TextView arrivedTime = (TextView) ViewFinder.findView(convertView,
                    R.id.arrived_time);
            View arrivedTimeLayout = ViewFinder.findView(convertView,
                    R.id.layout_arrived_time);

            // Own GIFs with a bundled drawable and fromLocal 0 are marked as sent (status 0) and
            // saved on every bind. Other own GIFs with a drawable use fillFriendRight's send-state
            // handling, with a spinner for status 2.
            if (resId != 0) {
                chatGif.setImageResource(resId);

                if (gif.fromLocal == 0) {
                    progress.setVisibility(View.GONE);
                    resend.setVisibility(View.GONE);
                    message.status = 0;
                    message.content = message.getContent(MGif.class)
                            .toJsonObject();
                    message.newContent();
                    MMessageDao.getInstance()
                            .update(
                                    message,
                                    (message.fromUid == mUserId) ? message.toUid
                                            : message.fromUid);
                    contentLayout
                            .setOnLongClickListener(new MsgLongClick(type,
                                    message, position));
                } else {
                    if (message.status == 2) {
                        progress.setVisibility(View.VISIBLE);
                        resend.setVisibility(View.GONE);
                        arrivedTimeLayout.setVisibility(View.GONE);
                        contentLayout.setOnLongClickListener(null);
                    } else if (message.status == 0) {
                        progress.setVisibility(View.GONE);
                        resend.setVisibility(View.GONE);
                        contentLayout.setOnLongClickListener(new MsgLongClick(
                                type, message, position));
                    } else if (message.status == 1) {
                        progress.setVisibility(View.GONE);
                        resend.setVisibility(View.VISIBLE);
                        arrivedTimeLayout.setVisibility(View.GONE);
                        resend.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                if (mOnResendListener != null) {
                                    mOnResendListener.onResend(message,
                                            position);
                                }
                            }
                        });

                        contentLayout
                                .setOnLongClickListener(new MsgLongClick(type,
                                        message, position));
                    }
                }
            } else {
                // Own GIFs without a bundled drawable go through the same download states as
                // incoming ones.
                if (message.status == 2) {
                    message.status = 3;
                    downloadGif(convertView, message, gif.value);
                    contentLayout.setOnLongClickListener(null);
                } else if (message.status == 1) {
                    onDownloadGifFail(convertView, message, gif.value);

                    contentLayout.setOnLongClickListener(new MsgLongClick(
                            type, message, position));
                } else if (message.status == 3) {
                    progress.setVisibility(View.VISIBLE);

                    chatGif.setImageResource(R.drawable.chat_picture_default);
                    contentLayout.setOnClickListener(null);
                    contentLayout.setOnLongClickListener(null);
                } else if (message.status == 0) {
                    progress.setVisibility(View.GONE);
                    contentLayout
                            .setOnLongClickListener(new MsgLongClick(type,
                                    message, position));
                    if (resId != 0) {
                        chatGif.setImageResource(resId);
                    } else {
                        String path = gif.value;

                        GifDrawable d = null;
                        try {
                            d = new GifDrawable(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        chatGif.setImageDrawable(d);

                        contentLayout
                                .setOnLongClickListener(new MsgLongClick(
                                        type, message, position));
                    }
                }
            }
        }
    }

    /**
     * Star appraisal message in a text bubble. Its HTML desc is shown with the links replaced by
     * AppraiseURLSpan, which opens the appraisal only on incoming messages. When the content or
     * desc is empty, the bubble keeps its previous text.
     */
    private void fillTextAppraise(int type, MMessage message, View convertView,
                                  int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        ImageView userHeaderImg = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_userhead);
        TextView tvContent = (TextView) ViewFinder.findView(convertView,
                R.id.tv_chatcontent);

        showTime(message, showTime);
        showAvatar(message, userHeaderImg);

        tvContent.setOnLongClickListener(new MsgLongClick(type, message,
                position));

        MAppraiseText bean = message.getContent(MAppraiseText.class);
        if (bean != null && !TextUtils.isEmpty(bean.desc)) {
            tvContent.setText(Html.fromHtml(bean.desc));

            CharSequence url = tvContent.getText();
            if (url instanceof Spannable) {
                tvContent
                        .setText(getClickableHtmlAppraise(type, url, bean));
                tvContent.setMovementMethod(ClickSpanMovementMethod.getInstance());// 点击超链接生效必须写此句代码
            }
        }
    }

    /**
     * Advantage appraisal message. desc followed by url is rendered as one HTML string, and its
     * links become AdvantageAppraiseURLSpan, which acts only on incoming messages.
     */
    private void fillTextAdvantageAppraise(int type, MMessage message,
                                           View convertView, int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        ImageView userHeaderImg = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_userhead);
        TextView tvContent = (TextView) ViewFinder.findView(convertView,
                R.id.tv_chatcontent);

        showTime(message, showTime);
        showAvatar(message, userHeaderImg);

        tvContent.setOnLongClickListener(new MsgLongClick(type, message,
                position));

        MAdavantageAppraiseText bean = message.getContent(MAdavantageAppraiseText.class);
        if (bean != null) {
            String content = bean.desc + bean.url;
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(Html.fromHtml(content));

                CharSequence url = tvContent.getText();
                if (url instanceof Spannable) {
                    tvContent.setText(getClickableHtmlAppraise(type, url, bean));
                    tvContent.setMovementMethod(ClickSpanMovementMethod.getInstance());// 点击超链接生效必须写此句代码
                }
            }
        }
    }

    /**
     * Image bubble. A tinyUrl without "http" is a local file: it is shown as the bitmap
     * ImageUtils.zoomImgDown returns, the bubble is sized to match, and a tap opens the preview. A
     * remote tinyUrl goes through the download states: 2 starts downloadImage and becomes 3, 3
     * shows the placeholder with clicks off, and 1 shows the crack image that retries on tap.
     */
    private void fillImage(int type, final MMessage message, View convertView,
                           final int position) {
        TextView showTime = (TextView) ViewFinder.findView(convertView,
                R.id.text_show_time);
        ImageView userHeaderImg = (ImageView) ViewFinder.findView(convertView,
                R.id.iv_userhead);
        final ImageView chatImage = (ImageView) ViewFinder.findView(convertView,
                R.id.chat_image);
        final View contentLayout = ViewFinder.findView(convertView,
                R.id.layout_content);
        final ImageView bubbleImage = (ImageView) ViewFinder.findView(convertView,
                R.id.bubble_image);
        final ProgressBar progress = (ProgressBar) ViewFinder.findView(convertView,
                R.id.progress);

        showTime(message, showTime);
        showAvatar(message, userHeaderImg);
        convertView.setTag(R.id.tag_first, message);

        final MImage image = message.getContent(MImage.class);
        if (type == IMsgViewType.IMVT_TO_IMAGE) {
            View resend = ViewFinder.findView(convertView, R.id.layout_resend);
            TextView arrivedTime = (TextView) ViewFinder.findView(convertView,
                    R.id.arrived_time);
            View arrivedTimeLayout = ViewFinder.findView(convertView,
                    R.id.layout_arrived_time);

            // Own images with a local path also get fillFriendRight's send-state handling, with a
            // spinner for status 2.
            if (!image.tinyUrl.contains("http")) {
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
                newOpts.inJustDecodeBounds = true;
                try {
                    BitmapFactory.decodeFile(image.tinyUrl, newOpts);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int outWidth = newOpts.outWidth;
                int outHeight = newOpts.outHeight;
                Bitmap bitmap = ImageUtils.zoomImgDown(image.tinyUrl, null,
                        256, 256, 100);
                chatImage.setImageBitmap(bitmap);

                // chatImage's LayoutParams object is resized to the bitmap and then also set on
                // bubbleImage, so both views share one params instance and the same size. A null
                // or empty bitmap leaves those params unchanged.
                ViewGroup.LayoutParams params = chatImage.getLayoutParams();
                if (bitmap != null && bitmap.getHeight() > 0
                        && bitmap.getWidth() > 0) {
                    params.height = bitmap.getHeight();
                    params.width = bitmap.getWidth();
                }
                bubbleImage.setLayoutParams(params);

                if (message.status == 2) {
                    progress.setVisibility(View.VISIBLE);
                    resend.setVisibility(View.GONE);
                    arrivedTimeLayout.setVisibility(View.GONE);
                    contentLayout.setOnLongClickListener(null);
                } else if (message.status == 0) {
                    progress.setVisibility(View.GONE);
                    resend.setVisibility(View.GONE);
                    contentLayout.setOnLongClickListener(new MsgLongClick(type,
                            message, position));
                } else if (message.status == 1) {
                    progress.setVisibility(View.GONE);
                    resend.setVisibility(View.VISIBLE);
                    arrivedTimeLayout.setVisibility(View.GONE);
                    resend.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (mOnResendListener != null) {
                                mOnResendListener.onResend(message, position);
                            }
                        }
                    });

                    contentLayout.setOnLongClickListener(new MsgLongClick(type,
                            message, position));
                }

                contentLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        preview(message);
                    }
                });
            } else {
                // Own images with a remote tinyUrl follow the download states described above.
                if (message.status == 2) {
                    message.status = 3;
                    downloadImage(convertView, message, image.tinyUrl);
                    contentLayout.setOnLongClickListener(null);
                } else if (message.status == 1) {
                    onDownloadImageFail(convertView, message, image.tinyUrl);

                    contentLayout.setOnLongClickListener(new MsgLongClick(type,
                            message, position));
                } else if (message.status == 3) {
                    progress.setVisibility(View.VISIBLE);

                    chatImage.setImageResource(R.drawable.chat_picture_default);
                    ViewGroup.LayoutParams params = chatImage
                            .getLayoutParams();
                    bubbleImage.setLayoutParams(params);
                    contentLayout.setOnClickListener(null);
                    contentLayout.setOnLongClickListener(null);
                }
            }
        } else {

            if (!image.tinyUrl.contains("http")) {

                // Incoming images with a local path are always treated as finished: no spinner, a
                // tap opens the preview, and a long press opens the delete menu. Decode errors
                // here are also saved through CrashUtil.
                progress.setVisibility(View.GONE);
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
                newOpts.inJustDecodeBounds = true;
                try {
                    BitmapFactory.decodeFile(image.tinyUrl, newOpts);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashUtil.saveCrashInfoToFile(e);
                }
                int outWidth = newOpts.outWidth;
                int outHeight = newOpts.outHeight;
                Bitmap bitmap = ImageUtils.zoomImgDown(image.tinyUrl, null,
                        256, 256, 100);
                chatImage.setImageBitmap(bitmap);

                ViewGroup.LayoutParams params = chatImage.getLayoutParams();
                if (bitmap != null && bitmap.getHeight() > 0
                        && bitmap.getWidth() > 0) {
                    params.height = bitmap.getHeight();
                    params.width = bitmap.getWidth();
                }
                bubbleImage.setLayoutParams(params);

                contentLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        preview(message);
                    }
                });
                contentLayout.setOnLongClickListener(new MsgLongClick(type,
                        message, position));
            } else {
                if (message.status == 2) {
                    message.status = 3;
                    downloadImage(convertView, message, image.tinyUrl);
                    contentLayout.setOnLongClickListener(null);
                } else if (message.status == 1) {
                    onDownloadImageFail(convertView, message, image.tinyUrl);

                    contentLayout.setOnLongClickListener(new MsgLongClick(type,
                            message, position));
                } else if (message.status == 3) {
                    progress.setVisibility(View.VISIBLE);

                    chatImage.setImageResource(R.drawable.chat_picture_default);
                    ViewGroup.LayoutParams params = chatImage
                            .getLayoutParams();
                    bubbleImage.setLayoutParams(params);
                    contentLayout.setOnClickListener(null);
                    contentLayout.setOnLongClickListener(null);
                }
            }
        }
    }

    /**
     * Shows the formatted creation time only on messages flagged MESSAGE_SHOW_TIME_YES. All others
     * hide the time row, so a recycled row never keeps an old time.
     */
    private void showTime(MMessage message, TextView showTime) {
        if (message.showTime == IMConstant.MESSAGE_SHOW_TIME_YES) {
            showTime.setVisibility(View.VISIBLE);
            showTime.setText(TimeTools.getDateString(message.createDate));
        } else {
            showTime.setVisibility(View.GONE);
        }
    }

    /**
     * Own messages use the avatar from Utility.userinfor, and others use the peer profile. A null
     * URL shows head_default through mOptions. Tapping any avatar opens the sender's profile
     * through toProfileActivity.
     */
    private void showAvatar(final MMessage message, ImageView avatar) {
        if (message.fromUid == mUserId) {
            String url = null;
            if (Utility.userinfor != null) {
                url = Utility.userinfor.getAvatar();
            }
            mImageLoader.displayImage(url, avatar, mOptions);
        } else {
            mImageLoader.displayImage(mToUserInfo == null ? null : mToUserInfo
                    .getAvatar(), avatar, mOptions);
        }
        avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toProfileActivity(String.valueOf(message.fromUid));
            }
        });
    }

    /**
     * Shows the crack image with the spinner hidden and gives the bubble the image view's size. A
     * tap then retries downloadImage with the same thumbnail URL.
     */
    private void onDownloadImageFail(final View convertView,
                                     final MMessage message, final String thumb) {
        final ImageView chatImage = (ImageView) ViewFinder.findView(convertView,
                R.id.chat_image);
        final View contentLayout = ViewFinder.findView(convertView,
                R.id.layout_content);
        final ImageView bubbleImage = (ImageView) ViewFinder.findView(convertView,
                R.id.bubble_image);
        final ProgressBar progress = (ProgressBar) ViewFinder.findView(convertView,
                R.id.progress);

        progress.setVisibility(View.GONE);
        chatImage.setImageResource(R.drawable.chat_crack_left);
        ViewGroup.LayoutParams params = chatImage
                .getLayoutParams();
        bubbleImage.setLayoutParams(params);
        contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                downloadImage(convertView, message, thumb);
            }
        });
    }

    /**
     * GIF version of the failure view: crack image, no spinner, and a tap that retries downloadGif
     * with the same URL.
     */
    private void onDownloadGifFail(final View convertView,
                                   final MMessage message, final String thumb) {
        final GifImageView chatGif = (GifImageView) ViewFinder.findView(convertView,
                R.id.item_gif);
        final View contentLayout = ViewFinder.findView(convertView,
                R.id.layout_content);
        final ProgressBar progress = (ProgressBar) ViewFinder.findView(convertView,
                R.id.progress);
        progress.setVisibility(View.GONE);
        chatGif.setImageResource(R.drawable.chat_crack_left);
        contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                downloadGif(convertView, message, thumb);
            }
        });
    }

    /**
     * Downloads a remote GIF into the GIF directory, naming the file by the message's creation
     * time, so a createDate of 1500 gives the directory string plus 1500.gif. On failure the
     * message becomes status 1; on success it becomes 0 with gif.value pointing at the file, and
     * both outcomes are saved. If the directory cannot be made, the download counts as an
     * immediate failure.
     */
    private void downloadGif(final View convertView, final MMessage message,
                             final String url) {
        final GifImageView chatGif = (GifImageView) ViewFinder.findView(convertView,
                R.id.item_gif);
        final View contentLayout = ViewFinder.findView(convertView,
                R.id.layout_content);
        final ProgressBar progress = (ProgressBar) ViewFinder.findView(convertView,
                R.id.progress);
        progress.setVisibility(View.VISIBLE);
        chatGif.setVisibility(View.GONE);
        contentLayout.setOnClickListener(null);

        if (FileTools.checkAndMakeDir(NewPrivateMessageChatUI.getGifDir())) {
            // 以消息创建时间作为文件名
            String gifPath = NewPrivateMessageChatUI.getGifDir()
                    + message.createDate + ".gif";
            mHttpExecutor.executeDownloadRequest(url, gifPath,
                    new FileDownloadListener() {

                        @Override
                        public void onDownLoadFailed() {
                            message.status = 1;
                            MMessageDao.getInstance().updateStatus(
                                    message.sqliteId,
                                    1,
                                    (message.fromUid == mUserId) ? message.toUid
                                            : message.fromUid);

                            // The row may have been recycled for another message while the
                            // download ran; this tag check keeps the failure view off rows that
                            // now show something else.
                            if (convertView.getTag(R.id.tag_first) == message) {
                                chatGif.setVisibility(View.VISIBLE);
                                onDownloadGifFail(convertView, message, url);
                            }
                        }

                        @Override
                        public void onDownLoadComplete(File file) {
                            if (convertView.getTag(R.id.tag_first) == message) {
                                chatGif.setVisibility(View.VISIBLE);
                            }

                            MGif gif = message.getContent(MGif.class);
                            gif.value = gifPath;
                            message.content = gif.toJsonObject();
                            message.newContent();

                            message.status = 0;
                            MMessageDao.getInstance().update(
                                    message,
                                    (message.fromUid == mUserId) ? message.toUid
                                            : message.fromUid);
                            // notifyDataSetChanged rebinds all rows, so the visible row for this
                            // message picks up status 0 and decodes the saved file.
                            notifyDataSetChanged();
                        }
                    });
        } else {
            chatGif.setVisibility(View.VISIBLE);
            message.status = 1;
            MMessageDao.getInstance().updateStatus(message.sqliteId,
                    1,
                    (message.fromUid == mUserId) ? message.toUid
                            : message.fromUid);

            onDownloadGifFail(convertView, message, url);
        }
    }

    /**
     * Fetches the thumbnail with ImageLoader. Meanwhile it shows the placeholder and spinner and
     * turns off clicks on the bubble, so repeated taps cannot start more downloads.
     */
    private void downloadImage(final View convertView,
                               final MMessage message, final String thumb) {
        final ImageView chatImage = (ImageView) ViewFinder.findView(convertView,
                R.id.chat_image);
        final View contentLayout = ViewFinder.findView(convertView,
                R.id.layout_content);
        final ImageView bubbleImage = (ImageView) ViewFinder.findView(convertView,
                R.id.bubble_image);
        final ProgressBar progress = (ProgressBar) ViewFinder.findView(convertView,
                R.id.progress);

        progress.setVisibility(View.VISIBLE);
        chatImage.setImageResource(R.drawable.chat_picture_default);
        ViewGroup.LayoutParams params = chatImage.getLayoutParams();
        bubbleImage.setLayoutParams(params);
        contentLayout.setOnClickListener(null);

        // 下载小图
        ImageLoader.getInstance().loadImage(thumb,
                new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        // This local thumb shadows the parameter: it is the file path the bitmap
                        // is saved to, built from the creation time with a _thumb.jpg suffix.
                        // Because tinyUrl is replaced with this path, later binds take the
                        // local-file branch of fillImage.
                        String thumb = NewPrivateMessageChatUI.getImageDir()
                                + message.createDate + "_thumb.jpg";
                        ImageUtils.saveBitmapToFile(loadedImage, thumb);

                        MImage image = message.getContent(MImage.class);
                        image.tinyUrl = thumb;
                        message.content = image.toJsonObject();
                        message.newContent();

                        message.status = 0;
                        MMessageDao.getInstance().update(
                                message,
                                (message.fromUid == mUserId) ? message.toUid
                                        : message.fromUid);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // Failure is saved as status 1 and is drawn only if the row still shows
                        // this message.
                        message.status = 1;
                        MMessageDao.getInstance().updateStatus(
                                message.sqliteId,
                                1,
                                (message.fromUid == mUserId) ? message.toUid
                                        : message.fromUid);

                        if (convertView.getTag(R.id.tag_first) == message) {
                            onDownloadImageFail(convertView, message, thumb);
                        }
                    }

                });

    }

    /**
     * Opens ImagePreviewActivity with the whole message list and the tapped message, then plays
     * the open animation. mData is cast to Serializable, so the list must be of a serializable
     * kind such as ArrayList, and mContext must be an Activity.
     */
    private void preview(MMessage message) {
        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
        intent.putExtra("messages", (Serializable) mData);
        intent.putExtra("cur_message", message);
        mContext.startActivity(intent);
        DisplayUtil.setActivityOpenAnim((Activity) mContext);
    }

    /**
     * Copy and delete menu for text. Index 0 copies the MText text to the clipboard and shows a
     * toast; index 1 asks to delete. The indices follow the order of itemStrings built in
     * MsgLongClick.
     */
    private void showOpration4TextDialog(String[] itemStrings, int type,
                                         final MMessage message, final int position) {
        CustomListAlertDialog.Builder builder = new CustomListAlertDialog.Builder(
                mContext);
        builder.setTitle(mContext.getResources().getString(
                R.string.user_info_choice));
        builder.setItems(itemStrings, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:// 复制消息
                        ClipboardManager cm = (ClipboardManager) mContext
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(message.getContent(MText.class).text);
                        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 1:// 删除
                        showDeleteDialog(type, message, position);
                        break;
                }
            }
        });

        builder.create().show();
    }

    /**
     * Menu with a single delete item at index 0, used for every non-text type that allows
     * deletion.
     */
    private void showOprationDialog(String[] itemStrings, int type,
                                    final MMessage message, final int position) {
        CustomListAlertDialog.Builder builder = new CustomListAlertDialog.Builder(
                mContext);
        builder.setTitle(mContext.getResources().getString(
                R.string.user_info_choice));
        builder.setItems(itemStrings, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        showDeleteDialog(type, message, position);
                        break;
                }
            }
        });

        builder.create().show();
    }

    /**
     * Replaces the peer profile and rebinds, so avatars, card logos and contact details pick up
     * the new profile.
     */
    public void setToUserInfo(MProfile toUserInfo) {
        mToUserInfo = toUserInfo;
        notifyDataSetChanged();
    }

    /**
     * Playback callbacks for voice messages, set through setOnRecordListener.
     */
    public interface OnRecordListener {

        /**
         * Called on each tap of a voice bubble, with that row's play icon view.
         */
        void onPlayRecord(MMessage message, ImageView play);

        void onDownloadRecord(MMessage message);
    }

    /**
     * Called when the resend button of a failed own message is tapped, with the message and its
     * bind-time position.
     */
    public interface OnResendListener {

        public void onResend(MMessage message, int position);
    }

    public void setOnResendListener(OnResendListener l) {
        mOnResendListener = l;
    }

    /**
     * Receives the two choice buttons of friend, phone exchange, apply-back and interest cards.
     * The view passed in is the tapped button, which on interview invite cards carries the
     * objectId as its tag.
     */
    public interface OnDialogClickListener {

        public void onClickIgnore(MMessage message, int position, View view);

        public void onClickAgree(MMessage message, int position, View view);
    }

    public void setOnDialogClickListener(OnDialogClickListener l) {
        mDialogClickListener = l;
    }

    /**
     * Row view types returned by getItemViewType. They run from 0 to 29 without gaps and must stay
     * below getViewTypeCount. COM_ types are incoming rows on the left, TO_ types are own rows on
     * the right, and TYPE_ rows do not depend on direction; IMVT_TO_INTERVIEW_INVITE is also used
     * for both directions.
     */
    public interface IMsgViewType {

        public static final int IMVT_COM_TEXT = 0;// 文本消息
        public static final int IMVT_TO_TEXT = 1;// 文本消息

        public static final int IMVT_COM_IMAGE = 2;// 图片消息
        public static final int IMVT_TO_IMAGE = 3;// 图片消息

        public static final int IMVT_COM_AUDIO = 4;// 语音消息
        public static final int IMVT_TO_AUDIO = 5;// 语音消息
        public static final int IMVT_COM_IAMGE_TEXT = 6;// 图文链接
        public static final int IMVT_TO_IAMGE_TEXT = 7;// 图文链接
        public static final int IMVT_TYPE_TIPS = 8;// 提示

        public static final int IMVT_TO_PHONE_EXCHANGE = 9;// 电话交换(自己)
        public static final int IMVT_COM_PHONE_EXCHANGE = 10;// 电话交换(别人)
        public static final int IMVT_TYPE_PHONE_TEXT = 11;// 电话文本（收到）
        public static final int IMVT_TO_FRIEND_ADD = 12;// 添加好友请求(自己)
        public static final int IMVT_COM_FRIEND_ADD = 13;// 添加好友请求(别人)

        public static final int IMVT_TYPE_TIPS_SHIELD = 14;// 提示(屏蔽)
        public static final int IMVT_TYPE_TYPE_CENTER_LINK = 15;// 中间链接
        public static final int IMVT_TYPE_TYPE_OPENERS = 16;// 推荐话题
        public static final int IMVT_TYPE_CHANCE_TALK = 17;// 机会话对（收到）

        public static final int IMVT_COM_CHANCE_APPRAISE = 18;// 星星评价（别人）
        public static final int IMVT_TO_CHANCE_APPRAISE = 19;// 星星评价（自己）
        public static final int IMVT_COM_CHANCE_ADVANTAGE_APPRAISE = 20;// 别人发起优势评价
        public static final int IMVT_TO_CHANCE_ADVANTAGE_APPRAISE = 21;// 自己发起优势评价
        public static final int IMVT_COM_GIF = 22;// Gif消息（别人）
        public static final int IMVT_TO_GIF = 23;// Gif消息（自己）
        public static final int IMVT_TYPE_TYPE_OPENERS_NEW = 24;// 开聊Gif打招呼
        public static final int IMVT_COM_APPLY_BACK1 = 25;
        public static final int IMVT_COM_APPLY_BACK2 = 26;// 你感不感兴趣
        public static final int IMVT_COM_APPLY_BACK3 = 27;// 面试邀约
        public static final int IMVT_COM_DASHAN_INTEREST = 28;
        public static final int IMVT_TO_INTERVIEW_INVITE = 29;// 面试邀约

    }

    /**
     * Long-press handler carrying the row's view type, message and position. It hides the
     * keyboard, then offers copy and delete for plain text, delete only for the listed types, and
     * nothing for others. It always returns true, so the long press is consumed even when no menu
     * appears.
     */
    private class MsgLongClick implements View.OnLongClickListener {

        int type;
        MMessage message;
        int position;

        public MsgLongClick(int type, MMessage message, int position) {
            this.type = type;
            this.message = message;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            hideInputMethod(view);
            switch (type) {
                case IMsgViewType.IMVT_COM_TEXT:
                case IMsgViewType.IMVT_TO_TEXT:

                    // This order sets the indices that showOpration4TextDialog handles: copy
                    // first, delete second.
                    String[] itemStrings = {
                            mContext.getString(R.string.copy),
                            mContext.getString(R.string.delete)};
                    showOpration4TextDialog(itemStrings, type, message, position);
                    break;
                case IMsgViewType.IMVT_TO_IMAGE:
                case IMsgViewType.IMVT_TO_AUDIO:
                case IMsgViewType.IMVT_TO_IAMGE_TEXT:
                case IMsgViewType.IMVT_COM_IMAGE:
                case IMsgViewType.IMVT_COM_AUDIO:
                case IMsgViewType.IMVT_COM_IAMGE_TEXT:
                case IMsgViewType.IMVT_TO_PHONE_EXCHANGE:
                case IMsgViewType.IMVT_COM_PHONE_EXCHANGE:
                case IMsgViewType.IMVT_TYPE_PHONE_TEXT:// 电话文本
                case IMsgViewType.IMVT_TO_FRIEND_ADD:
                case IMsgViewType.IMVT_COM_FRIEND_ADD:
                case IMsgViewType.IMVT_TYPE_CHANCE_TALK:
                case IMsgViewType.IMVT_TO_CHANCE_APPRAISE:
                case IMsgViewType.IMVT_COM_CHANCE_APPRAISE:
                case IMsgViewType.IMVT_TO_CHANCE_ADVANTAGE_APPRAISE:
                case IMsgViewType.IMVT_COM_CHANCE_ADVANTAGE_APPRAISE:
                case IMsgViewType.IMVT_COM_GIF:
                case IMsgViewType.IMVT_TO_GIF:
                case IMsgViewType.IMVT_COM_APPLY_BACK1:
                case IMsgViewType.IMVT_COM_APPLY_BACK2:
                case IMsgViewType.IMVT_COM_APPLY_BACK3:// 面试邀约
                case IMsgViewType.IMVT_COM_DASHAN_INTEREST:
                case IMsgViewType.IMVT_TO_INTERVIEW_INVITE:// 面试邀约
                    String[] itemStrings1 = {mContext.getString(R.string.delete)};
                    showOprationDialog(itemStrings1, type, message, position);
                    break;
            }
            return true;
        }
    }

    /**
     * Menu of actions on a phone number, with item labels from R.array.phone_action_options. The
     * handler expects that array to list dial, SMS, save contact and copy in that order.
     * ACTION_DIAL only opens the dialer with the number filled in, and the SMS choice opens a
     * compose screen with an empty body.
     */
    private void showPhoneDialog(final String phoneNum) {
        CustomListAlertDialog.Builder builder = new CustomListAlertDialog.Builder(
                mContext);
        String[] itemStrings = mContext.getResources().getStringArray(
                R.array.phone_action_options);
        builder.setTitle(mContext.getResources().getString(
                R.string.user_info_choice));
        builder.setItems(itemStrings, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:// 拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel://" + phoneNum));
                        mContext.startActivity(intent);
                        break;
                    case 1:// 发送短信
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("smsto:" + phoneNum));
                        sendIntent.putExtra("sms_body", "");
                        mContext.startActivity(sendIntent);
                        break;
                    case 2:// 保存到手机
                        saveContacts(phoneNum);
                        break;
                    case 3:// 复制号码
                        ClipboardManager cm = (ClipboardManager) mContext
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(phoneNum);
                        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT)
                                .show();
                        break;
                }
            }
        });

        builder.create().show();
    }

    /**
     * Target URI pieces and MIME type for the contact insert intent built in saveContacts.
     */
    public static final String CONTACTS_URI_PATH = "contacts";
    public static final String CONTACTS_URI = "content://com.android.contacts";
    public static final String CONTACTS_TYPE = "vnd.android.cursor.dir/person";

    /**
     * Opens the system contact insert screen filled in with the phone number and, when the peer
     * profile is known, its name and school or company. A null profile leaves those two fields
     * empty.
     */
    private void saveContacts(String phoneNum) {
        Intent it = new Intent(android.provider.ContactsContract.Intents.Insert.ACTION,
                Uri.withAppendedPath(Uri.parse(CONTACTS_URI), CONTACTS_URI_PATH));
        it.setType(CONTACTS_TYPE);
        it.putExtra(
                android.provider.ContactsContract.Intents.Insert.NAME,
                mToUserInfo == null ? "" : mToUserInfo.getName());
        it.putExtra(
                android.provider.ContactsContract.Intents.Insert.COMPANY,
                mToUserInfo == null ? "" : mToUserInfo.getSchoolOrCorp());
        it.putExtra(
                android.provider.ContactsContract.Intents.Insert.PHONE,
                phoneNum);
        mContext.startActivity(it);
    }

    /**
     * Runs a manual update check through the Umeng update agent with its automatic popup off. The
     * listener shows the update dialog or a toast depending on the returned status. The listener
     * is set with a static call on the agent, so each tap replaces any earlier listener.
     */
    private void checkVersion() {
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,
                                         UpdateResponse arg1) {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(mContext, arg1);
                        break;
                    case 1: // has no update
                        Toast.makeText(mContext, mContext.getString(R.string.more_hint_has_no_new_update), Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 2: // none wifi
                        UmengUpdateAgent.showUpdateDialog(mContext, arg1);
                        break;
                    case 3: // time out
                        Toast.makeText(mContext, mContext.getString(R.string.more_hint_timeout), Toast.LENGTH_SHORT)
                                .show();
                        break;
                }

            }
        });
        UmengUpdateAgent.update(mContext);
    }


    /**
     * Hides the soft keyboard before a menu opens. It is skipped when the view has no window
     * token, that is, when the view is not attached to a window.
     */
    private void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    0);
        }
    }

    /**
     * Copies the text, removes all its spans, and puts one MyURLSpan back over each original
     * link's range. Because clearSpans removes every span, other HTML styling such as bold is
     * dropped as well, and only the links keep a span.
     */
    private SpannableStringBuilder getClickableHtml(CharSequence text) {
        int end = text.length();
        Spannable sp = (Spannable) text;
        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.clearSpans();// should clear old spans
        for (URLSpan url : urls) {
            MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
            style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return style;
    }

    /**
     * Same span swap for star appraisals. Incoming messages get clickable spans, and own messages
     * get spans that only show the dialog saying one cannot appraise oneself.
     */
    private SpannableStringBuilder getClickableHtmlAppraise(int type, CharSequence text,
                                                            MAppraiseText bean) {
        int end = text.length();
        Spannable sp = (Spannable) text;
        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.clearSpans();// should clear old spans
        for (URLSpan url : urls) {
            AppraiseURLSpan myURLSpan;
            if (type == IMsgViewType.IMVT_COM_CHANCE_APPRAISE)
                myURLSpan = new AppraiseURLSpan(bean, true);
            else {
                myURLSpan = new AppraiseURLSpan(bean, false);
            }
            style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return style;
    }

    /**
     * Overload for advantage appraisals, with the same incoming-only rule, using
     * AdvantageAppraiseURLSpan.
     */
    private SpannableStringBuilder getClickableHtmlAppraise(int type, CharSequence text,
                                                            MAdavantageAppraiseText bean) {
        int end = text.length();
        Spannable sp = (Spannable) text;
        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.clearSpans();// should clear old spans
        for (URLSpan url : urls) {
            AdvantageAppraiseURLSpan myURLSpan;
            if (type == IMsgViewType.IMVT_COM_CHANCE_ADVANTAGE_APPRAISE)
                myURLSpan = new AdvantageAppraiseURLSpan(bean, true);
            else {
                myURLSpan = new AdvantageAppraiseURLSpan(bean, false);
            }
            style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return style;
    }

    /**
     * Opens a link tapped in a chat text in WebViewActivity with the share button off, in place of
     * the plain URLSpan it replaces.
     */
    private class MyURLSpan extends ClickableSpan {

        private String mUrl;

        MyURLSpan(String url) {
            this.mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            Intent it = new Intent();
            it.setClass(mContext, WebViewActivity.class);
            it.putExtra("url", mUrl);
            it.putExtra("hasShareBtn", false);
            mContext.startActivity(it);
        }
    }

    /**
     * When clickable, opens PersonEvaluateActivity with the invite id, the appraisal type and a
     * true flag. Otherwise it shows the dialog saying one cannot appraise oneself.
     */
    private class AppraiseURLSpan extends ClickableSpan {

        private MAppraiseText bean;
        private boolean clickable;

        AppraiseURLSpan(MAppraiseText bean, boolean clickable) {
            this.bean = bean;
            this.clickable = clickable;
        }

        @Override
        public void onClick(View widget) {
            if (clickable) {
                Intent it = new Intent();
                it.setClass(mContext, PersonEvaluateActivity.class);
                it.putExtra("appraiseId", bean.apprsInvitId);
                it.putExtra("type", bean.type);
                it.putExtra("boolean", true);

                mContext.startActivity(it);
            } else {
                showShibaiDialog();
            }
        }
    }

    /**
     * One-button prompt telling the user they cannot appraise themselves. Any exception while
     * building or showing it is printed and saved through CrashUtil instead of ending the chat
     * screen.
     */
    private void showShibaiDialog() {
        try {
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle(R.string.prompt);
            dialog.setMessage("自己不能为自己评价哦");
            dialog.setvisible();
            dialog.setNegativeButton("确定", false, new View.OnClickListener() {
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
     * On incoming messages, asks the server about the invite. A resultCode of 1 with data toasts
     * the server's message, and a resultCode of 0 opens AdvantageAppraiseActivity. Own messages
     * only toast that one cannot appraise oneself. Every callback closes the loading dialog, which
     * needs mContext to be a BaseActivity.
     */
    private class AdvantageAppraiseURLSpan extends ClickableSpan {

        private MAdavantageAppraiseText bean;
        private boolean clickable;

        AdvantageAppraiseURLSpan(MAdavantageAppraiseText bean, boolean clickable) {
            this.bean = bean;
            this.clickable = clickable;
        }

        @Override
        public void onClick(View widget) {
            if (clickable) {

                // The request carries the invite id and, as fromUid, the uid stored in the message
                // content.
                AppraiseEdBean appraiseInviteBean = new AppraiseEdBean();
                appraiseInviteBean.inviteId = bean.inviteId;
                appraiseInviteBean.fromUid = bean.uid;
                AsyncHttpExecutor.getInstance().executePostRequest(
                        APIProtocol.APPRAISE_XINGXING_EDORUN,
                        appraiseInviteBean, XingAppraiseResponseBean.class,
                        null, mContext,
                        new HttpResponseHandler<XingAppraiseResponseBean>() {

                            @Override
                            public void onSuccess(
                                    XingAppraiseResponseBean response) {
                                ((BaseActivity) mContext).closeLoadingDialog();
                                if (response.resultCode == 1
                                        && response.data != null) {

                                    ToastFactory.showToast(mContext,
                                            response.data.msg);
                                }
                                if (response.resultCode == 0) {// 没有评价过
                                    Intent it = new Intent();
                                    it.setClass(mContext,
                                            AdvantageAppraiseActivity.class);
                                    it.putExtra("uid", bean.uid);
                                    it.putExtra("inviteId", bean.inviteId);
                                    it.putExtra("fromactivity", 1);
                                    it.putExtra("name", mToUserInfo == null ? "" : mToUserInfo.getName());// 姓名

                                    mContext.startActivity(it);
                                }
                            }

                            @Override
                            public void onFailed(String error) {
                                ((BaseActivity) mContext).closeLoadingDialog();
                            }

                            @Override
                            public void onNoNet() {
                                ((BaseActivity) mContext).closeLoadingDialog();
                            }
                        });
            } else {
                ToastFactory.showToast(mContext, "自己不能为自己评价");
            }
        }
    }

    /**
     * Asks the server whether the resume page may be opened. Code 0 opens the page stored in h5Url
     * when it is set; any other code toasts the server's message when one is present. showErrorTip
     * is turned on for this call, and the failure callbacks themselves do nothing.
     */
    private void resumeCheck(ViewRequestBean request) {
        ConfigOption configOption = new ConfigOption();
        configOption.showErrorTip = true;
        AsyncHttpExecutor.getInstance().executePostRequest(
                APIProtocol.RESUME_CHECKTOM, request,
                IMOperateResponseBean.class, configOption, mContext,
                new HttpResponseHandler<IMOperateResponseBean>() {

                    @Override
                    public void onSuccess(IMOperateResponseBean response) {
                        switch (response.code) {
                            case 0:
                                if (!TextUtil.isEmpty(h5Url)) {
                                    Intent it = new Intent(mContext,
                                            WebViewActivity.class);
                                    it.putExtra("url", h5Url);
                                    it.putExtra("hasShareBtn", false);
                                    ((Activity) mContext).startActivity(it);
                                }
                                break;
                            default:
                                if (response.data != null) {
                                    ToastFactory.showToast(mContext,
                                            response.data.msg);

                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailed(String error) {

                    }

                    @Override
                    public void onNoNet() {

                    }
                });
    }

    /**
     * Reports that a resume card was opened, with error tips turned off. This class passes itself
     * along and never reads the response.
     */
    private void resumeView(ViewRequestBean request) {
        ConfigOption configOption = new ConfigOption();
        configOption.showErrorTip = false;
        mHttpExecutor.executePostRequest(APIProtocol.RESUME_READ, request,
                NewBaseResponseBean.class, this, configOption);
    }
}
