/*
 * Declares a source that may supply a ProgressTimeline and a ProgressConfig holding the
 * interactive start and end times. DefaultImpls gives the fallback answers, null for both, for
 * implementors that offer neither. ProgressConfig is an immutable value pair. Its equality, hash
 * and text form cover both times, and copy builds a new instance.
 */
package com.vk.movika.sdk.android.defaultplayer.interactive.timeline;

public interface TimelineSource {

    public static final class DefaultImpls {
        /**
         * Returns null, meaning the source has no progress config.
         */
        public static ProgressConfig getProgressConfig(TimelineSource timelineSource) {
            return null;
        }

        /**
         * Returns null, meaning the source has no timeline.
         */
        public static ProgressTimeline getTimeline(TimelineSource timelineSource) {
            return null;
        }
    }

    public static final class ProgressConfig {
        public final long interactiveEndTime;
        public final long interactiveStartTime;

        public ProgressConfig(long interactiveStartTime, long interactiveEndTime) {
            this.interactiveStartTime = interactiveStartTime;
            this.interactiveEndTime = interactiveEndTime;
        }

        /**
         * Each mask bit keeps an existing field instead of the passed value: bit 1 keeps the start
         * and bit 2 keeps the end. Example: for config (10, 50), copy$default(config, 5, 0, 2,
         * null) yields (5, 50). The marker argument is unused.
         */
        public static ProgressConfig copy$default(ProgressConfig progressConfig, long startTime, long endTime, int mask, Object marker) {
            if ((mask & 1) != 0) {
                startTime = progressConfig.interactiveStartTime;
            }
            if ((mask & 2) != 0) {
                endTime = progressConfig.interactiveEndTime;
            }
            return progressConfig.copy(startTime, endTime);
        }

        public final long component1() {
            return this.interactiveStartTime;
        }

        public final long component2() {
            return this.interactiveEndTime;
        }

        public final ProgressConfig copy(long interactiveStartTime, long interactiveEndTime) {
            return new ProgressConfig(interactiveStartTime, interactiveEndTime);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ProgressConfig)) {
                return false;
            }
            ProgressConfig progressConfig = (ProgressConfig) obj;
            return this.interactiveStartTime == progressConfig.interactiveStartTime && this.interactiveEndTime == progressConfig.interactiveEndTime;
        }

        public final long getInteractiveEndTime() {
            return this.interactiveEndTime;
        }

        public final long getInteractiveStartTime() {
            return this.interactiveStartTime;
        }

        public int hashCode() {
            // Equals 31 times the start's hash plus the end's hash, consistent with equals
            // comparing both times.
            return Long.hashCode(this.interactiveEndTime) + (Long.hashCode(this.interactiveStartTime) * 31);
        }

        public String toString() {
            return "ProgressConfig(interactiveStartTime=" + this.interactiveStartTime + ", interactiveEndTime=" + this.interactiveEndTime + ")";
        }
    }

    ProgressConfig getProgressConfig();

    ProgressTimeline getTimeline();
}
