package app.item

/** Url item of type 4 */
class UrlItem(val url: String) : BaseItem(4)
