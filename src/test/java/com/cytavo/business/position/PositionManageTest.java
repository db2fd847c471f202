/*
 * Manages positions from the position tab through RecruitScreens helpers. login takes an account
 * number and optionally the names of positions the recruiter starts with, and mine reads the
 * recruiter's positions back from the server. positionPage picks a page of the tab by index: page
 * 0 lists released positions, and stopped ones are acted on through page 2. Each step clicks a row
 * button, confirms in a dialog where one appears, then checks the stored status or count.
 */
package com.cytavo.business.position;

import static com.cytavo.business.LoggedInRecruiter.awaitStarted;
import static com.cytavo.business.RecruitScreens.click;
import static com.cytavo.business.RecruitScreens.clickInDialog;
import static com.cytavo.business.RecruitScreens.clickInRow;
import static com.cytavo.business.RecruitScreens.login;
import static com.cytavo.business.RecruitScreens.mine;
import static com.cytavo.business.RecruitScreens.positionPage;
import static com.cytavo.business.RecruitScreens.positionStatus;
import static com.cytavo.business.RecruitScreens.row;
import static com.cytavo.business.RecruitScreens.settle;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.position.activity.PositionInfoActivity;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonElement;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The position tab, from the launcher as a logged-in recruiter: a released position is stopped,
 * published again and, stopped once more, deleted; a detail screen handed another position stops
 * that one; a first page of released positions is listed once.
 */
@RunWith(StubServerRunner.class)
public class PositionManageTest {

    @Test
    public void releasedPositionIsStoppedRepublishedAndDeleted() throws Exception {
        MainActivity main = login("13700009003", "测试工程师");
        click(main, R.id.rb_position);

        // Stopping needs a dialog confirmation before positionStatus reads stopped; releasing from
        // page 2 needs none.
        clickInRow(positionPage(main, 0), "测试工程师", R.id.tv_stop);
        clickInDialog("停止");
        assertEquals("stopped", positionStatus());
        clickInRow(positionPage(main, 2), "测试工程师", R.id.tv_edit_or_release);
        assertEquals("released", positionStatus());

        // The position must be stopped again before the delete button on page 2 is used, and
        // confirming leaves no positions.
        clickInRow(positionPage(main, 0), "测试工程师", R.id.tv_stop);
        clickInDialog("停止");
        clickInRow(positionPage(main, 2), "测试工程师", R.id.tv_delete);
        clickInDialog("确定");
        assertEquals(0, mine("positions").size());
    }

    @Test
    public void detailOpenedAgainWithAnotherPositionStopsThatOne() throws Exception {
        MainActivity main = login("13700009011", "测试工程师", "市场专员");
        click(main, R.id.rb_position);
        ListView released = positionPage(main, 0);
        row(released, "测试工程师").findViewById(R.id.ll_position_detail).performClick();
        // The detail screen is built through an ActivityController so the second click can be
        // delivered to this same instance through newIntent.
        ActivityController<PositionInfoActivity> detail = Robolectric.buildActivity(PositionInfoActivity.class,
                awaitStarted(PositionInfoActivity.class)).setup();
        settle();
        // the same screen is handed the other position
        row(released, "市场专员").findViewById(R.id.ll_position_detail).performClick();
        detail.newIntent(awaitStarted(PositionInfoActivity.class));
        settle();

        // Stopping must act on the position from the latest intent, so only the second one
        // changes.
        click(detail.get(), R.id.ll_stop_position);
        clickInDialog("停止");
        assertEquals("released", status("测试工程师"));
        assertEquals("stopped", status("市场专员"));
    }

    @Test
    public void firstPageOfReleasedPositionsIsListedOnce() throws Exception {
        MainActivity main = login("13700009010");
        StringBuilder rows = new StringBuilder();
        // Eleven released rows numbered 1 to 11: jobSeq 99001 to 99011 and jid r1 to r11,
        // comma-separated with none before the first.
        for (int i = 1; i <= 11; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"jobSeq\": ").append(99000 + i).append(", \"jid\": \"r").append(i)
                    .append("\", \"hrUid\": ").append(CytavoApp.getCurrentUserId()).append(", \"kind\": 1, \"validity\": 60")
                    .append(", \"name\": \"职位").append(i).append("\", \"status\": \"released\", \"postDate\": \"")
                    .append(LocalDate.now()).append("\"}");
        }
        // Loaded before the tab opens, so its first fetch sees all eleven.
        StubServerRunner.server().load("{\"positions\": [" + rows + "]}");
        click(main, R.id.rb_position);
        ListView released = positionPage(main, 0);
        // Header and footer views are subtracted to count data rows. Exactly 10 of the 11 must
        // appear, neither all of them nor a page added twice.
        assertEquals(10, released.getAdapter().getCount() - released.getHeaderViewsCount() - released.getFooterViewsCount());
    }

    private static String status(String name) {
        // Returns the status of the first of the recruiter's positions with that name, or null
        // when none matches.
        for (JsonElement p : mine("positions")) {
            if (name.equals(p.getAsJsonObject().get("name").getAsString())) {
                return p.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }
}
