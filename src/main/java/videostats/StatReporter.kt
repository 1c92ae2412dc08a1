package videostats

/**
 * Reports the statistics of the video background view; StubApi.get() gives one that reports
 * nothing.
 */
interface StatReporter {
    object StubApi {
        fun get(): StatReporter = object : StatReporter {}
    }
}
