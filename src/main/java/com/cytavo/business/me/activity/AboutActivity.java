/*
 * Shows the about screen: the installed version, a link to the service terms, Umeng feedback and
 * an on-demand update check. onCreate sets the layout with its title, then runs findViews before
 * initListener, because the listeners attach to the views that findViews looks up. Feedback first
 * copies the stored user's id, name, mobile and email into the Umeng agent's user info, then syncs
 * and opens the feedback screen. The version check shows a loading dialog and asks SystemApi for
 * the latest release. It then either offers an update dialog that opens the download link in a
 * browser or shows a toast that no update exists.
 */
package com.cytavo.business.me.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.system.SystemApi;
import com.cytavo.business.system.bean.response.AppUpdateVersionResponseBean;
import com.cytavo.business.widget.AppUpdateCustomDialog;
import com.cytavo.official.bean.User;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.CommonUtil;
import com.cytavo.official.util.TextUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends BaseCustomTitleActivity {
    private RelativeLayout rlServiceAgreement;
    private RelativeLayout rlComment;
    private RelativeLayout rlCheckVersion;
    private TextView tvCheckVersion;
    private DatabaseCenter mDatabaseCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about, "关于大街");
        findViews();
        initListener();
    }

    private void findViews() {
        rlServiceAgreement = (RelativeLayout) findViewById(R.id.rl_service_agreement);
        rlComment = (RelativeLayout) findViewById(R.id.rl_comment);
        rlCheckVersion = (RelativeLayout) findViewById(R.id.rl_check_version);
        tvCheckVersion = (TextView) findViewById(R.id.tv_check_version);
        // The label keeps its layout text when CommonUtil.getCurVersion returns null or an empty
        // string.
        String curVersion = CommonUtil.getCurVersion(this);
        if (!TextUtils.isEmpty(curVersion)) {
            tvCheckVersion.setText(curVersion);
        }
    }

    private void initListener() {
        rlServiceAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ServiceTermsActivity.class);
                startActivity(intent);
            }

        });
        rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new agent is built on each tap, and its user info is filled in first, so it is
                // already set when sync and startFeedbackActivity run.
                FeedbackAgent agent = new FeedbackAgent(mContext);
                // 加载用户信息
                initUserFeedInfo(agent);
                agent.sync();
                agent.startFeedbackActivity();
            }

        });
        rlCheckVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAppUpdateLatestVersion();
            }

        });
    }

    /**
     * 加载用户信息
     *
     * @param agent
     */
    private void initUserFeedInfo(FeedbackAgent agent) {
        // 加载用户信息
        mDatabaseCenter = new DatabaseCenter(this);
        // When no user is stored, the agent's user info is left exactly as it was.
        User user = mDatabaseCenter.getUserControl().query();
        if (user != null) {
            String id = user.getUserId();
            String name = user.getUserName();
            String phone = user.getMobile();
            String email = user.getEmail();
            UserInfo info = agent.getUserInfo();
            if (info == null) {
                // 第一次意见反馈，首先实例化
                info = new UserInfo();
            }
            // Existing remark and contact maps are reused and written key by key, so entries
            // already held by the agent are kept. Id and name go into the remark, mobile and email
            // into the contact.
            Map<String, String> contact = info.getRemark();
            if (contact == null) {
                contact = new HashMap<String, String>();
            }
            // Empty fields are skipped rather than written, so an empty value never overwrites one
            // stored earlier.
            if (!TextUtil.isEmpty(id)) {
                contact.put("id", id);
            }
            if (!TextUtil.isEmpty(name)) {
                contact.put("name", name);
            }
            info.setRemark(contact);
            Map<String, String> contacts = info.getContact();
            if (contacts == null) {
                contacts = new HashMap<String, String>();
            }
            if (!TextUtil.isEmpty(phone)) {
                contacts.put("mobile", phone);
            }
            if (!TextUtil.isEmpty(email)) {
                contacts.put("email", email);
            }
            info.setContact(contacts);
            // The info is set back on the agent only after both maps are filled, which also
            // attaches a UserInfo newly created on first use.
            agent.setUserInfo(info);
        }
    }

    /**
     * Reached only when the server reports a version other than the installed one. The title joins
     * the localized prefix and the version with a space, so version 3.2.0 gives the prefix, a
     * space, then 3.2.0.
     */
    private void showAppUpdateDialog(String version, final String downloadUrl, String whatsNew) {
        if (!TextUtil.isEmpty(downloadUrl)) { //若downloadUrl为空，则不提示新版本更新
            // Any exception while building or showing the dialog is caught and only printed, so
            // the tap then ends without a dialog.
            try {
                AppUpdateCustomDialog dialog = new AppUpdateCustomDialog(this);
                dialog.setMessage(whatsNew);
                dialog.setTitle(getString(R.string.app_update_dialog_title) + " " + version);
                dialog.setCancelable(true);
                dialog.setPositiveButton(R.string.app_update_dialog_ok_btn, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 跳转浏览器
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                        // The dialog is dismissed after the browser intent has been started.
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
    }

    /**
     * 获取app最新版本
     */
    private void getAppUpdateLatestVersion() {
        // The loading dialog opened here is closed in the handler's onFinish, not in onSuccess.
        showLoadingDialog();
        SystemApi.getAppUpdateVersion(mContext, new HttpResponseHandler<AppUpdateVersionResponseBean>() {
            @Override
            public void onSuccess(final AppUpdateVersionResponseBean result) {
                // Nothing is shown unless the reply exists, has code 0 and carries data; any other
                // reply produces no dialog or toast here.
                if (result != null && result.code == 0 && result.data != null) {
                    // CommonUtil.isCurAppLatestVersion checks the installed version against
                    // result.data.version. False leads to the update dialog, true to the no-update
                    // toast.
                    if (!CommonUtil.isCurAppLatestVersion(mContext, result.data.version)) {
                        showAppUpdateDialog(result.data.version, result.data.downloadUrl, result.data.whatsNew);
                    } else {
                        Toast.makeText(mContext, getString(R.string.more_hint_has_no_new_update), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }
        });
    }
}
