/*
 * Carries a feature flag and its background configuration, and copies both through an Android
 * Parcel. writeToParcel and Creator.createFromParcel must keep the same field order: the flag
 * first, then the nested config.
 */
package com.vk.api.generated.healthCommon.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * @param isEnabled - Включена ли фича
 * @param background - Конфигурация на бэкграунде
 */
data class HealthCommonVkstartWidgetSyncConfigDto(
    @SerializedName("is_enabled")
    private val isEnabled: Boolean,
    @SerializedName("background")
    private val background: HealthCommonVkstartWidgetSyncBackgroundConfigDto
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as the Int 1 or 0, and the reader treats any non-zero Int as true.
        parcel.writeInt(if (isEnabled) 1 else 0)
        // No null marker is written before the nested config because the field is non-null, so its
        // CREATOR reads it back from exactly this position.
        background.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<HealthCommonVkstartWidgetSyncConfigDto> {
        override fun createFromParcel(parcel: Parcel) = HealthCommonVkstartWidgetSyncConfigDto(
            parcel.readInt() != 0,
            HealthCommonVkstartWidgetSyncBackgroundConfigDto.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<HealthCommonVkstartWidgetSyncConfigDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealthCommonVkstartWidgetSyncConfigDto> = Creator()
    }
}
