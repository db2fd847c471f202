/*
 * Stand-in for the call screen of the JusTalk Cloud SDK, which no registry serves: the other
 * person's name, the time since the call connected and a hang-up button (MtcCall.Mtc_CallTerm
 * with 1000, as the SDK's own button). It closes when the call ends.
 */
package com.justalk.cloud.juscall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.justalk.cloud.lemon.MtcCall;

public class CallScreen extends Activity {

    static final String EXTRA_CALL_ID = "call_id";
    static final String EXTRA_NAME = "peer_name";

    private final BroadcastReceiver ended = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int callId = getIntent().getIntExtra(EXTRA_CALL_ID, 0);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra(EXTRA_NAME));
        screen.addView(name);
        Chronometer timer = new Chronometer(this);
        screen.addView(timer);
        timer.start();
        Button hangUp = new Button(this);
        hangUp.setText(R.string.call_hang_up);
        hangUp.setOnClickListener(v -> MtcCall.Mtc_CallTerm(callId, 1000, ""));
        screen.addView(hangUp);
        setContentView(screen);
        LocalBroadcastManager.getInstance(this).registerReceiver(ended, new IntentFilter("MtcCallDidTermNotification"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(ended);
        super.onDestroy();
    }
}
