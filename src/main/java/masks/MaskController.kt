package masks

/** The mask picker of a live stream's camera: shown or hidden. */
interface MaskController {
    fun isShown(): Boolean
    fun show()
    fun hide()
}
