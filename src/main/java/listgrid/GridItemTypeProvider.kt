package listgrid

import com.vk.lists.ItemTypeProvider

/**
 * Returns 6 when both the item and the one before it are marked, 2 when only the one before it is,
 * 4 when only the item is, and 1 otherwise or for positions outside the source.
 */
class GridItemTypeProvider(
    val source: ItemSource
) : ItemTypeProvider {

    override fun getItemType(i: Int): Int {
        val itemCount = source.getItemCount()
        // Out-of-range positions, including every position of an empty source, get the plain type
        // 1.
        if (i < 0 || i >= itemCount) return 1

        // Position 0 has no predecessor, so it can only be type 4 or 1.
        val itemHeader = i > 0 && source.isHeader(i - 1)
        val maybeHeader = source.isHeader(i)
        val nextHeader = i < itemCount - 1 && source.isHeader(i + 1)

        if (itemHeader && maybeHeader) return 6
        if (itemHeader) return 2
        if (maybeHeader) return 4
        return 1
    }

    interface ItemSource {
        fun isHeader(position: Int): Boolean
        fun getItemCount(): Int
    }
}
