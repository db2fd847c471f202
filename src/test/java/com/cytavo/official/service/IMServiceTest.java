/*
 * Runs IMService against the server that StubServerRunner runs. A recruiter is registered and
 * logged in afresh for each test, and one job seeker is loaded into the server for the whole
 * class. postAsSeeker plays the seeker over plain HTTP with the seeker's ticket, while the
 * recruiter side goes through RequestManager and the service. Events collects what the service
 * posts on EventBus, and await idles the main looper until a check holds or ten seconds pass.
 * setUp and tearDown reset RequestManager, the DAO session, the current user and the token, so no
 * test sees another's login.
 */
package com.cytavo.official.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.login.bean.AuthCodeRequestBean;
import com.cytavo.business.login.bean.LoginRequestBean;
import com.cytavo.business.login.bean.LoginResponseBean;
import com.cytavo.business.login.bean.RegisterRequestBean;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.cache.im.dao.DaoUtils;
import com.cytavo.official.cache.im.dao.MManagerDao;
import com.cytavo.official.cache.im.dao.MMessageDao;
import com.cytavo.official.cache.im.http.request.TextSendRequest;
import com.cytavo.official.cache.im.model.MMessage;
import com.cytavo.official.cache.im.model.MText;
import com.cytavo.official.eventbus.MessageArrivedEvent;
import com.cytavo.official.eventbus.MessageDeliveredStatusEvent;
import com.cytavo.official.util.AppState;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * IMService against the server stand-in: a job seeker's message arrives by polling and is stored,
 * and a message the recruiter sends is marked delivered and reaches the seeker's poll.
 */
@RunWith(StubServerRunner.class)
public class IMServiceTest {

    /**
     * The seeker's uid and ticket are the ones loaded into the server in setUp; postAsSeeker sends
     * this ticket.
     */
    private static final int SEEKER = 20101;
    private static final String SEEKER_TICKET = "seeker-ticket-20101";
    /**
     * Because the flag is static, only the first setUp loads the seeker and later tests reuse it.
     */
    private static boolean seekerLoaded;
    /**
     * The counter moves on after each login, so each test registers a new phone: "1380000" + 500 +
     * "1" gives 13800005001, and the next test gets 13800005011.
     */
    private static int phone = 500;

    /** Collects what IMService posts. */
    public static class Events {
        /**
         * These are CopyOnWriteArrayList because events may be posted on a thread other than the
         * one that reads the lists.
         */
        public final List<MessageArrivedEvent> arrived = new CopyOnWriteArrayList<MessageArrivedEvent>();
        public final List<MessageDeliveredStatusEvent> delivered =
                new CopyOnWriteArrayList<MessageDeliveredStatusEvent>();

        @Subscribe
        public void onArrived(MessageArrivedEvent e) {
            arrived.add(e);
        }

        @Subscribe
        public void onDelivered(MessageDeliveredStatusEvent e) {
            delivered.add(e);
        }
    }

    private final Events events = new Events();
    private ServiceController<IMService> service;
    private int uid;

