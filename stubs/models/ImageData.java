package models;

import android.graphics.Bitmap;

/**
 * Stand-in for the ad SDK's image data (an outside SDK that no registry serves), as a media banner
 * keeps it: the image's url, its width and height, and its bitmap once loaded.
 */
public class ImageData {
    public String url;
    public int width;
    public int height;
    public Bitmap bitmap;

    public static ImageData fromUrl(String url, int width, int height) {
        ImageData data = new ImageData();
        data.url = url;
        data.width = width;
        data.height = height;
        return data;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
