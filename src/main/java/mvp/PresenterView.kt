package mvp

/**
 * Презентер с полным набором колбэков жизненного цикла view. Все методы по умолчанию пустые.
 */
interface PresenterView: PresenterLifecycle {

    /**
     * Вызывается из [Fragment.onStart].
     */
    fun onStart() {}

    /**
     * Вызывается из [Fragment.onStop].
     */
    fun onStop() {}

    /**
     * Вызывается из [Fragment.onDestroyView], когда view больше не требуется,
     * но Fragment не уничтожен.
     */
    fun onDestroyView() {}

    /**
     * Вызывается из [Fragment.onViewCreated].
     */
    fun onViewCreated() {}

    /**
     * Является ли презентер готовым к работе с view. По умолчанию — false.
     */
    fun isReady(): Boolean = false
}
