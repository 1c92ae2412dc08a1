/*
 * Turns JSON objects into article DTOs and a status image popup. parseArticle builds an Article
 * and hands nested donut objects to parseDonut, which in turn passes placeholders to
 * parsePlaceholder. parseStatusImagePopup gathers profiles and groups into one owner map before
 * giving the popup object to StatusImagePopup.parse. Absent optional fields fall back to the
 * org.json defaults of zero, false or an empty string.
 */
package data.article

import com.vk.core.extensions.nullIfEmpty
import com.vk.dto.articles.Article
import com.vk.dto.articles.ArticleDonut
import com.vk.dto.articles.ArticleTts
import com.vk.dto.common.LinkButton
import com.vk.dto.common.id.UserId
import com.vk.dto.newsfeed.Owner
import com.vk.dto.photo.Photo
import com.vk.dto.status.StatusImagePopup
import org.json.JSONObject

object ArticleParser {
    @JvmStatic
    fun parseArticle(json: JSONObject, owner: Owner?): Article {
        val oid = UserId(json.optLong("owner_id"))
        // A non-null owner argument wins; otherwise the owner is built from the article's own
        // owner_id, owner_name and owner_photo fields.
        val articleOwner = owner ?: Owner(oid, json.optString("owner_name"), json.optString("owner_photo"))
        // can_report defaults to true when absent, unlike the other flags. An empty
        // lead_description becomes null. Photo, donut and tts stay null when their objects are
        // missing, and tts reuses the outer id, owner and url.
        return Article(
            id = json.optInt("id"),
            ownerId = oid,
            accessKey = json.optString("access_key"),
            date = json.optLong("published_date"),
            title = json.optString("title"),
            subtitle = json.optString("subtitle"),
            author = articleOwner,
            url = json.optString("url"),
            viewUrl = json.optString("view_url"),
            state = json.optString("state"),
            photo = json.optJSONObject("photo")?.let { Photo(it) },
            views = json.optInt("views"),
            isFavorite = json.optBoolean("is_favorite"),
            canReport = json.optBoolean("can_report", true),
            noFooter = json.optBoolean("no_footer", false),
            donut = json.optJSONObject("donut")?.let { parseDonut(it) },
            tts = json.optJSONObject("marusya_tts")?.let { ArticleTts.parse(json.optInt("id"), oid, json.optString("url"), it) },
            leadDescription = json.optString("lead_description").nullIfEmpty(),
            timeToRead = json.optInt("time_to_read")
        )
    }

    fun parseDonut(jsonObject: JSONObject): ArticleDonut {
        return ArticleDonut(
            isDonut = jsonObject.optBoolean("is_donut"),
            placeholder = jsonObject.optJSONObject("placeholder")?.let { parsePlaceholder(it) }
        )
    }

    fun parsePlaceholder(jsonObject: JSONObject): ArticleDonut.Placeholder {
        return ArticleDonut.Placeholder(
            title = jsonObject.optString("text"),
            description = jsonObject.optString("description"),
            link = jsonObject.optJSONObject("button")?.let { LinkButton.parse(it) }
        )
    }

    fun parseStatusImagePopup(json: JSONObject): StatusImagePopup {
        // Unlike the optional fields, a missing response or popup object makes getJSONObject throw
        // a JSONException.
        val response = json.getJSONObject("response")

        // Keyed by uid with insertion order kept; a group parsed later replaces a profile that has
        // the same uid.
        val usersMap = LinkedHashMap<UserId, Owner>()
        val usersJson = response.optJSONArray("profiles")
        if (usersJson != null) {
            // Runs from 0 to length minus 1, so an empty array runs no iterations.
            for (i in 0..usersJson.length() - 1) {
                val userJs = usersJson.getJSONObject(i)
                val user = Owner.parseProfile(userJs)
                usersMap[user.uid] = user
            }
        }

        val groupsJson = response.optJSONArray("groups")
        if (groupsJson != null) {
            for (i in 0..groupsJson.length() - 1) {
                val groupJson = groupsJson.getJSONObject(i)
                val group = Owner.parseGroup(groupJson)
                usersMap[group.uid] = group
            }
        }

        val popupJson = response.getJSONObject("popup")
        return StatusImagePopup.parse(popupJson, usersMap)
    }
}
