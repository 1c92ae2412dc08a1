package adparams

/**
 * Stand-in for the instream ad SDK's request parameters (an outside SDK that no registry serves): the
 * viewer's age, gender and language and free key/value pairs that go with an ad request.
 */
class CustomParams {
    private val values = LinkedHashMap<String, String>()

    var age: Int = 0
    var gender: Int = 0
    var lang: String? = null

    fun put(key: String, value: String?) {
        if (value == null) values.remove(key) else values[key] = value
    }

    fun get(key: String): String? = values[key]
}
