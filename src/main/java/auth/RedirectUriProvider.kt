package auth

import com.vk.api.sdk.VKHost

/**
 * The redirect URI an OAuth request names when its caller gives none: the OAuth host's blank
 * page on the current API host.
 */
class RedirectUriProvider {

    fun defaultRedirectUri(): String = "https://oauth." + VKHost.getHost() + "/blank.html"

    companion object {
        val instance = RedirectUriProvider()
    }
}
