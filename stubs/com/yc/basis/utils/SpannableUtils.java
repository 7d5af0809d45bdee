package com.yc.basis.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Stand-in for the maker's base library (com.yc.basis): sizes the first occurrence of a part of a text.
 */
public class SpannableUtils {
    private final String text;
    private final SpannableString spannable;

    public SpannableUtils(String text) {
        this.text = text;
        spannable = new SpannableString(text);
    }

    public void setTextSize(int dp, String part) {
        int start = text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new AbsoluteSizeSpan(dp, true), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public SpannableString getSpannableString() {
        return spannable;
    }
}
