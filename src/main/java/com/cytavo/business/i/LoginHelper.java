/*
 * Logs a user in with an account plus either a password or a verification code, then sends them to
 * the next screen. Both login paths build a LoginRequestBean with verifyAuth set to 1, show a
 * loading dialog, and branch on the response code: code 0 stores the session, code 8 offers
 * registration, and other codes show a toast. Storing the session fills global user fields,
 * UserTypeManager, AppPrefs, the user table and the data cache, then asks the server for recruiter
 * info. Only an explicitly incomplete profile opens the completion screen; any other answer, a
 * failure or no network opens MainActivity. Both destinations finish the calling activity.
 */
package com.cytavo.business.i;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.database.AppPrefs;
import app.database.DatabaseCenter;
import app.database.UserTypeManager;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.request.MeApi;
import com.cytavo.business.login.activity.CompleteRecruitInfoActivity;
import com.cytavo.business.login.activity.CytavoLogin;
import com.cytavo.business.login.activity.CytavoRegister;
import com.cytavo.business.login.bean.LoginRequestBean;
import com.cytavo.business.login.bean.LoginResponseBean;
import com.cytavo.business.me.bean.HrInfoResponseBean;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.User;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.ui.BaseActivity;
import com.cytavo.official.util.AppState;
import com.cytavo.official.util.Utility;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;

/**
 * Holds only static methods, so all state lives in the activity passed in and in the global
 * singletons written by saveLoginSession.
 */
public class LoginHelper {

    /**
     * 检测招聘者信息是否完善
     */
    private static void checkHrInfoComplete(final BaseActivity activity) {
        // A finishing or null activity cannot show the loading dialog or start screens, so the
        // check is skipped and the user never leaves the current screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.showLoadingDialog();
        CommonRequestParams params = new CommonRequestParams();
        // The callbacks close the loading dialog in onFinish, and every other path ends in
        // navigation, so a failed check never leaves the user stuck on the login screen.
        MeApi.getHrInfo(activity, params, new ResponseHandler<HrInfoResponseBean>() {
            @Override
            public void onSuccess(HrInfoResponseBean bean) {
                if (bean != null && bean.code == 0) {
                    HrInfoResponseBean.Data data = bean.data;
                    if(data != null){
                        HrInfoResponseBean.InfoBean info = data.info;
                        // Only code 0 with a present info whose isComplete is false opens the
                        // completion screen. For example, code 0 with info null, or code 1 with
                        // any data, both fall through to openMain.
                        if (info != null && !info.isComplete) {
                            openCompleteRecruitInfo(activity);
                            return;
                        }
                    }
                }
                openMain(activity);
            }

            @Override
            public void onFailed(String error) {
                super.onFailed(error);
                // A failed recruiter-info request does not block login; the session is already
                // saved, so the user goes straight to the main screen.
                openMain(activity);
            }

            @Override
            public void onFinish() {
                activity.closeLoadingDialog();
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                openMain(activity);
            }
        });
    }

