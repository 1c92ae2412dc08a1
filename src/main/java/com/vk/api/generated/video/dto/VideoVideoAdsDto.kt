/*
 * Groups up to four optional ad configurations and parcels each nested DTO in turn. For every
 * field, writeToParcel writes a 1 followed by the nested object's own data, or a lone 0 when the
 * field is null. AdsDtoCreator reads the flags and nested objects in the same fixed order:
 * instream, sport, mobileInstream, banners. That order is the whole wire contract between the two
 * sides.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class VideoVideoAdsDto(
    @SerializedName("instream")
    val instream: VideoVideoAdsInstreamDto? = null,
    @SerializedName("sport")
    val sport: VideoVideoAdsSportDto? = null,
    @SerializedName("mobile_instream")
    val mobileInstream: VideoVideoAdsMobileDto? = null,
    @SerializedName("banners")
    val banners: VideoVideoAdsBannersDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The flag tells the reader whether nested data follows. For example, when only banners is
        // set, this writes 0, 0, 0, then 1 and the banners data.
        instream?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        sport?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        mobileInstream?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        banners?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVideoAdsDto> = AdsDtoCreator()
    }

    class AdsDtoCreator : Parcelable.Creator<VideoVideoAdsDto> {
        /**
         * Kotlin evaluates these named arguments in the order written, so each readInt lines up
         * with one write above. Reordering either side would misalign the stream.
         */
        override fun createFromParcel(source: Parcel): VideoVideoAdsDto =
            VideoVideoAdsDto(
                instream = if (source.readInt() == 0) null else VideoVideoAdsInstreamDto.CREATOR.createFromParcel(source),
                sport = if (source.readInt() == 0) null else VideoVideoAdsSportDto.CREATOR.createFromParcel(source),
                mobileInstream = if (source.readInt() == 0) null else VideoVideoAdsMobileDto.CREATOR.createFromParcel(source),
                banners = if (source.readInt() == 0) null else VideoVideoAdsBannersDto.CREATOR.createFromParcel(source)
            )

        override fun newArray(size: Int): Array<VideoVideoAdsDto?> = arrayOfNulls(size)
    }
}
