/*
 * Appearance and enable-state settings for a seek bar. They cover enabled flags for seeking and
 * the thumb, alpha values for the enabled and disabled states, and thumb sizes for the active and
 * non-active states. They also cover the corner size, normal and active track widths, and colours
 * given as strings. retrievePoint maps a time value to a pixel position.
 */
package com.vk.movika.tools.controls.seekbar;

import android.graphics.PointF;
import android.view.View;

public interface SeekBarUI {
   boolean isSeekEnabled();

   void setSeekEnabled(boolean seekEnabled);

   int getSeekIsEnabledAlpha();

   void setSeekIsEnabledAlpha(int alpha);

   float getSegmentsMargin();

   void setSegmentsMargin(float margin);

   View getThumb();

   void setThumbEnabled(boolean thumbEnabled);

   boolean isThumbEnabled();

   int getSeekIsDisabledAlpha();

   void setSeekIsDisabledAlpha(int alpha);

   float getActiveThumbSize();

   void setActiveThumbSize(float size);

   float getNonActiveThumbSize();

   void setNonActiveThumbSize(float size);

   float getCorner();

   void setCorner(float corner);

   float getSeekBarWidth();

   void setSeekBarWidth(float width);

   float getSeekBarActiveWidth();

   void setSeekBarActiveWidth(float width);

   String getSeekBarBackgroundColor();

   void setSeekBarBackgroundColor(String color);

   String getSeekBarCurrentColor();

   void setSeekBarCurrentColor(String color);

   String getSeekBarSecondColor();

   void setSeekBarSecondColor(String color);

   String getThumbColor();

   void setThumbColor(String color);

   /**
    * The result comes back through pxPoint, which the caller supplies, not through a return value.
    */
   void retrievePoint(long time, PointF pxPoint);
}
