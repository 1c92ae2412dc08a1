/*
 * Reads the app's versionName once, on first access, and wraps it in PlayerAction.
 */
package ru.rustore.sdk.metrics.internal

import android.content.Context

import metrics.PackageInfoUtils
import metrics.PlayerAction

class AppVersionProvider(private val context: Context) {

    val appVersion: PlayerAction? by lazy {
        // A failed package lookup and a null versionName both leave appVersion null.
        runCatching {
            val info = PackageInfoUtils.getPackageInfo(
                context.packageManager,
                context.packageName,
            )

            info.versionName
        }
            .getOrNull()
            ?.let(::PlayerAction)
    }
}
