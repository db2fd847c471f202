/*
 * Stand-in for com.umeng.update.UmengUpdateAgent of the Umeng update SDK, which no registry
 * serves. The update service is not rebuilt: a check asks the recruiting service's latest
 * version (BusinessApi.fetchLatestVersion, the server stand-in's "versions") and reports an
 * update when it is newer than the installed version, none otherwise, a time-out when the
 * request fails. The update dialog is a plain one: the version, what is new, and a button that
 * opens the download address.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cytavo.business.R;
import com.cytavo.business.endpoints.BusinessApi;
import com.cytavo.business.system.bean.response.AppUpdateVersionResponseBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.util.ProfileNavigator;

public class UmengUpdateAgent {

    private static final int STATUS_UPDATE = 0;
    private static final int STATUS_NO_UPDATE = 1;
    private static final int STATUS_TIMEOUT = 3;

    private static UmengUpdateListener updateListener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(final Context context) {
        BusinessApi.fetchLatestVersion(context, new ResponseHandler<AppUpdateVersionResponseBean>() {
            @Override
            public void onSuccess(AppUpdateVersionResponseBean result) {
                UpdateResponse response = new UpdateResponse();
                if (result.code == 0 && result.data != null) {
                    response.version = result.data.version;
                    response.updateLog = result.data.whatsNew;
                    response.path = result.data.downloadUrl;
                    response.hasUpdate = !ProfileNavigator.isLatestVersion(context, result.data.version);
                }
                returned(response.hasUpdate ? STATUS_UPDATE : STATUS_NO_UPDATE, response);
            }

            @Override
            public void onFailed(String error) {
                returned(STATUS_TIMEOUT, null);
            }

            @Override
            public void onNoNet() {
                returned(STATUS_TIMEOUT, null);
            }
        });
    }

    private static void returned(int status, UpdateResponse response) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(status, response);
        }
    }

    /** The found update's version and log, with a button that opens its download address. */
    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        if (response == null || !response.hasUpdate) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_update_dialog_title) + " " + response.version)
                .setMessage(response.updateLog)
                .setPositiveButton(R.string.app_update_dialog_ok_btn, (dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path))))
                .setNegativeButton(R.string.app_update_dialog_cancel_btn, null)
                .show();
    }
}
