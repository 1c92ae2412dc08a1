/*
 * Keeps size, padding, margin and bounds as pairs of rectangles. Each setter stores the unscaled
 * values in the raw rect, then writes a copy into the matching public rect with every edge passed
 * through ScaleUtils.scale. Getters return the live scaled Rect objects, so a caller that edits
 * one changes the stored value until the next setter call.
 */
package app.ads;

import android.graphics.Rect;

public class ViewRects {
    public final Rect size = new Rect();
    public final Rect padding = new Rect();
    public final Rect margin = new Rect();
    public final Rect bounds = new Rect();
    public final Rect rawSize = new Rect();
    public final Rect rawPadding = new Rect();
    public final Rect rawMargin = new Rect();
    public final Rect rawBounds = new Rect();

    /**
     * Scales each edge on its own. For setSize, left and top come from scale(0), while right and
     * bottom hold the scaled width and height.
     */
    public static void scaleRect(Rect src, Rect dst) {
        dst.set(
            ScaleUtils.scale(src.left),
            ScaleUtils.scale(src.top),
            ScaleUtils.scale(src.right),
            ScaleUtils.scale(src.bottom)
        );
    }

    public static ViewRects create() {
        return new ViewRects();
    }

    public Rect getPadding() {
        return padding;
    }

    public void setSize(int width, int height) {
        // Size is stored as a rect anchored at 0,0, so width 100 and height 50 become raw
        // (0,0,100,50).
        rawSize.set(0, 0, width, height);
        scaleRect(rawSize, size);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        rawPadding.set(left, top, right, bottom);
        scaleRect(rawPadding, padding);
    }

    public Rect getMargin() {
        return margin;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        rawMargin.set(left, top, right, bottom);
        scaleRect(rawMargin, margin);
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        rawBounds.set(left, top, right, bottom);
        scaleRect(rawBounds, bounds);
    }

    public Rect getSize() {
        return size;
    }
}
