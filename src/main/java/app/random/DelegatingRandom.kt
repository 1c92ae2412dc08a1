/*
 * Adapts a Kotlin Random to a java.util.Random supplied by subclasses; nextBits keeps the upper
 * bits of one delegate nextInt.
 */
package app.random

import kotlin.random.Random

abstract class DelegatingRandom() : Random() {
    protected abstract val delegate: java.util.Random

    override fun nextBits(bits: Int): Int =
        takeUpperBits(delegate.nextInt(), bits)

    override fun nextInt(): Int =
        delegate.nextInt()

    override fun nextInt(until: Int): Int =
        delegate.nextInt(until)

    override fun nextFloat(): Float =
        delegate.nextFloat()
}
