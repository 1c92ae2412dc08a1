/*
 * Image button for donations whose background and clickability follow the presenter's state.
 * updateButton takes only the state into account and passes it to applyState. In added states the
 * button shows the added background and ignores clicks. Otherwise it shows the normal background
 * and forwards clicks to the presenter, if one is set.
 */
package com.vk.dratavan.live.views.addbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.appcompat.content.res.AppCompatResources;

import live.addbutton.AddButtonPresenter;

import app.video.playback.ResourceColors;

public class AddDonationButtonView extends AppCompatImageView implements live.addbutton.AddButtonView {

    public AddButtonPresenter presenter;

    public AddDonationButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddDonationButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateButton(String text, boolean increase, AddButtonContract$State state) {
        applyState(state);
    }

    /**
     * Each call replaces the click listener, so the click behaviour always matches the most recent
     * state.
     */
    public final void applyState(AddButtonContract$State state) {
        if (state.isAdded()) {
            setBackground(AppCompatResources.getDrawable(getContext(), ResourceColors.donationAddedBackground));
            // Removing the listener makes the added state inert.
            setOnClickListener(null);
        } else {
            setBackground(AppCompatResources.getDrawable(getContext(), ResourceColors.donationBackground));
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.onButtonClick();
                    }
                }
            });
        }
    }

    public void setIsGift(boolean isGift) {
    }

    @Override
    public void pause() {
        if (presenter != null) presenter.pause();
    }

    @Override
    public void release() {
        if (presenter != null) presenter.release();
        // Stops any view animation still running on this button.
        animate().cancel();
    }

    @Override
    public void setVisible(boolean visible) {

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
