/*
 * Holds payload types for booking-flow statistics events, each a Kotlin data class that Gson
 * writes to or reads from JSON under the snake_case keys named by SerializedName. Every booking
 * class carries the same four nullable fields: owner, salon, booking and url. One class therefore
 * differs from the next only by its type, which selects the event. No class holds logic or shared
 * state, so a caller fills whichever fields it knows and leaves the rest null.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Serves only as a namespace: the nested types are reached as
 * CommonMarketStat.TypeSmbNativeBookingStartViewItem and so on, and the outer class holds no data
 * of its own.
 */
class CommonMarketStat {
    /**
     * Because every parameter has a default, Kotlin also emits a no-argument constructor, so
     * TypeSmbNativeBookingChooseMasterClickItem() builds an event with all four fields null.
     */
    data class TypeSmbNativeBookingChooseMasterClickItem(
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("salon_id")
        val salonId: Long? = null,
        @SerializedName("booking_id")
        val bookingId: Long? = null,
        @SerializedName("url")
        val url: String? = null
    )

    /**
     * Generated equality checks the class, so this item and a master-click item built from the
     * same ownerId, salonId, bookingId and url are not equal, even though their fields match.
     */
    data class TypeSmbNativeBookingChooseServiceClickItem(
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("salon_id")
        val salonId: Long? = null,
        @SerializedName("booking_id")
        val bookingId: Long? = null,
        @SerializedName("url")
        val url: String? = null
    )

    data class TypeSmbNativeBookingCloseClickItem(
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("salon_id")
        val salonId: Long? = null,
        @SerializedName("booking_id")
        val bookingId: Long? = null,
        @SerializedName("url")
        val url: String? = null
    )

    /**
     * Renaming a Kotlin property here leaves the JSON key unchanged, since the key comes from
     * SerializedName; editing the annotation string instead changes what is written and read.
     */
    data class TypeSmbNativeBookingErrorViewItem(
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("salon_id")
        val salonId: Long? = null,
        @SerializedName("booking_id")
        val bookingId: Long? = null,
        @SerializedName("url")
        val url: String? = null
    )

    data class TypeSmbNativeBookingFinishClickItem(
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("salon_id")
        val salonId: Long? = null,
        @SerializedName("booking_id")
        val bookingId: Long? = null,
        @SerializedName("url")
        val url: String? = null
    )

    data class TypeSmbNativeBookingMasterViewItem(
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("salon_id")
        val salonId: Long? = null,
        @SerializedName("booking_id")
        val bookingId: Long? = null,
        @SerializedName("url")
        val url: String? = null
    )

    data class TypeSmbNativeBookingNoTimeslotsViewItem(
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("salon_id")
        val salonId: Long? = null,
        @SerializedName("booking_id")
        val bookingId: Long? = null,
        @SerializedName("url")
        val url: String? = null
    )

    /**
     * The generated copy can change a single field: copy(bookingId = 42) keeps ownerId, salonId
     * and url and replaces only the booking id.
     */
    data class TypeSmbNativeBookingResheduleClickItem(
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("salon_id")
        val salonId: Long? = null,
        @SerializedName("booking_id")
        val bookingId: Long? = null,
        @SerializedName("url")
        val url: String? = null
    )


    /**
     * The trailing comma after url adds no field, so this class has the same four properties as
     * the ones above it.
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
     * Reading JSON that lacks a key, such as an object holding only salon_id, leaves the other
     * three properties null rather than failing.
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

    /** The media of a market item that an event names. */
    class TypeMedia

    /** Where a market item was reached from. */
    enum class TypeRefSource
}
