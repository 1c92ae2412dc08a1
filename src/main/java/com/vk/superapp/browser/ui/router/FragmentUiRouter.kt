/*
 * Routes super-app UI requests onto the fragment most recently registered with the router. These
 * requests are alerts, action lists, action sheets, bottom sheets, toasts, permission requests and
 * sheet configs. Hosts call addFragment and removeFragment to keep a stack of fragments current.
 * Each fragment-dependent entry point reads the top of that stack through getFragment, which
 * reports an error and returns null when the stack is empty. Most entry points then stop quietly
 * when there is no fragment, or its activity is missing, finishing or destroyed, while
 * requestPermission reports a denial instead. Alerts, action sheets and toasts are deferred
 * through AsyncRunner.runAsync after these checks.
 */
package com.vk.superapp.browser.ui.router

import actionsheet.DefaultActionSheet
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import ui.callbacks.IndexListener
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.ui.bottomsheet.ActionBottomSheet
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.permission.PermissionHelper
import com.vk.permission.PermissionStrings
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.dto.VkAlertData
import com.vk.superapp.browser.internal.ui.sheet.ErrorSheetFactory
import com.vk.superapp.core.ui.SuperappSheetConfig
import com.vk.superapp.core.ui.SuperappSheetConfigImpl
import com.vk.superapp.core.utils.AsyncRunner
import com.vk.superapp.core.utils.ErrorReporter
import confirmation.ConfirmationProps
import drawables.DrawableResources
import app.holder.Injectable
import resources.ThemeAttrs
import sheets.SheetParams
import stubs.Stubs
import styles.BottomSheetStyler
import themes.ContextHelper
import app.util.weak.WeakStack

abstract class FragmentUiRouter<T : Fragment> : SuperappUiRouterBridge {

    /**
     * Routing target stack: only its top entry, read with peek in getFragment, is ever used.
     */
    private val fragmentHolder = WeakStack<T>()

    private val emptyListener = object : Injectable {}

    /**
     * Needs no setup, so the other methods don't depend on this being called first.
     */
    override fun initialize(context: Context) = Unit

    override fun show(data: VkAlertData, callback: SuperappUiRouterBridge.AlertCallback) {
        // With no fragment, or a fragment without an activity, the alert is dropped and neither
        // callback method is invoked.
        getFragment()?.activity?.let { activity ->
            show(activity, data, callback)
        }
    }

