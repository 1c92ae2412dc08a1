/*
 * Turns a DelayedJob into a one-time WorkManager request for JobWorker and enqueues it as unique
 * work under the given name. The job's class name and JSON-encoded arguments travel in the
 * request's input data, and JobWorker reads them back to rebuild the job. The config supplies the
 * initial delay, an optional network constraint and the policy for a name that already has work.
 */
package com.vk.libdelayedjobs.impl

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.vk.libdelayedjobs.WorkPolicy
import app.fenralor.DelayedJob
import app.fenralor.DelayedJobConfig
import app.fenralor.DelayedJobScheduler
import java.util.concurrent.TimeUnit

class JobScheduler(private val context: Context) : DelayedJobScheduler {

    /**
     * Resolved on the first enqueue, not at construction.
     */
    private val workManager by lazy { WorkManager.getInstance(context) }
    override fun enqueue(name: String, job: DelayedJob, config: DelayedJobConfig) {
        val workRequest = buildRequest(job, config)
        val policy = config.workPolicy.toExistingPolicy()
        // With KEEP, pending or running work under the same name stays and this request is
        // dropped; with REPLACE, that work is cancelled and this request takes its place.
        workManager.beginUniqueWork(name, policy, workRequest).enqueue()
    }

    private fun buildRequest(job: DelayedJob, config: DelayedJobConfig): OneTimeWorkRequest {
        val b = OneTimeWorkRequest.Builder(JobWorker::class.java)
            .setInitialDelay(config.delayMs, TimeUnit.MILLISECONDS)
            .setInputData(buildInputData(job))
            .applyConstraints(config)
        return b.build()
    }

    private fun buildInputData(job: DelayedJob): Data {
        val className = job.javaClass.name
        val args = job.arguments
        return Data.Builder()
            .putString("job_args", args.toJsonString())
            .putString("job_class_name", className)
            .build()
    }

    private fun <B : WorkRequest.Builder<B, *>> B.applyConstraints(config: DelayedJobConfig): B {
        return if (config.isNetworkRequired) {
            val c = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            setConstraints(c)
        } else {
            this
        }
    }

    private fun WorkPolicy.toExistingPolicy(): ExistingWorkPolicy {
        return when (this) {
            WorkPolicy.KEEP -> ExistingWorkPolicy.KEEP
            WorkPolicy.REPLACE -> ExistingWorkPolicy.REPLACE
        }
    }

    companion object
}
