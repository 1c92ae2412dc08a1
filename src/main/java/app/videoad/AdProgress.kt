/*
 * Gives ad playback progress in two forms: an immutable old one with a float fraction, an optional
 * close countdown and a float time left, and a new one counting milliseconds. Both compare and
 * hash by value.
 */
package app.videoad

public sealed interface AdProgress {
    public class OldAdProgress(private val progress: Float, private val untilCloseAble: Int?, private val timeLeft: Float) : AdProgress {
        @JvmName("getProgress")
        public fun getProgress(): Float = progress

        @JvmName("getTimeLeft")
        public fun getTimeLeft(): Float = timeLeft

        @JvmName("getUntilCloseAble")
        public fun getUntilCloseAble(): Int? = untilCloseAble

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OldAdProgress) return false

            // Floats are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0,
            // which matches Float.hashCode.
            if (progress.compareTo(other.progress) != 0) return false
            // A null untilCloseAble matches only another null.
            return if (untilCloseAble != other.untilCloseAble) false else timeLeft.compareTo(other.timeLeft) == 0
        }

        override fun hashCode(): Int {
            var result = progress.hashCode()
            result = 31 * result + (untilCloseAble?.hashCode() ?: 0)
            result = 31 * result + timeLeft.hashCode()
            return result
        }

        public override fun toString(): String = "Old(progress=$progress, untilCloseAble=$untilCloseAble, timeLeft=$timeLeft)"
    }

    public class NewAdProgress : AdProgress {
        /**
         * Starts at 0 ms; equality and the hash use it as a plain Int.
         */
        private var currentMs: Int = 0
        /**
         * Starts null; a null value hashes to 0 and equals only another null.
         */
        private var timeUntilCloseAdMs: Int? = null

        @JvmName("getCurrentMs")
        public fun getCurrentMs(): Int = currentMs

        @JvmName("getTimeUntilCloseAdMs")
        public fun getTimeUntilCloseAdMs(): Int? = timeUntilCloseAdMs

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NewAdProgress) return false

            if (currentMs != other.currentMs) return false

            return timeUntilCloseAdMs == other.timeUntilCloseAdMs
        }

        /**
         * For currentMs 1500 and a null close time the hash is 31 × 1500 = 46500.
         */
        override fun hashCode(): Int {
            var result = currentMs.hashCode()
            result = 31 * result + (timeUntilCloseAdMs?.hashCode() ?: 0)
            return result
        }

        public override fun toString(): String = "New(currentMs=$currentMs, timeUntilCloseAdMs=$timeUntilCloseAdMs)"
    }
}
