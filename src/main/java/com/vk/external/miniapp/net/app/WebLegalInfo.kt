/*
 * Holds a rights holder's legal details: company name, address, policies, tax number and support
 * text. parse requires every key and throws JSONException when one is missing. The Parcel form
 * writes the strings in field order and puts a 1 or 0 marker before policies. createFromParcel
 * reads that marker to decide whether to call WebPolicies.CREATOR.
 */
package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

/**
 * Информация о правообладателе и его юридическая информация.
 */
data class WebLegalInfo(
    /**
     * Наименование компании.
     */
    val companyName: String? = null,
    /**
     * Адрес компании.
     */
    val legalAddress: String? = null,
    /**
     * Документация.
     */
    val policies: WebPolicies? = WebPolicies(null, null),
    /**
     * ИНН организации.
     */
    val inn: String? = null,
    /**
     * Специальный текст.
     */
    val supportText: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(companyName)
        dest.writeString(legalAddress)
        // The marker is needed because policies are written inline rather than as a nullable
        // Parcelable; without it the reader couldn't tell whether a policies block follows.
        policies?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(inn)
        dest.writeString(supportText)
    }

    companion object CREATOR : Parcelable.Creator<WebLegalInfo> {
        /**
         * Reads must follow the write order: name, address, marker with optional policies, inn,
         * supportText.
         */
        override fun createFromParcel(parcel: Parcel): WebLegalInfo =
            WebLegalInfo(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    WebPolicies.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<WebLegalInfo?> = arrayOfNulls(size)

        @JvmStatic
        @Throws(JSONException::class)
        fun parse(json: JSONObject): WebLegalInfo {
            return WebLegalInfo(
                companyName = json.getString("company_name"),
                legalAddress = json.getString("legal_address"),
                policies = WebPolicies.fromJson(json.getJSONObject("policies")),
                inn = json.getString("inn"),
                supportText = json.getString("support_text")
            )
        }
    }
}
