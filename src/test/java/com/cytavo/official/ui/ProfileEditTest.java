/*
 * Drives the recruiter's profile web page and the received-appraisals screen under Robolectric
 * against the server that StubServerRunner runs, then checks the server's tables, the local user
 * database and what the screens show. Each test logs in through LoggedInRecruiter.login or
 * Seeker.login, seeds server rows with Seeker.add, starts screens with Seeker.start and polls with
 * Seeker.await, which advances the main looper while the server answers on another thread. The
 * private helpers carry the shared steps: pageCalls plays a tap inside the page, ownProfile needs
 * a logged-in recruiter because it starts from a view of hr.main, openMenu keeps reopening the
 * title menu until it lists the wanted item, and receivedList unwraps the pull-to-refresh list.
 */
package com.cytavo.official.ui;

import static com.cytavo.official.ui.Seeker.STATE;
import static com.cytavo.official.ui.Seeker.add;
import static com.cytavo.official.ui.Seeker.await;
import static com.cytavo.official.ui.Seeker.awaitDialog;
import static com.cytavo.official.ui.Seeker.awaitText;
import static com.cytavo.official.ui.Seeker.awaitToast;
import static com.cytavo.official.ui.Seeker.intent;
import static com.cytavo.official.ui.Seeker.rows;
import static com.cytavo.official.ui.Seeker.start;
import static com.cytavo.official.ui.Seeker.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import app.database.DatabaseCenter;

import com.cytavo.business.LoggedInRecruiter;
import com.cytavo.business.R;
import com.cytavo.official.widget.MyWebView;
import com.cytavo.stubserver.Account;
import com.cytavo.stubserver.StubServerRunner;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The profile page (ProfileWebViewActivity) and the received appraisals against the server
 * stand-in: one's own avatar changed from the page, blocking someone from their profile, and
 * deleting an appraisal one received.
 */
@RunWith(StubServerRunner.class)
public class ProfileEditTest {

    /** The page's own call to the app through the bridge, as a tap on the page makes it. */
    private static void pageCalls(ProfileWebViewActivity page, String handler) throws Exception {
        // The object the page's JavaScript reaches under the name CytavoNativeBridge is fetched
        // from the web view's shadow, so the call below enters the app the same way a script on
        // the page would.
        Object bridge = shadowOf((MyWebView) page.findViewById(R.id.my_webwiew)).getJavascriptInterface("CytavoNativeBridge");
        Method send = bridge.getClass().getMethod("send", String.class);
        // setAccessible lets invoke succeed even when the bridge's class is not public, where
        // getMethod alone would still fail at the call.
        send.setAccessible(true);
        // The message carries only handlerName, and handler is spliced in unescaped, so it must
        // not contain a quote.
        send.invoke(bridge, "{\"handlerName\": \"" + handler + "\"}");
    }

    private static void wifi() {
        // This does the same as Seeker.network(true): the app's connectivity checks see a
        // connected Wi-Fi network before the page loads.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void newAvatarFromOwnProfileIsStoredAndReadBack() throws Exception {
        final LoggedInRecruiter hr = LoggedInRecruiter.login("13800000481", 0, true);
        ProfileWebViewActivity page = ownProfile(hr);

        // The app answers this handler by starting a picker for result, which the await below
        // catches.
        pageCalls(page, "doSubmitPhoto");
        // Peeking leaves the intent queued, so the get on the next line still returns it.
        await("picker opened", () -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
        }
        // The picker's reply is a file Uri of the photo written above in the app's cache folder.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The avatar on the server account ending in /head.jpg shows that the upload reached the
        // server.
        await("avatar stored", () -> hr.account.avatar.endsWith("/head.jpg"));
        // The local user table must then hold the same avatar address as the server account.
        await("read back", () -> hr.account.avatar.equals(new DatabaseCenter(page).getUserDao().getUser().getAvatar()));
    }

