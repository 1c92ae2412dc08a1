/*
 * Builds article models from JSON and collects profile and group owners for a status image popup.
 * parseArticle reads fields with opt getters, so absent keys fall back to defaults rather than
 * throwing. It passes the nested donut object to parseDonut, which passes its placeholder to
 * parsePlaceholder. parseStatusImagePopup fills one owner map before handing it, with the popup
 * object, to StatusImagePopup.fromJson.
 */
package parsing

import com.vk.core.extensions.processText
import com.vk.dto.articles.Article
import com.vk.dto.articles.ArticleDonut
import com.vk.dto.articles.ArticleTts
import com.vk.dto.common.LinkButton
import com.vk.dto.common.id.UserId
import com.vk.dto.newsfeed.Owner
import com.vk.dto.photo.Photo
import com.vk.dto.status.StatusImagePopup
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject

object ArticleParser {
    @JvmStatic
    @Throws(JSONException::class)
    fun parseArticle(json: JSONObject, owner: Owner?): Article {
        val ownerId = UserId(json.optLong("owner_id"))
        // An owner supplied by the caller wins; otherwise one is built from the owner fields of
        // the same JSON, with an id of 0 when owner_id is absent.
        val ownerResult = owner ?: Owner(
            id = ownerId,
            name = json.optString("owner_name"),
            photo = json.optString("owner_photo")
        )
        // When the keys are absent, can_report defaults to true and no_footer to false; the TTS
        // entry reuses the article's id, owner and url instead of reading them from marusya_tts.
        return Article(
            id = json.optInt("id"),
            ownerId = ownerId,
            accessKey = json.optString("access_key"),
            date = json.optLong("published_date"),
            title = json.optString("title"),
            subtitle = json.optString("subtitle"),
            author = ownerResult,
            url = json.optString("url"),
            viewUrl = json.optString("view_url"),
            state = json.optString("state"),
            photo = json.optJSONObject("photo")?.let(::Photo),
            views = json.optInt("views"),
            isFavorite = json.optBoolean("is_favorite"),
            canReport = json.optBoolean("can_report", true),
            noFooter = json.optBoolean("no_footer", false),
            donut = json.optJSONObject("donut")?.let { parseDonut(it) },
            tts = json.optJSONObject("marusya_tts")?.let { ArticleTts.create(json.optInt("id"), ownerId, json.optString("url"), it) },
            leadDescription = processText(json.optString("lead_description")),
            timeToRead = json.optInt("time_to_read"),
            canEdit = json.optBoolean("can_edit")
        )
    }

    fun parseDonut(json: JSONObject): ArticleDonut {
        return ArticleDonut(
            isPaid = json.optBoolean("is_donut"),
            placeholder = json.optJSONObject("placeholder")?.let { parsePlaceholder(it) }
        )
    }

    fun parsePlaceholder(json: JSONObject): ArticleDonut.Placeholder {
        // The placeholder title is read from the text key, not from title.
        return ArticleDonut.Placeholder(
            title = json.optString("text"),
            description = json.optString("description"),
            button = json.optJSONObject("button")?.let { LinkButton.fromJson(it) }
        )
    }

    /**
     * Throws if response or response.popup is missing, but absent profiles or groups arrays are
     * simply skipped.
     */
    @Throws(JSONException::class)
    fun parseStatusImagePopup(json: JSONObject): StatusImagePopup {
        val response = json.getJSONObject("response")
        // Insertion order is kept. A repeated id keeps its first position but takes its last
        // value, and groups are added after profiles, so a group sharing an id with a profile
        // replaces it.
        val owners = LinkedHashMap<UserId, Owner>()

        response.optJSONArray("profiles")?.let { profiles ->
            for (i in 0 until profiles.length()) {
                val owner = Owner.fromProfileJson(profiles.getJSONObject(i))
                owners[owner.id] = owner
            }
        }

        response.optJSONArray("groups")?.let { groups ->
            for (i in 0 until groups.length()) {
                val owner = Owner.fromGroupJson(groups.getJSONObject(i))
                owners[owner.id] = owner
            }
        }

        return StatusImagePopup.fromJson(response.getJSONObject("popup"), owners)
    }
}
