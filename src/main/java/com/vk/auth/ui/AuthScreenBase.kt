package com.vk.auth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.commonerror.CommonErrorView

/**
 * The base of the sign-in bottom sheets: the sheet shows the layout [getLayoutId] names
 * ([layoutRes], else [contentLayoutRes]), and its errors go to the view [createErrorViewFactory]
 * makes.
 */
abstract class AuthScreenBase : BottomSheetDialogFragment() {

    open val layoutRes: Int = 0

    open var contentLayoutRes: Int = 0

    open fun getLayoutId(): Int = if (layoutRes != 0) layoutRes else contentLayoutRes

    open fun createErrorViewFactory(): CommonErrorView = CommonErrorView(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)
}
