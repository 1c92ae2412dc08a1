package app.item

/** Label item of the given type */
class LabelItem(val label: String, type: Int) : BaseItem(type)
