/*
 * Rebuilds VideoVideoAdsSportSectionsDto by reading the presence flag. If the flag is nonzero, it
 * reads the element count and then that many sections.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable

public class VideoVideoAdsSportSectionsDtoCreator :
    Parcelable.Creator<VideoVideoAdsSportSectionsDto> {
    override fun createFromParcel(parcel: Parcel): VideoVideoAdsSportSectionsDto =
        VideoVideoAdsSportSectionsDto(
            overlay = if (parcel.readInt() == 0) null else List(parcel.readInt()){
                VideoVideoAdsSportSectionDto.CREATOR.createFromParcel(parcel)
            },
        )

    override fun newArray(size: Int): Array<VideoVideoAdsSportSectionsDto?> = arrayOfNulls(size)
}
