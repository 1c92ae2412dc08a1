/*
 * Shows an error message and a retry button, filled from a layout resource. Every constructor
 * calls initViews to bind both views, so the setters work right after construction. Button taps
 * call the inherited retry, with taps close together dropped.
 */
package com.vk.catalog2.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vk.lists.AbstractErrorView;

import catalogres.Layouts;

import listres.Ids;
import listres.Strings;

public class HorizontalListErrorView extends AbstractErrorView {
    public TextView messageView;
    public TextView retryButton;
    /**
     * Starting at zero lets the first tap always pass the 400 ms check.
     */
    public long lastClickTime = 0L;

    public HorizontalListErrorView(Context context) {
        super(context);
        initViews(context);
    }

    public HorizontalListErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HorizontalListErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Passing this as parent attaches the layout to this view, so findViewById below finds its
        // views.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(Layouts.horizontal_list_error_view, this);
        this.messageView = (TextView) findViewById(Ids.error_text);
        this.retryButton = (TextView) findViewById(Ids.error_button);
        this.retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore repeated taps within 400 ms
                if (System.currentTimeMillis() - lastClickTime < 400L) {
                    return;
                }
                HorizontalListErrorView.this.retry();
                // Stamped after retry returns, so the window counts from the end of that call.
                lastClickTime = System.currentTimeMillis();
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void showDefaultState() {
        // Undoes a hidden button from setRetryBtnVisible(false); any action title set earlier is
        // kept.
        this.retryButton.setVisibility(View.VISIBLE);
        this.messageView.setText(Strings.error_default);
    }

    @Override
    public void setMessage(CharSequence message) {
        this.messageView.setText(message);
    }

    @Override
    public void setActionTitle(int actionTitleResId) {
        this.retryButton.setText(actionTitleResId);
    }

    @Override
    public void setRetryBtnVisible(boolean visible) {
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden button takes no layout space.
        this.retryButton.setVisibility(visible ? 0 : 8);
    }

    public void setErrorTextColor(int color) {
        this.messageView.setTextColor(color);
    }

    public void setErrorButtonColor(int color) {
        this.retryButton.setTextColor(color);
    }
}
