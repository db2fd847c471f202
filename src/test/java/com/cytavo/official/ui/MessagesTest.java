/*
 * Drives the messages tab, the chat screen and IMService end to end under Robolectric, against the
 * server that StubServerRunner runs, while seeker accounts act from outside through plain HTTP
 * form posts. Each test gets a freshly registered recruiter from setUp, opens screens through
 * start, which records them for tearDown, and hands each IMService start intent to the service
 * with deliverToService. It then waits with await, which moves the main looper clock a second at a
 * time so the service's timed polls run. The server State and the phone counter are static and
 * shared by all tests; tearDown destroys the service and screens and resets RequestManager, the
 * current user and the DAO session so the next test starts empty.
 */
package com.cytavo.official.ui;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.base.util.AppEnv;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.LoggedInRecruiter;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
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
import com.cytavo.official.cache.im.model.ConversationBean;
import com.cytavo.official.cache.im.model.MImgTxtLinkInfo;
import com.cytavo.official.cache.im.model.MMessage;
import com.cytavo.official.cache.im.model.MText;
import com.cytavo.official.service.IMService;
import com.cytavo.official.util.AppEnvironment;
import com.cytavo.official.util.AppState;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.stubserver.State;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The messages tab and the chat screen against the server stand-in: a job seeker's message
 * arrives by polling and is counted in the list; reading it clears the count; text, images and
 * voice are sent and delivered; conversations are pinned and deleted; empty text is not sent.
 */
@RunWith(StubServerRunner.class)
public class MessagesTest {

    /**
     * Shared with every other test in the run, so data loaded here stays loaded for later tests.
     */
    private static final State STATE = StubServerRunner.server().state();
    /**
     * Two seeker accounts, loaded once; each ticket string is sent as the _t form field by
     * asSeeker to act as that seeker.
     */
    private static final int SEEKER = 20301;
    private static final String SEEKER_TICKET = "seeker-ticket-20301";
    private static final int OTHER_SEEKER = 20302;
    private static final String OTHER_TICKET = "seeker-ticket-20302";
    /**
     * Set after the first load so that later setUp calls skip loading the seekers again.
     */
    private static boolean seekerLoaded;
    /**
     * Put between a fixed prefix and suffix, then incremented, so each registration in this class
     * uses a phone number not used before.
     */
    private static int phone = 700;

    /**
     * Controllers of every screen opened by start, in the order they were opened; shown.get(0) is
     * therefore the first screen a test opened.
     */
    private final List<ActivityController<?>> shown = new ArrayList<ActivityController<?>>();
    /**
     * Holds at most one controller: deliverToService adds only when the list is empty and reuses
     * it afterwards.
     */
    private final List<ServiceController<IMService>> services = new ArrayList<ServiceController<IMService>>();
    /**
     * Recruiter uid from login; recruiterOnMessagesTab replaces it with the uid of the recruiter
     * it logs in.
     */
    private int uid;

    @Before
    public void setUp() throws Exception {
        // Makes the check and the load happen as one step, so the seekers are loaded only by the
        // first setUp of the class.
        synchronized (MessagesTest.class) {
            if (!seekerLoaded) {
                STATE.load("{\"seekers\": [{\"uid\": " + SEEKER + ", \"name\": \"周洋\", \"ticket\": \""
                        + SEEKER_TICKET + "\"}, {\"uid\": " + OTHER_SEEKER + ", \"name\": \"吴倩\", \"ticket\": \""
                        + OTHER_TICKET + "\"}]}");
                seekerLoaded = true;
            }
        }
        // Drops any RequestManager left in the static field, so this test's requests do not go
        // through one whose queues tearDown stopped.
        RequestManager.instance = null;
        // the sandbox is shared: another test class may have left its own AppInfo in place
        AppEnv.init(RuntimeEnvironment.getApplication(), new AppEnvironment());
        Seeker.resumeEventBusDelivery();
        // Runs what is still queued on the main looper before the DAO session is cleared for the
        // new user.
        idle();
        DaoUtils.clearDaoSession();
        // Registers and logs in a new recruiter through the app's own request classes and keeps
        // the uid the app reports.
        uid = login("1380000" + (phone++) + "2");
    }

