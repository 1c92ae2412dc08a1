package button

/**
 * The ad button the user presses and drags; DragListener's drag callbacks carry it.
 */
open class CommonButtonImpl
