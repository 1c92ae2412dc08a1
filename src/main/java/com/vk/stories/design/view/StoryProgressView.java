/*
 * Draws a row of story progress segments. Sections before currentSection are drawn full (when
 * fillPreviousSections is set), the current section is split at progress, and the remaining
 * sections are drawn as a dimmer track. The setters for the section, progress and count store the
 * value and call invalidate(), and onDraw recomputes all geometry on each pass. The height is
 * forced to measureHeight. The width is either split evenly between the horizontal paddings
 * (lineWidth == -1) or fixed per section and centred. An optional sparks animation follows the
 * progress edge.
 */
package com.vk.stories.design.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.vk.core.util.Screen;

import storyresources.StoryResources;

import display.DisplayHelper;

public class StoryProgressView extends View {
    public static final int segmentInset = Screen.dp(1);
    public static final int lineSpacing = Screen.dp(2);
    public static final int compactPadding = Screen.dp(8);
    public static final int widePadding = Screen.dp(20);
    public static final int measureHeight = Screen.dp(20);

    public static final int sparkHeight = Screen.dp(18);
    /**
     * Integer division: 18 dp gives a radius of 9 dp.
     */
    public static final int sparkRadius = sparkHeight / 2;

    public Drawable background;

    /**
     * -1 means automatic width. Any other value gives each section lineWidth plus lineSpacing.
     */
    public int lineWidth = -1;
    public int lineHeight = Screen.dp(3);

    public int sectionCount = 1;
    public int currentSection = 0;

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public float progress = 0.0F;
    public boolean fillPreviousSections = true;
    public boolean withSparks = false;
    public AnimationDrawable sparksDrawable = null;

    /**
     * Stays at Integer.MAX_VALUE until setWithSparks reads the first frame's duration.
     */
    public long sparksDuration = Integer.MAX_VALUE;
    public long lastSparksTime = 0;

    public StoryProgressView(Context context) {
        super(context);

        initPaints();
    }

