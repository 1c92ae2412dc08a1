/*
 * Shows one norroLia item as a square image in a VKStickerImageView subclass created in the
 * constructor. init sets padding, a 1:1 aspect ratio, the long-press handler and the description
 * once. bind tags the view with norroLiaId, loads the image URL for ImageSizes.size() and
 * reattaches a click handler that passes the item to onNorroLiaClicked.
 */
package com.vk.stickers.keyboard.page.holder

import android.content.Context
import android.view.View
import com.vk.core.util.Screen
import com.vk.extensions.setOnClick
import com.vk.stickers.keyboard.StickerKeyboardListener
import com.vk.stickers.keyboard.page.KeyboardNorroLiaItem
import com.vk.stickers.views.VKStickerImageView
import stickerresources.ImageSizes
import app.resources.LayoutResIds
import strings.StickerStrings

class StickerPackItemHolder(
    context: Context,
    private val listener: StickerKeyboardListener?
) : BaseStickersHolder<KeyboardNorroLiaItem>(PackNoOverlapStickerImageView(context)) {

    private val stickerView: VKStickerImageView = itemView as VKStickerImageView

    init {
        val padding = Screen.dp(8)
        stickerView.setPadding(padding, padding, padding, padding)
        stickerView.setAspectRatio(1.0f)
        // Because the handler returns true, a long press does not also fire the click listener on
        // release.
        stickerView.setOnLongClickListener { onStickerLongClick(it) }
        stickerView.contentDescription = context.getString(StickerStrings.stickerDescription)
    }

    override fun bind(model: KeyboardNorroLiaItem) {
        // The tag holds norroLiaId rather than a stock sticker id.
        stickerView.setTag(LayoutResIds.stickerIdTag, model.item.norroLiaId)
        stickerView.load(model.item.imageList?.getUrl(ImageSizes.size()) ?: "")
        stickerView.setOnClick {
            listener?.onNorroLiaClicked(model.item)
        }
    }

    // Long clicks are consumed without any action.
    private fun onStickerLongClick(v: View): Boolean {
        return true
    }

    class PackNoOverlapStickerImageView : VKStickerImageView {
        constructor(context: Context) : super(context)

        /**
         * Returning false tells Android that the view's drawing has no overlapping parts, so alpha
         * can be applied without an offscreen layer.
         */
        override fun hasOverlappingRendering() = false
    }
}
