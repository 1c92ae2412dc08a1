/*
 * Holds everything an identity request works with: the requested card types, the user's card data,
 * the requesting application, a source type and an optional scope. It travels between screens
 * through the Serializer stream format, where the reading constructor and serializeTo must keep
 * the same field order. getIdentityJson asks IdentityItems, using SharedPreferences, for the
 * selected card of each requested type and turns those cards into JSON. The smaller helpers pass
 * their work to cardData or IdentityItems.
 */
package com.vk.superapp.browser.internal.ui.identity

import android.content.SharedPreferences
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityPhone
import org.json.JSONObject

/**
 * список типов карт, которые мы хотим видеть доступными на экране (куда предоставляем выбор пользователю).
 */
class WebIdentityContext(
    val cardTypes: List<String>,
    val cardData: WebIdentityCardData,
    val application: WebApiApplication,
    val sourceType: Int,
    var scope: String? = null
): Serializer.StreamParcelableAdapter() {

    // sourceType is written first, so it is read first
    constructor(serializer: Serializer) : this(
        sourceType = serializer.readInt(),
        cardTypes = serializer.readString()!!.split(","),
        cardData = serializer.readStreamParcelable<WebIdentityCardData>(WebIdentityCardData::class.java.classLoader)!!,
        application = serializer.readParcelable<WebApiApplication>(WebApiApplication::class.java.classLoader)!!,
        scope = serializer.readString()
    )

    /**
     * cardTypes is written as one comma-joined string that the reading constructor splits again,
     * so ["email", "phone"] travels as "email,phone". scope may be null and is written last.
     */
    override fun serializeTo(serializer: Serializer) {
        with(serializer) {
            writeInt(sourceType)
            writeString(cardTypes.joinToString(","))
            writeStreamParcelable(cardData)
            writeParcelable(application)
            writeString(scope)
        }
    }

    val appId get(): Long = application.id

    /**
     * Returns null when cardData has no cards of any requested type. Otherwise each type with a
     * selected card adds one key, and types without a selection are skipped, so the object can
     * hold fewer keys than cardTypes has entries.
     */
    fun getIdentityJson(prefs: SharedPreferences): JSONObject? {
        if (isEmpty()) return null
        return JSONObject().apply {
            for (type in cardTypes) {
                val card = IdentityItems.getSelectedCard(prefs, cardData, type)?:continue
                when (card) {
                    is WebIdentityEmail -> put("email", card.email)
                    is WebIdentityPhone -> put("phone", card.phoneNumber)
                    is WebIdentityAddress -> put("address", JSONObject().apply {
                        // The address stores country and city as ids, which are resolved to
                        // display names through cardData. postal_code is added only when it is
                        // non-empty.
                        put("country", cardData.getCountry(card.countryId).name)
                        put("city", cardData.getCity(card.cityId).title)
                        put("specified_address", card.specifiedAddress)
                        if(card.postalCode.isNotEmpty()) put("postal_code", card.postalCode)
                    })
                }
            }
        }
    }

    fun isEmpty() = cardData.hasNoCards(cardTypes)
    fun getCard(prefs: SharedPreferences, cardType: String): WebIdentityCard? = IdentityItems.getSelectedCard(prefs, cardData, cardType)
    fun getCards(cardType: String) = cardData.getCardsByType(cardType)
    /**
     * Despite its name, this returns whatever IdentityItems.getSelectedCardId gives for cardType,
     * not a count of cards.
     */
    fun getCount(prefs: SharedPreferences, cardType: String) = IdentityItems.getSelectedCardId(prefs, cardData, cardType)
    fun isCardAvailable(cardType: String) = cardData.hasCardsOfType(cardType)

    companion object {
        // @JvmField exposes CREATOR to Java as a plain static field instead of a companion getter.
        @JvmField
        val CREATOR = object: Serializer.Creator<WebIdentityContext> {
            // Rebuilds an instance through the reading constructor, which consumes fields in the
            // order serializeTo wrote them.
            override fun createFromSerializer(serializer: Serializer): WebIdentityContext {
                return WebIdentityContext(serializer)
            }

            override fun newArray(size: Int): Array<out WebIdentityContext?> {
                return arrayOfNulls(size)
            }
        }
    }
}
