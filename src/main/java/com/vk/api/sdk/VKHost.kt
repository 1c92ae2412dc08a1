package com.vk.api.sdk

/**
 * The main host of the services (the domain that the static, sign-in and API hosts hang off).
 * It can be changed at run time (HostManager, StartupInitializer); callers always read the
 * current value.
 */
object VKHost {

    /** The host before any change: the one HostSelector uses when host choice is off. */
    const val DEFAULT_HOST = "vk.com"

    @Volatile
    private var host: String = DEFAULT_HOST

    @JvmStatic
    fun getHost(): String = host

    @JvmStatic
    fun setHost(host: String) {
        this.host = host
    }
}