    public StoryProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public StoryProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints();
    }

    /**
     * Phones get compactPadding; tablets and large screens get widePadding.
     */
    public int getHorizontalPadding() {
        if (!DisplayHelper.isTablet() && !DisplayHelper.isLargeScreen()) {
            return compactPadding;
        }

        return widePadding;
    }

    /**
     * Runs in every constructor. Both paints are white, but the track uses alpha 77 of 255 while
     * the fill is fully opaque. onMeasure sets the bounds of background.
     */
    public final void initPaints() {
        background = l.a_2.b(getContext(), StoryResources.BACKGROUND);

        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(255);

        trackPaint.setColor(Color.WHITE);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAlpha(77);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This guard prevents the division by zero at the width calculation below.
        if (sectionCount == 0) {
            return;
        }

        int sectionWidth;
        int paddingLeft;
        if (lineWidth == -1) {
            // For example, with a width of 360, padding of 8 and 3 sections: (360 - 16) / 3 = 114
            // per section, starting at x = 8.
            sectionWidth = (getWidth() - getHorizontalPadding() * 2) / sectionCount;
            paddingLeft = getHorizontalPadding();
        } else {
            sectionWidth = lineSpacing + lineWidth;
            // For example, lineWidth 10 and lineSpacing 2 give a section width of 12; 5 sections
            // take 60, so a width of 100 gives paddingLeft 20.
            paddingLeft = (getWidth() - sectionWidth * sectionCount) / 2;
        }

        for (int i = 0; i < sectionCount; i++) {
            // Each segment starts segmentInset after its slot and ends at the slot's edge, which
            // leaves a segmentInset gap between neighbours.
            int start = paddingLeft + i * sectionWidth + segmentInset;
            int end = start + sectionWidth - segmentInset;

            if (i < currentSection && fillPreviousSections) {
                // The top sits at compactPadding whichever horizontal padding is used. A corner
                // radius of half lineHeight gives a pill shape.
                rect.set(start, compactPadding, end, compactPadding + lineHeight);
                canvas.drawRoundRect(rect, lineHeight / 2f, lineHeight / 2f, fillPaint);
            } else if (i == currentSection) {
                // For example, start 9, end 122 and progress 0.5 give 9 + 113 * 0.5 = 65.5.
                float progressX = start + (end - start) * progress;

                int trackStart = paddingLeft + i * sectionWidth + segmentInset;
                int trackEnd = trackStart + sectionWidth - segmentInset;

                // In sparks mode the fill runs from progressX to the segment's end, and no track
                // is drawn. The drawable's run() is called at most once per sparksDuration
                // milliseconds.
                if (withSparks) {
                    rect.set(progressX, compactPadding, trackEnd, compactPadding + lineHeight);
                    canvas.drawRoundRect(rect, lineHeight / 2f, lineHeight / 2f, fillPaint);
                    if (sparksDrawable != null) {
                        if (System.currentTimeMillis() - lastSparksTime > sparksDuration) {
                            lastSparksTime = System.currentTimeMillis();
                            sparksDrawable.run();
                        }

                        // Centred horizontally on progressX, sparkRadius on each side.
                        sparksDrawable.setBounds((int) (progressX - sparkRadius), segmentInset, (int) (progressX + sparkRadius), sparkHeight);
                        sparksDrawable.draw(canvas);
                    }
                } else {
                    // The full track is drawn first, then the fill up to progressX. The fill is
                    // drawn last so that it covers the track.
                    rect.set(trackStart, compactPadding, trackEnd, compactPadding + lineHeight);
                    canvas.drawRoundRect(rect, lineHeight / 2f, lineHeight / 2f, trackPaint);

                    rect.set(trackStart, compactPadding, progressX, compactPadding + lineHeight);
                    canvas.drawRoundRect(rect, lineHeight / 2f, lineHeight / 2f, fillPaint);
                }
            } else {
                // Covers sections after the current one, and earlier sections too when
                // fillPreviousSections is false.
                rect.set(start, compactPadding, end, compactPadding + lineHeight);
                canvas.drawRoundRect(rect, lineHeight / 2f, lineHeight / 2f, trackPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly measureHeight, whatever the parent asks for; only the width
        // follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));

        if (lineWidth == -1) {
            background.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        } else {
            int linesWidth = sectionCount * (lineSpacing + lineWidth);
            // Parsed as getWidth() - (linesWidth / 2) - lineSpacing. For example, a width of 100
            // and linesWidth of 60 give 68, so the background spans 68 to 70.
            int left = getWidth() - linesWidth / 2 - lineSpacing;

            background.setBounds(left, 0, left + lineSpacing, getMeasuredHeight());
        }
    }

    public int getCurrentSection() {
        return currentSection;
    }

    public float getProgress() {
        return progress;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public void setCurrentSection(int current) {
        this.currentSection = current;
        invalidate();
    }

    /**
     * Does not invalidate, so the change appears on the next draw.
     */
    public void setFillPreviousSections(boolean value) {
        this.fillPreviousSections = value;
    }

    /**
     * The stored value is the fraction of the current segment that onDraw fills.
     */
    public void setProgress(float progress) {
        this.progress = t2.a_2.a(progress, 0f, 1f);
        invalidate();
    }

    public void setSectionCount(int count) {
        sectionCount = count;
        invalidate();
    }

    /**
     * If the sparks drawable is null, withSparks stays true: the current segment then shows only
     * the fill from progressX, with no sparks and no track.
     */
    public void setWithSparks() {
        withSparks = true;

        sparksDrawable = (AnimationDrawable) l.a_2.b(getContext(), StoryResources.SPARKS);
        if (sparksDrawable != null) {
            sparksDuration = sparksDrawable.getDuration(0);
            sparksDrawable.start();
        }
    }
}
