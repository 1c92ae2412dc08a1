/*
 * Reads two animation settings, one for feed and one for wall, from a JSON object into ItemConfig
 * values. parse needs both feed_config and wall_config to be objects. If either is missing or not
 * an object, or the text is not JSON, runCatching swallows the error without logging, and the
 * whole result falls back to getDefault. Inside each item object, parseItem fills absent keys with
 * the numbers getDefaultItem uses and passes them through MathUtils.
 */
package com.vk.toggle.data

import org.json.JSONObject
import math.MathUtils

class InlineCommentsAnimationConfig(val feed: ItemConfig, val wall: ItemConfig) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InlineCommentsAnimationConfig) return false
        if (feed != other.feed) return false
        if (wall != other.wall) return false
        return true
    }

    override fun hashCode(): Int {
        var result = feed.hashCode()
        result = 31 * result + wall.hashCode()
        return result
    }

    override fun toString(): String = "InlineCommentsAnimationConfig(" +
            "feed=$feed" + ", " +
            "wall=$wall" +
            ")"

    companion object Parser {
        fun parse(json: String): InlineCommentsAnimationConfig {
            // runCatching catches any exception, not only JSONException, so a failure in either
            // item discards both of them.
            return kotlin.runCatching {
                json.run { JSONObject(this) }.run {
                    InlineCommentsAnimationConfig(
                            feed = getJSONObject("feed_config").let(::parseItem),
                            wall = getJSONObject("wall_config").let(::parseItem),
                            )
                }
            }.getOrElse {
                getDefault()
            }
        }

        /**
         * Builds fresh instances on every call instead of caching one. equals compares values, so
         * callers can still compare a result against it.
         */
        fun getDefault(): InlineCommentsAnimationConfig = InlineCommentsAnimationConfig(
                getDefaultItem(),
                getDefaultItem()
        )

        fun getDefaultItem(): ItemConfig = ItemConfig(75, 0, 0)

        /**
         * Missing keys fall back to 75, 0 and 0, so an empty object such as {} gives the same
         * values as getDefaultItem. The percent read goes to MathUtils.clamp with bounds 0 and
         * 100, and each time read goes to MathUtils.atLeast with 0.
         */
        fun parseItem(json: JSONObject): ItemConfig {
            return json.run {
                ItemConfig(
                        percent = optInt("percent", 75).let { MathUtils.clamp(it, 0, 100) },
                        commentTimeMs = optLong("comment_time", 0).let { MathUtils.atLeast(it, 0) },
                        inputTimeMs = optLong("input_time", 0).let { MathUtils.atLeast(it, 0) },
                )
            }
        }
    }

    /**
     * A value holder whose equals and hashCode cover all three fields, so two parsed items with
     * the same numbers are equal and hash alike.
     */
    class ItemConfig(val percent: Int, val commentTimeMs: Long, val inputTimeMs: Long) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemConfig) return false
            if (percent != other.percent) return false
            if (commentTimeMs != other.commentTimeMs) return false
            if (inputTimeMs != other.inputTimeMs) return false
            return true
        }

        override fun hashCode(): Int {
            var result = percent.hashCode()
            result = 31 * result + commentTimeMs.hashCode()
            result = 31 * result + inputTimeMs.hashCode()
            return result
        }

        override fun toString(): String = "ItemConfig(" +
                "percent=$percent" + ", " +
                "commentTimeMs=$commentTimeMs" + ", " +
                "inputTimeMs=$inputTimeMs" +
                ")"
    }
}
