package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the ad SDK's icon button of a banner (an outside SDK that no registry serves): a
 * ThumbnailView whose bitmap is set as the copies call it.
 */
public class IconButton extends ThumbnailView {
    public IconButton(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap, boolean useNativeBitmapSize) {
        setImage(bitmap, useNativeBitmapSize);
    }
}
