/*
 * Writes one episode entry, a start offset and its text, to an Android Parcel and reads it back.
 * writeToParcel writes the start through ParcelLongs and then the text, and TvMediaEpisodeCreator
 * reads in that same order, so both sides must change together.
 */
package com.vk.tv.domain.model.media

import android.os.Parcel
import android.os.Parcelable
import parceler.ParcelLongs
import kotlin.time.Duration

data class TvMediaEpisode(
    val start: Duration,
    val text: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStart(start, flags)
        dest.writeString(text)
    }

    private fun Parcel.writeStart(value: Duration, flags: Int) = with(ParcelLongs) { value.write(this@writeStart, flags) }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvMediaEpisode> = TvMediaEpisodeCreator()
    }

    class TvMediaEpisodeCreator : Parcelable.Creator<TvMediaEpisode> {
        override fun createFromParcel(parcel: Parcel): TvMediaEpisode {
            return TvMediaEpisode(
                start = parcel.readStart(),
                text = checkNotNull(parcel.readString())
            )
        }

        override fun newArray(size: Int): Array<TvMediaEpisode?> {
            return arrayOfNulls(size)
        }

        private fun Parcel.readStart(): Duration = ParcelLongs.create(this)
    }
}
