/*
 * API request for specials.getEasterEggPopup that sends the id as egg_id and parses the JSON reply
 * into a StatusImagePopup through ArticleParser.
 */
package app.specials

import com.vk.api.request.rx.RxApiRequest
import com.vk.dto.status.StatusImagePopup
import org.json.JSONObject
import parsing.ArticleParser

internal class EasterEggPopupRequest(id: Int) : RxApiRequest<StatusImagePopup>("specials.getEasterEggPopup") {

    init {
        addIntParam("egg_id", id)
    }

    override fun parse(obj: JSONObject): StatusImagePopup =
        ArticleParser.parseStatusImagePopup(obj)
}
