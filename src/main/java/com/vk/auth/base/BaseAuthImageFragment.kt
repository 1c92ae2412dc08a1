/*
 * Auth fragment base that also looks up an optional icon view by id after the base class has set
 * up its views.
 */
package com.vk.auth.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import authresources.R

abstract class BaseAuthImageFragment<P : AuthPresenter<*>> : BaseAuthFragment<P>() {

    protected var icon: ImageView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        icon = view.findViewById(R.id.vkas_icon)
    }
}
