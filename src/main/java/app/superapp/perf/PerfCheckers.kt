/*
 * Exposes the two singleton checkers through companion getters typed as PerfChecker.
 */
package app.superapp.perf

class PerfCheckers {

    companion object {

        val initChecker: PerfChecker get() = InitPerf
        val fastLoginChecker: PerfChecker get() = FastLoginPerf
    }
}
