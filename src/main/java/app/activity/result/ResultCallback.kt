package app.activity.result

/**
 * The single method receives the result typed as O, the type parameter.
 */
interface ResultCallback<O> {

    /**
     * Called when a result is ready.
     */
    fun onActivityResult(result: O)
}
