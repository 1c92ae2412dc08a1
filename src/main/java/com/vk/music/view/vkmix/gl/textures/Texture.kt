/*
 * Contract for the screen-output step, drawn on each call with the canvas size.
 */
package com.vk.music.view.vkmix.gl.textures

import android.util.Size

interface Texture {

    fun draw(
            textureUnit: Int,
            canvasSize: Size
    )

    interface Factory {

        fun create(): Texture
    }
}
