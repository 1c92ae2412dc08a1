/*
 * A grey relative layout bar holding a thumbnail at its left edge, a bold white title to its right
 * and a thin stripe along its bottom. The title position depends on the thumbnail's id, which ties
 * the two blocks of the constructor together. Setters change the title text, its color, the
 * background and the stripe color.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.DensityUtils;
import app.ads.ImageProvider;

public class TitleBar extends RelativeLayout {
    public final TextView titleView;
    public final View stripe;
    public String title;
    public CloseListener listener;

    public TitleBar(Context context) {
        super(context);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.f);
        LayoutParams titleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // 8 dp converted to pixels for the current display.
        titleParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getContext().getResources().getDisplayMetrics());
        titleParams.addRule(CENTER_VERTICAL);
        // 256 is the id given to the thumbnail below, so both values must stay equal or the title
        // loses its anchor.
        titleParams.addRule(
                RIGHT_OF, 256
        );
        addView(titleView, titleParams);

        // This default is replaced by setMainColor.
        setBackgroundColor(Color.GRAY);

        LayoutParams stripeParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int) (((float) 1) * DensityUtils.density() + 0.5f)
        );
        stripeParams.addRule(ALIGN_PARENT_BOTTOM);
        stripe = new View(context);
        stripe.setBackgroundColor(0xFF666666);
        addView(stripe, stripeParams);

        ThumbnailView im = new ThumbnailView(context);
        // False keeps the bitmap's own pixel size.
        im.setImage(ImageProvider.image(), false);
        im.setId(256);
        im.setOnClickListener(view -> {
        });

        LayoutParams bc = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        bc.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getContext().getResources().getDisplayMetrics());
        bc.addRule(CENTER_VERTICAL);
        bc.addRule(ALIGN_PARENT_LEFT);
        im.setLayoutParams(bc);

        addView(im);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // The field and the text view stay in step, and getTitle returns null until this has been
        // called.
        this.title = title;
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setMainColor(int color) {
        setBackgroundColor(color);
    }

    public void setStripeColor(int color) {
        stripe.setBackgroundColor(color);
    }

    public void setOnCloseClickListener(CloseListener listener) {
    }

    public interface CloseListener {
    }
}
