/*
 * Detects and strips emoji by walking text one code point at a time, so a surrogate pair is judged
 * as one character. checkEmoji attaches the same test to an EditText and keeps an optional
 * remaining-count label up to date.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavo.official.widget.ToastFactory;

/**
 * 表情符号的过滤。表情指补充平面的字符（代理对）以及杂项符号区 U+2600–U+27BF。
 */
public class EmojiFilter {

    private static boolean isEmoji(int codePoint) {
        // Every supplementary code point counts, so rare CJK ideographs outside the BMP are
        // removed as well.
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF);
    }

    public static boolean containsEmoji(CharSequence text) {
        for (int i = 0; i < text.length(); ) {
            // A lone surrogate comes back as its own char value, falls in neither range, and the
            // loop moves on by one.
            int cp = Character.codePointAt(text, i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * 去掉表情符号，例如 "你好😀" 得到 "你好"。null 返回 null。
     */
    public static String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            if (!isEmoji(cp)) {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /**
     * 给输入框加上表情过滤：输入的表情被删掉并提示。lengthView 不为 null 时显示剩余字数 maxLength - 当前长度。
     */
    public static void checkEmoji(final Context context, final EditText editText,
            final TextView lengthView, final int maxLength) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing an emoji after "ab" replaces the text with "ab". That
                // re-enters this method with no emoji and updates the label there, so the return
                // avoids a second update.
                if (containsEmoji(s)) {
                    String filtered = filterEmoji(s.toString());
                    // replace 会再次进入本方法，那时已没有表情
                    s.replace(0, s.length(), filtered);
                    ToastFactory.showToast(context, "不支持输入表情");
                    return;
                }
                if (lengthView != null) {
                    // s.length() counts UTF-16 chars, and nothing here caps the length, so the
                    // shown value goes negative once the text passes maxLength.
                    lengthView.setText(String.valueOf(maxLength - s.length()));
                }
            }
        });
    }
}
