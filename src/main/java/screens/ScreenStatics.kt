package screens

/**
 * State the messenger screens share; each screen asks for it when it is made.
 */
object ScreenStatics {
    fun get(): ScreenStatics = this
}
