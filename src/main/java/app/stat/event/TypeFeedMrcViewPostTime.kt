/*
 * Wraps a list of times with no default value, so every construction must supply it.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeFeedMrcViewPostTime(
    @SerializedName("times") val times: List<Any>
)
