/*
 * Circular, solid-coloured view used as a refresh indicator, with a ShapeDrawable as its
 * background. supportsElevation decides the constructor path and the onMeasure sizing, and both
 * must agree. One path gives a plain oval and 4dp of elevation. The other gives a ShadowOvalShape
 * on a software layer, with padding, and onMeasure enlarges the view by the same shadow margin.
 * Animation start and end events are passed to an optional listener, and setBackgroundColor
 * recolours the circle's paint in place.
 */
package com.vk.core.ui.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

public class CircleImageView extends AppCompatImageView {

    public int shadowRadius;
    public Animation.AnimationListener animationListener;

    public CircleImageView(Context context, int color, final float radius) {
        super(context);

        final float density = getContext().getResources().getDisplayMetrics().density;
        // The radius is in dp; for example, radius 20 at density 2 gives a diameter of 80 px.
        final int diameter = (int) (radius * density * 2);
        final int shadowYOffset = (int) (density * 1.75f);
        final int shadowXOffset = (int) (density * 0.0f);
        shadowRadius = (int) (density * 3.5f);

        final ShapeDrawable circle;
        if ( supportsElevation() ) {
            circle = new ShapeDrawable(new OvalShape());
            // Elevation is given in pixels; at density 2 it is 8 px.
            ViewCompat.setElevation(this, density * 4);
        } else {
            final OvalShape oval = new ShadowOvalShape(shadowRadius, diameter);
            circle = new ShapeDrawable(oval);
            // Layer type 1 is the software layer, which setShadowLayer needs in order to render a
            // shadow for a shape paint.
            ViewCompat.setLayerType(this, 1, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowRadius, shadowXOffset, shadowYOffset, 0x1E000000);

            final int padding = shadowRadius;
            // Set padding for the shadow
            setPadding(padding, padding, padding, padding);
        }
        // The fill colour is set after the branch so that both kinds of oval get it.
        circle.getPaint().setColor(color);

        //noinspection deprecation
        setBackgroundDrawable(circle);
    }

    // Elevation is always used, the drawn shadow is only a fallback
    private boolean supportsElevation() {
        return true;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if ( animationListener != null ) {
            // The listener is called after the superclass handler and only if one is set; it
            // receives the view's current animation.
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if ( animationListener != null ) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if ( !supportsElevation() ) {
            // Adds the shadow radius to each side; for example, a shadowRadius of 7 px makes the
            // view 14 px wider and taller.
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight() + shadowRadius * 2);
        }
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour is applied to the circle's paint only; super is not called, so a plain colour
        // never replaces the circle. If the background is not a ShapeDrawable, the call does
        // nothing.
        if ( getBackground() instanceof ShapeDrawable ) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    public void setBackgroundColorRes(int colorRes) {
        setBackgroundColor(getContext().getResources().getColor(colorRes));
    }

    /**
     * Draws a radial-gradient halo behind the filled circle, both centred on the view.
     */
    public class ShadowOvalShape extends OvalShape {
        public RadialGradient gradient;
        public Paint shadowPaint = new Paint();
        public int diameter;

        public ShadowOvalShape(int shadowRadius, int diameter) {
            // Writes the enclosing view's shadowRadius, so the shape and onMeasure share one
            // value.
            CircleImageView.this.shadowRadius = shadowRadius;
            this.diameter = diameter;
            int x = this.diameter / 2;
            int y = this.diameter / 2;
            gradient = new RadialGradient(x, y, CircleImageView.this.shadowRadius,
                    new int[]{
                            0x3D000000, Color.TRANSPARENT
                    }, null, Shader.TileMode.CLAMP);
            shadowPaint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // Centres on the view's size rather than the shape bounds; the halo radius is
            // diameter/2 + shadowRadius, for example 40 + 7 = 47 px.
            final int viewWidth = CircleImageView.this.getWidth();
            final int viewHeight = CircleImageView.this.getHeight();
            canvas.drawCircle(viewWidth / 2, viewHeight / 2,
                    (diameter / 2 + shadowRadius), shadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2,
                    (diameter / 2), paint);
        }
    }
}
