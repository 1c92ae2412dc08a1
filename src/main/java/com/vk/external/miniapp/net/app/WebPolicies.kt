/*
 * Holds a pair of optional policy texts, privacy policy and terms, that are built from JSON
 * through fromJson and passed between Android components as a Parcelable. Equality and hashing use
 * both fields.
 */
package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

class WebPolicies(val privacyPolicy : String? = null, val terms : String? = null) : Parcelable {

  /**
   * Fields are written in a fixed order, and createFromParcel reads them back in that same order,
   * so adding a field means changing both.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(privacyPolicy)
    dest.writeString(terms)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WebPolicies) return false

    if (privacyPolicy != other.privacyPolicy) return false
    if (terms != other.terms) return false

    return true
  }

  override fun hashCode(): Int {
    var result = privacyPolicy?.hashCode() ?: 0
    result = 31 * result + (terms?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "WebPolicies(privacyPolicy=$privacyPolicy, terms=$terms)"
  }

  companion object {
    @JvmField
    val CREATOR = object: Parcelable.Creator<WebPolicies> {
      override fun createFromParcel(parcel: Parcel) = WebPolicies(
        privacyPolicy = parcel.readString(),
        terms = parcel.readString()
      )

      override fun newArray(size: Int) =
        arrayOfNulls<WebPolicies?>(size)
    }

    /**
     * Both keys must be present, because JSONObject.getString throws JSONException when a key is
     * missing.
     */
    fun fromJson(json: JSONObject): WebPolicies {
      return WebPolicies(
        privacyPolicy = json.getString("privacy_policy"),
        terms = json.getString("terms")
      )
    }
  }
}
