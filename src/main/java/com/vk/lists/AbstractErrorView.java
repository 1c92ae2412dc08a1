package com.vk.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.StringRes;

/**
 * Base of the error state views that a paginated list shows in place of its content. Subclasses
 * draw the message and the retry action; the retry listener is kept here.
 */
public abstract class AbstractErrorView extends FrameLayout {

    protected RetryClickListener retryClickListener;

    public AbstractErrorView(Context context) {
        super(context);
    }

    public AbstractErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRetryClickListener(RetryClickListener listener) {
        this.retryClickListener = listener;
    }

    /**
     * Hands the retry on to the listener; does nothing while none is set.
     */
    public void retry() {
        if (retryClickListener != null) {
            retryClickListener.onRetry();
        }
    }

    public abstract void setMessage(CharSequence message);

    public abstract void setActionTitle(@StringRes int actionTitleResId);

    public abstract void setRetryBtnVisible(boolean visible);

    public abstract void showDefaultState();
}
