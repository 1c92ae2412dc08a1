/*
 * Drawable that delegates every draw to one TextureRenderer, built from the given coordinates,
 * size and rotation.
 */
package one.video.gl

import gl.GlProgram2

internal open class GlRenderer(
    vertexCoords: FloatArray, textureCoords: FloatArray,
    width: Int, height: Int, rotation: Int
) : GlDrawable {

    private val renderer = TextureRenderer(vertexCoords, textureCoords, width, height, rotation)

    override fun draw(program: GlProgram2) = renderer.draw(program)
}
