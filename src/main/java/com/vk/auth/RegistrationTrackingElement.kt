/*
 * Pairs a registration tracking element with a string value and makes the pair serializable
 * through the project's stream Serializer. Equality and hashing use both fields. serializeTo
 * writes the enum ordinal and then the string, and CREATOR reads them back in that same order.
 */
package com.vk.auth

import com.vk.core.serialize.Serializer
import com.vk.registration.funnels.TrackingElement

class RegistrationTrackingElement(
    val registration: TrackingElement.Registration,
    val value: String
) : Serializer.StreamParcelableAdapter() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegistrationTrackingElement) return false
        if (registration != other.registration) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = registration.hashCode()
        // Combines both fields with the usual multiplier of 31, which matches equals comparing
        // both.
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "RegistrationTrackingElement(name=$registration, value=$value)"
    }

    override fun serializeTo(s: Serializer) {
        // Only the ordinal is stored, so reordering the Registration constants changes what stored
        // data decodes to. A stored ordinal past the current range makes values()[...] throw
        // ArrayIndexOutOfBoundsException.
        s.writeInt(registration.ordinal)
        s.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<RegistrationTrackingElement> = object :
            Serializer.Creator<RegistrationTrackingElement> {
            override fun createFromSerializer(serializer: Serializer): RegistrationTrackingElement {
                // A null string read back becomes an empty string, so value is never null after a
                // round trip.
                return RegistrationTrackingElement(
                    registration = TrackingElement.Registration.values()[serializer.readInt()],
                    value = serializer.readString().orEmpty()
                )
            }

            override fun newArray(i: Int): Array<RegistrationTrackingElement?> {
                return arrayOfNulls(i)
            }
        }
    }
}
