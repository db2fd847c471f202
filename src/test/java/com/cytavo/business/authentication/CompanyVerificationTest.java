/*
 * Drives company verification through the app's screens as a logged-in recruiter, then checks the
 * rows the server stores for that recruiter. Each test logs in its own phone number and goes
 * through verifyFirst, which clicks a Me-tab feature, accepts the dialog that blocks it and
 * returns the running choice screen. From there the tests take the mailbox-code path, the
 * licence-upload path or the company-name editor. The corpAuths row is read back through hr.row
 * only after a later screen has started or an await has passed, so the stored values are complete
 * when checked.
 */
package com.cytavo.business.authentication;

import static com.cytavo.business.LoggedInRecruiter.STATE;
import static com.cytavo.business.LoggedInRecruiter.await;
import static com.cytavo.business.LoggedInRecruiter.awaitDialog;
import static com.cytavo.business.LoggedInRecruiter.awaitStarted;
import static com.cytavo.business.LoggedInRecruiter.awaitToast;
import static com.cytavo.business.LoggedInRecruiter.open;
import static com.cytavo.business.LoggedInRecruiter.start;
import static com.cytavo.business.LoggedInRecruiter.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cytavo.business.LoggedInRecruiter;
import com.cytavo.business.R;
import com.cytavo.business.authentication.activity.AuthenticatedByEmailActivity;
import com.cytavo.business.authentication.activity.AuthorizeProcessingActivity;
import com.cytavo.business.authentication.activity.AuthorizeSuccessActivity;
import com.cytavo.business.authentication.activity.AuthorizeWayChooseActivity;
import com.cytavo.business.authentication.activity.ChangeCompanyNameActivity;
import com.cytavo.business.authentication.activity.MaterialUploadActivity;
import com.cytavo.business.widget.AuthenticationDialog;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Company verification, from a feature of the Me tab that an unverified recruiter may not use yet:
 * by a code sent to a company mailbox (then the invitation to invite colleagues), and by uploading
 * a photo of the business licence.
 */
@RunWith(StubServerRunner.class)
public class CompanyVerificationTest {

