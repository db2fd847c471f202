/*
 * Holds the invite-new entrance state and shows a follow-up dialog after an authorization status
 * event. onAuthStatusEvent copies the show flag and URL from AuthorizeStatus.PreChooseType into
 * this singleton and posts InviteNewWarnEvent so that subscribers can refresh. It may also show an
 * AuthenticationDialog. bindEntranceViews later reads that state to show or hide an entrance view
 * and its red dot. Clicking the entrance opens the URL in WebViewActivity and records in AppPrefs
 * that the red dot was seen. reset clears the state and closes a dialog that is still showing.
 */
package com.cytavo.business.authflow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.authentication.bean.event.InviteNewWarnEvent;
import com.cytavo.business.authentication.bean.response.PreChooseTypeResponseBean;
import com.cytavo.business.widget.AuthenticationDialog;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.WebViewActivity;

import app.database.AppPrefs;

import org.greenrobot.eventbus.EventBus;

public class InviteNewPopManager {
    private static final String TAG = "InviteNewPopAndEntranceManager";
    /**
     * Only the value 1 shows the entrance; every other value hides it.
     */
    private int inviteNewState; //1展示入口 ,0不展示入口
    private String inviteNewUrl; //邀新跳转url
    /**
     * The most recently created dialog, kept so that a second one is not stacked on top and so
     * that reset can close it.
     */
    private AuthenticationDialog authDialog;
    @SuppressLint("StaticFieldLeak")
    private static InviteNewPopManager instance;

    private InviteNewPopManager() {

    }
    /**
     * Posts the click report with default request parameters; the response is only passed to the
     * base handler.
     */
    private void reportInviteNewClick(Context context) {
        CorpAuthApi.postInviteNewClick(context, new CommonRequestParams(),
                new ResponseHandler<BaseResponseBean>() {
                    @Override
                    public void onSuccess(BaseResponseBean response) {
                        super.onSuccess(response);
                    }
                });
    }
    /**
     * Created lazily on the first call and then reused.
     */
    public static InviteNewPopManager getInstance() {
        if (instance == null) {
            instance = new InviteNewPopManager();
        }
        return instance;
    }

    /**
     * 设置邀新入口及红点
     *
     * @param view
     */
    public void bindEntranceViews(final Context context, View view, View viewRed) {

        // If either view is null, nothing is bound, including the click listener.
        if (null == view || null == viewRed) {
            return;
        }
        if (inviteNewState ==  1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        // The red dot shows only while the entrance is shown and the seen flag is still false.
        // Once dismissInviteNewWarning sets the flag, the dot stays hidden.
        if (inviteNewState ==  1  && !AppPrefs.getInstance(context).isInviteNewEntranceRedPoint()) {
            viewRed.setVisibility(View.VISIBLE);
        } else {
            viewRed.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent webIntent = new Intent(context, WebViewActivity.class);
                                        // inviteNewUrl is read at click time, so a later status
                                        // event changes where an already-bound entrance leads.
                                        webIntent.putExtra("url", inviteNewUrl);
                                        webIntent.putExtra("hasShareBtn",true);
                                        context.startActivity(webIntent);
                                        dismissInviteNewWarning(context);
                                    }
                                });
    }

    /**
     * 重置
     */
    public void reset() {
        // With state 0, the next bindEntranceViews call hides both the entrance and the dot.
        inviteNewState =  0;
        inviteNewUrl =  "";
        if (authDialog!=null && authDialog.isCallShow()){
            authDialog.dismiss();
        }

        if (authDialog!=null){
            // The shown flag is cleared before the field is dropped, so the old dialog instance no
            // longer reports itself as shown.
            authDialog.setIsCallShow(false);
        }
        authDialog =  null;
    }

    public  void onAuthStatusEvent(Context context,AuthorizeStatus.AuthStatusEvent event) {
        // Events carry the simple class name of their target screen. Contexts of any other class
        // ignore the event.
        String classname = context.getClass().getSimpleName();
        if(!classname.equals(event.classname)){
            //非当前页面 不处理逻辑
            return;
        }
        PreChooseTypeResponseBean preChooseTypeResponseBean = AuthorizeStatus.PreChooseType;
        // The fields are updated before the event is posted, so subscribers that call
        // getInviteNewState see the new value.
        inviteNewState = preChooseTypeResponseBean.data.isInviteNewShow;
        inviteNewUrl = preChooseTypeResponseBean.data.inviteNewUrl;
        EventBus.getDefault().post(new InviteNewWarnEvent());
        // The dialog appears only when isAuditPassPop equals 1.
        if ( preChooseTypeResponseBean.data.isAuditPassPop ==  1) {

            // While an earlier dialog still reports itself as shown, no new dialog is created and
            // no click is reported.
            if (authDialog!=null && authDialog.isCallShow()){
                return ;
            }
             authDialog = new AuthenticationDialog(context, preChooseTypeResponseBean.data.bgImgUrl,preChooseTypeResponseBean.data.inviteNewUrl);
             authDialog.setCanceledOnTouchOutside(true);
             authDialog.showAfterCompleted();
             // The click report is sent as soon as the dialog is requested, without waiting for
             // user input.
             reportInviteNewClick(context);
        }
    }

    /**
     * 关闭邀新告警
     *
     * @param context
     */
    public void dismissInviteNewWarning(Context context) {
        // Setting true marks the entrance as seen; the posted event lets screens rebind and hide
        // the red dot.
        AppPrefs.getInstance(context).setInviteNewEntranceRedPoint( true);
        EventBus.getDefault().post(new InviteNewWarnEvent());
    }

    public int getInviteNewState() {
        return inviteNewState;
    }
}
