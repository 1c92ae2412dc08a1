/*
 * Shows a sticker image through a URL tagged with the sticker cache source, and can fall back to
 * loading the sticker from its stock item. With load(), a failed image load sends a request for
 * the stock item by id. When the response comes back, the callback is cleared, the sticker's URL
 * is taken from the sticker provider and loaded again, and the stock item is released to the
 * provider. loadNoCallback() skips this fallback entirely.
 */
package com.vk.stickers.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import stickers.StickerManager;

import com.vk.dto.stickers.StickerItem;
import com.vk.dto.stickers.StickerStockItem;
import com.vk.imageloader.view.VKImageView;
import com.vk.log.L;
import com.vk.metrics.performance.images.ImageCacheSource;

import appcontext.AppContextProvider;

import imageloading.ImageLoadCallback;
import imageloading.ImageUrlHelper;

import io.StockItemRequest;

import imagesize.ImageSizeType;

public class VKStickerCachedImageView extends VKImageView {
    public VKStickerCachedImageView(Context context) {
        super(context);
    }

    public VKStickerCachedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VKStickerCachedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void retryStockLoad(VKStickerCachedImageView view, int id) {
        view.loadStockItem(id);
    }

    /**
     * Sets the callback before starting the load so that it is in place when the load reports
     * back. onFailure is the only branch that does anything: it starts the stock-item fallback
     * with stockId.
     */
    public void load(@Nullable String url, int stockId) {
        setOnLoadCallback(new ImageLoadCallback() {
            @Override
            public void onStart(@Nullable String id) {
            }

            @Override
            public void onCancel(@Nullable String id) {
            }

            @Override
            public void onProgress(@Nullable String id, int currentProgress, int max) {
            }

            @Override
            public void onFailure(@Nullable String id, Throwable t) {
                VKStickerCachedImageView.retryStockLoad(VKStickerCachedImageView.this, stockId);
            }
        });
        loadStickerUrl(url);
    }

    /**
     * Clears any callback left by an earlier load() call, so a failure on this load sends no
     * stock-item request.
     */
    public void loadNoCallback(@Nullable String url, int stockId) {
        setOnLoadCallback(null);
        loadStickerUrl(url);
    }

    /**
     * Both load paths pass through here, so every URL this view loads carries
     * ImageCacheSource.STICKERS.
     */
    public String buildCacheUrl(@Nullable String url) {
        return ImageUrlHelper.withCacheSource(url, ImageCacheSource.STICKERS);
    }

    public final void loadStickerUrl(@Nullable String url) {
        loadWithCache(buildCacheUrl(url));
    }

    @SuppressLint("CheckResult")
    public final void loadStockItem(int id) {
        // The success lambda passes the response and the same id on to onStockItemLoaded. Errors
        // are only logged, so the view keeps whatever it was already showing.
        new StockItemRequest(id).execute().b1((response) -> onStockItemLoaded(id, response), e ->
                L.e("error: ", e)
        );
    }

    public final void onStockItemLoaded(int id, Object response) throws Throwable {
        // Any response that is not a StickerStockItem is ignored, and nothing is released.
        if (!(response instanceof StickerStockItem)) {
            return;
        }

        StickerStockItem item = (StickerStockItem) response;
        // The callback is cleared before the reload, so if the provider's URL also fails,
        // onFailure does not fire again and no second stock request starts.
        setOnLoadCallback(null);
        StickerItem sticker = item.getStickerItem(id);
        // If the item holds no sticker with this id, nothing is loaded, but the item is still
        // released on the next line.
        if (sticker != null) {
            loadStickerUrl(StickerManager.INSTANCE.provider().getStickerUrl(sticker, ImageSizeType.DEFAULT, AppContextProvider.INSTANCE.fromContext(getContext())));
        }
        StickerManager.INSTANCE.provider().release(item);
    }
}
