/*
 * Holds a shared Sentinel singleton, exposed as sentinel through the companion, beside an empty
 * Token interface.
 */
package app.marker6

interface ConstantHolder {

    interface Token

    class Sentinel {
        // Always throws.
        fun getToken(): Token = throw NullPointerException()

        companion object {
            val instance: Sentinel = Sentinel()
        }
    }

    companion object {
        val sentinel = Sentinel.instance
    }
}
