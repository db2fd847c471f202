/*
 * Stand-in for com.umeng.socialize.controller.listener.SocializeListeners of the Umeng social
 * SDK, which no registry serves: the callbacks the app implements.
 */
package com.umeng.socialize.controller.listener;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        /** eCode 200 means the share went out. */
        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }

    public interface OnSnsPlatformClickListener {
        void onClick(Context context, SocializeEntity entity, SnsPostListener listener);
    }

    public interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    public interface UMDataListener {
        void onStart();

        /** status 200 with the user's info, or another status and null. */
        void onComplete(int status, Map<String, Object> info);
    }
}
