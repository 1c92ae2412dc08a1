package catalog

/**
 * Holder of a catalog block's view (ClipsMusicSelectorCatalogFullHeightListVh).
 */
interface CatalogViewHolder
