/*
 * Android Parcel support for the video player's display states, a closed set of singleton and data
 * states. Each singleton writes one placeholder int, and its creator reads that int and returns
 * the same object, so identity survives a round trip. Each data state writes its fields in a fixed
 * order, and its creator reads them back in that order. Animating nests two other states with
 * writeParcelable, so any state, including another Animating, can sit inside it. Data states
 * compare by value, and singletons compare by identity.
 */
package com.vk.dratavan.api.minimizable

import android.os.Parcel
import android.os.Parcelable

public sealed class VideoMinimizableState : Parcelable {

    /** Closed videoplayer, nothing is visible. */
    public object Hidden : VideoMinimizableState() {

        /**
         * Returns 0 because no state holds file descriptors; every subclass does the same.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Placeholder value, the singleton is restored on read
            dest.writeInt(1)
        }

        public class HiddenCreator : Parcelable.Creator<Hidden> {
            override fun createFromParcel(parcel: Parcel): Hidden {
                // Consuming the placeholder keeps the read position in step with the write, so a
                // following read, such as the second state inside Animating, starts at its own
                // data.
                parcel.readInt()
                return Hidden
            }

            /**
             * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
             * expects.
             */
            override fun newArray(size: Int): Array<Hidden?> = arrayOfNulls(size)
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<Hidden> = HiddenCreator()
    }

