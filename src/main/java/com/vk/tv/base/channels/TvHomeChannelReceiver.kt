/*
 * Schedules the home channel refresh job whenever this receiver gets a broadcast on Android O or
 * later; the intent's action and extras are not checked.
 */
package com.vk.tv.base.channels

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.vk.libdelayedjobs.WorkPolicy
import app.fenralor.DelayedJobConfig
import com.vk.libdelayedjobs.impl.JobArguments
import com.vk.libdelayedjobs.impl.JobScheduler

class TvHomeChannelReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val jobScheduler = JobScheduler(context)
            // The job is enqueued with zero delay under a fixed id; its own one-day check decides
            // whether anything is actually refreshed.
            jobScheduler.enqueue(
                TvHomeChannelJob.TV_CHANNEL_JOB_ID,
                TvHomeChannelJob(JobArguments()),
                DelayedJobConfig(WorkPolicy.REPLACE, 0L, true),
            )
        }
    }
}
