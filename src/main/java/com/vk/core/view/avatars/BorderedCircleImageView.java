/*
 * Fits a bitmap into the view with a bitmap shader held on borderPaint and configures the image
 * hierarchy to draw a circular, square avatar. The shader is rebuilt from the current bitmap
 * whenever the view size changes. Assigning the public bitmap field alone does not rebuild the
 * shader, so updateShader must be called afterwards. selectionAmount can be animated through the
 * BORDER_DEGREES property, and each change triggers a redraw.
 */
package com.vk.core.view.avatars;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Property;

import com.facebook.drawee.generic.RoundingParams;
import com.vk.core.util.Screen;

import hierarchy.HierarchyBuilder;
import scaling.ImageScaling;

public abstract class BorderedCircleImageView extends ClippedImageView {
    /**
     * Animation property that reads and writes selectionAmount, so an ObjectAnimator can drive it
     * with float values.
     */
    public static final Property<BorderedCircleImageView, Float> BORDER_DEGREES = new Property<BorderedCircleImageView, Float>(Float.class, "borderDegrees") {
        @Override
        public Float get(BorderedCircleImageView object) {
            return object.getSelectionAmount();
        }

        @Override
        public void set(BorderedCircleImageView object, Float value) {
            object.setSelectionAmount(value);
        }
    };
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap bitmap = null;
    public final Matrix shaderMatrix = new Matrix();
    public final RectF sourceRect = new RectF();
    public final RectF targetRect = new RectF();
    public final RectF mappedRect = new RectF();

    public int borderWidth = Screen.dp(2);
    public float selectionAmount = 1f;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader matrix depends on the view size, so it has to be recomputed with the new
        // width and height.
        updateShader(w, h);
    }

    /**
     * Does nothing while bitmap is null, so borderPaint keeps whatever shader it had before.
     */
    public void updateShader(int w, int h) {
        if (bitmap != null) {
            sourceRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            targetRect.set(0, 0, w, h);
            // CENTER scales uniformly to fit inside the view and centers the result; for example,
            // a 200x100 bitmap in a 100x100 view is scaled by 0.5 and shifted down by 25.
            shaderMatrix.setRectToRect(sourceRect, targetRect, Matrix.ScaleToFit.CENTER);

            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(shaderMatrix);
            borderPaint.setShader(shader);
            // Records where the bitmap lands inside the view; in the 200x100 example this is (0,
            // 25, 100, 75).
            shaderMatrix.mapRect(mappedRect, sourceRect);
        }
    }

    public void setBorderColorFilter(ColorFilter colorFilter) {
        borderPaint.setColorFilter(colorFilter);
    }

    public float getSelectionAmount() {
        return selectionAmount;
    }

    public void setSelectionAmount(float selectionAmount) {
        this.selectionAmount = selectionAmount;
        // Invalidates so the next draw picks up the new amount.
        invalidate();
    }

    public BorderedCircleImageView(Context context) {
        super(context);
    }

    public BorderedCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderedCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorderAlpha(int alpha) {
        borderPaint.setAlpha(alpha);
    }

    @Override
    public void configureHierarchy(HierarchyBuilder hierarchy) {
        super.configureHierarchy(hierarchy);
        RoundingParams roundingParams = RoundingParams
            .asCircle();
        hierarchy.setRoundingParams(roundingParams);
        hierarchy.setActualImageScaleType(ImageScaling.ScaleType.AVATAR);
        // An aspect ratio of 1 keeps the circular avatar square.
        hierarchy.setAspectRatio(1);
    }
}