    /** Videoplayer is on top of the screen and is shown on multiple screens. */
    public object Pip : VideoMinimizableState() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Placeholder value, the singleton is restored on read
            dest.writeInt(1)
        }

        public class PipCreator : Parcelable.Creator<Pip> {
            override fun createFromParcel(parcel: Parcel): Pip {
                // Same consume-then-return-singleton pattern as Hidden, keeping nested reads
                // aligned.
                parcel.readInt()
                return Pip
            }

            override fun newArray(size: Int): Array<Pip?> = arrayOfNulls(size)
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<Pip> = PipCreator()
    }

    /**
     * Videoplayer is on top of the screen. These are the transition states that go before
     * the Pip state.
     */
    public object PreparedToPip : VideoMinimizableState() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Placeholder value, the singleton is restored on read
            dest.writeInt(1)
        }

        public class PreparedToPipCreator : Parcelable.Creator<PreparedToPip> {
            override fun createFromParcel(parcel: Parcel): PreparedToPip {
                // The placeholder must be consumed here too, or data written after this state
                // would be misread.
                parcel.readInt()
                return PreparedToPip
            }

            override fun newArray(size: Int): Array<PreparedToPip?> = arrayOfNulls(size)
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<PreparedToPip> = PreparedToPipCreator()
    }

    /** Collapsed videoplayer, only header is visible. */
    public class Collapsed(public val height: Int) : VideoMinimizableState() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Height is the only payload, and CollapsedCreator reads it back with a single
            // readInt.
            dest.writeInt(height)
        }

        override fun toString(): String = "Collapsed(height=$height)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Collapsed) return false

            // Two Collapsed states are equal exactly when their heights match, so Collapsed(120)
            // equals another Collapsed(120).
            if (height != other.height) return false

            return true
        }

        override fun hashCode(): Int {
            // Using height directly keeps the hash consistent with equals, since equal heights
            // give equal hashes.
            return height
        }

        public class CollapsedCreator : Parcelable.Creator<Collapsed> {
            override fun createFromParcel(parcel: Parcel): Collapsed = Collapsed(parcel.readInt())

            override fun newArray(size: Int): Array<Collapsed?> = arrayOfNulls(size)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Collapsed> = CollapsedCreator()
        }
    }

    /**
     * Videoplayer is on top of the screen javascript view, synchronized with the screen rotation
     */
    public object FullscreenVertical : VideoMinimizableState() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Placeholder value, the singleton is restored on read
            dest.writeInt(1)
        }

        public class FullscreenVerticalCreator : Parcelable.Creator<FullscreenVertical> {
            override fun createFromParcel(parcel: Parcel): FullscreenVertical {
                // Reads and drops the placeholder before returning the singleton, matching
                // writeToParcel.
                parcel.readInt()
                return FullscreenVertical
            }

            override fun newArray(size: Int): Array<FullscreenVertical?> = arrayOfNulls(size)
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<FullscreenVertical> = FullscreenVerticalCreator()
    }

    /** Videoplayer is on top of the screen javascript view, forcibly landscape rotated */
    public class FullscreenHorizontal(
        public val isPromoShown: Boolean,
        public val isSimilarVideosShown: Boolean
    ) : VideoMinimizableState() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Booleans go out as ints, promo first and similar videos second. For example,
            // FullscreenHorizontal(true, false) writes 1 then 0.
            dest.writeInt(if (isPromoShown) 1 else 0)
            dest.writeInt(if (isSimilarVideosShown) 1 else 0)
        }

        override fun toString(): String {
            return "FullscreenHorizontal(isPromoShown=$isPromoShown, isSimilarVideosShown=$isSimilarVideosShown)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FullscreenHorizontal) return false

            // Both flags must match; each of the four flag combinations is a distinct state.
            if (isPromoShown != other.isPromoShown) return false
            if (isSimilarVideosShown != other.isSimilarVideosShown) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the two flags with the usual 31 multiplier, so (true, false) and (false,
            // true) hash differently.
            var result = isPromoShown.hashCode()
            result = 31 * result + isSimilarVideosShown.hashCode()
            return result
        }

        public class FullscreenHorizontalCreator : Parcelable.Creator<FullscreenHorizontal> {
            override fun createFromParcel(parcel: Parcel): FullscreenHorizontal {
                // Reads in the order written, and any nonzero int counts as true, so 1 then 0
                // comes back as promo shown and similar videos hidden.
                val isPromoShownInt = parcel.readInt()
                val isSimilarVideosShownInt = parcel.readInt()
                return FullscreenHorizontal(
                    isPromoShownInt != 0,
                    isSimilarVideosShownInt != 0
                )
            }

            override fun newArray(size: Int): Array<FullscreenHorizontal?> = arrayOfNulls(size)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<FullscreenHorizontal> = FullscreenHorizontalCreator()
        }
    }

    /**
     * Videoplayer is on top of the screen. Transition from one state to another. Can be considered
     * as a state sequence.
     */
    public class Animating(
        public val firstState: VideoMinimizableState,
        public val secondState: VideoMinimizableState,
        /** [0; 1] interval */
        public val progress: Float
    ) : VideoMinimizableState() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records each state's class before its contents, which lets
            // readParcelable choose the right subclass creator for either nested state.
            dest.writeParcelable(firstState, flags)
            dest.writeParcelable(secondState, flags)
            // Progress is written last, after both nested states, and the creator reads it last.
            // The [0; 1] range is not checked on write or read.
            dest.writeFloat(progress)
        }

        override fun toString(): String {
            return "Animating(firstState=$firstState, secondState=$secondState, progress=$progress)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Animating) return false

            // Nested comparison uses each state's own equals, so singletons match by identity and
            // data states by value.
            if (firstState != other.firstState) return false
            if (secondState != other.secondState) return false
            // compareTo is used instead of == so that NaN equals NaN and 0.0f differs from -0.0f,
            // which matches how Float.hashCode behaves.
            if (progress.compareTo(other.progress) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = firstState.hashCode()
            result = 31 * result + secondState.hashCode()
            result = 31 * result + progress.hashCode()
            return result
        }

        public class AnimatingCreator : Parcelable.Creator<Animating> {
            /**
             * For example, Animating(Pip, Collapsed(120), 0.5f) is read back as Pip, then
             * Collapsed(120), then 0.5f. The !! assertions throw if a nested state reads back as
             * null.
             */
            override fun createFromParcel(parcel: Parcel): Animating = Animating(
                parcel.readParcelable(Animating::class.java.classLoader)!!,
                parcel.readParcelable(Animating::class.java.classLoader)!!,
                parcel.readFloat()
            )

            override fun newArray(size: Int): Array<Animating?> = arrayOfNulls(size)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Animating> = AnimatingCreator()
        }
    }
}
