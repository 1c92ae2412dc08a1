package app.item

/** Text item of type [BaseItem.typeText] */
class TextItem(val text: String) : BaseItem(BaseItem.typeText)
