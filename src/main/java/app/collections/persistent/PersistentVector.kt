/*
 * Persistent list whose addAll returns a PersistentVector and whose builder is a MutableList that
 * builds back into one.
 */
package app.collections.persistent

interface PersistentVector<out E> : PersistentList<E>, PersistentCollection<E> {
    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentVector<E>

    fun builder(): PersistentVectorBuilder<@UnsafeVariance E>

    interface PersistentVectorBuilder<E> : MutableList<E> {
        fun build(): PersistentVector<E>
    }
}
