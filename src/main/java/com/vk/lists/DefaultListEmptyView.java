/*
 * Lays out a vertical, horizontally centred placeholder holding a title and an action button
 * inflated from a layout. Its setters pass values straight on to those two children.
 */
package com.vk.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import listsupport.ListIds;
import listsupport.ListLayouts;

public class DefaultListEmptyView extends LinearLayout
{
    public TextView titleView;
    public TextView actionButton;

    public DefaultListEmptyView(Context context)
    {
        super(context);
        init(context);
    }

    public DefaultListEmptyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public DefaultListEmptyView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Scales by the display density and rounds, e.g. 64 dp at density 2.625 gives 168 px.
     */
    public final int dpToPx(float dp)
    {
        float density = getContext().getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    public void init(Context context)
    {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(ListLayouts.defaultListEmptyView, this, true);
        // The padding is set after inflation, giving 64 dp above and below the content in either
        // layout direction.
        setPaddingRelative(0, dpToPx(64.0F), 0, dpToPx(64.0F));
        titleView = findViewById(ListIds.emptyTitle);
        actionButton = findViewById(ListIds.emptyAction);
    }

    public void setActionButtonVisible(boolean visible)
    {
        actionButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setActionListener(OnClickListener listener)
    {
        actionButton.setOnClickListener(listener);
    }

    public void setActionText(String text)
    {
        actionButton.setText(text);
    }

    /**
     * The cast assumes the inflated button's layout params support margins; the params are set
     * back so the new top margin triggers a relayout.
     */
    public void setSpaceBetweenViews(int space)
    {
        MarginLayoutParams params = (MarginLayoutParams) actionButton.getLayoutParams();
        params.topMargin = space;
        actionButton.setLayoutParams(params);
    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }
    public void setTitle(int title)
    {
        titleView.setText(title);
    }
}
