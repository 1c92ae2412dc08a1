/*
 * Random source backed by one lazily created java.util.Random per thread, fetched through a
 * ThreadLocal on every call.
 */
package app.random

internal class DefaultRandom(): DelegatingRandom() {
    private val perThreadRandom: PerThreadRandom = PerThreadRandom()

    override val delegate: java.util.Random
        get() = perThreadRandom.get()

    private class PerThreadRandom(): ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random =
            java.util.Random()
    }
}
