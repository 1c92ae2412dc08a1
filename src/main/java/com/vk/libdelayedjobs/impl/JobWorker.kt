/*
 * Runs a job enqueued by JobScheduler: rebuilds it by reflection from the class name and JSON
 * arguments in the input data, then calls onExecute with the worker's context.
 */
package com.vk.libdelayedjobs.impl

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.vk.log.L
import app.fenralor.DelayedJob

class JobWorker(private val context: Context, parameters: WorkerParameters) :
    Worker(context, parameters) {
    override fun doWork(): Result {
        val className = inputData.getString("job_class_name")
        val args = JobArguments.parse(inputData.getString("job_args")!!)
        // Recreates the job from its class name through the constructor taking its arguments
        try {
            val clazz = Class.forName(className)
            val constructor = clazz.getDeclaredConstructor(JobArguments::class.java)
            // Lets the constructor be private.
            constructor.isAccessible = true
            val instance = constructor.newInstance(args) as DelayedJob
            instance.onExecute(context)
        } catch (ex: Exception) {
            L.e(ex)
        }
        // Exceptions from lookup, construction or onExecute are only logged, so the work still
        // reports success and is not retried.
        return Result.success()
    }
}
