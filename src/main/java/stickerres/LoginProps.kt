package stickerres

import com.vk.core.util.Screen

/**
 * Sizes of the long-tap sticker preview: the size of the preview on screen and the image size
 * its url is asked for.
 */
object LoginProps {
    const val previewType = 512

    fun size(): Int = Screen.dp(200)
}
