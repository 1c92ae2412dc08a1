/*
 * Packs the required and all permission arrays, the wrapped callbacks, the settings resource and
 * the settings callback into a PermissionRequestConfig. It passes that config, with rationaleText,
 * to whichever PermissionRequester it is invoked with.
 */
package com.vk.permission

/**
 * Hands the permission request and its rationale text to a [PermissionRequester].
 */
internal class RationaleDialogHandler(
    private val requiredPermissionsWithSupportPartMedia: Array<String>,
    private val allPermissionsWithSupportPartMedia: Array<String>,
    private val wrappedGranted: (List<String>) -> Unit,
    private val wrappedDenied: (List<String>) -> Unit,
    private val rationaleSettingsResId: Int,
    private val settingsOpenCallback: () -> Unit,
    private val rationaleText: String
) : (PermissionRequester) -> Unit {

    override fun invoke(helper: PermissionRequester) {
        // A new config is built on each call, so one handler can serve several requesters.
        // rationaleSettingsResId is passed on as rationaleResId.
        helper.requestPermissions(
            PermissionRequestConfig(
                requiredPermissions = requiredPermissionsWithSupportPartMedia,
                allPermissions = allPermissionsWithSupportPartMedia,
                grantedCallback = wrappedGranted,
                deniedCallback = wrappedDenied,
                rationaleResId = rationaleSettingsResId,
                settingsOpenCallback = settingsOpenCallback
            ),
            rationaleText
        )
    }
}
