/*
 * Pagination metadata, isLast and offset, both optional and defaulting to null.
 */
package live.sollevel.commonapi.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Extra(
    @Json(name = "isLast")
    val isLast: Boolean? = null,

    @Json(name = "offset")
    val offset: Int? = null,
)