    override fun show(activity: Activity, data: VkAlertData, callback: SuperappUiRouterBridge.AlertCallback) {
        // Checked once before deferring, so the activity's state is not re-checked when the
        // deferred block runs.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        AsyncRunner.runAsync {
            // Both variants build through createAlertBuilder, so overriding it restyles dialogs
            // and lists alike.
            when (data) {
                is VkAlertData.Dialog -> showAlert(activity, data, callback)
                is VkAlertData.ActionList -> showList(activity, data, callback)
            }
        }
    }

    override fun showActionSheet(data: SuperappUiRouterBridge.ActionSheet, listener: SheetParams.SheetListener) {
        val fragment = getFragment() ?: return
        val activity = fragment.activity ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // Each variant picks its sheet factory. Confirmation ignores its data and uses fixed
        // resource strings, while ImageDialog and IconDialog take icon, title and message from the
        // data.
        val actionSheet: ActionBottomSheet = when (data) {
            is SuperappUiRouterBridge.ActionSheet.AppPermission -> createRationaleSheet(activity, data)
            is SuperappUiRouterBridge.ActionSheet.ErrorInfo -> ErrorSheetFactory.create(activity, data.error)
            is SuperappUiRouterBridge.ActionSheet.PermissionDenied -> createDeniedSheet(activity)
            is SuperappUiRouterBridge.ActionSheet.Confirmation -> createConfirmationSheet(activity)
            is SuperappUiRouterBridge.ActionSheet.ImageDialog -> createConfirmationSheet(data)
            is SuperappUiRouterBridge.ActionSheet.IconDialog -> createDefaultSheet(data)
        }
        // Forwards each sheet event one-to-one to the caller's SheetListener, so callers never see
        // ActionBottomSheet types.
        actionSheet.setListener(object : ActionBottomSheet.ActionListener {
            override fun onPrimary() {
                listener.onPrimary()
            }

            override fun onSecondary() {
                listener.onSecondary()
            }

            override fun onCancel() {
                listener.onCancel()
            }

        })
        // Shown through the fragment's child fragment manager under a fixed tag, so the sheet is
        // tied to that fragment rather than to the activity.
        AsyncRunner.runAsync({
            actionSheet.show(
                fragment.childFragmentManager,
                "confirmation_screen"
            )
        })
    }

    override fun showToast(text: String) {
        getFragment()?.context?.let { context ->
            showToast(context, text)
        }
    }

    override fun requestPermission(
        permission: SuperappUiRouterBridge.Permission,
        listener: SuperappUiRouterBridge.PermissionListener
    ) {
        // Only the activity is needed here; the fragment itself is not used for the request.
        val activity = getFragment()?.activity
        if (activity != null) {
            val permissionList: Array<String>
            val title: Int
            val message: Int
            // Each permission picks a permission array plus title and message resources. CAMERA
            // and CAMERA_PRIROZO request the same permissions and differ only in their strings.
            when (permission) {
                SuperappUiRouterBridge.Permission.CAMERA_AND_DISK -> {
                    permissionList = PermissionHelper.cameraAndDiskPermissions()
                    title = PermissionStrings.CAMERA_AND_DISK_TITLE
                    message = PermissionStrings.CAMERA_AND_DISK_MESSAGE
                }

                SuperappUiRouterBridge.Permission.DISK -> {
                    permissionList = PermissionHelper.diskPermissions()
                    title = PermissionStrings.DISK_TITLE
                    message = PermissionStrings.DISK_MESSAGE
                }

                SuperappUiRouterBridge.Permission.CAMERA -> {
                    permissionList = PermissionHelper.cameraPermissions()
                    title = PermissionStrings.CAMERA_TITLE
                    message = PermissionStrings.CAMERA_MESSAGE
                }

                SuperappUiRouterBridge.Permission.CAMERA_PRIROZO -> {
                    permissionList = PermissionHelper.cameraPermissions()
                    title = PermissionStrings.CAMERA_PRIROZO_TITLE
                    message = PermissionStrings.CAMERA_PRIROZO_MESSAGE
                }

                SuperappUiRouterBridge.Permission.CAMERA_QR -> {
                    permissionList = PermissionHelper.cameraQrPermissions()
                    title = PermissionStrings.CAMERA_QR_TITLE
                    message = PermissionStrings.CAMERA_QR_MESSAGE
                }
            }
            // Outcomes go straight to the listener through method references, so the listener
            // receives whatever PermissionHelper passes back.
            PermissionHelper.requestPermissions(
                activity,
                permissionList,
                title,
                message,
                listener::onPermissionGranted,
                listener::onPermissionDenied
            )
        } else {
            // Without an activity nothing can be asked, so the caller gets a denial carrying an
            // empty list rather than no answer.
            listener.onPermissionDenied(emptyList())
        }
    }

    /**
     * The message resource is formatted with the app name, and the sheet shows that app's icon.
     */
    private fun createRationaleSheet(context: Context, data: SuperappUiRouterBridge.ActionSheet.AppPermission) =
        DefaultActionSheet.createTitled(
            data.app.icon,
            context.getString(PermissionStrings.TITLE),
            context.getString(PermissionStrings.MESSAGE_FORMAT, data.app.name)
        )

    private fun createDeniedSheet(context: Context) = DefaultActionSheet.createWithIcon(
        DrawableResources.ICON_ALERT,
        context.getString(PermissionStrings.DENIED_TITLE),
        context.getString(PermissionStrings.DENIED_MESSAGE)
    )

    private fun createConfirmationSheet(context: Context) = DefaultActionSheet.createWithIcon(
        DrawableResources.ICON_INFO,
        context.getString(ConfirmationProps.TITLE_RES),
        context.getString(ConfirmationProps.MESSAGE_RES)
    )

    /**
     * Shares its name with the Context overload; the argument type decides which one the when in
     * showActionSheet calls.
     */
    private fun createConfirmationSheet(dialogData: SuperappUiRouterBridge.ActionSheet.ImageDialog): DefaultActionSheet {
        val result = DefaultActionSheet.createTitled(
            dialogData.icon,
            dialogData.title,
            dialogData.message,
            textSize = 14f
        )
        result.setTitleStyle(ConfirmationProps.TITLE_STYLE)
        result.setMessageStyle(ConfirmationProps.MESSAGE_STYLE)
        return result
    }

    /**
     * Unlike the other factories, this sheet is centered and uses the alternate title style.
     */
    private fun createDefaultSheet(dialogData: SuperappUiRouterBridge.ActionSheet.IconDialog): DefaultActionSheet {
        val result = DefaultActionSheet.createWithIcon(
            DrawableResources.ICON_ACTION,
            dialogData.title,
            dialogData.message
        )
        result.setTitleStyle(ConfirmationProps.ALT_TITLE_STYLE)
        result.setMessageStyle(ConfirmationProps.MESSAGE_STYLE)
        result.setCentered(true)
        return result
    }

    override fun showToast(context: Context, text: String) {
        // Deferred like the other display calls, and uses the short toast duration.
        AsyncRunner.runAsync {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }

    override fun createSheetConfig(fullScreen: Boolean): SuperappSheetConfig {
        // Falls back to SuperappSheetConfig.empty() when no fragment or activity is available, so
        // callers always get a config.
        return getFragment()?.activity?.let { activity ->
            createSheetConfig(activity, fullScreen)
        } ?: SuperappSheetConfig.empty()
    }

    /**
     * The same themed context and theme style are used whether or not fullScreen is set.
     */
    override fun createSheetConfig(context: Context, fullScreen: Boolean): SuperappSheetConfig =
        SuperappSheetConfigImpl(
            ContextHelper.themed(context),
            ConfirmationProps.THEME_STYLE,
            fullScreen
        )

    override fun showBottomSheet(params: SheetParams) {
        val fragment = getFragment() ?: return
        val activity = fragment.activity ?: return

        if (activity.isFinishing || activity.isDestroyed) return

        // One listener serves all three buttons and tells them apart by the DialogInterface button
        // constants. Any other index does nothing, and a button without an action is ignored.
        val listener = object : IndexListener {
            override fun onIndexSelected(index: Int) {
                when (index) {
                    DialogInterface.BUTTON_POSITIVE -> params.positiveButton?.action?.perform()
                    DialogInterface.BUTTON_NEGATIVE -> params.negativeButton?.action?.perform()
                    DialogInterface.BUTTON_NEUTRAL -> params.neutralButton?.action?.perform()
                }
            }
        }
        BottomSheetDialog.BottomSheetDialogBuilder(activity).apply {
            BottomSheetStyler.apply(this)

            // Only the first non-null of title, message and customTitle is applied. For example,
            // with both title and message set, only the title is used.
            when {
                params.title != null -> setTitle(params.title)
                params.message != null -> setMessage(params.message, ThemeAttrs.messageTextColor)
                params.customTitle != null -> Stubs.notImplemented()
            }

            setCanceledOnTouchOutside(params.cancelOnTouchOutside)

            setContentView(params.content)
            // The positive button goes through addButton while the others use their dedicated
            // setters, all sharing the same index listener.
            params.positiveButton?.let {
                addButton(
                    it.text,
                    listener
                )
            }

            params.negativeButton?.let {
                setNegativeButton(it.text, listener)
            }

            params.neutralButton?.let {
                setNeutralButton(it.text, listener)
            }
            // Runs the caller's cancel listener if one is set; a null listener makes cancellation
            // a no-op.
            setOnCancelListener {
                params.cancelListener?.onCancel()
            }
            setCancelable(params.cancelable)
        }
    }

    /**
     * The fragment added most recently becomes the target of every later routing call.
     */
    open fun addFragment(fragment: T) {
        fragmentHolder.push(fragment)
    }

    /**
     * After removal, getFragment returns whatever is then on top, or null.
     */
    open fun removeFragment(fragment: T) {
        fragmentHolder.remove(fragment)
    }

    /**
     * Every null result also files a report, so entry points that silently return still leave a
     * trace.
     */
    fun getFragment(): T? {
        val fragment = fragmentHolder.peek()
        if (fragment == null) {
            ErrorReporter.report("Fragment in SuperappUiRouter isn't attached")
        }
        return fragment
    }

    /**
     * The fragment is looked up when the deferred block runs, not when this is called. When none
     * is present, onNullFragmentAction runs and a second report follows the one from getFragment.
     */
    fun runOnUiThreadWithFragment(onNullFragmentAction: () -> Unit = {}, block: (T) -> Unit) {
        AsyncRunner.runAsync({
            getFragment()?.let { block.invoke(it) } ?: run {
                onNullFragmentAction.invoke()
                ErrorReporter.report("can't route on empty fragment!")
            }
        })
    }

    /**
     * Open hook for custom dialog builders; the base version ignores type.
     */
    open fun createAlertBuilder(context: Context, type: VkAlertData.DialogType?): AlertDialog.Builder {
        return VkBaseAlertDialog.Builder(context)
    }

    /**
     * Wraps the activity in a themed context so the builder picks up the themed styling.
     */
    private fun showAlert(activity: Activity, data: VkAlertData.Dialog, callback: SuperappUiRouterBridge.AlertCallback) {
        val context = ContextHelper.themed(activity)
        val builder = createAlertBuilder(context, data.type)
        builder.setTitle(data.title)
        builder.setMessage(data.message)
        // Tells button presses apart from other closings. Each button handler sets it before
        // dismissing, and the block handed to builder.k calls callback.onDismiss only while it is
        // still false.
        var isActionClicked = false
        data.positive?.let { action ->
            builder.m(
                action.title,
                DialogInterface.OnClickListener { dialog, _ ->
                    callback.onAction(action)
                    // Set after onAction but before dismiss, so the check in the builder.k block
                    // already sees true.
                    isActionClicked = true
                    dialog.dismiss()
                }
            )
        }
        data.negative?.let { action ->
            builder.i(
                action.title,
                DialogInterface.OnClickListener { dialog, _ ->
                    callback.onAction(action)
                    isActionClicked = true
                    dialog.dismiss()
                }
            )
        }
        data.neutral?.let { action ->
            builder.h(
                action.title,
                DialogInterface.OnClickListener { dialog, _ ->
                    callback.onAction(action)
                    isActionClicked = true
                    dialog.dismiss()
                }
            )
        }
        builder.k() {
            if (!isActionClicked) {
                callback.onDismiss()
            }
        }
        builder.q()
    }

    private fun showList(activity: Activity, data: VkAlertData.ActionList, callback: SuperappUiRouterBridge.AlertCallback) {
        val context = ContextHelper.themed(activity)
        val builder = createAlertBuilder(context, null)
        builder.setTitle(data.title)

        // Titles keep the order of data.actions, so the clicked index maps back to the matching
        // action.
        val actions = data.actions.map { it.title }
        var isActionClicked = false

        // Same flag rule as in showAlert: onDismiss is called only if no valid item set the flag.
        builder.k {
            if (!isActionClicked) {
                callback.onDismiss()
            }
        }
        builder.setItems(
            actions.toTypedArray()
        ) { dialog, which ->
            val actionsSize = data.actions.size
            // An out-of-range index is only reported and no action runs. For example, with 3
            // actions and which = 3, the report is filed and the flag stays false.
            if (actionsSize <= which) {
                ErrorReporter.report("Index exceeds list bounds: index = $which, size = $actionsSize")
            } else {
                isActionClicked = true
                callback.onAction(data.actions[which])
            }
            // Dismissed in both branches, so a bad index still closes the list.
            dialog.dismiss()
        }
        builder.q()
    }

    companion object
}
