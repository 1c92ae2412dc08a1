/*
 * Holds its design settings as plain fields: setSize asks for a new layout, setMode and
 * setAppearance for a redraw, and setCount only stores the value. Both setIcon forms and
 * setIconSize go through applyIcon, which sizes the stored drawable and puts it at the text's
 * start side, so icon and size may be set in either order.
 */
package com.vk.core.view.components.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The design-system button: a plain button that keeps the size, mode and appearance set on it,
 * an optional start icon of a given size and a counter value (kept, not drawn). SizeClass is
 * read by ButtonStyles.
 */
public class VkButton extends AppCompatButton {

    public enum Size {
        Small,
        Medium,
        Large
    }

    public enum SizeClass {
        Regular,
        Compact
    }

    public enum Mode {
        Primary,
        Secondary,
        Tertiary,
        Outline,
        Link
    }

    public enum Appearance {
        Accent,
        Positive,
        Negative,
        Neutral,
        Overlay
    }

    /**
     * Defaults: a medium, primary, accent button with no icon and a count of 0.
     */
    private Size size = Size.Medium;
    private Mode mode = Mode.Primary;
    private Appearance appearance = Appearance.Accent;
    private Drawable icon;
    private int iconSize = 0;
    private int count = 0;

    public VkButton(Context context) {
        super(context);
    }

    public VkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
        requestLayout();
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        invalidate();
    }

    public Appearance getAppearance() {
        return appearance;
    }

    public void setAppearance(Appearance appearance) {
        this.appearance = appearance;
        invalidate();
    }

    /**
     * 0 removes the icon.
     */
    public void setIcon(@DrawableRes int iconRes) {
        // AppCompatResources also loads vector drawables on older platforms.
        setIcon(iconRes == 0 ? null : AppCompatResources.getDrawable(getContext(), iconRes));
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
        applyIcon();
    }

    /**
     * Size in pixels of both icon sides; 0 keeps the drawable's own size.
     */
    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
        applyIcon();
    }

    private void applyIcon() {
        Drawable drawable = icon;
        if (drawable != null) {
            // Both sides take iconSize, so a 24x16 icon with iconSize 20 gets 20x20 bounds.
            int w = iconSize > 0 ? iconSize : drawable.getIntrinsicWidth();
            int h = iconSize > 0 ? iconSize : drawable.getIntrinsicHeight();
            // Bounds are set first because setCompoundDrawablesRelative draws a drawable with the
            // bounds it already has.
            drawable.setBounds(0, 0, w, h);
        }
        // Called with null too, so clearing the icon removes the start drawable; the top, end and
        // bottom drawables are set to null each time.
        setCompoundDrawablesRelative(drawable, null, null, null);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOnClickHandler(Function0<Unit> handler) {
        // Wraps the Kotlin function in a click listener; null clears the listener.
        setOnClickListener(handler == null ? null : (View v) -> handler.invoke());
    }
}