    @Before
    public void setUp() throws Exception {
        // The class lock and the flag make the load run only once, even if setUp runs on several
        // threads.
        synchronized (IMServiceTest.class) {
            if (!seekerLoaded) {
                StubServerRunner.server().load("{\"seekers\": [{\"uid\": " + SEEKER
                        + ", \"name\": \"赵磊\", \"ticket\": \"" + SEEKER_TICKET + "\"}]}");
                seekerLoaded = true;
            }
        }
        RequestManager.instance = null;
        DaoUtils.clearDaoSession();
        // login stores the session in AppState.currentUser and CytavoApp.userToken. It returns the
        // recruiter's uid, which the tests use as the seeker's peer.
        uid = login("1380000" + (phone++) + "1");
        // Events is registered before any service starts, so none of the service's events are
        // missed.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        if (service != null) {
            // service is still null when a test failed before it built one.
            service.destroy();
        }
        RequestManager.getInstance().stopQueues();
        RequestManager.instance = null;
        AppState.currentUser = null;
        CytavoApp.userToken = null;
        DaoUtils.clearDaoSession();
    }

    @Test
    public void seekersMessageArrivesByPollingAndIsStored() throws Exception {
        // Only create is called; the test relies on polling starting without a start command.
        service = Robolectric.buildService(IMService.class).create();
        final MManagerDao dao = DaoUtils.getManagerDao(CytavoApp.getInstance());
        // The first poll takes what is there already, read.
        await(new Check() {
            public boolean done() {
                // Waiting for the stored latest id to pass 0 makes sure the first poll has
                // finished before the seeker sends. The new message then comes in a later poll and
                // counts as unread.
                return dao.getDaoSession().getMLastestMessageIdDao().getLastestMessageId() > 0;
            }
        });

        // msgType 11 is also what send sets for MText content. The server's reply carries the new
        // message's id in data.id.
        final int id = postAsSeeker(ApiPaths.IM_SEND_MESSAGE, "toUid=" + uid + "&msgType=11&text="
                + URLEncoder.encode("您好，想了解职位", "UTF-8")).getAsJsonObject("data").get("id").getAsInt();
        final MMessage[] arrived = new MMessage[1];
        // Each check moves the looper clock on by one second, so the 20 s interval passes well
        // within the ten seconds of real waiting.
        await(new Check() {
            public boolean done() {
                // The next poll is due after 20 s while the app is in the background.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                for (MessageArrivedEvent e : events.arrived) {
                    // Only the event for this id is taken, since other arrivals may be posted too.
                    if (e.msg.id == id) {
                        arrived[0] = e.msg;
                    }
                }
                return arrived[0] != null;
            }
        });

        MMessage m = arrived[0];
        assertEquals(SEEKER, m.fromUid);
        assertEquals("您好，想了解职位", m.getContent(MText.class).text);
        assertTrue(MMessageDao.getInstance().isContainsByMessageId(SEEKER, id));
        // The total of one unread is the seeker's new message alone; what the first poll took was
        // stored as read.
        assertEquals(1, dao.getNewMessageAllCount());
    }

    @Test
    public void sentMessageIsDeliveredAndTheSeekersPollGetsIt() throws Exception {
        // send returns only after a delivered event has been posted.
        send(SEEKER, "请来面试");

        // Status 0 in both the event and the stored row marks the message as accepted, and the
        // stored id is the one the server assigned.
        assertEquals(0, events.delivered.get(0).status);
        MMessage stored = MMessageDao.getInstance().loadAll(SEEKER).get(0);
        assertEquals(0, stored.status);
        assertTrue(stored.id > 0);
        // Polling as the seeker from id 0 returns the seeker's messages, and the last of them must
        // be the one just sent.
        JsonArray list = postAsSeeker(ApiPaths.IM_POLLING, "id=0").getAsJsonObject("data")
                .getAsJsonArray("chatMsgList");
        JsonObject last = list.get(list.size() - 1).getAsJsonObject();
        assertEquals(stored.id, last.get("id").getAsInt());
        assertEquals("请来面试", last.getAsJsonObject("content").get("text").getAsString());
    }

    @Test
    public void messageTheServerRefusesIsMarkedFailed() throws Exception {
        // The server refuses a message to 99999, so both the event and the stored row get status
        // 1.
        send(99999, "在吗");

        assertEquals(1, events.delivered.get(0).status);
        assertEquals(1, MMessageDao.getInstance().loadAll(99999).get(0).status);
    }

    /** Stores the message with status 2 and hands it to the service, as the chat screen does. */
    private void send(int to, String text) throws Exception {
        MMessage m = new MMessage();
        m.conversationId = uid + "_" + to;
        m.fromUid = uid;
        m.toUid = to;
        m.msgType = 11;
        m.content = new MText(text).toJsonObject();
        m.status = 2;
        m.readStatus = 1;
        DaoUtils.getManagerDao(CytavoApp.getInstance()).insertOrReplace(m);
        TextSendRequest request = new TextSendRequest();
        request.text = text;
        Intent intent = new Intent(CytavoApp.getInstance(), IMService.class);
        // The action string selects the send path in IMService, and the message and request travel
        // as extras under these keys.
        intent.setAction("COM.PHOTO_ME.MOBILE.ANDROID.IM.SEND");
        intent.putExtra("message", m);
        intent.putExtra("request", request);

        // create followed by startCommand(0, 1) delivers the intent as starting the service would.
        // The controller is kept in service so that tearDown destroys it.
        service = Robolectric.buildService(IMService.class, intent).create().startCommand(0, 1);
        await(new Check() {
            public boolean done() {
                return !events.delivered.isEmpty();
            }
        });
    }

    private interface Check {
        boolean done();
    }

    private static void await(Check check) throws InterruptedException {
        // Ten seconds of real time bound the wait. Each round drains the main looper first so that
        // posted callbacks and events run.
        long end = System.currentTimeMillis() + 10000;
        while (!check.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // check.done() runs once more after the loop, so a check that became true at the deadline
        // still passes.
        assertTrue("timed out", check.done());
    }

    /** Registers and logs in a recruiter; the session is kept as the login screen keeps it. */
    private int login(String phoneNumber) throws Exception {
        AuthCodeRequestBean codeRequest = new AuthCodeRequestBean();
        codeRequest.phoneNumber = phoneNumber;
        // Reply codes are not checked here; a step that fails shows up at the login.
        post("/account/authcode/regSendAuthCode", codeRequest, BaseResponseBean.class);
        RegisterRequestBean register = new RegisterRequestBean();
        register.phoneNumber = phoneNumber;
        register.authenticode = StubServerRunner.server().lastCode(phoneNumber);
        register.password = "secret1";
        register.name = "陈静";
        post("/account/reg/fastregister", register, BaseResponseBean.class);
        LoginRequestBean request = new LoginRequestBean();
        request.account = phoneNumber;
        request.password = "secret1";
        request.verifyAuth = 1;
        LoginResponseBean login = post("/account/login/userlogin", request, LoginResponseBean.class);
        // CytavoApp.getCurrentUserId then reads the uid from the user built here out of the login
        // reply.
        AppState.currentUser = JsonUtil.parseUser(JsonUtil.toJson(login));
        CytavoApp.userToken = login.t;
        return Integer.parseInt(CytavoApp.getCurrentUserId());
    }

    private <T> T post(String path, CommonRequestParams params, Class<T> type) throws Exception {
        final Object[] reply = new Object[1];
        RequestManager.getInstance().post(ApiPaths.BASE_URL + path, params, type, new RequestOptions(false),
                CytavoApp.getInstance(), new ResponseHandler<T>() {
                    @Override
                    public void onSuccess(T result) {
                        reply[0] = result;
                    }
                });
        await(new Check() {
            public boolean done() {
                return reply[0] != null;
            }
        });
        return type.cast(reply[0]);
    }

    /** A job seeker's own call, as its app would make it. */
    private static JsonObject postAsSeeker(String url, String form) throws Exception {
        // url is used whole: the ApiPaths constants passed here are not joined to BASE_URL.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The ticket is appended as _t, so form must already be URL-encoded, as the message
            // text is above.
            out.write((form + "&_t=" + SEEKER_TICKET).getBytes(StandardCharsets.UTF_8));
        }
        // The whole body is read as UTF-8 and parsed as JSON; a reply that is not an object makes
        // getAsJsonObject throw.
        JsonElement reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(),
                StandardCharsets.UTF_8));
        assertNotNull(reply);
        return reply.getAsJsonObject();
    }
}
