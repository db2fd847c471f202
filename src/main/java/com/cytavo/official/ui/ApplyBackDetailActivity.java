/*
 * Shows one job application's feedback timeline together with its interview notice, and lets the
 * user accept or refuse that interview. onCreate reads the intent extras and sends two POST
 * requests through the app's shared HTTP executor: one for the feedback detail, keyed by applyId,
 * and one for the notice, keyed by internId or positionId. Each reply comes back as an EventBus
 * event and is handled by an onEventMainThread overload on the main thread. The feedback reply
 * decides which of six timeline rows are shown, and the notice reply fills the interview panel.
 * Accept and refuse replies update the accept row and broadcast the change together with
 * clickIndex.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.ApplyBackDetailBean;
import com.cytavo.official.bean.ApplyFeedDetailBean;
import com.cytavo.official.commons.Constants;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.eventbus.RegetSlideCountsEvent;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.util.AsyncLoaderImage;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.TimeTools;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.RefuseReasonDialog;

import de.greenrobot.event.EventBus;

/**
 * Serves as its own click listener for the title row and both interview buttons, and as the
 * EventBus subscriber for every reply type used on this screen.
 */
public class ApplyBackDetailActivity extends BaseCustomTitleActivity implements View.OnClickListener
{

    /**
     * Used only to read the signed-in user's name for the interview greeting.
     */
    private DatabaseCenter mDatabaseCenter;

    private int sendType = -1;

    /**
     * Picks the id sent with the notice detail, accept and refuse calls: 2 uses internId, and any
     * other value, including the default -1, uses positionId.
     */
    private int infoType;// 2：面试通知

    private CircleImageView mHrHeadPic;

    private TextView mHrName, mHrCorp;

    private TextView mMessageContent, mPlace, mContact, mTel, mTime;

    /**
     * internId keys the notice when infoType is 2. logoUrl comes from the intent, not from a
     * reply, and is loaded into the company logo.
     */
    private String internId, logoUrl;

    /**
     * Keeps a per-applyId read mark; the read broadcast goes out only while the stored value for
     * applyId is -1.
     */
    private Preferences mPrefs;

    private String applyId;

    private AsyncLoaderImage mAsyncLoaderImage;

    private String positionId;

    private String company;

    /**
     * Read before initView because initView relabels the invite and accept rows from it. It also
     * decides whether the interview panel is shown, which HR-name string is used and which
     * accepted image is set.
     */
    private int sendNoticeStatus; // 1:已通知面试，0:未通知面试

    /**
     * Sent back in the accept and refuse broadcasts so a receiver can find the tapped row; it is
     * -1 when the extra is missing.
     */
    private int clickIndex;// 点击行数

    /**
     * Null until the feedback detail arrives; the title row opens the job page only once it is
     * set.
     */
    private String jid;// 职位id

    private String time;

    /**
     * Container of the interview notice panel; it is shown only when sendNoticeStatus is not 0.
     */
    private RelativeLayout rl_interview;

    private ImageView mCorpLogo;

    private TextView mCorpName;

    private TextView mCorpNameVip;

    private TextView mJobName;

    /**
     * Each timeline step has a row layout, a time text, a status text and an icon. The init*View
     * methods toggle the rows and highlight the step that matches the current status.
     */
    private TextView mSendSuccessTime;

    private TextView mHrCheckTime;

    private TextView mLikeTime;

    private TextView mInviteTime;

    private TextView mAcceptTime;

    private TextView mOtherTime;

    private TextView mSendSuccessStatus;

    private TextView mHrCheckStatus;

    private TextView mLikeStatus;

    private TextView mInviteStatus;

    private TextView mAcceptStatus;

    private TextView mOtherStatus;

    private ImageView mSendSuccessPic;

    private ImageView mHrCheckPic;

    private ImageView mLikePic;

    private ImageView mInvitePic;

    private ImageView mAcceptPic;

    private ImageView mOtherPic;

    /**
     * Row visibility is rewritten by the state methods; a status with no case in
     * initApplyBackStatusView leaves the rows as the layout inflated them.
     */
    private LinearLayout mSendSuccessLayout;

    private LinearLayout mHrCheckLayout;

    private LinearLayout mLikeLayout;

    private LinearLayout mInviteLayout;

    private LinearLayout mAcceptLayout;

    private LinearLayout mOtherLayout;

    private View apply_back_title_layout;

    private Button mAccept;

    private Button mRefuse;

    /**
     * Shared by the accepted and refused states; its background image, not its text, tells which
     * one happened. It has no click listener.
     */
    private Button btn_interview_accepted_or_ignored;

    /**
     * When true, a RegetSlideCountsEvent is posted after the feedback detail loads so that other
     * subscribers can refresh their counts.
     */
    private boolean regetSlideCount = false;

    /**
     * Broadcast actions sent after a successful refuse or accept; the intent carries clickIndex
     * and the server's updateDate.
     */
    public static final String UPDATE_APPLY_BACK_LIST_REFUSE = "update_apply_back_list_refuse";

