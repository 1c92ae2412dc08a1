/*
 * Groups two author-related value types, a role and a badge, under an interface that declares no
 * members of its own. Both types are parcelable and mapped to JSON.
 */
package live.sollevel.models.domain.chat

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

interface IAuthor {

    /**
     * id, name and priority are required, while mediumUrl may be null; the JSON keys match the
     * property names.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Role(
        @Json(name = "id")
        val id: String,
        @Json(name = "name")
        val name: String,
        @Json(name = "mediumUrl")
        val mediumUrl: String?,
        @Json(name = "priority")
        val priority: Int
    ) : Parcelable

    /**
     * A badge carries only an optional image URL.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Badge(
        @Json(name = "mediumUrl")
        val mediumUrl: String?
    ) : Parcelable
}
