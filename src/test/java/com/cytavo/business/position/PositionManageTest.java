/*
 * Drives the position tab of MainActivity through the RecruitScreens helpers and checks the
 * position rows the server holds afterwards. One test walks a single seeded position through stop,
 * republish, stop and delete, reading its status after each step; the other seeds eleven released
 * positions and checks how many the first page lists.
 */
package com.cytavo.business.position;

import static com.cytavo.business.RecruitScreens.click;
import static com.cytavo.business.RecruitScreens.clickInDialog;
import static com.cytavo.business.RecruitScreens.clickInRow;
import static com.cytavo.business.RecruitScreens.login;
import static com.cytavo.business.RecruitScreens.mine;
import static com.cytavo.business.RecruitScreens.positionPage;
import static com.cytavo.business.RecruitScreens.positionStatus;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.stubserver.StubServerRunner;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The position tab, from the launcher as a logged-in recruiter: a released position is stopped,
 * published again and, stopped once more, deleted; a first page of released positions is listed
 * once.
 */
@RunWith(StubServerRunner.class)
public class PositionManageTest {

    @Test
    public void releasedPositionIsStoppedRepublishedAndDeleted() throws Exception {
        MainActivity main = login("13700009003", "测试工程师");
        click(main, R.id.rb_position);

        // Page 0 is where the released position is stopped; after stopping, the same row is looked
        // up on page 2, where republishing it is offered.
        clickInRow(positionPage(main, 0), "测试工程师", R.id.tv_stop);
        clickInDialog("停止");
        assertEquals("stopped", positionStatus());
        clickInRow(positionPage(main, 2), "测试工程师", R.id.tv_edit_or_release);
        assertEquals("released", positionStatus());

        clickInRow(positionPage(main, 0), "测试工程师", R.id.tv_stop);
        clickInDialog("停止");
        clickInRow(positionPage(main, 2), "测试工程师", R.id.tv_delete);
        clickInDialog("确定");
        // Deleting removes the row from the recruiter's positions rather than leaving it with
        // another status.
        assertEquals(0, mine("positions").size());
    }

    @Test
    public void firstPageOfReleasedPositionsIsListedOnce() throws Exception {
        MainActivity main = login("13700009010");
        StringBuilder rows = new StringBuilder();
        // Eleven rows with jobSeq 99001 to 99011, all released today by the current user: one more
        // than the ten a first page is expected to hold.
        for (int i = 1; i <= 11; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"jobSeq\": ").append(99000 + i).append(", \"jid\": \"r").append(i)
                    .append("\", \"hrUid\": ").append(CytavoApp.getCurrentUserId()).append(", \"kind\": 1, \"validity\": 60")
                    .append(", \"name\": \"职位").append(i).append("\", \"status\": \"released\", \"postDate\": \"")
                    .append(LocalDate.now()).append("\"}");
        }
        StubServerRunner.server().load("{\"positions\": [" + rows + "]}");
        click(main, R.id.rb_position);
        ListView released = positionPage(main, 0);
        // Header and footer views are subtracted so only position rows count: 11 seeded, 10
        // listed.
        assertEquals(10, released.getAdapter().getCount() - released.getHeaderViewsCount() - released.getFooterViewsCount());
    }
}
