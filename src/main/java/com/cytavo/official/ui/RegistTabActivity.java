/*
 * Hosts registration in a TabHost with two tabs, each launching PhoneRegistUI with the caller's
 * login-origin extra passed through. Two radio buttons, each sized to half the screen width,
 * switch tabs, and each switch redraws the indicator images and label colors from mCurrentTab.
 * onCreate must let initView find the views before initShowImage reads them. A transition set
 * through setActivityAnim is applied once, at the next pause.
 */
package com.cytavo.official.ui;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.ActivityManager;
import com.cytavo.official.util.Utility;

/**
 * 
 * Description: 用户注册界面
 */
public class RegistTabActivity extends TabActivity implements View.OnClickListener {
    /** ========Animation Begin======== **/
    private int    mAnimationIn;
    /**
     * Resource ids of the pending transition, read in onPause.
     */
    private int    mAnimtaionOut;
    /**
     * True when no transition is pending; setActivityAnim sets it false and onPause sets it back
     * after applying the transition.
     */
    private boolean isStartAnim = true;

    /** ========Animation End======== **/

    public static final String TAG           = "CytavoLogin";

    /**
     * 当前的ContextWrapper
     */
    private Context            mContext;

    /** ========Views Begin======== **/
    private LinearLayout mBackBtn;
    private TextView           mTitle;
    private RadioButton             mPhoneTab;
    private RadioButton             mEmailTab;
    private RadioGroup              mRadioGroup;
    private RadioButton mSelectView;
    private ImageView showImg1;
    private ImageView showImg2;

    
    /** ========Views End======== **/

