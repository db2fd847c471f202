package com.cytavo.business.position;

import static com.cytavo.business.RecruitScreens.click;
import static com.cytavo.business.RecruitScreens.clickInDialog;
import static com.cytavo.business.RecruitScreens.clickInRow;
import static com.cytavo.business.RecruitScreens.login;
import static com.cytavo.business.RecruitScreens.mine;
import static com.cytavo.business.RecruitScreens.positionPage;
import static com.cytavo.business.RecruitScreens.positionStatus;
import static org.junit.Assert.assertEquals;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.stubserver.StubServerRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The position tab, from the launcher as a logged-in recruiter: a released position is stopped,
 * published again and, stopped once more, deleted.
 */
@RunWith(StubServerRunner.class)
public class PositionManageTest {

    @Test
    public void releasedPositionIsStoppedRepublishedAndDeleted() throws Exception {
        MainActivity main = login("13700009003", "测试工程师");
        click(main, R.id.rb_position);

        clickInRow(positionPage(main, 0), "测试工程师", R.id.tv_stop);
        clickInDialog("停止");
        assertEquals("stopped", positionStatus());
        clickInRow(positionPage(main, 2), "测试工程师", R.id.tv_edit_or_release);
        assertEquals("released", positionStatus());

        clickInRow(positionPage(main, 0), "测试工程师", R.id.tv_stop);
        clickInDialog("停止");
        clickInRow(positionPage(main, 2), "测试工程师", R.id.tv_delete);
        clickInDialog("确定");
        assertEquals(0, mine("positions").size());
    }
}
