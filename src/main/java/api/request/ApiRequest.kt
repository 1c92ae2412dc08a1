/*
 * Builds a call for any API method named at construction. Typed put methods check each value
 * against an inclusive range and store its string form in one params map. The ApiCall getters then
 * expose that map together with the fixed version and the given response parser.
 */
package api.request

import com.vk.common.api.generated.ApiCall
import com.vk.common.api.generated.ApiResponseParser
import com.vk.dto.common.id.UserId

/**
 * Запрос произвольной API-команды
 *
 */
class ApiRequest<T>(
    private val method: String,
    private val responseType: ApiResponseParser<T>
) : ApiCall<T> {

    override fun getMethod(): String = method

    override fun getApiVersion(): String = version

    override fun getParams(): Map<String, String> = params

    override fun getResponseParser(): ApiResponseParser<T> = responseType

    fun putIntParam(
        key: String,
        value: Int,
        min: Int = Int.MIN_VALUE,
        max: Int = Int.MAX_VALUE
    ) {
        // A value out of range throws IllegalArgumentException, and params stays unchanged.
        require(value in min..max) { "Param $key not in $min..$max" }
        params[key] = value.toString()
    }

    fun putUserIdParam(
        key: String,
        ownerId: UserId?,
        min: Long = Long.MIN_VALUE,
        max: Long = Long.MAX_VALUE
    ) {
        // A null owner adds nothing, so the key stays absent rather than empty.
        ownerId?.also {
            require(it.value in min..max) { "Param $key not in $min..$max" }
            params[key] = it.value.toString()
        }
    }

    private val version: String = "5.211"

    private val params: HashMap<String, String> = HashMap()

    fun putList(key: String, list: Iterable<Any?>) {
        // Elements are joined with commas, e.g. [1, null, 3] becomes "1,null,3", with no length
        // bound by default.
        putStringParam(key, list.joinToString(separator = ","))
    }

    fun putStringParam(key: String, value: String?, min: Int = 0, max: Int = Int.MAX_VALUE) {
        if (value != null) {
            // The bounds apply to the string length, not its content, and a null value is skipped.
            require(value.length in min..max) { "Param $key not in $min..$max" }
            params[key] = value
        }
    }

    fun putBooleanParam(key: String, value: Boolean) {
        params[key] = if (value) "1" else "0"
    }
}
