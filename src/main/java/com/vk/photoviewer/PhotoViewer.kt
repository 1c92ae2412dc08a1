/*
 * Builds a full-screen dialog around a ViewPager of Fresco images, with a page-counter title at
 * the top and an overlay view supplied by the listener. show() creates the views and the dialog.
 * The pager adapter records each live page in a position-keyed map, so a page selection can hand
 * that page to the listener. dismiss() closes and drops the dialog, and the dialog's dismiss
 * listener then calls the listener's onDismiss.
 */
package com.vk.photoviewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest

/**
 * Full-screen viewer of gallery media. The kinds of item it shows are the nested contents below;
 * each item gives its source path, its urls and its size.
 *
 * Opened at [startPosition] of [items]; pages are swiped, each image loaded with the request that
 * [listener] builds, and [listener] hears of the shown, changed and dismissed states.
 */
class PhotoViewer(
    private val startPosition: Int,
    private val items: List<Item>,
    private val context: Context,
    private val listener: Listener,
) {

    interface Item {
        val sourcePath: String
        val url: String
        val urls: List<String>
        val width: Int
        val height: Int
    }

    interface PhotoContent : Item

    interface GifContent : Item {
        val path: String
        val caption: String
    }

    interface VideoContent : Item {
        val videoPath: String
    }

    /** One page of the viewer. */
    class Holder(val view: View)

    interface Listener {
        fun onViewerShown(viewer: PhotoViewer)
        fun getVisibleRect(): Rect
        fun getThumbnailView(position: Int): View?
        fun createOverlayView(group: ViewGroup): View
        fun onPositionChanged(position: Int, holder: Holder)
        fun createImageRequest(context: Context, url: String, item: Item): ImageRequest
        fun onDismiss()

        fun getWindowLayoutParams(): WindowManager.LayoutParams =
            WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        /** "3 / 10" for the third of ten items. */
        fun getTitle(position: Int, count: Int): String = "${position + 1} / $count"
    }

    /**
     * Set by show() and cleared by dismiss(); stays null before the first show().
     */
    private var dialog: Dialog? = null
    /**
     * Pages currently attached by the adapter, keyed by position. instantiateItem adds to it and
     * destroyItem removes from it, so it holds only the pages the ViewPager keeps alive: the
     * current page and its neighbours within the offscreen limit.
     */
    private val holders = HashMap<Int, Holder>()

    fun show() {
        val root = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
        val title = TextView(context).apply { setTextColor(Color.WHITE) }
        val pager = ViewPager(context)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = items.size

            // Each page is the image view itself, so instantiateItem returns that view as the
            // page's key object and identity comparison matches them.
            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val item = items[position]
                val image = SimpleDraweeView(context)
                image.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
                // The request is built by the listener from item.url and the item.
                // setOldController passes the view's existing controller to the builder, which
                // lets Fresco reuse it.
                image.controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(listener.createImageRequest(context, item.url, item))
                    .setOldController(image.controller)
                    .build()
                container.addView(image)
                holders[position] = Holder(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
                holders.remove(position)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                title.text = listener.getTitle(position, items.size)
                // A page that has not been instantiated yet has no holder, so onPositionChanged is
                // skipped for it rather than called without a page.
                holders[position]?.let { listener.onPositionChanged(position, it) }
            }
        })
        // The title is set explicitly right after this line, so the start page shows its counter
        // without relying on a page-change callback; for example, startPosition 2 of 10 items
        // shows "3 / 10".
        pager.currentItem = startPosition
        title.text = listener.getTitle(startPosition, items.size)
        root.addView(pager)
        root.addView(title, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        // The overlay is added last, so it draws above both the pager and the title.
        root.addView(listener.createOverlayView(root))

        // Uses the platform's full-screen, no-title black theme. Every way the dialog closes,
        // whether the back key or dismiss(), runs the dismiss listener and so calls
        // listener.onDismiss.
        dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(root)
            setOnDismissListener { listener.onDismiss() }
            show()
            // Only the width and height of the listener's params are applied, and only after
            // show(); the default listener gives MATCH_PARENT in both.
            val params = listener.getWindowLayoutParams()
            window?.setLayout(params.width, params.height)
        }
        // Called after the dialog is already visible, so the listener receives a viewer that is on
        // screen.
        listener.onViewerShown(this)
    }

    fun dismiss() {
        // Dismissing runs the listener set in show(). Clearing the field afterwards makes a second
        // call do nothing.
        dialog?.dismiss()
        dialog = null
    }

    companion object {

        /**
         * The part of [view] visible on screen, in screen coordinates; empty when none is.
         */
        @JvmStatic
        fun getViewRect(view: View): Rect {
            val rect = Rect()
            // getGlobalVisibleRect returns false when no part of the view is visible. The rect is
            // then emptied, so callers get all zeros instead of leftover coordinates.
            if (!view.getGlobalVisibleRect(rect)) rect.setEmpty()
            return rect
        }
    }
}
