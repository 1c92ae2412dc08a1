/*
 * Contract for opening a link string in a context, returning a Boolean, with an optional launch
 * context, referrer bundle and autoplay listener.
 */
package app.links

import android.content.Context
import android.os.Bundle
import com.vk.common.links.LaunchContext
import com.vk.dratavan.autoplay.AutoPlayListener

interface LinkOpener {

    fun open(
        context: Context,
        link: String,
        launchContext: LaunchContext = LaunchContext.ignore(),
        ref: Bundle? = null,
        autoPlayListener: AutoPlayListener? = null,
    ): Boolean

}
