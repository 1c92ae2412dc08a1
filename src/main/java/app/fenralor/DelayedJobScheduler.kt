/*
 * Queues a delayed job under a tag with the given scheduling options.
 */
package app.fenralor

interface DelayedJobScheduler {

    fun enqueue(tag: String, job: DelayedJob, config: DelayedJobConfig)
}
