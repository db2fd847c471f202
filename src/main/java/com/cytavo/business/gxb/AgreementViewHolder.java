/*
 * Builds the agreement line under a checkbox: the text view gets a gray lead-in followed by three
 * link-colored titles, and each title opens its own agreement page in WebViewActivity when tapped.
 * createSpan turns each piece into a separate spannable whose color and click spans cover the
 * whole piece. The constructor joins the pieces in order and then turns on link movement, so taps
 * on the text view reach the spans' onClick.
 */
package com.cytavo.business.gxb;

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
import android.widget.CheckBox;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.ui.WebViewActivity;

/**
 * Both views are public so the owning screen can read the checkbox state; nothing here reads or
 * changes the checkbox.
 */
public class AgreementViewHolder {
  public CheckBox agreeCheckBox;
  public TextView protocolText;

  public AgreementViewHolder(View rootView) {
    agreeCheckBox = rootView.findViewById(R.id.cb_protocol);
    protocolText = rootView.findViewById(R.id.tv_protocol);
    SpannableStringBuilder builder = new SpannableStringBuilder();
    // One color is shared by all three titles; the lead-in gets its own gray.
    int protocolColor = Color.parseColor("#04498d");
    builder
        .append(createSpan("已阅读并同意星桥招聘", Color.parseColor("#999999"), null))
        .append(createSpan("《服务协议》", protocolColor, new ClickableSpan() {
          @Override public void onClick(@NonNull View view) {
            Log.e("xbc", "《服务协议》");
            openWebView(view.getContext(), "https://www.jobsite.example/html/agreement/registered/index.html");
          }

          // Overriding without calling super removes the underline and also skips ClickableSpan's
          // default link coloring, so the ForegroundColorSpan color is the one that shows.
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
    // A TextView only passes taps to ClickableSpan.onClick when LinkMovementMethod is set, and the
    // transparent highlight hides the selection tint that a tapped span would otherwise get.
    protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    protocolText.setHighlightColor(Color.TRANSPARENT);
    protocolText.setText(builder);
  }

  /**
   * Starts WebViewActivity with an explicit intent carrying the page url and hasShareBtn=false. It
   * uses the tapped view's context, so it needs whatever context the view was inflated with.
   */
  private static void openWebView(Context context, String url) {
    Intent intent = new Intent();
    intent.setClass(context, WebViewActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("hasShareBtn", false);
    context.startActivity(intent);
  }

  /**
   * Spans run from 0 to the piece's length with SPAN_EXCLUSIVE_EXCLUSIVE. Text appended after this
   * piece in the outer builder therefore does not pick up its color or click.
   */
  private CharSequence createSpan(@NonNull String text, int color, ClickableSpan clickableSpan) {
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
    spannableStringBuilder.setSpan(colorSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableStringBuilder.setSpan(clickableSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableStringBuilder;
  }
}
