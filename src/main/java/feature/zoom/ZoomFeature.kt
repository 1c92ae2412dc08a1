package feature.zoom

/**
 * The zoom feature; the app hands it what it needs through [Dependencies].
 */
object ZoomFeature {

    /** What the app provides to the zoom feature. */
    interface Dependencies
}
