/*
 * Renders video frames from an input texture onto a main EGL surface and, when it is enabled, a
 * second background surface. The drawable that does the drawing is rebuilt on each rotation
 * change. Texture and size updates arrive through onTextureChanged and onSizeChanged, which post
 * the work to the render thread. draw renders the main surface, then the background one, and
 * redraws once after a size change by way of the frame buffer's ready flag. The inner proxy passes
 * TextureView callbacks to a delegate, forwarding availability and size changes only while the
 * renderer exists and is active.
 */
package com.vk.media.render;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.vk.media.rotation.Flip;
import com.vk.media.rotation.Rotation;

import java.lang.ref.WeakReference;

import callback.RenderListener;
import geometry.Size;
import gl.GlUtils;
import media.log.MediaLogger;
import render.FrameBuffer;
import render.RenderDrawable;

public class VideoTextureRenderer
        extends RenderBase
{
    public final TextureListenerProxy listenerProxy;
    public final FrameBuffer frameBuffer = new FrameBuffer();
    /**
     * Second render target: drawBackgroundFrame draws to it only while enabled, and applyTexture
     * compares its texture with each new one.
     */
    public final RenderSurface backgroundState = new RenderSurface();
    /**
     * Stays null until onRotationChanged creates it, and draw returns false while it is null.
     */
    public RenderDrawable eglDrawable = null;

    public VideoTextureRenderer(MediaLogger factory,
                                int view_w,
                                int view_h,
                                RenderListener duration_mcs,
                                TextureView.SurfaceTextureListener surface_texture_listener,
                                RenderTexture.Callback br_callback)
    {
        super(factory, null, br_callback);
        listenerProxy = new TextureListenerProxy(this, surface_texture_listener);
        renderListener = duration_mcs;
        initViewSize(view_w, view_h);
    }

    private void applyTexture(int width, int height, SurfaceTexture texture) {
        updateViewSize(width, height);

        // Reads the field once so that the test-mode check and the clear act on the same drawable.
        RenderDrawable drawableLocal = this.eglDrawable;
        if (drawableLocal != null && drawableLocal.isTestMode())
            drawableLocal.getTestDrawer().clear();

        RenderSurface state = getMainSurface();
        // Three cases: the texture is already the main one, it is the background's, or it is new.
        if (state.texture == texture) {
            logDebug("new texture is same as old " + describeTexture(texture));
        } else if (backgroundState.texture == texture) {
            logDebug("set new texture equals background: disable background rendering " + describeTexture(texture));
            state.release();
            // The main surface takes over the background's texture and state, and the background
            // is disabled so that texture is drawn only through the main surface.
            state.assign(backgroundState);
            backgroundState.enabled = false;
        } else {
            logDebug("set new texture: disable background rendering new" + describeTexture(texture)
                    + ", old" +  describeTexture(backgroundState.texture));
            // For an unrelated texture, the background is released and cleared before the main
            // surface is given the new texture.
            backgroundState.release();
            backgroundState.assign(null);
            setTexture(texture, true);
        }
    }

    private void applyViewSize(int width, int height) {
        updateViewSize(width, height);
        draw();
    }

    public TextureListenerProxy getListenerProxy() {
        return listenerProxy;
    }

    public final Size getSize() {
        return getMainSurface().size;
    }

    public void release() {
        logDebug("release");
        // Shutdown is requested only when a render thread exists.
        final RenderThread render = getRenderThread();
        if (render != null)
            render.shutdown(null);
    }

    private void logDebug(String message) {
        logger.logDebug("RenderVideo", message);
    }

    public final String describeTexture(SurfaceTexture t) {
        String hash = (t != null) ? String.valueOf(t.hashCode()) : "null";
        return "Texture=" + hash + "";
    }

    public final void drawFrame() {
        Size view_size = getSize();
        GlUtils.setViewport(view_size.getWidth(), view_size.getHeight());
        // If the surface cannot be made current, the frame is skipped and no buffers are swapped.
        if (getMainSurface().makeCurrent()) {
            renderFrame();
            getMainSurface().swapBuffers();
        }
    }

    public final void drawBackgroundFrame() {
        if (!backgroundState.enabled)
            return;

        // A background surface with an empty size is drawn with the main surface's size.
        Size asize = (backgroundState.size.isEmpty() ? getSize() : backgroundState.size);
        GlUtils.setViewport(asize.getWidth(), asize.getHeight());
        if (backgroundState.makeCurrent()) {
            renderFrame();
            backgroundState.swapBuffers();
        }
    }

    public final void renderFrame() {
        // While the ready flag is set after a size change, this pass draws nothing; draw clears
        // the flag and renders again.
        if (frameBuffer.isReady()) 
            return;

        eglDrawable.draw(inputTexture.getTextureId(), transformMatrix, textureMatrix, Flip.NO_FLIP);

        // updateViewSize clears the released flag, so only the next frame drawn after a size
        // change calls onFrameRendered.
        if (!frameBuffer.isReleased()) {
            frameBuffer.setReleased(true);
            renderListener.onFrameRendered();
        }
    }

    /** Deactivate on the surface destroyed */
    @Override
    public void onSurfaceDestroyed(Object surface) {
        logDebug("onSurfaceDestroyed");

        // The background is released before the main surface. A failure here is only logged, so
        // the drawable and frame buffer cleanup still run.
        try {
            backgroundState.release();
            getMainSurface().release();
        } catch (Exception e) {
            logDebug("Error release EGL surface onSurfaceDestroyed");
        }
        releaseEglDrawable();
        frameBuffer.reset();
        super.onSurfaceDestroyed(surface);
    }

    public final void releaseEglDrawable() {
        if (eglDrawable != null) {
            eglDrawable.release(true);
            eglDrawable = null;
        }
        frameBuffer.release();
    }

    public final void updateViewSize(int width, int height) {
        Size current = getSize();
        // An unchanged size returns early, leaving the frame buffer flags untouched.
        if (current.getWidth() == width && current.getHeight() == height)
            return;
        Size stack = new Size(width, height);

        logDebug("setViewSize: " + current.toString() + " -> " + stack.toString());

        // current is the main surface's own Size object, so getSize reflects the change at once,
        // for example 1280x720 becoming 720x1280.
        current.set(stack);
        frameBuffer.setSize(stack);
        frameBuffer.setReleased(false);
        frameBuffer.setReady(true);
    }

    @Override
    public boolean draw()
    {
        // Rendering needs the base class to accept the draw and a drawable to exist.
        if(!super.draw() || eglDrawable == null)
            return false;

        try
        {
            drawFrame();
            drawBackgroundFrame();
            // the view size changed: draw once more with the new size
            if (frameBuffer.isReady())
            {
                // After a size change the first drawFrame is skipped, so the flag is cleared and
                // draw recurses once to render at the new size. The inner call finds the flag
                // false and does not recurse again.
                frameBuffer.setReady(false);
                draw();
            }
            // Runs after every completed pass, so it fires twice when a size change triggers the
            // extra draw.
            renderListener.onDraw();
        }
        catch(Throwable ex)
        {
            // Any Throwable, including errors, is logged and reported as a failed draw.
            logDebug("can't draw error=" + ex);
            return false;
        }
        return true;
    }

    @Override
    public void onRotationChanged(Rotation new_value)
    {
        releaseEglDrawable();
        // The old drawable and frame buffer are released first, then a new drawable is built from
        // the current input texture.
        eglDrawable = RenderDrawable.factory.create(inputTexture);
    }

    public class TextureListenerProxy implements TextureView.SurfaceTextureListener
    {
        public final TextureView.SurfaceTextureListener delegate;
        /**
         * The proxy reaches the renderer through this weak reference, and getOwner returns null
         * once the renderer has been collected.
         */
        public final WeakReference<VideoTextureRenderer> ownerRef;

        public TextureListenerProxy(VideoTextureRenderer owner, TextureView.SurfaceTextureListener delegate) {
            this.ownerRef = new WeakReference<>(owner);
            this.delegate = delegate;
        }

        public final VideoTextureRenderer getOwner() {
            return ownerRef.get();
        }

        public final boolean isOwnerReady() {
            RenderBase owner = getOwner();
            return owner != null && owner.isActive();
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            VideoTextureRenderer.this.logger.logDebug("RenderTextureListener", "onSurfaceTextureAvailable");
            // Availability is forwarded only while the renderer is alive and active, and is
            // otherwise dropped.
            if (isOwnerReady())
                delegate.onSurfaceTextureAvailable(surface, width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            VideoTextureRenderer.this.logger.logDebug("RenderTextureListener", "onSurfaceTextureDestroyed");
            // Destruction is always forwarded, and the delegate's return value tells TextureView
            // whether it may release the surface.
            return delegate.onSurfaceTextureDestroyed(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            VideoTextureRenderer.this.logger.logDebug("RenderTextureListener", "onSurfaceTextureSizeChanged");
            if (isOwnerReady())
                delegate.onSurfaceTextureSizeChanged(surface, width, height);
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
    }

    public void onTextureChanged(SurfaceTexture texture, int width, int height) {
        // A null texture or a missing render thread drops the update.
        if (texture == null || getRenderThread() == null)
            return;
        runOnRenderThread(() -> applyTexture(width, height, texture));
    }

    public void onSizeChanged(int width, int height) {
        // Unlike onTextureChanged, this posts without checking for a render thread.
        runOnRenderThread(() -> applyViewSize(width, height));
    }
}
