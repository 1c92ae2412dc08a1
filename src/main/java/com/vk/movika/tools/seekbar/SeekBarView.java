/*
 * Joins the seek-bar data contract with its styling contract into one view type.
 */
package com.vk.movika.tools.seekbar;

import com.vk.movika.tools.Point2;

public interface SeekBarView extends SeekBar, SeekBarUI {
    /**
     * Forwards to SeekBar.DefaultImpls, so single-point add and remove still go through addPoints
     * and removePoints.
     */
    public static final class DefaultImpls {
        public static void addPoint(SeekBarView $this, Point2 point) { SeekBar.DefaultImpls.addPoint($this, point); }
        public static void removePoint(SeekBarView $this, Point2 point) { SeekBar.DefaultImpls.removePoint($this, point); }
    }
}
