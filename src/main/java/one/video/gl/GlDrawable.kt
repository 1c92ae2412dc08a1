/*
 * Contract for anything that draws itself with a given GL program.
 */
package one.video.gl

import gl.GlProgram2

internal interface GlDrawable {

    fun draw(program: GlProgram2)
}
