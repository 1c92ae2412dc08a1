/*
 * Every public method goes through the private call helper, which builds an identity.* request,
 * adds each parameter as a string, parses the body and gives only its "response" element to a
 * reader lambda. Adds and edits send the card's label through labelParams. Adds build the new card
 * locally from their own arguments plus the id the server returns. Edits return the card they were
 * given, and removes map the answer to a Boolean.
 */
package app.connect

import apicall.toObservable
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.api.dto.identity.WebCountry
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.dto.identity.WebIdentityLimit
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityPhone
import com.vk.superapp.api.generated.ApiRequest
import io.reactivex.rxjava3.core.Single

/**
 * The user's identity cards on the server (identity.* methods): the phones, e-mails and addresses
 * a mini app may ask for, with their labels. Each add answers the new card's id; each edit and
 * delete answers 1 on success.
 */
object MiniAppIdentity {

    /**
     * All the user's cards (identity.getCard): phones, emails and addresses with their labels, the
     * countries and cities the addresses name, and the limits per type.
     */
    fun getCard(): Single<WebIdentityCardData> = call("identity.getCard", emptyMap()) { response ->
        val json = response.asJsonObject
        // A missing field, or one that is not an array, gives an empty list; each element must be
        // a JSON object or parsing throws.
        fun list(name: String) = json[name]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject }.orEmpty()
        // The "label" object must have a "name"; a missing id becomes 0, which labelParams later
        // treats as a label to send by name.
        fun label(item: com.google.gson.JsonObject) = item["label"].asJsonObject.let { WebIdentityLabel(it["id"]?.asInt ?: 0, it["name"].asString) }
        // An absent or JSON-null field becomes an empty string, so the cards never hold null text.
        fun text(item: com.google.gson.JsonObject, name: String) = item[name]?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        WebIdentityCardData(
            list("phones").map { WebIdentityPhone(label(it), text(it, "phone_number"), it["id"].asInt) }.toMutableList(),
            list("emails").map { WebIdentityEmail(label(it), text(it, "email"), it["id"].asInt) }.toMutableList(),
            list("addresses").map {
                // Arguments are in order: label, full address, specified address, postal code, id,
                // city id, country id; a missing city or country id becomes 0.
                WebIdentityAddress(
                    label(it), text(it, "full_address"), text(it, "specified_address"), text(it, "postal_code"),
                    it["id"].asInt, it["city_id"]?.asInt ?: 0, it["country_id"]?.asInt ?: 0,
                )
            }.toMutableList(),
            list("countries").map { WebCountry(it["id"].asInt, text(it, "title")) }.toMutableList(),
            list("cities").map { WebCity(it["id"].asInt, text(it, "title")) }.toMutableList(),
            list("limits").map { WebIdentityLimit(text(it, "type"), it["max_items_count"]?.asInt ?: 0) }.toMutableList(),
        )
    }

    /**
     * The response is a plain array of {id, name} objects, not an object with "items".
     */
    fun getLabels(type: String): Single<List<WebIdentityLabel>> =
        call("identity.getLabels", mapOf("type" to type)) { response ->
            response.asJsonArray.map { WebIdentityLabel(it.asJsonObject["id"].asInt, it.asJsonObject["name"].asString) }
        }

    /**
     * The card is built from the given label and phone, and the response integer becomes its id.
     */
    fun addPhone(label: WebIdentityLabel, phone: String): Single<WebIdentityCard> =
        call("identity.addPhone", labelParams(label) + ("phone_number" to phone)) { WebIdentityPhone(label, phone, it.asInt) }

    fun editPhone(card: WebIdentityPhone): Single<WebIdentityCard> =
        edit("identity.editPhone", card, labelParams(card.label) + ("phone_number" to card.phoneNumber))

    fun addEmail(label: WebIdentityLabel, email: String): Single<WebIdentityCard> =
        call("identity.addEmail", labelParams(label) + ("email" to email)) { WebIdentityEmail(label, email, it.asInt) }

    fun editEmail(card: WebIdentityEmail): Single<WebIdentityCard> =
        edit("identity.editEmail", card, labelParams(card.label) + ("email" to card.email))

    fun addAddress(label: WebIdentityLabel, country: String, countryId: Int, cityId: Int, address: String): Single<WebIdentityCard> =
        call("identity.addAddress", labelParams(label) + addressParams(countryId, cityId, address, "")) {
            // The country string takes the full-address slot and the postal code stays empty,
            // matching the empty postal_code that is sent.
            WebIdentityAddress(label, country, address, "", it.asInt, cityId, countryId)
        }

    /**
     * The address text sent is specifiedAddress, not the full address.
     */
    fun editAddress(card: WebIdentityAddress): Single<WebIdentityCard> =
        edit("identity.editAddress", card, labelParams(card.label) + addressParams(card.countryId, card.cityId, card.specifiedAddress, card.postalCode))

    fun removePhone(id: Int): Single<Boolean> = remove("identity.deletePhone", id)

    fun removeEmail(id: Int): Single<Boolean> = remove("identity.deleteEmail", id)

    fun removeAddress(id: Int): Single<Boolean> = remove("identity.deleteAddress", id)

    /**
     * An id above 0 picks an existing label; otherwise the name is sent. For example, id 0 with
     * name "Work" sends label_name=Work.
     */
    private fun labelParams(label: WebIdentityLabel): Map<String, String> =
        if (label.id > 0) mapOf("label_id" to label.id.toString()) else mapOf("label_name" to label.name)

    /**
     * Zero ids are still sent, as "0".
     */
    private fun addressParams(countryId: Int, cityId: Int, address: String, postalCode: String) = mapOf(
        "country_id" to countryId.toString(),
        "city_id" to cityId.toString(),
        "specified_address" to address,
        "postal_code" to postalCode,
    )

    /**
     * The response is not read; the same card object comes back once the call succeeds.
     */
    private fun edit(method: String, card: WebIdentityCard, params: Map<String, String>): Single<WebIdentityCard> =
        call(method, params + ("id" to card.id.toString())) { card }

    /**
     * True only when the response is the integer 1; for example, 0 gives false.
     */
    private fun remove(method: String, id: Int): Single<Boolean> =
        call(method, mapOf("id" to id.toString())) { it.asInt == 1 }

    /**
     * T is bound to Any, so the reader's result is never null.
     */
    private fun <T : Any> call(method: String, params: Map<String, String>, read: (JsonElement) -> T): Single<T> {
        val request = ApiRequest(method) { reader -> read(JsonParser.parseReader(reader).asJsonObject["response"]) }
        params.forEach { (name, value) -> request.addString(name, value) }
        // singleOrError fails the Single if the request emits no item or more than one.
        return request.toObservable().singleOrError()
    }
}
