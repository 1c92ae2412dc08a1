/*
 * Holds the user's saved phone, email and address cards, along with lookup lists of countries,
 * cities and per-type limits. The id lookups scan one list each. getCardsByType maps a type string
 * to one of the three card lists, and the emptiness and limit checks are built on it. serializeTo
 * writes each list as its size followed by its items, and CREATOR reads them back in the same
 * order, so the two must change together.
 */
package com.vk.superapp.api.dto.identity

import com.vk.core.serialize.Serializer

/**
 * The identity cards a user saved: phones, emails and addresses, with the countries and cities the
 * addresses name and how many cards of each type the user may keep.
 */
class WebIdentityCardData(
    val phones: MutableList<WebIdentityPhone>,
    val emails: MutableList<WebIdentityEmail>,
    val addresses: MutableList<WebIdentityAddress> = mutableListOf(),
    val countries: MutableList<WebCountry> = mutableListOf(),
    val cities: MutableList<WebCity> = mutableListOf(),
    val limits: MutableList<WebIdentityLimit> = mutableListOf(),
) : Serializer.StreamParcelableAdapter() {

    /** The country [id]; an unnamed one when the card data has none with that id. */
    fun getCountry(id: Int): WebCountry = countries.firstOrNull { it.id == id } ?: WebCountry(id)

    /**
     * Like getCountry, an id that is not in cities yields a WebCity with that id and empty texts,
     * so the result is never null.
     */
    fun getCity(id: Int): WebCity = cities.firstOrNull { it.id == id } ?: WebCity(id)

    /**
     * Null when no phone has this id; if ids repeat, the first match in list order wins, and the
     * same holds for emails and addresses.
     */
    fun getPhoneById(id: Int): WebIdentityPhone? = phones.firstOrNull { it.id == id }

    fun getEmailById(id: Int): WebIdentityEmail? = emails.firstOrNull { it.id == id }

    fun getAddressById(id: Int): WebIdentityAddress? = addresses.firstOrNull { it.id == id }

    /** The cards of [type] ("phone", "email" or "address"; none for another type). */
    fun getCardsByType(type: String): List<WebIdentityCard> = when (type) {
        "phone" -> phones
        "email" -> emails
        "address" -> addresses
        else -> emptyList()
    }

    /**
     * An unknown type maps to the empty list, so it gives false.
     */
    fun hasCardsOfType(type: String): Boolean = getCardsByType(type).isNotEmpty()

    /** True when none of [types] has a card. */
    fun hasNoCards(types: List<String>): Boolean = types.none(::hasCardsOfType)

    /** True when the user keeps as many cards of [type] as allowed (never without a limit). */
    fun isLimitReached(type: String): Boolean =
        limits.firstOrNull { it.type == type }?.let { getCardsByType(type).size >= it.max } ?: false

    /**
     * Card lists are written field by field with their labels, and countries, cities and limits as
     * parcelables. Each list is preceded by its size, which readList takes as the item count.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(phones.size)
        // Per phone: label id, label name, number, card id. Emails follow the same layout, and
        // CREATOR reads in this order.
        phones.forEach { writeLabel(s, it.label); s.writeString(it.phoneNumber); s.writeInt(it.id) }
        s.writeInt(emails.size)
        emails.forEach { writeLabel(s, it.label); s.writeString(it.email); s.writeInt(it.id) }
        s.writeInt(addresses.size)
        // Three strings, then id, cityId and countryId, matching the argument order of
        // WebIdentityAddress on read.
        addresses.forEach {
            writeLabel(s, it.label)
            s.writeString(it.fullAddress)
            s.writeString(it.specifiedAddress)
            s.writeString(it.postalCode)
            s.writeInt(it.id)
            s.writeInt(it.cityId)
            s.writeInt(it.countryId)
        }
        s.writeInt(countries.size)
        countries.forEach { s.writeParcelable(it) }
        s.writeInt(cities.size)
        cities.forEach { s.writeParcelable(it) }
        s.writeInt(limits.size)
        limits.forEach { s.writeParcelable(it) }
    }

    /**
     * The id goes before the name. readLabel reads them in that order and turns a null name into
     * an empty one.
     */
    private fun writeLabel(s: Serializer, label: WebIdentityLabel) {
        s.writeInt(label.id)
        s.writeString(label.name)
    }

    companion object {
        private fun readLabel(s: Serializer) = WebIdentityLabel(s.readInt(), s.readString().orEmpty())

        /**
         * Reads the count first, then calls item that many times; a count of 0 gives an empty
         * mutable list.
         */
        private fun <T> readList(s: Serializer, item: () -> T): MutableList<T> = MutableList(s.readInt()) { item() }

        @JvmField
        val CREATOR = object : Serializer.Creator<WebIdentityCardData> {
            override fun createFromSerializer(s: Serializer): WebIdentityCardData {
                val loader = WebIdentityCardData::class.java.classLoader
                // A null country, city or limit makes checkNotNull throw IllegalStateException,
                // which fails the whole read.
                return WebIdentityCardData(
                    readList(s) { WebIdentityPhone(readLabel(s), s.readString().orEmpty(), s.readInt()) },
                    readList(s) { WebIdentityEmail(readLabel(s), s.readString().orEmpty(), s.readInt()) },
                    readList(s) {
                        WebIdentityAddress(
                            readLabel(s), s.readString().orEmpty(), s.readString().orEmpty(), s.readString().orEmpty(),
                            s.readInt(), s.readInt(), s.readInt(),
                        )
                    },
                    readList(s) { checkNotNull(s.readParcelable<WebCountry>(loader)) },
                    readList(s) { checkNotNull(s.readParcelable<WebCity>(loader)) },
                    readList(s) { checkNotNull(s.readParcelable<WebIdentityLimit>(loader)) },
                )
            }

            override fun newArray(size: Int): Array<WebIdentityCardData?> = arrayOfNulls(size)
        }
    }
}
