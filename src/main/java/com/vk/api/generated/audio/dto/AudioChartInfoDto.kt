/*
 * Holds a chart position and how it changed, taken from the API answer, and moves it through
 * Parcels. Gson fills position and state by their keys. writeToParcel and CREATOR keep both fields
 * in the same order through writeValue and readValue.
 */
package com.vk.api.generated.audio.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * A playlist's place in a chart and how it moved.
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AudioChartInfoDto(
    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("state")
    val state: StateDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Both fields are nullable, and writeValue records null with its own tag, so an absent
     * position reads back as null rather than zero.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(position)
        parcel.writeValue(state)
    }

    /**
     * How the place in the chart changed; sent by value.
     */
    enum class StateDto(val value: String) : Parcelable {
        /**
         * Gson matches the JSON string against these SerializedName values. For example,
         * "moved_up" becomes MOVED_UP, and a string not listed here gives a null state.
         */
        @SerializedName("moved_down")
        MOVED_DOWN("moved_down"),

        @SerializedName("moved_up")
        MOVED_UP("moved_up"),

        @SerializedName("new_release")
        NEW_RELEASE("new_release"),

        @SerializedName("no_changes")
        NO_CHANGES("no_changes");

        override fun describeContents(): Int = 0

        /**
         * Parcels the constant's name, such as MOVED_UP, not its value "moved_up"; valueOf below
         * accepts only the name.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StateDto> = object : Parcelable.Creator<StateDto> {
                override fun createFromParcel(parcel: Parcel): StateDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<StateDto?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioChartInfoDto> = object : Parcelable.Creator<AudioChartInfoDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AudioChartInfoDto {
                // The loader lets readValue rebuild the StateDto in the second slot; either slot
                // may hold null.
                val loader = AudioChartInfoDto::class.java.classLoader
                return AudioChartInfoDto(
                    position = parcel.readValue(loader) as Int?,
                    state = parcel.readValue(loader) as StateDto?
                )
            }

            override fun newArray(size: Int): Array<AudioChartInfoDto?> = arrayOfNulls(size)
        }
    }
}
