/*
 * Shows video on a TextureView and passes its drawing Surface to whichever Render is attached, in
 * whichever order the Render and the surface arrive. The surface listener is installed on window
 * attach; from then on the Surface is created when the texture becomes available and is released
 * when it is destroyed. Rotation and aspect ratio feed a TextureViewSizeCalculator, which sets the
 * view rotation and the measured size for the current scale type. Scale-type changes either
 * relayout at once or first animate the view's scale toward the parent's size.
 */
package ru.ok.android.video.ux.renders.texture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;

import androidx.core.view.ViewCompat;

import one.video.player.model.VideoScaleType;
import ru.ok.android.video.player.renders.IRenderView;
import ru.ok.android.video.player.renders.Render;
import ru.ok.android.video.player.renders.TextureViewSizeCalculator;

public class VideoTextureView extends TextureView implements IRenderView {
    private static final String TAG = "VideoTextureView";

    /**
     * Read by onMeasure; changed only through setVideoScaleType.
     */
    private VideoScaleType scaleType = VideoScaleType.FIT;

    /**
     * A value of zero or below means the video size is still unknown, and combineLatest does
     * nothing until a positive ratio arrives.
     */
    private float            videoAspectRatio = -1f;
    private int              mRotation        = 0;
    private Render           render;
    private Surface          surface;

    private final TextureViewSizeCalculator calc = new TextureViewSizeCalculator();
    private ViewPropertyAnimator scaleAnimation;
    /**
     * Shares the surface field with setRender, so the render gets the Surface whichever of the two
     * happens last.
     */
    private final SurfaceTextureListener surfaceTextureListener = new SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int w, int h) {
            surface = new Surface(surfaceTexture);
            if (render != null) {
                render.setSurface(surface);
            }

        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // The render is detached before the Surface is released, so it never holds a released
            // Surface.
            if (render != null) {
                render.setSurface(null);
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }

    };

    public VideoTextureView(Context context) {
        super(context);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private void init() {
        this.setSurfaceTextureListener(surfaceTextureListener);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is set here rather than in the constructors, so no surface events arrive
        // before the view is attached.
        init();
    }


    @Override
    public void onDetachedFromWindow() {
        // A RuntimeException from the superclass detach is logged and not rethrown.
        try {
            super.onDetachedFromWindow();
        } catch (RuntimeException e) {
            Log.e(TAG, "onDetachedFromWindow error: " + e.getMessage());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only the sizes are used; the spec modes are dropped and the calculator decides the size
        // from the scale type.
        Pair<Integer, Integer> pair = calc.measure(widthSize, heightSize, scaleType);

        int measWidth  = pair.first;
        int measHeight = pair.second;

        // Both dimensions are reported as EXACTLY.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(measWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measHeight, MeasureSpec.EXACTLY));
    }

    public int getRenderWindowWidth() {
        return this.getWidth();
    }

    public int getRenderWindowHeight() {
        return this.getHeight();
    }

    public Bitmap getScreenContent(int width, int height) {
        // RGB_565 has no alpha channel; TextureView.getBitmap fills the bitmap at the requested
        // width and height.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        return getBitmap(bitmap);
    }

    @Override
    public void setRender(Render render) {
        this.render = render;
        // The surface may still be null here; the render then receives it later from
        // onSurfaceTextureAvailable.
        if (render != null) {
            render.setSurface(surface);
        }
    }

    @Override
    public void setVideoRotation(int rotation) {
        // Repeating the same rotation does nothing, so no layout is requested.
        if (mRotation != rotation) {
            mRotation = rotation;
            combineLatest();
        }
    }

    @Override
    public VideoScaleType getVideoScaleType() {
        return scaleType;
    }

    @Override
    public void setVideoScaleType(VideoScaleType scale, boolean useAnimation) {

        if (scaleType == scale) {
            return;
        }

        // Without animation, any running scale animation is cancelled before the new type takes
        // effect.
        if (!useAnimation) {
            if (scaleAnimation != null) {
                scaleAnimation.cancel();
            }
            scaleType = scale;
            // A layout requested while layout is already running would be ignored, so it is
            // skipped in that case.
            if (!ViewCompat.isInLayout(this)) {
                requestLayout();
            }
        } else {
            createAndStartAnimation(scale);
        }
    }

    @Override
    public int getVideoRotation() {
        return mRotation;
    }

    @Override
    public void setVideoWidthHeightRatio(float aspectRatio) {
        if (videoAspectRatio != aspectRatio) {
            videoAspectRatio = aspectRatio;
            combineLatest();
        }
    }

    private void combineLatest() {
        // Rotation can arrive before the aspect ratio; the calculation waits until a positive
        // ratio is known.
        if (videoAspectRatio <= 0) {
            return;
        }
        // The rotation and layout are updated only when setVideoSize returns true.
        if (calc.setVideoSize(mRotation, videoAspectRatio)) {
            setRotation(calc.getViewRotation());
            if (!ViewCompat.isInLayout(this)) {
                // Posted rather than called directly, so the layout pass runs on a later
                // message-loop turn.
                post(this::requestLayout);
            }
        }
    }

    private void createAndStartAnimation(VideoScaleType toScaleType) {
        ViewParent parent = getParent();
        // Requests made while an animation is running, or while there is no View parent, are
        // dropped.
        if (!(parent instanceof View) || scaleAnimation != null) {
            return;
        }

        View parentView = (View) parent;
        int parentWidth = parentView.getWidth();
        int parentHeight = parentView.getHeight();

        // Chooses the zoom that fills the parent. If the view is 1080x608 inside a 1080x1920
        // parent, the width ratio is 1.0, so the height ratio 1920/608 ≈ 3.16 is used instead.
        float scale = (float) parentWidth / getWidth();
        if (scale == 1.0f) {
            scale = (float) parentHeight / getHeight();
        }

        // Both ratios equal to 1 means the view already fills its parent, so the type is switched
        // at once.
        if (scale == 1.0f) {
            setVideoScaleType(toScaleType, false);
            return;
        }

        scaleAnimation = this.animate()
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(350L)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The new scale type is applied only when the animation ends; resetting the
                    // scale to 1 afterwards leaves the relayout to produce the final size.
                    VideoTextureView.this.setVideoScaleType(toScaleType, false);
                    VideoTextureView.this.setScaleY(1.0f);
                    VideoTextureView.this.setScaleX(1.0f);
                    // Clearing the field lets later animated requests through the check in
                    // createAndStartAnimation again.
                    scaleAnimation = null;
                }
            });

        scaleAnimation.start();
    }

    @Override
    public boolean hasSurface() {
        return surface != null;
    }
}
