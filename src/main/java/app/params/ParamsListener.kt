/*
 * Callback interface for receiving string key-value parameters, with a shared no-op instance.
 */
package app.params

interface ParamsListener {

    companion object {
        /**
         * No-op listener for callers that need a non-null ParamsListener but ignore the params.
         */
        val emptyListener = object : ParamsListener {
            override fun onParams(params: Map<String, String>) {}
        }
    }

    /**
     * @param params received params
     */
    fun onParams(params: Map<String, String>)
}
