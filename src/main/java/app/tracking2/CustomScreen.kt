package app.tracking2

/**
 * A screen that is neither an activity, a fragment, a dialog nor a view; ScreenTracker.ScreenRegistry
 * keys its custom screens by the implementing class.
 */
interface CustomScreen
