/*
 * Each call builds and returns a new five-element Int array holding fixed values.
 */
package com.vk.movika.tools

object IntegerArrayFactory : () -> Array<Int> {
    override fun invoke(): Array<Int> {
        return arrayOf(2, 0, 1, 0, 3)
    }
}
