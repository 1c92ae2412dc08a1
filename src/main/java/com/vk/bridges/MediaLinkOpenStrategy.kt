package com.vk.bridges

import android.content.Context
import com.vk.common.links.LaunchContext

/**
 * How the media screens open a link (an ad's label link, ...): the host decides where it leads.
 */
fun interface MediaLinkOpenStrategy {
    fun openLink(context: Context, link: String, launchContext: LaunchContext)
}
