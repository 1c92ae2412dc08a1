/*
 * Holds an optional series and an optional list of its seasons, and parcels them with a
 * hand-written layout. TvSeriesObject writes presence flags and then calls each nested
 * writeToParcel inline, and TvSeriesObjectCreator reads the same flags and hands off to the nested
 * CREATORs in the same order. Series and VideoVideoSeason each keep their own fixed field order,
 * with UserId nested through writeParcelable. Every writer and its matching creator must stay in
 * step, since the parcel carries no field names.
 */
package com.vk.tv.domain.model.media

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

data class TvSeriesObject(
    val series: Series? = null,
    val seasons: List<VideoVideoSeason>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    // Each nullable value is preceded by a presence flag
    override fun writeToParcel(dest: Parcel, flags: Int) {
        series?.let {
            dest.writeInt(1)
            // Series is written inline without a class name header, so the reader must call
            // Series.CREATOR directly rather than readParcelable.
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        seasons?.let {
            dest.writeInt(1)
            // The count comes before the elements so the reader knows how many records to read.
            // Example: series null and two seasons give 0, 1, 2, then two season records.
            dest.writeInt(it.size)
            for (season in it) {
                season.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
    }

    /**
     * Identifies the series by its numeric id and owner, with a non-null title.
     */
    data class Series(
        val id: Int,
        val ownerId: UserId,
        val title: String
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeParcelable(ownerId, flags)
            dest.writeString(title)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Series> = SeriesCreator()
        }

        class SeriesCreator : Parcelable.Creator<Series> {
            override fun createFromParcel(parcel: Parcel): Series {
                return Series(
                    id = parcel.readInt(),
                    ownerId = checkNotNull(parcel.readParcelable<UserId>(Series::class.java.classLoader)),
                    title = checkNotNull(parcel.readString())
                )
            }

            override fun newArray(size: Int): Array<Series?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One season of a series; isContainsFocusVideo is nullable, so it takes three states on the
     * wire.
     */
    data class VideoVideoSeason(
        val id: Int,
        val ownerId: UserId,
        val seriesId: Int,
        val title: String,
        val count: Int,
        val isContainsFocusVideo: Boolean?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeParcelable(ownerId, flags)
            dest.writeInt(seriesId)
            dest.writeString(title)
            dest.writeInt(count)
            // A null flag writes a single 0; a value writes 1 and then 1 or 0, so true becomes 1,
            // 1 and false becomes 1, 0.
            isContainsFocusVideo?.let {
                dest.writeInt(1)
                dest.writeInt(it.tvParcelToInt())
            } ?: dest.writeInt(0)
        }

        private fun Boolean.tvParcelToInt(): Int {
            return if (this) 1 else 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoVideoSeason> = VideoVideoSeasonCreator()
        }

        class VideoVideoSeasonCreator : Parcelable.Creator<VideoVideoSeason> {
            override fun createFromParcel(parcel: Parcel): VideoVideoSeason {
                return VideoVideoSeason(
                    id = parcel.readInt(),
                    ownerId = checkNotNull(parcel.readParcelable<UserId>(VideoVideoSeason::class.java.classLoader)),
                    seriesId = parcel.readInt(),
                    title = checkNotNull(parcel.readString()),
                    count = parcel.readInt(),
                    isContainsFocusVideo = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt().tvIntToBoolean()
                    }
                )
            }

            override fun newArray(size: Int): Array<VideoVideoSeason?> {
                return arrayOfNulls(size)
            }

            private fun Int.tvIntToBoolean(): Boolean {
                return this != 0
            }
        }
    }

    class TvSeriesObjectCreator : Parcelable.Creator<TvSeriesObject> {
        override fun createFromParcel(parcel: Parcel): TvSeriesObject {
            return TvSeriesObject(
                series = when (parcel.readInt()) {
                    0 -> null
                    else -> Series.CREATOR.createFromParcel(parcel)
                },
                seasons = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        // The list is sized from the written count; an empty list comes back as
                        // empty, not null, because its flag was 1.
                        val size = parcel.readInt()
                        val list = ArrayList<VideoVideoSeason>(size)
                        for (i in 0 until size) {
                            list.add(VideoVideoSeason.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<TvSeriesObject?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvSeriesObject> = TvSeriesObjectCreator()
    }
}
