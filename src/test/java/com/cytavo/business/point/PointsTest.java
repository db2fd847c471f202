/*
 * Exercises points, coupons, missions and point recharges for a recruiter logged in through
 * LoggedInRecruiter. Its second login argument sets the starting points: 120 and 30 show up in
 * tv_my_point, and 0 grows to 10 after missions. Tests seed STATE tables (couponCodes, tickets,
 * refreshLog) before opening screens from the Me tab, act through the UI, then check both the
 * screens and the account and rows held by the server. Asynchronous results are awaited with
 * polling callables. List rows are built straight from each adapter, so they reflect current data
 * rather than the view on screen.
 */
package com.cytavo.business.point;

import static com.cytavo.business.LoggedInRecruiter.STATE;
import static com.cytavo.business.LoggedInRecruiter.await;
import static com.cytavo.business.LoggedInRecruiter.awaitDialog;
import static com.cytavo.business.LoggedInRecruiter.awaitText;
import static com.cytavo.business.LoggedInRecruiter.awaitToast;
import static com.cytavo.business.LoggedInRecruiter.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavo.business.LoggedInRecruiter;
import com.cytavo.business.R;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.point.activity.CouponHomeActivity;
import com.cytavo.business.point.activity.MissionHomeActivity;
import com.cytavo.business.point.activity.PointHomeActivity;
import com.cytavo.business.point.activity.PointRechargeActivity;
import com.cytavo.business.widget.ExchangeSuccessDialog;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * Points, coupons, missions and recharges, from the Me tab of a logged-in recruiter whose company
 * is verified, against the server stand-in.
 */
@RunWith(StubServerRunner.class)
public class PointsTest {

    @Test
    public void exchangePointsForACoupon() throws Exception {
        LoggedInRecruiter hr = LoggedInRecruiter.login("13800000601", 120, true);
        PointHomeActivity home = hr.openFromMe(R.id.rl_point, PointHomeActivity.class);
        awaitText((TextView) home.findViewById(R.id.tv_my_point), "120");

        AdapterView<?> offers = (AdapterView<?>) home.findViewById(R.id.listview);
        // clickFirstItem waits for the offers and taps position 0, and that same position is then
        // read back as the coupon offer.
        clickFirstItem(offers);
        // the coupon's title, and its validity (a month) in days
        assertEquals("职位刷新券", text(offers, 0, R.id.tv_coupon_name));
        // Validity is the day count of one calendar month from today, so it follows month length.
        // From the 15th of a 31-day month it is 31; from January 31 it is 28 or 29, because
        // plusMonths clamps to the last day of the month.
        assertEquals("有效期" + ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.now().plusMonths(1)) + "天",
                text(offers, 0, R.id.tv_validity));
        // The positive button of the confirm dialog sends the exchange.
        awaitDialog("确认兑换").findViewById(R.id.tv_positive).performClick();

