/*
 * Renders video through OpenGL ES 2 into a GLSurfaceView and letterboxes or crops it by scaling a
 * full-viewport quad. The constructor makes an external texture and the renderer. Attaching to a
 * window wraps that texture in a SurfaceTexture and a Surface, which goes to the Render given to
 * setRender, and each new frame requests a redraw because rendering runs only on demand. The inner
 * renderer keeps the video ratio, rotation, viewport size and scale type under its own lock, turns
 * them into X and Y scales with calculateScalesXY and builds the MVP matrix used by onDrawFrame.
 * Scale type changes can be animated by interpolating between the scales of the old and new type.
 */
package ru.ok.android.video.ux.renders.surface;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import o0.d_2;

import ru.ok.android.video.model.VideoScaleType;
import ru.ok.android.video.player.renders.IRenderView;
import ru.ok.android.video.player.renders.Render;
import ru.ok.android.video.player.renders.gl.ConfigChooser;
import ru.ok.android.video.player.renders.gl.GLFrame;
import ru.ok.android.video.player.renders.gl.GLObjectInterface;
import ru.ok.android.video.player.renders.gl.GlUtil;
import ru.ok.android.video.player.renders.gl.shader.GLProgram;
import ru.ok.android.video.player.renders.gl.shader.SimpleGLProgramEx;

public class VideoGLSurfaceView extends GLSurfaceView implements IRenderView {

    /**
     * Created on attach and released on detach; onDrawFrame reads it, so frames are drawn only
     * while the view is attached.
     */
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private Render render;
    /**
     * GL texture name made in init and shared by every SurfaceTexture built on attach and by the
     * renderer's program.
     */
    private int textureId;
    public MyRenderer renderer;

    public VideoGLSurfaceView(Context context) {
        super(context);
        init();
    }

