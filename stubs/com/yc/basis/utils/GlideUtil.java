package com.yc.basis.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yc.basis.R;

/**
 * Stand-in for the maker's base library (com.yc.basis): loads a user's photo with Glide, or shows the default
 * avatar when the user has none.
 */
public class GlideUtil {
    public static void userPhoto(String url, ImageView view) {
        if (DataUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.user_default);
        } else {
            Glide.with(view).load(url).placeholder(R.drawable.user_default).into(view);
        }
    }
}
