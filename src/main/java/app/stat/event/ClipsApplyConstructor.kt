/*
 * Carries one optional markers string, which Gson serializes under the markers key.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class ClipsApplyConstructor(
    @SerializedName("markers")
    private val markers: String? = null
) {
    override fun toString() = "TypeClipsApplyConstructor(markers=$markers)"
}
