package randoms

import kotlin.random.Random

object RandomInts {
    /** The 32 random bits of [random] as an Int, to be read as unsigned. */
    fun nextUnsignedInt(random: Random): Int = random.nextInt()
}
