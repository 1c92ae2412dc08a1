package com.vk.tv.base.channels

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.vk.libdelayedjobs.WorkPolicy
import app.fenralor.DelayedJobConfig as JobOptions
import com.vk.libdelayedjobs.impl.JobArguments as DelayedJobArgs
import com.vk.libdelayedjobs.impl.JobScheduler as JobManager

class TvHomeChannelReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val jobManager = JobManager(context)
            // REPLACE keeps one pending channel job under this id, so repeated broadcasts do not
            // stack up.
            jobManager.enqueue(
                TvHomeChannelJob.TV_CHANNEL_JOB_ID,
                TvHomeChannelJob(DelayedJobArgs()),
                JobOptions(WorkPolicy.REPLACE, 0L, true),
            )
        }
    }
}
