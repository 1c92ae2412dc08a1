package onboarding.components

/**
 * State holder for tooltip visibility.
 */
interface TooltipState {

    /**
     * Current visibility state.
     */
    val isVisible: Boolean

    /**
     * Passes the value last given to [setVisible] to the visibility callback.
     * */
    fun notifyVisibilityChanged()

    /**
     * Stores [visible] for [notifyVisibilityChanged] and hides the tooltip.
     */
    fun setVisible(visible: Boolean)
}
