/*
 * Describes one scheduled channel programme and derives its elapsed share, remaining hours and
 * minutes, and start time text from the system clock at the moment of each call or emission.
 * Results therefore follow the device clock and time zone. Parcelling writes the scalar fields,
 * then a presence flag, a count and each ValvoroAdsInternalData entry; CREATOR reads them back in
 * that same order.
 */
package com.vk.tv.domain.model.channel

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

data class TvChannelProgram(
    val id: Int,
    val categories: List<String>,
    val startAt: Long,
    val stopAt: Long,
    val title: String,
    val description: String,
    val ageRating: String,
    val sdkInternalData: List<ValvoroAdsInternalData>?,
) : Parcelable {
    // Emits the elapsed share of the programme, clamped to [0, 1], once a minute
    val progressFlow: Flow<Float> = flow {
        // The flow is cold: each collector runs its own loop, which ends only when its collection
        // is cancelled.
        while (true) {
            val remainingTime = (stopAt - System.currentTimeMillis())
            val duration = (stopAt - startAt).toFloat()
            // Example: a 60-minute programme 15 minutes in has 45 minutes left, so progress is 1 -
            // 45/60 = 0.25; before the start it goes negative and after the end it exceeds 1,
            // hence the clamp.
            val progress = 1 - (remainingTime.toFloat() / duration)
            emit(progress.coerceIn(0f, 1f))
            delay(1.minutes)
        }
    }

    fun getRemainingTime(): Pair<Int, Int> {
        val remainingTimeMS = stopAt - System.currentTimeMillis()
        val hours = remainingTimeMS / TimeUnit.HOURS.toMillis(1)
        // Example: 2 h 35 min 20 s remaining gives hours 2 and minutes 35, with seconds dropped.
        // After stopAt both values go negative, because Long division truncates toward zero.
        val minutes = (remainingTimeMS - TimeUnit.HOURS.toMillis(hours)) / TimeUnit.MINUTES.toMillis(1)

        return hours.toInt() to minutes.toInt()
    }

    /**
     * Uses a 24-hour pattern in the device's default time zone, with a new formatter on each call.
     */
    fun getStartTimeText() = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(startAt))

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeStringList(categories)
        dest.writeLong(startAt)
        dest.writeLong(stopAt)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(ageRating)

        // The flag keeps null distinct from an empty list: null writes only 0, while an empty list
        // writes 1 followed by a count of 0.
        if (sdkInternalData != null) {
            dest.writeInt(1)
            dest.writeInt(sdkInternalData.size)
            sdkInternalData.forEach { it.writeToParcel(dest, flags) }
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TvChannelProgram> {
        override fun createFromParcel(parcel: Parcel): TvChannelProgram = TvChannelProgram(
            id = parcel.readInt(),
            categories = parcel.createStringArrayList()!!,
            startAt = parcel.readLong(),
            stopAt = parcel.readLong(),
            title = parcel.readString()!!,
            description = parcel.readString()!!,
            ageRating = parcel.readString()!!,
            sdkInternalData = if (parcel.readInt() == 0) null else
                parcel.readInt().let { count ->
                    ArrayList<ValvoroAdsInternalData>(count).apply {
                        repeat(count) {
                            add(
                                ValvoroAdsInternalData.CREATOR.createFromParcel(parcel),
                            )
                        }
                    }
                },
        )

        override fun newArray(size: Int): Array<TvChannelProgram?> {
            return arrayOfNulls(size)
        }
    }
}
