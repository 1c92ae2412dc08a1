/*
 * Lists the styling and geometry properties a seek bar draws with, each as a getter and setter
 * pair. Colors are strings, sizes and margins are floats, and two flags control seeking and the
 * thumb. retrievePoint maps a position to a screen point.
 */
package com.vk.movika.tools.seekbar;

import android.graphics.PointF;

public interface SeekBarUI {


    float getCorner();

    float getSeekBarActiveWidth();

    String getSeekBarBackgroundColor();

    String getSeekBarCurrentColor();

    String getSeekBarSecondColor();

    float getSeekBarWidth();

    float getSegmentsMargin();

    String getThumbColor();

    float getThumbSize();

    boolean isCanSeek();

    boolean isThumbEnabled();

    /**
     * Writes into the caller's outPoint rather than returning a new PointF, so one instance can be
     * reused across calls.
     */
    void retrievePoint(long position, PointF outPoint);

    /**
     * Kept separate from the thumb flag, so seeking and thumb display are set independently.
     */
    void setCanSeek(boolean canSeek);

    void setCorner(float corner);

    void setSeekBarActiveWidth(float width);

    void setSeekBarBackgroundColor(String color);

    void setSeekBarCurrentColor(String color);

    void setSeekBarSecondColor(String color);

    void setSeekBarWidth(float width);

    void setSegmentsMargin(float margin);

    void setThumbColor(String color);

    void setThumbEnabled(boolean enabled);

    void setThumbSize(float size);
}
