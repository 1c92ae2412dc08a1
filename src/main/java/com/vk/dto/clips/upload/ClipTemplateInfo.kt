/*
 * Describes a clip template as ordered video time ranges, audio ranges tied to an audio id, and an
 * optional agreement flag, all Android Parcelable. The outer writeToParcel writes each list as a
 * count followed by every fragment inline, with no per-item markers. Creator.createFromParcel then
 * reads the count and calls the nested CREATORs that many times, so both sides must walk the
 * fields in the same order. The nullable Boolean is encoded by hand as one or two ints.
 */
package com.vk.dto.clips.upload

import android.os.Parcel
import android.os.Parcelable

class ClipTemplateInfo(
    val videoFragments: List<VideoFragment>,
    val audioFragments: List<AudioFragment>,
    val userAgreement: Boolean?
) : Parcelable {

    /**
     * Holds a start and end in milliseconds. It is parcelled as two longs, start first.
     */
    class VideoFragment(
        val startMs: Long,
        val endMs: Long
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VideoFragment) return false

            if (startMs != other.startMs) return false
            if (endMs != other.endMs) return false

            return true
        }

        override fun hashCode(): Int {
            var result = startMs.hashCode()
            result = 31 * result + endMs.hashCode()
            return result
        }

        override fun toString(): String {
            return "VideoFragment(startMs=$startMs, endMs=$endMs)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(startMs)
            parcel.writeLong(endMs)
        }

        class Creator : Parcelable.Creator<VideoFragment> {
            override fun createFromParcel(parcel: Parcel): VideoFragment {
                // Kotlin evaluates constructor arguments left to right, so the first readLong
                // fills startMs and the second fills endMs, matching writeToParcel.
                return VideoFragment(parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<VideoFragment?> {
                return Array<VideoFragment?>(size) { null }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoFragment> = Creator()
        }
    }

    /**
     * Parcelled as three longs (start, end, offset) followed by the audio id string.
     */
    class AudioFragment(
        val startMs: Long,
        val endMs: Long,
        val audioOffset: Long,
        val audioId: String
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AudioFragment) return false

            if (startMs != other.startMs) return false
            if (endMs != other.endMs) return false
            if (audioOffset != other.audioOffset) return false
            if (audioId != other.audioId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = startMs.hashCode()
            result = 31 * result + endMs.hashCode()
            result = 31 * result + audioOffset.hashCode()
            result = 31 * result + audioId.hashCode()
            return result
        }

        override fun toString(): String {
            return "AudioFragment(startMs=$startMs, endMs=$endMs, audioOffset=$audioOffset, audioId=$audioId)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(startMs)
            parcel.writeLong(endMs)
            parcel.writeLong(audioOffset)
            parcel.writeString(audioId)
        }

        class Creator : Parcelable.Creator<AudioFragment> {
            override fun createFromParcel(parcel: Parcel): AudioFragment {
                // Arguments are read left to right in write order. The !! throws if the string
                // slot holds null.
                return AudioFragment(parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<AudioFragment?> {
                return Array<AudioFragment?>(size) { null }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AudioFragment> = Creator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The lists compare element by element through the fragments' own equals, so two templates
     * with equal fragments in the same order are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClipTemplateInfo) return false

        if (videoFragments != other.videoFragments) return false
        if (audioFragments != other.audioFragments) return false
        if (userAgreement != other.userAgreement) return false

        return true
    }

    override fun hashCode(): Int {
        var result = videoFragments.hashCode()
        result = 31 * result + audioFragments.hashCode()
        // A null userAgreement contributes 0 to the hash.
        result = 31 * result + (userAgreement?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClipTemplateInfo(videoFragments=$videoFragments, audioFragments=$audioFragments, userAgreement=$userAgreement)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list is length-prefixed. For example, two video fragments write 2 followed by four
        // longs, which the Creator consumes as List(2) of VideoFragment.
        parcel.writeInt(videoFragments.size)
        videoFragments.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(audioFragments.size)
        audioFragments.forEach { it.writeToParcel(parcel, flags) }
        // A null flag goes first: 0 for null, otherwise 1 followed by the value
        userAgreement?.let { parcel.writeInt(1) }
        // Worked cases: null writes only this 0, which the reader takes as the null flag. true
        // writes 1 then 1, and false writes 1 then 0.
        parcel.writeInt(if (userAgreement == true) 1 else 0)
    }

    class Creator : Parcelable.Creator<ClipTemplateInfo> {
        override fun createFromParcel(parcel: Parcel): ClipTemplateInfo {
            // List(n) runs the lambda for indexes 0 to n-1 in order, and each call consumes the
            // next fragment's bytes from the parcel.
            val videoFragments = List(parcel.readInt()) {
                VideoFragment.CREATOR.createFromParcel(parcel)
            }
            val audioFragments = List(parcel.readInt()) {
                AudioFragment.CREATOR.createFromParcel(parcel)
            }
            // The first int is the presence flag. The value int is read only when that flag is
            // non-zero.
            val userAgreement = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else {
                null
            }
            return ClipTemplateInfo(videoFragments, audioFragments, userAgreement)
        }

        override fun newArray(size: Int): Array<ClipTemplateInfo?> {
            return Array<ClipTemplateInfo?>(size) { null }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClipTemplateInfo> = Creator()
    }
}
