package errormodels

/**
 * Content of an error view (CatalogErrorViewWithImage.setupErrorView).
 */
interface ErrorContent
