/*
 * A dialog that lists three agreement titles as tappable links, each opening its page in
 * WebViewActivity, plus one button that dismisses it. The constructor sets the layout before
 * calling setupViews, because findViewById only finds views once the content view is set.
 * setupViews then builds the link text the same way AgreementViewHolder does, with createSpan
 * giving each title a color span and a click span over its full length.
 */
package com.cytavo.business.gxb;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.ui.WebViewActivity;

public class PrivacyProtocolDialog extends Dialog {
  private Button positiveButton;
  private TextView protocolText;

  /**
   * Cancelable flags are left at the Dialog defaults here, unlike PermissionDialog.
   */
  public PrivacyProtocolDialog(@NonNull Context context) {
    super(context, R.style.dialog_change_card);
    setContentView(R.layout.dialog_app_privacy_protocol);
    setupViews();
  }

  /**
   * Starts WebViewActivity with the page url and hasShareBtn=false, using the tapped view's
   * context.
   */
  private static void openWebView(Context context, String url) {
    Intent intent = new Intent();
    intent.setClass(context, WebViewActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("hasShareBtn", false);
    context.startActivity(intent);
  }

  private void setupViews() {
    positiveButton = findViewById(R.id.btn_positive);
    protocolText = findViewById(R.id.tv_protocol);
    positiveButton.setOnClickListener(view -> {
      dismiss();
    });
    SpannableStringBuilder builder = new SpannableStringBuilder();
    int protocolColor = Color.parseColor("#04498d");
    // Only the three link-colored titles are added, with no gray lead-in, so each tap maps to
    // exactly one title's span.
    builder.append(createSpan("《服务协议》", protocolColor, new ClickableSpan() {
      @Override public void onClick(@NonNull View view) {
        Log.e("xbc", "《服务协议》");
        openWebView(view.getContext(), "https://www.jobsite.example/html/agreement/registered/index.html");
      }

      // Skipping super drops the underline and keeps the ForegroundColorSpan color in place of the
      // default link color.
      @Override public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
      }
    }))
        .append(createSpan("《隐私政策》", protocolColor, new ClickableSpan() {
          @Override public void onClick(@NonNull View view) {
            Log.e("xbc", "《隐私政策》");
            openWebView(view.getContext(), "https://www.jobsite.example/html/agreement/privacy/index.html");
          }

          @Override public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
          }
        }))
        .append(createSpan("《增值服务协议》", protocolColor, new ClickableSpan() {
          @Override public void onClick(@NonNull View view) {
            Log.e("xbc", "《增值服务协议》");
            openWebView(view.getContext(), "https://www.jobsite.example/html/agreement/service/index.html");
          }

          @Override public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
          }
        }));
    // Without LinkMovementMethod the spans are drawn but taps never reach their onClick; the
    // transparent highlight hides the tint on the tapped span.
    protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    protocolText.setHighlightColor(Color.TRANSPARENT);
    protocolText.setText(builder);
  }

  /**
   * Both spans use SPAN_EXCLUSIVE_EXCLUSIVE over 0 to the length, so the next appended title does
   * not inherit this one's color or click.
   */
  private CharSequence createSpan(@NonNull String text, int color, ClickableSpan clickableSpan) {
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
    spannableStringBuilder.setSpan(colorSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableStringBuilder.setSpan(clickableSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableStringBuilder;
  }
}
