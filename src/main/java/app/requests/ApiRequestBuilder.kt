/*
 * Collects named API parameters as strings in a map, checking numbers and string lengths against
 * inclusive bounds before storing them. It also carries the method, the parser, a fixed version
 * and an optional signature, which a request factory reads to build the real request.
 */
package app.requests

import api.request.RequestSpec
import api.request.ResponseParser
import com.vk.dto.common.id.UserId

internal class ApiRequestBuilder<T>(
    override val method: String,
    override val parser: ResponseParser<T>
) : RequestSpec<T> {
    /**
     * Mutable so callers can set it after construction, and null until they do.
     */
    override var signature: String? = null

    override val version: String = "5.246"

    override val params: HashMap<String, String> = hashMapOf()

    fun putInt(name: String, value: Int, min: Int = Int.MIN_VALUE, max: Int = Int.MAX_VALUE) {
        // Bounds are inclusive. A value outside them throws IllegalArgumentException naming the
        // parameter; for example, putInt("count", 0, min = 1) throws.
        require(value in min..max) { "Param $name not in ${min}..$max" }
        params[name] = value.toString()
    }

    fun putLong(
        name: String,
        value: Long,
        min: Long = Long.MIN_VALUE,
        max: Long = Long.MAX_VALUE
    ) {
        require(value in min..max) { "Param $name not in ${min}..$max" }
        params[name] = value.toString()
    }

    fun putUserId(
        name: String,
        value: UserId?,
        min: Long = Long.MIN_VALUE,
        max: Long = Long.MAX_VALUE
    ) {
        // A null id is skipped and leaves any earlier value under that name in place. Otherwise
        // the raw long is checked and stored.
        if (value != null) {
            require(value.value in min..max) { "Param $name not in ${min}..$max" }
            params[name] = value.value.toString()
        }
    }

    fun putList(name: String, iterable: Iterable<*>) {
        // Each element is turned into a string and the results are joined with commas, so
        // listOf(1, 2, 3) is stored as "1,2,3".
        putString(name, iterable.joinToString(","))
    }

    fun putString(name: String, value: String?, min: Int = 0, max: Int = Int.MAX_VALUE) {
        if (value != null) {
            // The bounds apply to the character count, not to the content. A null value is
            // skipped.
            require(value.length in min..max) { "Param $name not in ${min}..$max" }

            params[name] = value
        }
    }

    fun putBoolean(name: String, value: Boolean) {
        // Booleans are sent as "1" or "0".
        params[name] = if (value) "1" else "0"
    }
}
