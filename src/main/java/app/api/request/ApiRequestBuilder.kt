/*
 * Builds an ApiCall from a method name, a response parser and string parameters, sent with a fixed
 * API version. Typed put methods convert values to strings and range-check numbers or string
 * lengths first; getParams returns the same live map.
 */
package app.api.request

import com.vk.common.api.generated.ApiCall
import com.vk.common.api.generated.ApiResponseParser
import com.vk.dto.common.id.UserId

class ApiRequestBuilder<T>(
    private val method: String,
    private val responseParser: ApiResponseParser<T>
) : ApiCall<T> {

    override fun getResponseParser(): ApiResponseParser<T> {
        return responseParser
    }

    override fun getMethod(): String {
        return method
    }

    private val apiVersion:String = "5.211"

    override fun getApiVersion(): String {
        return apiVersion
    }

    private val params = HashMap<String, String>()

    override fun getParams(): HashMap<String, String> {
        return params
    }

    /**
     * Bounds are inclusive and default to the whole Int range, so value 0 with min 1 throws.
     */
    fun putIntParam(key: String, value: Int, min: Int = Int.MIN_VALUE, max: Int = Int.MAX_VALUE) {
        if (value !in min..max) {
            throw IllegalArgumentException("Param $key not in $min..$max")
        }
        params[key] = value.toString()
    }

    /**
     * A null id writes nothing and leaves any earlier value for the key in place; the range is
     * checked against the raw Long.
     */
    fun putUserIdParam(key: String, value: UserId?, min: Long = Long.MIN_VALUE, max: Long = Long.MAX_VALUE) {
        if (value != null) {
            if (value.value !in min..max) {
                throw IllegalArgumentException("Param $key not in $min..$max")
            }
            params[key] = value.value.toString()
        }
    }

    /**
     * Elements are joined by their toString with commas, so listOf(1, 2) becomes "1,2"; the
     * default bounds impose no length limit.
     */
    fun putListParam(key: String, value: Iterable<*>) {
        putStringParam(key, value.joinToString(","))
    }

    fun putStringParam(key: String, value: String?, min: Int = 0, max: Int = Int.MAX_VALUE) {
        if (value != null) {
            if (value.length !in min..max) {
                throw IllegalArgumentException("Param $key not in $min..$max")
            }
            params[key] = value.toString()
        }
    }

    fun putBoolParam(key: String, value: Boolean) {
        params[key] = if(value) "1" else "0"
    }
}
