package com.vk.core.view

import android.content.Context

/**
 * The root view of an activity's fragments: the container the navigation shows its fragments in.
 */
open class FragmentWrapperView(context: Context) : FitSystemWindowsFrameLayout(context)
