/*
 * Icon button that shows one of four tinted icons for the presenter's state and forwards clicks to
 * the presenter. After an added or followed state it waits 3 s, fades out over 300 ms and hides
 * itself. Other states cancel that fade and show the button fully opaque. The last state is kept
 * so that changing the tint colour can redraw the current icon.
 */
package com.vk.dratavan.live.views.addbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.vk.core.extensions.ViewVisibilityExtKt;

import live.addbutton.AddButtonPresenter;

import com.vk.core.extensions.TextViewDrawableExtKt;

import app.video.playback.ResourceColors;
import resources.ThemeColors;

import androidx.appcompat.content.res.AppCompatResources;

public class AddImgButtonView extends AppCompatImageView implements live.addbutton.AddButtonView {

    @Nullable
    public AddButtonPresenter presenter;

    /**
     * Null until the first updateIcon call; setIconsTintColor redraws only after that.
     */
    @Nullable
    public AddButtonContract$State state;
    /**
     * Packed ARGB tint applied to every icon. It starts as the default colour of the theme's
     * button-foreground colour list.
     */
    @ColorInt
    public int iconsTintColor;

    public AddImgButtonView(Context context) {
        this(context, null);
    }

    public AddImgButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddImgButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iconsTintColor = AppCompatResources.getColorStateList(getContext(), ThemeColors.buttonForeground).getDefaultColor();
        setBackground(AppCompatResources.getDrawable(getContext(), ResourceColors.imageButtonBackground));
    }

    @Override
    public void updateButton(String text, boolean increase, AddButtonContract$State state) {
        updateIcon(state);
        if (state.isAdded()) {
            // Fade out after a delay and hide once added or followed
            animate().setListener(null).cancel();
            animate()
                    .alpha(0.f)
                    .setDuration(300L)
                    .setStartDelay(3000L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ViewVisibilityExtKt.setVisible(AddImgButtonView.this, false);
                        }
                    })
                    .start();
        } else {
            // Cancelling a pending fade can still fire its end callback, which hides the view.
            // Alpha and visibility are restored after the cancel so that they win.
            animate().cancel();
            setAlpha(1.f);
            ViewVisibilityExtKt.setVisible(this, true);
        }
    }

    public final void updateIcon(@NonNull AddButtonContract$State state) {
        this.state = state;
        int drawableId;
        // Each enum value maps to its own icon resource; -1 marks "no icon" and leaves the current
        // image as it is.
        switch (state) {
            case ADD_USER:
                drawableId = ResourceColors.addUserIcon;
                break;
            case ADDED_USER:
                drawableId = ResourceColors.addedUserIcon;
                break;
            case FOLLOW_GROUP:
                drawableId = ResourceColors.followGroupIcon;
                break;
            case FOLLOWED_GROUP:
                drawableId = ResourceColors.followedGroupIcon;
                break;
            default:
                drawableId = -1;
                break;
        }
        if (drawableId != -1) {
            setImageDrawable(TextViewDrawableExtKt.getTintedDrawable(getContext(), drawableId, iconsTintColor));
        }
        // The click listener is reinstalled on every update; it checks for a presenter, so clicks
        // before setPresenter do nothing.
        ViewVisibilityExtKt.setClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onButtonClick();
                }
            }
        });
    }

    @Override
    public void pause() {
        if (presenter != null) presenter.pause();
    }

    @Override
    public void release() {
        if (presenter != null) presenter.release();
        animate().cancel();
    }

    @Override
    public void setVisible(boolean visible) {
        ViewVisibilityExtKt.setVisible(this, visible);
    }

    @Nullable
    @Override
    public AddButtonPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(@Nullable AddButtonPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Changing the colour re-tints the current icon at once if a state has been shown; otherwise
     * the colour is used on the next update.
     */
    public void setIconsTintColor(@ColorInt int iconsColor) {
        this.iconsTintColor = iconsColor;
        if (state != null) {
            updateIcon(state);
        }
    }
}
