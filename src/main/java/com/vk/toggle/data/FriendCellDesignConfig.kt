/*
 * Holds a friend-cell design choice parsed from JSON and offers boolean views of its layout and
 * button type. Parsing is all-or-nothing: an enabled config is built only when layout, button type
 * and can_hide all come back non-null.
 */
package com.vk.toggle.data

import com.vk.core.extensions.getBooleanOrNull
import com.vk.metrics.eventtracking.EventTracking
import org.json.JSONException
import org.json.JSONObject

data class FriendCellDesignConfig(
    val isEnabled: Boolean = false,
    val layout: FriendCellLayout? = null,
    val buttonsType: FriendCellButtonType? = null,
    val canHide: Boolean = true,
) {
    val isDisabled: Boolean
        get() = !isEnabled

    /**
     * Every derived flag is gated on isEnabled, so the default instance answers false to all of
     * them, whatever its layout or buttonsType.
     */
    val isThreeLinesCompact: Boolean
        get() = isEnabled && layout == FriendCellLayout.THREE_LINES_COMPACT

    val isThreeLinesLarge: Boolean
        get() = isEnabled && layout == FriendCellLayout.THREE_LINES_LARGE

    val isTwoLines: Boolean
        get() = isEnabled && layout == FriendCellLayout.TWO_LINES

    val isTexts: Boolean
        get() = isEnabled && buttonsType == FriendCellButtonType.TEXTS

    val isTextsOutline: Boolean
        get() = isEnabled && buttonsType == FriendCellButtonType.TEXTS_OUTLINE

    val isImages: Boolean
        get() = isEnabled && buttonsType == FriendCellButtonType.IMAGES

    companion object {
        private val DEFAULT = FriendCellDesignConfig()

        fun getDefault() = DEFAULT

        fun parse(json: String): FriendCellDesignConfig {
            val jo = try {
                JSONObject(json)
            } catch (e: Exception) {
                EventTracking.logException(e)
                return getDefault()
            }
            return try {
                val layout = FriendCellLayout.parse(jo)
                val buttonsType = FriendCellButtonType.parse(jo)
                val canHide = jo.getBooleanOrNull("can_hide")

                // If any of the three is null, for example when can_hide is absent, the result is
                // the default with canHide true, not a partial config.
                if (layout != null && buttonsType != null && canHide != null) {
                    FriendCellDesignConfig(true, layout, buttonsType, canHide)
                } else {
                    getDefault()
                }
            } catch (e: JSONException) {
                // A JSONException thrown by the nested parsers also yields the default, and it is
                // not logged.
                getDefault()
            }
        }
    }
}
