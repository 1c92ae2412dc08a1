/*
 * Combines the seek-bar state and appearance contracts into one view type. Its single-point
 * helpers forward to the SeekBar defaults.
 */
package com.vk.movika.tools.controls.seekbar;

import com.vk.movika.tools.Point;

public interface SeekBarView extends SeekBar, SeekBarUI {
   final class DefaultImpls {
      public static void addPoint(SeekBarView view, Point point) {
         SeekBar.DefaultImpls.addPoint(view, point);
      }

      public static void removePoint(SeekBarView view, Point point) {
         SeekBar.DefaultImpls.removePoint(view, point);
      }
   }
}
