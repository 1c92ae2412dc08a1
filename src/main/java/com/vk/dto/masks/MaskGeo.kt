/*
 * Holds a set of circular geographic areas, each a latitude, longitude and radius. The set can be
 * parsed from a JSON array or round-tripped through a Serializer stream. On the stream the areas
 * go as a typed list of MaskLocation, and each one writes its three doubles in a fixed order that
 * its CREATOR reads back.
 */
package com.vk.dto.masks

import com.vk.core.serialize.Serializer
import org.json.JSONArray
import org.json.JSONObject

class MaskGeo(val locations: Array<MaskLocation>?) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        // The serializer writes lists, so the array is converted first. A null array passes null
        // through.
        s.writeTypedList(locations?.toList())
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<MaskGeo> = object : Serializer.Creator<MaskGeo> {
            // The list is read with MaskLocation.CREATOR and turned back into an array. A null
            // list gives null locations.
            override fun createFromSerializer(s: Serializer): MaskGeo =
                MaskGeo(s.readTypedList(MaskLocation.CREATOR)?.toTypedArray())

            override fun newArray(size: Int): Array<MaskGeo?> = arrayOfNulls(size)
        }

        /**
         * optJSONObject yields null for entries that are not objects, and the filter drops them.
         * For example, [{...}, 5, {...}] gives two locations. The result is an array, never null,
         * and it is empty for an empty input.
         */
        fun fromJsonArray(jsonArray: JSONArray): MaskGeo {
            val maskLocations =
                (0 until jsonArray.length())
                    .map { jsonArray.optJSONObject(it) }
                    .filter { it != null }
                    .map {
                        MaskLocation.fromJson(it)
                    }
                    .toTypedArray()

            return MaskGeo(maskLocations)
        }
    }

    class MaskLocation(val latitude: Double, val longitude: Double, val radius: Double) :
        Serializer.StreamParcelableAdapter() {

        /**
         * The write order latitude, longitude, radius must match the reads in CREATOR.
         */
        override fun serializeTo(s: Serializer) {
            s.writeDouble(latitude)
            s.writeDouble(longitude)
            s.writeDouble(radius)
        }

        companion object {

            /**
             * Each missing or non-numeric key falls back to 0.0. For example, {"latitude": 55.7}
             * gives (55.7, 0.0, 0.0).
             */
            fun fromJson(jsonObject: JSONObject): MaskLocation {
                return MaskLocation(
                    latitude = jsonObject.optDouble("latitude", 0.0),
                    longitude = jsonObject.optDouble("longitude", 0.0),
                    radius = jsonObject.optDouble("radius", 0.0)
                )
            }

            @JvmField
            val CREATOR: Serializer.Creator<MaskLocation> =
                object : Serializer.Creator<MaskLocation> {
                    // Named arguments are still evaluated in the order they are written, which
                    // matches the order serializeTo wrote them.
                    override fun createFromSerializer(s: Serializer): MaskLocation =
                        MaskLocation(
                            latitude = s.readDouble(),
                            longitude = s.readDouble(),
                            radius = s.readDouble()
                        )

                    override fun newArray(size: Int): Array<MaskLocation?> =
                        arrayOfNulls(size)
                }
        }

    }

}
