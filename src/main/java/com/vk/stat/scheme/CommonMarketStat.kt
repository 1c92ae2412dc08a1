package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each nested type carries the same four fields but is its own type, so it is the class chosen
 * that tells these items apart. Equal field values in two different classes still give unequal
 * objects.
 */
class CommonMarketStat {
    /**
     * Every field is nullable and defaults to null, so an item can be built with any subset of
     * values, even none. The generated equals and hashCode compare all four fields.
     */
    data class TypeSmbNativeBookingChooseMasterClickItem(
        @c_2("owner_id")
        val ownerId: Long? = null,
        @c_2("salon_id")
        val salonId: Long? = null,
        @c_2("booking_id")
        val bookingId: Long? = null,
        @c_2("url")
        val url: String? = null
    )

    data class TypeSmbNativeBookingChooseServiceClickItem(
        @c_2("owner_id")
        val ownerId: Long? = null,
        @c_2("salon_id")
        val salonId: Long? = null,
        @c_2("booking_id")
        val bookingId: Long? = null,
        @c_2("url")
        val url: String? = null
    )

    data class TypeSmbNativeBookingCloseClickItem(
        @c_2("owner_id")
        val ownerId: Long? = null,
        @c_2("salon_id")
        val salonId: Long? = null,
        @c_2("booking_id")
        val bookingId: Long? = null,
        @c_2("url")
        val url: String? = null
    )

    data class TypeSmbNativeBookingErrorViewItem(
        @c_2("owner_id")
        val ownerId: Long? = null,
        @c_2("salon_id")
        val salonId: Long? = null,
        @c_2("booking_id")
        val bookingId: Long? = null,
        @c_2("url")
        val url: String? = null
    )

    data class TypeSmbNativeBookingFinishClickItem(
        @c_2("owner_id")
        val ownerId: Long? = null,
        @c_2("salon_id")
        val salonId: Long? = null,
        @c_2("booking_id")
        val bookingId: Long? = null,
        @c_2("url")
        val url: String? = null
    )

    data class TypeSmbNativeBookingMasterViewItem(
        @c_2("owner_id")
        val ownerId: Long? = null,
        @c_2("salon_id")
        val salonId: Long? = null,
        @c_2("booking_id")
        val bookingId: Long? = null,
        @c_2("url")
        val url: String? = null
    )

    data class TypeSmbNativeBookingNoTimeslotsViewItem(
        @c_2("owner_id")
        val ownerId: Long? = null,
        @c_2("salon_id")
        val salonId: Long? = null,
        @c_2("booking_id")
        val bookingId: Long? = null,
        @c_2("url")
        val url: String? = null
    )

    data class TypeSmbNativeBookingResheduleClickItem(
        @c_2("owner_id")
        val ownerId: Long? = null,
        @c_2("salon_id")
        val salonId: Long? = null,
        @c_2("booking_id")
        val bookingId: Long? = null,
        @c_2("url")
        val url: String? = null
    )
}
