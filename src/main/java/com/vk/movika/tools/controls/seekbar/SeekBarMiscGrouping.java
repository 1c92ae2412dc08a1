/*
 * Assigns the seek bar's auxiliary views to the display mode in which each is shown.
 */
package com.vk.movika.tools.controls.seekbar;

import android.view.View;

import java.util.Map;
import java.util.Set;

import kotlin.collections.m0_2;
import kotlin.collections.t0_2;
import tuples.Tuples;

public final class SeekBarMiscGrouping {
   /**
    * Группирует view по режиму, в котором они отображаются.
    */
   public static final Map<SeekBarMiscUI.Mode, Set<View>> groupByMode(SeekBarMiscViews.ViewSet views) {
      // The result is built from two pairs: COMMON with the five views first() through fifth(),
      // and SEEK with the seek() view alone.
      return m0_2.k(Tuples.pair(SeekBarMiscUI.Mode.COMMON, t0_2.l(new View[]{views.first(), views.second(), views.third(), views.fourth(), views.fifth()})), Tuples.pair(SeekBarMiscUI.Mode.SEEK, t0_2.k(views.seek())));
   }
}
