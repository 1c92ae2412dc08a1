/*
 * Builds the "specials.getEasterEggPopup" API call with the given egg id as "egg_id", and turns
 * the JSON reply into a popup through ArticleParser.
 */
package easteregg

import parsing.ArticleParser
import com.vk.api.base.ApiRequest
import com.vk.dto.status.StatusImagePopup
import org.json.JSONException
import org.json.JSONObject

class EasterEggPopupRequest(eggId: Int) : ApiRequest<StatusImagePopup>("specials.getEasterEggPopup") {
    init {
        addParam("egg_id", eggId)
    }

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): StatusImagePopup {
        return ArticleParser.parseStatusImagePopup(json)
    }
}
