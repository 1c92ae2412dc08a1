/*
 * Wraps one optional media value, serialized under the key "media" and null by default.
 */
package app.stat.event

import com.vk.stat.scheme.CommonMarketStat.TypeMedia
import com.google.gson.annotations.SerializedName

data class TypeMarketPlayItemVideoItem(
    @SerializedName("media") val media: TypeMedia? = null
)
