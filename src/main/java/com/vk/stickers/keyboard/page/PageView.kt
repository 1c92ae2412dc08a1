/*
 * Builds a sticker keyboard page whose layout is inflated once and cached for later createView
 * calls. A constructor lambda decides whether that layout gets a top inset, and its background
 * comes from the theme's background attribute. Configuration changes reach the cached view only
 * after it exists.
 */
package com.vk.stickers.keyboard.page

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.bridges.FeatureProviderHolder
import com.vk.core.ui.themes.ThemedContext
import com.vk.core.util.Screen
import com.vk.imageloader.view.VKImageView
import com.vk.stickers.keyboard.StickerKeyboardListener

class PageView(
    private val paddingProvider: () -> Boolean,
) : StickerPage {
  /**
   * Null until the first inflation; after that it is reused by createView and
   * onConfigurationChanged.
   */
  private var view: View? = null

  private var recycledViewPool: RecyclerView.t_2? = null

  private var listener: StickerKeyboardListener? = null

  override fun createView(context: Context): View {
    val view = view ?: (LayoutInflater.from(context).inflate(StickersR.layout.sticker_page, null) as ViewGroup).also {
      if (paddingProvider()) {
        // A 46 dp top inset; with clipToPadding off, children still draw inside that padding while
        // scrolling.
        it.setPadding(0, Screen.dp(46), 0, 0)
        it.clipToPadding = false
      }
      applyBackground(it, context)
      this.view = it
    }
    val imageView = view.findViewById<VKImageView>(StickersR.id.sticker_icon)
    FeatureProviderHolder.getService()
      .getFeature()
    throw NullPointerException()
  }

  override fun onVisibilityChanged(visible: Boolean) {
  }

  /**
   * Returns this so the call can be chained right after construction.
   */
  fun withRecycledViewPool(pool: RecyclerView.t_2?): PageView {
    this.recycledViewPool = pool
    return this
  }

  fun applyBackground(view: ViewGroup, context: Context) {
    // Themed contexts resolve the color directly; otherwise the theme helper applies it.
    if (context is ThemedContext) {
      val value = TypedValue()
      // resolveAttribute returns false when the theme lacks the attribute, so control falls
      // through to ThemeResolver.
      if (context.theme.resolveAttribute(ThemeR.attr.background, value, true)) {
        view.setBackgroundColor(value.data)
        return
      }
    }
    ThemeResolver.setBackgroundThemeColor(view, ThemeR.attr.background)
  }

  fun attachListener(listener: StickerKeyboardListener?) {
    this.listener = listener
  }

  companion object

  override fun onConfigurationChanged(newConfig: Configuration) {
    val view = this.view
    if (view != null) {
      view.dispatchConfigurationChanged(newConfig)
    }
  }
}
