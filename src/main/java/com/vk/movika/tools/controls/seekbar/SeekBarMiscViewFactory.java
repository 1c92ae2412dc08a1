/*
 * Creates the small image views used around the seek bar, each padded, given a shared background
 * and a fresh id.
 */
package com.vk.movika.tools.controls.seekbar;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.vk.movika.sdk.android.utils.ViewExtKt;
import com.vk.movika.tools.ToolsDrawableIds;

import math.MathUtils;

public final class SeekBarMiscViewFactory implements SeekBarMiscViews.ViewFactory {
   public final Context context;

   public SeekBarMiscViewFactory(Context context) {
      this.context = context;
   }

   @Override
   public final View createView() {
      AppCompatImageView view = new AppCompatImageView(this.context);
      // Converts 4 dp to pixels for this view's context and rounds to an int, since setPadding
      // takes whole pixels.
      int padding = MathUtils.roundToInt(ViewExtKt.dpToPx(view.getContext(), 4));
      view.setPadding(padding, padding, padding, padding);
      view.setBackgroundResource(ToolsDrawableIds.resId);
      // A generated id is unique at runtime, so views from repeated calls don't clash.
      view.setId(View.generateViewId());
      return view;
   }
}
