package com.cytavo.business.position;

import static com.cytavo.business.RecruitScreens.clickInDialog;
import static com.cytavo.business.RecruitScreens.clickInRow;
import static com.cytavo.business.RecruitScreens.publish;
import static com.cytavo.business.RecruitScreens.mine;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.RecruiterSession;
import com.cytavo.stubserver.StubServerRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The position tab: a released position is stopped, published again and, stopped once more,
 * deleted.
 */
@RunWith(StubServerRunner.class)
public class PositionManageTest {

    @Test
    public void releasedPositionIsStoppedRepublishedAndDeleted() {
        RecruiterSession.loginVerifiedRecruiter();
        publish("测试工程师");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecruiterSession.settle();
        main.findViewById(R.id.rb_position).performClick();
        RecruiterSession.settle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);

        clickInRow(page(pager, 0), "测试工程师", R.id.tv_stop);
        clickInDialog("停止");
        assertEquals("stopped", status());

        pager.setCurrentItem(2);
        RecruiterSession.settle();
        clickInRow(page(pager, 2), "测试工程师", R.id.tv_edit_or_release);
        assertEquals("released", status());

        pager.setCurrentItem(0);
        RecruiterSession.settle();
        clickInRow(page(pager, 0), "测试工程师", R.id.tv_stop);
        clickInDialog("停止");
        pager.setCurrentItem(2);
        RecruiterSession.settle();
        clickInRow(page(pager, 2), "测试工程师", R.id.tv_delete);
        clickInDialog("确定");
        assertEquals(0, mine("positions").size());
    }

    static String status() {
        return mine("positions").get(0).getAsJsonObject().get("status").getAsString();
    }

    /** The list of one of the four position tabs. */
    static ListView page(ViewPager pager, int index) {
        View root = ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
        return (ListView) root.findViewById(R.id.list_view);
    }
}
