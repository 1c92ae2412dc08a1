package com.my.target;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import models.ImageData;

/**
 * Stand-in for the ad SDK's image preloader (an outside SDK that no registry serves): load fetches,
 * on the calling thread, the bitmap of each image of the list that has a url and no bitmap yet; an
 * image that fails to load keeps none.
 */
public class ImagePreloader {
    private final List<ImageData> images;

    public ImagePreloader(List<ImageData> images) {
        this.images = new ArrayList<>(images);
    }

    public static ImagePreloader of(List<ImageData> images) {
        return new ImagePreloader(images);
    }

    public void load(Context context) {
        for (ImageData image : images) {
            if (image == null || image.bitmap != null || image.url == null) {
                continue;
            }
            try (InputStream in = new URL(image.url).openStream()) {
                image.bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                image.bitmap = null;
            }
        }
    }
}
