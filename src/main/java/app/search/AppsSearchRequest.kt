/*
 * Builds an apps.search API call from a query, comma-joined filters, paging values and tag ids. It
 * parses the reply into found applications, optional recommended tags and a total count. The
 * includeRecommendedTags argument is passed to setFlag.
 */
package app.search

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.internal.RequestExecutor
import com.vk.superapp.core.extensions.joinToString
import org.json.JSONArray
import org.json.JSONObject
import r30.AppsSearchResult
import r30.RecommendedTag

class AppsSearchRequest(
    query: String,
    filters: Collection<String> = setOf("vk_apps", "direct_games"),
    offset: Int = 0,
    count: Int = 10,
    tagIds: Collection<Long> = emptySet(),
    includeRecommendedTags: Boolean = false
) : RequestExecutor<AppsSearchResult>("apps.search") {

    init {
        addParam("q", query)
        // With the defaults this sends filters=vk_apps,direct_games.
        addParam("filters", joinToString(filters, ","))
        addIntParam("count", count)
        addIntParam("offset", offset)
        // Tag ids are sent as an array, empty by default.
        addArrayParam("tag_ids", tagIds.toTypedArray())
        setFlag(includeRecommendedTags)
    }

    override fun parseResponse(obj: JSONObject): AppsSearchResult {
        val response = obj.getJSONObject("response")

        // Each item wraps its application under app; an item without app makes getJSONObject
        // throw, which fails the whole parse.
        val items = response.getJSONArray("items")?.mapObjects { item ->
            WebApiApplication.CREATOR.parse(item.getJSONObject("app"))
        } ?: emptyList()

        // recommended_tags is optional: optJSONArray returns null when it is absent, which gives
        // an empty list.
        val recommendedTags = response.optJSONArray("recommended_tags")
            ?.mapObjects { RecommendedTag.parse(it) }
            ?: emptyList()

        // count is read from its own response field, so it can differ from the number of parsed
        // items, for example when more results exist beyond this page.
        val count = response.getInt("count")

        return AppsSearchResult(items, recommendedTags, count)
    }

    // Maps the array's objects, skipping entries that are not JSON objects
    private inline fun <T> JSONArray.mapObjects(transform: (JSONObject) -> T): List<T> {
        // Capacity is the full length, so the list never resizes even when every entry is an
        // object.
        val result = ArrayList<T>(length())
        // For [{a}, 3, {b}], optJSONObject returns null at index 1, so two results come back.
        for (i in 0 until length()) {
            val item = optJSONObject(i)
            if (item != null) {
                result.add(transform(item))
            }
        }
        return result
    }

}
