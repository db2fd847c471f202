/*
 * Drives the app under Robolectric for five seconds from its launcher activity, following the
 * activities it starts, then prints the visible text of the last screen and of any dialog still
 * showing. start pumps the main looper and polls the application shadow for started intents, show
 * takes each one through its lifecycle, and print walks the view tree depth-first.
 */
package com.cytavo.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavo.stubserver.StubServerRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric, its host: the server stand-in (StubServerRunner), then the
 * launcher activity, follows the screens the app opens for a few seconds and prints what the
 * last one shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(StubServerRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: " + StubServerRunner.server().url());
        Activity screen = show(MainActivity.class, null);
        // The window is five seconds of wall-clock time, and the loop runs all of it, so a screen
        // started late still replaces an earlier one.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Idling runs the main-thread work posted so far, including the app's handling of
            // server replies, which may start the next activity.
            shadowOf(Looper.getMainLooper()).idle();
            // Only one started intent is taken per pass; any others stay queued for later passes,
            // 50 ms apart.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // The class is loaded from the intent's component name and built with that intent,
                // so its extras reach the new activity.
                screen = show(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            }
            Thread.sleep(50);
        }
        System.out.println("screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "  ");
        // The latest dialog may already be dismissed, hence the isShowing check before printing
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog on top: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    /** Runs a screen as Android does: one that finishes in onCreate is not started. */
    private static Activity show(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).create();
        // create() alone goes on even after finish(); skipping the remaining steps matches
        // Android, which destroys an activity that finishes in onCreate without starting it.
        if (!screen.get().isFinishing()) {
            screen.start().postCreate(null).resume().visible();
        }
        return screen.get();
    }

    private static void print(View view, String indent) {
        // A view that isn't VISIBLE, whether INVISIBLE or GONE, hides its whole subtree, so
        // recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint, so blank inputs still print what they ask
            // for; a field with neither prints nothing.
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The indent is passed on unchanged, so the output is one flat list in tree order,
                // not nested.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
