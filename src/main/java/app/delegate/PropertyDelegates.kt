package app.delegate

object PropertyDelegates {

    /**
     * Each call returns a new delegate that throws if read before being set.
     */
    fun <T> create(): PropertyDelegate<Any, T> {
        return NotNullProperty()
    }

    /**
     * Each call returns a new delegate that keeps its value only weakly.
     */
    fun <T : Any> weakReference(): PropertyDelegate<Any, T> {
        return WeakReferenceProperty()
    }

}
