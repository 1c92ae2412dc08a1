/*
 * API envelope holding a required payload and optional pagination Extra.
 */
package live.sollevel.commonapi.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Response<T>(
    @Json(name = "data")
    val data: T,

    @Json(name = "extra")
    val extra: Extra? = null,
)
