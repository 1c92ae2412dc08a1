/*
 * Counter that never drops below zero. The ascending flag swaps which of increment or release
 * raises the count.
 */
package ui.limiter

abstract class Limiter(val max: Int) {

    var count = 0
    var ascending = true

    abstract fun getLimit(): Int

    fun decrement() {
        count--
        if (count < 0) count = 0
    }

    fun increment(){
        // When ascending is false, increment lowers the count and release raises it.
        if (ascending) count++ else decrement()
    }

    fun release(){
        if (!ascending) count++ else decrement()
    }
}
