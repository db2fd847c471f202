package com.cytavo.business.position;

import static com.cytavo.business.RecruitScreens.click;
import static com.cytavo.business.RecruitScreens.clickInRow;
import static com.cytavo.business.RecruitScreens.mine;
import static com.cytavo.business.RecruitScreens.publish;
import static com.cytavo.business.RecruitScreens.row;
import static com.cytavo.business.RecruitScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.RecruiterSession;
import com.cytavo.business.position.activity.PositionInfoActivity;
import com.cytavo.business.position.activity.PositionSearchActivity;
import com.cytavo.business.position.activity.PubPositionActivity;
import com.cytavo.stubserver.StubServerRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The position tab's other screens: editing a released position, searching one's positions and
 * opening a position's detail.
 */
@RunWith(StubServerRunner.class)
public class PositionScreensTest {

    private MainActivity openPositionTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecruiterSession.settle();
        main.findViewById(R.id.rb_position).performClick();
        RecruiterSession.settle();
        return main;
    }

    private ListView released(MainActivity main) {
        return PositionManageTest.page((ViewPager) main.findViewById(R.id.view_pager), 0);
    }

    @Test
    public void releasedPositionIsEdited() {
        RecruiterSession.loginVerifiedRecruiter();
        publish("测试工程师");
        MainActivity main = openPositionTab();
        clickInRow(released(main), "测试工程师", R.id.tv_edit);
        Intent open = shadowOf(main).getNextStartedActivity();
        PubPositionActivity pub = Robolectric.buildActivity(PubPositionActivity.class, open).setup().get();
        RecruiterSession.settle();
        assertEquals("测试工程师", ((EditText) pub.findViewById(R.id.tv_position_name)).getText().toString());

        type(pub, R.id.tv_position_name, "高级测试工程师");
        click(pub, R.id.ll_save);
        RecruiterSession.idleUntil(pub::isFinishing);
        assertEquals("高级测试工程师", mine("positions").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void ownPositionsAreSearchedByName() {
        RecruiterSession.loginVerifiedRecruiter();
        publish("测试工程师");
        publish("市场专员");
        MainActivity main = openPositionTab();
        main.findViewById(R.id.iv_search).performClick();
        PositionSearchActivity search = Robolectric.buildActivity(PositionSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText input = (EditText) search.findViewById(R.id.et_search);
        input.setText("测试");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecruiterSession.settle();
        ListView list = (ListView) search.findViewById(R.id.list_view);
        assertNotNull(row(list, "测试工程师"));
        assertNull(row(list, "市场专员"));
    }

    @Test
    public void positionDetailIsOpened() {
        RecruiterSession.loginVerifiedRecruiter();
        publish("测试工程师");
        MainActivity main = openPositionTab();
        clickInRow(released(main), "测试工程师", R.id.ll_position_detail);
        PositionInfoActivity detail = Robolectric.buildActivity(PositionInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecruiterSession.settle();
        assertEquals("测试工程师", ((TextView) detail.findViewById(R.id.tv_position)).getText().toString());
    }
}
