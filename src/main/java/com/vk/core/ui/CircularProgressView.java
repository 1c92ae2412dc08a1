/*
 * Draws a ring-shaped progress indicator: a full background circle with a round-capped arc on top,
 * either sized by progress relative to maxProgress or, in indeterminate mode, stretched and shrunk
 * by chained animators. Attributes are read once at construction into fields, and updatePaints and
 * updateArcBounds turn them into the Paint and RectF that onDraw uses. Animator listeners only
 * write startAngle, animatedProgress, indeterminateSweep and indeterminateOffset and call
 * invalidate, so onDraw just reads fields. resetAnimation rebuilds all animators; it runs on
 * attach when autoStart is set, on becoming visible and on a change of mode. stopAnimation cancels
 * and drops them on detach or hide.
 */
package com.vk.core.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import resources.ColorResourceIds;
import circularprogress.BooleanResourceIds;
import circularprogress.DimensionResourceIds;
import circularprogress.IntegerResourceIds;
import circularprogress.StyleableAttrIds;

public class CircularProgressView extends View {
    /**
     * In determinate mode, moves animatedProgress toward progress; null after stopAnimation.
     */
    public ValueAnimator progressAnimator;
    /**
     * In determinate mode, turns startAngle through one full circle, once or forever depending on
     * indeterminateDuration.
     */
    public ValueAnimator rotationAnimator;
    /**
     * Plays segmentCount indeterminate segments back to back and rebuilds itself when it ends
     * without being cancelled.
     */
    public AnimatorSet animatorSet;
    public Paint           strokePaint;
    public Paint           backgroundPaint;
    public RectF           arcBounds;
    /**
     * Side of the square drawing area; it stays 0 until measured, so the arc bounds stay empty
     * before layout.
     */
    public int             viewSize    = 0;
    /**
     * Kept across resetAnimation so that freshly built animators start paused when pauseAnimation
     * was called earlier.
     */
    public boolean         paused      = false;
    /**
     * Arc length in degrees drawn in indeterminate mode, written by the segment animators.
     */
    public float           indeterminateSweep;
    /**
     * Extra rotation in degrees added to startAngle in indeterminate mode; over one full cycle it
     * climbs from 0 to 720.
     */
    public float           indeterminateOffset;

    /**
     * Angle from the attributes; determinate resets put startAngle back to it, since indeterminate
     * segments overwrite startAngle.
     */
    public float           initialStartAngle;

    public float           startAngle;
    public float           progress;
    public float           maxProgress;
    public int             thickness;
    public boolean         indeterminate;
    public boolean         autoStart;
    public int             color;
    public int             progressBackgroundColor;
    /**
     * Progress value actually drawn; it lags behind progress while progressAnimator runs.
     */
    public float           animatedProgress;

    public int             animationDuration;
    public int             indeterminateDuration;
    public int             progressDuration;
    public int             segmentCount;

