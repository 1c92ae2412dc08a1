package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Holds the booking view payloads; each nested type carries the same four fields under its own
 * name.
 */
class CommonMarketStat {

    /**
     * Every field is nullable and defaults to null, so any subset may be set. Gson uses the
     * SerializedName keys as JSON names, so renaming a property leaves the JSON unchanged.
     */
    data class TypeSmbNativeBookingScheduleViewItem(
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("salon_id")
        val salonId: Long? = null,
        @SerializedName("booking_id")
        val bookingId: Long? = null,
        @SerializedName("url")
        val url: String? = null,

    )

    data class TypeSmbNativeBookingStartViewItem(
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("salon_id")
        val salonId: Long? = null,
        @SerializedName("booking_id")
        val bookingId: Long? = null,
        @SerializedName("url")
        val url: String? = null,

    )

    data class TypeSmbNativeBookingSuccessViewItem(
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("salon_id")
        val salonId: Long? = null,
        @SerializedName("booking_id")
        val bookingId: Long? = null,
        @SerializedName("url")
        val url: String? = null,

    )

    data class TypeSmbNativeBookingServicesViewItem(
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("salon_id")
        val salonId: Long? = null,
        @SerializedName("booking_id")
        val bookingId: Long? = null,
        @SerializedName("url")
        val url: String? = null,

    )

    /**
     * Same shape as the other items, but data class equality also compares the class, so it never
     * equals them.
     */
    data class TypeSmbNativeBookingResheduleSuccessViewItem(
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("salon_id")
        val salonId: Long? = null,
        @SerializedName("booking_id")
        val bookingId: Long? = null,
        @SerializedName("url")
        val url: String? = null,

    )

}
