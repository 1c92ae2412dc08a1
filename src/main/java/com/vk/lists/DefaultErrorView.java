/*
 * Builds the error state either from a subclass layout (when getLayoutId is non-zero) or from a
 * built-in column: a centred message above a button labelled ListStrings.retryButtonText. init
 * runs from every constructor, before subclass field initializers, so overrides of getLayoutId or
 * getContainerLayoutParams cannot rely on subclass fields. The built-in button forwards clicks to
 * retry, and showDefaultState puts back the message captured during init.
 */
package com.vk.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * Error state of a paginated list: a message above a retry button, centred. A subclass may give
 * its own layout by getLayoutId(); it is then inflated in place of the built-in one.
 */
public class DefaultErrorView extends AbstractErrorView {

    protected TextView messageView;
    protected TextView retryButton;
    protected CharSequence defaultMessage;

    public DefaultErrorView(Context context) {
        super(context);
        init(context);
    }

    public DefaultErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefaultErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 0 means the built-in message and button.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected FrameLayout.LayoutParams getContainerLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    private void init(Context context) {
        int layoutId = getLayoutId();
        View content;
        if (layoutId != 0) {
            // With a custom layout, init leaves messageView and retryButton null, and the setters
            // below skip null views.
            content = LayoutInflater.from(context).inflate(layoutId, this, false);
        } else {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            messageView = new TextView(context);
            messageView.setGravity(Gravity.CENTER);
            retryButton = new Button(context);
            retryButton.setText(ListStrings.retryButtonText);
            column.addView(messageView);
            column.addView(retryButton);
            content = column;
        }
        addView(content, getContainerLayoutParams());
        // Null when a custom layout was inflated, so no click listener is attached in that case.
        if (retryButton != null) {
            retryButton.setOnClickListener(v -> retry());
        }
        // Captured once, right after the views are built, and restored by showDefaultState. It is
        // whatever the new message view holds, or null with a custom layout.
        defaultMessage = messageView != null ? messageView.getText() : null;
    }

    @Override
    public void setMessage(CharSequence message) {
        if (messageView != null) messageView.setText(message);
    }

    @Override
    public void setActionTitle(@StringRes int actionTitleResId) {
        if (retryButton != null) retryButton.setText(actionTitleResId);
    }

    @Override
    public void setRetryBtnVisible(boolean visible) {
        if (retryButton != null) retryButton.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void showDefaultState() {
        setMessage(defaultMessage);
        setRetryBtnVisible(true);
    }
}
