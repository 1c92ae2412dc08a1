package com.vk.permission

import android.content.DialogInterface

/**
 * Кастомный слушатель, который способен вернуть не системные данные о том, что пользователь сделал с диалогом, а непосредтвенно колбэк запрашивавшему его фрагменту.
 */
internal class PermissionDialogClickListener(
    val requester: JsCommandSender,
    val requestData: PermissionRequest2,
    val onGrant: () -> Unit
) : DialogInterface.OnClickListener {
    /**
     * The result is reported only when the activity or fragment implements
     * PermissionResultListener, and nothing is reported otherwise. onGrant runs in every case,
     * after any report.
     */
    fun onNegativeClick() {

        when (requester) {
            is ActivityPermissionRequester -> {

                when (requester.activity) {
                    is PermissionResultListener ->
                        (requester.activity as PermissionResultListener)
                            .onPermissionsResult(
                                requestData.requestCode,
                                requestData.permissions
                            )
                }

            }

            is FragmentPermissionRequester -> {
                when (requester.fragment) {
                    is PermissionResultListener ->
                        (requester.fragment as PermissionResultListener)
                            .onPermissionsResult(
                                requestData.requestCode,
                                requestData.permissions
                            )
                }
            }
        }
        onGrant()
    }

    /**
     * Requests the permissions directly through EasyPermissions without showing another rationale.
     * Any other requester type does nothing.
     */
    fun requestPermissions() {
        when (requester) {
            is ActivityPermissionRequester -> {
                pub.devrel.easypermissions.helper.PermissionHelper.newInstance(requester.activity)
                    .directRequestPermissions(requestData.requestCode, *requestData.permissions)
            }

            is FragmentPermissionRequester -> {
                pub.devrel.easypermissions.helper.PermissionHelper.newInstance(requester.fragment)
                    .directRequestPermissions(requestData.requestCode, *requestData.permissions)
            }
        }
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Only the positive button requests permissions. Negative, neutral or any other value is
        // handled as a refusal.
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> requestPermissions()
            else -> onNegativeClick()
        }
    }
}
