package app.connect

import account.TextFormatter
import apicall.toObservable
import com.google.gson.JsonParser
import com.vk.superapp.api.generated.ApiRequest
import io.reactivex.rxjava3.core.Single

/**
 * The user's account data a mini app may ask for.
 */
object MiniAppAccount {

    /**
     * The user's phone number signed for the app [appId] (apps.getPhoneNumber).
     */
    fun getPhoneNumber(appId: Long): Single<TextFormatter> {
        val request = ApiRequest("apps.getPhoneNumber") { reader ->
            val response = JsonParser.parseReader(reader).asJsonObject["response"].asJsonObject
            TextFormatter(response["phone_number"].asString, response["sign"].asString)
        }
        request.addString("app_id", appId.toString())
        return request.toObservable().singleOrError()
    }
}
