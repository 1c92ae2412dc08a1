/*
 * Text button that shows a presenter-driven add or follow state and forwards clicks to its
 * presenter. The presenter calls updateButton with a label and state. The first call renders at
 * once; each later call fades the button out over 300 ms, renders, then fades it back in. render
 * paints a solid tint and a text colour, swapping the two theme colours once the state counts as
 * added.
 */
package com.vk.dratavan.live.views.addbutton;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import androidx.core.content.ContextCompat;

import com.vk.core.util.Screen;

import androidx.core.view.ViewCompat;

import live.addbutton.AddButtonPresenter;

import resources.ButtonStyles;
import resources.ThemeColors;

public class AddButtonView extends AppCompatButton implements live.addbutton.AddButtonView {

    /**
     * Assigned through setPresenter; the click listener calls it without a null check, so it must
     * be set before the first click.
     */
    public AddButtonPresenter presenter;
    /**
     * True until the first updateButton call, so the initial state appears without a fade.
     */
    public boolean isFirstUpdate = true;
    public AddButtonView(final Context context, final AttributeSet attrs) {
        this(context, attrs, ButtonStyles.addButtonStyle);
    }

    public AddButtonView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPadding(Screen.dp(24.0F), Screen.dp(8.0F), Screen.dp(24.0F), Screen.dp(8.0F));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                presenter.onButtonClick();
            }
        });
    }

    /**
     * Every listed state maps to the same colour, so the tint does not change when pressed or
     * disabled.
     */
    private void setColor(final int color) {
        final int[][] states =
                new int[][]{
                        new int[]{android.R.attr.state_enabled}, // enabled
                        new int[]{-android.R.attr.state_enabled}, // disabled
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_pressed}  // pressed
                };
        final int[] colors =
                new int[]{
                        color,
                        color,
                        color,
                        color
                };
        ViewCompat.setBackgroundTintList(this, new ColorStateList(states, colors));
        // SRC_IN keeps the background drawable's shape and alpha but replaces its colours with the
        // tint.
        ViewCompat.setBackgroundTintMode(this, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void updateButton(final String text, final boolean increase, final AddButtonContract$State state) {
        if (isFirstUpdate) {
            render(text, increase, state);
            isFirstUpdate = false;
            return;
        }
        // The listener is cleared before cancel so that a fade still running does not reach its
        // end callback and render stale values.
        animate().setListener(null).cancel();
        animate().alpha(0.f).setDuration(300L).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // The animator returned by animate() keeps its listener across animations. Without
                // clearing it, the fade-in's end would call render again and start another
                // fade-in.
                animate().setListener(null).cancel();
                render(text, increase, state);
                animate().alpha(1.f).setDuration(300L).start();
            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        }).start();
    }

    public final void render(String text, boolean increase, AddButtonContract$State state) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // In added states the colours are inverted: foreground as fill, background as text.
        setColor(ContextCompat.getColor(getContext(), state.isAdded() ? ThemeColors.buttonForeground : ThemeColors.buttonBackground));
        setTextColor(ContextCompat.getColor(getContext(), state.isAdded() ? ThemeColors.buttonBackground : ThemeColors.buttonForeground));
        setText(stringBuilder);
    }

    @Override
    public void pause() {
        if (presenter != null) presenter.pause();
    }

    @Override
    public void release() {
        if (presenter != null) presenter.release();
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE also removes the button from layout, so it takes up no space.
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public AddButtonPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(AddButtonPresenter presenter) {
        this.presenter = presenter;
    }
}