        // 120 dropping to 70 puts the coupon's cost at 50 points. The account row and a new
        // tickets row must agree with the screen.
        awaitText((TextView) home.findViewById(R.id.tv_my_point), "70");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExchangeSuccessDialog);
        assertEquals(70, hr.account.points);
        assertEquals("职位刷新券", hr.row("tickets").get("name").getAsString());
    }

    @Test
    public void exchangeFailsWithTooFewPoints() throws Exception {
        LoggedInRecruiter hr = LoggedInRecruiter.login("13800000602", 30, true);
        PointHomeActivity home = hr.openFromMe(R.id.rl_point, PointHomeActivity.class);
        awaitText((TextView) home.findViewById(R.id.tv_my_point), "30");

        clickFirstItem((AdapterView<?>) home.findViewById(R.id.listview));
        awaitDialog("确认兑换").findViewById(R.id.tv_positive).performClick();

        // With 30 points against the 50-point cost, the toast reports 20 missing, and neither the
        // points nor the tickets table change.
        awaitToast("积分不足，还差20积分");
        assertEquals(30, hr.account.points);
        assertNull(hr.row("tickets"));
    }

    @Test
    public void redeemACouponCodeAfterAWrongOne() throws Exception {
        LoggedInRecruiter hr = LoggedInRecruiter.login("13800000603", 0, true);
        // A single redeemable code carrying a count of 2; GIFT-000, tried first, is not among the
        // loaded codes.
        STATE.load("{\"couponCodes\": [{\"code\": \"GIFT-603\", \"ticketCode\": 3, \"name\": \"简历下载券\","
                + " \"money\": 20, \"months\": 1, \"count\": 2}]}");
        CouponHomeActivity coupons = hr.openFromMe(R.id.rl_coupon, CouponHomeActivity.class);

        coupons.titleRightText.performClick();
        // After a wrong code the dialog stays open and shows tv_warning, so the same dialog and
        // field are reused for the second try.
        Dialog dialog = awaitDialog(coupons.getString(R.string.exchange_coupon));
        ((EditText) dialog.findViewById(R.id.et_content)).setText("GIFT-000");
        dialog.findViewById(R.id.tv_positive).performClick();
        awaitText((TextView) dialog.findViewById(R.id.tv_warning), "兑换码无效");

        ((EditText) dialog.findViewById(R.id.et_content)).setText("GIFT-603");
        dialog.findViewById(R.id.tv_positive).performClick();
        awaitToast("兑换成功");
        // The ticket count follows the loaded code's count of 2, and the first tab's header must
        // count the same two.
        assertEquals(2, hr.row("tickets").get("count").getAsInt());
        // The first pager tab's fragment is taken from the adapter so its list can be reached once
        // its view exists.
        final Fragment unused = ((FragmentPagerAdapter) ((ViewPager) coupons.findViewById(R.id.view_pager))
                .getAdapter()).getItem(0);
        await("the redeemed coupons listed", new Callable<Boolean>() {
            public Boolean call() {
                // Row 0 of the coupon list is its header, which carries tv_all_coupon.
                return "共2张特权券".equals(text(list(unused), 0, R.id.tv_all_coupon));
            }
        });
    }

    @Test
    public void couponsByState() throws Exception {
        LoggedInRecruiter hr = LoggedInRecruiter.login("13800000604", 0, true);
        int uid = hr.account.uid;
        // Three tickets, one per tab. Id 1 is unused with a far end date, id 2 is marked used, and
        // id 3 ended in the past, so each tab lists one kind with its own count.
        STATE.load("{\"tickets\": ["
                + "{\"id\": 1, \"hrUid\": " + uid + ", \"code\": 2, \"name\": \"职位刷新券\", \"desc\": \"职位刷新券\", \"endDate\": \"2999-01-01\", \"count\": 3},"
                + "{\"id\": 2, \"hrUid\": " + uid + ", \"code\": 3, \"name\": \"简历下载券\", \"desc\": \"简历下载券\", \"endDate\": \"2999-01-01\", \"count\": 1, \"used\": true},"
                + "{\"id\": 3, \"hrUid\": " + uid + ", \"code\": 1, \"name\": \"职位上线券\", \"desc\": \"职位上线券\", \"endDate\": \"2000-01-01\", \"count\": 2}]}");
        CouponHomeActivity coupons = hr.openFromMe(R.id.rl_coupon, CouponHomeActivity.class);
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.view_pager);

        String[][] expected = { { "共3张特权券", "职位刷新券" }, { "共1张特权券", "简历下载券" }, { "共2张特权券", "职位上线券" } };
        for (int tab = 0; tab < expected.length; tab++) {
            pager.setCurrentItem(tab);
            final Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
            // Moving the pager to the tab lets its fragment build its view. The list is then
            // awaited with more than one row: the header plus at least one coupon.
            await("coupons of tab " + tab, new Callable<Boolean>() {
                public Boolean call() {
                    return page.getView() != null && list(page).getAdapter().getCount() > 1;
                }
            });
            // the list's header, then its first coupon
            assertEquals(expected[tab][0], text(list(page), 0, R.id.tv_all_coupon));
            assertEquals(expected[tab][1], text(list(page), 1, R.id.tv_coupon_name));
        }
    }

    @Test
    public void missionsByStateAndSignIn() throws Exception {
        final LoggedInRecruiter hr = LoggedInRecruiter.login("13800000605", 0, true);
        // dailyMissions returns once four rows are listed, with today's refresh already logged for
        // row 1.
        final AdapterView<?> daily = dailyMissions(hr);
        // the sign-in and the reply still to do; the refresh done, its points to claim
        TextView signIn = button(daily, 0);
        TextView refresh = button(daily, 1);
        assertEquals("签到", signIn.getText().toString());
        assertEquals("去回复", button(daily, 2).getText().toString());

        // Each tap is awaited on the same TextView. Starting from 0 points, signing in and
        // claiming the refresh reward together leave the account at 10.
        signIn.performClick();
        awaitText(signIn, "已签到");
        refresh.performClick();
        awaitText(refresh, "已领取");
        assertEquals(10, hr.account.points);
    }

    @Test
    public void claimedRookieRewardStaysClaimedWhenItsRowIsBoundAgain() throws Exception {
        // Starts from 0 points with today's refresh logged, on the rookie page.
        AdapterView<?> rookie = rookieMissions(LoggedInRecruiter.login("13800000607", 0, true));
        // the first refresh done, its points to claim
        TextView refresh = button(rookie, 1);
        assertEquals("领取", refresh.getText().toString());

        refresh.performClick();
        awaitText(refresh, "已领取");
        // button builds row 1 again from the adapter, so a disabled button shows the claimed state
        // lives in the data and survives rebinding.
        assertFalse(button(rookie, 1).isEnabled());
    }

    @Test
    public void claimAnsweredAfterItsRowWasReusedLeavesTheOtherMissionAlone() throws Exception {
        // These three tests differ only in list, tapped row and expected texts; each checks that a
        // reply landing after its row was rebound touches only the tapped mission.
        answeredAfterItsRowWasReused(dailyMissions(LoggedInRecruiter.login("13800000608", 0, true)), 1, "已完成", "去回复");
    }

    @Test
    public void signInAnsweredAfterItsRowWasReusedLeavesTheOtherMissionAlone() throws Exception {
        answeredAfterItsRowWasReused(dailyMissions(LoggedInRecruiter.login("13800000609", 0, true)), 0, "已签到", "去回复");
    }

    @Test
    public void rookieClaimAnsweredAfterItsRowWasReusedLeavesTheOtherMissionAlone() throws Exception {
        answeredAfterItsRowWasReused(rookieMissions(LoggedInRecruiter.login("13800000610", 0, true)), 1, "已完成", "去兑换");
    }

    @Test
    public void rechargeCreatesAnOrderThatStaysUnpaid() throws Exception {
        LoggedInRecruiter hr = LoggedInRecruiter.login("13800000606", 0, true);
        // The recharge screen is opened from tv_point_recharge and lists three levels once loaded.
        PointRechargeActivity recharge = hr.openFromMe(R.id.tv_point_recharge, PointRechargeActivity.class);
        final AdapterView<?> levels = (AdapterView<?>) recharge.findViewById(R.id.gv_levels);
        await("recharge levels", new Callable<Boolean>() {
            public Boolean call() {
                return levels.getAdapter().getCount() == 3;
            }
        });
        // Tapping level 0 opens the pay dialog titled for 100 points, the amount the stored order
        // must carry as its target.
        levels.performItemClick(levels.getAdapter().getView(0, null, levels), 0, 0);
        DjPayWidgetDialog pay = (DjPayWidgetDialog) awaitDialog("充值100积分");

        // pick Alipay (WeChat is not installed on the host), then pay
        pay.findViewById(R.id.ll_pay_type).performClick();
        ViewGroup types = (ViewGroup) pay.findViewById(R.id.containerview);
        // The last child of the pay-type list is the one picked.
        types.getChildAt(types.getChildCount() - 1).performClick();
        awaitText((TextView) pay.findViewById(R.id.tv_pay_type_name), "支付宝支付");
        pay.findViewById(R.id.rl_pay).performClick();

        // An orders row appears once the pay request reaches the server. The pay button is then
        // awaited on its confirm label, and the order must stay unpaid with points still 0.
        await("an order", new Callable<Boolean>() {
            public Boolean call() {
                return hr.row("orders") != null;
            }
        });
        awaitText((TextView) pay.findViewById(R.id.tv_pay), "确认支付");
        JsonObject order = hr.row("orders");
        assertEquals("100", order.get("target").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals(0, hr.account.points);
    }

    private static void clickFirstItem(final AdapterView<?> list) throws Exception {
        await("items listed", new Callable<Boolean>() {
            public Boolean call() {
                // Waits for more than one item before tapping position 0; a null adapter counts as
                // not ready.
                return list.getAdapter() != null && list.getAdapter().getCount() > 1;
            }
        });
        // The clicked view is freshly built for position 0 and passed with id 0.
        list.performItemClick(list.getAdapter().getView(0, null, (ViewGroup) list), 0, 0);
    }

    /**
     * Taps the button of a mission's row, binds that row to the third mission before the reply,
     * waits until the tapped mission shows the answer and checks the reused row kept its own action.
     */
    private static void answeredAfterItsRowWasReused(final AdapterView<?> missions, final int tapped, final String answer,
            String reusedAction) throws Exception {
        // The tapped row's view is built once and kept, so it can be rebound below as a recycled
        // view.
        View row = missions.getAdapter().getView(tapped, null, (ViewGroup) missions);
        row.findViewById(R.id.btn).performClick();
        // scrolled before the reply: the row now shows the third mission
        missions.getAdapter().getView(2, row, (ViewGroup) missions);
        // Polling builds a new view of the tapped position each time, so it checks the adapter's
        // data, not the recycled view.
        await("the tap answered", new Callable<Boolean>() {
            public Boolean call() {
                return answer.equals(button(missions, tapped).getText().toString());
            }
        });
        // The reply must not have written into the recycled row: it still shows the reused
        // mission's action and stays enabled.
        assertEquals(reusedAction, ((TextView) row.findViewById(R.id.btn)).getText().toString());
        assertTrue(row.findViewById(R.id.btn).isEnabled());
    }

    /** The rookie missions, the refresh done today and its points to claim. */
    private static AdapterView<?> rookieMissions(LoggedInRecruiter hr) throws Exception {
        // Today's refreshLog row is loaded before the screens open, so the first mission fetch
        // already sees the refresh as done.
        STATE.load("{\"refreshLog\": [{\"hrUid\": " + hr.account.uid + ", \"date\": \"" + today() + "\"}]}");
        PointHomeActivity home = hr.openFromMe(R.id.rl_point, PointHomeActivity.class);
        MissionHomeActivity missions = open(home.findViewById(R.id.ll_get_point), MissionHomeActivity.class);
        ViewPager pager = (ViewPager) missions.findViewById(R.id.view_pager);
        // Rookie missions are the pager's second page. Selecting it lets that fragment build its
        // view, which is awaited before the list is used.
        pager.setCurrentItem(1);
        final Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        await("rookie missions listed", new Callable<Boolean>() {
            public Boolean call() {
                return page.getView() != null && list(page).getAdapter().getCount() == 4;
            }
        });
        return list(page);
    }

    /** The daily missions, the refresh done today and its points to claim. */
    private static AdapterView<?> dailyMissions(LoggedInRecruiter hr) throws Exception {
        STATE.load("{\"refreshLog\": [{\"hrUid\": " + hr.account.uid + ", \"date\": \"" + today() + "\"}]}");
        PointHomeActivity home = hr.openFromMe(R.id.rl_point, PointHomeActivity.class);
        MissionHomeActivity missions = open(home.findViewById(R.id.ll_get_point), MissionHomeActivity.class);
        // Daily missions sit in the activity's own listview rather than on a pager page.
        final AdapterView<?> daily = (AdapterView<?>) missions.findViewById(R.id.listview);
        await("daily missions listed", new Callable<Boolean>() {
            public Boolean call() {
                return daily.getAdapter() != null && daily.getAdapter().getCount() == 4;
            }
        });
        return daily;
    }

    private static AdapterView<?> list(Fragment page) {
        // Works only once the fragment's view exists, which callers await first.
        return (AdapterView<?>) page.getView().findViewById(R.id.listview);
    }

    private static String text(AdapterView<?> list, int row, int id) {
        // findViewById gives null when the row lacks that id, such as a header row, and the method
        // then returns null.
        TextView view = (TextView) list.getAdapter().getView(row, null, (ViewGroup) list).findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The action button of a mission row as the list shows it now. */
    private static TextView button(AdapterView<?> list, int row) {
        return (TextView) list.getAdapter().getView(row, null, (ViewGroup) list).findViewById(R.id.btn);
    }

    private static String today() {
        // Local date as yyyy-MM-dd, the format of the refreshLog dates loaded above.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }
}
