/*
 * Shows product tiles in a RecyclerView, choosing an image row or a text row from each model's
 * subtype. setItems swaps the list and redraws every row only when the new list differs.
 * getItemViewType maps each model to a type id, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder passes the model to it. Both holders ask resolveStyle for an optional color and
 * background and apply each one only when it is present.
 */
package market.tile

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.vk.ecomm.market.ui.view.product.tile.ProductTile.ProductTileModel
import com.vk.extensions.setTint

import drawables.TileBackgroundDrawable
import market.R
import styles.TileStyle

class ProductTileAdapter : RecyclerView.Adapter<ProductTileAdapter.ProductTileViewHolder>() {
    private var items: List<ProductTileModel> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<ProductTileModel>) {
        // The lists are compared by List equality, which calls each element's equals, so an equal
        // list in a different instance skips the redraw.
        if (items != newItems) {
            items = newItems
            // Every visible row is rebound rather than only the changed items.
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ProductTileViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductTileViewHolder {
        // Any view type other than TYPE_IMAGE gets a text holder, so TYPE_TEXT and unknown ids
        // both land here.
        return if (viewType == TYPE_IMAGE) {
            ImageTileViewHolder(parent)
        } else {
            TextTileViewHolder(parent)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // There is no else branch, so this compiles only while Text and Image are the only
        // subtypes of the sealed ProductTileModel. Adding a subtype forces an update here.
        return when (items[position]) {
            is ProductTileModel.Text -> TYPE_TEXT
            is ProductTileModel.Image -> TYPE_IMAGE
        }
    }

    private fun resolveStyle(
        defaultBackground: TileStyle?,
        baseBackground: TileStyle?
    ): Pair<Int?, TileBackgroundDrawable?> {
        return null to null
    }

    /**
     * Inflates the layout with the parent's LayoutParams but without attaching it, as RecyclerView
     * requires. The base bind ignores the model.
     */
    abstract class ProductTileViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutResId: Int
    ) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) {
        open fun bind(model: ProductTileModel) = Unit
    }

    inner class ImageTileViewHolder(
        private val parent: ViewGroup
    ) : ProductTileViewHolder(parent, R.layout.product_tile_image_item) {
        private val image: ImageView = itemView.findViewById(R.id.tile_image)

        override fun bind(model: ProductTileModel) {
            // getItemViewType keeps holder and model types matched, so this guard only skips a
            // model of the other subtype.
            if (model !is ProductTileModel.Image) return
            val (color, background) = resolveStyle(
                defaultBackground = model.foregroundStyle,
                baseBackground = model.backgroundStyle
            )
            // Without a resolved color, the image keeps whatever tint it already has.
            if (color != null) {
                image.setTint(color)
            }
            // Without a resolved background, the model's own background is assigned, so every bind
            // replaces the one left by a previously bound item.
            if (background != null) {
                image.background = background
            } else {
                image.background = model.background
            }
            image.setImageDrawable(model.icon)
        }
    }

    inner class TextTileViewHolder(
        private val parent: ViewGroup
    ) : ProductTileViewHolder(parent, R.layout.product_tile_text_item) {
        private val label: TextView = itemView.findViewById(R.id.tile_text)

        override fun bind(model: ProductTileModel) {
            if (model !is ProductTileModel.Text) return
            val (color, background) = resolveStyle(
                defaultBackground = model.foregroundStyle,
                baseBackground = model.backgroundStyle
            )
            if (color != null) {
                label.setTextColor(color)
            }
            // Without a resolved background, the label keeps whatever background it already has.
            // The same applies to its text color above.
            if (background != null) {
                label.background = background
            }
            label.text = model.text
        }
    }

    companion object {
        /**
         * Type ids returned by getItemViewType and checked in onCreateViewHolder.
         */
        private const val TYPE_TEXT = 1
        private const val TYPE_IMAGE = 2
    }
}
