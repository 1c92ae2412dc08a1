// Stand-in for the external VK sign-in module of the sign-in SDK (not rebuilt here): the sign-in uri of a
// provider app with no parameters, as VkExternalUriBuilder builds it.
package com.vk.auth.oauth.vk

import android.net.Uri

object ExternalAuthUriBuilder {

    fun buildUri(packageName: String): Uri = VkExternalUriBuilder().build(packageName)
}
