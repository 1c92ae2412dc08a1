package com.vk.elsalio

/**
 * An interface to describe requests provider for Reef.
 */
public interface ReefHttpClient {

    /**
     * Performs a POST request to the [url] with the given [body].
     *
     * @param url The full url.
     * @param body The request body.
     * @param bodyType The body mime type.
     */
    public fun post(
        url: String,
        body: String,
        bodyType: String = "application/x-www-form-urlencoded"
    ): ByteArray?
}
