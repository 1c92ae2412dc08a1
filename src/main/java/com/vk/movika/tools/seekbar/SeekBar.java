/*
 * Describes a seek bar as long values: current, maximum and second positions. It also holds a
 * collection of Point2 markers and a set of change listeners. The nested DefaultImpls classes
 * provide default bodies that implementers call into. Single-point add and remove are routed
 * through the bulk methods, so an implementation only needs to store points in one place. The
 * listener defaults all report true.
 */
package com.vk.movika.tools.seekbar;

import com.vk.movika.tools.Point2;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

public interface SeekBar {


    /**
     * Listeners receive the bar instance, so one listener can serve several bars.
     */
    void addOnSeekBarChangeListener(OnSeekBarChangeListener listener);

    void addPoint(Point2 point);

    /**
     * The bulk form is the one the single-point defaults delegate to, so its behaviour defines
     * both.
     */
    void addPoints(Collection<Point2> points);

    long getCurrent();

    long getMaxCurrent();

    Collection<Point2> getPoints();

    long getSecond();

    void removeAllOnSeekBarChangeListener();

    void removeAllPoints();

    void removeOnSeekBarChangeListener(OnSeekBarChangeListener listener);

    void removePoint(Point2 point);

    void removePoints(Collection<Point2> points);

    void setCurrent(long current);

    void setMaxCurrent(long maxCurrent);

    /**
     * The second value is a separate long beside current, set and read independently.
     */
    void setSecond(long second);

    /**
     * Static holders with default method bodies; each takes the receiving SeekBar as $this.
     */
    public static final class DefaultImpls {
        public static void addPoint(SeekBar $this, Point2 point) {
            // Adding Point2(3000) becomes addPoints([Point2(3000)]), a one-element list.
            $this.addPoints(CollectionsKt.listOf(point));
        }

        public static void removePoint(SeekBar $this, Point2 point) {
            // Mirrors addPoint, so any duplicate handling comes from removePoints.
            $this.removePoints(CollectionsKt.listOf(point));
        }
    }

    /**
     * Each callback gets the bar and the current value and returns a boolean.
     */
    public interface OnSeekBarChangeListener {


        /**
         * fromUser separates user drags from current values set in code.
         */
        boolean onCurrentChanged(SeekBar seekBar, long current, boolean fromUser);

        boolean onStartTrackingTouch(SeekBar seekBar, long current);

        boolean onStopTrackingTouch(SeekBar seekBar, long current);

        /**
         * Default bodies for the three callbacks; each returns true and ignores its arguments.
         */
        public static final class DefaultImpls {
            public static boolean onCurrentChanged(OnSeekBarChangeListener $this, SeekBar seekBar, long current, boolean fromUser) {
                return true;
            }

            public static boolean onStartTrackingTouch(OnSeekBarChangeListener $this, SeekBar seekBar, long current) {
                return true;
            }

            public static boolean onStopTrackingTouch(OnSeekBarChangeListener $this, SeekBar seekBar, long current) {
                return true;
            }
        }
    }
}
