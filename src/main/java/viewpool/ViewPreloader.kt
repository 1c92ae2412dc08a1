package viewpool

/**
 * Inflates views ahead of time for the view pool.
 */
interface ViewPreloader
