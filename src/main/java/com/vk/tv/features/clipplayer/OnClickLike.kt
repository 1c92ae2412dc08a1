/*
 * A ClipPlayerAction that carries a clip page model and a liked flag.
 */
package com.vk.tv.features.clipplayer

import app.tv.clip.TvClipPageModel

data class OnClickLike(
    val item: TvClipPageModel,
    val isLiked: Boolean,
) : ClipPlayerAction
