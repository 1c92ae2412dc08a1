/*
 * Shows a dialog with the OS version, manufacturer, model and app version, plus a close button.
 * After inflation, onViewCreated runs bindViews, which looks up the views, fills them from Build
 * and BuildInfo, and moves focus to the close button. The click listener and the screen tracking
 * event are then attached. DeviceInfoScreen opens this fragment with no extra arguments.
 */
package com.vk.tv.ui.deviceinfo

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vk.core.apps.BuildInfo
import com.vk.core.fragments.BaseFragment
import com.vk.metrics.eventtracking.EventTracking
import com.vk.navigation.NavigationArgs
import com.vk.tv.R

class TVDeviceInfoFragment : BaseFragment() {

    private lateinit var systemTitleView: TextView
    private lateinit var versionTitleView: TextView
    private lateinit var manufacturerTitleView: TextView
    private lateinit var modelTitleView: TextView
    private lateinit var appVersionTitleView: TextView
    private lateinit var closeButton: TextView

    /**
     * The lateinit fields below are assigned only here, so reading any of them before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private fun bindViews(view: View) {
        systemTitleView = view.findViewById(R.id.tv_device_info_os_system_title)
        versionTitleView = view.findViewById(R.id.tv_device_info_os_version_title)
        manufacturerTitleView = view.findViewById(R.id.tv_device_info_os_manufacturer_title)
        modelTitleView = view.findViewById(R.id.tv_device_info_os_model_title)
        appVersionTitleView = view.findViewById(R.id.tv_device_info_os_app_version_title)
        closeButton = view.findViewById(R.id.tv_device_info_close_btn)

        // Must come after the lookups above, because it writes into the views just bound.
        fillDeviceInfo()
        // Gives the close button initial focus, so the first select press on the remote closes the
        // dialog.
        closeButton.requestFocus()
    }

    private fun fillDeviceInfo() {
        // Build.VERSION.RELEASE is the user-visible OS version string, while Build.MANUFACTURER
        // and Build.MODEL name the device.
        versionTitleView.text = Build.VERSION.RELEASE
        manufacturerTitleView.text = Build.MANUFACTURER
        modelTitleView.text = Build.MODEL
        appVersionTitleView.text = BuildInfo.versionName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is created, so it sits in
        // onCreate with no title and the TV dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.TVDefaultDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tv_device_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // Set after bindViews, since closeButton is lateinit and assigned there; dismiss closes
        // the dialog.
        closeButton.setOnClickListener { dismiss() }
        // Logged each time the view is created, so recreating the view logs the screen again.
        EventTracking.trackScreen("SCREEN.TV_DEVICE_INFO")
    }

    class DeviceInfoScreen : NavigationArgs(TVDeviceInfoFragment::class.java)
}
