/*
 * Draws the mix animation into an OpenGL texture view only on demand. setup maps a stream of scene
 * state into texture state, builds one shared MixRenderer and a CompositeRenderer over three
 * textures, then installs that renderer. Each emission of either incoming flow calls
 * requestRender, so frames follow data and time changes rather than a continuous loop. The view
 * cannot draw until setup runs, because setup is what calls setRenderer.
 */
package com.vk.music.view.vkmix.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import com.vk.media.texture.GLTextureView
import com.vk.music.view.vkmix.gl.textures.BackgroundTexture
import com.vk.music.view.vkmix.gl.textures.MusicMixTexture
import com.vk.music.view.vkmix.gl.textures.RendererBinder
import com.vk.music.view.vkmix.gl.textures.Texture
import com.vk.music.view.vkmix.gl.textures.WaveTexture
import renderer.CompositeRenderer
import renderer.MixRenderer
import scene.BackgroundPalette
import scene.Circle
import scene.MixShape
import scene.Palette
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Represents view for rendering musics mix animation
 */
abstract class BaseMusicMixAnimationGLView(
    context: Context,
    attrs: AttributeSet? = null
) : GLTextureView(context, attrs) {

    /**
     * Mutable scene snapshot supplied by callers; toTextureState maps its fields one to one onto
     * the texture's own data type.
     */
    data class Data(
        var curTiltX: Float,
        var curTiltY: Float,
        var swipeTransition: Float,
        var circle: Circle,
        var backgroundPalette: BackgroundPalette,
        var wavePalette: Palette,
        var shapePalette: Palette,
        var shape: MixShape
    )

    /**
     * Asks for an OpenGL ES 2 context with 8-bit RGBA, a 16-bit depth buffer and no stencil, and
     * keeps that context alive across pause.
     */
    init {
        preserveEGLContextOnPause = true
        setEGLContextClientVersion(2)
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
    }

    override fun onAttachedToWindow() {
        // Replays the current size as a change from 0x0, so size-dependent texture state matches
        // the view once it is attached.
        super.onAttachedToWindow()
        // Update correct texture size
        onSizeChanged(width, height, 0, 0)
    }

    override fun onResume() {
        // In on-demand mode nothing is drawn unless requested, so a frame is asked for on resume.
        super.onResume()
        // Request render call on resume
        requestRender()
    }

    override fun setRenderer(renderer: GLSurfaceView.Renderer?) {
        // Any renderer installed here switches the view to draw only when requestRender is called.
        super.setRenderer(renderer)
        renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
    }

    fun setup(
        musicDataSource: StateFlow<Data>,
        timeDataSource: StateFlow<Float>,
        coroutineScope: CoroutineScope,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ) {
        val mixRenderer = MixRenderer(context)

        // Seeded with the current value so the texture has state before the first collection runs.
        val textureDatasource = MutableStateFlow(musicDataSource.value.toTextureState())

        coroutineScope.launch(dispatcher) {
            // Each scene update is converted and stored, then a frame is requested; collection
            // runs for as long as coroutineScope lives.
            musicDataSource.collect {
                textureDatasource.value = it.toTextureState()
                requestRender()
            }
        }
        coroutineScope.launch(dispatcher) {
            // Time values are not read here; each emission only requests a frame, and the wave
            // texture reads timeDataSource itself.
            timeDataSource.collect {
                requestRender()
            }
        }

        val renderer = CompositeRenderer().apply {
            // All three textures and the renderer binder are handed the same MixRenderer instance.
            val textures = listOf<Texture.Base>(
                MusicMixTexture.Wave(
                    textureDatasource,
                    timeDataSource,
                    { coroutineScope }
                ) { mixRenderer },
                BackgroundTexture.Impl { mixRenderer },
                WaveTexture.Impl { mixRenderer }
            )

            setTextures(textures)
            setListener(RendererBinder.Impl(mixRenderer))
        }

        setRenderer(renderer)
    }

    fun Data.toTextureState(): MusicMixTexture.Data {
        return MusicMixTexture.Data(
            swipeTransition = swipeTransition,
            curTiltX = curTiltX,
            curTiltY = curTiltY,
            circle = circle,
            backgroundPalette = backgroundPalette,
            wavePalette = wavePalette,
            shapePalette = shapePalette,
            shape = shape
        )
    }
}
