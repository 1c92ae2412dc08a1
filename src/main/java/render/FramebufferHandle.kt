package render

/**
 * GL names of a render target: its framebuffer, its depth renderbuffer and its colour texture.
 */
data class FramebufferHandle(
    val framebufferId: Int,
    val renderbufferId: Int,
    val textureId: Int,
)
