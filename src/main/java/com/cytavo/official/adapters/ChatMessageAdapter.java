/*
 * Renders a one-to-one chat conversation in a ListView. getItemViewType picks one of 31 row kinds
 * for each MMessage from its msgType and from whether fromUid equals the signed-in user's id.
 * getView then inflates the matching layout and hands it to a bind method, which fills the time
 * label and avatar, sets visibility from message.status, and wires clicks to previews, deep-link
 * cards, web pages, dialogs and the ResendListener and ActionListener set by the host. Image and
 * GIF rows fetch remote media asynchronously, write the local path and the new status back into
 * the MMessage and MMessageDao, and call notifyDataSetChanged so the next bind takes the local
 * branch. Several handlers cast context to Activity, BaseActivity or NewPrivateMessageChatUI, so
 * the adapter must be built with that activity as its context.
 */
package com.cytavo.official.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.candidate.activity.CandidateInfoWebViewActivity;
import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.business.endpoints.BusinessApi;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.business.system.bean.response.AppUpdateVersionResponseBean;
import com.cytavo.business.widget.AppUpdateCustomDialog;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.FileCallback;
import com.cytavo.lib.network.NetworkManager;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.AppraiseEdBean;
import com.cytavo.official.bean.IMOperateResponseBean;
import com.cytavo.official.bean.User;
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
import com.cytavo.official.eventbus.GetProfileDetailEvent;
import com.cytavo.official.eventbus.LoadMessagesEvent;
import com.cytavo.official.eventbus.OpenersEvent;
import com.cytavo.official.ui.AdvantageAppraiseActivity;
import com.cytavo.official.ui.BaseActivity;
import com.cytavo.official.ui.GoudaJobInfoUI;
import com.cytavo.official.ui.ImagePreviewActivity;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.ui.PersonEvaluateActivity;
import com.cytavo.official.ui.ProfileWebViewActivity;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.ActivityUtils;
import com.cytavo.official.util.AppState;
import com.cytavo.official.util.ClickSpanMovementMethod;
import com.cytavo.official.util.DateUtils;
import com.cytavo.official.util.DensityUtils;
import com.cytavo.official.util.FileUtils;
import com.cytavo.official.util.ImageUtils;
import com.cytavo.official.util.ProfileNavigator;
import com.cytavo.official.util.RecruitDateUtils;
import com.cytavo.official.util.StringUtils;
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

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.constants.IntentKeys;
import app.voice.VoicePlayCallBack;
import c.g.a.a.voice.VoicePlayer;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The message list given to the constructor is kept by reference, not copied. confirmDeleteMessage
 * removes entries from the caller's own list, and any outside change to that list needs a
 * notifyDataSetChanged call before ListView reads it again.
 */
public class ChatMessageAdapter extends BaseAdapter {

    /**
     * Row kinds returned by getItemViewType. LEFT kinds are messages whose fromUid differs from
     * myUid and RIGHT kinds are the user's own. The values run from 0 to 30 without gaps, which
     * getViewTypeCount depends on: a new kind must take 31 and raise that count to 32.
     */
    public interface MessageTypes {

        int TEXT_LEFT = 0;

        int TEXT_RIGHT = 1;

        int IMAGE_LEFT = 2;

        int IMAGE_RIGHT = 3;

        int SOUND_LEFT = 4;

        int SOUND_RIGHT = 5;

        int LINK_LEFT = 6;

        int LINK_RIGHT = 7;

        int TIPS = 8;

        int PHONE_EXCHANGE_RIGHT = 9;

        int PHONE_EXCHANGE_LEFT = 10;

        int PHONE_TEXT = 11;

        int FRIEND_RIGHT = 12;

        int FRIEND_LEFT = 13;

        int TIPS_SHIELD = 14;

        int LINK_CENTER = 15;

        int OPENERS = 16;

        int SECRETARY_CENTER = 17;

        int APPRAISE_LEFT = 18;

        int APPRAISE_RIGHT = 19;

        int ADVANTAGE_LEFT = 20;

        int ADVANTAGE_RIGHT = 21;

        int GIF_LEFT = 22;

        int GIF_RIGHT = 23;

        int OPENERS_NEW = 24;

        int APPLY_BACK1 = 25;

        int APPLY_BACK2 = 26;

        int APPLY_BACK3 = 27;

        int DASHAN_INTEREST = 28;

        int VIDEO_INVITE_RIGHT = 29;

        int VIDEO_INVITE_LEFT = 30;
    }

    /**
     * Joined with CONTACTS_AUTHORITY_URI by Uri.withAppendedPath, this gives the platform
     * contacts-provider URI that insertContact sends ACTION_INSERT to. PERSON_MIME_TYPE becomes
     * that intent's type.
     */
    public static final String CONTACTS_PATH = "contacts";

    public static final String CONTACTS_AUTHORITY_URI = "content://com.android.contacts";

    public static final String PERSON_MIME_TYPE = "vnd.android.cursor.dir/person";

    /**
     * Used for inflation, resources, tracking and starting activities. Handlers below cast it to
     * Activity, BaseActivity or NewPrivateMessageChatUI, so with any other context those clicks
     * would throw ClassCastException.
     */
    Context context;

    private List<MMessage> messages;

    /**
     * The other party's profile. It supplies avatars for incoming rows and for the interest and
     * apply cards, and the name and school-or-company used by insertContact and
     * AdvantageAppraiseSpan. It may be null, and each read in this class checks for that first.
     */
    private MProfile profile;

    /**
     * Avatar loads show the default avatar while loading, for an empty URI and on failure. They
     * are cached in memory and on disk, and link-card logos and the video-invite picture reuse
     * these options too.
     */
    private DisplayImageOptions avatarOptions;

    /**
     * Used only for the secretary card picture. It has no placeholder drawables, so the view shows
     * nothing until the image arrives.
     */
    private DisplayImageOptions imageOptions;

    private NetworkManager requestClient;

    private ImageLoader imageLoader;

    private ResendListener resendListener;

    private ActionListener actionListener;

    /**
     * Bounds in pixels for the audio bubble's width. bindAudio starts from minBubbleWidth, adds
     * bubbleWidthStep per second of audio and caps the result at maxBubbleWidth.
     */
    private final int minBubbleWidth;

    private final int maxBubbleWidth;

    private final int bubbleWidthStep;

    /**
     * The signed-in user's id, parsed once at construction. It decides LEFT versus RIGHT kinds and
     * which avatar to show, and it picks the other party's uid (toUid for own messages, fromUid
     * otherwise) that is passed to every MMessageDao call here. If the signed-in user changes, a
     * new adapter is needed.
     */
    int myUid;

    ChatEventListener listener;

    public ChatMessageAdapter(Context ctx, List<MMessage> messages, MProfile profile) {
        context = ctx;
        this.messages = messages;
        this.profile = profile;
        // StringUtils.toInt converts the stored id string so it can be compared with the integer
        // fromUid of each message.
        myUid = StringUtils.toInt(CytavoApp.getCurrentUserId());

        CytavoApp app = (CytavoApp) context.getApplicationContext();
        // The application's shared request manager, used by requestViewRecord and by downloadGif
        // for file downloads.
        requestClient = app.requestManager;

        imageLoader = ImageLoader.getInstance();
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_avatar_default)
                .showImageForEmptyUri(R.drawable.icon_avatar_default)
                .showImageOnFail(R.drawable.icon_avatar_default)
                .cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();

