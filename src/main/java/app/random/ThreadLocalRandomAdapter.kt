/*
 * Implements the base class's random hooks by delegating each one to the calling thread's
 * ThreadLocalRandom.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomAdapter : qf0.a_2() {
    /**
     * Throws IllegalArgumentException when origin is not below bound.
     */
    override fun i(origin: Int, bound: Int): Int = ThreadLocalRandom.current().nextInt(origin, bound)
    override fun d(bound: Double): Double = ThreadLocalRandom.current().nextDouble(bound)
    override fun k(): Random = ThreadLocalRandom.current()
}
