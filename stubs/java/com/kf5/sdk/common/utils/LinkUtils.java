/*
 * Stand-in for the customer-service SDK's LinkUtils: text whose links are tappable and not
 * underlined.
 */
package com.kf5.sdk.common.utils;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

public class LinkUtils {

    /**
     * Sets the text with the links Linkify finds for the mask (Linkify's WEB_URLS, EMAIL_ADDRESSES...).
     */
    public static void stripUnderlines(Context context, TextView textView, String text, int mask) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Linkify.addLinks(spannable, mask);
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            spannable.setSpan(new NoUnderlineSpan(span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        textView.setMovementMethod(UnderlineMovementMethod.getInstance());
    }

    private static class NoUnderlineSpan extends URLSpan {
        NoUnderlineSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
        }
    }

    /**
     * Taps open links; removeSpan clears the highlight a press leaves on a link.
     */
    public static class UnderlineMovementMethod extends LinkMovementMethod {
        private static UnderlineMovementMethod instance;

        public static UnderlineMovementMethod getInstance() {
            if (instance == null) {
                instance = new UnderlineMovementMethod();
            }
            return instance;
        }

        public void removeSpan(Spannable spannable) {
            Selection.removeSelection(spannable);
        }
    }
}
