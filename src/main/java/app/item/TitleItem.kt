package app.item

/** Title item of type [BaseItem.typeTitle] */
class TitleItem(val title: String) : BaseItem(BaseItem.typeTitle)
