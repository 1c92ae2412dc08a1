/*
 * An AppCompatImageView subclass with no behaviour of its own, offering only the three-argument
 * constructor and passing its arguments straight through.
 */
package com.vk.imageloader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class WithColorFilterImageView extends AppCompatImageView {


    public WithColorFilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
