/*
 * Exercises the network layer end to end against the server that StubServerRunner runs. Accounts
 * are registered with an auth code read back from the server and logged in, and their tickets are
 * then used for requests that need one. setUp installs an AppInfo whose getAppKey returns the
 * static ticket field, so each test decides when its requests carry a ticket by assigning that
 * field. RequestManager.instance is cleared before and after each test so that no manager is
 * carried over, and tearDown stops the queues first. Replies come back on the main looper, which
 * await keeps idling until a reply is there or ten seconds have passed.
 */
package com.cytavo.lib.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.base.info.AppInfo;
import app.base.util.AppEnv;

import com.cytavo.business.login.bean.AuthCodeRequestBean;
import com.cytavo.business.login.bean.LoginRequestBean;
import com.cytavo.business.login.bean.LoginResponseBean;
import com.cytavo.business.login.bean.RegisterRequestBean;
import com.cytavo.business.me.bean.GetMeResponseBean;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Login, the ticket check and an upload, through RequestManager and NetworkManager2 against the
 * server stand-in.
 */
@RunWith(StubServerRunner.class)
public class RequestManagerServerTest {

    /** The ticket the app sends as _t (CytavoApp.userToken in the app). */
    private static String ticket;

    @Before
    public void setUp() {
        // The ticket is cleared first so that a test which never logs in sends none, as
        // requestWithoutTicketGetsCode125 needs.
        ticket = null;
        final Application app = RuntimeEnvironment.getApplication();
        // getAppKey reads the static field on every call rather than a captured value, so
        // assigning ticket later changes what it returns.
        AppEnv.init(app, new AppInfo() {
            public Context getContext() { return app; }
            public String getToken() { return null; }
            public int getBuildNumber() { return 1; }
            public String getChannel() { return null; }
            public String getAppKey() { return ticket; }
            public String getApiUrl() { return ApiPaths.API_URL; }
        });
        // Clearing the singleton field keeps the manager of an earlier test from being reused.
        RequestManager.instance = null;
    }

    @After
    public void tearDown() {
        // The queues of the manager this test used are stopped before the field is cleared, so
        // none are left running without a reference.
        RequestManager.getInstance().stopQueues();
        RequestManager.instance = null;
    }

    @Test
    public void registeredAccountLogsInAndItsTicketIsAccepted() throws Exception {
        // register first asks for an auth code and reads it back from the server, because
        // registration needs one.
        register("13800000101", "secret1", "陈静");

        LoginResponseBean login = login("13800000101", "secret1");
        assertEquals(0, login.code);
        assertNotNull(login.t);

        // From here on the login's ticket goes with each request; the mine call needs it to get
        // code 0 instead of 125.
        ticket = login.t;
        GetMeResponseBean me = post("/business/recruit/mine", new CommonRequestParams(), GetMeResponseBean.class);
        assertEquals(0, me.code);
        assertEquals("陈静", me.data.userName);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        register("13800000102", "secret1", "林涛");

        LoginResponseBean login = login("13800000102", "secret2");
        // A wrong password gives code 1 and no ticket.
        assertEquals(1, login.code);
        assertNull(login.t);
    }

    @Test
    public void requestWithoutTicketGetsCode125() throws Exception {
        // ticket is still null from setUp, so the call is made without a ticket and gets code 125
        // and no data.
        GetMeResponseBean me = post("/business/recruit/mine", new CommonRequestParams(), GetMeResponseBean.class);
        assertEquals(125, me.code);
        assertNull(me.data);
    }

    @Test
    public void uploadedAvatarIsStoredAndServed() throws Exception {
        register("13800000103", "secret1", "周洋");
        ticket = login("13800000103", "secret1").t;
        // A five-byte temporary file is uploaded so that the served copy can be compared with it
        // byte for byte.
        File image = File.createTempFile("head", ".jpg");
        byte[] bytes = { 1, 2, 3, 4, 5 };
        Files.write(image.toPath(), bytes);
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        // The upload goes through NetworkManager2 rather than RequestManager, so the ticket is put
        // into the form as _t by hand.
        form.add(new BasicNameValuePair("_t", ticket));
        form.add(new BasicNameValuePair("fileName", "head.jpg"));

        // Only onSuccess fills the reply. On an error nothing is stored, and await fails with no
        // reply after ten seconds.
        final String[] reply = new String[1];
        NetworkManager2.getInstance(RuntimeEnvironment.getApplication()).uploadFile(ApiPaths.UPLOAD_AVATAR_URL,
                form, image.getPath(), new RequestCallback() {
                    public void onStart() {}
                    public void onError(NetworkException e) {}
                    public void onSuccess(String json) { reply[0] = json; }
                    public void onFinish() {}
                    public void onNoNet() {}
                });
        await(reply);
        JsonObject json = JsonParser.parseString(reply[0]).getAsJsonObject();
        assertEquals(0, json.get("code").getAsInt());
        // The localUrl from the reply is fetched directly, and the bytes it serves must equal the
        // bytes written.
        HttpURLConnection served = (HttpURLConnection) new URL(json.get("localUrl").getAsString()).openConnection();
        assertArrayEquals(bytes, served.getInputStream().readAllBytes());
    }

    private void register(String phone, String password, String name) throws Exception {
        AuthCodeRequestBean codeRequest = new AuthCodeRequestBean();
        codeRequest.phoneNumber = phone;
        // The code check stops the test at a failed send, before it tries to register.
        assertEquals(0, post("/account/authcode/regSendAuthCode", codeRequest, BaseResponseBean.class).code);

        RegisterRequestBean register = new RegisterRequestBean();
        register.phoneNumber = phone;
        // lastCode reads the most recent code the server issued to this phone, so the send above
        // must come first.
        register.authenticode = StubServerRunner.server().lastCode(phone);
        register.password = password;
        register.name = name;
        assertEquals(0, post("/account/reg/fastregister", register, BaseResponseBean.class).code);
    }

    private LoginResponseBean login(String account, String password) throws Exception {
        LoginRequestBean request = new LoginRequestBean();
        request.account = account;
        request.password = password;
        request.verifyAuth = 1;
        return post("/account/login/userlogin", request, LoginResponseBean.class);
    }

    /** Posts as the app's API classes do and waits for the parsed reply on the main looper. */
    private <T> T post(String path, CommonRequestParams params, Class<T> type) throws Exception {
        // The one-element array lets the anonymous handler pass its result back to this method.
        final Object[] reply = new Object[1];
        RequestManager.getInstance().post(ApiPaths.BASE_URL + path, params, type, new RequestOptions(false),
                RuntimeEnvironment.getApplication(), new ResponseHandler<T>() {
                    @Override
                    public void onSuccess(T result) {
                        reply[0] = result;
                    }
                });
        await(reply);
        // type.cast checks that the reply is of the bean class asked for.
        return type.cast(reply[0]);
    }

    private static void await(Object[] reply) throws InterruptedException {
        // The ten-second deadline bounds the wait. Each round runs what is queued on the main
        // looper, then sleeps 10 ms so the network thread can move on.
        long end = System.currentTimeMillis() + 10000;
        while (reply[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If the deadline passed without a reply, the test fails with "no reply".
        assertNotNull("no reply", reply[0]);
    }
}
