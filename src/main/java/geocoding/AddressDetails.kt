/*
 * Holds the parts of a geocoded address. Gson maps each private property to the JSON key named in
 * its annotation. equals, hashCode and toString all cover the same nine fields, so two instances
 * with identical values compare equal and hash alike, which lets GeoResult compare results by
 * content.
 */
package geocoding

import com.google.gson.annotations.SerializedName

class AddressDetails(
    @SerializedName("building")
    private var building: String,
    @SerializedName("country")
    private var country: String,
    @SerializedName("isocode")
    private var isoCode: String,
    @SerializedName("locality")
    private var locality: String,
    @SerializedName("postal_code")
    private var postalCode: Int,
    @SerializedName("region")
    private var region: String,
    @SerializedName("street")
    private var street: String,
    @SerializedName("subregion")
    private var subregion: String,
    @SerializedName("suburb")
    private var suburb: String
) {
    /**
     * Compares the fields one by one and stops at the first difference; the identity check skips
     * all comparisons when both references point to the same object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressDetails) return false

        if (building != other.building) return false
        if (country != other.country) return false
        if (isoCode != other.isoCode) return false
        if (locality != other.locality) return false
        if (postalCode != other.postalCode) return false
        if (region != other.region) return false
        if (street != other.street) return false
        if (subregion != other.subregion) return false
        if (suburb != other.suburb) return false

        return true
    }

    /**
     * Folds the nine fields in declaration order with the multiplier 31. If building hashes to 1
     * and country to 2, the second step gives 31 * 1 + 2 = 33. postalCode is added as its raw Int
     * value, and overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = building.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + isoCode.hashCode()
        result = 31 * result + locality.hashCode()
        result = 31 * result + postalCode
        result = 31 * result + region.hashCode()
        result = 31 * result + street.hashCode()
        result = 31 * result + subregion.hashCode()
        result = 31 * result + suburb.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddressDetails(" +
            "building=$building," +
            " country=$country," +
            " isoCode=$isoCode," +
            " locality=$locality," +
            " postalCode=$postalCode," +
            " region=$region," +
            " street=$street," +
            " subregion=$subregion," +
            " suburb=$suburb" +
            ")"
    }
}
