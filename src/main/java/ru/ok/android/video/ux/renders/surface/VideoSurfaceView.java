/*
 * Shows video on a SurfaceView whose own size and rotation do the fitting. The holder callback
 * captures the surface when it is created and hands it to the Render set by setRender; when the
 * surface is destroyed, the callback clears it from the Render and releases it. Ratio and rotation
 * changes go through combineLatest into TextureViewSizeCalculator, which sets the view rotation
 * and, through onMeasure, the measured size for the current scale type. An animated scale type
 * change zooms the whole view toward its parent's size and then switches the type without
 * animation.
 */
package ru.ok.android.video.ux.renders.surface;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;

import androidx.core.view.ViewCompat;

import one.video.player.model.VideoScaleType;
import ru.ok.android.video.player.renders.IRenderView;
import ru.ok.android.video.player.renders.Render;
import ru.ok.android.video.player.renders.TextureViewSizeCalculator;

import java.util.concurrent.CountDownLatch;

public class VideoSurfaceView extends SurfaceView implements IRenderView {

    private static final String TAG = "VideoSurfaceView";
    private Surface surface;
    private Render render;
    /**
     * -1 means no ratio is known yet; combineLatest waits until a positive value arrives.
     */
    private float videoAspectRatio = -1;
    private int mRotation = 0;
    private VideoScaleType scaleType = VideoScaleType.FIT;
    private final TextureViewSizeCalculator calc = new TextureViewSizeCalculator();
    private ViewPropertyAnimator scaleAnimation;

    public VideoSurfaceView(Context context) {
        super(context);
        init();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public int getRenderWindowHeight() {
        return getHeight();
    }

    @Override
    public int getRenderWindowWidth() {
        return getWidth();
    }

    @Override
    public Bitmap getScreenContent(int width, int height) {
        // PixelCopy needs API 26 and a valid surface; in every other case, and whenever the copy
        // does not report success, the drawing cache path below is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && surface != null && surface.isValid()) {
            Bitmap copy = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final CountDownLatch latch = new CountDownLatch(1);
            final int[] result = {PixelCopy.ERROR_UNKNOWN};
            // The copy result is delivered on this private thread, so the caller can block on the
            // latch even when it is the main thread.
            HandlerThread thread = new HandlerThread(TAG);
            thread.start();
            try {
                PixelCopy.request(this, new Rect(0, 0, width, height), copy,
                        new PixelCopy.OnPixelCopyFinishedListener() {
                            @Override
                            public void onPixelCopyFinished(int copyResult) {
                                result[0] = copyResult;
                                latch.countDown();
                            }
                        }, new Handler(thread.getLooper()));
                // Blocks until the listener counts down; on interruption the interrupt flag is
                // restored and, unless the copy had already reported success, the fallback runs.
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                // The helper thread is stopped on every path, including interruption.
                thread.quitSafely();
            }
            if (result[0] == PixelCopy.SUCCESS) return copy;
        }
        setDrawingCacheEnabled(true);
        buildDrawingCache(true);
        // Crops the top-left width by height area of the cache; Bitmap.createBitmap throws if that
        // area exceeds the view size.
        Bitmap bitmap = Bitmap.createBitmap(getDrawingCache(), 0, 0, width, height);
        destroyDrawingCache();
        setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    public int getVideoRotation() {
        return mRotation;
    }

    @Override
    public VideoScaleType getVideoScaleType() {
        return scaleType;
    }

    @Override
    public boolean hasSurface() {
        return surface != null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The calculator chooses the size from the available width and height and the scale type;
        // the spec modes are ignored.
        Pair<Integer, Integer> sizes = this.calc.measure(width, height, scaleType);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(sizes.first, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(sizes.second, MeasureSpec.EXACTLY));
    }

    @Override
    public void setRender(Render render) {
        this.render = render;
        if (render != null) {
            render.setSurface(surface);
        }
    }

    @Override
    public void setVideoRotation(int rotation) {
        // An unchanged value is skipped, so no redundant layout pass is requested.
        if (mRotation != rotation) {
            this.mRotation = rotation;
            combineLatest();
        }
    }

    @Override
    public void setVideoScaleType(VideoScaleType scaleType, boolean animated) {
        if (this.scaleType != scaleType) {
            // The animated path keeps the old scaleType until the zoom ends, so getVideoScaleType
            // reports the previous type meanwhile.
            if (animated) {
                createAndStartAnimation(scaleType);
            } else {
                if (scaleAnimation != null) scaleAnimation.cancel();
                this.scaleType = scaleType;
                // Layout is requested only when ViewCompat.isInLayout(this) is false.
                if (!ViewCompat.isInLayout(this)) {
                    requestLayout();
                }
            }
        }
    }

    @Override
    public void setVideoWidthHeightRatio(float widthHeightRatio) {
        if (videoAspectRatio != widthHeightRatio) {
            videoAspectRatio = widthHeightRatio;
            combineLatest();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    private void init() {
        getHolder().addCallback(callback);
    }

    private void combineLatest() {
        // Rotation alone cannot size the view, so nothing happens until a positive ratio is known;
        // a rotation set earlier is applied once the ratio arrives.
        if (videoAspectRatio <= 0.0f) return;
        // The view rotation and layout are updated only when setVideoSize returns true.
        if (calc.setVideoSize(mRotation, videoAspectRatio)) {
            setRotation(calc.getViewRotation());
            if (!ViewCompat.isInLayout(this)) {
                requestLayout();
            }
        }
    }

    private void createAndStartAnimation(final VideoScaleType scaleType) {
        ViewParent vp = getParent();
        // The zoom needs a parent to measure against, and a request made while a zoom is running
        // is dropped.
        if (!(vp instanceof View) || scaleAnimation != null) return;

        View parentView = (View) vp;
        int parentWidth = parentView.getWidth();
        int parentHeight = parentView.getHeight();
        // Uniform zoom factor taken from the parent's width, or from its height when the widths
        // already match. A 1080 by 608 view inside a 1080 by 1920 parent gives 1 from the width,
        // then 1920 / 608 ≈ 3.16 from the height.
        float scale = parentWidth / (float) (getWidth());
        if (scale == 1) scale = parentHeight / (float) (getHeight());
        // Both sides already match the parent, so there is nothing to animate and the type
        // switches at once.
        if (scale == 1) {
            setVideoScaleType(scaleType, false);
        } else {
            scaleAnimation = animate().scaleX(scale).scaleY(scale).setDuration(350)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The type is applied without animation, which relayouts the view at
                            // its new size; the scale then goes back to 1 so the zoom is not
                            // applied on top of the new size.
                            setVideoScaleType(scaleType, false);
                            setScaleY(1);
                            setScaleX(1);
                            scaleAnimation = null;
                        }
                    });
            scaleAnimation.start();
        }
    }

    private void releaseSurface() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    private final SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surface = holder.getSurface();
            if (render != null) render.setSurface(surface);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The Render lets go of the surface before it is released.
            if (render != null) render.setSurface(null);
            releaseSurface();
        }
    };
}
