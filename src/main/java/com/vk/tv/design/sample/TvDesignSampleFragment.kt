/*
 * Shows the design sample screen in a ComposeView filled with SampleContent.content(). The nested
 * SampleFragmentClass is the NavigationArgs that points navigation at this fragment class.
 */
package com.vk.tv.design.sample

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.vk.core.fragments.FragmentImpl
import designsample.SampleContent
import com.vk.navigation.NavigationArgs

class TvDesignSampleFragment : FragmentImpl() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = ComposeView(inflater.context).apply {
        setContent(SampleContent.content())
    }

    class SampleFragmentClass : NavigationArgs(
        TvDesignSampleFragment::class.java
    )
}