    public CircularProgressView(Context context) {
        super(context);
        init(null, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Paints are created after the attributes are read because updatePaints needs color, thickness
     * and progressBackgroundColor; arcBounds stays empty here and is first sized in onSizeChanged.
     */
    public void init(AttributeSet attrs, int defStyle) {
        readAttributes(attrs, defStyle);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        updatePaints();

        arcBounds = new RectF();
    }

    public int getColor() {
        return color;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public float getProgress() {
        return progress;
    }

    public int getProgressBackgroundColor() {
        return progressBackgroundColor;
    }

    public int getThickness() {
        return thickness;
    }

    public final void readAttributes(AttributeSet attrs, int defStyle) {
        // Values come from the layout attributes, then the defStyle theme attribute; each read
        // below falls back to a library resource when neither sets it.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.CircularProgressView, defStyle, 0);
        final Resources resources = getResources();
        // Integer resources serve as defaults for float attributes; the int is widened to float.
        progress = typedArray.getFloat(StyleableAttrIds.CircularProgressView_progress, resources.getInteger(IntegerResourceIds.defaultProgress));
        maxProgress = typedArray.getFloat(StyleableAttrIds.CircularProgressView_maxProgress, resources.getInteger(IntegerResourceIds.defaultMaxProgress));
        thickness = typedArray.getDimensionPixelSize(StyleableAttrIds.CircularProgressView_thickness,
                resources.getDimensionPixelSize(DimensionResourceIds.defaultThickness));
        indeterminate = typedArray.getBoolean(StyleableAttrIds.CircularProgressView_indeterminate, resources.getBoolean(BooleanResourceIds.defaultIndeterminate));
        autoStart = typedArray.getBoolean(StyleableAttrIds.CircularProgressView_autoStart, resources.getBoolean(BooleanResourceIds.defaultAutoStart));
        initialStartAngle = typedArray.getFloat(StyleableAttrIds.CircularProgressView_startAngle, resources.getInteger(IntegerResourceIds.defaultStartAngle));
        startAngle = initialStartAngle;

        // Looks up an attr named colorAccent in the context's own package, giving 0 when there is
        // none. The color then comes from the explicit attribute first, then that attr in the
        // theme, then the platform colorAccent, then the library accent resource.
        int colorAccentResource = getContext().getResources().getIdentifier("colorAccent", "attr", getContext().getPackageName());
        if (typedArray.hasValue(StyleableAttrIds.CircularProgressView_color)) {
            color = typedArray.getColor(StyleableAttrIds.CircularProgressView_color, resources.getColor(ColorResourceIds.accent));
        } else {
            if (colorAccentResource != 0) {
                TypedValue typedValue = new TypedValue();
                getContext().getTheme().resolveAttribute(colorAccentResource, typedValue, true);
                color = typedValue.data;
            } else {
                TypedArray accentArray = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
                color = accentArray.getColor(0, resources.getColor(ColorResourceIds.accent));
                accentArray.recycle();
            }
        }
        // Defaults to 0, a fully transparent color, so the background ring is invisible unless
        // this attribute is set.
        progressBackgroundColor = typedArray.getColor(StyleableAttrIds.CircularProgressView_progressBackgroundColor, 0);
        animationDuration = typedArray.getInteger(StyleableAttrIds.CircularProgressView_animationDuration, resources.getInteger(IntegerResourceIds.defaultAnimationDuration));
        indeterminateDuration = typedArray.getInteger(StyleableAttrIds.CircularProgressView_indeterminateDuration, resources.getInteger(IntegerResourceIds.defaultIndeterminateDuration));
        progressDuration = typedArray.getInteger(StyleableAttrIds.CircularProgressView_progressDuration, resources.getInteger(IntegerResourceIds.defaultProgressDuration));
        segmentCount = typedArray.getInteger(StyleableAttrIds.CircularProgressView_segmentCount, resources.getInteger(IntegerResourceIds.defaultSegmentCount));

        // Returns the TypedArray to the pool; it must come after the last read.
        typedArray.recycle();
    }

    /**
     * Pauses whichever animators exist; a paused progress animation is snapped to the target
     * value, so the paused ring shows the final progress rather than a midway one.
     */
    public final void pauseAnimators() {
        if (rotationAnimator != null) {
            rotationAnimator.pause();
        }
        if (progressAnimator != null) {
            progressAnimator.pause();
            setProgressNoAnim(progress);
        }
        if (animatorSet != null) {
            animatorSet.pause();
        }
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    /**
     * Resume has no effect on an animator that is not paused, so calling this right after a fresh
     * start changes nothing.
     */
    public final void resumeAnimators() {
        if (rotationAnimator != null) {
            rotationAnimator.resume();
        }
        if (progressAnimator != null) {
            progressAnimator.resume();
        }
        if (animatorSet != null) {
            animatorSet.resume();
        }
    }

    /**
     * Insets the arc by padding and thickness. Example: viewSize 120, all paddings 10 and
     * thickness 4 give the rectangle 14,14 to 106,106.
     */
    public final void updateArcBounds() {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // Right and bottom subtract the left and top padding, so the ring is centred only when
        // opposite paddings are equal.
        arcBounds.set(paddingLeft + thickness, paddingTop + thickness,
                viewSize - paddingLeft - thickness, viewSize - paddingTop - thickness);
    }

    /**
     * Must run again after color, thickness or background color change; the setters do this. Only
     * the progress arc gets round caps.
     */
    public final void updatePaints() {
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(thickness);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundPaint.setColor(progressBackgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(thickness);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // auto start animation
        if (autoStart) {
            // startAnimation just calls resetAnimation, which builds the animators for the current
            // mode.
            startAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels and drops all animators so their listeners stop invalidating a view that is no
        // longer attached.
        super.onDetachedFromWindow();
        // stop if necessary
        stopAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw background
        canvas.drawArc(arcBounds, 0, 360, false, backgroundPaint);

        // In edit mode the static progress is drawn, otherwise the animated one
        float sweepAngle = ((isInEditMode() ? progress : animatedProgress) / maxProgress) * 360;

        // sweepAngle maps progress onto degrees: progress 25 of maxProgress 100 gives 90. Canvas
        // angles start at 3 o'clock and grow clockwise, so -90 is 12 o'clock. Indeterminate mode
        // ignores sweepAngle and draws indeterminateSweep from startAngle plus
        // indeterminateOffset.
        if (!indeterminate) {
            // Draw the progress arc
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, strokePaint);
        } else {
            canvas.drawArc(arcBounds, startAngle + indeterminateOffset, indeterminateSweep, false, strokePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // We are square
        int horizontalPaddings = getPaddingLeft() + getPaddingRight();
        int verticalPaddings = getPaddingTop() + getPaddingBottom();
        int width = getMeasuredWidth() - horizontalPaddings;
        int height = getMeasuredHeight() - verticalPaddings;

        // Keeps the smaller content side and adds the paddings back. Example: 200 by 150 with 10
        // padding on every side gives content 180 by 130, so viewSize 130 and a measured size of
        // 150 by 150.
        viewSize = width < height ? width : height;

        setMeasuredDimension(viewSize + horizontalPaddings, viewSize + verticalPaddings);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Unlike onMeasure, viewSize here is the full side including padding, which
        // updateArcBounds then subtracts; bounds are first computed here because init does not
        // size them.
        viewSize = w < h ? w : h;

        updateArcBounds();
    }

    public void pauseAnimation() {
        // Sets the flag first so any later resetAnimation also leaves its new animators paused.
        paused = true;
        pauseAnimators();
    }

    /**
     * Cancels running animators, then builds and starts fresh ones for the current mode.
     * Cancelling the old animatorSet first matters: its listener marks itself cancelled, so the
     * end event that cancel also sends does not start another rebuild.
     */
    public void resetAnimation() {
        // Reset values if needed
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
        }

        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }

        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        if (!indeterminate) {
            // Restores the angle that indeterminate segments may have moved.
            startAngle = initialStartAngle;
            // Create a new animation
            rotationAnimator = ValueAnimator.ofFloat(startAngle, startAngle + 360);
            // Configure this animation
            if (indeterminateDuration > 0) {
                // With a positive indeterminateDuration the arc turns once and decelerates to a
                // stop; a full turn ends at the same visual angle it began, e.g. -90 to 270.
                // Otherwise it spins forever at 2500 ms per turn.
                rotationAnimator.setDuration(indeterminateDuration);
                rotationAnimator.setInterpolator(new DecelerateInterpolator(2));
            } else {
                rotationAnimator.setDuration(2500);
                rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotationAnimator.setInterpolator(new LinearInterpolator());
            }
            rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Here we set the new angle
                    startAngle = (Float) animation.getAnimatedValue();
                    // Then we ask the view to redraw itself
                    invalidate();
                }
            });

            rotationAnimator.start();

            // Progress

            // Create a new animation
            animatedProgress = 0;
            // Each reset replays progress from 0 to its current value over progressDuration.
            progressAnimator = ValueAnimator.ofFloat(0, progress);
            // Configure this animation
            progressAnimator.setDuration(progressDuration);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatedProgress = (Float) animation.getAnimatedValue();
                    // Then we ask the view to redraw itself
                    invalidate();
                }
            });
            progressAnimator.start();
        } else {

            // Same 15-degree value that each segment's front-extend animation starts from.
            indeterminateSweep = 15;

            animatorSet = new AnimatorSet();

            AnimatorSet previousAnimatorSet = null;

            // Each segment is told to play after the previous one, so they run one after another
            // in index order.
            for (int i = 0; i < segmentCount; i++) {
                AnimatorSet animator = createIndeterminateAnimator(i);

                AnimatorSet.Builder builder = animatorSet.play(animator);
                if (previousAnimatorSet != null) {
                    builder.after(previousAnimatorSet);
                }
                previousAnimatorSet = animator;
            }

            // Restarts the whole cycle after the last segment ends. The flag is kept per listener
            // because cancel also delivers onAnimationEnd; without it, cancelling in
            // resetAnimation or stopAnimation would trigger another rebuild.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                public boolean cancelled = false;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled)
                        resetAnimation();
                }
            });
            animatorSet.start();
        }

        // Initial pause
        if (paused) {
            // Freezes the new animators at their first values when paused is set; otherwise
            // resuming does nothing to animators that are already running.
            pauseAnimators();
        } else {
            resumeAnimators();
        }
    }

    public void resumeAnimation() {
        paused = false;
        resumeAnimators();
    }

    public void setColor(int color) {
        this.color = color;
        updatePaints();
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        // Rebuilds only on a real change, so setting the same mode keeps the current animation.
        boolean changed = this.indeterminate != indeterminate;
        this.indeterminate = indeterminate;
        if (changed) {
            resetAnimation();
        }
    }

    public void setMaxProgress(float maxProgress) {
        // No animation; onDraw rescales the drawn arc on the next frame.
        this.maxProgress = maxProgress;
        this.invalidate();
    }

    /**
     * Animates from the currently drawn animatedProgress, so an interrupted change carries on from
     * where the arc is: at 40 and set to 80 it runs 40 to 80 over progressDuration. In
     * indeterminate mode the value is only stored, for the next determinate reset.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        if (!indeterminate) {
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }
            // Create a new animation
            progressAnimator = ValueAnimator.ofFloat(animatedProgress, progress);
            // Configure this animation
            progressAnimator.setDuration(progressDuration);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatedProgress = (Float) animation.getAnimatedValue();
                    // Then we ask the view to redraw itself
                    invalidate();
                }
            });
            progressAnimator.start();
        }
        this.invalidate();
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
        updatePaints();
        invalidate();
    }

    /**
     * Sets both values at once; a running progressAnimator is not cancelled and keeps writing
     * animatedProgress on its next frame.
     */
    public void setProgressNoAnim(float progress) {
        this.animatedProgress = progress;
        this.progress = progress;
        this.invalidate();
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
        updatePaints();
        // Bounds are recomputed because their inset depends on thickness.
        updateArcBounds();
        this.invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        int oldVisibility = getVisibility();
        super.setVisibility(visibility);

        // A repeated call with the current visibility does nothing, so animations are not
        // restarted. VISIBLE rebuilds them even when autoStart is off.
        if (visibility == oldVisibility) {
            return;
        }

        if (visibility == VISIBLE) {
            resetAnimation();
        } else if (visibility == GONE || visibility == INVISIBLE) {
            stopAnimation();
        }
    }

    public void startAnimation() {
        resetAnimation();
    }

    /**
     * Cancels and nulls each animator, so later pause and resume calls skip them; the cancelled
     * set's listener has its flag set and does not rebuild.
     */
    public void stopAnimation() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * Builds one segment in two phases: first the arc's front grows from 15 degrees to maxSweep,
     * then its tail chases the front until 15 degrees remain, while indeterminateOffset rotates
     * the whole arc. The caller passes the segment index as step.
     */
    public final AnimatorSet createIndeterminateAnimator(final float step) {
        // Example with segmentCount 3: maxSweep is 360 * 2 / 3 + 15 = 255 degrees.
        float maxSweep = 360f * (segmentCount - 1) / segmentCount + 15;
        // With segmentCount 3, start is -90, 150 and 390 for steps 0, 1 and 2; endChase moves
        // startAngle by maxSweep - 15 = 240, so each segment begins where the previous tail
        // stopped.
        final float start = -90f + step * (maxSweep - 15);

        // Extending the front of the arc
        ValueAnimator frontEndExtend = ValueAnimator.ofFloat(15, maxSweep);
        // Each of the four animators lasts animationDuration / segmentCount / 2 in integer
        // division, e.g. 4000 / 3 / 2 = 666 ms, so one segment takes about animationDuration /
        // segmentCount.
        frontEndExtend.setDuration(animationDuration / segmentCount / 2);
        frontEndExtend.setInterpolator(new DecelerateInterpolator(1f));
        frontEndExtend.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CircularProgressView.this.indeterminateSweep = (Float) animation.getAnimatedValue();
                CircularProgressView.this.invalidate();
            }
        });

        // Overall rotation
        ValueAnimator rotationAnimator = ValueAnimator.ofFloat((720f * step / (float) segmentCount),
                (720f * (step + 0.5f) / (float) segmentCount));
        // Offset moves through the first half of this segment's share of 720 degrees; with
        // segmentCount 3 and step 0 that is 0 to 120. It does not invalidate, relying on
        // frontEndExtend, which runs alongside, to redraw.
        rotationAnimator.setDuration(animationDuration / segmentCount / 2);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CircularProgressView.this.indeterminateOffset = (Float) animation.getAnimatedValue();
            }
        });

        // Following the circle
        ValueAnimator endChase = ValueAnimator.ofFloat(start, start + maxSweep - 15);
        // startAngle goes from start to start + maxSweep - 15.
        endChase.setDuration(animationDuration / segmentCount / 2);
        endChase.setInterpolator(new DecelerateInterpolator(1f));
        endChase.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CircularProgressView.this.startAngle = (Float) animation.getAnimatedValue();
                // Sweep shrinks as startAngle advances: maxSweep at the start, 15 at the end;
                // halfway through, with segmentCount 3, startAngle is start + 120 and the sweep
                // 135.
                CircularProgressView.this.indeterminateSweep = maxSweep - CircularProgressView.this.startAngle + start;
                CircularProgressView.this.invalidate();
            }
        });

        // Second half of the offset range, e.g. 120 to 240 for step 0 of 3; like the first half,
        // it leaves redrawing to its partner.
        ValueAnimator rotationAnimator2 = ValueAnimator.ofFloat((720f * (step + 0.5f) / (float) segmentCount),
                (720f * (step + 1) / (float) segmentCount));
        rotationAnimator2.setDuration(animationDuration / segmentCount / 2);
        rotationAnimator2.setInterpolator(new LinearInterpolator());
        rotationAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CircularProgressView.this.indeterminateOffset = (Float) animation.getAnimatedValue();
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.play(frontEndExtend).with(rotationAnimator);
        // Phase two starts after rotationAnimator, which has the same duration as frontEndExtend,
        // so both phase-one animators have finished.
        set.play(endChase).with(rotationAnimator2).after(rotationAnimator);

        return set;
    }

}