    @Test
    public void verifyByCompanyMailboxCode() throws Exception {
        // The false third argument is passed by every test in this file, each of which expects
        // verifyFirst to meet the blocking dialog.
        final LoggedInRecruiter hr = LoggedInRecruiter.login("13800000501", 0, false);
        // Registers the recruiter's own company with the domain of the address typed below, so
        // that mailbox belongs to a domain known for this company.
        STATE.load("{\"corps\": [{\"name\": \"" + hr.account.corpName + "\", \"domains\": [\"xingqiao.example\"]}]}");
        AuthorizeWayChooseActivity way = verifyFirst(hr, R.id.rl_point);

        AuthenticatedByEmailActivity email = open(way.findViewById(R.id.ll_email), AuthenticatedByEmailActivity.class);
        type(email, R.id.et_account, "zhang@xingqiao.example");
        email.findViewById(R.id.tv_get_code).performClick();
        awaitToast("验证码发送成功");
        // The code is read back from the server's record of the last code sent to this address,
        // which is why the send toast is awaited first.
        type(email, R.id.et_auth_code, StubServerRunner.server().lastCode("zhang@xingqiao.example"));
        email.findViewById(R.id.btn_ok).performClick();

        // start builds the running screen from the intent awaitStarted caught; every screen the
        // tests look into is reached this way.
        start(AuthorizeSuccessActivity.class, awaitStarted(AuthorizeSuccessActivity.class));
        // auditStatus 1 is what this test expects after a completed mailbox verification, while
        // the upload test expects 2 for one under review.
        assertEquals(1, hr.row("corpAuths").get("auditStatus").getAsInt());
        assertEquals("zhang@xingqiao.example", hr.row("corpAuths").get("email").getAsString());

        // verified: the invite-new pop-up shows once, then the Me tab's entrance opens the invite page
        await("the invite-new pop-up", new Callable<Boolean>() {
            // Passes only while the latest dialog is the verification pop-up and is showing, and
            // the account's auditPassPop flag is 0 at that same moment.
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AuthenticationDialog && ShadowDialog.getLatestDialog().isShowing()
                        && hr.row("corpAuths").get("auditPassPop").getAsInt() == 0;
            }
        });
        // The invite entrance is awaited rather than asserted at once after the Me tab is chosen.
        hr.main.findViewById(R.id.rb_me).performClick();
        await("the invite-new entrance", new Callable<Boolean>() {
            public Boolean call() {
                return hr.main.findViewById(R.id.rl_resume_free).getVisibility() == View.VISIBLE;
            }
        });
        hr.main.findViewById(R.id.rl_resume_free).performClick();
        // The page URL is the server's base URL, then /invite/new/, then the uid: a uid of 7 gives
        // base/invite/new/7.
        assertEquals(StubServerRunner.server().url() + "/invite/new/" + hr.account.uid,
                awaitStarted(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void uploadedLicenceGoesUnderReview() throws Exception {
        LoggedInRecruiter hr = LoggedInRecruiter.login("13800000502", 0, false);
        // Enters through a different Me-tab feature than the mailbox test; both reach the same
        // choice screen.
        AuthorizeWayChooseActivity way = verifyFirst(hr, R.id.rl_coupon);
        // The camera and storage permissions are granted up front, before the clicks that open the
        // gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        way.findViewById(R.id.ll_license).performClick();
        way.findViewById(R.id.tv_gallery).performClick();
        // No picker runs, so the gallery request is taken from the shadow's queue of activities
        // started for a result and answered with receiveResult.
        Intent gallery = shadowOf(way).getNextStartedActivityForResult().intent;
        // the picked photo, as a URI the app's ContentResolver opens under Robolectric
        Uri photo = Uri.parse("android.resource://" + way.getPackageName() + "/" + R.drawable.bg_business_license);
        // RESULT_OK with the photo URI as its data goes down the same path a real pick would.
        shadowOf(way).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        MaterialUploadActivity upload = start(MaterialUploadActivity.class, awaitStarted(MaterialUploadActivity.class));
        // Confirming sends the picked photo; the processing screen starting next is the point
        // after which the stored row is read.
        upload.findViewById(R.id.btn_ok).performClick();

        awaitStarted(AuthorizeProcessingActivity.class);
        JsonObject auth = hr.row("corpAuths");
        // auditStatus 2 and authType 2 are what this test expects for an uploaded licence;
        // licenseFront must start with the server's URL, so the photo was stored there.
        assertEquals(2, auth.get("auditStatus").getAsInt());
        assertEquals(2, auth.get("authType").getAsInt());
        assertTrue(auth.get("licenseFront").getAsString().startsWith(StubServerRunner.server().url()));
    }

    @Test
    public void pastedCompanyNameLosesItsSpaces() throws Exception {
        final LoggedInRecruiter hr = LoggedInRecruiter.login("13800000503", 0, false);
        AuthorizeWayChooseActivity way = verifyFirst(hr, R.id.rl_point);
        final TextView name = (TextView) open(way.findViewById(R.id.tv_set_company), ChangeCompanyNameActivity.class)
                .findViewById(R.id.et_company);
        // Waits until the field shows the account's company name, so the paste below replaces that
        // text and not an empty field.
        await("the company name", new Callable<Boolean>() {
            public Boolean call() {
                return name.getText().toString().equals(hr.account.corpName);
            }
        });

        // pasted over the whole name
        name.getEditableText().replace(0, name.length(), "星桥 科技 ");
        // The pasted text has a space inside it and one at the end, and the expected value has
        // none, so every space must be stripped.
        assertEquals("星桥科技", name.getText().toString());
    }

    /** Clicks a feature of the Me tab and answers "立即认证" in the dialog that stops it. */
    private static AuthorizeWayChooseActivity verifyFirst(LoggedInRecruiter hr, int feature) throws Exception {
        // feature is a view id on the main screen, such as R.id.rl_point or R.id.rl_coupon as the
        // tests pass it.
        hr.main.findViewById(feature).performClick();
        awaitDialog("您尚未认证招聘者身份").findViewById(R.id.tv_positive).performClick();
        // Returns the live screen, so callers can click its views directly.
        return start(AuthorizeWayChooseActivity.class, awaitStarted(AuthorizeWayChooseActivity.class));
    }
}
