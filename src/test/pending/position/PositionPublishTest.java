package com.cytavo.business.position;

import static com.cytavo.business.RecruitScreens.click;
import static com.cytavo.business.RecruitScreens.pickFirst;
import static com.cytavo.business.RecruitScreens.returnResult;
import static com.cytavo.business.RecruitScreens.mine;
import static com.cytavo.business.RecruitScreens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cytavo.business.R;
import com.cytavo.business.RecruiterSession;
import com.cytavo.business.position.activity.EditPositionAddrActivity;
import com.cytavo.business.position.activity.EditPositionIntroActivity;
import com.cytavo.business.position.activity.PubPositionActivity;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing a full-time position on the screen the channel dialog opens for it.
 */
@RunWith(StubServerRunner.class)
public class PositionPublishTest {

    @Test
    public void fullTimePositionWithoutTitleIsRefusedAndWithOneIsReleased() {
        RecruiterSession.loginVerifiedRecruiter();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PubPositionActivity.class);
        open.putExtra(PubPositionActivity.EXTRA_KIND, 1);
        PubPositionActivity pub = Robolectric.buildActivity(PubPositionActivity.class, open).setup().get();
        RecruiterSession.settle();

        click(pub, R.id.ll_position_type);
        pickFirst();
        click(pub, R.id.rl_pub);
        assertEquals("请把职位信息填写完整", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mine("positions").size());

        type(pub, R.id.tv_position_name, "Java 开发工程师");
        click(pub, R.id.ll_position_salary);
        pickFirst();
        click(pub, R.id.ll_position_exp);
        pickFirst();
        click(pub, R.id.ll_position_degree);
        pickFirst();
        click(pub, R.id.ll_position_intro);
        Intent intro = shadowOf(pub).getNextStartedActivityForResult().intent;
        EditPositionIntroActivity introScreen = Robolectric.buildActivity(EditPositionIntroActivity.class, intro).setup().get();
        type(introScreen, R.id.et_position_intro, "负责后台服务的开发和维护");
        introScreen.titleRightText.performClick();
        returnResult(pub, intro, introScreen);
        click(pub, R.id.ll_position_addr);
        Intent addr = shadowOf(pub).getNextStartedActivityForResult().intent;
        EditPositionAddrActivity addrScreen = Robolectric.buildActivity(EditPositionAddrActivity.class, addr).setup().get();
        click(addrScreen, R.id.ll_position_city);
        pickFirst();
        type(addrScreen, R.id.auto_complete_tv, "张江路100号");
        addrScreen.titleRightText.performClick();
        returnResult(pub, addr, addrScreen);

        click(pub, R.id.rl_pub);
        RecruiterSession.idleUntil(pub::isFinishing);
        assertEquals(1, mine("positions").size());
        JsonObject saved = mine("positions").get(0).getAsJsonObject();
        assertEquals("Java 开发工程师", saved.get("name").getAsString());
        assertEquals("released", saved.get("status").getAsString());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }
}
