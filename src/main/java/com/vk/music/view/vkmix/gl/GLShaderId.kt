package com.vk.music.view.vkmix.gl

/**
 * The shaders of the vk-mix canvas, as a CodeRepository gives their code.
 */
enum class GLShaderId {
    Vertex,
    Main,
    Aberration,
    Blur,
    Music,
}
