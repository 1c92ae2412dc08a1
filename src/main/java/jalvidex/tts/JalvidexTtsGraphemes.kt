/*
 * Gson-mapped grapheme payload with an optional query id and an untyped result list.
 */
package jalvidex.tts

import com.google.gson.annotations.SerializedName

data class JalvidexTtsGraphemes(
    @SerializedName("qid")
    val qid: String? = null,
    @SerializedName("result")
    val result: List<Any>? = null
)
