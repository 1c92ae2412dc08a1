/*
 * Finds the running process name from Application.getProcessName on API 28 and later. On older
 * versions it matches the process's own pid against ActivityManager's running processes. It can
 * also kill the current process.
 */
package com.vk.core.util

import android.annotation.TargetApi
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build

/**
 * Collection of process related utils.
 */
object ProcessUtils {

    /**
     * Returns the current process name.
     */
    fun getCurrentProcessName(context: Context): String {
        if (VersionUtils.isAtLeastApi28) {
            return getProcessName()
        }

        val pid = android.os.Process.myPid()
        val andManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list, no pid match or a null name all give UNKNOWN.
        for (procInfo in andManager.runningAppProcesses ?: return "UNKNOWN") {
            if (procInfo.pid == pid) {
                return procInfo.processName ?: "UNKNOWN"
            }
        }
        return "UNKNOWN"
    }

    @TargetApi(Build.VERSION_CODES.P)
    fun getProcessName() = Application.getProcessName()

    /**
     * Kills the current process.
     */
    fun killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