        // The dp values are converted once to pixels for the current screen density, so bindAudio
        // does no conversion per row.
        minBubbleWidth = DensityUtils.dipToPx(context, 85f);
        maxBubbleWidth = DensityUtils.dipToPx(context, 229f);
        // Pixels added per second so that about 60 seconds spans the range. For example, if the
        // bounds come to 170 and 458 px, the step is (458 - 170) / 60 = 4.8, truncated to 4. A
        // 60-second clip then gets 170 + 240 = 410 px, and a 72-second clip gets 458 after the
        // cap.
        bubbleWidthStep = (int) (1f * (maxBubbleWidth - minBubbleWidth) / 60f);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list position doubles as the id, so ids are not stable across deletions.
        return position;
    }

    /**
     * The first switch handles kinds that depend on direction and returns from inside it. A
     * msgType it does not list falls through to the shared switch below, and anything still
     * unmatched gets -1.
     */
    @Override
    public int getItemViewType(int position) {
        MMessage message = messages.get(position);
        if (message.fromUid != myUid) {
            // Incoming messages. System text shares the plain-text row, and APPLY_BACK1/2/3,
            // DASHAN_INTEREST and the interview invite only have incoming kinds.
            switch (message.msgType) {
                case IMConstant.CONTENT_TYPE_TEXT:
                case IMConstant.CONTENT_TYPE_SYSTEM_TEXT:
                    return MessageTypes.TEXT_LEFT;
                case IMConstant.CONTENT_TYPE_AUDIO:
                    return MessageTypes.SOUND_LEFT;
                case IMConstant.CONTENT_TYPE_IMAGE:
                    return MessageTypes.IMAGE_LEFT;
                case IMConstant.CONTENT_TYPE_LINK:
                    return MessageTypes.LINK_LEFT;
                case IMConstant.CONTENT_TYPE_PHONE_EXCHANGE:
                    return MessageTypes.PHONE_EXCHANGE_LEFT;
                case IMConstant.CONTENT_TYPE_FRIEND_ADD:
                    return MessageTypes.FRIEND_LEFT;
                case IMConstant.CONTENT_TYPE_APPRAISE:
                    return MessageTypes.APPRAISE_LEFT;
                case IMConstant.CONTENT_TYPE_ADVANTAGE_APPRAISE:
                    return MessageTypes.ADVANTAGE_LEFT;
                case IMConstant.CONTENT_TYPE_APPLY_BACK1:
                    return MessageTypes.APPLY_BACK1;
                case IMConstant.CONTENT_TYPE_GIF:
                    return MessageTypes.GIF_LEFT;
                case IMConstant.CONTENT_TYPE_DASHAN_INTEREST:
                    return MessageTypes.DASHAN_INTEREST;
                case IMConstant.CONTENT_TYPE_APPLY_BACK2:
                    return MessageTypes.APPLY_BACK2;
                case IMConstant.CONTENT_TYPE_APPLY_BACK3:
                    return MessageTypes.APPLY_BACK3;
                case IMConstant.CONTENT_TYPE_INTERVIEW_INVITE:
                    return MessageTypes.VIDEO_INVITE_LEFT;
            }
        } else {
            // Own messages. There are no kinds here for the apply-back or interest cards.
            switch (message.msgType) {
                case IMConstant.CONTENT_TYPE_TEXT:
                case IMConstant.CONTENT_TYPE_SYSTEM_TEXT:
                    return MessageTypes.TEXT_RIGHT;
                case IMConstant.CONTENT_TYPE_AUDIO:
                    return MessageTypes.SOUND_RIGHT;
                case IMConstant.CONTENT_TYPE_IMAGE:
                    return MessageTypes.IMAGE_RIGHT;
                case IMConstant.CONTENT_TYPE_LINK:
                    return MessageTypes.LINK_RIGHT;
                case IMConstant.CONTENT_TYPE_PHONE_EXCHANGE:
                    return MessageTypes.PHONE_EXCHANGE_RIGHT;
                case IMConstant.CONTENT_TYPE_FRIEND_ADD:
                    return MessageTypes.FRIEND_RIGHT;
                case IMConstant.CONTENT_TYPE_APPRAISE:
                    return MessageTypes.APPRAISE_RIGHT;
                case IMConstant.CONTENT_TYPE_ADVANTAGE_APPRAISE:
                    return MessageTypes.ADVANTAGE_RIGHT;
                case IMConstant.CONTENT_TYPE_GIF:
                    return MessageTypes.GIF_RIGHT;
                case IMConstant.CONTENT_TYPE_INTERVIEW_INVITE:
                    return MessageTypes.VIDEO_INVITE_RIGHT;
            }
        }
        // 与收发方向无关的消息类型
        switch (message.msgType) {
            // Centred or system rows. These kinds are chosen the same way whichever side sent
            // them.
            case IMConstant.CONTENT_TYPE_PHONE:
                return MessageTypes.PHONE_TEXT;
            case IMConstant.CONTENT_TYPE_TIPS_TEXT:
                return MessageTypes.TIPS;
            case IMConstant.CONTENT_TYPE_CENTER_LINK:
                return MessageTypes.LINK_CENTER;
            case IMConstant.CONTENT_TYPE_TIPS_SHIELD:
                return MessageTypes.TIPS_SHIELD;
            case IMConstant.CONTENT_TYPE_CHANCE_TALK:
                return MessageTypes.SECRETARY_CENTER;
            case IMConstant.CONTENT_TYPE_OPENERS:
                return MessageTypes.OPENERS;
            case IMConstant.CONTENT_TYPE_OPENERS_NEW:
                return MessageTypes.OPENERS_NEW;
        }
        // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView does not recycle these rows,
        // and getView draws them through its default branch with item_chat_other. That row offers
        // an app update. This covers unknown msgTypes and also own APPLY_BACK1/2/3 and
        // DASHAN_INTEREST messages, which have no RIGHT kind.
        return -1;
    }

    /**
     * Each case inflates only when convertView is null. ListView recycles views by
     * getItemViewType, so a recycled view already has this kind's layout. The bind methods must
     * set every visibility and listener they rely on, because the view may still carry a previous
     * message's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        MMessage message = messages.get(position);
        switch (viewType) {
            case MessageTypes.TEXT_LEFT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_text_left, parent, false);
                }
                bindText(viewType, message, convertView, position);
                break;

            case MessageTypes.TEXT_RIGHT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_text_right, parent, false);
                }
                bindText(viewType, message, convertView, position);
                break;
            case MessageTypes.IMAGE_LEFT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_image_left, parent, false);
                }
                bindImage(viewType, message, convertView, position);
                break;

            case MessageTypes.IMAGE_RIGHT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_image_right, parent, false);
                }
                bindImage(viewType, message, convertView, position);
                break;

            case MessageTypes.SOUND_LEFT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_sound_left, parent, false);
                }
                bindAudio(viewType, message, convertView, position);
                break;
            case MessageTypes.SOUND_RIGHT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_sound_right, parent, false);
                }
                bindAudio(viewType, message, convertView, position);
                break;
            case MessageTypes.LINK_LEFT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_link_left, parent, false);
                }
                bindLinkCard(viewType, message, convertView, position);
                break;
            case MessageTypes.LINK_RIGHT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_link_right, parent, false);
                }
                bindLinkCard(viewType, message, convertView, position);
                break;
            case MessageTypes.TIPS:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_tips, parent, false);
                }
                bindTips(viewType, message, convertView, position);
                break;
            case MessageTypes.PHONE_EXCHANGE_RIGHT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_phone_exchange_right, parent, false);
                }
                bindPhoneExchangeSent(viewType, message, convertView, position);
                break;
            case MessageTypes.PHONE_EXCHANGE_LEFT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_phone_exchange_left, parent, false);
                }
                bindPhoneExchange(viewType, message, convertView, position);
                break;
            case MessageTypes.PHONE_TEXT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_phone_text, parent, false);
                }
                bindPhoneText(viewType, message, convertView, position);
                break;
            case MessageTypes.FRIEND_RIGHT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_friend_right, parent, false);
                }
                bindFriendCard(viewType, message, convertView, position);
                break;

            case MessageTypes.FRIEND_LEFT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_friend_left, parent, false);
                }
                bindFriendRequest(viewType, message, convertView, position);
                break;
            case MessageTypes.TIPS_SHIELD:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_tips_shield, parent, false);
                }
                bindShieldTips(viewType, message, convertView, position);
                break;

            case MessageTypes.LINK_CENTER:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_link_center, parent, false);
                }
                bindLinkCenter(viewType, message, convertView, position);
                break;
            case MessageTypes.SECRETARY_CENTER:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_secretary_center,
                            parent, false);
                }
                bindSecretaryCard(viewType, message, convertView, position);
                break;
            case MessageTypes.OPENERS:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.opening_white, parent, false);
                }
                bindOpeners(viewType, message, convertView, position);
                break;
            // The appraise and advantage rows reuse the text layouts but have their own kinds, so
            // they never receive a recycled plain-text view, and their bind methods can set their
            // own long-press and link handlers.
            case MessageTypes.APPRAISE_LEFT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.item_chat_text_left, parent, false);
                }
                bindAppraise(viewType, message, convertView, position);
                break;
            case MessageTypes.APPRAISE_RIGHT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.item_chat_text_right, parent, false);
                }
                bindAppraise(viewType, message, convertView, position);
                break;
            case MessageTypes.ADVANTAGE_LEFT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.item_chat_text_left, parent, false);
                }
                bindAdvantageAppraise(viewType, message, convertView, position);
                break;
            case MessageTypes.ADVANTAGE_RIGHT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.item_chat_text_right, parent, false);
                }
                bindAdvantageAppraise(viewType, message, convertView, position);
                break;
            case MessageTypes.GIF_LEFT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_gif_left,
                            parent, false);
                }
                bindGif(viewType, message, convertView, position);
                break;
            case MessageTypes.GIF_RIGHT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_gif_right,
                            parent, false);
                }
                bindGif(viewType, message, convertView, position);
                break;
            // The new-style opener row ignores the message's content. bindGifGrid fills it with
            // the fixed gifList.
            case MessageTypes.OPENERS_NEW:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.opening_white_new,
                            parent, false);
                }
                bindGifGrid(viewType, message, convertView, position);
                break;
            case MessageTypes.APPLY_BACK1:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_apply_back1_left,
                            parent, false);
                }
                bindApplyBack1(viewType, message, convertView, position);
                break;
            case MessageTypes.APPLY_BACK2:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_apply_back2_left,
                            parent, false);
                }
                bindApplyBack2(viewType, message, convertView, position);
                break;
            case MessageTypes.APPLY_BACK3: // 约面试的卡片
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_apply_back3_left,
                            parent, false);
                }
                bindApplyBack3(viewType, message, convertView, position);
                break;
            case MessageTypes.DASHAN_INTEREST:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_dashan_interest_left,
                            parent, false);
                }
                bindDashanInterest(viewType, message, convertView, position);
                break;
            // There is no break here, so control falls into VIDEO_INVITE_LEFT. convertView is then
            // non-null, so the left layout is not inflated again, and both kinds are bound by
            // bindVideoInvite.
            case MessageTypes.VIDEO_INVITE_RIGHT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_phone_exchange_right,
                            parent, false);
                }
            case MessageTypes.VIDEO_INVITE_LEFT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_video_left,
                            parent, false);
                }
                bindVideoInvite(viewType, message, convertView, position);
                break;

            // Handles kind -1. Because those rows are not recycled, convertView arrives null and
            // item_chat_other is inflated each time.
            default:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_other, parent,
                            false);
                }
                bindOther(viewType, message, convertView, position);
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than the largest kind, 30. Rows of kind -1 are left out of recycling and
        // need no slot here.
        return 31;
    }

    /**
     * Shared by incoming and own plain-text rows. Only TEXT_RIGHT reads the resend and arrival
     * views, which exist only in the right-hand layout.
     */
    private void bindText(int viewType, final MMessage message, View view, final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_userhead);
        TextView tvContent = ViewFinder.findView(view, R.id.tv_chatcontent);
        bindTimeLabel(message, showTime);
        bindAvatar(message, ivUserhead);
        if (viewType == MessageTypes.TEXT_RIGHT) {
            View layoutResend = ViewFinder.findView(view, R.id.layout_resend);
            TextView tvArrivedTime = ViewFinder.findView(view, R.id.arrived_time);
            View layoutArrivedTime = ViewFinder.findView(view, R.id.layout_arrived_time);

            // Send-state handling for own text. In state 2 both status views are hidden and long
            // press is removed. State 0 hides resend and enables the copy/delete menu. State 1
            // shows the resend view, which calls resendListener with this message and the position
            // captured at bind time. Other status values leave these views as the recycled row had
            // them.
            if (message.status == 2) {
                layoutResend.setVisibility(View.GONE);
                layoutArrivedTime.setVisibility(View.GONE);
                tvContent.setOnLongClickListener(null);
            } else if (message.status == 0) {
                layoutResend.setVisibility(View.GONE);
                tvContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                        position));
            } else if (message.status == 1) {
                layoutResend.setVisibility(View.VISIBLE);
                layoutArrivedTime.setVisibility(View.GONE);
                layoutResend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onResend(message, position);
                        }
                    }
                });
                tvContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                        position));
            }
        } else {
            // Incoming text always gets the copy/delete menu, whatever its status.
            tvContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                    position));
        }

        MText textContent = message.getContent(MText.class);

        String t = textContent.text;

        // Empty or null text clears the view and returns before link handling, so a recycled row
        // does not show an older message.
        if (TextUtils.isEmpty(t)) {
            tvContent.setText("");
            return;
        }

        // The text is stored as HTML, so tags such as anchors are parsed here instead of being
        // shown literally.
        tvContent.setText(Html.fromHtml(t));

        CharSequence text = tvContent.getText();
        // Links are rebuilt only when the TextView hands back a Spannable. linkifySpans swaps each
        // URLSpan for UrlSpan, and ClickSpanMovementMethod makes those spans respond to taps.
        if (text instanceof Spannable) {
            tvContent.setText(linkifySpans(text));
            tvContent.setMovementMethod(ClickSpanMovementMethod.getInstance());
        }
    }

    private void bindAdvantageAppraise(final int viewType, final MMessage message, View view, final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_userhead);
        TextView tvContent = ViewFinder.findView(view, R.id.tv_chatcontent);
        bindTimeLabel(message, showTime);
        bindAvatar(message, ivUserhead);
        tvContent.setOnLongClickListener(new MessageLongClickListener(viewType, message, position));
        final MAdavantageAppraiseText appraiseText = message.getContent(MAdavantageAppraiseText.class);

        // A missing payload returns after the time, avatar and long press are set, leaving the
        // text as the recycled view had it.
        if (appraiseText == null) return;
        // desc and url are concatenated before HTML parsing, so an anchor in either part becomes a
        // clickable span.
        String t = appraiseText.desc + appraiseText.url;
        if (TextUtils.isEmpty(t)) return;

        tvContent.setText(Html.fromHtml(t));

        CharSequence s = tvContent.getText();
        if (s instanceof Spannable) {
            // Every link in the bubble becomes an AdvantageAppraiseSpan. Only the incoming kind
            // passes canAppraise = true, so tapping one's own bubble shows a toast instead.
            tvContent.setText(linkifyAdvantage(viewType, s, appraiseText));
            tvContent.setMovementMethod(ClickSpanMovementMethod.getInstance());
        }
    }

    private void bindAppraise(final int viewType, final MMessage message, View view, final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_userhead);
        TextView tvContent = ViewFinder.findView(view, R.id.tv_chatcontent);
        bindTimeLabel(message, showTime);
        bindAvatar(message, ivUserhead);
        tvContent.setOnLongClickListener(new MessageLongClickListener(viewType, message, position));
        final MAppraiseText textContent = message.getContent(MAppraiseText.class);

        if (textContent == null) return;
        String t = textContent.desc;

        if (TextUtils.isEmpty(t)) return;

        tvContent.setText(Html.fromHtml(t));

        CharSequence s = tvContent.getText();
        if (s instanceof Spannable) {
            // Links become AppraiseSpan. On the own-side kind a tap shows showSelfAppraiseError
            // instead of opening the evaluation screen.
            tvContent.setText(linkifyAppraise(viewType, s, textContent));
            tvContent.setMovementMethod(ClickSpanMovementMethod.getInstance());
        }
    }

    private void bindTips(int viewType, final MMessage message, View view, final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        TextView content = ViewFinder.findView(view, R.id.tv_chatcontent);
        bindTimeLabel(message, showTime);

        MText tipsContent = message.getContent(MText.class);
        // The tip text is HTML and is applied only when present.
        if (tipsContent != null && !StringUtils.isEmpty(tipsContent.text)) {
            content.setText(Html.fromHtml(tipsContent.text));
        }
    }

    private void bindShieldTips(int viewType, final MMessage message, View view, final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        TextView content = ViewFinder.findView(view, R.id.tv_modify);
        bindTimeLabel(message, showTime);

        // Tapping the modify link posts GetProfileDetailEvent on the default EventBus. The
        // reaction is left to whichever subscriber the host registers.
        content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GetProfileDetailEvent());
            }
        });
    }

    /**
     * Draws image messages for both directions. A tinyUrl without the substring http is treated as
     * a local file path and scaled in place. Otherwise status drives the async thumbnail load in
     * loadImageThumb and the retry state in retryImageLoad.
     */
    private void bindImage(final int viewType, final MMessage message, View view, final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_userhead);
        ImageView chatImage = ViewFinder.findView(view, R.id.chat_image);
        View layoutContent = ViewFinder.findView(view, R.id.layout_content);
        ImageView bubbleImage = ViewFinder.findView(view, R.id.bubble_image);
        ProgressBar sending = ViewFinder.findView(view, R.id.progress);

        bindTimeLabel(message, showTime);
        bindAvatar(message, ivUserhead);
        // The row is tagged with its message so the async failure callback in loadImageThumb can
        // tell whether the view still shows this message before changing it.
        view.setTag(R.id.tag_first, message);
        MImage imgageContent = message.getContent(MImage.class);

        if (viewType == MessageTypes.IMAGE_RIGHT) {
            View layoutResend = ViewFinder.findView(view, R.id.layout_resend);
            TextView tvArrivedTime = ViewFinder.findView(view, R.id.arrived_time);
            View layoutArrivedTime = ViewFinder.findView(view, R.id.layout_arrived_time);

            if (!imgageContent.tinyUrl.contains("http")) {// 本地图片
                // inJustDecodeBounds decodes only the header, so no pixels are loaded. Failures
                // are printed and the scaled load below still runs.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try {
                    BitmapFactory.decodeFile(imgageContent.tinyUrl, options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int imgw = options.outWidth;
                int imgh = options.outHeight;
                Bitmap b = null;
                // The local image is scaled down to fit 256 x 256 px, and the view takes the
                // bitmap's exact size. If decoding fails, b is null and the layout's own size
                // stays.
                b = ImageUtils.zoomImgDown(imgageContent.tinyUrl, null, 256, 256, 100);
                chatImage.setImageBitmap(b);

                ViewGroup.LayoutParams layoutParams = chatImage.getLayoutParams();
                if (b != null && b.getHeight() > 0 && b.getWidth() > 0) {
                    layoutParams.height = b.getHeight();
                    layoutParams.width = b.getWidth();
                }
                // The bubble overlay receives the very same LayoutParams instance as the image, so
                // it covers exactly the image area.
                bubbleImage.setLayoutParams(layoutParams);
                // Own local images: state 2 shows the progress bar and blocks long press, state 0
                // hides progress and resend, and state 1 shows a resend control that calls
                // resendListener.
                if (message.status == 2) {
                    sending.setVisibility(View.VISIBLE);
                    layoutResend.setVisibility(View.GONE);
                    layoutArrivedTime.setVisibility(View.GONE);
                    layoutContent.setOnLongClickListener(null);
                } else if (message.status == 0) {
                    sending.setVisibility(View.GONE);
                    layoutResend.setVisibility(View.GONE);
                    layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType,
                            message, position));
                } else if (message.status == 1) {

                    sending.setVisibility(View.GONE);
                    layoutResend.setVisibility(View.VISIBLE);
                    layoutArrivedTime.setVisibility(View.GONE);
                    layoutResend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (resendListener != null) {
                                resendListener.onResend(message, position);
                            }
                        }
                    });
                    layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType,
                            message, position));
                }
                // Tapping any local image opens the full-screen preview over the whole message
                // list.
                layoutContent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openImagePreview(message);
                    }
                });

            } else {// 从服务器获取图片的路径
                // Setting status 3 before starting the load means a rebind during the download
                // takes the status-3 branch, which only shows the placeholder and does not start a
                // second request.
                if (message.status == 2) {
                    message.status = 3;
                    loadImageThumb(view, message, imgageContent.tinyUrl);
                    layoutContent.setOnLongClickListener(null);

                } else if (message.status == 1) {
                    // State 1 for a remote image shows the crack placeholder, and a tap calls
                    // loadImageThumb again.
                    retryImageLoad(view, message, imgageContent.tinyUrl);
                    layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                            position));
                } else if (message.status == 3) {
                    // State 3 means a load started by an earlier bind is still running. Clicks are
                    // cleared so the placeholder cannot be previewed.
                    sending.setVisibility(View.VISIBLE);
                    chatImage.setImageResource(R.drawable.chat_picture_default);
                    bubbleImage.setLayoutParams(chatImage.getLayoutParams());
                    layoutContent.setOnClickListener(null);
                    layoutContent.setOnLongClickListener(null);
                }
            }


        } else {// 接收到的图片
            // Incoming local images have no send state, so the progress bar is always hidden. A
            // failed bounds decode is also written to CrashHandler's log.
            if (!imgageContent.tinyUrl.contains("http")) {// 本地的
                sending.setVisibility(View.GONE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try {
                    BitmapFactory.decodeFile(imgageContent.tinyUrl, options);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashHandler.saveCrashLog(e);
                }
                int imgw = options.outWidth;
                int imgh = options.outHeight;
                Bitmap b = null;


                int bwmax = 256;
                int bhmax = 256;
                b = ImageUtils.zoomImgDown(imgageContent.tinyUrl, null, bwmax, bhmax, 100);
                chatImage.setImageBitmap(b);

                ViewGroup.LayoutParams layoutParams = chatImage.getLayoutParams();
                if (b != null && b.getHeight() > 0 && b.getWidth() > 0) {
                    layoutParams.height = b.getHeight();
                    layoutParams.width = b.getWidth();
                }
                bubbleImage.setLayoutParams(layoutParams);
                layoutContent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openImagePreview(message);
                    }
                });
                layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                        position));


            } else {// 从服务器获取图片的路径
                // Incoming remote images follow the same 2 to 3 to (0 or 1) sequence as own remote
                // images. The callbacks in loadImageThumb persist the result.
                if (message.status == 2) {
                    message.status = 3;
                    loadImageThumb(view, message, imgageContent.tinyUrl);
                    layoutContent.setOnLongClickListener(null);

                } else if (message.status == 1) {
                    retryImageLoad(view, message, imgageContent.tinyUrl);
                    layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                            position));
                } else if (message.status == 3) {
                    sending.setVisibility(View.VISIBLE);
                    chatImage.setImageResource(R.drawable.chat_picture_default);
                    bubbleImage.setLayoutParams(chatImage.getLayoutParams());
                    layoutContent.setOnClickListener(null);
                    layoutContent.setOnLongClickListener(null);
                }
            }
        }


    }

    /**
     * Fallback row for messages this adapter has no kind for. Its HTML string resource invites the
     * user to update, and a tap starts checkAppUpdate.
     */
    private void bindOther(int viewType, MMessage message, View view, final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        TextView otherText = ViewFinder.findView(view, R.id.other_text);
        bindTimeLabel(message, showTime);

        otherText.setText(Html.fromHtml(context.getString(R.string.chat_other_text)));
        otherText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkAppUpdate();
            }
        });
    }

    /**
     * Incoming phone-exchange request. Once accepted or refused, the buttons are replaced by a
     * fixed result line. Any other status shows Ignore and Agree buttons that forward the message,
     * its position and the tapped view to actionListener.
     */
    private void bindPhoneExchange(final int viewType, final MMessage message, View view,
                                   final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_userhead);
        View layoutButton = ViewFinder.findView(view, R.id.chat_dialog_button_layout);
        TextView ignore = ViewFinder.findView(view, R.id.chat_dialog_ignore);
        TextView accepte = ViewFinder.findView(view, R.id.chat_dialog_agree);
        TextView dialogContent = ViewFinder.findView(view, R.id.chat_dialog_content);
        View layoutContent = ViewFinder.findView(view, R.id.content_layout);

        bindTimeLabel(message, showTime);
        bindAvatar(message, ivUserhead);

        MStatus status = message.getContent(MStatus.class);
        switch (status.status) {
            // The accept and refuse states are decided from the MStatus payload, not from
            // message.status, which here plays no part.
            case IMConstant.CONTENT_TYPE_STATUS_ACCEPT:
                layoutButton.setVisibility(View.GONE);
                dialogContent.setVisibility(View.VISIBLE);
                dialogContent.setText(R.string.agree_phone_exchange);
                break;
            case IMConstant.CONTENT_TYPE_STATUS_REFUSE:
                layoutButton.setVisibility(View.GONE);
                dialogContent.setVisibility(View.VISIBLE);
                dialogContent.setText(R.string.ignore_phone_exchange);
                break;
            default:
                layoutButton.setVisibility(View.VISIBLE);
                dialogContent.setVisibility(View.GONE);
                ignore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onIgnore(message, position, v);
                        }
                    }
                });
                // The buttons get the delete menu as well, so a long press on them behaves like
                // one on the card.
                ignore.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                        position));
                accepte.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onAgree(message, position, v);
                        }
                    }
                });
                accepte.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                        position));
                break;
        }

        layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message, position));
    }

    /**
     * Own phone-exchange request. It only shows send state: 2 hides both status views, 0 hides
     * resend, and 1 shows the resend control.
     */
    private void bindPhoneExchangeSent(int viewType, final MMessage message, View view,
                                       final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_userhead);
        View layoutContent = ViewFinder.findView(view, R.id.content_layout);

        bindTimeLabel(message, showTime);
        bindAvatar(message, ivUserhead);
        View layoutResend = ViewFinder.findView(view, R.id.layout_resend);
        View layoutArrivedTime = ViewFinder.findView(view, R.id.layout_arrived_time);

        if (message.status == 2) {
            layoutResend.setVisibility(View.GONE);
            layoutArrivedTime.setVisibility(View.GONE);
            layoutContent.setOnLongClickListener(null);
        } else if (message.status == 0) {
            layoutResend.setVisibility(View.GONE);

            layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                    position));
        } else if (message.status == 1) {
            layoutResend.setVisibility(View.VISIBLE);
            layoutArrivedTime.setVisibility(View.GONE);

            layoutResend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resendListener != null) {
                        resendListener.onResend(message, position);
                    }
                }
            });

            layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                    position));
        }
    }

    /**
     * Incoming friend request. It is laid out like the phone exchange, with an optional request
     * note and the same result strings.
     */
    private void bindFriendRequest(int viewType, final MMessage message, View view,
                                   final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_userhead);
        View layoutButton = ViewFinder.findView(view, R.id.chat_dialog_button_layout);
        TextView ignore = ViewFinder.findView(view, R.id.chat_dialog_ignore);
        TextView accepte = ViewFinder.findView(view, R.id.chat_dialog_agree);
        TextView dialogContent = ViewFinder.findView(view, R.id.chat_dialog_content);
        View reqLayout = ViewFinder.findView(view, R.id.chat_dialog_req_layout);
        TextView reqTxt = ViewFinder.findView(view, R.id.chat_dialog_req);
        View layoutContent = ViewFinder.findView(view, R.id.content_layout);

        bindTimeLabel(message, showTime);
        bindAvatar(message, ivUserhead);

        MFriend status = message.getContent(MFriend.class);

        // The note row is shown only when reqInfo has text. Otherwise it is hidden so a recycled
        // row does not keep an earlier note.
        if (StringUtils.isEmpty(status.reqInfo)) {
            reqLayout.setVisibility(View.GONE);
        } else {
            reqLayout.setVisibility(View.VISIBLE);
            reqTxt.setText(status.reqInfo);
        }
        // Accepted and refused states reuse the phone-exchange result strings,
        // agree_phone_exchange and ignore_phone_exchange.
        switch (status.status) {
            case IMConstant.CONTENT_TYPE_STATUS_ACCEPT:
                layoutButton.setVisibility(View.GONE);
                dialogContent.setVisibility(View.VISIBLE);
                dialogContent.setText(R.string.agree_phone_exchange);
                break;
            case IMConstant.CONTENT_TYPE_STATUS_REFUSE:
                layoutButton.setVisibility(View.GONE);
                dialogContent.setVisibility(View.VISIBLE);
                dialogContent.setText(R.string.ignore_phone_exchange);
                break;
            default:
                layoutButton.setVisibility(View.VISIBLE);
                dialogContent.setVisibility(View.GONE);
                ignore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onIgnore(message, position, v);
                        }
                    }
                });
                accepte.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onAgree(message, position, v);
                        }
                    }
                });
                break;
        }

        layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message, position));
    }

    /**
     * Centred card with title, date, picture and description. A tap opens WebViewActivity on the
     * card's h5Url, passing the icon and description as extras.
     */
    private void bindSecretaryCard(int viewType, final MMessage message, View view, final int position) {
        final MChanceTalk chanceTalk = message.getContent(MChanceTalk.class);

        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);

        bindTimeLabel(message, showTime);

        View secretary = ViewFinder.findView(view, R.id.rl_chat_left);
        TextView title = ViewFinder.findView(view, R.id.tv_title);
        title.setText(chanceTalk.title);

        TextView time = ViewFinder.findView(view, R.id.tv_time);
        // The card's date comes from the message's createDate, while the separate time label
        // follows showTime.
        time.setText(DateUtils.formatChineseMonthDay(message.createDate));

        ImageView logo = ViewFinder.findView(view, R.id.iv_logo);

        ViewGroup.LayoutParams params = logo.getLayoutParams();
        // Height is 308/170 of the layout width in integer pixels. For example, a width of 170
        // gives 308 and a width of 340 gives 616. This only gives a real size when the layout
        // assigns the logo a fixed pixel width.
        params.height = params.width * 308 / 170;
        logo.setLayoutParams(params);

        imageLoader.displayImage(chanceTalk.picture, logo, imageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, v, loadedImage);
            }
        });

        TextView remark1 = ViewFinder.findView(view, R.id.tv_content);
        remark1.setText(chanceTalk.desc);

        // The long press is cleared, so this card gets no delete menu from this view.
        secretary.setOnLongClickListener(null);
        secretary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", chanceTalk.h5Url);
                intent.putExtra("iconUrl", chanceTalk.icon);
                intent.putExtra("content", chanceTalk.desc);
                context.startActivity(intent);

            }
        });
    }

    public void setListener(ChatEventListener listener) {
        this.listener = listener;
    }

    private void bindLinkCenter(int viewType, final MMessage message, View view, final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);

        bindTimeLabel(message, showTime);

        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_logo);
        TextView tvDesc1 = ViewFinder.findView(view, R.id.tv_remark1);
        TextView tvDesc2 = ViewFinder.findView(view, R.id.tv_remark2);
        TextView tvDesc3 = ViewFinder.findView(view, R.id.tv_remark3);
        View layoutButton = ViewFinder.findView(view, R.id.tv_chatcontent);
        if (viewType == MessageTypes.LINK_RIGHT) {
            View layoutResend = ViewFinder.findView(view, R.id.layout_resend);
            TextView tvArrivedTime = ViewFinder.findView(view, R.id.arrived_time);
            View layoutArrivedTime = ViewFinder.findView(view, R.id.layout_arrived_time);

            if (message.status == 2) {
                layoutResend.setVisibility(View.GONE);
                layoutArrivedTime.setVisibility(View.GONE);
            } else if (message.status == 0) {
                layoutResend.setVisibility(View.GONE);

            } else if (message.status == 1) {
                layoutResend.setVisibility(View.VISIBLE);
                layoutArrivedTime.setVisibility(View.GONE);

                layoutResend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onResend(message, position);
                        }
                    }
                });

            }

        }

        // The body is split on newlines into at most three remark lines. For example, "a\nb" shows
        // two lines. "\n" splits to an empty array (trailing empties are dropped) and hides all
        // three. Four or more lines match no case, so visibility stays as it was, and only the
        // first three are written.
        if (message.getContent(MImgTxtLinkInfo.class).body != null) {
            String descArry[] = message.getContent(MImgTxtLinkInfo.class).body.split("\n");
            switch (descArry.length) {
                case 0:
                    tvDesc1.setVisibility(View.GONE);
                    tvDesc2.setVisibility(View.GONE);
                    tvDesc3.setVisibility(View.GONE);
                    break;
                case 1:
                    tvDesc1.setVisibility(View.VISIBLE);
                    tvDesc2.setVisibility(View.GONE);
                    tvDesc3.setVisibility(View.GONE);
                    break;

                case 2:
                    tvDesc1.setVisibility(View.VISIBLE);
                    tvDesc2.setVisibility(View.VISIBLE);
                    tvDesc3.setVisibility(View.GONE);
                    break;

                case 3:
                    tvDesc1.setVisibility(View.VISIBLE);
                    tvDesc2.setVisibility(View.VISIBLE);
                    tvDesc3.setVisibility(View.VISIBLE);
                    break;

            }

            for (int i = 0; i < descArry.length; i++) {
                if (i == 0)
                    tvDesc1.setText(descArry[i]);
                if (i == 1)
                    tvDesc2.setText(descArry[i]);
                if (i == 2)
                    tvDesc3.setText(descArry[i]);
            }
        }

        // The logo loads with the avatar options, so a missing logo falls back to the default
        // avatar.
        imageLoader.displayImage(message.getContent(MImgTxtLinkInfo.class).logo, ivUserhead, avatarOptions);

        // The click handler reads the message back from the view's tag rather than from the
        // captured parameter.
        layoutButton.setTag(R.id.tag_first, message);
        layoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMessage textContent = (MMessage) v.getTag(R.id.tag_first);

                MImgTxtLinkInfo jazzyContent = textContent.getContent(MImgTxtLinkInfo.class);
                String schema = jazzyContent.schema;
                Uri uri = Uri.parse(schema);
                // Only schemas that start with the app's deep-link prefix are handled. Other
                // schemas are ignored.
                if (uri != null && schema.startsWith(IntentKeys.DEEP_LINK_PREFIX)) {
                    // The command is the URI path after its first nine characters, and it is
                    // compared with the IntentKeys command constants below.
                    String command = uri.getPath().substring(9);

                    Intent intent = new Intent();
                    // Everything after the last "?" is read as the query. With no "?", lastIndexOf
                    // gives -1 and the whole schema is used. For example, "...?uid=42&x" yields
                    // uid=42, and "x" is skipped because it has no "=".
                    String parameters = schema.substring(schema.lastIndexOf("?") + 1, schema.length());

                    String[] params = parameters.split("&");
                    HashMap<String, String> requestMap = new HashMap<String, String>();
                    for (String tmp : params) {
                        // A pair like "a=b=c" splits into three parts, and only "a" -> "b" is
                        // kept. Each kept pair goes into the Intent as a string extra and into
                        // requestMap.
                        String[] param = tmp.split("=");
                        if (param.length >= 2) {
                            intent.putExtra(param[0], param[1]);
                            requestMap.put(param[0], param[1]);
                        }
                    }
                    // Built for every command but sent only by the resume branch, through
                    // requestViewRecord.
                    ViewRequestBean bean = new ViewRequestBean();
                    bean.fromUid = textContent.fromUid;
                    bean.objectId = jazzyContent.objectId;
                    bean.id = textContent.id;

                    if (IntentKeys.COMMAND_JOB_DETAIL.equals(command)) {
                        // 查看职位详情
                        EventTracker.trackEvent(context, "JobCardClick");
                        // The job-detail screen receives the query pairs as string extras.
                        intent.setClass(context, GoudaJobInfoUI.class);
                        context.startActivity(intent);
                    } else if (IntentKeys.COMMAND_PROFILE.equals(command)) {
                        // 查看档案
                        EventTracker.trackEvent(context, "ProfileMesClick");
                        // The profile opens only when the query carries a non-empty uid.
                        String uid = requestMap.get("uid");
                        if (!StringUtils.isEmpty(uid)) {
                            openProfile(uid);
                        }
                    } else if (IntentKeys.COMMAND_RESUME.equals(command)) {
                        // 查看简历
                        if (!CytavoApp.getInstance().getStoredUserId().equals(String.valueOf(textContent.fromUid))) {
                            // A view record is posted only when the card's sender is not the
                            // signed-in user, so opening one's own card records nothing. The
                            // profile then opens through openProfileFromAppraise.
                            requestViewRecord(bean);
                        }
                        EventTracker.trackEvent(context, "ProfileMesClick");
                        String uid = requestMap.get("uid");
                        if (!StringUtils.isEmpty(uid)) {
                            openProfileFromAppraise(uid, jazzyContent.code);
                        }
                    }

                }
            }
        });
    }

    /**
     * The uid is compared with the stored user id. The user's own id opens a fixed own-profile
     * page, and any other uid opens that person's page with a source parameter. Neither page shows
     * a share button.
     */
    private void openProfile(String uid) {
        if (CytavoApp.getInstance().getStoredUserId().equals(String.valueOf(uid))) {
            // 自己的档案
            Intent intent = new Intent(context, ProfileWebViewActivity.class);
            intent.putExtra("url", "http://m.recruit.example/profile/mine");
            intent.putExtra("hasShareBtn", false);
            context.startActivity(intent);

        } else {
            // 他人的档案
            Intent intent = new Intent(context, ProfileWebViewActivity.class);
            intent.putExtra("url", "http://m.recruit.example/profile/" + uid + "?from=business");
            intent.putExtra("hasShareBtn", false);
            context.startActivity(intent);
        }
    }

    /**
     * 显示音频
     */
    @SuppressWarnings("deprecation")
    private void bindAudio(int viewType, final MMessage message, View view, final int position) {
        final TextView length = ViewFinder.findView(view, R.id.text_duration);
        ImageView play = ViewFinder.findView(view, R.id.image_play);
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_userhead);
        View audioLayout = ViewFinder.findView(view, R.id.layout_content);
        ProgressBar sending = ViewFinder.findView(view, R.id.progress);

        bindTimeLabel(message, showTime);
        bindAvatar(message, ivUserhead);
        View layoutResend = null;
        View layoutArrivedTime = null;
        // The resend and arrival views exist only in the right-hand layout, so they are looked up
        // only for SOUND_RIGHT and stay null otherwise.
        if (viewType == MessageTypes.SOUND_RIGHT) {
            layoutResend = ViewFinder.findView(view, R.id.layout_resend);
            layoutArrivedTime = ViewFinder.findView(view, R.id.layout_arrived_time);
        }

        MAudio mAudio = message.getContent(MAudio.class);
        int duration = mAudio.duration;
        // The duration in seconds becomes a label through formatDuration.
        String durationStr = formatDuration(duration);
        length.setText(durationStr);

        if (viewType == MessageTypes.SOUND_RIGHT) {
            // Own audio: state 2 shows progress and blocks long press, 0 hides progress and
            // resend, and 1 shows resend wired to resendListener.
            if (message.status == 2) {
                sending.setVisibility(View.VISIBLE);
                layoutResend.setVisibility(View.GONE);
                layoutArrivedTime.setVisibility(View.GONE);
                audioLayout.setOnLongClickListener(null);
            } else if (message.status == 0) {
                sending.setVisibility(View.GONE);
                layoutResend.setVisibility(View.GONE);
                audioLayout.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                        position));
            } else if (message.status == 1) {
                sending.setVisibility(View.GONE);
                layoutResend.setVisibility(View.VISIBLE);
                layoutArrivedTime.setVisibility(View.GONE);

                layoutResend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onResend(message, position);
                        }
                    }
                });

                audioLayout.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                        position));
            }
        } else {
            ImageView newIcon = ViewFinder.findView(view, R.id.chat_new);
            // On incoming audio, the new-message dot is shown while readStatus is
            // MESSAGE_READ_TYPE_NO.
            if (message.readStatus == IMConstant.MESSAGE_READ_TYPE_NO) {
                newIcon.setVisibility(View.VISIBLE);
            } else {
                newIcon.setVisibility(View.GONE);
            }
            audioLayout.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                    position));
        }

        // modify the length of the audio
        if (duration >= 1) {
            // The bubble widens with the clip length using the steps computed in the constructor.
            // Durations below 1 leave the layout's width unchanged.
            ViewGroup.LayoutParams lp = audioLayout.getLayoutParams();
            lp.width = Math.min(maxBubbleWidth, minBubbleWidth + bubbleWidthStep * duration);
            audioLayout.setLayoutParams(lp);
        }
        // Playback is handled by AudioClickListener, which is given this adapter, the row view and
        // the play icon.
        audioLayout.setOnClickListener(new AudioClickListener(this, viewType, message, view, play));
    }

    /**
     * Up to 60 seconds shows as seconds only: 45 gives 45", and 60 gives 60". Longer clips split
     * into minutes and seconds and omit a zero part: 61 gives 1'1" and 120 gives 2'. A duration of
     * 0 gives 0".
     */
    private String formatDuration(int duration) {
        StringBuilder durationStrb = new StringBuilder();
        if (duration <= 60) {
            durationStrb.append(duration).append("\"");
        } else {
            int min = duration / 60;
            int sec = duration % 60;
            if (min > 0) {
                durationStrb.append(min).append("'");
            }
            if (sec > 0) {
                durationStrb.append(sec).append("\"");
            }
        }
        return durationStrb.toString();
    }

    /**
     * Image-and-text link card for both directions. The body lines fill up to three remarks as in
     * bindLinkCenter, and a tap dispatches on the deep-link command.
     */
    private void bindLinkCard(int viewType, final MMessage message, View view, final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_userhead);

        bindTimeLabel(message, showTime);
        bindAvatar(message, ivUserhead);

        TextView tvTitle = ViewFinder.findView(view, R.id.tv_title);
        ImageView ivLogo = ViewFinder.findView(view, R.id.iv_logo);
        TextView tvdesc1 = ViewFinder.findView(view, R.id.tv_remark1);
        TextView tvdesc2 = ViewFinder.findView(view, R.id.tv_remark2);
        TextView tvdesc3 = ViewFinder.findView(view, R.id.tv_remark3);
        View layoutContent = ViewFinder.findView(view, R.id.tv_chatcontent);

        // Own cards: send state controls the resend and arrival views and long press on the
        // tv_chatcontent view.
        if (viewType == MessageTypes.LINK_RIGHT) {
            View layoutResend = ViewFinder.findView(view, R.id.layout_resend);
            TextView tvArrivedTime = ViewFinder.findView(view, R.id.arrived_time);
            View layoutArrivedTime = ViewFinder.findView(view, R.id.layout_arrived_time);

            if (message.status == 2) {
                layoutResend.setVisibility(View.GONE);
                layoutArrivedTime.setVisibility(View.GONE);
                layoutContent.setOnLongClickListener(null);
            } else if (message.status == 0) {
                layoutResend.setVisibility(View.GONE);

                layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                        position));
            } else if (message.status == 1) {
                layoutResend.setVisibility(View.VISIBLE);
                layoutArrivedTime.setVisibility(View.GONE);

                layoutResend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onResend(message, position);
                        }
                    }
                });

                layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                        position));
            }

        } else {
            // Incoming cards take clicks and long presses on the whole rl_chat_left container
            // instead of tv_chatcontent.
            layoutContent = ViewFinder.findView(view, R.id.rl_chat_left);
            layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                    position));
        }

        MImgTxtLinkInfo jazzyContent = message.getContent(MImgTxtLinkInfo.class);
        // Without a payload the method returns after the long press is set, so no tap handler is
        // attached.
        if (jazzyContent == null) return;

        tvTitle.setText(message.getContent(MImgTxtLinkInfo.class).title);
        String descArry[] = null;
        if (message.getContent(MImgTxtLinkInfo.class).body != null) {
            descArry = message.getContent(MImgTxtLinkInfo.class).body.split("\n");
            switch (descArry.length) {
                case 0:
                    tvdesc1.setVisibility(View.GONE);
                    tvdesc2.setVisibility(View.GONE);
                    tvdesc3.setVisibility(View.GONE);
                    break;
                case 1:
                    tvdesc1.setVisibility(View.VISIBLE);
                    tvdesc2.setVisibility(View.GONE);
                    tvdesc3.setVisibility(View.GONE);
                    break;

                case 2:
                    tvdesc1.setVisibility(View.VISIBLE);
                    tvdesc2.setVisibility(View.VISIBLE);
                    tvdesc3.setVisibility(View.GONE);
                    break;

                case 3:
                    tvdesc1.setVisibility(View.VISIBLE);
                    tvdesc2.setVisibility(View.VISIBLE);
                    tvdesc3.setVisibility(View.VISIBLE);
                    break;

            }

            for (int i = 0; i < descArry.length; i++) {
                if (i == 0)
                    tvdesc1.setText(descArry[i]);
                if (i == 1)
                    tvdesc2.setText(descArry[i]);
                if (i == 2)
                    tvdesc3.setText(descArry[i]);
            }
        }
        imageLoader.displayImage(message.getContent(MImgTxtLinkInfo.class).logo, ivLogo, avatarOptions);

        layoutContent.setTag(R.id.tag_first, message);
        // This click handling matches bindLinkCenter except that the job-detail branch fires no
        // tracking event.
        layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMessage textContent = (MMessage) v.getTag(R.id.tag_first);
                MImgTxtLinkInfo jazzyContent = textContent.getContent(MImgTxtLinkInfo.class);
                String schema = jazzyContent.schema;
                Uri uri = Uri.parse(schema);
                if (uri != null && schema.startsWith(IntentKeys.DEEP_LINK_PREFIX)) {
                    String command = uri.getPath().substring(9);

                    Intent intent = new Intent();
                    String parameters = schema.substring(schema.lastIndexOf("?") + 1, schema.length());

                    String[] params = parameters.split("&");
                    HashMap<String, String> requestMap = new HashMap<String, String>();
                    for (String tmp : params) {
                        String[] param = tmp.split("=");
                        if (param.length >= 2) {
                            intent.putExtra(param[0], param[1]);
                            requestMap.put(param[0], param[1]);
                        }
                    }
                    ViewRequestBean bean = new ViewRequestBean();
                    bean.fromUid = textContent.fromUid;
                    bean.objectId = jazzyContent.objectId;
                    bean.id = textContent.id;

                    if (IntentKeys.COMMAND_JOB_DETAIL.equals(command)) {
                        // 查看职位详情
                        intent.setClass(context, GoudaJobInfoUI.class);
                        context.startActivity(intent);
                    } else if (IntentKeys.COMMAND_PROFILE.equals(command)) {
                        // 查看档案
                        EventTracker.trackEvent(context, "ProfileMesClick");
                        String uid = requestMap.get("uid");
                        if (!StringUtils.isEmpty(uid)) {
                            openProfile(uid);
                        }
                    } else if (IntentKeys.COMMAND_RESUME.equals(command)) {
                        // 查看简历
                        if (!CytavoApp.getInstance().getStoredUserId().equals(String.valueOf(textContent.fromUid))) {
                            requestViewRecord(bean);
                        }
                        EventTracker.trackEvent(context, "ProfileMesClick");
                        String uid = requestMap.get("uid");
                        if (!StringUtils.isEmpty(uid)) {
                            openProfileFromAppraise(uid, jazzyContent.code);
                        }
                    }

                }
            }
        });
    }

    /**
     * Incoming apply-back card showing title, job name and salary. A tap opens job detail only
     * when the deep-link command matches COMMAND_JOB_DETAIL.
     */
    private void bindApplyBack1(int viewType, final MMessage message, View view, final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_userhead);
        bindTimeLabel(message, showTime);
        bindAvatar(message, ivUserhead);

        TextView tvTitle = ViewFinder.findView(view, R.id.tv_title);
        TextView tvCompanyName = ViewFinder.findView(view, R.id.tv_remark1);
        TextView tvPlace = ViewFinder.findView(view, R.id.tv_remark2);

        View layoutContent = ViewFinder.findView(view, R.id.tv_chatcontent);
        // The container replaces the first lookup, so long press, tag and click all go to
        // rl_chat_left.
        layoutContent = ViewFinder.findView(view, R.id.rl_chat_left);
        layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                position));

        MApplyBack1Info jazzyContent = message.getContent(MApplyBack1Info.class);

        if (jazzyContent == null) return;
        // jobName and salary fill the views held as tvCompanyName and tvPlace.
        tvTitle.setText(jazzyContent.title);
        tvCompanyName.setText(jazzyContent.jobName);
        tvPlace.setText(jazzyContent.salary);

        layoutContent.setTag(R.id.tag_first, message);
        layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMessage textContent = (MMessage) v.getTag(R.id.tag_first);
                MApplyBack1Info jazzyContent = textContent.getContent(MApplyBack1Info.class);
                String schema = jazzyContent.schema;
                Uri uri = Uri.parse(schema);
                if (uri != null && schema.startsWith(IntentKeys.DEEP_LINK_PREFIX)) {
                    String command = uri.getPath().substring(9);

                    Intent intent = new Intent();
                    String parameters = schema.substring(schema.lastIndexOf("?") + 1, schema.length());

                    String[] params = parameters.split("&");
                    HashMap<String, String> requestMap = new HashMap<String, String>();
                    for (String tmp : params) {
                        String[] param = tmp.split("=");
                        if (param.length >= 2) {
                            intent.putExtra(param[0], param[1]);
                            requestMap.put(param[0], param[1]);
                        }
                    }
                    ViewRequestBean bean = new ViewRequestBean();
                    bean.fromUid = textContent.fromUid;
                    bean.objectId = jazzyContent.objectId;
                    bean.id = textContent.id;

                    if (IntentKeys.COMMAND_JOB_DETAIL.equals(command)) {
                        // 查看职位详情
                        intent.setClass(context, GoudaJobInfoUI.class);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Incoming candidate card. It shows name, school or company, and a summary line, with the
     * peer's profile avatar. Both the card and the resume button go through
     * requestCandidateInfoFor.
     */
    private void bindApplyBack2(int viewType, final MMessage message, View view, final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_userhead);
        bindTimeLabel(message, showTime);
        bindAvatar(message, ivUserhead);

        ImageView avatar = ViewFinder.findView(view, R.id.iv_logo);
        TextView nameTxt = ViewFinder.findView(view, R.id.tv_remark1);
        TextView schoolOrCorpTxt = ViewFinder.findView(view, R.id.tv_remark2);
        TextView otherInfoTxt = ViewFinder.findView(view, R.id.tv_remark3);

        TextView checkResumeBtn = ViewFinder.findView(view, R.id.chat_dialog_resume);
        View line = ViewFinder.findView(view, R.id.line_middle);

        MApplyBack2Info jazzyContent = message.getContent(MApplyBack2Info.class);

        View layoutContent = ViewFinder.findView(view, R.id.rl_chat_left);
        layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                position));

        if (jazzyContent == null) return;

        nameTxt.setText(jazzyContent.name);

        // School or company and major or position are joined with " | " when both are present, and
        // either one alone is shown as is. For example, "U" and "Math" give "U | Math".
        StringBuffer schoolOrCorp = new StringBuffer();
        if (!StringUtils.isEmpty(jazzyContent.schoolOrCorpName)
                && !StringUtils.isEmpty(jazzyContent.majorOrPosition)) {
            schoolOrCorp.append(jazzyContent.schoolOrCorpName).append(" | ")
                    .append(jazzyContent.majorOrPosition);
        } else if (!StringUtils.isEmpty(jazzyContent.schoolOrCorpName)) {
            schoolOrCorp.append(jazzyContent.schoolOrCorpName);
        } else if (!StringUtils.isEmpty(jazzyContent.majorOrPosition)) {
            schoolOrCorp.append(jazzyContent.majorOrPosition);
        }
        schoolOrCorpTxt.setText(schoolOrCorp.toString());

        // City, experience (only when identity is non-zero) and degree are joined with " | ",
        // skipping empty ones. For example, city "A", identity 0 and degree "B" give "A | B".
        List<String> otherInfoList = new ArrayList<String>();
        if (!StringUtils.isEmpty(jazzyContent.city)) {
            otherInfoList.add(jazzyContent.city);
        }
        if (jazzyContent.identity != 0) {
            if (!StringUtils.isEmpty(jazzyContent.experience)) {
                otherInfoList.add(jazzyContent.experience);
            }
        }
        if (!StringUtils.isEmpty(jazzyContent.degree)) {
            otherInfoList.add(jazzyContent.degree);
        }
        otherInfoTxt
                .setText(StringUtils.join(otherInfoList, " | "));

        // The card's avatar comes from the conversation profile, not from the payload. It is null
        // when no profile is set, which shows the default avatar.
        imageLoader.displayImage((profile == null ? null : profile.getAvatar()), avatar, avatarOptions);

        layoutContent.setTag(R.id.tag_first, message);
        layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMessage textContent = (MMessage) v.getTag(R.id.tag_first);
                requestCandidateInfoFor(textContent);
            }
        });

        checkResumeBtn.setTag(R.id.tag_first, message);
        checkResumeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMessage textContent = (MMessage) v.getTag(R.id.tag_first);
                requestCandidateInfoFor(textContent);
            }
        });
    }

    /**
     * A CandidateInfoBean is built only when jobSeq is positive. The IM_OPERATE request is sent
     * only when the payload has a non-empty h5Url, so a card without one does nothing when tapped.
     */
    private void requestCandidateInfoFor(final MMessage textContent) {
        MApplyBack2Info jazzyContent = textContent.getContent(MApplyBack2Info.class);
        CandidateInfoBean candidate = null;
        if (jazzyContent.jobSeq > 0) {
            candidate = new CandidateInfoBean();
            candidate.auid = textContent.fromUid;
            candidate.jobSeq = jazzyContent.jobSeq;
            candidate.resumeOrProfileUrl = jazzyContent.h5Url;

        }

        if (!StringUtils.isEmpty(jazzyContent.h5Url)) {
            ViewRequestBean bean = new ViewRequestBean();
            bean.fromUid = textContent.fromUid;
            bean.objectId = jazzyContent.objectId;
            bean.id = textContent.id;

            requestCandidateInfo(bean, jazzyContent.h5Url, candidate);
        }
    }

    /**
     * Incoming interest card with the same summary layout as bindApplyBack2. The card opens a
     * profile through its deep link, and the two buttons report Ignore or Interested to
     * actionListener.
     */
    private void bindDashanInterest(int viewType, final MMessage message, View view,
                                    final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_userhead);
        bindTimeLabel(message, showTime);
        bindAvatar(message, ivUserhead);

        ImageView avatar = ViewFinder.findView(view, R.id.iv_logo);
        TextView nameTxt = ViewFinder.findView(view, R.id.tv_remark1);
        TextView schoolOrCorpTxt = ViewFinder.findView(view, R.id.tv_remark2);
        TextView otherInfoTxt = ViewFinder.findView(view, R.id.tv_remark3);

        TextView ignoreBtn = ViewFinder.findView(view, R.id.chat_dialog_ignore);
        TextView interestBtn = ViewFinder.findView(view, R.id.chat_dialog_agree);
        View line = ViewFinder.findView(view, R.id.line_middle);

        ViewFinder.findView(view, R.id.tv_chatcontent);
        MDashanInterestInfo jazzyContent = message.getContent(MDashanInterestInfo.class);

        View layoutContent = ViewFinder.findView(view, R.id.rl_chat_left);
        layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                position));

        if (jazzyContent == null) return;

        nameTxt.setText(jazzyContent.name);

        StringBuffer schoolOrCorp = new StringBuffer();
        if (!StringUtils.isEmpty(jazzyContent.schoolOrCorpName)
                && !StringUtils.isEmpty(jazzyContent.majorOrPosition)) {
            schoolOrCorp.append(jazzyContent.schoolOrCorpName).append(" | ")
                    .append(jazzyContent.majorOrPosition);
        } else if (!StringUtils.isEmpty(jazzyContent.schoolOrCorpName)) {
            schoolOrCorp.append(jazzyContent.schoolOrCorpName);
        } else if (!StringUtils.isEmpty(jazzyContent.majorOrPosition)) {
            schoolOrCorp.append(jazzyContent.majorOrPosition);
        }
        schoolOrCorpTxt.setText(schoolOrCorp.toString());

        List<String> otherInfoList = new ArrayList<String>();
        if (!StringUtils.isEmpty(jazzyContent.city)) {
            otherInfoList.add(jazzyContent.city);
        }
        if (jazzyContent.identity != 0) {
            if (!StringUtils.isEmpty(jazzyContent.experience)) {
                otherInfoList.add(jazzyContent.experience);
            }
        }
        if (!StringUtils.isEmpty(jazzyContent.degree)) {
            otherInfoList.add(jazzyContent.degree);
        }
        otherInfoTxt
                .setText(StringUtils.join(otherInfoList, " | "));

        imageLoader.displayImage((profile == null ? null : profile.getAvatar()), avatar, avatarOptions);

        layoutContent.setTag(R.id.tag_first, message);
        layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMessage textContent = (MMessage) v.getTag(R.id.tag_first);

                MDashanInterestInfo jazzyContent = textContent.getContent(MDashanInterestInfo.class);
                String schema = jazzyContent.schema;
                Uri uri = Uri.parse(schema);
                if (uri != null && schema.startsWith(IntentKeys.DEEP_LINK_PREFIX)) {
                    String command = uri.getPath().substring(9);

                    Intent intent = new Intent();
                    String parameters = schema.substring(schema.lastIndexOf("?") + 1, schema.length());

                    String[] params = parameters.split("&");
                    HashMap<String, String> requestMap = new HashMap<String, String>();
                    for (String tmp : params) {
                        String[] param = tmp.split("=");
                        if (param.length >= 2) {
                            intent.putExtra(param[0], param[1]);
                            requestMap.put(param[0], param[1]);
                        }
                    }
                    ViewRequestBean bean = new ViewRequestBean();
                    bean.fromUid = textContent.fromUid;
                    bean.objectId = jazzyContent.objectId;
                    bean.id = textContent.id;

                    // Only COMMAND_PROFILE is handled, and only when the query carries a non-empty
                    // uid.
                    if (IntentKeys.COMMAND_PROFILE.equals(command)) {
                        EventTracker.trackEvent(context, "ProfileMesClick");
                        String uid = requestMap.get("uid");
                        if (!StringUtils.isEmpty(uid)) {
                            openProfile(uid);
                        }
                    }
                }
            }
        });

        // Both button listeners are attached on every bind, before the status switch. Recycled
        // rows therefore get them back even if an earlier status cleared one.
        ignoreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(context, "ProfileMesIgnore");
                if (actionListener != null) {
                    actionListener.onIgnore(message, position, v);
                }
            }
        });
        interestBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(context, "ProfileMesInterest");
                if (actionListener != null) {
                    actionListener.onAgree(message, position, v);
                }
            }
        });

        // Status 0 and unknown values show both buttons with their default labels. States 1 and 3
        // reuse the ignore button as a static result label, with its click cleared, and hide the
        // other button and the divider.
        int status = jazzyContent.status;
        switch (status) {
            case 0:
                ignoreBtn.setVisibility(View.VISIBLE);
                interestBtn.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                ignoreBtn.setText("忽略");
                interestBtn.setText("感兴趣");
                break;
            case 1:
                ignoreBtn.setVisibility(View.VISIBLE);
                ignoreBtn.setText("已感兴趣");
                ignoreBtn.setOnClickListener(null);
                interestBtn.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            case 3:
                ignoreBtn.setVisibility(View.VISIBLE);
                ignoreBtn.setText("已忽略");
                ignoreBtn.setOnClickListener(null);
                interestBtn.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            default:
                ignoreBtn.setVisibility(View.VISIBLE);
                interestBtn.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                ignoreBtn.setText("忽略");
                interestBtn.setText("感兴趣");
                break;
        }
    }

    /**
     * Incoming interview invitation showing date, contact, phone and address. Depending on status,
     * it shows Ignore/Accept buttons or a static result.
     */
    private void bindApplyBack3(int viewType, final MMessage message, View view, final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_userhead);
        bindTimeLabel(message, showTime);
        bindAvatar(message, ivUserhead);

        TextView timeTxt = ViewFinder.findView(view, R.id.tv_remark1);
        TextView contactPersonTxt = ViewFinder.findView(view, R.id.tv_remark2);
        TextView contactTelTxt = ViewFinder.findView(view, R.id.tv_remark3);
        TextView addressTxt = ViewFinder.findView(view, R.id.tv_remark4);

        TextView ignoreBtn = ViewFinder.findView(view, R.id.chat_dialog_ignore);
        TextView interestBtn = ViewFinder.findView(view, R.id.chat_dialog_agree);
        View line = ViewFinder.findView(view, R.id.line_middle);
        View bottomLine = ViewFinder.findView(view, R.id.bottom_line);
        View bottomLayout = ViewFinder.findView(view, R.id.chat_dialog_button_layout);

        ViewFinder.findView(view, R.id.tv_chatcontent);
        View layoutContent = ViewFinder.findView(view, R.id.rl_chat_left);
        layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                position));

        // The interview card reads its payload through MApplyBack1Info, the same class as the
        // apply-back card.
        MApplyBack1Info jazzyContent = message.getContent(MApplyBack1Info.class);

        if (jazzyContent == null) return;

        timeTxt.setText(jazzyContent.interviewDate);
        contactPersonTxt.setText(jazzyContent.interviewContact);
        contactTelTxt.setText(jazzyContent.interviewTel);
        addressTxt.setText(jazzyContent.interviewAddress);

        // Each button is tagged with the payload's objectId before actionListener receives it as
        // the view.
        String objectId = jazzyContent.objectId;
        ignoreBtn.setTag(objectId);
        interestBtn.setTag(objectId);

        ignoreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(context, "ProfileMesIgnore");
                if (actionListener != null) {
                    actionListener.onIgnore(message, position, v);
                }
            }
        });
        interestBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(context, "ProfileMesInterest");
                if (actionListener != null) {
                    actionListener.onAgree(message, position, v);
                }
            }
        });

        // Status 0 hides the whole button area. 12 and 13 show one static result label with its
        // click cleared. Any other value shows both Ignore and Accept.
        int status = jazzyContent.status;
        switch (status) {
            case 0:
                bottomLine.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                break;
            case 12:
                bottomLine.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                ignoreBtn.setVisibility(View.VISIBLE);
                ignoreBtn.setText("已接受");
                ignoreBtn.setOnClickListener(null);
                interestBtn.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            case 13:
                bottomLine.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                ignoreBtn.setVisibility(View.VISIBLE);
                ignoreBtn.setText("已忽略");
                ignoreBtn.setOnClickListener(null);
                interestBtn.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            default:
                bottomLine.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                ignoreBtn.setVisibility(View.VISIBLE);
                interestBtn.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                ignoreBtn.setText("忽略");
                interestBtn.setText("接受");
                break;
        }
    }

    /**
     * GIF rows for both directions. A GIF whose name matches a bundled drawable is shown from
     * resources. Otherwise gif.value is downloaded to a local file by downloadGif, and the
     * message's status and content are persisted as that flow moves on.
     */
    private void bindGif(int viewType, final MMessage message, View view, final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_userhead);

        GifImageView gifImageView = ViewFinder.findView(view, R.id.item_gif);
        View layoutContent = ViewFinder.findView(view, R.id.layout_content);
        ProgressBar sending = ViewFinder.findView(view, R.id.progress);
        bindTimeLabel(message, showTime);
        bindAvatar(message, ivUserhead);

        MGif gif = message.getContent(MGif.class);
        int identifier = 0;
        // getIdentifier returns 0 when no drawable of that name exists. That 0 is what sends the
        // code down the download path.
        if (!TextUtils.isEmpty(gif.name))
            identifier = context.getResources().getIdentifier(gif.name, "drawable", context.getPackageName());
        if (viewType == MessageTypes.GIF_LEFT) {
            // Incoming GIF in state 2 that is bundled: it is marked 0 and its content
            // re-serialised and saved at once, so later binds skip any download.
            if (message.status == 2) {
                if (identifier != 0) {
                    // 本地已有该表情资源，直接标记为已发送
                    message.status = 0;
                    // The payload is written back to content with toJsonObject, and newContent
                    // then runs before the DAO update.
                    message.content = message.getContent(MGif.class).toJsonObject();
                    message.newContent();
                    MMessageDao.getInstance().update(
                            message,
                            message.fromUid == myUid ? message.toUid
                                    : message.fromUid);
                    gifImageView.setImageResource(identifier);
                    layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                            position));
                } else {
                    // Moving to state 3 before downloadGif keeps a rebind during the download from
                    // starting a second one.
                    message.status = 3;
                    downloadGif(view, message, gif.value);
                    layoutContent.setOnLongClickListener(null);

                }

            } else if (message.status == 1) {
                // State 1 shows the crack placeholder, and a tap calls downloadGif again.
                retryGifLoad(view, message, gif.value);
                layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                        position));
            } else if (message.status == 3) {
                sending.setVisibility(View.VISIBLE);
                gifImageView.setImageResource(R.drawable.chat_picture_default);
                layoutContent.setOnClickListener(null);
                layoutContent.setOnLongClickListener(null);
            } else if (message.status == 0) {
                sending.setVisibility(View.GONE);
                layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                        position));
                if (identifier != 0)
                    gifImageView.setImageResource(identifier);
                else {
                    // A non-bundled GIF in state 0 is read from the file path in gif.value. If
                    // GifDrawable throws, the drawable stays null and the view is cleared.
                    GifDrawable gifDrawable = null;
                    String filepath = gif.value;
                    try {
                        gifDrawable = new GifDrawable(filepath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    gifImageView.setImageDrawable(gifDrawable);
                }
            }

        } else {
            View layoutResend = ViewFinder.findView(view, R.id.layout_resend);
            TextView tvArrivedTime = ViewFinder.findView(view, R.id.arrived_time);
            View layoutArrivedTime = ViewFinder.findView(view, R.id.layout_arrived_time);
            if (identifier != 0) {
                gifImageView.setImageResource(identifier);
                // A bundled own GIF with fromLocal equal to 0 is treated as delivered. It is
                // forced to state 0, saved, and the method returns before the send-state handling
                // below.
                if (gif.fromLocal == 0) {
                    sending.setVisibility(View.GONE);
                    layoutResend.setVisibility(View.GONE);
                    message.status = 0;
                    message.content = message.getContent(MGif.class).toJsonObject();
                    message.newContent();
                    MMessageDao.getInstance().update(
                            message,
                            message.fromUid == myUid ? message.toUid
                                    : message.fromUid);
                    layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                            position));
                    return;
                }
                // Other bundled own GIFs show send state: 2 shows progress, 0 hides resend, and 1
                // shows resend wired to resendListener.
                if (message.status == 2) {
                    sending.setVisibility(View.VISIBLE);
                    layoutResend.setVisibility(View.GONE);
                    layoutArrivedTime.setVisibility(View.GONE);
                    layoutContent.setOnLongClickListener(null);
                } else if (message.status == 0) {
                    sending.setVisibility(View.GONE);
                    layoutResend.setVisibility(View.GONE);
                    layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                            position));
                } else if (message.status == 1) {
                    sending.setVisibility(View.GONE);
                    layoutResend.setVisibility(View.VISIBLE);
                    layoutArrivedTime.setVisibility(View.GONE);
                    layoutResend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (resendListener != null) {
                                resendListener.onResend(message, position);
                            }
                        }
                    });
                    layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                            position));
                }
            } else {
                // Own GIFs without a bundled drawable follow the same download and retry states as
                // incoming ones.
                if (message.status == 2) {
                    message.status = 3;
                    downloadGif(view, message, gif.value);
                    layoutContent.setOnLongClickListener(null);

                } else if (message.status == 1) {
                    retryGifLoad(view, message, gif.value);
                    layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                            position));
                } else if (message.status == 3) {
                    sending.setVisibility(View.VISIBLE);
                    gifImageView.setImageResource(R.drawable.chat_picture_default);
                    layoutContent.setOnClickListener(null);
                    layoutContent.setOnLongClickListener(null);
                } else if (message.status == 0) {
                    sending.setVisibility(View.GONE);
                    layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                            position));

                    if (identifier != 0)
                        gifImageView.setImageResource(identifier);
                    else {
                        GifDrawable gifDrawable = null;
                        String filepath = gif.value;
                        try {
                            gifDrawable = new GifDrawable(filepath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        gifImageView.setImageDrawable(gifDrawable);
                        layoutContent.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                                position));
                    }

                }

            }


        }
    }

    /**
     * A new GifGridAdapter over the fixed gifList is attached on every bind. A tapped cell is
     * passed to the hosting NewPrivateMessageChatUI and tracked by its one-based index.
     */
    private void bindGifGrid(final int viewType, final MMessage message, View view, final int position) {
        GifGridAdapter adapter = null;
        GridView gridviwe = (GridViewForListView) view.findViewById(R.id.grid_gif);
        adapter = new GifGridAdapter(gifList);
        gridviwe.setAdapter(adapter);
        gridviwe.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GifCellModel gifModel = gifList.get(position);
                ((NewPrivateMessageChatUI) context).onGifClicked(gifModel);
                // For example, the third cell sends the event name "Prologue_3".
                String eventName = "Prologue_" + (position + 1);
                EventTracker.trackEvent(context, eventName);
            }
        });

    }

    /**
     * Interview-invite row for both kinds. It shows the payload's description and picture, handles
     * send state for own invites, and on tap asks the hosting NewPrivateMessageChatUI to start a
     * video interview.
     */
    private void bindVideoInvite(int viewType, final MMessage message, View view, final int position) {

        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_userhead);
        View contentLayout = ViewFinder.findView(view, R.id.content_layout);
        TextView title = ViewFinder.findView(view, R.id.tv_right);
        ImageView bgImageView = ViewFinder.findView(view, R.id.iv_right);

        bindTimeLabel(message, showTime);

        bindAvatar(message, ivUserhead);

        MInterViewInviteInfo content = message.getContent(MInterViewInviteInfo.class);
        if (content != null) {
            // A null or empty description is shown as an empty string so a recycled row does not
            // keep older text.
            title.setText(StringUtils.isEmpty(content.describe) ? "" : content.describe);
            imageLoader.displayImage(content.picUrl, bgImageView, avatarOptions);
        }

        if (viewType == MessageTypes.VIDEO_INVITE_RIGHT) {
            View layoutResend = ViewFinder.findView(view, R.id.layout_resend);
            View layoutArrivedTime = ViewFinder.findView(view, R.id.layout_arrived_time);
            // Own invites: 2 hides both status views and long press, 0 hides resend, and 1 shows
            // resend wired to resendListener.
            if (message.status == 2) {
                layoutResend.setVisibility(View.GONE);
                layoutArrivedTime.setVisibility(View.GONE);
                contentLayout.setOnLongClickListener(null);
            } else if (message.status == 0) {
                layoutResend.setVisibility(View.GONE);
                contentLayout.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                        position));
            } else if (message.status == 1) {
                layoutResend.setVisibility(View.VISIBLE);
                layoutArrivedTime.setVisibility(View.GONE);
                layoutResend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onResend(message, position);
                        }
                    }
                });
                contentLayout.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                        position));
            }
        } else {
            contentLayout.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                    position));
        }
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NewPrivateMessageChatUI) context).startVideoInterview();

            }
        });
    }


    /**
     * Own friend-request card. It only reflects send state: 2 hides both status views, 0 hides
     * resend, and 1 shows resend wired to resendListener.
     */
    private void bindFriendCard(int viewType, final MMessage message, View view, final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        ImageView ivUserhead = ViewFinder.findView(view, R.id.iv_userhead);
        View contentLayout = ViewFinder.findView(view, R.id.content_layout);

        bindTimeLabel(message, showTime);
        bindAvatar(message, ivUserhead);
        View layoutResend = ViewFinder.findView(view, R.id.layout_resend);
        View layoutArrivedTime = ViewFinder.findView(view, R.id.layout_arrived_time);

        if (message.status == 2) {
            layoutResend.setVisibility(View.GONE);
            layoutArrivedTime.setVisibility(View.GONE);
            contentLayout.setOnLongClickListener(null);
        } else if (message.status == 0) {
            layoutResend.setVisibility(View.GONE);
            contentLayout.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                    position));
        } else if (message.status == 1) {
            layoutResend.setVisibility(View.VISIBLE);
            layoutArrivedTime.setVisibility(View.GONE);

            layoutResend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resendListener != null) {
                        resendListener.onResend(message, position);
                    }
                }
            });

            contentLayout.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                    position));
        }
    }

    /**
     * Shows the loading placeholder and fetches the remote thumbnail through the shared
     * ImageLoader without binding it to a view. Success turns it into a local file and state 0.
     * Failure persists state 1.
     */
    private void loadImageThumb(final View view, final MMessage message, final String url) {
        final ImageView chatImage = ViewFinder.findView(view, R.id.chat_image);
        final View layoutContent = ViewFinder.findView(view, R.id.layout_content);
        ImageView bubbleImage = ViewFinder.findView(view, R.id.bubble_image);
        ProgressBar sending = ViewFinder.findView(view, R.id.progress);
        sending.setVisibility(View.VISIBLE);
        chatImage.setImageResource(R.drawable.chat_picture_default);
        bubbleImage.setLayoutParams(chatImage.getLayoutParams());
        // The click is cleared while loading so the placeholder cannot open the preview.
        layoutContent.setOnClickListener(null);
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                // The thumbnail is cached in the chat image directory under the message's
                // createDate with a "_thumb.jpg" suffix.
                String cacheName = NewPrivateMessageChatUI.getImageDir()
                        + message.createDate + "_thumb.jpg";
                ImageUtils.saveBitmapToFile(loadedImage, cacheName);



                MImage imgageContent = message.getContent(MImage.class);

                // Replacing tinyUrl with the cached path makes the next bindImage take the
                // local-file branch.
                imgageContent.tinyUrl = cacheName;

                message.content = imgageContent.toJsonObject();
                message.newContent();

                // State 0 is saved together with the updated content under the other party's uid.
                // notifyDataSetChanged then rebinds the visible rows from the local file.
                message.status = 0;
                MMessageDao.getInstance().update(
                        message,
                        message.fromUid == myUid ? message.toUid
                                : message.fromUid);
                notifyDataSetChanged();
            }


            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                // The failure is persisted as state 1. The placeholder is changed only if the
                // row's tag still holds this message, since a recycled view may now show another
                // one.
                message.status = 1;
                MMessageDao.getInstance().updateStatus(message.sqliteId, 1, message.fromUid == myUid ? message.toUid
                        : message.fromUid);
                if (view.getTag(R.id.tag_first) == message) {
                    retryImageLoad(view, message, url);
                }
            }
        });

    }

    /**
     * Shows the broken-image placeholder, hides progress, and makes a tap start loadImageThumb
     * again for the same URL.
     */
    private void retryImageLoad(final View view, final MMessage message, final String url) {
        final ImageView chatImage = ViewFinder.findView(view, R.id.chat_image);
        final View layoutContent = ViewFinder.findView(view, R.id.layout_content);
        ImageView bubbleImage = ViewFinder.findView(view, R.id.bubble_image);
        ProgressBar sending = ViewFinder.findView(view, R.id.progress);
        sending.setVisibility(View.GONE);
        chatImage.setImageResource(R.drawable.chat_crack_left);
        bubbleImage.setLayoutParams(chatImage.getLayoutParams());
        layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImageThumb(view, message, url);
            }
        });

    }

    /**
     * The label is shown only for messages flagged MESSAGE_SHOW_TIME_YES, and it is hidden
     * otherwise so recycled rows do not keep an old time.
     */
    private void bindTimeLabel(MMessage message, TextView showTime) {
        if (message.showTime == IMConstant.MESSAGE_SHOW_TIME_YES) {
            showTime.setVisibility(View.VISIBLE);
            showTime.setText(RecruitDateUtils.formatDateOrTime(context, message.createDate, true));
        } else {
            showTime.setVisibility(View.GONE);
        }
    }

    /**
     * Own messages use the current user's avatar and incoming ones use the profile's. Either falls
     * back to the default avatar when null. Tapping opens the sender's profile through
     * openProfile.
     */
    private void bindAvatar(final MMessage message, ImageView ivUserhead) {
        if (message.fromUid == myUid) {
            User user = AppState.currentUser;
            imageLoader.displayImage(user != null ? user.getAvatar() : null, ivUserhead, avatarOptions);
        } else {
            imageLoader.displayImage(profile != null ? profile.getAvatar() : null, ivUserhead, avatarOptions);
        }
        ivUserhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(String.valueOf(message.fromUid));
            }
        });
    }

    /**
     * The GIF counterpart of retryImageLoad: broken placeholder, no progress, and a tap starts
     * downloadGif.
     */
    private void retryGifLoad(final View view, final MMessage message, final String url) {
        GifImageView gifImageView = ViewFinder.findView(view, R.id.item_gif);
        View layoutContent = ViewFinder.findView(view, R.id.layout_content);
        ProgressBar sending = ViewFinder.findView(view, R.id.progress);
        sending.setVisibility(View.GONE);
        gifImageView.setImageResource(R.drawable.chat_crack_left);
        layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadGif(view, message, url);
            }
        });
    }

    /**
     * Downloads the GIF into the GIF directory, then writes the local path and state 0 into the
     * message and saves it. If the directory cannot be created or the download fails, the message
     * is saved in state 1 and the retry placeholder is shown.
     */
    private void downloadGif(final View view, final MMessage message, final String url) {
        final GifImageView gifImageView = ViewFinder.findView(view, R.id.item_gif);
        View layoutContent = ViewFinder.findView(view, R.id.layout_content);
        ProgressBar sending = ViewFinder.findView(view, R.id.progress);
        sending.setVisibility(View.VISIBLE);
        // The GIF view is hidden during the download so only the progress bar shows. Each outcome
        // below makes it visible again.
        gifImageView.setVisibility(View.GONE);
        layoutContent.setOnClickListener(null);
        if (FileUtils.ensureDir(NewPrivateMessageChatUI.getGifDir())) {
            // The file is named after the message's createDate with a ".gif" suffix in the GIF
            // directory.
            final String savePath = NewPrivateMessageChatUI.getGifDir() + message.createDate + ".gif";
            requestClient.download(url, savePath, new FileCallback() {
                @Override
                public void onFailure() {
                    gifImageView.setVisibility(View.VISIBLE);
                    message.status = 1;
                    MMessageDao.getInstance().updateStatus(message.sqliteId, 1,
                            message.fromUid == myUid ? message.toUid : message.fromUid);
                    retryGifLoad(view, message, url);
                }

                @Override
                public void onSuccess(File file) {
                    gifImageView.setVisibility(View.VISIBLE);
                    MGif gif = message.getContent(MGif.class);
                    // gif.value changes from the remote URL to the saved path, which bindGif then
                    // reads with GifDrawable once the status is 0.
                    gif.value = savePath;
                    message.content = gif.toJsonObject();
                    message.newContent();
                    message.status = 0;
                    MMessageDao.getInstance().update(message,
                            message.fromUid == myUid ? message.toUid : message.fromUid);
                    notifyDataSetChanged();
                }
            });
        } else {
            gifImageView.setVisibility(View.VISIBLE);
            message.status = 1;
            MMessageDao.getInstance().updateStatus(message.sqliteId, 1,
                    message.fromUid == myUid ? message.toUid : message.fromUid);
            retryGifLoad(view, message, url);
        }
    }

    private void openImagePreview(MMessage message) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The whole list is passed for paging, so the list handed to the constructor must be
        // Serializable (ArrayList is) or this cast throws.
        intent.putExtra("messages", (Serializable) messages);
        intent.putExtra("cur_message", message);
        context.startActivity(intent);
        // After starting the preview, ActivityUtils.finishWithTransition is called on the host, so
        // context must be an Activity.
        ActivityUtils.finishWithTransition((Activity) context);
    }

    /**
     * 显示复制删除菜单
     */
    private void showCopyDeleteMenu(String[] menuItems, final int viewType, final MMessage message,
                                    final int position) {
        CustomListAlertDialog.Builder usageBuilder = new CustomListAlertDialog.Builder(context);
        usageBuilder.setTitle(context.getResources().getString(R.string.user_info_choice));
        usageBuilder.setItems(menuItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index follows the menu array built in MessageLongClickListener: 0 copies the
                // message's MText text to the clipboard, and 1 asks to delete.
                switch (which) {
                    case 0:
                        ((ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE)).setText(message
                                .getContent(MText.class).text);
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        confirmDeleteMessage(viewType, message, position);
                        break;
                }
            }
        });
        usageBuilder.create().show();
    }

    /**
     * 显示删除消息菜单
     */
    private void showMessageMenu(String[] menuItems, final int viewType, final MMessage message,
                                 final int position) {
        CustomListAlertDialog.Builder usageBuilder = new CustomListAlertDialog.Builder(context);
        usageBuilder.setTitle(context.getResources().getString(R.string.user_info_choice));
        usageBuilder.setItems(menuItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The menu holds only the delete entry, so index 0 opens the delete confirmation.
                switch (which) {
                    case 0:
                        confirmDeleteMessage(viewType, message, position);
                        break;
                }
            }
        });
        usageBuilder.create().show();
    }

    private void showPhoneActions(final String phoneNum) {
        CustomListAlertDialog.Builder usageBuilder = new CustomListAlertDialog.Builder(context);
        String[] menuItems = context.getResources().getStringArray(R.array.phone_action_options);
        usageBuilder.setTitle(context.getResources().getString(R.string.user_info_choice));
        usageBuilder.setItems(menuItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index follows the order of the phone_action_options array: 0 dial, 1 SMS, 2
                // add contact, 3 copy. Reordering that array changes what each entry does.
                switch (which) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://"
                                + phoneNum));
                        context.startActivity(intent);
                        break;
                    case 1:
                        // 传统短信界面
                        Intent messageIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("smsto:" + phoneNum));
                        // The SMS screen opens with an empty body for the user to fill in.
                        messageIntent.putExtra("sms_body", "");
                        context.startActivity(messageIntent);
                        break;
                    case 2:
                        insertContact(phoneNum);
                        break;
                    case 3:
                        ((ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE)).setText(phoneNum);
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        usageBuilder.create().show();
    }

    /**
     * 提示不能给自己评价
     */
    private void showSelfAppraiseError() {
        // Errors while building or showing the dialog are printed and written to CrashHandler's
        // log instead of being thrown out of the click.
        try {
            final CustomDialog dialog = new CustomDialog(context);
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
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * 确认删除聊天记录
     */
    protected void confirmDeleteMessage(final int viewType, final MMessage message, final int position) {
        // On confirm, the message is removed from the shared list at the position captured when
        // the row was bound. The list is redrawn, voice playback stops, and the stored row is
        // deleted by sqliteId.
        final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(context);
        dialog.setMessage(context.getString(R.string.dialog_delete_message));
        dialog.setSingleButton(R.string.ok_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 删除界面消息
                messages.remove(position);
                notifyDataSetChanged();
                // Playback is stopped so a clip from the removed row does not keep playing.
                VoicePlayer.getInstance(context.getApplicationContext()).stop();
                if (message != null) {
                    MMessageDao.getInstance().deleteById(message.sqliteId,
                            message.fromUid == myUid ? message.toUid : message.fromUid);
                }

                // 消息全部删除后重新加载消息
                if (messages.isEmpty()) {
                    // When the last message is gone, LoadMessagesEvent asks the host to load
                    // messages again.
                    LoadMessagesEvent loadMessages = new LoadMessagesEvent();
                    EventBus.getDefault().post(loadMessages);
                }

            }
        });
        dialog.show();
    }

    /**
     * Like openProfile, except that the user's own profile is started for a result with request
     * code 1000, so context must be an Activity.
     */
    private void openProfileFromAppraise(String uid, String code) {
        if (CytavoApp.getInstance().getStoredUserId().equals(String.valueOf(uid))) {
            // 自己的档案
            Intent intent = new Intent(context, ProfileWebViewActivity.class);
            intent.putExtra("url", "http://m.recruit.example/profile/mine");

            intent.putExtra("hasShareBtn", false);
            ((Activity) context).startActivityForResult(intent, 1000);

        } else {
            // 他人的档案
            Intent intent = new Intent(context, ProfileWebViewActivity.class);
            intent.putExtra("url", "http://m.recruit.example/profile/" + uid + "?from=business");
            intent.putExtra("hasShareBtn", false);
            context.startActivity(intent);
        }
    }

    /**
     * 插入联系人
     */
    private void insertContact(String phoneNum) {
        // Opens the system add-contact screen prefilled with the peer's name and school or company
        // from profile, or empty strings when profile is null, plus the number.
        Intent intent = new Intent(
                Intent.ACTION_INSERT,
                Uri.withAppendedPath(Uri.parse(CONTACTS_AUTHORITY_URI),
                        CONTACTS_PATH));
        intent.setType(PERSON_MIME_TYPE);
        String name = profile == null ? "" : profile.getName();
        intent.putExtra("name", name);
        String company = profile != null ? profile.getSchoolOrCorp() : "";
        intent.putExtra("company", company);
        intent.putExtra("phone", phoneNum);
        context.startActivity(intent);
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(View v) {
        // The keyboard is hidden before a long-press menu opens. A view with no window token is
        // skipped, since hideSoftInputFromWindow needs one.
        final InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            IBinder token = v.getWindowToken();
            if (token == null) return;
            inputMethodManager.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * Copies the text, drops every span (including styling from the HTML), and re-adds only the
     * link ranges as UrlSpan. For example, a link on characters 4 to 9 becomes a UrlSpan on 4 to 9
     * with the same URL.
     */
    private SpannableStringBuilder linkifySpans(CharSequence input) {
        int end = input.length();
        Spannable s = (Spannable) input;
        URLSpan[] spans = s.getSpans(0, end, URLSpan.class);

        SpannableStringBuilder ss = new SpannableStringBuilder(input);
        ss.clearSpans();
        for (URLSpan span : spans) {
            UrlSpan urlSpan = new UrlSpan(span.getURL());
            ss.setSpan(urlSpan, s.getSpanStart(span), s.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return ss;
    }

    /**
     * Works like linkifySpans, but every link becomes an AdvantageAppraiseSpan carrying the
     * payload. canAppraise is true only for ADVANTAGE_LEFT.
     */
    private SpannableStringBuilder linkifyAdvantage(int viewType, CharSequence input, MAdavantageAppraiseText text) {

        int end = input.length();
        Spannable s = (Spannable) input;
        URLSpan[] spans = s.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder ss = new SpannableStringBuilder(input);
        ss.clearSpans();
        for (URLSpan span : spans) {
            AdvantageAppraiseSpan basicSpan;
            if (viewType == MessageTypes.ADVANTAGE_LEFT) {
                basicSpan = new AdvantageAppraiseSpan(text, true);
            } else {
                basicSpan = new AdvantageAppraiseSpan(text, false);
            }
            ss.setSpan(basicSpan, s.getSpanStart(span), s.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }

        return ss;
    }

    /**
     * Works like linkifySpans, but every link becomes an AppraiseSpan. canAppraise is true only
     * for APPRAISE_LEFT.
     */
    private SpannableStringBuilder linkifyAppraise(int viewType, CharSequence input, MAppraiseText text) {

        int end = input.length();
        Spannable s = (Spannable) input;
        URLSpan[] spans = s.getSpans(0, end, URLSpan.class);

        SpannableStringBuilder ss = new SpannableStringBuilder(input);
        ss.clearSpans();
        for (URLSpan span : spans) {
            AppraiseSpan basicSpan;
            if (viewType == MessageTypes.APPRAISE_LEFT) {
                basicSpan = new AppraiseSpan(text, true);
            } else {
                basicSpan = new AppraiseSpan(text, false);
            }
            ss.setSpan(basicSpan, s.getSpanStart(span), s.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }

        return ss;
    }

    /**
     * Opens the link's URL in the in-app WebViewActivity without a share button, instead of
     * letting the system handle it.
     */
    private class UrlSpan extends ClickableSpan {

        private String url;

        UrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("hasShareBtn", false);
            context.startActivity(intent);
        }
    }

    /**
     * For incoming advantage appraisals, a tap first checks with the server through
     * ADVANTAGE_APPRAISE_CHECK. Result code 0 opens AdvantageAppraiseActivity, and 1 shows the
     * server's message. For own bubbles it only shows a toast.
     */
    private class AdvantageAppraiseSpan extends ClickableSpan {

        private MAdavantageAppraiseText appraiseText;

        private boolean canAppraise;

        AdvantageAppraiseSpan(MAdavantageAppraiseText text, boolean canAppraise) {
            this.appraiseText = text;
            this.canAppraise = canAppraise;
        }

        @Override
        public void onClick(View widget) {

            if (canAppraise) {
                AppraiseEdBean request = new AppraiseEdBean();
                request.inviteId = appraiseText.inviteId;
                request.fromUid = appraiseText.uid;
                // The request carries the invite id and the payload's uid, and passes null where
                // the other calls here pass RequestOptions. Every callback closes the loading
                // dialog on the host, which must be a BaseActivity.
                RequestManager.getInstance().post(
                        ApiPaths.ADVANTAGE_APPRAISE_CHECK,
                        request,
                        XingAppraiseResponseBean.class, null,
                        context, new ResponseHandler<XingAppraiseResponseBean>() {

                            @Override
                            public void onSuccess(XingAppraiseResponseBean response) {
                                ((BaseActivity) context).closeLoadingDialog();

                                if (response.resultCode == 1 && response.data != null) {
                                    ToastFactory.showToast(context, response.data.msg);
                                }

                                if (response.resultCode == 0) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, AdvantageAppraiseActivity.class);
                                    intent.putExtra("uid", appraiseText.uid);
                                    intent.putExtra("inviteId", appraiseText.inviteId);
                                    intent.putExtra("fromactivity", 1);
                                    // The name given to the appraise screen comes from profile, or
                                    // an empty string when profile is null.
                                    intent.putExtra("name", profile == null ? "" : profile.getName());
                                    context.startActivity(intent);
                                }

                            }

                            @Override
                            public void onFailed(String message) {
                                ((BaseActivity) context).closeLoadingDialog();

                            }

                            @Override
                            public void onNoNet() {
                                ((BaseActivity) context).closeLoadingDialog();

                            }
                        });
            } else {
                ToastFactory.showToast(context, "自己不能为自己评价");
            }
        }
    }

    /**
     * On incoming bubbles, a tap opens PersonEvaluateActivity with the invitation id and type. On
     * own bubbles it shows the can't-appraise-yourself dialog.
     */
    private class AppraiseSpan extends ClickableSpan {

        private MAppraiseText appraiseText;

        private boolean canAppraise;

        AppraiseSpan(MAppraiseText text, boolean canAppraise) {
            this.appraiseText = text;
            this.canAppraise = canAppraise;
        }

        @Override
        public void onClick(View widget) {

            if (canAppraise) {
                Intent intent = new Intent();
                intent.setClass(context, PersonEvaluateActivity.class);
                intent.putExtra("appraiseId", appraiseText.apprsInvitId); // 评价Id
                intent.putExtra("type", appraiseText.type);
                intent.putExtra("boolean", true);
                context.startActivity(intent);
            } else {
                showSelfAppraiseError();
            }
        }
    }

    /**
     * Replaces the peer profile and redraws all rows, so avatars and profile-based card details
     * update.
     */
    public void setProfile(MProfile profile) {
        this.profile = profile;
        notifyDataSetChanged();
    }

    public void setResendListener(ResendListener l) {
        resendListener = l;
    }

    public void setActionListener(ActionListener l) {
        actionListener = l;
    }

    public interface ChatEventListener {

        void onMessageClick(MMessage message);

        void onVoiceClick(MMessage message, ImageView view);
    }

    /**
     * Called with the message and its bound position when the resend control is tapped on an own
     * row shown in the resend state.
     */
    public interface ResendListener {

        void onResend(MMessage message, int pos);
    }

    /**
     * Receives the message, its position and the tapped button from phone-exchange,
     * friend-request, interest and interview-invite cards.
     */
    public interface ActionListener {

        void onIgnore(MMessage message, int pos, View view);

        void onAgree(MMessage message, int pos, View view);
    }

    /**
     * Holds the kind, message and position from bind time and picks the long-press menu: copy and
     * delete for text, delete only for the kinds listed, and nothing for OPENERS or for kinds not
     * listed.
     */
    private class MessageLongClickListener implements View.OnLongClickListener {

        int viewType;

        MMessage message;

        int position;

        public MessageLongClickListener(int viewType, MMessage message, int position) {
            this.viewType = viewType;
            this.message = message;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            // The soft keyboard is closed first so it does not cover the menu dialog.
            hideKeyboard(v);
            switch (viewType) {
                case MessageTypes.TEXT_RIGHT:
                case MessageTypes.TEXT_LEFT:
                    String[] itemsTxt = new String[]{context.getString(R.string.copy),
                            context.getString(R.string.delete)};
                    showCopyDeleteMenu(itemsTxt, viewType, message, position);
                    break;

                case MessageTypes.OPENERS:
                    break;

                case MessageTypes.PHONE_TEXT:
                case MessageTypes.PHONE_EXCHANGE_LEFT:
                case MessageTypes.SECRETARY_CENTER:
                case MessageTypes.FRIEND_LEFT:
                case MessageTypes.GIF_LEFT:
                case MessageTypes.GIF_RIGHT:
                case MessageTypes.LINK_LEFT:
                case MessageTypes.IMAGE_RIGHT:
                case MessageTypes.IMAGE_LEFT:
                case MessageTypes.SOUND_LEFT:
                case MessageTypes.SOUND_RIGHT:
                case MessageTypes.LINK_RIGHT:
                case MessageTypes.APPRAISE_LEFT:
                case MessageTypes.APPRAISE_RIGHT:
                case MessageTypes.VIDEO_INVITE_LEFT:
                case MessageTypes.VIDEO_INVITE_RIGHT:
                case MessageTypes.APPLY_BACK1:
                case MessageTypes.APPLY_BACK2:
                case MessageTypes.APPLY_BACK3:
                case MessageTypes.DASHAN_INTEREST:
                case MessageTypes.ADVANTAGE_LEFT:
                case MessageTypes.ADVANTAGE_RIGHT:
                case MessageTypes.FRIEND_RIGHT:
                case MessageTypes.PHONE_EXCHANGE_RIGHT:
                    String[] items = new String[]{context.getString(R.string.delete)};
                    showMessageMenu(items, viewType, message, position);
                    break;
            }
            // Returning true consumes the long press, including for kinds with no menu, so no
            // click fires after it.
            return true;
        }
    }

    /**
     * Asks for the latest version and shows the update dialog only when the reply has code 0, data
     * is present, and that version has not been marked as ignored. Failure callbacks are not
     * overridden.
     */
    private void checkAppUpdate() {

        BusinessApi.fetchLatestVersion(context, new ResponseHandler<AppUpdateVersionResponseBean>() {

            @Override
            public void onSuccess(AppUpdateVersionResponseBean response) {
                if (response != null && response.code == 0
                        && response.data != null) {
                    if (!ProfileNavigator.isVersionIgnored(context, response.data.version)) {
                        // 只有不是忽略的版本才需要提醒
                        showUpdateDialog(response.data.version, response.data.downloadUrl, response.data.whatsNew);
                    }
                }
            }
        });

    }

    /**
     * Returns without a dialog when there is no download URL. The confirm button opens the URL
     * with ACTION_VIEW, and dialog errors are printed rather than thrown.
     */
    private void showUpdateDialog(final String version, final String downloadUrl, String whatsNew) {
        if (StringUtils.isEmpty(downloadUrl)) return;
        try {
            final AppUpdateCustomDialog dialog = new AppUpdateCustomDialog(context);
            dialog.setMessage(whatsNew);
            dialog.setTitle(context.getString(R.string.app_update_dialog_title) + " " + version);
            dialog.setCancelable(true);
            dialog.setPositiveButton(R.string.app_update_dialog_ok_btn, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                    context.startActivity(intent);
                    dialog.dismiss();
                }

            });
            dialog.setNegativeButton(R.string.app_update_dialog_cancel_btn, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }

            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fixed set of six bundled opener GIFs, each a drawable name with its caption. It is
     * wrapped unmodifiable so grid clicks index a stable list. As an instance field initializer,
     * it is set before the constructor body runs, despite being declared at the end.
     */
    private List<GifCellModel> gifList = Collections.unmodifiableList(new ArrayList<GifCellModel>() {

        // The double-brace initialiser creates an anonymous ArrayList subclass. ArrayList is
        // Serializable, so the subclass declares its own serialVersionUID.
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
     * Feeds the opener grid from a list of GifCellModel. Each cell shows the PNG counterpart of
     * the GIF drawable and its caption, with a holder kept in the view's tag.
     */
    private class GifGridAdapter extends BaseAdapter {

        private List<GifCellModel> gifs;

        public GifGridAdapter(List<GifCellModel> gifs) {
            super();
            this.gifs = gifs;
        }

        @Override
        public int getCount() {
            return gifs.size();
        }

        @Override
        public Object getItem(int position) {
            return gifs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GifViewHolder viewHolder = null;
            if (convertView == null) {
                // Inflated with no parent, so the root layout's own layout parameters are not
                // applied by inflation.
                convertView = LayoutInflater.from(context).inflate(R.layout.gif_item, null);
                convertView.setBackgroundResource(R.drawable.opener_selector);
                viewHolder = new GifViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GifViewHolder) convertView.getTag();
            }
            String gifName = gifs.get(position).name;
            // The preview drawable is found by replacing "gif" with "png" in the name. For
            // example, "gif1_9" becomes "png1_9". When no such drawable exists, neither icon nor
            // caption is set.
            String pngName = gifName.replace("gif", "png");

            int identifier = context.getResources().getIdentifier(pngName, "drawable",
                    context.getPackageName());
            if (identifier != 0) {
                viewHolder.icon.setImageResource(identifier);
                viewHolder.desc.setText(gifs.get(position).desc);
            }

            return convertView;
        }
    }

    /**
     * Caches the icon and caption views of one grid cell. It is created once per inflated cell and
     * stored as that cell's tag.
     */
    static class GifViewHolder {

        public ImageView icon;

        public TextView desc;

        public GifViewHolder(View view) {
            if (icon == null) {
                icon = (ImageView) view.findViewById(R.id.gif_icon);
            }
            if (desc == null) {
                desc = (TextView) view.findViewById(R.id.gif_desc);
            }
        }
    }

    /**
     * Rebuilds the row's opener list from the payload. Each line is clickable and posts an
     * OpenersEvent carrying that line's text.
     */
    private void bindOpeners(int viewType, final MMessage message, View view, final int position) {


        LinearLayout layoutOpeners = ViewFinder.findView(view, R.id.layout_openers);
        // Old items are removed first because a recycled row still holds the previous message's
        // openers.
        layoutOpeners.removeAllViews();

        OpenersInfo opener = message.getContent(OpenersInfo.class);
        for (int i = 0; i < opener.openers.size(); i++) {
            View convertView = null;
            convertView = LayoutInflater.from(context).inflate(R.layout.opening_white_item, null, false);
            TextView content = (TextView) convertView.findViewById(R.id.item_content);
            content.setText(opener.openers.get(i));
            // The text is stored as the item's tag, so the shared click handler posts the tapped
            // line's own text.
            convertView.setTag(opener.openers.get(i));
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    OpenersEvent openersEvent = new OpenersEvent();
                    openersEvent.content = v.getTag().toString();
                    EventBus.getDefault().post(openersEvent);

                }
            });
            layoutOpeners.addView(convertView);
        }
    }

    /**
     * Centred phone-number row. Tapping opens the call, SMS, contact and copy menu only when the
     * payload has a non-empty phone. Long press offers delete.
     */
    private void bindPhoneText(int viewType, final MMessage message, View view, final int position) {
        TextView showTime = ViewFinder.findView(view, R.id.text_show_time);
        TextView tvPhoneNum = ViewFinder.findView(view, R.id.phone_num_text);
        View layoutPhoneNum = ViewFinder.findView(view, R.id.phone_lyaout);
        bindTimeLabel(message, showTime);

        final MPhone phoneInfo = message.getContent(MPhone.class);
        // A missing payload shows an empty number rather than leaving the recycled row's text.
        tvPhoneNum.setText(phoneInfo == null ? "" : phoneInfo.text);
        layoutPhoneNum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (phoneInfo != null && !StringUtils.isEmpty(phoneInfo.phone)) {
                    showPhoneActions(phoneInfo.phone);
                }
            }
        });

        layoutPhoneNum.setOnLongClickListener(new MessageLongClickListener(viewType, message,
                position));
    }

    /**
     * Posts the view record with no progress indicator. Nothing in this class handles the
     * response.
     */
    private void requestViewRecord(ViewRequestBean bean) {
        RequestOptions options = new RequestOptions();
        options.showProgress = false;
        requestClient.post(ApiPaths.VIEW_RECORD, bean, BaseResponseBean.class, this, options);
    }

    /**
     * Posts IM_OPERATE with a progress indicator. Code 0 opens the candidate page at path, with
     * the candidate's uid and job sequence when a CandidateInfoBean was built. Other codes show
     * the server's message. Failure and no-network callbacks show nothing.
     */
    private void requestCandidateInfo(ViewRequestBean bean, final String path, final CandidateInfoBean candidate) {
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        RequestManager.getInstance().post(ApiPaths.IM_OPERATE,
                bean, IMOperateResponseBean.class, options, context,
                new ResponseHandler<IMOperateResponseBean>() {

                    @Override
                    public void onSuccess(IMOperateResponseBean response) {
                        if (response.code == 0) {
                            if (!StringUtils.isEmpty(path)) {
                                Intent intent = new Intent(context, CandidateInfoWebViewActivity.class);
                                if (candidate != null) {
                                    intent.putExtra("CANDIDATE_UID", candidate.auid);
                                    intent.putExtra("CANDIDATE_JOB_SEQ", candidate.jobSeq);
                                }
                                intent.putExtra("hasShareBtn", false);
                                intent.putExtra("url", path);
                                context.startActivity(intent);
                            }
                        } else {
                            if (response.data != null) {
                                ToastFactory.showToast(context, response.data.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailed(String message) {

                    }

                    @Override
                    public void onNoNet() {

                    }
                });
    }

}
