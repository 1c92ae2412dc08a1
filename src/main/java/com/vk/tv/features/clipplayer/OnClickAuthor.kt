/*
 * A ClipPlayerAction that carries a clip page model and a subscribed flag.
 */
package com.vk.tv.features.clipplayer

import app.tv.clip.TvClipPageModel

data class OnClickAuthor(
    val item: TvClipPageModel,
    val isSubscribed: Boolean,
) : ClipPlayerAction
