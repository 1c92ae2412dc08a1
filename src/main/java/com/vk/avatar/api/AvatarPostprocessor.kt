/*
 * Renders a processed avatar from either a Bitmap, through the overridden b, or a Drawable,
 * through processDrawable, according to config. Both paths create a target of config.size and run
 * runPostprocessor, which uses the lazily resolved AvatarProcessorFactory. On any throwable, each
 * path logs the error and falls back to its input: pool.h(bitmap) for bitmaps, the drawable itself
 * for drawables. With no config set, both skip processing and take that same fallback.
 */
package com.vk.avatar.api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import avatarbitmapfactory.AvatarBitmapFactory
import avatarbitmaps.AvatarBitmapProvider
import avatarcomponent.AvatarComponent
import app.vk.avatar.AvatarConfig
import avatarprocessing.AvatarProcessorFactory
import com.vk.avatar.api.postprocessor.bitmap.AvatarBitmap
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.ui.themes.ThemedContextWrapper
import com.vk.core.util.LazyUtils
import com.vk.di.DiRegistry
import com.vk.log.L
import app.di.scope.DiFactory
import diowner.DiScopeOwner
import app.imagesize.BitmapSize
import app.imagesize.DrawableSize
import imagesize.ImageSize

/**
 * Класс, отвечающий за постпроцессинг изображения аватара
 */
class AvatarPostprocessor(
    private val context: Context
) : s8.a_2(), DiScopeOwner {
    var config: AvatarConfig? = null

    override fun a(): l6.a_2 {
        val normalizedConfig = config?.config
        val isThemeAffected = normalizedConfig?.isSolidFillEnabled == true

        // The theme id enters the string only when solid fill is enabled, e.g. "$config:5" under
        // theme 5 versus plain "$config", so only solid-fill configs differ between themes.
        val key = if (isThemeAffected) "$config:$themeId" else "$config"
        return l6.e_2(key)
    }

    /**
     * A null config or a null from processBitmap both lead to pool.h(bitmap).
     */
    override fun b(bitmap: Bitmap, pool: f8.d_2): v6.a_2<Bitmap> {
        return config?.let { config ->
            processBitmap(config, bitmap, pool)
        } ?: pool.h(bitmap)
    }

    /**
     * Uses the wrapper's own theme when the context is a ThemedContextWrapper, otherwise the
     * globally current theme.
     */
    private val themeId: Int
        get() = if (context is ThemedContextWrapper) {
            context.getThemeId()
        } else {
            ThemeUtils.getCurrentThemeId()
        }

    /**
     * The inner return exits this method directly. A null config returns the drawable unchanged,
     * and a throwable is logged and also yields the input.
     */
    fun processDrawable(drawable: Drawable): Drawable {
        return config?.let { config ->
            return try {
                L.d("Avatar drawable processing started [size=${drawable.intrinsicWidth}] -> $config")
                processDrawable(config, drawable)
            } catch (t: Throwable) {
                L.e(t, "Avatar drawable postprocessing error")
                drawable
            } finally {
                L.d("Avatar drawable processing finished")
            }
        } ?: drawable
    }

    private fun processDrawable(
        config: AvatarConfig,
        drawable: Drawable
    ): Drawable {
        val avatarBitmapFactory = AvatarBitmapFactory()
        val avatarBitmap = avatarBitmapFactory.create(
            size = config.size,
            type = AvatarBitmap.Type.RESULT
        )
        runPostprocessor(
            config = config,
            size = DrawableSize(drawable),
            resultBitmap = avatarBitmap.render(),
            avatarBitmapFactory = avatarBitmapFactory
        )
        return BitmapDrawable(context.resources, avatarBitmap.render())
    }

    /**
     * Resolved on first use through a DI scope owned by this postprocessor, so construction
     * performs no injection.
     */
    private val poolLazy = LazyUtils.create {
        DiRegistry.resolve(
            injector = DiFactory.createForCustomScope(this),
            kClass = AvatarComponent::class
        ).processorFactory()
    }

    private val pool: AvatarProcessorFactory by poolLazy

    /**
     * The pool parameter shadows the AvatarProcessorFactory property, which runPostprocessor still
     * uses. pool.e is called with config.size for both sides. On failure, the resource is closed
     * if it was allocated and replaced by pool.h(bitmap).
     */
    private fun processBitmap(
        config: AvatarConfig,
        bitmap: Bitmap,
        pool: f8.d_2
    ): v6.a_2<Bitmap>? {
        var resource: v6.a_2<Bitmap>? = null
        try {
            L.d("Avatar bitmap processing started [size=${bitmap.width}] -> $config")
            resource = pool.e(config.size, config.size, Bitmap.Config.ARGB_8888)
            runPostprocessor(
                config = config,
                size = BitmapSize(bitmap),
                resultBitmap = resource.C(),
                avatarBitmapFactory = AvatarBitmapFactory()
            )
        } catch (t: Throwable) {
            L.e(t, "Avatar bitmap postprocessing error")
            resource?.close()
            resource = pool.h(bitmap)
        } finally {
            L.d("Avatar bitmap processing finished")
        }

        return resource
    }

    private fun runPostprocessor(
        config: AvatarConfig,
        size: ImageSize,
        resultBitmap: Bitmap,
        avatarBitmapFactory: AvatarBitmapProvider
    ) {
        pool.create(context, config)
        // Always fails here, so callers fall back to the unprocessed image
        throw NullPointerException()
    }

    override fun toString(): String {
        return "VKAvatarPostprocessor(config = $config)"
    }
}
