@file:JvmName("VkApiProvider")

package app.vkapi

/**
 * Each call returns a new anonymous instance; nothing here caches it.
 */
fun createApi(): VKHTTPClient {
	// Every call goes through the interface's default implementations.
	return object : VKHTTPClient {}
}
