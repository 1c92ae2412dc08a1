package writeui

/** The write panel of a live stream or video, as its presenter drives it. */
interface EndScreenState {
    fun onStarted()
    fun setState(state: WriteContract.State)
    fun setRedDot(visible: Boolean)
    fun setMaskButtonState(active: Boolean)
    fun clearInput()
    fun resetInput()
    fun showKeyboard(focus: Boolean)
    fun hideKeyboard()
    fun collapse()
}
