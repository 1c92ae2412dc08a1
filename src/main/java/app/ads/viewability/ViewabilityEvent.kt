/*
 * Models viewability events as a sealed hierarchy in which every case exposes an untyped payload.
 * ReachedViewability adds an integer time and has two concrete cases. The first is a mutable Ovv
 * variant that is filled field by field and has hand-written equality. The second is an immutable
 * Mrc data class. Both return their original value as the payload.
 */
package app.ads.viewability

sealed class ViewabilityEvent {
    abstract val payload: Any?

    sealed class ReachedViewability : ViewabilityEvent() {
        abstract val time: Int

        class ReachedViewabilityOvv : ReachedViewability() {
            /**
             * A var overriding the abstract val. With every field at its default of zero, false or
             * null, two fresh instances compare equal.
             */
            override var time: Int = 0
            var isTimeInPercents: Boolean = false
            var viewabilityPercent: Int = 0
            var ovv: Boolean = false
            var original: Any? = null

            override val payload: Any?
                get() = original

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ReachedViewabilityOvv) return false

                if (time != other.time) return false
                if (isTimeInPercents != other.isTimeInPercents) return false
                if (viewabilityPercent != other.viewabilityPercent) return false
                if (ovv != other.ovv) return false
                if (original != other.original) return false

                return true
            }

            /**
             * Mixes the same five fields that equals compares, so equal instances hash equally.
             * Changing a field after storing the object in a hash-based collection changes its
             * hash. A null original contributes 0 through Kotlin's nullable hashCode.
             */
            override fun hashCode(): Int {
                var result = time.hashCode()
                result = 31 * result + isTimeInPercents.hashCode()
                result = 31 * result + viewabilityPercent.hashCode()
                result = 31 * result + ovv.hashCode()
                result = 31 * result + original.hashCode()
                return result
            }

            override fun toString(): String {
                return "ReachedViewabilityOvvUrl(" +
                        "time=$time, " +
                        "isTimeInPercents=$isTimeInPercents, " +
                        "viewabilityPercent=$viewabilityPercent, " +
                        "ovv=$ovv, " +
                        "original=$original)"
            }
        }

        // Being a data class, its equals and hashCode cover all four constructor values. Only
        // toString is overridden.
        data class ReachedViewabilityMrc(override val time: Int,
                                         val viewabilityPercent: Int,
                                         val original: Any,
                                         val position: Long?) : ReachedViewability() {

            /**
             * Narrows the inherited Any? to non-null Any, because original cannot be null here.
             */
            override val payload: Any
                get() = original

            override fun toString(): String {
                return "ReachedViewabilityMrcUrl(" +
                        "time=$time, " +
                        "viewabilityPercent=$viewabilityPercent, " +
                        "original=$original, " +
                        "position=$position)"
            }
        }

    }
}
