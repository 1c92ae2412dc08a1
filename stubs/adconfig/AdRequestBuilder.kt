package adconfig

/**
 * Stand-in for the ad SDK's request parameters (an outside SDK that no registry serves): it
 * collects the parameters of one ad request.
 */
class AdRequestBuilder {
    private val params = LinkedHashMap<String, String>()

    fun addParam(key: String, value: String) {
        params[key] = value
    }

    fun build(): Map<String, String> = params.toMap()
}
