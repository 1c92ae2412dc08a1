package recommendedowners

/** The view of a live stream's recommended owners: the list, its progress and error states. */
interface RecommendedView {

    fun setAdapter(adapter: OwnersAdapter)

    fun setProgressVisibility(visible: Boolean)

    fun setErrorVisibility(visible: Boolean)

    fun scrollToPosition(position: Int)

    fun setSelectedPosition(position: Int)

    fun setHidden(hidden: Boolean)
}
