package authbridge

/**
 * A sign-in screen that closes when asked: the last screen of the chain asks every such screen
 * of its fragment manager once the sign-in is done.
 */
interface CloseRequestable {
    fun onCloseRequested()
}
