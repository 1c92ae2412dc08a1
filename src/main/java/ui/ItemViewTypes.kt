package ui

/**
 * The view types of the items of identity and profile lists, one for each kind of item.
 */
object ItemViewTypes {
    const val header = 1
    const val profileCard = 2
    const val text = 3
    const val title = 4
    const val section = 5
    const val identityCard = 6
    const val label = 7
    const val footer = 8
}