    /**
     * 打开完善招聘者信息页面
     */
    private static void openCompleteRecruitInfo(BaseActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CompleteRecruitInfoActivity.class);
        // Passes the entry value 2 under the key CompleteInfoEntry to the completion screen.
        intent.putExtra("CompleteInfoEntry", 2);
        activity.startActivity(intent);
        // Finishing here removes the login screen from the back stack, so Back from the next
        // screen does not return to it.
        activity.finish();
    }

    /**
     * 打开首页
     */
    private static void openMain(BaseActivity activity) {
        // The result is set before finish so that an activity that started this one for a result
        // receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 用户名密码登录
     */
    public static void loginWithPassword(final BaseActivity activity, final String account, String password) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LoginRequestBean reqBody = new LoginRequestBean();
        reqBody.account = account;
        reqBody.password = password;
        // Both login paths set verifyAuth to 1; only the credential field differs (password here,
        // loginCaptcha in the code path).
        reqBody.verifyAuth = 1;
        activity.showLoadingDialog();
        LoginApi.userLogin(activity, reqBody, new ResponseHandler<LoginResponseBean>() {
            @Override
            public void onSuccess(LoginResponseBean loginRespBody) {
                // The response is used without a null check. Codes 2 to 5 all show the same
                // loadfail text and code 1 shows account_error. An unlisted code shows the
                // server's msg only when it is non-empty; otherwise nothing is shown.
                switch (loginRespBody.code) {
                    case 0:// 登陆成功
                        saveLoginSession(activity, account, loginRespBody);
                        break;
                    case 1:
                        ToastFactory.showToast(activity, CytavoApp.getInstance().getString(R.string.account_error));
                        break;
                    case 2:
                        ToastFactory.showToast(activity, CytavoApp.getInstance().getString(R.string.loadfail));
                        break;
                    case 3:
                        ToastFactory.showToast(activity, CytavoApp.getInstance().getString(R.string.loadfail));
                        break;
                    case 4:
                        ToastFactory.showToast(activity, CytavoApp.getInstance().getString(R.string.loadfail));
                        break;
                    case 5:
                        ToastFactory.showToast(activity, CytavoApp.getInstance().getString(R.string.loadfail));
                        break;
                    case 6:// 帐号已被禁用或注销
                        ToastFactory.showToast(activity, "抱歉，此帐号已被禁用或注销，请更换帐号登录");
                        break;
                    case 7:// 帐号还未认证
                        ToastFactory.showToast(activity, "帐号还未认证");
                        break;
                    case 8:// 帐号未注册
                        // The account the user typed is carried into the dialog so that
                        // registration can start with it filled in.
                        showNotRegisteredDialog(activity, account);
                        break;
                    case 9:// 密码错误次数过多
                        ToastFactory.showToast(activity, "密码错误次数过多");
                        break;
                    case 10:// 当前帐号没有发送过验证码，请重新发送验证码
                        ToastFactory.showToast(activity, "当前帐号没有发送过验证码，请重新发送验证码");
                        break;
                    case 11:// 验证码已过期，请重新获取
                        ToastFactory.showToast(activity, "验证码已过期,请重新获取");
                        break;
                    case 12:// 验证码有误
                        ToastFactory.showToast(activity, "验证码有误");
                        break;
                    case 13:// 验证码错误次数过多，请重新获取
                        ToastFactory.showToast(activity, "验证码错误次数过多，请重新获取");
                        break;
                    default:
                        if (!StringUtils.isEmpty(loginRespBody.msg)) {
                            ToastFactory.showToast(activity, loginRespBody.msg);
                        }
                        break;
                }
            }

            @Override
            public void onFailed(String error) {
                super.onFailed(error);
                // Any request failure gets one generic system-error toast, whatever the error
                // string holds.
                ToastFactory.showToast(activity, CytavoApp.getInstance().getString(R.string.system_error));
            }

            @Override
            public void onFinish() {
                activity.closeLoadingDialog();
            }
        });
    }

    /**
     * 验证码登录
     */
    public static void loginWithCaptcha(final BaseActivity activity, final String account, String loginCaptcha) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LoginRequestBean reqBody = new LoginRequestBean();
        reqBody.account = account;
        reqBody.loginCaptcha = loginCaptcha;
        reqBody.verifyAuth = 1;
        activity.showLoadingDialog();
        LoginApi.loginByCaptcha(activity, reqBody, new ResponseHandler<LoginResponseBean>() {

            @Override
            public void onSuccess(LoginResponseBean loginRespBody) {
                // Uses the same code table as password login. Both switches must be changed
                // together, or the two login paths will report the same code differently.
                switch (loginRespBody.code) {
                    case 0:// 登陆成功
                        saveLoginSession(activity, account, loginRespBody);
                        break;
                    case 1:
                        ToastFactory.showToast(activity, CytavoApp.getInstance().getString(R.string.account_error));
                        break;
                    case 2:
                        ToastFactory.showToast(activity, CytavoApp.getInstance().getString(R.string.loadfail));
                        break;
                    case 3:
                        ToastFactory.showToast(activity, CytavoApp.getInstance().getString(R.string.loadfail));
                        break;
                    case 4:
                        ToastFactory.showToast(activity, CytavoApp.getInstance().getString(R.string.loadfail));
                        break;
                    case 5:
                        ToastFactory.showToast(activity, CytavoApp.getInstance().getString(R.string.loadfail));
                        break;
                    case 6:// 帐号已被禁用或注销
                        ToastFactory.showToast(activity, "抱歉，此帐号已被禁用或注销，请更换帐号登录");
                        break;
                    case 7:// 帐号还未认证
                        ToastFactory.showToast(activity, "帐号还未认证");
                        break;
                    case 8:// 帐号未注册
                        showNotRegisteredDialog(activity, account);
                        break;
                    case 9:// 密码错误次数过多
                        ToastFactory.showToast(activity, "密码错误次数过多");
                        break;
                    case 10:// 当前帐号没有发送过验证码，请重新发送验证码
                        ToastFactory.showToast(activity, "当前帐号没有发送过验证码，请重新发送验证码");
                        break;
                    case 11:// 验证码已过期，请重新获取
                        ToastFactory.showToast(activity, "验证码已过期,请重新获取");
                        break;
                    case 12:// 验证码有误
                        ToastFactory.showToast(activity, "验证码有误");
                        break;
                    case 13:// 验证码错误次数过多，请重新获取
                        ToastFactory.showToast(activity, "验证码错误次数过多，请重新获取");
                        break;
                    default:
                        if (!StringUtils.isEmpty(loginRespBody.msg)) {
                            ToastFactory.showToast(activity, loginRespBody.msg);
                        }
                        break;
                }
            }

            @Override
            public void onFailed(String error) {
                // A request failure shows the same generic system-error toast as password login.
                ToastFactory.showToast(activity, CytavoApp.getInstance().getString(R.string.system_error));
            }

            @Override
            public void onFinish() {
                activity.closeLoadingDialog();
            }
        });
    }

    /**
     * 转去注册页面
     */
    private static void openRegister(BaseActivity activity, String account) {
        // The typed account travels under the extra key "account".
        Intent intent = new Intent(activity, CytavoRegister.class);
        intent.putExtra("account", account);
        // The register screen reports back to this activity with request code REQUEST_REGISTER.
        activity.startActivityForResult(intent, CytavoLogin.REQUEST_REGISTER);
    }

    /**
     * 提示该账号未注册
     */
    private static void showNotRegisteredDialog(final BaseActivity activity, final String account) {
        // Any exception while building or showing the dialog is printed and swallowed. The user
        // then stays on the current screen with no prompt.
        try {
            final CustomDialog dialog = new CustomDialog(activity);
            dialog.setTitle("该帐号未注册，请先注册");
            dialog.setPositiveButton("去注册", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    openRegister(activity, account);
                }
            });
            // Cancel only closes the dialog, leaving the user on the login screen to try another
            // account.
            dialog.setNegativeButton("取消 ", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存登录会话信息
     */
    private static void saveLoginSession(BaseActivity activity, String account, LoginResponseBean loginRespBody) {
        DataCacheManager cacheManager = DataCacheManager.getInstance(activity);
        DatabaseCenter dbCenter = new DatabaseCenter(activity);
        // The User is built by serialising the whole response to JSON and parsing it back. Its
        // fields therefore come from the response's JSON field names.
        User user = JsonUtil.parseUser(JsonUtil.toJson(loginRespBody));
        AppState.currentUser = user;
        Utility.userinfor = user;
        // The token t and computType go into static app fields. computType is also persisted below
        // as the user type, so the in-memory and stored values start out equal.
        CytavoApp.userToken = loginRespBody.t;
        CytavoApp.userIdentity = loginRespBody.computType;
        // userId is stored as its string form, for example 1024 becomes "1024".
        UserTypeManager.getInstance().saveUid(String.valueOf(loginRespBody.userId));
        UserTypeManager.getInstance().saveUserType(loginRespBody.computType);
        UserTypeManager.getInstance().saveHrFlag(loginRespBody.isHr);
        UserTypeManager.getInstance().saveOnlineFlag(loginRespBody.showOnline);
        // 保存上次登录帐号
        AppPrefs.getInstance(activity).saveLastUserAccount(account);
        // The uid saved to AppPrefs comes from the parsed User, while UserTypeManager got it
        // straight from the response.
        AppPrefs.getInstance(activity).saveUid(user.getUserId());

        // The user row is written before the cache and before navigation, so later screens can
        // read it from the database.
        dbCenter.getUserDao().insertUser(user);

        // 非零用户类型时，用EidObject中的公司、职位和入职时间覆盖登录返回的数据
        if (loginRespBody.userType != 0) {
            // With a non-zero userType but no eidObject, the company, position and entry date from
            // the login response are kept unchanged.
            if (loginRespBody.eidObject != null) {
                loginRespBody.corpName = loginRespBody.eidObject.getCorpName();
                loginRespBody.position = loginRespBody.eidObject.getPosition();
                loginRespBody.entryDate = loginRespBody.eidObject.getStartDate();
            }
        }

        // The cache entry for LoginResponseBean is cleared and then written after the eidObject
        // overwrite, so the cached copy carries the overwritten company, position and date.
        cacheManager.clearDataCache(LoginResponseBean.class);
        cacheManager.insert(loginRespBody, LoginResponseBean.class);

        // Navigation comes last because both destinations finish the activity. Every piece of
        // session state must be saved before this call.
        checkHrInfoComplete(activity);
    }

    /**
     * 开始重新发送验证码倒计时
     */
    public static void startResendCountdown(EditText codeInput, TextView resendButton) {
        // Each call makes a new ResendCodeTimer for the given input and button and starts it.
        // Calling this again while a countdown runs starts a second timer.
        ResendCodeTimer timer = new ResendCodeTimer(codeInput, resendButton);
        timer.start();
    }
}
