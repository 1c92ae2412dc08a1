/*
 * Keeps one pending config between asking and answering; a newer request replaces an unanswered
 * one. onPermissionsGranted and onPermissionsDenied clear the config before calling back, so a
 * second answer finds null and returns. obtain reuses the fragment under TAG or adds one
 * synchronously.
 */
package com.vk.permission

import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

/**
 * A fragment without a view that asks for the permissions of one request at a time and hands the
 * answer to the request's callbacks. A lasting denial offers the app settings when the request
 * names a message for it.
 */
internal class PermissionRequestFragment : AbstractPermissionDelegate(), PermissionRequester {

    private var config: PermissionRequestConfig? = null

    override fun requestPermissions(config: PermissionRequestConfig, rationaleText: String) {
        this.config = config
        // The rationale dialog appears only with non-empty text and when at least one required
        // permission should show a rationale; otherwise the system prompt opens at once.
        val showRationale = rationaleText.isNotEmpty() && config.requiredPermissions.any { shouldShowRequestPermissionRationale(it) }
        if (showRationale) {
            AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setMessage(rationaleText)
                .setPositiveButton(android.R.string.ok) { _, _ -> ask(config) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> onPermissionsDenied(REQUEST_CODE, config.requiredPermissions.toList()) }
                .show()
        } else {
            ask(config)
        }
    }

    @Suppress("DEPRECATION")
    private fun ask(config: PermissionRequestConfig) {
        requestPermissions(config.allPermissions, REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE) return
        val config = config ?: return
        // Results pair with permissions by index, and a missing result counts as denied. Only the
        // required permissions decide the branch: with required [A], all [A, B] and only A
        // granted, the granted callback gets [A].
        val granted = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED }
        val denied = permissions.filterNot { it in granted }
        if (config.requiredPermissions.all { it in granted }) {
            onPermissionsGranted(requestCode, granted)
        } else {
            onPermissionsDenied(requestCode, denied)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, permissions: List<String>) {
        val config = config ?: return
        this.config = null
        config.grantedCallback(permissions)
    }

    override fun onPermissionsDenied(requestCode: Int, permissions: List<String>) {
        val config = config ?: return
        this.config = null
        // After a denial, the absence of any rationale reads as a lasting denial. Then, if a
        // message is named and the fragment is still attached, a dialog offers the settings; the
        // denied callback runs either way.
        val deniedForGood = permissions.isNotEmpty() && permissions.none { shouldShowRequestPermissionRationale(it) }
        if (deniedForGood && config.rationaleResId != 0 && isAdded) {
            AlertDialog.Builder(requireContext())
                .setMessage(config.rationaleResId)
                .setPositiveButton(android.R.string.ok) { _, _ -> config.settingsOpenCallback() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        config.deniedCallback(permissions)
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult so that only this fragment's own results are
         * handled.
         */
        private const val REQUEST_CODE = 0x7e11

        /** The request fragment of [activity], added when it has none. */
        fun obtain(activity: FragmentActivity): PermissionRequestFragment {
            val manager = activity.supportFragmentManager
            (manager.findFragmentByTag(TAG) as? PermissionRequestFragment)?.let { return it }
            return PermissionRequestFragment().also {
                manager.beginTransaction().add(it, TAG).commitNow()
            }
        }
    }
}
