/*
 * Pairs the required params with extra options, which may be null.
 */
package app.reachability

data class ReachabilityMatrixRequest(
    val params: ReachabilityMatrixParams,
    val extra: ReachabilityMatrixExtra?,
) {

    companion object
}
