/*
 * Holds the current rendering Surface from a SurfaceView or TextureView and passes each change to
 * registered listeners. The factory methods attach platform callbacks that push the surface in
 * when it is created or resized, and push null when it is destroyed. A listener gets the current
 * value when it is added and null when it is removed, so it always sees a surface followed by its
 * end.
 */
package one.video.player

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView

class VideoSurface {

    companion object Factory {
        fun fromSurfaceView(view: SurfaceView): VideoSurface {
            val videoSurface = VideoSurface()
            view.holder.addCallback(object : SurfaceHolder.Callback {
                override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                    videoSurface.setSurface(holder.surface)
                }

                override fun surfaceCreated(holder: SurfaceHolder) {
                    videoSurface.setSurface(holder.surface)
                }

                override fun surfaceDestroyed(holder: SurfaceHolder) {
                    videoSurface.setSurface(null)
                }

            })
            return videoSurface
        }

        fun fromTextureView(view: TextureView): VideoSurface {
            val videoSurface = VideoSurface()
            view.surfaceTextureListener = object : TextureView.SurfaceTextureListener {

                // Kept so that a size change can resend the same Surface and destruction can
                // release the one this listener created.
                private var surface: Surface? = null

                override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                    surface = Surface(surfaceTexture)
                    videoSurface.setSurface(surface)
                }

                override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                    videoSurface.setSurface(surface)
                }

                override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                    videoSurface.setSurface(null)
                    // Listeners are told null before the Surface is released; returning true lets
                    // the TextureView release the SurfaceTexture itself.
                    surface?.release()
                    return true
                }

                override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
                }
            }
            return videoSurface
        }
    }

    fun interface SurfaceListener {
        fun onSurfaceChanged(surface: Surface?)
    }

    /**
     * Insertion-ordered set: listeners are notified in the order they were added, and adding the
     * same one twice keeps a single entry.
     */
    private val listeners = LinkedHashSet<SurfaceListener>()
    var surface: Surface? = null
        private set

    fun setSurface(surface: Surface?) {
        this.surface = surface
        listeners.forEach { listener ->
            listener.onSurfaceChanged(this.surface)
        }
    }

    fun addListener(listener: SurfaceListener) {
        listeners.add(listener)
        // Immediate callback with the current surface, which may be null, so a listener added
        // later need not wait for the next change.
        listener.onSurfaceChanged(surface)
    }

    fun removeListener(listener: SurfaceListener) {
        // Null is sent before removal so the listener drops its surface; this also happens for a
        // listener that was never added.
        listener.onSurfaceChanged(null)
        listeners.remove(listener)
    }
}
