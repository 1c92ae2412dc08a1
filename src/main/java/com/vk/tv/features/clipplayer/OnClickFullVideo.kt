/*
 * A ClipPlayerAction that carries only the clip page model it refers to.
 */
package com.vk.tv.features.clipplayer

import app.tv.clip.TvClipPageModel

data class OnClickFullVideo(val item: TvClipPageModel) : ClipPlayerAction
