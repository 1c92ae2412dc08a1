/*
 * Renders an animated mix texture into an offscreen framebuffer. It takes its inputs from two
 * StateFlows. Coroutine collectors store the newest mix state and progress in pending fields.
 * draw, on the GL side, moves any pending value into an applied field and hands the applied values
 * to a lazily compiled shader program. The program is fed only when something changed or a redraw
 * is forced. SourceFactory builds one such source for each requested size, and all of them share
 * the same flows and providers.
 */
package com.vk.music.view.vkmix.gl.textures

import android.opengl.GLES20
import android.util.Size
import com.vk.music.view.vkmix.gl.GLShaderId
import app.gradients.ColorSet
import app.gradients.ColorTriple
import app.gradients.Shadow
import app.gradients.Shape2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import shader.ShaderProgram
import shadercode.CodeRepository

class MusicMixTextureSource(
    size: Size,
    scopeProvider: () -> CoroutineScope,
    repositoryProvider: () -> CodeRepository,
    stateFlow: StateFlow<MixState>,
    progressFlow: StateFlow<Float>
) : RenderTargetTexture(size, repositoryProvider) {

    /**
     * Compiled on first access, so this runs on whichever thread first reads program, and that
     * thread needs a current GL context; the fragment source is the repository's Music shader,
     * paired with the base class's vertex shader.
     */
    val program: ShaderProgram by lazy {
        val fragmentShader = ShaderCompiler.compileShader(
            GLES20.GL_FRAGMENT_SHADER, repositoryProvider.invoke().getShader(GLShaderId.Music).value
        )
        ShaderProgram(vertexShaderId, fragmentShader)
    }

    /**
     * The collector writes pendingState under the instance lock, and draw reads and clears it
     * under the same lock, so a state emitted between the read and the clear is not lost.
     */
    @Volatile
    private var pendingState: MixState? = null
    @Volatile
    private var appliedState: MixState? = null

    @Volatile
    private var appliedProgress: Float? = null
    @Volatile
    private var pendingProgress: Float? = null

    init {
        stateFlow.onEach {
            synchronized(this@MusicMixTextureSource) { pendingState = it }
        }.launchIn(scopeProvider())
        progressFlow.onEach {
            pendingProgress = it
        }.launchIn(scopeProvider())
        // Seeding from the current values gives the first draw something to apply even before the
        // collectors have run; a collector may then deliver the same value again.
        pendingState = stateFlow.value
        pendingProgress = progressFlow.value
    }

    override fun draw(forceDraw: Boolean, unitIndex: Int): Boolean {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.framebufferId)
        GLES20.glViewport(0, 0, size.width, size.height)

        // forceDraw makes the caller's redraw request win even when no new value arrived.
        var shouldDraw = forceDraw

        synchronized(this) {
            pendingState?.let {
                appliedState = it
                pendingState = null
                shouldDraw = true
            }
        }

        // Applied values persist between frames, so a progress-only change resends the last
        // applied state alongside it.
        pendingProgress?.let {
            appliedProgress = it
            pendingProgress = null
            shouldDraw = true
        }

        // After the first draw both applied values are non-null, because StateFlow values here are
        // non-nullable and init seeded both.
        if (shouldDraw) {
            program.setUnit(unitIndex)
            program.setState(appliedState)
            program.setProgress(appliedProgress)
            program.setSize(size)
        }

        // true means the program received fresh values during this call.
        return shouldDraw
    }

    data class MixState(
        val swipeTransition: Float,
        val curTiltX: Float,
        val curTiltY: Float,
        val circle: Shadow,
        val backgroundPalette: ColorTriple,
        val wavePalette: ColorSet,
        val shapePalette: ColorSet,
        val shape: Shape2,
    ) {
        override fun toString(): String {
            return "Data(swipeTransition=" + swipeTransition + ", curTiltX=" + curTiltX + ", curTiltY=" + curTiltY +
                ", circle=" + circle + ", backgroundPalette=" + backgroundPalette + ", wavePalette=" + wavePalette +
                ", shapePalette=" + shapePalette + ", shape=" + shape + ")"
        }
    }

    class SourceFactory(
        private val stateFlow: StateFlow<MixState>,
        private val progressFlow: StateFlow<Float>,
        private val scopeProvider: () -> CoroutineScope,
        private val repositoryProvider: () -> CodeRepository
    ) : RenderTargetTexture.Factory {
        /**
         * Each call builds a new source that launches its own collectors on the shared flows.
         */
        override fun create(size: Size): RenderTargetTexture {
            return MusicMixTextureSource(size, scopeProvider, repositoryProvider, stateFlow, progressFlow)
        }
    }
}
