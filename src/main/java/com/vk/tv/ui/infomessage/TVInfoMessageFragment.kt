/*
 * Shows a TV info message screen built from a TVInfoMessageArgModel passed in the fragment
 * arguments. onViewCreated first looks up the views and wires their clicks, then copies the model
 * into them. The lateinit views must therefore be assigned before any binding runs. The
 * device-info icon opens a device-info dialog, and the apply button closes the screen only in the
 * INFO state. Callers build the arguments with InfoMessageArgsBuilder, which stores the model
 * under the same key that args reads.
 */
package com.vk.tv.ui.infomessage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.fragments.BaseFragment
import com.vk.core.util.LazyUtils
import com.vk.extensions.setVisible
import com.vk.imageloader.view.VKImageView
import com.vk.navigation.NavigationArgs
import com.vk.tv.R
import com.vk.tv.entity.TVInfoMessageArgModel
import com.vk.tv.ui.deviceinfo.TVDeviceInfoFragment

internal class TVInfoMessageFragment : BaseFragment() {

    private lateinit var deviceInfoView: AppCompatImageView
    private lateinit var imageView: VKImageView
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var applyButton: TextView

    /**
     * Set from args.state in bindState, but onApplyClick reads args.state directly.
     */
    private var state = TVInfoMessageArgModel.State.INFO
    /**
     * Read on first access. It throws IllegalArgumentException when the arguments are missing or
     * hold no model under KEY_ARGUMENTS, so the fragment must be launched through
     * InfoMessageArgsBuilder.
     */
    private val args: TVInfoMessageArgModel by LazyUtils.lazyNone {
        arguments?.getParcelable<TVInfoMessageArgModel>(KEY_ARGUMENTS)
            ?: throw IllegalArgumentException()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_tv_info_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before bindState, which writes into the lateinit views; reversing the calls
        // throws UninitializedPropertyAccessException.
        initViews(view)
        bindState()
    }

    /**
     * Maps model fields to views as written: buttonRes sets the image, code is the string resource
     * for the title, titleRes fills the subtitle and subtitleRes fills the apply button text.
     */
    private fun bindState() {
        with(args) {
            this@TVInfoMessageFragment.state = state
            deviceInfoView.setVisibleOrGone(dismissable)

            // When buttonRes is null, the image keeps whatever visibility the layout gives it.
            buttonRes?.let {
                imageView.setVisible(true)
                imageView.setImageResource(it)
            }
            titleView.setText(getString(code))

            // The subtitle is hidden when titleRes is null and shows that string otherwise.
            subtitleView.setVisibleOrGone(titleRes != null)
            titleRes?.let {
                subtitleView.setText(getString(it))
            }
            // When subtitleRes is null, the apply button keeps its text from the layout.
            subtitleRes?.let {
                applyButton.setText(getString(it))
            }
        }
    }

    private fun initViews(view: View) {
        with(view) {
            deviceInfoView = findViewById(R.id.tv_info_message_device_info)
            imageView = findViewById(R.id.tv_info_message_image)
            titleView = findViewById(R.id.tv_info_message_title)
            subtitleView = findViewById(R.id.tv_info_message_subtitle)
            applyButton = findViewById(R.id.tv_info_message_apply_btn)

            deviceInfoView.setOnClickListener(::onDeviceInfoClick)
            applyButton.setOnClickListener(::onApplyClick)
            // Gives the apply button focus as soon as the screen opens.
            applyButton.requestFocus()
        }
    }

    private fun onDeviceInfoClick(v: View) {
        TVDeviceInfoFragment.DeviceInfoScreen()
            .createFragment()
            .showDialog(parentFragmentManager, TVDeviceInfoFragment::class.java.simpleName)
    }

    /**
     * Only INFO closes the screen; in every other state the click does nothing.
     */
    private fun onApplyClick(v: View) {
        when (args.state) {
            TVInfoMessageArgModel.State.INFO -> finish()
            else -> {}
        }
    }

    companion object {

        private const val KEY_ARGUMENTS = "key_arguments"
    }

    /**
     * Stores the model under KEY_ARGUMENTS, the key the lazy args property reads back.
     */
    class InfoMessageArgsBuilder(args: TVInfoMessageArgModel) :
        NavigationArgs(TVInfoMessageFragment::class.java) {

        init {
            this.args.putParcelable(KEY_ARGUMENTS, args)
        }
    }
}
