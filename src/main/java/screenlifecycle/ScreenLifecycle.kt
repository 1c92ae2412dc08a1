package screenlifecycle

/**
 * A screen's pause/resume lifecycle, to which composables add observers.
 */
interface ScreenLifecycle {
    fun addObserver(observer: ScreenLifecycleObserver)

    fun removeObserver(observer: Any)
}
