/*
 * Provides an empty factory whose single function always returns a null Holder.
 */
package app.lazyholder

object Factories {
    fun empty(): Holder? = null

}
