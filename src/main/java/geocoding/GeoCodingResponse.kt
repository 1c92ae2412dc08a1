/*
 * Models a geocoding reply as Gson reads it: the echoed request plus an array of results. Each
 * result carries an address string, its AddressDetails breakdown, a Geometry of bounding box and
 * pin coordinates, a weight, a kind and a ref. GeoRequest is a sealed pair that separates an
 * address query from a coordinate query. Each concrete class here defines equals, hashCode and
 * toString over all its fields, so whole responses compare and hash by content, down through
 * GeoResult, AddressDetails and Geometry.
 */
package geocoding

import com.google.gson.annotations.SerializedName

class GeoCodingResponse(
    @SerializedName("request")
    val request: GeoRequest?,
    @SerializedName("results")
    val results: Array<GeoResult>
) : GeoCodingObject() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeoCodingResponse) return false

        if (request != other.request) return false
        // Arrays compare by reference under !=, so contentEquals is needed for two responses with
        // equal results in the same order to count as equal.
        if (!results.contentEquals(other.results)) return false

        return true
    }

    override fun hashCode(): Int {
        // A null request contributes 0, and contentHashCode keeps the hash consistent with the
        // contentEquals check in equals.
        var result = request?.hashCode() ?: 0
        result = 31 * result + results.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "GeoCodingResponseV1(request=$request, results=${results.contentToString()})"
    }

    /**
     * Sealed, so a when over a request only needs the Address and Coordinates cases.
     */
    sealed class GeoRequest {
        class Address(val address: String) : GeoRequest() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Address) return false

                if (address != other.address) return false

                return true
            }

            override fun hashCode(): Int {
                return address.hashCode()
            }

            override fun toString(): String {
                return "Address(address=$address)"
            }
        }

        /**
         * Equality relies on List equality, which compares the Float elements pairwise and in
         * order.
         */
        class Coordinates(val coordinates: List<Float>) : GeoRequest() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Coordinates) return false

                if (coordinates != other.coordinates) return false

                return true
            }

            override fun hashCode(): Int {
                return coordinates.hashCode()
            }

            override fun toString(): String {
                return "Coordinates(coordinates=$coordinates)"
            }
        }
    }

    /**
     * Every field is nullable. equals treats a null field as matching only another null, and
     * hashCode counts a null field as 0.
     */
    class GeoResult(
        @SerializedName("address")
        private var address: String?,
        @SerializedName("address_details")
        private var addressDetails: AddressDetails?,
        @SerializedName("geometry")
        private var geometry: Geometry?,
        @SerializedName("weight")
        private var weight: Float?,
        @SerializedName("kind")
        private var kind: String?,
        @SerializedName("ref")
        private var ref: String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GeoResult) return false

            if (address != other.address) return false
            if (addressDetails != other.addressDetails) return false
            if (geometry != other.geometry) return false
            if (weight != other.weight) return false
            if (kind != other.kind) return false
            if (ref != other.ref) return false

            return true
        }

        override fun hashCode(): Int {
            var result = address?.hashCode() ?: 0
            result = 31 * result + (addressDetails?.hashCode() ?: 0)
            result = 31 * result + (geometry?.hashCode() ?: 0)
            result = 31 * result + (weight?.hashCode() ?: 0)
            result = 31 * result + (kind?.hashCode() ?: 0)
            result = 31 * result + (ref?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Results(" +
                "address=$address," +
                " addressDetails=$addressDetails," +
                " geometry=$geometry," +
                " weight=$weight," +
                " kind=$kind," +
                " ref=$ref" +
                ")"
        }

    }

    /**
     * Unlike the fields of GeoResult, both lists here have non-null types, and their element order
     * matters for equality.
     */
    class Geometry(
        @SerializedName("bbox")
        private var bbox: List<Float>,
        @SerializedName("pin")
        private var pin: List<Float>
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Geometry) return false

            if (bbox != other.bbox) return false
            if (pin != other.pin) return false

            return true
        }

        override fun hashCode(): Int {
            var result = bbox.hashCode()
            result = 31 * result + pin.hashCode()
            return result
        }

        override fun toString(): String {
            return "Geometry(bbox=$bbox, pin=$pin)"
        }
    }
}
