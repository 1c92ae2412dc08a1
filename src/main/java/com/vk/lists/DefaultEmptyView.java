/*
 * Shows an empty-list placeholder made of an inflated image and text, whose content comes from
 * resource ids or a char sequence and can be reset to stored defaults. Setters record the chosen
 * ids and text in fields and switch child visibility at once. onMeasure then rereads those fields
 * on each measure pass to show or hide the image by the view's shape. createViewHolder wraps a
 * configured instance so it can be used as a RecyclerView row.
 */
package com.vk.lists;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import attrs.ThemeAttrs;
import listsupport.DisplayUtils;
import listsupport.EmptyStateView;
import listsupport.ListIds;
import listsupport.ListLayouts;
import listsupport.ListStrings;
import themes.ThemeHelper;

/**
 * Fields are public and shared between the setters and onMeasure, so changing them directly skips
 * the visibility updates the setters make.
 */
public class DefaultEmptyView extends FrameLayout implements EmptyStateView
{
    public ImageView mImageView;
    public TextView mTextView;
    public Drawable mCompoundDrawable;

    public @StringRes int mTextResId = 0;
    public @DrawableRes int mImageResId = 0;
    public @StringRes int mDefaultTextResId = ListStrings.emptyDefaultText;
    public @DrawableRes int mDefaultImageResId = 0;
    public CharSequence mText = null;

    /**
     * Starts true, so a view wider than tall hides its image until shouldHideImage(false) is
     * called.
     */
    public boolean mHideImage = true;

    /**
     * Builds a ready row holder; its padding of 32 dp at the sides and 60 dp at top and bottom
     * replaces the padding set in init.
     */
    public static RecyclerView.ViewHolder createViewHolder(Context context,@DrawableRes int image,@StringRes int text)
    {
        DefaultEmptyView groupsListEmptyView = new DefaultEmptyView(context);
        groupsListEmptyView.setImage(image);
        groupsListEmptyView.setText(text);
        groupsListEmptyView.setLayoutParams(new ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        final int padding = DisplayUtils.dpToPx(context.getResources(), 32);

        final int progressOffset = DisplayUtils.dpToPx(context.getResources(), 60);
        groupsListEmptyView.setPadding(padding, progressOffset, padding, progressOffset);
        return new RecyclerView.ViewHolder(groupsListEmptyView)
        {
        };
    }

    public DefaultEmptyView(Context context)
    {
        super(context);
        init(context);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }


    public DefaultEmptyView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor, so mImageView and mTextView are filled before any setter or
     * onMeasure can use them.
     */
    public final void init(Context context)
    {
        setLayoutParams(new ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        final int padding = DisplayUtils.dpToPx(context.getResources(), 32);
        final int bottomOffset = DisplayUtils.dpToPx(context.getResources(), 56);
        // Bottom padding adds two converted values, 32 dp and 56 dp, while the top padding stays
        // zero.
        setPadding(padding, 0, padding, DisplayUtils.dpToPx(context.getResources(), 32) + bottomOffset);
        LayoutInflater.from(context).inflate(ListLayouts.defaultEmptyView, this, true);
        mImageView = findViewById(ListIds.emptyImage);
        mTextView = findViewById(ListIds.emptyText);
        ThemeHelper.instance.applyTextAttr(mTextView, ThemeAttrs.emptyTextColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // These are the parent's offered sizes; with an unspecified spec they can be 0, and the
        // zero checks below then leave visibility as the setters left it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // When wider than tall, images are hidden unless disabled via shouldHideImage
        if(!TextUtils.isEmpty(mText) || mTextResId != 0)
        {
            // Example with mHideImage true: 600 by 1080 shows the image, while 1080 by 600 hides
            // it; a square view also hides it because width < height is false.
            if (mImageResId != 0 && width > 0 && height > 0) {
                if (!mHideImage || width < height) {
                    mImageView.setVisibility(View.VISIBLE);
                } else {
                    mImageView.setVisibility(View.GONE);
                }
            }
            Drawable compoundDrawable = mCompoundDrawable;
            if(mCompoundDrawable != null && width > 0 && height > 0)
            {
                if (!mHideImage || width < height) {
                    mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, compoundDrawable, null, null);
                } else {
                    mTextView.setCompoundDrawables(null, null, null, null);
                }
            }
        }
        // Visibility is changed before the superclass measures, so the children are measured with
        // the image already shown or gone.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDefaultImage(@DrawableRes int imageResId)
    {
        mDefaultImageResId = imageResId;
    }

    @Override
    public void setDefaultState()
    {
        // Applies the stored defaults through the normal setters, so a default id of 0 hides that
        // child.
        setText(mDefaultTextResId);
        setImage(mDefaultImageResId);
    }

    public void setDefaultText(@StringRes int textResId)
    {
        mDefaultTextResId = textResId;
    }

    public void setImage(@DrawableRes int imageResId)
    {
        // Any compound drawable on the text is dropped first, so only the separate image view can
        // carry the image after this call.
        mTextView.setCompoundDrawables(null, null, null, null);
        mImageResId = imageResId;
        mCompoundDrawable = null;
        if(mImageResId != 0)
        {
            try
            {
                mImageView.setImageResource(imageResId);
            }
            catch (OutOfMemoryError e)
            {}
            mImageView.setVisibility(VISIBLE);
        }
        else
        {
            mImageView.setVisibility(View.GONE);
        }
    }

    public void setImageTint(@ColorInt int tintColor)
    {
        mImageView.setImageTintList(ColorStateList.valueOf(tintColor));
    }

    public void setText(@StringRes int textResId)
    {
        mTextResId = textResId;
        // An id of 0 hides the text view and keeps its old text; onMeasure also treats 0 as no
        // text.
        if(mTextResId != 0)
        {
            mTextView.setText(mTextResId);
            mTextView.setVisibility(VISIBLE);
        }
        else
        {
            mTextView.setVisibility(GONE);
        }
    }

    public void setTextSize(float size)
    {
        mTextView.setTextSize(size);
    }

    /**
     * The show-or-hide decision is only made in onMeasure, so a new layout pass is requested for
     * the change to take effect.
     */
    public void shouldHideImage(boolean hide)
    {
        mHideImage = hide;
        requestLayout();
        invalidate();
    }

    @Override
    public void setText(CharSequence text)
    {
        // Stored so onMeasure can tell that text is present even when no string resource id has
        // been set.
        mText = text;
        if(!TextUtils.isEmpty(text))
        {
            mTextView.setText(text);
            mTextView.setVisibility(VISIBLE);
        }
        else
        {
            mTextView.setVisibility(GONE);
        }
    }
}
