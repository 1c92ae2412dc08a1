package com.vk.pushes.fallback

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.util.EasterEggSettingsProvider

class QuasaRexWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // Any Throwable in the block, including one from getSettings, becomes Result.failure
        // instead of leaving doWork.
        return runCatching {
            EasterEggSettingsProvider.settings
            // Always ends in a NullPointerException, which is reported as a failed work result.
            throw NullPointerException()
        }.fold({ Result.success() }) { Result.failure() }
    }
}