    @Test
    public void croppedCameraPhotoBecomesTheAvatar() throws Exception {
        final LoggedInRecruiter hr = LoggedInRecruiter.login("13800000484", 0, true);
        Seeker.deviceWithCropScreen(hr.main);
        ProfileWebViewActivity page = ownProfile(hr);

        StrictMode.enableDeathOnFileUriExposure();
        try {
            pageCalls(page, "doSubmitPhoto");
            await("picker opened", () -> shadowOf(page).peekNextStartedActivityForResult() != null);
            Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
            Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // This reply carries a Bitmap in the data extra and no Uri.
            shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", photo));

            // No await is needed here because receiveResult runs onActivityResult at once; if the
            // crop request is not started there, the get returns null and the test fails.
            Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            assertEquals("content", crop.getData().getScheme());
            // the app's FileProvider serves the saved photo at that address
            try (Cursor saved = page.getContentResolver().query(crop.getData(), null, null, null, null)) {
                // The query must give a row whose SIZE is above 0, which proves the photo was
                // written to disk before its address was handed out.
                assertTrue(saved.moveToFirst() && saved.getLong(saved.getColumnIndex(OpenableColumns.SIZE)) > 0);
            }
            Bitmap cropped = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        } finally {
            StrictMode.disableDeathOnFileUriExposure();
        }

        await("avatar stored", () -> hr.account.avatar.endsWith("/head.jpg"));
        await("read back", () -> hr.account.avatar.equals(new DatabaseCenter(page).getUserDao().getUser().getAvatar()));
    }

    @Test
    public void blockingFromSomeonesProfileShowsAsBlocked() throws Exception {
        final LoggedInRecruiter hr = LoggedInRecruiter.login("13800000482", 0, true);
        wifi();
        // This makes another server user, who stays logged out, whose profile is opened below.
        Account other = Seeker.account("魏然");
        Intent intent = intent(ProfileWebViewActivity.class);
        intent.putExtra("url", "http://m.recruit.example/profile/" + other.uid + "?from=business");
        intent.putExtra("hasShareBtn", false);

        // openMenu waits until the page knows the block state, because a menu built earlier would
        // not list the block item.
        Dialog menu = openMenu(start(ProfileWebViewActivity.class, intent), "屏蔽魏然");
        ListView items = (ListView) menu.findViewById(R.id.list);
        // The block entry is expected at position 0 of the menu's list.
        items.performItemClick(items.getChildAt(0), 0, 0);
        // awaitToast also idles 3 s afterwards, so this toast does not hold back later ones.
        awaitToast("屏蔽成功");
        // Exactly one shields row must belong to the recruiter, so a repeated request would fail
        // here.
        assertEquals(1, rows("shields", "uid", hr.account.uid).size());

        // A fresh page for the same profile must offer the unblock item instead; otherwise
        // openMenu fails when await's 10 s run out.
        openMenu(start(ProfileWebViewActivity.class, intent), "取消屏蔽魏然");
    }

    @Test
    public void phoneLinkOnProfilePageWithNoDialerKeepsPageOpen() throws Exception {
        LoggedInRecruiter.login("13800000483", 0, true);
        Account other = Seeker.account("魏然");
        Intent intent = intent(ProfileWebViewActivity.class);
        intent.putExtra("url", "http://m.recruit.example/profile/" + other.uid + "?from=business");
        ProfileWebViewActivity page = start(ProfileWebViewActivity.class, intent);
        // a device with no app for tel: links
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        MyWebView web = (MyWebView) page.findViewById(R.id.my_webwiew);
        // true means the app takes the tel: link itself instead of letting the web view load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4006000000"));
        assertTrue(!page.isFinishing());
    }

    /** Opens the recruiter's own profile page from the Me tab's avatar, online, with camera and storage allowed. */
    private static ProfileWebViewActivity ownProfile(LoggedInRecruiter hr) throws Exception {
        wifi();
        // The permissions are granted up front so no runtime prompt stands between the page's call
        // and the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View me = hr.main.findViewById(R.id.tv_point);
        // The walk goes up from tv_point until an ancestor contains iv_avatar, so both views must
        // share a container of the Me tab.
        while (me.findViewById(R.id.iv_avatar) == null) {
            me = (View) me.getParent();
        }
        return LoggedInRecruiter.open(me.findViewById(R.id.iv_avatar), ProfileWebViewActivity.class);
    }

