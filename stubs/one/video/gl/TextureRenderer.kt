// Stand-in for the player's GL texture renderer (draws the video texture on a quad with the given
// coordinates, size and rotation): the shader pipeline is not rebuilt, so draw only selects the
// program and draws nothing.
package one.video.gl

import gl.GlProgram2

internal class TextureRenderer(
    vertexCoords: FloatArray, textureCoords: FloatArray,
    width: Int, height: Int, rotation: Int
) : GlDrawable {
    override fun draw(program: GlProgram2) {
        program.use()
    }
}
