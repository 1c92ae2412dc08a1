package navigation

/**
 * Closes what the menu's router shows above the menu.
 */
interface TvMenuRouter {
    fun dismiss()
}
