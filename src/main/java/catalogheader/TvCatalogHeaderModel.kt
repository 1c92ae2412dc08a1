package catalogheader

/**
 * The header shown above a catalog; the catalog model carries it but does not parcel it.
 */
class TvCatalogHeaderModel
