package one.video.gl

import gl.GlProgram2

/**
 * Stand-in for the full-screen quad drawer: the shader pipeline is not rebuilt, so draw only
 * selects the program and draws nothing.
 */
internal class GlDrawer : GlDrawable {
    override fun draw(program: GlProgram2) {
        program.use()
    }
}
