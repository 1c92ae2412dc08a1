package mvp

/**
 * The view side of a presenter: screens' view contracts extend it.
 */
interface MvpView
