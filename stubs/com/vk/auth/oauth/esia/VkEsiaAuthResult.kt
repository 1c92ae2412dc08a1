// Stand-in for the ESIA (Gosuslugi) sign-in module of the sign-in SDK (not rebuilt here): what an
// activity result of that sign-in says.
package com.vk.auth.oauth.esia

sealed class VkEsiaAuthResult {
    class Success(val authCode: String) : VkEsiaAuthResult()

    object Fail : VkEsiaAuthResult()

    /** The result was not one of this sign-in's. */
    object Invalid : VkEsiaAuthResult()
}
