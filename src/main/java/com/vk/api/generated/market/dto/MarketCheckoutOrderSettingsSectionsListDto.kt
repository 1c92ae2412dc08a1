/*
 * Holds four optional lists of order-settings sections, filled by Gson from the JSON keys
 * delivery, recipient, comment and payment, and moves them across Android Parcels. writeToParcel
 * and createFromParcel must agree on one fixed layout. For each list, in the order delivery,
 * recipient, comment, payment, there is an int flag, then for a present list its size and each
 * element written by that element's own writeToParcel. equals and hashCode compare the lists by
 * content, so instances built from equal lists are equal.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Every field defaults to null, so any section may be absent. Null and an empty list stay
 * distinct, both in equals and in the parcel, where an empty list is written as flag 1 followed by
 * size 0.
 */
class MarketCheckoutOrderSettingsSectionsListDto(
    @SerializedName("delivery")
    private val delivery: List<MarketCheckoutOrderSettingsSectionDto>? = null,
    @SerializedName("recipient")
    private val recipient: List<MarketCheckoutOrderSettingsSectionDto>? = null,
    @SerializedName("comment")
    private val comment: List<MarketCheckoutOrderSettingsSectionDto>? = null,
    @SerializedName("payment")
    private val payment: List<MarketCheckoutOrderSettingsSectionDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Example: delivery = [a, b] with the other lists null writes 1, 2, a's data, b's data, then
     * 0, 0, 0. The reader consumes exactly this sequence, so reordering these blocks would misread
     * every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 marks null and flag 1 marks a present list. This lets the reader tell a missing
        // list from an empty one.
        if (delivery == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(delivery.size)
            // Elements are written inline with no per-item marker. The reader calls the element
            // CREATOR once per counted item, so the size written above must match the number of
            // elements written.
            for (i in delivery) {
                i.writeToParcel(dest, flags)
            }
        }
        if (recipient == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(recipient.size)
            for (i in recipient) {
                i.writeToParcel(dest, flags)
            }
        }
        if (comment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(comment.size)
            for (i in comment) {
                i.writeToParcel(dest, flags)
            }
        }
        if (payment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(payment.size)
            for (i in payment) {
                i.writeToParcel(dest, flags)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MarketCheckoutOrderSettingsSectionsListDto) return false

        // List equality is by element content and order, and two null lists count as equal.
        if (delivery != other.delivery) return false
        if (recipient != other.recipient) return false
        if (comment != other.comment) return false
        if (payment != other.payment) return false

        return true
    }

    override fun hashCode(): Int {
        // The lists are combined with the usual 31 multiplier and a null list contributes 0, so
        // equal instances under equals hash alike.
        var result = delivery?.hashCode() ?: 0
        result = 31 * result + (recipient?.hashCode() ?: 0)
        result = 31 * result + (comment?.hashCode() ?: 0)
        result = 31 * result + (payment?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("MarketCheckoutOrderSettingsSectionsListDto(")
        append("delivery=").append(delivery).append(", ")
        append("recipient=").append(recipient).append(", ")
        append("comment=").append(comment).append(", ")
        append("payment=").append(payment)
        append(")")
    }

    companion object CREATOR : Parcelable.Creator<MarketCheckoutOrderSettingsSectionsListDto> {
        /**
         * Reads the four blocks in constructor parameter order, because a Parcel is read
         * sequentially. A flag of 0 yields null. Otherwise a new ArrayList is filled by calling
         * the element CREATOR as many times as the size that follows.
         */
        override fun createFromParcel(parcel: Parcel): MarketCheckoutOrderSettingsSectionsListDto = MarketCheckoutOrderSettingsSectionsListDto(
            if (parcel.readInt() == 0) null else ArrayList<MarketCheckoutOrderSettingsSectionDto>().also { repeat(parcel.readInt()) { _ -> it.add(MarketCheckoutOrderSettingsSectionDto.CREATOR.createFromParcel(parcel)) } },
            if (parcel.readInt() == 0) null else ArrayList<MarketCheckoutOrderSettingsSectionDto>().also { repeat(parcel.readInt()) { _ -> it.add(MarketCheckoutOrderSettingsSectionDto.CREATOR.createFromParcel(parcel)) } },
            if (parcel.readInt() == 0) null else ArrayList<MarketCheckoutOrderSettingsSectionDto>().also { repeat(parcel.readInt()) { _ -> it.add(MarketCheckoutOrderSettingsSectionDto.CREATOR.createFromParcel(parcel)) } },
            if (parcel.readInt() == 0) null else ArrayList<MarketCheckoutOrderSettingsSectionDto>().also { repeat(parcel.readInt()) { _ -> it.add(MarketCheckoutOrderSettingsSectionDto.CREATOR.createFromParcel(parcel)) } },
        )

        /**
         * The array comes back with every slot null, for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<MarketCheckoutOrderSettingsSectionsListDto?> = arrayOfNulls(size)
    }
}
