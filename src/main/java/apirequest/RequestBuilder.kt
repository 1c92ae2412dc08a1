package apirequest

import com.vk.api.request.coroutine.CoroutineApiRequest
import com.vk.common.api.generated.ApiCall
import com.vk.core.util.JsonObjectReader
import org.json.JSONObject

/**
 * A generated API call as a suspending request that the caller sets up before execute(): the
 * call's method, version and parameters, its answer read by the call's parser.
 */
class RequestBuilder<T>(private val call: ApiCall<T>) : CoroutineApiRequest<T>(call.getMethod()) {

    init {
        params.putAll(call.getParams())
    }

    override fun parse(json: JSONObject): T = call.getResponseParser().parse(JsonObjectReader(json))

    override fun getVersion(): String = call.getApiVersion()

    /**
     * Puts the request's settings back to their defaults; the parameters stay.
     */
    fun useDefaults(): RequestBuilder<T> {
        clearState()
        return this
    }

    /**
     * Whether the call needs a signed-in session.
     */
    fun setRequireSession(requireSession: Boolean): RequestBuilder<T> {
        applyRequiresAuth(requireSession)
        return this
    }
}

fun <T> ApiCall<T>.asRequestBuilder(): RequestBuilder<T> = RequestBuilder(this)
