package app.viewmodel

/**
 * [CreationExtras] implementation that allows setting [CreationExtras.ExtrasKey] - value pairs.
 *
 * @constructor Creates a new set of extras that is empty by default
 * @param initialExtras Initial extras to add to this instance of [CreationExtras]
 */
public class MutableExtras @JvmOverloads constructor(
    initialExtras: CreationExtras = CreationExtras.EmptyExtras
) : CreationExtras() {

    init {
        // Copies the pairs once, so later changes to initialExtras are not seen here.
        values.putAll(initialExtras.values)
    }

    /**
     * Returns the value associated with the given [key]
     */
    override fun <T> get(key: CreationExtras.ExtrasKey<T>): T? {
        // set ties each value to its key's type, so values added through set match T.
        @Suppress("UNCHECKED_CAST")
        return values[key] as T?
    }

    public operator fun <T> set(key: CreationExtras.ExtrasKey<T>, value: T) {
        values[key] = value
    }
}
