package imui

/**
 * The messenger UI module; screens ask for it when they are made.
 */
object ImUiModule {
    fun get(): ImUiModule = this
}