    @After
    public void tearDown() {
        // The service goes first, so its polling is gone before the screens are torn down.
        for (ServiceController<IMService> service : services) {
            service.destroy();
        }
        // what the screens still have queued runs while they are there
        idle();
        for (ActivityController<?> controller : shown) {
            // Same lifecycle order Android uses when a screen closes: pause, then stop, then
            // destroy.
            controller.pause().stop().destroy();
        }
        // Stops the request queues of this test's RequestManager before the field is cleared for
        // the next test.
        RequestManager.getInstance().stopQueues();
        RequestManager.instance = null;
        // Clears the login state that login and the launcher login put into these statics.
        AppState.currentUser = null;
        CytavoApp.userToken = null;
        DaoUtils.clearDaoSession();
    }

    @Test
    public void seekersMessageIsCountedInTheListAndReadingItClearsTheCount() throws Exception {
        MainActivity main = openMessagesTab();
        // The id answered by the server is kept to compare with the read mark the chat reports
        // later.
        final int id = seekerSays(SEEKER_TICKET, "您好，想了解职位");
        final ListView list = conversationList(main);
        // The message comes in through the service's poll, so the row only appears after the
        // looper clock has moved on.
        await(new Check() {
            public boolean done() {
                return countShown(list, SEEKER) != null;
            }
        });
        // One unread message gives a count of 1 on the row.
        assertEquals("1", countShown(list, SEEKER));
        // the row comes with the message; its name with the profile it then asks for
        await(new Check() {
            public boolean done() {
                return "周洋".equals(((TextView) row(list, SEEKER).findViewById(R.id.item_message_notification_title))
                        .getText().toString());
            }
        });

        // indexOf counts rows without list headers, while performItemClick takes an adapter
        // position, so the header count is added.
        list.performItemClick(null, indexOf(list, SEEKER) + list.getHeaderViewsCount(), 0);
        // Robolectric only records the started activity; the recorded intent is checked here and
        // then launched by start.
        Intent open = awaitStarted(NewPrivateMessageChatUI.class);
        assertEquals(SEEKER, open.getIntExtra("uid", 0));
        final NewPrivateMessageChatUI chat = start(NewPrivateMessageChatUI.class, open);
        assertEquals("您好，想了解职位", lastMessage(chat).getContent(MText.class).text);
        // The server keeps read marks keyed as recruiter uid, a colon, then peer uid, holding the
        // id of the last message read; it must equal the id of the seeker's message.
        await(new Check() {
            public boolean done() {
                Integer mark = STATE.readMarks.get(uid + ":" + SEEKER);
                return mark != null && mark == id;
            }
        });

        chat.onBackPressed();
        // Pausing and resuming the main screen makes the list read the conversations again, now
        // with no unread count.
        shown.get(0).pause().resume();
        await(new Check() {
            public boolean done() {
                return indexOf(list, SEEKER) >= 0 && countShown(list, SEEKER) == null;
            }
        });
        // The stored total of new messages is zero as well, not just the count on the row.
        assertEquals(0, DaoUtils.getManagerDao(CytavoApp.getInstance()).getNewMessageAllCount());
    }

