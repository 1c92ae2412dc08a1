/*
 * Drawing stage fed one TextureSurface, then sized and drawn for each frame.
 */
package one.video.renderer

import android.util.Size

interface Renderer {
    fun setSize(size: Size)
    fun draw()
    fun setInput(texture: TextureSurface)
    fun release()
}
