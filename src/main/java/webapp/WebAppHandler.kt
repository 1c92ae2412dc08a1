package webapp

/**
 * Handler for requests coming through the web app bridge.
 */
interface WebAppHandler {
    fun interceptAsyncRequest(requestId: String, method: String, body: String)

    fun addAwaitRequest(requestId: String)

    fun sendDeviceInfo(info: String)

    /**
     * Whatever is passed in here is run as script inside the page.
     */
    fun evaluateScript(js: String)

    /**
     * Blocks until the response for the request is available.
     */
    @Throws(InterruptedException::class)
    fun awaitResponse(requestId: String): Pair<String, String>?

    fun getAppId(): String
}
