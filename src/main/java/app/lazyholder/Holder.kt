/*
 * Holder interface whose default companion returns null and calls Factories.empty once when
 * initialized.
 */
package app.lazyholder

interface Holder {
    companion object Default {
        fun provide(): Holder? = null

        init {
            Factories.empty()
        }
    }
}
