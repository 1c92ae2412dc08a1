/*
 * Contract for a seek bar that tracks several values: a current position and its upper bound, a
 * second position, optional minimum and maximum seek limits, a collection of marker points, and a
 * list of change listeners. DefaultImpls sends single-point add and remove calls through the
 * collection methods. An implementer therefore has to handle points only in bulk. The nested
 * listener interface has its own DefaultImpls for callbacks that are not overridden.
 */
package com.vk.movika.tools.controls.seekbar;

import com.vk.movika.tools.Point;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

public interface SeekBar {
    long getCurrent();

    void setCurrent(long current);

    long getMaxCurrent();

    void setMaxCurrent(long maxCurrent);

    /**
     * Unlike the other positions, the seek limits are boxed Longs and so can be null.
     */
    Long getMaxSeek();

    void setMaxSeek(Long maxSeek);

    Long getMinSeek();

    void setMinSeek(Long minSeek);

    long getSecond();

    void setSecond(long second);

    void addPoint(Point point);

    void addPoints(Collection<Point> points);

    void removePoint(Point point);

    void removePoints(Collection<Point> points);

    Collection<Point> getPoints();

    void removeAllPoints();

    void addOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener);

    void removeOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener);

    void removeAllOnSeekBarChangeListener();

    /**
     * Listener callbacks for touch start, stop and release, for changes to the current position,
     * and for reaching either seek limit. Only the position and touch callbacks return a boolean.
     */
    public interface OnSeekBarChangeListener {
        boolean onStartTrackingTouch(SeekBar seekBar, long current);

        boolean onCurrentChanged(SeekBar seekBar, long current, boolean fromUser);

        boolean onStopTrackingTouch(SeekBar seekBar, long current, long second);

        boolean onTouchUp(SeekBar seekBar, long current, long second);

        void onMinSeekReached(long minSeek);

        void onMaxSeekReached(long maxSeek);

        /**
         * Each boolean callback returns true by default, and the two seek-limit callbacks do
         * nothing. A listener can override just the events it cares about.
         */
        public static final class DefaultImpls {
            public static boolean onStartTrackingTouch(
                    SeekBar.OnSeekBarChangeListener listener, SeekBar seekBar, long current) {
                return true;
            }

            public static boolean onCurrentChanged(
                    SeekBar.OnSeekBarChangeListener listener, SeekBar seekBar, long current, boolean fromUser) {
                return true;
            }

            public static boolean onStopTrackingTouch(
                    SeekBar.OnSeekBarChangeListener listener, SeekBar seekBar, long current, long second) {
                return true;
            }

            public static boolean onTouchUp(
                    SeekBar.OnSeekBarChangeListener listener, SeekBar seekBar, long current, long second) {
                return true;
            }

            public static void onMinSeekReached(
                    SeekBar.OnSeekBarChangeListener listener, long minSeek) {
            }

            public static void onMaxSeekReached(
                    SeekBar.OnSeekBarChangeListener listener, long maxSeek) {
            }
        }
    }

    /**
     * addPoint and removePoint wrap the point in a one-element list and delegate to addPoints and
     * removePoints. Any bookkeeping in the bulk methods therefore also covers single points.
     */
    public static final class DefaultImpls {
        public static void addPoint(SeekBar seekBar, Point point) {
            seekBar.addPoints(CollectionsKt.listOf(point));
        }

        public static void removePoint(SeekBar seekBar, Point point) {
            seekBar.removePoints(CollectionsKt.listOf(point));
        }
    }
}
