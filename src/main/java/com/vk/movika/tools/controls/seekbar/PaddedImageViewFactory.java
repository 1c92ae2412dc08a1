/*
 * Builds image views for seek-bar labels. Each call returns a new image view with equal padding on
 * all sides, a label background drawable and a freshly generated view id.
 */
package com.vk.movika.tools.controls.seekbar;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.vk.movika.sdk.android.utils.ViewExtKt;
import com.vk.movika.tools.SeekBarDrawableIds;

import kotlin.math.MathKt;

public final class PaddedImageViewFactory implements SeekBarMiscUIImpl.LabelViewFactory {

    public final Context context;

    public PaddedImageViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public final View createLabelView() {
        AppCompatImageView imageView = new AppCompatImageView(this.context);
        // The 4 dp is converted with the view's own context and then rounded to the nearest whole
        // pixel.
        int pad = MathKt.roundToInt(ViewExtKt.dpToPx(imageView.getContext(), 4));
        imageView.setPadding(pad, pad, pad, pad);
        imageView.setBackgroundResource(SeekBarDrawableIds.labelBackground);
        // A new id is generated on every call, so views from repeated calls never share an id.
        imageView.setId(View.generateViewId());
        return imageView;
    }
}
