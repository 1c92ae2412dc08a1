package app.viewmodel

/**
 * Key-value holder used to create a new instance of a view model.
 */
public abstract class CreationExtras internal constructor() {
    /**
     * MutableExtras copies this map from its initial extras.
     */
    internal val values: MutableMap<ExtrasKey<*>, Any?> = mutableMapOf()

    public abstract operator fun <T> get(key: ExtrasKey<T>): T?

    public interface ExtrasKey<T>

    internal object EmptyExtras : CreationExtras() {
        // Returns null for every key.
        override operator fun <T> get(key: ExtrasKey<T>): T? {
            return null
        }
    }
}