    public static final String UPDATE_APPLY_BACK_LIST_ACCEPT = "update_apply_back_list_accept";

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Registration comes before either request is sent, so no reply event can arrive before
        // this subscriber is listening. The isRegistered check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView( R.layout.activity_applyback_detail, "反馈详情" );
        // Must be read before initView, which uses it to relabel the invite and accept rows.
        sendNoticeStatus = getIntent().getIntExtra( "sendNoticeStatus", 0 );
        initView();

        mPrefs = Preferences.getInstance( this );
        mAsyncLoaderImage = new AsyncLoaderImage();
        mDatabaseCenter = new DatabaseCenter( this );
        // The fallbacks -1, null and false apply when the launching screen leaves out an extra.
        sendType = getIntent().getIntExtra( "sendType", -1 );
        applyId = getIntent().getStringExtra( "applyId" );
        logoUrl = getIntent().getStringExtra( "logoUrl" );
        positionId = getIntent().getStringExtra( "positionId" );
        company = getIntent().getStringExtra( "company" );
        time = getIntent().getStringExtra( "time" );
        infoType = getIntent().getIntExtra( "infoType", -1 );
        internId = getIntent().getStringExtra( "internId" );
        clickIndex = getIntent().getIntExtra( "clickIndex", -1 );
        regetSlideCount = getIntent().getBooleanExtra( "regetSlideCount", false );
        // Both branches call the same notice endpoint; only the id differs. For example, infoType
        // 2 with internId "15" sends jid "15", while infoType -1 sends positionId.
        if ( infoType == 2 )
        { // 面试通知详情
            getInterviewNoticeDetail( internId );
        }
        else
        { // 仅反馈详情
            getInterviewNoticeDetail( positionId );
        }
        // Runs right after the notice request, so the two replies can arrive in either order; each
        // one fills a separate part of the screen.
        requestReplyBackData( TextUtil.parseInt( applyId ) );

    }

    /**
     * Binds every view once. It must run before any reply handler, because the handlers write to
     * these fields directly.
     */
    private void initView()
    {
        mCorpLogo = (ImageView) findViewById( R.id.applyback_detail_logo );
        mJobName = (TextView) findViewById( R.id.applyback_detail_jobname );
        mCorpName = (TextView) findViewById( R.id.applyback_detail_corpname );
        mCorpNameVip = (TextView) findViewById( R.id.applyback_detail_corpname_vip );

        mSendSuccessTime = (TextView) findViewById( R.id.applyback_detail_time_success );
        mHrCheckTime = (TextView) findViewById( R.id.applyback_detail_time_check );
        mLikeTime = (TextView) findViewById( R.id.applyback_detail_time_like );
        mInviteTime = (TextView) findViewById( R.id.applyback_detail_time_invite );
        mAcceptTime = (TextView) findViewById( R.id.applyback_detail_time_accept );
        mOtherTime = (TextView) findViewById( R.id.applyback_detail_time_other );

        mSendSuccessStatus = (TextView) findViewById( R.id.applyback_detail_status_success );
        mHrCheckStatus = (TextView) findViewById( R.id.applyback_detail_status_check );
        mLikeStatus = (TextView) findViewById( R.id.applyback_detail_status_like );
        mInviteStatus = (TextView) findViewById( R.id.applyback_detail_status_invite );
        mAcceptStatus = (TextView) findViewById( R.id.applyback_detail_status_accept );
        // A notice that was already sent gives the invite and accept rows different labels; both
        // status views are bound just above.
        if ( sendNoticeStatus == 1 )
        {
            mInviteStatus.setText( "已通知面试" );
            mAcceptStatus.setText( "确认参加面试" );
        }
        mOtherStatus = (TextView) findViewById( R.id.applyback_detail_status_other );

        mSendSuccessPic = (ImageView) findViewById( R.id.applyback_detail_pic_success );
        mHrCheckPic = (ImageView) findViewById( R.id.applyback_detail_pic_check );
        mLikePic = (ImageView) findViewById( R.id.applyback_detail_pic_like );
        mInvitePic = (ImageView) findViewById( R.id.applyback_detail_pic_invite );
        mAcceptPic = (ImageView) findViewById( R.id.applyback_detail_pic_accept );
        mOtherPic = (ImageView) findViewById( R.id.applyback_detail_pic_other );

        mSendSuccessLayout = (LinearLayout) findViewById( R.id.applyback_detail_success_ll );
        mHrCheckLayout = (LinearLayout) findViewById( R.id.applyback_detail_check_ll );
        mLikeLayout = (LinearLayout) findViewById( R.id.applyback_detail_like_ll );
        mInviteLayout = (LinearLayout) findViewById( R.id.applyback_detail_invite_ll );
        mAcceptLayout = (LinearLayout) findViewById( R.id.applyback_detail_accept_ll );
        mOtherLayout = (LinearLayout) findViewById( R.id.applyback_detail_other_ll );
        apply_back_title_layout = findViewById( R.id.apply_back_title_layout );
        // Tapping the title row opens the job page once jid is known; see onClick.
        apply_back_title_layout.setOnClickListener( this );

        rl_interview = (RelativeLayout) findViewById( R.id.rl_interview );
        mHrHeadPic = (CircleImageView) findViewById( R.id.interview_detail_logo );
        mHrName = (TextView) findViewById( R.id.interview_detail_hrname );
        mHrCorp = (TextView) findViewById( R.id.interview_detail_corp );
        mMessageContent = (TextView) findViewById( R.id.interview_detail_message );
        mTime = (TextView) findViewById( R.id.interview_detail_time );
        mPlace = (TextView) findViewById( R.id.interview_detail_place );
        mContact = (TextView) findViewById( R.id.interview_detail_contact );
        mTel = (TextView) findViewById( R.id.interview_detail_tel );
        mAccept = (Button) findViewById( R.id.interview_detail_accept );
        mRefuse = (Button) findViewById( R.id.interview_detail_drop );
        btn_interview_accepted_or_ignored = (Button) findViewById( R.id.btn_interview_accepted_or_ignored );
        // Only these two buttons and the title row are clickable.
        mAccept.setOnClickListener( this );
        mRefuse.setOnClickListener( this );
    }

    /**
     * Dispatches the three registered clicks: the title row opens the job page, accept sends its
     * request at once, and refuse first asks for a reason.
     */
    public void onClick( View v )
    {
        Intent intent;
        switch ( v.getId() )
        {
            case R.id.apply_back_title_layout:
                // 跳转到职位id
                if ( !TextUtil.isEmpty( jid ) )
                {
                    intent = new Intent( this, GoudaJobInfoUI.class );
                    intent.putExtra( "jid", jid );
                    startActivity( intent );
                }
                break;
            case R.id.interview_detail_accept:
                // Uses the same id choice as the notice request in onCreate, so accept targets the
                // notice that is on screen.
                if ( infoType == 2 )
                {
                    acceptInterviewNotice( internId );
                }
                else
                {
                    acceptInterviewNotice( positionId );
                }
                break;
            case R.id.interview_detail_drop:
                // Sends no request yet; refuseInterviewNotice runs only after the user picks a
                // reason.
                showRefuseReasonDialog();
                break;
        }
    }

    private void initApplySuccessView( long updateTime )
    {
        // Status -1 or 9: only the send-success row stays visible, and it is highlighted in the
        // accent color with the success icon.
        mSendSuccessLayout.setVisibility( View.VISIBLE );
        mHrCheckLayout.setVisibility( View.GONE );
        mLikeLayout.setVisibility( View.GONE );
        mInviteLayout.setVisibility( View.GONE );
        mAcceptLayout.setVisibility( View.GONE );
        mOtherLayout.setVisibility( View.GONE );
        // A zero or negative time counts as no time, so the inflated text is kept; the other state
        // methods use the same guard.
        if ( updateTime > 0 )
        {
            mHrCheckTime.setText( DateUtil.getFormatTimeDetail( updateTime ) );
        }

        mSendSuccessStatus.setTextColor( Color.parseColor( "#00b4c9" ) );
        mSendSuccessPic.setBackgroundResource( R.drawable.icon_success );
    }

    /**
     * Status 6: the send and HR-check rows are visible. The HR-check row is highlighted with the
     * read icon and gets its time when that time is positive.
     */
    private void initHrReadView( long updateTime )
    {
        mSendSuccessLayout.setVisibility( View.VISIBLE );
        mHrCheckLayout.setVisibility( View.VISIBLE );
        mLikeLayout.setVisibility( View.GONE );
        mInviteLayout.setVisibility( View.GONE );
        mAcceptLayout.setVisibility( View.GONE );
        mOtherLayout.setVisibility( View.GONE );
        if ( updateTime > 0 )
        {
            mHrCheckTime.setText( DateUtil.getFormatTimeDetail( updateTime ) );
        }

        mHrCheckStatus.setTextColor( Color.parseColor( "#00b4c9" ) );
        mHrCheckPic.setBackgroundResource( R.drawable.icon_read );
    }

    /**
     * Status 4: the send row plus the generic other row, relabelled to point the user to the
     * online application system.
     */
    private void initOnlineCheckView( long updateTime )
    {
        mSendSuccessLayout.setVisibility( View.VISIBLE );
        mHrCheckLayout.setVisibility( View.GONE );
        mLikeLayout.setVisibility( View.GONE );
        mInviteLayout.setVisibility( View.GONE );
        mAcceptLayout.setVisibility( View.GONE );
        mOtherLayout.setVisibility( View.VISIBLE );
        mOtherStatus.setText( "去网申系统查看" );
        if ( updateTime > 0 )
        {
            mOtherTime.setText( DateUtil.getFormatTimeDetail( updateTime ) );
        }
        mOtherStatus.setTextColor( Color.parseColor( "#00b4c9" ) );
        // Uses the normal icon variant, like both expiry states; the other states that show this
        // row use icon_more_project.
        mOtherPic.setBackgroundResource( R.drawable.icon_more_project_normal );
    }

    /**
     * Status 5: the rows up to HR like are visible. No time is set here because the feedback
     * handler already fills the like time from favDate.
     */
    private void initHrLikeView()
    {
        mSendSuccessLayout.setVisibility( View.VISIBLE );
        mHrCheckLayout.setVisibility( View.VISIBLE );
        mLikeLayout.setVisibility( View.VISIBLE );
        mInviteLayout.setVisibility( View.GONE );
        mAcceptLayout.setVisibility( View.GONE );
        mOtherLayout.setVisibility( View.GONE );
        mLikeStatus.setTextColor( Color.parseColor( "#00b4c9" ) );
        mLikePic.setBackgroundResource( R.drawable.icon_like );
    }

    /**
     * The rows from send through invite are visible, the invite row is highlighted, and its time
     * is set when positive.
     */
    private void initHrInviteView( long updateTime )
    {
        mSendSuccessLayout.setVisibility( View.VISIBLE );
        mHrCheckLayout.setVisibility( View.VISIBLE );
        mLikeLayout.setVisibility( View.VISIBLE );
        mInviteLayout.setVisibility( View.VISIBLE );
        mAcceptLayout.setVisibility( View.GONE );
        mOtherLayout.setVisibility( View.GONE );
        if ( updateTime > 0 )
        {
            mInviteTime.setText( DateUtil.getFormatTimeDetail( updateTime ) );
        }
        mInviteStatus.setTextColor( Color.parseColor( "#00b4c9" ) );
        mInvitePic.setBackgroundResource( R.drawable.icon_invite );
    }

    /**
     * Status 12: the five step rows from send through accept are visible and the accept row is
     * highlighted; only the other row is hidden.
     */
    private void initAcceptView( long updateTime )
    {
        mSendSuccessLayout.setVisibility( View.VISIBLE );
        mHrCheckLayout.setVisibility( View.VISIBLE );
        mLikeLayout.setVisibility( View.VISIBLE );
        mInviteLayout.setVisibility( View.VISIBLE );
        mAcceptLayout.setVisibility( View.VISIBLE );
        mOtherLayout.setVisibility( View.GONE );
        if ( updateTime > 0 )
        {
            mAcceptTime.setText( DateUtil.getFormatTimeDetail( updateTime ) );
        }
        mAcceptStatus.setTextColor( Color.parseColor( "#00b4c9" ) );
        mAcceptPic.setBackgroundResource( R.drawable.icon_ok );

    }

    /**
     * Status 1: the rows from send through invite are visible; the accept and other rows are
     * hidden.
     */
    private void initApplyDefaultView( long updateTime )
    {
        mSendSuccessLayout.setVisibility( View.VISIBLE );
        mHrCheckLayout.setVisibility( View.VISIBLE );
        mLikeLayout.setVisibility( View.VISIBLE );
        mInviteLayout.setVisibility( View.VISIBLE );
        mAcceptLayout.setVisibility( View.GONE );
        mOtherLayout.setVisibility( View.GONE );
        if ( updateTime > 0 )
        {
            mOtherTime.setText( DateUtil.getFormatTimeDetail( updateTime ) );
        }
        mOtherStatus.setTextColor( Color.parseColor( "#00b4c9" ) );
        mOtherPic.setBackgroundResource( R.drawable.icon_more_project );

    }

    /**
     * Status 3: the other row shows expiry in the muted color with its time hidden. The HR-check
     * and like rows appear only when a favorite time exists, so likeTime 0 leaves just the send
     * and other rows.
     */
    private void initPositionTimeoutView( long likeTime )
    {
        mSendSuccessLayout.setVisibility( View.VISIBLE );
        mInviteLayout.setVisibility( View.GONE );
        mAcceptLayout.setVisibility( View.GONE );
        mOtherLayout.setVisibility( View.VISIBLE );

        if ( likeTime > 0 )
        {
            mHrCheckLayout.setVisibility( View.VISIBLE );
            mLikeLayout.setVisibility( View.VISIBLE );
        }
        else
        {
            mHrCheckLayout.setVisibility( View.GONE );
            mLikeLayout.setVisibility( View.GONE );
        }
        // Hidden rather than filled, because an expired position has no time to show.
        mOtherTime.setVisibility( View.GONE );
        mOtherPic.setBackgroundResource( R.drawable.icon_more_project_normal );
        mOtherStatus.setTextColor( Color.parseColor( "#a6a6a6" ) );
        mOtherStatus.setText( "职位已过期" );
    }

    /**
     * Status 7: the send, HR-check and other rows always show, and the like row shows only if
     * favDate is positive. The other row reports that the resume passed initial screening.
     */
    private void initResumePassView( long likeTime, long updateTime )
    {
        mSendSuccessLayout.setVisibility( View.VISIBLE );
        mInviteLayout.setVisibility( View.GONE );
        mAcceptLayout.setVisibility( View.GONE );
        mOtherLayout.setVisibility( View.VISIBLE );
        mHrCheckLayout.setVisibility( View.VISIBLE );
        if ( likeTime > 0 )
        {
            mLikeLayout.setVisibility( View.VISIBLE );
        }
        else
        {
            mLikeLayout.setVisibility( View.GONE );
        }
        if ( updateTime > 0 )
        {
            mOtherTime.setText( DateUtil.getFormatTimeDetail( updateTime ) );
        }
        mOtherPic.setBackgroundResource( R.drawable.icon_more_project );
        mOtherStatus.setTextColor( Color.parseColor( "#00b4c9" ) );
        mOtherStatus.setText( "简历通过初步筛选" );
    }

    /**
     * Status 11: every row except accept is visible. The other row reads that the interview
     * expired, with its time hidden, using the same styling as position expiry.
     */
    private void initInterViewTimeoutView()
    {
        mSendSuccessLayout.setVisibility( View.VISIBLE );
        mInviteLayout.setVisibility( View.VISIBLE );
        mAcceptLayout.setVisibility( View.GONE );
        mOtherLayout.setVisibility( View.VISIBLE );
        mHrCheckLayout.setVisibility( View.VISIBLE );
        mLikeLayout.setVisibility( View.VISIBLE );
        mOtherPic.setBackgroundResource( R.drawable.icon_more_project_normal );
        mOtherStatus.setText( "面试过期" );
        mOtherStatus.setTextColor( Color.parseColor( "#a6a6a6" ) );
        mOtherTime.setVisibility( View.GONE );
    }

    /**
     * Status 8: only the send, HR-check and other rows show; the other row reports failed
     * screening along with the update time.
     */
    private void initNotpassView( long updateTime )
    {
        mSendSuccessLayout.setVisibility( View.VISIBLE );
        mHrCheckLayout.setVisibility( View.VISIBLE );
        mLikeLayout.setVisibility( View.GONE );
        mInviteLayout.setVisibility( View.GONE );
        mAcceptLayout.setVisibility( View.GONE );
        mOtherLayout.setVisibility( View.VISIBLE );
        mOtherPic.setBackgroundResource( R.drawable.icon_more_project );
        mOtherStatus.setText( "未通过筛选" );
        mOtherStatus.setTextColor( Color.parseColor( "#00b4c9" ) );
        if ( updateTime > 0 )
        {
            mOtherTime.setText( DateUtil.getFormatTimeDetail( updateTime ) );
        }
    }

    /**
     * Status 13: the rows through invite plus the other row, which reports that the interview was
     * given up; the accept row stays hidden.
     */
    private void initGiveupView( long updateTime )
    {
        mSendSuccessLayout.setVisibility( View.VISIBLE );
        mHrCheckLayout.setVisibility( View.VISIBLE );
        mLikeLayout.setVisibility( View.VISIBLE );
        mInviteLayout.setVisibility( View.VISIBLE );
        mAcceptLayout.setVisibility( View.GONE );
        mOtherLayout.setVisibility( View.VISIBLE );
        mOtherPic.setBackgroundResource( R.drawable.icon_more_project );
        mOtherStatus.setText( "已放弃面试" );
        mOtherStatus.setTextColor( Color.parseColor( "#00b4c9" ) );
        if ( updateTime > 0 )
        {
            mOtherTime.setText( DateUtil.getFormatTimeDetail( updateTime ) );
        }
    }

    /**
     * Status 10: the send row plus the other row, which says there is no feedback yet and a
     * reminder was sent.
     */
    private void initNoApplyView( long updateTime )
    {
        mSendSuccessLayout.setVisibility( View.VISIBLE );
        mHrCheckLayout.setVisibility( View.GONE );
        mLikeLayout.setVisibility( View.GONE );
        mInviteLayout.setVisibility( View.GONE );
        mAcceptLayout.setVisibility( View.GONE );
        mOtherLayout.setVisibility( View.VISIBLE );
        mOtherStatus.setText( "未反馈，已提醒" );
        mOtherStatus.setTextColor( Color.parseColor( "#00b4c9" ) );
        mOtherPic.setBackgroundResource( R.drawable.icon_more_project );
        if ( updateTime > 0 )
        {
            mOtherTime.setText( DateUtil.getFormatTimeDetail( updateTime ) );
        }
    }

    /**
     * Maps the server status code to one state method, then shows or hides the interview panel.
     * Codes with no case, such as 0 or 2, change no row. updateTime is the server's update date
     * and likeTime its favorite date; only states 3 and 7 read likeTime.
     */
    private void initApplyBackStatusView( int status, long updateTime, long likeTime )
    {
        switch ( status )
        {
            case -1:
            case 9:
                initApplySuccessView( updateTime );
                break;
            case 1:
                initApplyDefaultView( updateTime );
                break;
            case 3: // 职位已过期
                initPositionTimeoutView( likeTime );
                break;
            case 4: // 去网申系统查看
                initOnlineCheckView( updateTime );
                break;
            case 5: // HR收藏
                initHrLikeView();
                break;
            case 6: // HR查看
                initHrReadView( updateTime );
                break;
            case 7: // 简历通过初步筛选
                initResumePassView( likeTime, updateTime );
                break;
            case 8:
                // 未通过
                initNotpassView( updateTime );
                break;
            case 10:// 未反馈，已提醒
                initNoApplyView( updateTime );
                break;
            case 11:// 面试过期
                initInterViewTimeoutView();
                break;
            case 12:
                initAcceptView( updateTime );
                break;
            case 13: // 放弃面试
                initGiveupView( updateTime );
                break;
        }
        // Runs for every status, including unmapped ones; the panel appears only when a notice was
        // sent.
        if ( sendNoticeStatus == 0 )
        {
            rl_interview.setVisibility( View.GONE );
        }
        else
        {
            rl_interview.setVisibility( View.VISIBLE );
        }

    }

    /**
     * Shows the loading dialog and posts applyId to the feedback endpoint. The reply is handled by
     * the ApplyBackDetailBean overload below.
     */
    private void requestReplyBackData( int applyId )
    {
        showLoadingDialog();

        RequestData bean = new RequestData();
        bean.applyId = applyId;

        // The response class given here is the type the matching onEventMainThread overload
        // receives.
        CytavoApp.getInstance().httpExecutor.executePostRequest( APIProtocol.JOB_APPLY_SERVICE + APIProtocol.GETAPPLYFEEDBACKDETAIL,
                bean, ApplyBackDetailBean.class, this, null );
    }

    /**
     * Handles the feedback detail: it sets the read mark, the counts refresh, the header, the
     * timeline times and the status rows, in that order.
     */
    public void onEventMainThread( ApplyBackDetailBean responseBean )
    {
        // Every registered subscriber gets events of this type, so the handler compares the
        // request's recorded context class with this activity's class and ignores replies meant
        // for other screens.
        if ( responseBean != null && responseBean.requestParams != null
                && this.getClass() == responseBean.requestParams.contextClass )
        {
            // Stored for the title-row click, which does nothing until this point.
            jid = responseBean.getJid();
            // Both detail handlers share this check; whichever reply arrives first saves the read
            // mark and sends ACTION_APPLY_READ.
            if ( mPrefs.getApplyIsRead( applyId ) == -1 )
            {
                mPrefs.saveApplyIsRead( applyId );
                Intent mIntent = new Intent( Constants.ACTION_APPLY_READ );
                sendBroadcast( mIntent );
            }
            if ( regetSlideCount )
            {
                RegetSlideCountsEvent regetSlideCountsEvent = new RegetSlideCountsEvent();
                EventBus.getDefault().post( regetSlideCountsEvent );
            }
            // Uses the logo URL from the intent, not from the reply.
            mAsyncLoaderImage.getAvatarIconBitmap( this, logoUrl, mCorpLogo );
            if ( !TextUtil.isEmpty( responseBean.getJobName() ) )
            {
                mJobName.setText( responseBean.getJobName() );
            }
            if ( !TextUtil.isEmpty( responseBean.getCorpName() ) )
            {
                // The VIP and plain company names live in separate text views, and only one is
                // shown. An empty name leaves both as inflated.
                if ( responseBean.isVip() )
                {
                    mCorpNameVip.setText( responseBean.getCorpName() );
                    mCorpNameVip.setVisibility( View.VISIBLE );
                    mCorpName.setVisibility( View.GONE );
                }
                else
                {
                    mCorpName.setText( responseBean.getCorpName() );
                    mCorpName.setVisibility( View.VISIBLE );
                    mCorpNameVip.setVisibility( View.GONE );
                }
            }
            // Only positive dates are formatted, so a missing creation or favorite date leaves the
            // inflated text.
            if ( responseBean.getCreateDate() > 0 )
            {
                mSendSuccessTime.setText( DateUtil.getFormatTimeDetail( responseBean.getCreateDate() ) );
            }
            if ( responseBean.getFavDate() > 0 )
            {
                mLikeTime.setText( DateUtil.getFormatTimeDetail( responseBean.getFavDate() ) );
            }
            // favDate doubles as likeTime so that states 3 and 7 can decide whether the like row
            // appears.
            int status = responseBean.getStatus();
            long updateTime = responseBean.getUpdateDate();
            long likeTime = responseBean.getFavDate();
            initApplyBackStatusView( status, updateTime, likeTime );

        }
    }

    public void onEventMainThread( RequestStatusEvent mRequestStatusEvent )
    {
        // Success or error closes the loading dialog. Any other status leaves it open.
        switch ( mRequestStatusEvent.requestStatus )
        {
            case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
            case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
                closeLoadingDialog();
                break;
        }
    }

    /**
     * 获取面试通知详情
     * 
     * @param id
     */
    private void getInterviewNoticeDetail( String id )
    {
        // Opens the same loading dialog as the feedback request; a RequestStatusEvent with an end
        // status closes it.
        showLoadingDialog();

        InterviewNoticeRequest bean = new InterviewNoticeRequest();
        // The notice endpoint receives the id under jid, whichever kind of id is passed.
        bean.jid = id;

        // The reply is handled by the ApplyFeedDetailBean overload below.
        CytavoApp.getInstance().httpExecutor.executePostRequest( APIProtocol.JOB_DETAIL_SERVICE + APIProtocol.GETINTERVIEWATION,
                bean, ApplyFeedDetailBean.class, this, null );
    }

    /**
     * 通用面试通知详情和反馈详情
     * 
     * @param responseBean
     */
    public void onEventMainThread( ApplyFeedDetailBean responseBean )
    {
        // Uses the same class filter as the feedback handler, so only replies to this screen's
        // requests fill the interview panel.
        if ( responseBean != null && responseBean.requestParams != null
                && this.getClass() == responseBean.requestParams.contextClass )
        {
            // Sets the same read mark as the feedback handler; if this reply arrives first, it is
            // the one that broadcasts.
            if ( mPrefs.getApplyIsRead( applyId ) == -1 )
            {
                mPrefs.saveApplyIsRead( applyId );
                Intent mIntent = new Intent( Constants.ACTION_APPLY_READ );
                sendBroadcast( mIntent );
            }

            // The HR avatar URL comes from the reply, unlike the company logo.
            mAsyncLoaderImage.getAvatarIconBitmap( this, responseBean.getHrAvatar(), mHrHeadPic );
            if ( !TextUtil.isEmpty( responseBean.getHrName() ) )
            {
                // sendNoticeStatus picks the string resource that the HR name is formatted into;
                // an empty name leaves the inflated text.
                if ( sendNoticeStatus == 1 )
                {
                    mHrName.setText( String.format(
                            getResources().getString( R.string.interview_invite2 ), responseBean.getHrName() ) );
                }
                else
                {
                    mHrName.setText( String.format( getResources().getString( R.string.interview_invite ),
                            responseBean.getHrName() ) );
                }
            }

            // The company name comes from the intent extra, not from the reply.
            if ( !TextUtil.isEmpty( company ) )
            {
                mHrCorp.setText( company );
            }
            // Reads the stored user's name for the greeting; the message keeps the greeting even
            // when there is no content.
            String name = mDatabaseCenter.getUserControl().query().getUserName();
            if ( !TextUtil.isEmpty( responseBean.getContent() ) )
            {
                // The message is the user's name and greeting, then a blank line, eight spaces of
                // indent and the content.
                mMessageContent.setText( name + ",你好\n\n        " + responseBean.getContent() );
            }
            else
            {
                mMessageContent.setText( name + ",你好" );
            }

            // An empty formatted date leaves the time text as inflated.
            String internTime = TimeTools.getDateYearString( responseBean.getInterDate() );
            if ( !TextUtil.isEmpty( internTime ) )
            {
                mTime.setText( internTime );
            }

            if ( !TextUtil.isEmpty( responseBean.getAddress() ) )
            {
                mPlace.setText( responseBean.getAddress() );
            }
            if ( !TextUtil.isEmpty( responseBean.getContact() ) )
            {
                mContact.setText( responseBean.getContact() );
            }
            if ( !TextUtil.isEmpty( responseBean.getTel() ) )
            {
                mTel.setText( responseBean.getTel() );
            }
            // Accepted and refused are checked separately; if both were true, the refused image
            // would win because it is set second.
            if ( responseBean.isAccept() )
            {// 已接受
                btn_interview_accepted_or_ignored.setVisibility( View.VISIBLE );
                // Matches the image choice in the accept reply handler, so reopening the screen
                // shows the same image the accept action set.
                if ( sendNoticeStatus == 1 )
                {
                    btn_interview_accepted_or_ignored.setBackgroundResource( R.drawable.button_sure_attend );
                }
                else
                {
                    btn_interview_accepted_or_ignored.setBackgroundResource( R.drawable.button_accepted_l_post );
                }
            }
            if ( responseBean.isRefused() )
            {// 已忽略
                btn_interview_accepted_or_ignored.setVisibility( View.VISIBLE );
                btn_interview_accepted_or_ignored.setBackgroundResource( R.drawable.button_refusal_l_post );
            }

        }
    }

    /**
     * 接受面试通知
     * 
     * @param id
     */
    private void acceptInterviewNotice( String id )
    {
        // Sends only jid. The reply is an AcceptOrRefuseResponseBean, which is told apart from a
        // refuse reply by its request URL.
        showLoadingDialog();
        RequestReject bean = new RequestReject();
        bean.jid = id;
        CytavoApp.getInstance().httpExecutor.executePostRequest( APIProtocol.JOB_INVIEW_SERVICE + APIProtocol.GETACCEPTINTERVIEWATION,
                bean, AcceptOrRefuseResponseBean.class, this, null );
    }

    /**
     * 弹出拒绝面试理由对话框
     */
    private void showRefuseReasonDialog()
    {
        RefuseReasonDialog dialog = new RefuseReasonDialog( this, R.style.RefuseReasonDialog );
        // For interview notices (infoType 2), every reason button sends reason 0; for other
        // notices, buttons one to four send reasons 0 to 3.
        dialog.showDialog( new RefuseReasonDialog.RefuseReasonDialogClickListener()
        {
            @Override
            public void onClickButtonOne()
            {
                if ( infoType == 2 )
                {
                    refuseInterviewNotice( internId, 0 );
                }
                else
                {
                    refuseInterviewNotice( String.valueOf( positionId ), 0 );
                }

            }

            @Override
            public void onClickButtonTwo()
            {
                // Sends reason 1 only when infoType is not 2.
                if ( infoType == 2 )
                {
                    refuseInterviewNotice( internId, 0 );
                }
                else
                {
                    refuseInterviewNotice( String.valueOf( positionId ), 1 );
                }

            }

            @Override
            public void onClickButtonThree()
            {
                if ( infoType == 2 )
                {
                    refuseInterviewNotice( internId, 0 );
                }
                else
                {
                    refuseInterviewNotice( String.valueOf( positionId ), 2 );
                }
            }

            @Override
            public void onClickButtonFour()
            {
                if ( infoType == 2 )
                {
                    refuseInterviewNotice( internId, 0 );
                }
                else
                {
                    refuseInterviewNotice( String.valueOf( positionId ), 3 );
                }
            }

            // Cancel only closes the dialog; it sends no request and opens no loading dialog.
            @Override
            public void onClickButtonFive()
            {
                // 取消

            }
        } );
    }

    private void refuseInterviewNotice( String id, int reson )
    {
        // Sends jid and the chosen reason code; the reply uses the same bean type as accept and is
        // told apart by URL.
        showLoadingDialog();
        RequestRefuse bean = new RequestRefuse();
        bean.jid = id;
        bean.reason = reson;
        CytavoApp.getInstance().httpExecutor.executePostRequest( APIProtocol.JOB_INVIEW_SERVICE + APIProtocol.GETREFUCEINTERVIEWATION,
                bean, AcceptOrRefuseResponseBean.class, this, null );
    }

    /**
     * Matches on posterClass rather than the contextClass used by the detail handlers. The request
     * URL, rebuilt from the same constants as the request, then tells refuse from accept.
     */
    public void onEventMainThread( AcceptOrRefuseResponseBean responseBean )
    {
        if ( responseBean != null && responseBean.requestParams != null
                && this.getClass() == responseBean.requestParams.posterClass )
        {
            if ( ( APIProtocol.JOB_INVIEW_SERVICE + APIProtocol.GETREFUCEINTERVIEWATION )
                    .equals( responseBean.requestParams.url ) )
            {
                // Code 0 means success; any other code leaves the screen unchanged and sends no
                // broadcast.
                if ( responseBean.code == 0 )
                {
                    // Carries clickIndex and the server time so a receiver can find and update the
                    // tapped row.
                    Intent intent = new Intent( UPDATE_APPLY_BACK_LIST_REFUSE );
                    intent.putExtra( "clickIndex", clickIndex );
                    intent.putExtra( "updateDate", responseBean.time );
                    sendBroadcast( intent );
                    // The refusal time goes into the accept row, which is made visible even if the
                    // status mapping had hidden it.
                    mAcceptTime.setText( DateUtil.getFormatTimeDetail( responseBean.time ) );
                    mAcceptLayout.setVisibility( View.VISIBLE );
                    btn_interview_accepted_or_ignored.setVisibility( View.VISIBLE );
                    btn_interview_accepted_or_ignored.setBackgroundResource( R.drawable.button_refusal_l_post );
                }

            }
            if ( ( APIProtocol.JOB_INVIEW_SERVICE + APIProtocol.GETACCEPTINTERVIEWATION ).equals(
                    responseBean.requestParams.url ) )
            {
                if ( responseBean.code == 0 )
                {
                    // Same broadcast shape as the refuse branch, under the accept action.
                    Intent intent = new Intent( UPDATE_APPLY_BACK_LIST_ACCEPT );
                    intent.putExtra( "clickIndex", clickIndex );
                    intent.putExtra( "updateDate", responseBean.time );
                    sendBroadcast( intent );
                    mAcceptTime.setText( DateUtil.getFormatTimeDetail( responseBean.time ) );
                    mAcceptLayout.setVisibility( View.VISIBLE );
                    btn_interview_accepted_or_ignored.setVisibility( View.VISIBLE );
                    // Same image choice as the notice handler, so the result matches what the
                    // screen shows when reopened.
                    if ( sendNoticeStatus == 1 )
                    {
                        btn_interview_accepted_or_ignored.setBackgroundResource( R.drawable.button_sure_attend );
                    }
                    else
                    {
                        btn_interview_accepted_or_ignored.setBackgroundResource( R.drawable.button_accepted_l_post );
                    }
                }
            }
        }
    }

    /**
     * Payload for the feedback detail request; applyId is the parsed intent extra.
     */
    class RequestData extends NewBaseRequestBean
    {
        int applyId;
    }

    /**
     * 拒绝请求
     */
    class RequestRefuse extends NewBaseRequestBean
    {
        String jid;

        /**
         * The reason code chosen in showRefuseReasonDialog, from 0 to 3.
         */
        int reason;
    }

    /**
     * 接受请求
     */
    class RequestReject extends NewBaseRequestBean
    {
        /**
         * Accept payload; it carries only the notice id.
         */
        String jid;
    }

    /**
     * 拒绝请求和接受请求返回
     */
    class AcceptOrRefuseResponseBean extends NewBaseResponseBean
    {
        /**
         * Formatted into the accept row's time and forwarded as updateDate in the broadcast.
         */
        long time;// 响应时间
    }

    class InterviewNoticeRequest extends NewBaseRequestBean
    {
        /**
         * Holds internId or positionId, chosen by infoType in onCreate.
         */
        String jid;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
