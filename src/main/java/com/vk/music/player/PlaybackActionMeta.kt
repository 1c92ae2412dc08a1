/*
 * Records which trigger started a playback action and when, by default on the monotonic
 * elapsed-realtime clock. It round-trips both values through Serializer, and CREATOR reads them in
 * the order serializeTo writes them.
 */
package com.vk.music.player

import android.os.SystemClock
import com.vk.core.serialize.Serializer

class PlaybackActionMeta(
    val actionTrigger: Int,
    val actionTimestamp: Long = SystemClock.elapsedRealtime()
) : Serializer.StreamParcelableAdapter() {

    /**
     * The write order is the wire format: CREATOR reads the int first and then the long, so
     * reordering either side corrupts restored values.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(actionTrigger)
        s.writeLong(actionTimestamp)
    }

    override fun hashCode(): Int {
        var result = actionTrigger
        // For example, trigger 2 and timestamp 10 give 31 * 2 + 10 = 72.
        result = 31 * result + actionTimestamp.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackActionMeta) return false

        if (actionTrigger != other.actionTrigger) return false
        if (actionTimestamp != other.actionTimestamp) return false

        return true
    }

    override fun toString(): String {
        return "PlaybackActionMeta(actionTrigger=$actionTrigger, actionTimestamp=$actionTimestamp)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<PlaybackActionMeta> = object : Serializer.Creator<PlaybackActionMeta> {
            // Restoring passes the stored timestamp explicitly, so the clock is not read again.
            override fun createFromSerializer(s: Serializer) = PlaybackActionMeta(s.readInt(), s.readLong())

            override fun newArray(size: Int) = kotlin.arrayOfNulls<PlaybackActionMeta?>(size)
        }
    }
}
