/*
 * Bundles a tracker state with five groups of audio ad pixels and moves them through the
 * Serializer stream format. serializeTo writes the state, then all five group sizes, then each
 * group's pixels in a fixed order: started, completed, reached, the second reached queue,
 * secondary. CREATOR.createFromSerializer reads in exactly that order and fills the private
 * collections of a new container directly. Both reached groups are priority queues sharing one
 * time comparator, so the head of each is the pixel with the smallest time.
 */
package com.vk.music.stats

import android.os.Parcel
import com.vk.core.serialize.Serializer
import java.util.LinkedList
import java.util.PriorityQueue

class AdsAudioPixelsContainer(
    private val trackerState: AdsTrackerState = AdsTrackerState()
) : Serializer.StreamParcelable {

    private val startedPixels: LinkedList<AdsPixel.Started> = LinkedList<AdsPixel.Started>()
    private val completedPixels: LinkedList<AdsPixel.Completed> = LinkedList<AdsPixel.Completed>()
    /**
     * Orders reached pixels by their raw time value only; isTimeInPercents plays no part, and
     * pixels with equal times have no defined order between them.
     */
    private val reachedComparator: Comparator<AdsPixel.Reached> =
        Comparator<AdsPixel.Reached> { a, b -> a.time.compareTo(b.time) }
    private val reachedPixels: PriorityQueue<AdsPixel.Reached> =
        PriorityQueue<AdsPixel.Reached>(reachedComparator)
    private val reachedPixelsAlt: PriorityQueue<AdsPixel.Reached> =
        PriorityQueue<AdsPixel.Reached>(reachedComparator)
    private val secondaryPixels: ArrayList<AdsPixel.Secondary> = ArrayList<AdsPixel.Secondary>()

    /**
     * Returns the backing list itself, not a copy, so later additions to the container show up in
     * a list obtained earlier.
     */
    fun getSecondaryPixelsList(): List<AdsPixel.Secondary> {
        return secondaryPixels
    }

    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelable(trackerState)
        // All five counts come before any pixel; changing this order or adding a group means
        // changing createFromSerializer in the same way.
        s.writeInt(startedPixels.size)
        s.writeInt(completedPixels.size)
        s.writeInt(reachedPixels.size)
        s.writeInt(reachedPixelsAlt.size)
        s.writeInt(getSecondaryPixelsList().size)
        for (startedPixel in startedPixels) {
            s.writeStreamParcelable(startedPixel)
        }
        for (completedPixel in completedPixels) {
            s.writeStreamParcelable(completedPixel)
        }
        // A priority queue iterates in internal heap order, not time order; that does no harm here
        // because reading re-adds each pixel and the queue re-sorts.
        for (reachedPixel in reachedPixels) {
            s.writeStreamParcelable(reachedPixel)
        }
        for (reachedPixel in reachedPixelsAlt) {
            s.writeStreamParcelable(reachedPixel)
        }
        for (secondaryPixel in getSecondaryPixelsList()) {
            s.writeStreamParcelable(secondaryPixel)
        }
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    companion object Companion {
        @JvmField
        val CREATOR: Serializer.Creator<AdsAudioPixelsContainer> =
            object : Serializer.Creator<AdsAudioPixelsContainer> {
                override fun createFromSerializer(s: Serializer): AdsAudioPixelsContainer {
                    // A missing state is replaced by a new default one, whose resumed flag is
                    // true.
                    val state = s.readStreamParcelable<AdsTrackerState>(AdsTrackerState::class.java.classLoader)
                        ?: AdsTrackerState()
                    // The sizes of all pixel groups are written before the pixels themselves
                    val startedCount = s.readInt()
                    val completedCount = s.readInt()
                    val reachedCount = s.readInt()
                    val reachedAltCount = s.readInt()
                    val secondaryCount = s.readInt()
                    val container = AdsAudioPixelsContainer(state)
                    // Each loop reads exactly its count of times, so a count of zero or below
                    // reads nothing, and a null result is dropped, leaving the group smaller than
                    // its count.
                    for (index in 0 until startedCount) {
                        val started =
                            s.readStreamParcelable<AdsPixel.Started>(AdsPixel.Started::class.java.classLoader)
                        if (started != null) {
                            container.startedPixels.add(started)
                        }
                    }
                    for (index in 0 until completedCount) {
                        val completed =
                            s.readStreamParcelable<AdsPixel.Completed>(AdsPixel.Completed::class.java.classLoader)
                        if (completed != null) {
                            container.completedPixels.add(completed)
                        }
                    }
                    // Adding to the queue places each pixel by time, so the restored order does
                    // not depend on the order written.
                    for (index in 0 until reachedCount) {
                        val reached =
                            s.readStreamParcelable<AdsPixel.Reached>(AdsPixel.Reached::class.java.classLoader)
                        if (reached != null) {
                            container.reachedPixels.add(reached)
                        }
                    }
                    for (index in 0 until reachedAltCount) {
                        val reached =
                            s.readStreamParcelable<AdsPixel.Reached>(AdsPixel.Reached::class.java.classLoader)
                        if (reached != null) {
                            container.reachedPixelsAlt.add(reached)
                        }
                    }
                    // Secondary is abstract, so any object read here is an instance of one of its
                    // concrete subclasses and is never constructed in this method.
                    for (index in 0 until secondaryCount) {
                        val secondary =
                            s.readStreamParcelable<AdsPixel.Secondary>(AdsPixel.Secondary::class.java.classLoader)
                        if (secondary != null) {
                            container.secondaryPixels.add(secondary)
                        }
                    }
                    return container
                }

                override fun newArray(size: Int): Array<AdsAudioPixelsContainer?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
