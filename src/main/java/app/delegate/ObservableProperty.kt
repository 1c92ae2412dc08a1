package app.delegate

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V) : PropertyDelegate<Any, V> {
    private var value = initialValue
    override fun getValue(thisRef: Any, property: KProperty<*>): V = value
    override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // A false result leaves the stored value untouched and skips afterChange.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        // Runs after the store, so reading the property here yields the new value.
        afterChange(property, oldValue, value)
    }

    /**
     * Called before the value change.
     *
     * @return `true` if the value change is ok, `false` if the value change should be canceled.
     */
    protected open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V) = true

    /**
     * Called after the value is set.
     */
    protected abstract fun afterChange(property: KProperty<*>, oldValue: V, newValue: V)
}