    /** Opens the page's menu once the page knows whether the user is blocked. */
    private static Dialog openMenu(final ProfileWebViewActivity page, final String item) throws Exception {
        // Each poll has three cases: a showing dialog that lists the item ends the wait; a showing
        // dialog without it is dismissed; in every case short of success the title button is
        // clicked again and false returned, so the next poll inspects the new dialog.
        await("menu offers " + item, () -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown != null && shown.isShowing()) {
                if (text(shown.getWindow().getDecorView()).contains(item)) {
                    return true;
                }
                shown.dismiss();
            }
            page.findViewById(R.id.ll_title_btn_right).performClick();
            return false;
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void deletedReceivedAppraisalIsGone() throws Exception {
        Seeker me = Seeker.login("祁远");
        for (String[] from : new String[][] { { "卢笛", "99481" }, { "韩松", "99482" } }) {
            Account other = Seeker.account(from[0]);
            add("appraisals", "{\"appraiseId\": " + from[1] + ", \"fromUid\": " + other.uid + ", \"toUid\": "
                    + me.account.uid + ", \"scores\": \"{}\", \"appraiseInfo\": \"做事认真\", \"handleType\": 0}");
        }
        ListView received = receivedList(start(MyAppraiseActivity.class, intent(MyAppraiseActivity.class)));
        awaitText(received, "卢笛");

        for (int i = 0; i < received.getChildCount(); i++) {
            View row = received.getChildAt(i);
            if (text(row).contains("卢笛")) {
                // a finger held on the row
                long now = SystemClock.uptimeMillis();
                received.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                        row.getLeft() + row.getWidth() / 2, row.getTop() + row.getHeight() / 2, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
        awaitDialog("确定要删除此条评价吗").findViewById(R.id.tv_ok).performClick();
        // Deletion is checked as handleType turning to 2 on the server row, which is not removed.
        await("deleted", () -> rows("appraisals", "appraiseId", 99481).get(0).get("handleType").getAsInt() == 2);
        await("gone from the list", () -> !text(received).contains("卢笛"));

        // On the reopened screen the test first waits for the other appraisal, so the check below
        // runs only after the list has loaded.
        ListView again = receivedList(start(MyAppraiseActivity.class, intent(MyAppraiseActivity.class)));
        awaitText(again, "韩松");
        assertTrue(!text(again).contains("卢笛"));
    }

    @Test
    public void receivedAppraisalsFooterTappedTwiceLoadsTheNextPageOnce() throws Exception {
        Seeker me = Seeker.login("许诺");
        Account other = Seeker.account("邓宁");
        // The 31 rows are one more than the first page's 30, so the second page holds exactly one
        // row.
        for (int i = 0; i < 31; i++) {
            add("appraisals", "{\"appraiseId\": " + STATE.nextId("appraisal") + ", \"fromUid\": " + other.uid
                    + ", \"toUid\": " + me.account.uid + ", \"scores\": \"{}\", \"appraiseInfo\": \"靠谱\", \"handleType\": 0}");
        }
        ListView received = receivedList(start(MyAppraiseActivity.class, intent(MyAppraiseActivity.class)));
        // Counts are taken from the wrapped adapter so that header and footer rows are not
        // counted.
        HeaderViewListAdapter rows = (HeaderViewListAdapter) received.getAdapter();
        await("first page", () -> rows.getWrappedAdapter().getCount() == 30);

        // The footer is the last position of the wrapping adapter; getView with no convert view
        // builds it so its footer view can be clicked.
        View footer = rows.getView(rows.getCount() - 1, null, received).findViewById(R.id.footer);
        footer.performClick();
        // The second click comes before the first request is answered.
        footer.performClick();
        await("second page", () -> rows.getWrappedAdapter().getCount() >= 31);
        // The main looper keeps idling for 2 s after the first load lands, so a duplicate request
        // has time to arrive.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            Seeker.idle();
            Thread.sleep(20);
        }
        // A second fetch of page two would add the 31st row again and give 32.
        assertEquals(31, rows.getWrappedAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void longPressOnTheMoreRowOfReceivedAppraisalsKeepsTheScreen() throws Exception {
        Seeker me = Seeker.login("闻溪");
        Account other = Seeker.account("柏舟");
        for (int i = 0; i < 31; i++) {
            add("appraisals", "{\"appraiseId\": " + STATE.nextId("appraisal") + ", \"fromUid\": " + other.uid
                    + ", \"toUid\": " + me.account.uid + ", \"scores\": \"{}\", \"appraiseInfo\": \"稳重\", \"handleType\": 0}");
        }
        MyAppraiseActivity appraisals = start(MyAppraiseActivity.class, intent(MyAppraiseActivity.class));
        ListView received = receivedList(appraisals);
        await("first page", () -> ((HeaderViewListAdapter) received.getAdapter()).getWrappedAdapter().getCount() == 30);

        // the more row below the first page, held outside its button
        received.setSelection(received.getCount() - 1);
        Seeker.idle();
        // The loop keeps the last row that contains search_more, which after the selection is the
        // more row under the list.
        View more = null;
        for (int i = 0; i < received.getChildCount(); i++) {
            if (received.getChildAt(i).findViewById(R.id.search_more) != null) {
                more = received.getChildAt(i);
            }
        }
        View moreText = more.findViewById(R.id.search_more);
        // x is the middle of the row, while y is the middle of the search_more view, shifted from
        // row to list coordinates by the row's top.
        float x = more.getLeft() + more.getWidth() / 2f, y = more.getTop() + moreText.getTop() + moreText.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        received.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The looper advances 500 ms past the platform's long-press timeout, and the ACTION_UP
        // keeps the down event's time as its downTime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
        received.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Seeker.idle();

        assertTrue(!appraisals.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The check passes only if no showing dialog offers deleting an appraisal.
        assertTrue(dialog == null || !dialog.isShowing() || !text(dialog.getWindow().getDecorView()).contains("删除评价"));
    }

    @Test
    public void twoReceivedAppraisalsShownAtOnceAreBothMarkedShown() throws Exception {
        Seeker me = Seeker.login("明澈");
        for (String from : new String[] { "季风", "季雨" }) {
            Account other = Seeker.account(from);
            add("appraisals", "{\"appraiseId\": " + STATE.nextId("appraisal") + ", \"fromUid\": " + other.uid
                    + ", \"toUid\": " + me.account.uid + ", \"scores\": \"{}\", \"appraiseInfo\": \"热心\", \"handleType\": 0}");
        }
        ListView received = receivedList(start(MyAppraiseActivity.class, intent(MyAppraiseActivity.class)));
        awaitText(received, "季风");
        awaitText(received, "季雨");

        // Both taps go out before either reply is handled.
        for (int i = 0; i < received.getChildCount(); i++) {
            // Only rows that have this view get a click, and both clicks run before the looper
            // handles either reply.
            View show = received.getChildAt(i).findViewById(R.id.tv_show);
            if (show != null) {
                show.performClick();
            }
        }
        // split with limit -1 keeps the trailing empty part, so the length is one more than the
        // number of matches; 3 means the marker appears exactly twice.
        await("both shown", () -> text(received).split("已展示", -1).length == 3);
    }

    @Test
    public void closedReceivedAppraisalsScreenLeavesItsListOffTheEventBus() throws Exception {
        Seeker me = Seeker.login("闻笛");
        Account other = Seeker.account("骆川");
        add("appraisals", "{\"appraiseId\": " + STATE.nextId("appraisal") + ", \"fromUid\": " + other.uid
                + ", \"toUid\": " + me.account.uid + ", \"scores\": \"{}\", \"appraiseInfo\": \"守时\", \"handleType\": 0}");
        // The controller is built here rather than through Seeker.start, so the test holds it and
        // can tear the screen down itself.
        ActivityController<MyAppraiseActivity> screen = Robolectric.buildActivity(MyAppraiseActivity.class,
                intent(MyAppraiseActivity.class)).setup();
        ListView received = receivedList(screen.get());
        awaitText(received, "骆川");
        // The wrapped adapter is the object whose EventBus registration is checked after the
        // screen is destroyed.
        Object list = ((HeaderViewListAdapter) received.getAdapter()).getWrappedAdapter();

        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(list));
    }

    private static ListView receivedList(MyAppraiseActivity appraisals) {
        // PullToRefreshListView wraps the ListView; getRefreshableView returns the inner list that
        // holds the rows and the adapter.
        return ((PullToRefreshListView) appraisals.findViewById(R.id.replayback_listview)).getRefreshableView();
    }
}
