/*
 * Counts down on a resend-code button: each tick disables it and shows the seconds left, and the
 * finish re-enables it with resend text. The two-view constructor fixes a 60-second run ticking
 * every second. Without views every callback does nothing.
 */
package com.cytavo.business.i;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

public class ResendCodeTimer extends CountDownTimer {
    EditText codeInput;
    TextView resendButton;

    /**
     * No views are set here, so the null checks make both callbacks do nothing.
     */
    public ResendCodeTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public ResendCodeTimer(EditText codeInput, TextView resendButton) {
        super(60000, 1000);
        this.codeInput = codeInput;
        this.resendButton = resendButton;
    }

    public ResendCodeTimer(long millisInFuture, long countDownInterval,
                           EditText codeInput, TextView resendButton) {
        super(millisInFuture, countDownInterval);
        this.codeInput = codeInput;
        this.resendButton = resendButton;
    }

    @Override
    public void onFinish() {
        if (resendButton != null) {
            resendButton.setText("重新发送");
            resendButton.setEnabled(true);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 59,400 ms left shows as 59 seconds.
        if (resendButton != null) {
            resendButton.setEnabled(false);
            resendButton.setText(millisUntilFinished / 1000 + "秒后重获");
        }
    }
}
