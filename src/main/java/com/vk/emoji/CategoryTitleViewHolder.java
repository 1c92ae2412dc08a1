/*
 * Builds the section title cell of the emoji grid: one text view whose height is pinned to a
 * dimension resource and whose caps, spacing, color and bottom-left placement are set once in the
 * constructor, after which bindTitle only swaps its text.
 */
package com.vk.emoji;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import resources.ThemeAttrs;
import app.ui.theme.ThemeResolver;

public final class CategoryTitleViewHolder extends EmojiViewHolder {

    public final TextView titleView;

    public CategoryTitleViewHolder(Context context, Typeface typeface) {
        super(new AppCompatTextView(context) {
            @Override
            public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Ignores the parent's height spec and forces an exact height from
                // DimensionIds.cellWidthRes, while the width spec passes through unchanged.
                super.onMeasure(
                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec((int) context.getResources().getDimension(DimensionIds.cellWidthRes), MeasureSpec.EXACTLY)
                );
            }
        });
        titleView = (TextView) itemView;
        titleView.setLetterSpacing(0.05F);
        titleView.setPadding((int) DensityUtils.dpToPx(12F, context), 0, 0, (int) DensityUtils.dpToPx(5F, context));
        titleView.setTextSize(12F);
        titleView.setAllCaps(true);
        titleView.setTextColor(ThemeResolver.resolveColor(context, ThemeAttrs.sectionTitleColor));
        titleView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        // A null typeface falls back to the default face in bold.
        if (typeface != null) {
            titleView.setTypeface(typeface);
        } else {
            titleView.setTypeface(null, Typeface.BOLD);
        }
    }

    public void bindTitle(String title) {
        titleView.setText(title);
    }
}
