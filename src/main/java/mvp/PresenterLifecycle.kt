package mvp

/**
 * Колбэки жизненного цикла презентера. Все методы по умолчанию пустые.
 */
interface PresenterLifecycle {

    /**
     * Вызывается из [Fragment.onResume].
     */
    fun onResume() {}

    /**
     * Вызывается из [Fragment.onPause].
     */
    fun onPause() {}

    /**
     * Вызывается из [Fragment.onDestroy].
     */
    fun onDestroy() {}
}
