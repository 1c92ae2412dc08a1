package com.vk.core.ui.bottomsheet.internal

/**
 * The modal sheet's drag hooks: who decides whether a drag moves the sheet or the list in it.
 */
object ModalBottomSheetBehavior {

    /**
     * Asked on each drag over the sheet's list, with the sheet's state (3: expanded) and the
     * finger's speed (positive upwards): false keeps the sheet still so the list scrolls.
     */
    fun interface SlideInterceptor {
        fun canSlide(slideOffset: Int, velocity: Float): Boolean
    }

    /** The same question asked of a sheet's content: true when the sheet takes the scroll. */
    fun interface ScrollHandler {
        fun canHandleScroll(state: Int, value: Float): Boolean
    }
}
