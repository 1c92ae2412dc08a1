/*
 * Requests apps.getEmbeddedUrl for an app and a URL, with the owner defaulting to UserId.DEFAULT.
 * The response object is parsed into EmbeddedUrl.
 */
package superapp.api.apps

import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject
import superapp.api.results.EmbeddedUrl

class GetEmbeddedUrlRequest(appId: Long, url: String, ownerId: UserId = UserId.DEFAULT, ref: String? = null) : RequestExecutor<EmbeddedUrl> ("apps.getEmbeddedUrl") {
    init {
        putLongParam("app_id", appId)
        putStringParam("url", url)
        putStringParam("ref",ref)
        putUserIdParam("owner_id", ownerId)
    }

    override fun parseResponse(json: JSONObject): EmbeddedUrl {
        return EmbeddedUrl.parse(json.getJSONObject("response"))
    }
}