    @Test
    public void firstTimeSeekersRowShowsHisNameThoughTheListReloadsAsHisMessageArrives() throws Exception {
        // a recruiter with many conversations, whose list takes a while to read
        StringBuilder rows = new StringBuilder();
        // Forty conversations, each from its own peer whose uid and message id are uid * 100 + i;
        // for uid 37 these are 3701 to 3740.
        for (int i = 1; i <= 40; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"id\": ").append(uid * 100 + i).append(", \"fromUid\": ")
                    .append(uid * 100 + i).append(", \"toUid\": ").append(uid).append(", \"content\": \"您好\", \"time\": 1}");
        }
        STATE.load("{\"messages\": [" + rows + "]}");
        MainActivity main = openMessagesTab();
        final ListView list = conversationList(main);
        // The row of the fortieth peer, uid * 100 + 40, shows that the list has finished its first
        // read.
        await(new Check() {
            public boolean done() {
                return indexOf(list, uid * 100 + 40) >= 0;
            }
        });
        // Five texts from one seeker and one from the other, all waiting for the next poll.
        for (int i = 0; i < 5; i++) {
            seekerSays(SEEKER_TICKET, "在吗");
        }
        seekerSays(OTHER_TICKET, "您好");
        // the recruiter comes back to the list just as the poll bringing them arrives
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(300);
        shown.get(0).pause().resume();
        await(new Check() {
            public boolean done() {
                // The second seeker's row must end with his name from the profile request, even
                // though the list reloaded while the poll was arriving.
                return indexOf(list, OTHER_SEEKER) >= 0 && "吴倩".equals(((TextView) row(list, OTHER_SEEKER)
                        .findViewById(R.id.item_message_notification_title)).getText().toString());
            }
        });
    }

    @Test
    public void sentTextIsDeliveredAndReachesTheSeekersPoll() throws Exception {
        NewPrivateMessageChatUI chat = openChat();
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("请明天来面试");
        chat.findViewById(R.id.btn_send).performClick();

        final MMessage sent = lastMessage(chat);
        // Right after the tap the message is in the list with status 2 and the input field is
        // empty.
        assertEquals(2, sent.status);
        assertEquals("", ((TextView) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        // The chat passes the message to IMService by a start intent, which Robolectric only
        // records, so it is delivered here before the status can reach 0.
        deliverToService(awaitStartedService());
        await(new Check() {
            public boolean done() {
                return sent.status == 0;
            }
        });
        // The seeker's own poll must now hold the recruiter's text as the newest message.
        assertEquals("请明天来面试", lastSeekerPoll().getAsJsonObject("content").get("text").getAsString());
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        NewPrivateMessageChatUI chat = openChat();
        int before = chatList(chat).getCount();
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        idle();

        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, chatList(chat).getCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void phoneExchangeReachesTheSeekerAsACardHeCanAnswer() throws Exception {
        final NewPrivateMessageChatUI chat = openChat();
        chat.findViewById(R.id.btn_add).performClick();
        ((GridView) chat.findViewById(R.id.gv_addchoose)).performItemClick(null, 0, 0);
        await(new Check() {
            public boolean done() {
                // The count check keeps lastMessage from asking the adapter for position -1 while
                // the list is still empty.
                return chatList(chat).getCount() > 0 && lastMessage(chat).msgType == 15;
            }
        });

        final MMessage sent = lastMessage(chat);
        deliverToService(awaitStartedService());
        await(new Check() {
            public boolean done() {
                return sent.status == 0;
            }
        });
        JsonObject card = lastSeekerPoll();
        assertEquals(15, card.get("msgType").getAsInt());
        // The card the seeker polls has msgType 15 and a content status of 0.
        assertEquals(0, card.getAsJsonObject("content").get("status").getAsInt());
        // The seeker answers the card through AGREE_PHONE with its id and the recruiter's uid;
        // code 0 is the server's success answer.
        assertEquals(0, asSeeker(SEEKER_TICKET, ApiPaths.AGREE_PHONE, "id=" + card.get("id").getAsInt()
                + "&fromUid=" + uid).get("code").getAsInt());
    }

    @Test
    public void pickedImageIsUploadedAndSent() throws Exception {
        NewPrivateMessageChatUI chat = openChat();
        // Permissions are granted before the menu tap so the picker starts without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.btn_add).performClick();
        GridView menu = (GridView) chat.findViewById(R.id.gv_addchoose);
        // The third entry of the add menu starts an activity for a result, read back below.
        menu.performItemClick(null, 2, 2);

        // A real 40 by 30 JPEG in the cache directory, so the Uri returned as the picker's result
        // points at a readable file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // receiveResult matches the result to the recorded request, as the picker's return would.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        final MMessage sent = lastMessage(chat);
        // The picked image is sent as msgType 13.
        assertEquals(13, sent.msgType);
        deliverToService(awaitStartedService());
        await(new Check() {
            public boolean done() {
                return sent.status == 0;
            }
        });
        JsonObject polled = lastSeekerPoll();
        assertEquals(13, polled.get("msgType").getAsInt());
        // The URL in the polled content starts with the server's address, so the file was uploaded
        // before the message was sent.
        assertTrue(polled.getAsJsonObject("content").get("url").getAsString().startsWith(StubServerRunner.server().url()));
    }

    @Test
    public void recordedVoiceIsUploadedAndSent() throws Exception {
        NewPrivateMessageChatUI chat = openChat();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage is reported as mounted, so the recorder has a place to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The voice button swaps the input field for the hold-to-talk button checked below.
        chat.findViewById(R.id.btn_voice).performClick();
        View speak = chat.findViewById(R.id.btn_speek);
        assertEquals(View.VISIBLE, speak.getVisibility());

        // Held for three seconds of looper clock between down and up; the seeker's message must
        // report at least 2 seconds.
        speak.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        speak.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        idle();

        final MMessage sent = lastMessage(chat);
        // The recording is sent as msgType 12.
        assertEquals(12, sent.msgType);
        deliverToService(awaitStartedService());
        await(new Check() {
            public boolean done() {
                return sent.status == 0;
            }
        });
        JsonObject polled = lastSeekerPoll();
        assertEquals(12, polled.get("msgType").getAsInt());
        assertTrue(polled.getAsJsonObject("content").get("duration").getAsInt() >= 2);
    }

    @Test
    public void conversationIsPinnedAndDeleted() throws Exception {
        MainActivity main = openMessagesTab();
        final ListView list = conversationList(main);
        seekerSays(OTHER_TICKET, "在吗");
        // the first message is in before the second is sent, so their times differ
        await(new Check() {
            public boolean done() {
                return indexOf(list, OTHER_SEEKER) >= 0;
            }
        });
        seekerSays(SEEKER_TICKET, "您好");
        await(new Check() {
            public boolean done() {
                return indexOf(list, SEEKER) >= 0;
            }
        });
        // Both conversations are in; the one with the newer message comes first.
        assertEquals(SEEKER, conversationAt(list, 0).to);

        menuItem(list, OTHER_SEEKER, main.getString(R.string.settop));
        // Pinning moves the older conversation to the top.
        assertEquals(OTHER_SEEKER, conversationAt(list, 0).to);

        menuItem(list, OTHER_SEEKER, main.getString(R.string.delete));
        // Deleting asks first; tv_ok is the confirm button of that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The row leaves the list at once, while the stored conversation is only checked to be
        // gone later, hence the await below.
        assertEquals(-1, indexOf(list, OTHER_SEEKER));
        await(new Check() {
            public boolean done() {
                for (ConversationBean c : DaoUtils.getManagerDao(CytavoApp.getInstance()).queryConversation()) {
                    if (c.to == OTHER_SEEKER) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void seekersPhoneCardIsAnsweredByItsLabelledButtonAndTheButtonsGo() throws Exception {
        // This recruiter logs in through the launcher, so uid now belongs to him and not to the
        // one from setUp.
        MainActivity main = recruiterOnMessagesTab();
        // The seeker sends a msgType 15 card; its id comes back under data.id and is looked for in
        // the server's answers below.
        int card = asSeeker(SEEKER_TICKET, ApiPaths.IM_SEND_MESSAGE, "toUid=" + uid + "&msgType=15")
                .getAsJsonObject("data").get("id").getAsInt();
        final ListView list = conversationList(main);
        await(new Check() {
            public boolean done() {
                return indexOf(list, SEEKER) >= 0;
            }
        });
        list.performItemClick(null, indexOf(list, SEEKER) + list.getHeaderViewsCount(), 0);
        final NewPrivateMessageChatUI chat = start(NewPrivateMessageChatUI.class, awaitStarted(NewPrivateMessageChatUI.class));
        // The newest row of the chat is the seeker's card, with its answer buttons shown.
        TextView agree = (TextView) lastRow(chat).findViewById(R.id.chat_dialog_agree);
        assertEquals("同意", agree.getText().toString());
        assertTrue(agree.isShown() && lastRow(chat).findViewById(R.id.chat_dialog_ignore).isShown());

        agree.performClick();
        await(new Check() {
            public boolean done() {
                return lastRow(chat).findViewById(R.id.chat_dialog_content).isShown();
            }
        });
        // After the tap the row shows the answer text and hides both buttons.
        assertEquals("同意了交换电话", ((TextView) lastRow(chat).findViewById(R.id.chat_dialog_content)).getText().toString());
        assertFalse(lastRow(chat).findViewById(R.id.chat_dialog_agree).isShown());
        assertFalse(lastRow(chat).findViewById(R.id.chat_dialog_ignore).isShown());
        // The server records the answer in its imAnswers table with the agree path and the card's
        // id.
        assertTrue(STATE.table("imAnswers").toString().contains("\"path\":\"/im/chat/agreephone\",\"msgId\":" + card));
    }

    @Test
    public void gifOfTheSecondTabReachesTheSeekerAndTheSeekersGifShowsItsPicture() throws Exception {
        recruiterOnMessagesTab();
        final NewPrivateMessageChatUI chat = openChat();
        chat.findViewById(R.id.btn_face).performClick();
        // Two hundred milliseconds of looper clock let the face panel open before its second tab
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        chat.findViewById(R.id.tab_gif2).performClick();
        idle();
        View panel = chat.getSupportFragmentManager().findFragmentById(R.id.gif2_fragment).getView();
        // First page of the gif pager and its first cell, with a caption and an icon.
        GridView cells = (GridView) ((ViewPager) panel.findViewById(R.id.gif_pager)).getChildAt(0);
        View cell = cells.getChildAt(0);
        assertEquals("你好", ((TextView) cell.findViewById(R.id.gif_desc)).getText().toString());
        assertNotNull(((ImageView) cell.findViewById(R.id.gif_icon)).getDrawable());

        // Tapping the cell sends the gif, which reaches the seeker as msgType 38 with the name
        // gif2_1.
        cells.performItemClick(cell, 0, 0);
        final MMessage sent = lastMessage(chat);
        deliverToService(awaitStartedService());
        await(new Check() {
            public boolean done() {
                return sent.status == 0;
            }
        });
        JsonObject polled = lastSeekerPoll();
        assertEquals(38, polled.get("msgType").getAsInt());
        assertEquals("gif2_1", polled.getAsJsonObject("content").get("name").getAsString());

        // The seeker sends a gif by name in the text field; the chat must show it as a picture,
        // not as text.
        asSeeker(SEEKER_TICKET, ApiPaths.IM_SEND_MESSAGE, "toUid=" + uid + "&msgType=38&text=gif1_7");
        await(new Check() {
            public boolean done() {
                return lastMessage(chat).fromUid == SEEKER;
            }
        });
        assertNotNull(((ImageView) lastRow(chat).findViewById(R.id.item_gif)).getDrawable());
    }

    @Test
    public void positionCardReachesTheSeekerWithTheContentOfTheRecruitersCopy() throws Exception {
        recruiterOnMessagesTab();
        // One released position of this recruiter, read by the job picker.
        STATE.load("{\"positions\": [{\"hrUid\": " + uid + ", \"jid\": \"jc" + uid + "\", \"name\": \"Java工程师\", "
                + "\"status\": \"released\", \"fullTimeSalaryStart\": 10, \"fullTimeSalaryEnd\": 20, \"cityName\": \"上海\", "
                + "\"experienceName\": \"3年\"}]}");
        NewPrivateMessageChatUI chat = openChat();
        chat.findViewById(R.id.btn_add).performClick();
        ((GridView) chat.findViewById(R.id.gv_addchoose)).performItemClick(null, 6, 6);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        SelectJobActivity select = start(SelectJobActivity.class, pick);
        final ListView jobs = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                select.findViewById(R.id.hr_jobs_pull_listview)).getRefreshableView();
        await(new Check() {
            public boolean done() {
                // Waits for a real job row beyond the list's header and footer views.
                return jobs.getAdapter().getCount() > jobs.getHeaderViewsCount() + jobs.getFooterViewsCount();
            }
        });
        jobs.performItemClick(null, jobs.getHeaderViewsCount(), 0);
        // The picker's result intent goes back to the chat, which then asks for confirmation in a
        // dialog.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        final MMessage sent = lastMessage(chat);
        deliverToService(awaitStartedService());
        await(new Check() {
            public boolean done() {
                return sent.status == 0;
            }
        });

        MImgTxtLinkInfo own = sent.getContent(MImgTxtLinkInfo.class);
        JsonObject card = lastSeekerPoll().getAsJsonObject("content");
        // The card body is the job name, a newline, then salary start-end, city and experience
        // joined by " | ": 10 and 20, the city and the experience give the line asserted here.
        assertEquals("Java工程师\n10-20 | 上海 | 3年", own.body);
        assertEquals(own.title, card.get("title").getAsString());
        assertEquals(own.body, card.get("body").getAsString());
        assertEquals(own.logo, card.get("logo").getAsString());
        assertEquals(own.schema, card.get("schema").getAsString());
    }

    // ---- helpers

    /** Long-clicks the conversation with peer and picks an entry of its menu. */
    private static void menuItem(ListView list, int peer, String entry) {
        // indexOf skips headers, while the long-click listener takes an adapter position.
        int position = indexOf(list, peer) + list.getHeaderViewsCount();
        // The listener is called directly with a null view, as the list would on a long press.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView entries = (ListView) menu.findViewById(R.id.list);
        // Clicks every entry whose text equals entry; if none matches, nothing is clicked.
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (entry.equals(entries.getAdapter().getItem(i))) {
                entries.performItemClick(null, i, i);
            }
        }
        idle();
    }

    private static ConversationBean conversationAt(ListView list, int index) {
        // index counts rows without headers, as indexOf does.
        return (ConversationBean) list.getAdapter().getItem(index + list.getHeaderViewsCount());
    }

    private static int indexOf(ListView list, int peer) {
        // Searches every adapter item past the headers; items that are not conversations, such as
        // footers, are passed over. Answers -1 when peer has no row.
        for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount(); i++) {
            Object item = list.getAdapter().getItem(i + list.getHeaderViewsCount());
            if (item instanceof ConversationBean && ((ConversationBean) item).to == peer) {
                return i;
            }
        }
        return -1;
    }

    /** The list row of peer, as the list shows it. */
    private static View row(ListView list, int peer) {
        // Builds a fresh view from the adapter with no view to reuse, so it reflects the current
        // data even when the row is off screen.
        return list.getAdapter().getView(indexOf(list, peer) + list.getHeaderViewsCount(), null, list);
    }

    /** The unread count the list row of peer shows, or null when it shows none. */
    private static String countShown(ListView list, int peer) {
        if (indexOf(list, peer) < 0) {
            return null;
        }
        TextView count = (TextView) row(list, peer).findViewById(R.id.has_bubble_count);
        // A hidden count view counts as no unread messages and gives null.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : null;
    }

    private static ListView conversationList(MainActivity main) {
        com.handmark.pulltorefresh.library.PullToRefreshListView view =
                (com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.list_view);
        // The pull-to-refresh widget wraps the ListView that holds the conversations.
        return view.getRefreshableView();
    }

    @Test
    public void strengthsInvitationOpensTheAppraisalUntilItIsDone() throws Exception {
        MainActivity main = openMessagesTab();
        // A msgType 36 invitation whose url field holds an HTML link; the chat turns it into a
        // clickable span that tapLink taps.
        asSeeker(SEEKER_TICKET, ApiPaths.IM_SEND_MESSAGE, "toUid=" + uid + "&msgType=36&inviteId=9&uid=" + SEEKER
                + "&desc=" + URLEncoder.encode("周洋邀请你评价TA的优势，", "UTF-8")
                + "&url=" + URLEncoder.encode("<a href=\"appraise\">去评价</a>", "UTF-8"));
        final ListView list = conversationList(main);
        await(new Check() {
            public boolean done() {
                return indexOf(list, SEEKER) >= 0;
            }
        });
        list.performItemClick(null, indexOf(list, SEEKER) + list.getHeaderViewsCount(), 0);
        NewPrivateMessageChatUI chat = start(NewPrivateMessageChatUI.class, awaitStarted(NewPrivateMessageChatUI.class));

        tapLink(chat);
        // The first tap opens the appraisal screen for the seeker.
        assertEquals(SEEKER, awaitStarted(AdvantageAppraiseActivity.class).getIntExtra("uid", 0));

        // With an appraisal from this recruiter now on the server, the same tap shows a toast
        // instead.
        STATE.load("{\"appraisals\": [{\"fromUid\": " + uid + ", \"toUid\": " + SEEKER + ", \"scores\": \"{\\\"1\\\": 5}\"}]}");
        tapLink(chat);
        await(new Check() {
            public boolean done() {
                return "你已经评价过TA的优势了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Taps the link in the newest message's text, as the list shows it. */
    private static void tapLink(NewPrivateMessageChatUI chat) {
        ListView list = chatList(chat);
        // Running the looper lays the list out, so its children exist before the last one is read.
        idle();
        TextView text = (TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_chatcontent);
        Spanned shown = (Spanned) text.getText();
        // Taps the first clickable span; throws if the text has none.
        shown.getSpans(0, shown.length(), ClickableSpan.class)[0].onClick(text);
    }

    /** The newest row of the chat, as its list shows it. */
    private static View lastRow(NewPrivateMessageChatUI chat) {
        ListView list = chatList(chat);
        idle();
        // The last child laid out is the newest row on screen, not the last adapter item.
        return list.getChildAt(list.getChildCount() - 1);
    }

    /** A recruiter logged in from the launcher, on the messages tab, with the IMService it starts. */
    private MainActivity recruiterOnMessagesTab() throws Exception {
        LoggedInRecruiter recruiter = LoggedInRecruiter.login("1370000" + (phone++) + "3", 0, true);
        uid = recruiter.account.uid;
        // the main screen after the login starts it
        deliverToService(awaitStartedService());
        recruiter.main.findViewById(R.id.rb_message).performClick();
        idle();
        return recruiter.main;
    }

    private static ListView chatList(NewPrivateMessageChatUI chat) {
        return (ListView) chat.findViewById(R.id.chat_list);
    }

    private static MMessage lastMessage(NewPrivateMessageChatUI chat) {
        ListView list = chatList(chat);
        // The adapter's last item, whether or not it is laid out; throws if the list is empty.
        return (MMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are the same instant, at point (10, 10) inside the button, with no
        // meta state.
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    /** Opens the main screen on its messages tab, with the IMService it starts running. */
    private MainActivity openMessagesTab() throws Exception {
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        deliverToService(awaitStartedService());
        main.findViewById(R.id.rb_message).performClick();
        idle();
        // the first poll takes what was there before, as read
        await(new Check() {
            public boolean done() {
                // The stored last message id becomes positive once the first poll has run.
                return DaoUtils.getManagerDao(CytavoApp.getInstance()).getDaoSession()
                        .getMLastestMessageIdDao().getLastestMessageId() > 0;
            }
        });
        return main;
    }

    /** The chat with the seeker, opened as the candidate and talent lists open it. */
    private NewPrivateMessageChatUI openChat() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPrivateMessageChatUI.class);
        // The chat needs only the peer's uid as an extra.
        intent.putExtra("uid", SEEKER);
        NewPrivateMessageChatUI chat = start(NewPrivateMessageChatUI.class, intent);
        idle();
        return chat;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the screen through create, start and resume; the controller is kept so
        // tearDown can close it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shown.add(controller);
        return controller.get();
    }

    /** Hands an intent the app sent to IMService over to the service, as Android would. */
    private void deliverToService(Intent intent) {
        // The first intent creates the service with start id 1; later intents go to the same
        // service with start id 2.
        if (services.isEmpty()) {
            services.add(Robolectric.buildService(IMService.class, intent).create().startCommand(0, 1));
        } else {
            services.get(0).withIntent(intent).startCommand(0, 2);
        }
    }

    private static Intent awaitStartedService() throws InterruptedException {
        // Waits up to ten seconds of real time; each round takes one recorded service intent, and
        // one not for IMService is dropped.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && IMService.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            Thread.sleep(10);
        }
        // Thrown when no IMService intent was recorded in time.
        throw new AssertionError("IMService was not started");
    }

    private static Intent awaitStarted(Class<? extends Activity> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Each round takes every recorded activity intent, dropping those for other screens or
        // without a component, and runs the looper between rounds.
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    return next;
                }
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            Thread.sleep(10);
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    private interface Check {
        boolean done();
    }

    /** Runs the main looper, with the clock moving on for the service's next poll, until done. */
    private static void await(Check check) throws InterruptedException {
        // Up to sixty seconds of real time; each round moves the looper clock on by one second and
        // sleeps 10 ms so background threads can answer. The final assert checks once more after
        // the loop ends.
        long end = System.currentTimeMillis() + 60000;
        while (!check.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(10);
        }
        assertTrue("timed out", check.done());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers and logs in a recruiter through the app's own request classes. */
    private int login(String phoneNumber) throws Exception {
        // Three requests in order: send a code, register with the code the server last made for
        // this number, then log in.
        AuthCodeRequestBean codeRequest = new AuthCodeRequestBean();
        codeRequest.phoneNumber = phoneNumber;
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
        // The login reply is turned to JSON and parsed back into the current user; the token is
        // set for later requests.
        AppState.currentUser = JsonUtil.parseUser(JsonUtil.toJson(login));
        CytavoApp.userToken = login.t;
        // The uid is read back from the app, so it is the one the app uses.
        return Integer.parseInt(CytavoApp.getCurrentUserId());
    }

    private <T> T post(String path, CommonRequestParams params, Class<T> type) throws Exception {
        // One-element array that the callback fills; only onSuccess is handled, so a failed
        // request leaves it null and await times out.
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

    /** A seeker's app sends a text to the recruiter; answers the message id. */
    private int seekerSays(String ticket, String text) throws Exception {
        // msgType 11 with the text URL-encoded; answers the message id from data.id.
        return asSeeker(ticket, ApiPaths.IM_SEND_MESSAGE, "toUid=" + uid + "&msgType=11&text="
                + URLEncoder.encode(text, "UTF-8")).getAsJsonObject("data").get("id").getAsInt();
    }

    /** The newest message the seeker's poll gets. */
    private static JsonObject lastSeekerPoll() throws Exception {
        // Polls from id 0 and takes the last element of chatMsgList; an empty list fails the test.
        JsonArray list = asSeeker(SEEKER_TICKET, ApiPaths.IM_POLLING, "id=0").getAsJsonObject("data").getAsJsonArray("chatMsgList");
        assertFalse(list.size() == 0);
        return list.get(list.size() - 1).getAsJsonObject();
    }

    private static JsonObject asSeeker(String ticket, String url, String form) throws Exception {
        // url is a full address from ApiPaths; the form and the _t field are posted as a
        // URL-encoded body in UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write((form + "&_t=" + ticket).getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply; HttpURLConnection throws an IOException here on an error status,
        // which fails the test.
        JsonElement reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(),
                StandardCharsets.UTF_8));
        assertNotNull(reply);
        return reply.getAsJsonObject();
    }
}
