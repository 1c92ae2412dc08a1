/*
 * Builds the image views used as seek-bar labels. Each new view gets equal padding on all sides, a
 * shared background drawable and a freshly generated id.
 */
package com.vk.movika.tools.seekbar;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.vk.movika.sdk.android.utils.ViewExtKt;
import com.vk.movika.tools.SeekBarDrawableIds;

import kotlin.math.MathKt;

public final class SeekBarViewFactory implements SeekBarMiscUIImpl.LabelViewFactory {

    /**
     * Used as the context of every view this factory creates.
     */
    public final Context context;

    public SeekBarViewFactory(Context context){
        this.context = context;
    }

    @Override
    public final AppCompatImageView createLabelView() {
        final AppCompatImageView view = new AppCompatImageView(this.context);
        // dpToPx gives 4 dp in pixels as a float, and roundToInt turns it into whole pixels; 10.5
        // becomes 11.
        final int padding = MathKt.roundToInt(ViewExtKt.dpToPx(view.getContext(), 4));
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundResource(SeekBarDrawableIds.labelBackground);
        // generateViewId gives each label its own id, so several labels under one parent never
        // share one.
        view.setId(View.generateViewId());
        return view;
    }
}
