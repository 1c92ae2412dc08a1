/*
 * Single-method interface that turns a JSON object into a StickerAction and may throw
 * JSONException.
 */
package app.stickers.action

import com.vk.superapp.api.dto.story.actions.StickerAction
import org.json.JSONException
import org.json.JSONObject

fun interface StickerActionParser {
    @Throws(JSONException::class)
    fun parseAction(json: JSONObject): StickerAction
}
