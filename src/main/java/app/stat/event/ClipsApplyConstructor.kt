package app.stat.event

import com.google.gson.annotations.SerializedName as c_2

/**
 * markers is a single nullable string, not a list, and defaults to null.
 */
data class ClipsApplyConstructor(
    @c_2("markers")
    private val markers: String? = null
) {
    override fun toString() = "TypeClipsApplyConstructor(markers=$markers)"
}
