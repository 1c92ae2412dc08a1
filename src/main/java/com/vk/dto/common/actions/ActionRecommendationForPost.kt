/*
 * Holds a recommended post's feed id, its owner and post ids, and an optional referer, custom
 * title and tooltip. Instances are built from JSON by parse or restored from a Serializer.
 * serializeTo and createFromSerializer share one fixed order of six values, so any change to one
 * must be made to the other. No equals or hashCode is defined here.
 */
package com.vk.dto.common.actions

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class ActionRecommendationForPost(val feedId: String,
                                  val postOwnerId: Int,
                                  val postId: Int,
                                  val referer: String?,
                                  val newsCustomTitle: String?,
                                  val newsCustomTooltip: String?) : Action() {
    /**
     * The wire order is feedId, postOwnerId, postId, referer, newsCustomTitle, newsCustomTooltip,
     * and createFromSerializer reads the values back in exactly this order.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(feedId)
        s.writeInt(postOwnerId)
        s.writeInt(postId)
        s.writeString(referer)
        s.writeString(newsCustomTitle)
        s.writeString(newsCustomTooltip)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ActionRecommendationForPost> = object : Serializer.Creator<ActionRecommendationForPost> {
            override fun createFromSerializer(s: Serializer): ActionRecommendationForPost {
                // serializeTo always writes a non-null feedId, so this assertion fails only on
                // data that serializeTo did not produce.
                val feedId = s.readString()!!
                val postOwnerId = s.readInt()
                val postId = s.readInt()
                val referer = s.readString()
                val newsCustomTitle = s.readString()
                val newsCustomTooltip = s.readString()
                return ActionRecommendationForPost(feedId, postOwnerId, postId, referer, newsCustomTitle, newsCustomTooltip)
            }

            override fun newArray(size: Int): Array<ActionRecommendationForPost?> {
                return arrayOfNulls(size)
            }
        }

        fun parse(json: JSONObject): ActionRecommendationForPost? {
            // The null fallback makes a missing feed_id come back as null, and that is the only
            // case in which parse returns null.
            val feedId: String? = json.optString("feed_id", null)
            return if (feedId != null) {
                // Missing ids become 0, and a missing referer, title or tooltip becomes an empty
                // string rather than null, because these calls use optString's default fallback.
                ActionRecommendationForPost(feedId, json.optInt("post_owner_id"), json.optInt("post_id"),
                        json.optString("referer"), json.optString("news_custom_title"),
                        json.optString("news_custom_tooltip"))
            } else {
                null
            }
        }
    }
}
