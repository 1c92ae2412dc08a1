// Stand-in for the silent sign-in client of the sign-in SDK (not rebuilt here): a provider app that can
// sign the user in, with the weight that orders it among the others.
package com.vk.jalsavel.client

import android.content.ComponentName

data class VkExternalAuthProviderInfo(
    val componentName: ComponentName,
    val weight: Int,
)