    /** ========Data Begin======== **/
    private static final int        PHONE_TAB             = 0;
    private static final int        EMAIL_TAB             = 1;
    private static final int        REQ_MSG_DETAIL        = 300000;
    public static final int         FROM_RECE             = 200000;
    public static final int         FROM_CORP             = 200001;
    public static final int         FROM_NOTIFICATION     = 200002;
    /**
     * Index of the selected tab, 0 or 1; initShowImage reads it, so it must be set before that
     * call.
     */
    private int                     mCurrentTab;
    public TabHost            mTabHost;
    public int                mFrom;
    public boolean            isFromRecrList;
    public String             mFromDetail;
    public boolean            isFromStatusBar;
    public int                mNotifyType;
    private String                  mUid;
    public int                mType;
    private String mFromTag;
    /** ========Data End======== **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.layout_register_tab);
        // 加入activity栈
        ActivityManager.getInstance().addActivity(this);
        
        // Null when the intent carries no such extra; it is forwarded unchanged to both tabs.
        mFromTag = getIntent().getStringExtra("com.cytavo.official.commons.key_login_from");
        
        mPhoneTab = ((RadioButton) findViewById(R.id.phone_text));
        mEmailTab = ((RadioButton) findViewById(R.id.email_text));
        mSelectView = mPhoneTab;
        mCurrentTab = 0;
        // mSelectView already equals mPhoneTab, so refreshTabBackground changes nothing here.
        refreshTabBackground(mSelectView);
        // Checks the phone button; this activity's click listener is only attached later in
        // initView, so onClick does not run here.
        mSelectView.performClick(); 

        // initView must run before initShowImage, which uses showImg1 and showImg2 found there.
        initView();
        initShowImage();
    }
    /**
     * 更新提示图片
     */
    private void initShowImage() {
        // Tab 0 shows showImg1 and turns the phone label orange; any other value shows showImg2
        // and turns the email label orange. INVISIBLE keeps the hidden image's space in the
        // layout.
        if (mCurrentTab == 0) {
            showImg1.setVisibility(View.VISIBLE);
            showImg2.setVisibility(View.INVISIBLE);
            mPhoneTab.setTextColor(mContext.getResources().getColor(R.color.orange));
            mEmailTab.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            showImg1.setVisibility(View.INVISIBLE);
            showImg2.setVisibility(View.VISIBLE);
            mEmailTab.setTextColor(mContext.getResources().getColor(R.color.orange));
            mPhoneTab.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }
    /**
     * 切换选中标签
     * 
     * @param currentSelectView
     */
    public void refreshTabBackground(RadioButton currentSelectView) {
        // Replaces mSelectView only when it is already non-null and differs; a null selection is
        // never filled in.
        if (mSelectView != null && mSelectView != currentSelectView) {
        	mSelectView = currentSelectView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // params2 is set in initView during onCreate, so it is non-null here. A width of 10 or
        // less means systemWidth was 21 or less when the layout was built, e.g. 0 gives 0; the
        // width is then recomputed, e.g. 1080 gives 540.
        if (params2.width <= 10) {
            params2.width = Utility.systemWidth / 2;
            mPhoneTab.setLayoutParams(params2);
            mEmailTab.setLayoutParams(params2);
        }
    }

    /**
     * A single LayoutParams instance shared by both radio buttons, so changing its width resizes
     * both.
     */
    RadioGroup.LayoutParams params2;

    /**
     * 设置视图属性及监听器
     */
    private void initView() {
        mBackBtn = (LinearLayout) findViewById(R.id.company_detail_back);
        mTitle = (TextView) findViewById(R.id.company_detail_title);
        showImg1 = (ImageView) findViewById(R.id.showImg1);
        showImg2 = (ImageView) findViewById(R.id.showImg2);
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // 为RadioButton动态分配大小
        params2 = (RadioGroup.LayoutParams) mPhoneTab.getLayoutParams();
        // Integer half of Utility.systemWidth, e.g. 1081 gives 540.
        params2.width = Utility.systemWidth / 2;
        mPhoneTab.setLayoutParams(params2);
        mEmailTab.setLayoutParams(params2);

        // Tabs are added in index order, so index 0 is the phone tab and 1 the email tab, matching
        // PHONE_TAB and EMAIL_TAB.
        mTabHost.addTab(initPhoneTab());
        mTabHost.addTab(initEmailTab());
        mTabHost.setCurrentTab(mCurrentTab);

        // 设置监听
        mPhoneTab.setOnClickListener(this);
        mEmailTab.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
    }

    /**
     * 初始化手机注册标签页
     * 
     * @return
     */
    private TabHost.TabSpec initPhoneTab() {
        // The tag and the indicator are both the index as text, "0".
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(PHONE_TAB + "");
        Intent intent = new Intent(mContext, PhoneRegistUI.class);
        intent.putExtra("com.cytavo.official.commons.key_login_from", mFromTag);
        tabSpec.setIndicator(PHONE_TAB + "").setContent(intent);
        return tabSpec;
    }

    /**
     * 初始化邮箱注册标签页
     * 
     * @return
     */
    private TabHost.TabSpec initEmailTab() {
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(EMAIL_TAB + "");
        // Launches PhoneRegistUI just as the phone tab does; only the tag and indicator differ.
        Intent intent = new Intent(mContext, PhoneRegistUI.class);
        intent.putExtra("com.cytavo.official.commons.key_login_from", mFromTag);
        tabSpec.setIndicator(EMAIL_TAB + "").setContent(intent);
        return tabSpec;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_detail_back: {
                onBackPressed();
                break;
            }
            case R.id.phone_text: {
                mCurrentTab = PHONE_TAB;
                setCurrentTab(mCurrentTab);
                break;
            }
            case R.id.email_text: {
                mCurrentTab = EMAIL_TAB;
                setCurrentTab(mCurrentTab);
                break;
            }
            default : {
                break;
            }
        }
    }

    /**
     * Switches the TabHost but does not update mCurrentTab; initShowImage reads that field, so
     * callers set it first, as onClick does.
     */
    public void setCurrentTab(int tab) {
        mTabHost.setCurrentTab(tab);
        initShowImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** ========Animation Begin======== **/
    @Override
    protected void onPause() {
        // Applies the transition only once per setActivityAnim call, then disarms it.
        if (!isStartAnim) {
            super.overridePendingTransition(mAnimationIn, mAnimtaionOut);
            isStartAnim = true;
        }
        super.onPause();
    }

    public void setActivityAnim(int in, int out) {
        isStartAnim = false;
        mAnimationIn = in;
        mAnimtaionOut = out;
    }
    /** ========Animation End======== **/
}
