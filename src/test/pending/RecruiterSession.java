package com.cytavo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.authentication.bean.request.CheckVerifyCodeRequestBean;
import com.cytavo.business.authentication.bean.request.CompanyInfoRequestBean;
import com.cytavo.business.authentication.bean.request.RecruiterInfoRequestBean;
import com.cytavo.business.authflow.CorpAuthApi;
import com.cytavo.business.i.LoginApi;
import com.cytavo.business.i.LoginHelper;
import com.cytavo.business.login.activity.CytavoLogin;
import com.cytavo.business.login.bean.AuthCodeRequestBean;
import com.cytavo.business.login.bean.RegisterRequestBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.stubserver.StubServerRunner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A recruiter as the tests need one: registered, with the recruiter and company forms filled in,
 * the company verified by a company mailbox, and logged in through the app's LoginHelper.
 */
public class RecruiterSession {

    private static int next = 300;

    public final String phone;
    public final String corpName;

    private RecruiterSession(String phone, String corpName) {
        this.phone = phone;
        this.corpName = corpName;
    }

    public static RecruiterSession loginVerifiedRecruiter() {
        int n = next++;
        String phone = "1370000" + String.format("%04d", n);
        String corpName = "测试科技" + n;
        String domain = "corp" + n + ".example";
        StubServerRunner.server().load("{\"corps\": [{\"name\": \"" + corpName + "\", \"domains\": [\"" + domain + "\"]}]}");
        Context context = RuntimeEnvironment.getApplication();

        AuthCodeRequestBean code = new AuthCodeRequestBean();
        code.phoneNumber = phone;
        call(r -> LoginApi.sendRegAuthCode(context, code, r));
        RegisterRequestBean register = new RegisterRequestBean();
        register.phoneNumber = phone;
        register.authenticode = StubServerRunner.server().lastCode(phone);
        register.password = "secret1";
        register.name = "王招聘";
        assertEquals(0, ((com.cytavo.lib.network.BaseResponseBean) call(r -> LoginApi.fastRegister(context, register, r))).code);

        CytavoLogin login = Robolectric.buildActivity(CytavoLogin.class).setup().get();
        LoginHelper.loginWithPassword(login, phone, "secret1");
        idleUntil(() -> CytavoApp.userToken != null);

        RecruiterInfoRequestBean hr = new RecruiterInfoRequestBean();
        hr.realName = "王招聘";
        hr.position = "招聘经理";
        hr.mobile = phone;
        hr.email = "hr@" + domain;
        hr.avatar = "http://127.0.0.1/avatar.png";
        hr.corpName = corpName;
        call(r -> LoginApi.improveHrInfo(context, hr, r));
        CompanyInfoRequestBean corp = new CompanyInfoRequestBean();
        corp.corpName = corpName;
        corp.corpAddress = "上海市浦东新区";
        corp.corpScale = 2;
        corp.positionIndustry = "1";
        call(r -> LoginApi.improveCorpInfo(context, corp, r));

        AuthCodeRequestBean mail = new AuthCodeRequestBean();
        mail.email = hr.email;
        call(r -> CorpAuthApi.sendVerifyCode(context, mail, r));
        CheckVerifyCodeRequestBean check = new CheckVerifyCodeRequestBean();
        check.email = hr.email;
        check.code = StubServerRunner.server().lastCode(hr.email);
        check.authType = 1;
        call(r -> CorpAuthApi.checkVerifyCode(context, check, r));
        AuthorizeStatus.requestPreChooseType(context);
        idleUntil(AuthorizeStatus::hasAuthorized);
        return new RecruiterSession(phone, corpName);
    }

    @SuppressWarnings("rawtypes")
    public interface Request {
        void send(ResponseHandler handler);
    }

    /** Sends through one of the app's API classes and waits for the parsed reply. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object call(Request request) {
        final Object[] reply = new Object[1];
        request.send(new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                reply[0] = result;
            }
        });
        idleUntil(() -> reply[0] != null);
        return reply[0];
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds (the replies arrive on other threads). */
    public static void idleUntil(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("timed out", condition.holds() ? Boolean.TRUE : null);
    }

    /** Runs the main looper for a while, for replies a screen waits for itself. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }
}