    public VideoGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        GlUtil.deleteTexture(textureId);
    }

    @Override
    public int getRenderWindowHeight() {
        // Height the video actually covers: a 1000 px tall view with scaleY 0.5 gives 500.
        return (int) (renderer.scaleY * getHeight());
    }

    @Override
    public int getRenderWindowWidth() {
        return (int) (renderer.scaleX * getWidth());
    }

    @Override
    public Bitmap getScreenContent(int width, int height) {
        // Reads pixels through the view drawing cache and crops its top-left width by height area;
        // Bitmap.createBitmap throws if that area exceeds the cache.
        setDrawingCacheEnabled(true);
        buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(getDrawingCache(), 0, 0, width, height);
        destroyDrawingCache();
        return bitmap;
    }

    @Override
    public int getVideoRotation() {
        return renderer.getVideoRotation();
    }

    @Override
    public VideoScaleType getVideoScaleType() {
        return renderer.getVideoScaleType();
    }

    @Override
    public boolean hasSurface() {
        return surface != null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new SurfaceTexture is built on every attach over the same texture, and the Render, if
        // set, receives the new Surface.
        surfaceTexture = new SurfaceTexture(textureId);
        surface = new Surface(surfaceTexture);
        // The view renders only when dirty, so each decoded frame must request a redraw here or
        // the picture would freeze.
        surfaceTexture.setOnFrameAvailableListener(surfaceTexture -> requestRender());
        if (this.render != null) {
            this.render.setSurface(surface);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The Render drops the surface before it is released and is then forgotten, so setRender
        // must be called again after reattaching.
        if (this.render != null) {
            this.render.setSurface(null);
        }
        this.render = null;
        surface.release();
        surface = null;
        surfaceTexture.release();
        surfaceTexture = null;
    }

    @Override
    public void setRender(Render render) {
        // Before attach the surface is still null, so a Render set early first receives null and
        // gets the real surface in onAttachedToWindow.
        this.render = render;
        if (render != null) {
            render.setSurface(surface);
        }
    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
    }

    @Override
    public void setVideoRotation(int videoRotation) {
        renderer.setVideoRotation(videoRotation);
    }

    @Override
    public void setVideoScaleType(VideoScaleType scaleType, boolean animated) {
        renderer.setVideoScaleType(scaleType, animated);
    }

    @Override
    public void setVideoWidthHeightRatio(float widthHeightRatio) {
        renderer.setVideoRatio(widthHeightRatio);
    }

    @Override
    public View getView() {
        return this;
    }

    private void init() {
        setEGLContextClientVersion(2);
        // The ConfigChooser is used only from Lollipop onwards; older versions keep
        // GLSurfaceView's default config chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setEGLConfigChooser(new ConfigChooser(2));
        }
        textureId = GlUtil.createTextureForSurfaceTexture();
        // The renderer field is assigned here, before any of the delegating getters or setters can
        // run, since they all dereference it.
        setRenderer(renderer = new MyRenderer(textureId));
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

    }

    private static d_2<Float, Float> calculateScalesXY(VideoScaleType scaleType, float videoRatio,
                                                       float viewportWidth, float viewportHeight,
                                                       int videoRotation) {
        // Rotations 180 degrees apart give the same shape, so the rotation folds to 0 or 90: 270
        // gives 630 % 180 = 90, and -90 gives 270 % 180 = 90.
        videoRotation = (videoRotation + 360) % 180;
        float scaleX = 1;
        float scaleY = 1;
        // A quarter turn swaps width and height, so a ratio of 2.0 becomes 0.5.
        if (videoRotation == 90) videoRatio = 1 / videoRatio;
        final float screenRatio = viewportWidth / viewportHeight;

        // Picks which axis to scale. On a square 1000 by 1000 viewport (screenRatio 1) with
        // videoRatio 2, FIT takes the else branch and sets scaleY to 0.5, a band across the full
        // width. CROP sets scaleX to 2 and overfills the width. Any type other than CROP behaves
        // like FIT here.
        if ((screenRatio > videoRatio) ? scaleType != VideoScaleType.CROP : scaleType == VideoScaleType.CROP) {
            scaleX = videoRatio / screenRatio;
        } else {
            scaleY = screenRatio / videoRatio;
        }
        // The pair holds scaleX first and scaleY second, and callers read them back as a and b.
        return new d_2<>(scaleX, scaleY);
    }

    /**
     * Its GL callbacks run on the GL thread while the setters are called from other threads, so
     * the shared state is guarded by synchronizing on this renderer instance; it draws from the
     * outer view's surfaceTexture.
     */
    public class MyRenderer implements GLSurfaceView.Renderer {
        private GLProgram glProgram;
        private GLObjectInterface glFrame;

        private final float[] transformMatrix = new float[16];
        /**
         * Scale and rotation applied to the quad; it stays the identity until the ratio and
         * viewport size are known.
         */
        private final float[] mvpMatrix = new float[16];
        private final int textureId;

        public int viewportWidth;
        public int viewportHeight;
        /**
         * Zero means no ratio is known yet; until it is set updateMVPMatrix keeps the identity, so
         * the quad fills the viewport.
         */
        public float videoRatio = 0;
        public int videoRotation = 0;
        public float scaleX = 1;
        public float scaleY = 1;
        public VideoScaleType scaleType = VideoScaleType.FIT;
        public ValueAnimator scaleAnimation = null;

        public MyRenderer(int textureId) {
            this.textureId = textureId;
        }

        public int getVideoRotation() {
            synchronized (MyRenderer.this) {
                return videoRotation;
            }
        }

        public VideoScaleType getVideoScaleType() {
            synchronized (MyRenderer.this) {
                return scaleType;
            }
        }

        @Override
        public void onDrawFrame(GL10 gl10) {
            synchronized (MyRenderer.this) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                // Latches the newest decoded frame into the external texture; this must precede
                // getTransformMatrix, whose value belongs to that frame.
                surfaceTexture.updateTexImage();

                glProgram.setTextureId(textureId);
                surfaceTexture.getTransformMatrix(transformMatrix);
                glProgram.setMVPMat(mvpMatrix);
                glProgram.setTexMat(transformMatrix);

                glProgram.use();
                glFrame.draw();
                glProgram.unUse();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl10, int viewWidth, int viewHeight) {
            GLES20.glViewport(0, 0, viewWidth, viewHeight);
            synchronized (MyRenderer.this) {
                viewportWidth = viewWidth;
                viewportHeight = viewHeight;
                updateScale();
                updateMVPMatrix();
            }
        }

        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
            // The program and quad are rebuilt whenever a GL context is created, because GL
            // objects are lost with their context.
            glProgram = new SimpleGLProgramEx();
            glFrame = new GLFrame(glProgram.getVertexCoordLoc(), glProgram.getTextureCoordLoc());
            // Opaque black fills the bars left around a fitted video.
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        }

        public void setVideoRatio(float videoRatio) {
            synchronized (MyRenderer.this) {
                this.videoRatio = videoRatio;
                updateScale();
                updateMVPMatrix();
            }
        }

        public void setVideoRotation(int videoRotation) {
            synchronized (MyRenderer.this) {
                this.videoRotation = videoRotation;
                updateScale();
                updateMVPMatrix();
            }
        }

        public void setVideoScaleType(final VideoScaleType scaleType, boolean animated) {
            synchronized (MyRenderer.this) {
                // An identical type is a no-op, and an animated request is dropped while an
                // animation runs; a non-animated request still goes through, and updateScale ends
                // the running animation.
                if (this.scaleType == scaleType) return;
                if (animated && scaleAnimation != null) return;
                if (!animated) {
                    this.scaleType = scaleType;
                    updateScale();
                    updateMVPMatrix();
                } else {
                    final VideoScaleType startScaleType = this.scaleType;
                    final VideoScaleType endScaleType = scaleType;
                    scaleAnimation = ValueAnimator.ofFloat(0f, 1f).setDuration(350);
                    // Interpolates the scales between the old and the new scale type
                    scaleAnimation.addUpdateListener(valueAnimator -> {
                        // Both end points are recomputed on each tick, so ratio or viewport
                        // changes during the 350 ms still land on correct scales. From FIT (1,
                        // 0.5) to CROP (2, 1) on the square viewport, a halfway tick gives scaleX
                        // 1.5 and scaleY 0.75.
                        final d_2<Float, Float> startXY =
                                calculateScalesXY(startScaleType, videoRatio, viewportWidth, viewportHeight, videoRotation);
                        final d_2<Float, Float> endXY =
                                calculateScalesXY(endScaleType, videoRatio, viewportWidth, viewportHeight, videoRotation);

                        final float startX = startXY.a;
                        final float startY = startXY.b;
                        final float endX = endXY.a;
                        final float endY = endXY.b;

                        float animValue = (float) valueAnimator.getAnimatedValue();
                        this.scaleX = startX + (endX - startX) * animValue;
                        this.scaleY = startY + (endY - startY) * animValue;
                        updateMVPMatrix();
                    });
                    scaleAnimation.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Clearing the field allows animated changes again and stops
                            // updateScale from ending an animator that has already finished.
                            scaleAnimation = null;
                        }
                    });
                    // The target type is stored before the animation starts, so getVideoScaleType
                    // already reports it while the scales are still moving.
                    this.scaleType = scaleType;
                    scaleAnimation.start();
                }
            }
        }

        private void updateScale() {
            // end() jumps a running animation to its last value and fires its end listener, so
            // later ticks cannot overwrite the static scales computed below.
            if (scaleAnimation != null) scaleAnimation.end();
            final d_2<Float, Float> fxy = calculateScalesXY(scaleType, videoRatio, viewportWidth, viewportHeight, videoRotation);
            scaleX = fxy.a;
            scaleY = fxy.b;
        }

        private void updateMVPMatrix() {
            // Reset first so that scale and rotation are applied fresh instead of stacking onto
            // the previous matrix.
            Matrix.setIdentityM(mvpMatrix, 0);
            // Without a ratio or viewport size the quad is drawn unscaled and unrotated, and no
            // redraw is requested from here.
            if (videoRatio == 0 || viewportWidth == 0 || viewportHeight == 0) return;

            // scaleM then rotateM gives scale times rotation, so vertices are rotated first and
            // then scaled along the screen axes, which matches scales computed for the rotated
            // ratio.
            Matrix.scaleM(mvpMatrix, 0, scaleX, scaleY, 1);
            Matrix.rotateM(mvpMatrix, 0, -videoRotation, 0, 0, 1f);
            requestRender();
        }
    }
}
