// Stand-in for the external VK sign-in module of the sign-in SDK (not rebuilt here): what a start of
// that sign-in carries.
package com.vk.auth.oauth.vk

import android.net.Uri

data class VkExternalOauthStartParams(
    val uri: Uri,
    val useCustomTab: Boolean,
    val uuid: String,
    val codeVerifier: String?,
    val codeState: String?,
)
