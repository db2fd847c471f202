/*
 * Caches the last accepted pre-choose-type response in a static field and derives the company
 * authorization state from it. requestPreChooseType fetches the response through CorpAuthApi. When
 * the response is usable it replaces the cache and posts an AuthStatusEvent on the default
 * EventBus. getAuthStatus, hasAuthorized and getVerifyType read the cache and treat missing data
 * as not yet authorized. handleYellowBanner uses that status to show or hide a banner, set its
 * text and pick the activity a tap opens. After clearPreChooseType, the status reads as AUTH_UNDO.
 */
package com.cytavo.business.authentication.bean;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.authentication.activity.AuthorizeFailedActivity;
import com.cytavo.business.authentication.activity.AuthorizeProcessingActivity;
import com.cytavo.business.authentication.activity.AuthorizeWayChooseActivity;
import com.cytavo.business.authentication.bean.response.PreChooseTypeResponseBean;
import com.cytavo.business.authflow.CorpAuthApi;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.ResponseHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 保存企业认证流程状态
 */
public class AuthorizeStatus {
    /**
     * These values match the server's auditStatus codes, but getAuthStatus passes through any
     * other integer the server sends.
     */
    public static final int AUTH_FAILED = -1;
    public static final int AUTH_UNDO = 0;
    public static final int AUTH_SUCCESS = 1;
    public static final int AUTH_DOING = 2;
    /**
     * Shared mutable cache, null before the first accepted response and after clearPreChooseType.
     */
    public static PreChooseTypeResponseBean PreChooseType;

    public static PreChooseTypeResponseBean.VerifyType getVerifyType() {
        if (PreChooseType != null && PreChooseType.data != null && PreChooseType.data.verifyType != null) {
            return PreChooseType.data.verifyType;
        }

        return null;
    }

    /**
     * A missing response, data or auditStatus all read as AUTH_UNDO, so an empty cache looks
     * unauthorized.
     */
    public static int getAuthStatus() {
        if (PreChooseType == null || PreChooseType.data == null || PreChooseType.data.auditStatus == null) {
            return AUTH_UNDO;
        }

        return PreChooseType.data.auditStatus;
    }

    public static void clearPreChooseType() {
        PreChooseType = null;
    }

    /**
     * 请求认证流程接口，看是否已经认证过
     */
    public static void requestPreChooseType(final Context c) {
        CorpAuthApi.preChooseType(c, new CommonRequestParams(), new ResponseHandler<PreChooseTypeResponseBean>() {

            @Override
            public void onSuccess(PreChooseTypeResponseBean response) {
                // A non-zero code or missing data keeps the previous cache and posts no event.
                if (response == null || response.code != 0 || response.data == null) {
                    return;
                }
                PreChooseType = response;
                AuthStatusEvent event = new AuthStatusEvent();
                // Subscribers can compare this simple class name to tell which screen issued the
                // request.
                event.classname = c.getClass().getSimpleName();
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 处理及时反馈通告条
     *
     * @param yellow  通告条
     * @param content 通告文字
     */
    public static void handleYellowBanner(View yellow, TextView content) {
        if (yellow == null || content == null)
            return;
        final Context c = yellow.getContext();
        if (AuthorizeStatus.hasAuthorized()) {
            yellow.setVisibility(View.GONE);
        } else {
            yellow.setVisibility(View.VISIBLE);
        }

        final Intent intent = new Intent();
        // For AUTH_SUCCESS or any unknown value, the text is left unchanged and the intent gets no
        // component, so taps do nothing.
        switch (AuthorizeStatus.getAuthStatus()) {
            case AuthorizeStatus.AUTH_UNDO:
                content.setText(R.string.tip_unauthorize);
                intent.setClass(c, AuthorizeWayChooseActivity.class);
                break;
            case AuthorizeStatus.AUTH_DOING:
                content.setText(R.string.tip_in_authorize);
                intent.setClass(c, AuthorizeProcessingActivity.class);
                break;
            case AuthorizeStatus.AUTH_FAILED:
                content.setText(R.string.tip_authorize_failed);
                intent.setClass(c, AuthorizeFailedActivity.class);
                break;
            case AuthorizeStatus.AUTH_SUCCESS:
                break;
            default:
                break;
        }

        // Each call replaces the earlier listener and captures this call's intent, so call again
        // after the status changes.
        yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (intent.getComponent() != null && intent.getComponent().getClassName() != null)
                    c.startActivity(intent);
            }
        });
    }

    public static boolean hasAuthorized() {
        return AuthorizeStatus.getAuthStatus() == AUTH_SUCCESS;
    }

    public static class AuthStatusEvent {
        public String classname = "";
    }
}
