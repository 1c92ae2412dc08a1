package gl

/**
 * Stand-in for the shader program the renderers draw with: the shader pipeline is not rebuilt
 * here. It keeps the texture id and matrices it is given; use() selects no program and release()
 * deletes none.
 */
abstract class GlProgram2 {
    var textureId: Int = 0
        private set
    val texMatrix = FloatArray(16)
    val mvpMatrix = FloatArray(16)

    fun setTextureId(textureId: Int) {
        this.textureId = textureId
    }

    fun setTexMatrix(matrix: FloatArray) {
        matrix.copyInto(texMatrix)
    }

    fun setMvpMatrix(matrix: FloatArray) {
        matrix.copyInto(mvpMatrix)
    }

    open fun use() {}

    open fun release() {}
}
