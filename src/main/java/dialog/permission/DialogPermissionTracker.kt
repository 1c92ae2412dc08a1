/*
 * Turns a DialogKind into a configured DialogScreenTracker.Builder and exposes it as
 * DialogListeners, so dialog code reports statistics through wrapped listeners. fromDialogItem is
 * the entry point: it sets the dialog item and, for permission dialogs, maps each permission
 * string to a TypeDialogPermission. Every instance method forwards to the same builder, so all
 * listeners of one dialog share its configuration.
 */
package dialog.permission

import android.Manifest
import android.content.DialogInterface
import com.vk.stat.scheme.SchemeStat.TypeDialogItem.DialogItem
import com.vk.stat.scheme.SchemeStat.TypeDialogPermission
import app.dialog.DialogListeners
import dialogkind.DialogKind
import dialog.tracking.DialogScreenTracker

class DialogPermissionTracker(private val statBuilder: DialogScreenTracker.Builder) :
    DialogListeners {

    override fun onCreated() {
        statBuilder.buildDialog()
    }

    override fun wrapPositiveListener(listener: DialogInterface.OnClickListener?): DialogInterface.OnClickListener {
        return statBuilder.wrapConfirmListener(listener)
    }

    override fun wrapNegativeListener(listener: DialogInterface.OnClickListener?): DialogInterface.OnClickListener {
        return statBuilder.wrapCancelListener(listener)
    }

    override fun wrapDismissListener(listener: DialogInterface.OnDismissListener?): DialogInterface.OnDismissListener {
        return statBuilder.wrapDismissListener(listener)
    }

    override fun wrapShowListener(listener: DialogInterface.OnShowListener?): DialogInterface.OnShowListener {
        return statBuilder.wrapShowListener(listener)
    }

    companion object {

        /**
         * All storage and media-read permissions report as DISK.
         */
        private val DISK_PERMISSIONS = setOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES,
            "android.permission.READ_MEDIA_VIDEO"
        )

        private val LOCATION_PERMISSIONS = setOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        /**
         * Example: a Permission dialog with CAMERA, ACCESS_FINE_LOCATION and
         * ACCESS_COARSE_LOCATION yields extras {CAMERA, GEO}, because the HashSet merges both
         * location entries into one GEO.
         */
        fun fromDialogItem(item: DialogKind): DialogListeners {
            val statBuilder = DialogScreenTracker.Builder()
            when (item) {
                // Default leaves the builder's item unset.
                DialogKind.Default -> {}
                DialogKind.Acceptance -> statBuilder.setItem(DialogItem.ACCEPTANCE)
                DialogKind.Agreement -> statBuilder.setItem(DialogItem.AGREEMENT)
                DialogKind.Confirmation -> statBuilder.setItem(DialogItem.CONFIRMATION)
                is DialogKind.Permission -> {
                    statBuilder.setItem(DialogItem.PERMISSION)
                    // The mapping runs before the tracker is built, so an unsupported permission
                    // aborts fromDialogItem.
                    statBuilder.extras = HashSet<Any>(item.permissions.map { toDialogPermission(it) })
                    // Optional permissions leave preventDismiss at the builder's own value.
                    if (item.isRequired) statBuilder.preventDismiss = true
                }
            }
            return DialogPermissionTracker(statBuilder)
        }

        /**
         * Any permission outside these groups throws IllegalArgumentException, which propagates
         * out of fromDialogItem.
         */
        private fun toDialogPermission(permission: String): TypeDialogPermission = when (permission) {
            in DISK_PERMISSIONS -> TypeDialogPermission.DISK
            in LOCATION_PERMISSIONS -> TypeDialogPermission.GEO
            Manifest.permission.CAMERA -> TypeDialogPermission.CAMERA
            Manifest.permission.RECORD_AUDIO -> TypeDialogPermission.MIC
            else -> throw IllegalArgumentException("Permission $permission isn't supported")
        }
    }
}
