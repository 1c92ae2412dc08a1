package app.connect

import apicall.toObservable
import com.google.gson.JsonParser
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import com.vk.superapp.api.generated.ApiRequest
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject

/**
 * The server APIs that the sign-up screens reach through SuperappBridgeRegistry.apiBridge().
 */
object SignUpApiBridge {

    fun accountApi(): Account = Account

    object Account {

        /**
         * Checks [password] against the data entered so far (account.checkPassword); the name
         * fields, birthday and phone are sent only when known.
         */
        fun checkAccountPassword(
            password: String,
            firstName: String?,
            lastName: String?,
            birthday: String?,
            phone: String?,
        ): Single<AccountCheckPasswordResponse> {
            val request = ApiRequest("account.checkPassword") { reader ->
                val response = JsonParser.parseReader(reader).asJsonObject["response"].asJsonObject
                AccountCheckPasswordResponse.fromJson(JSONObject(response.toString()))
            }
            request.addString("password", password)
            request.addString("first_name", firstName, maxLength = 160)
            request.addString("last_name", lastName, maxLength = 160)
            request.addString("birthday", birthday, maxLength = 10)
            request.addString("phone", phone, maxLength = 30)
            return request.toObservable().singleOrError()
        }
    }
}
