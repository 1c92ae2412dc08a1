package items

/**
 * An item a mini app sells, as the web app describes it.
 */
class WebItem
