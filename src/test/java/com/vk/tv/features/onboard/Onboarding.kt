package com.vk.tv.features.onboard

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.auth2.AccountManager2
import com.vk.bridges.CurrentProfileHolder
import com.vk.dto.common.id.UserId
import com.vk.toggle.FeatureToggles
import com.vk.toggle.internal.ToggleManager
import com.vk.tv.TvLaunch
import com.vk.tv.idle
import com.vk.tv.features.onboard.interests.presentation.TvInterestsOnboardFragment
import com.vk.tv.toggles.TvAppFeatures
import com.vk.tv.ui.base.TvMainActivity
import com.vk.tv.waitFor
import org.robolectric.RuntimeEnvironment

/**
 * What the onboarding tests share: user 1002 (whom the stand-in's catalog offers the interests
 * block) signs in after the app has started, and the launcher then opens the menu with the
 * interests dialog.
 */
internal fun TvLaunch.launchSignedIn(): TvMainActivity {
	// The app starts and takes the start's toggles, as before any sign-in on a device.
	RuntimeEnvironment.getApplication()
	waitFor { FeatureToggles.syncState == ToggleManager.Sync.Done }
	// Signed in as the login ends: the account is stored and its listeners (the toggles) told.
	(CurrentProfileHolder.get() as AccountManager2).apply {
		recordEvent(UserId(1002), "stand-in-token-2", null, 0, 0)
		notifyListeners()
	}
	waitFor { FeatureToggles.isToggleEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_INTERESTS_ONBOARD) }
	val activity = launch().get()
	waitFor { dialog<TvInterestsOnboardFragment>(activity)?.let { "Nature" in texts(it) } == true }
	return activity
}

/** The dialog of this type that the menu shows, if it is up. */
internal inline fun <reified T : Fragment> dialog(activity: TvMainActivity): T? =
	activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.singleOrNull { it is T && it.isResumed } as T?

/** Clicks the Compose node with this text, or the clickable node holding it. */
internal fun click(fragment: Fragment, text: String) {
	val node = nodes(fragment.requireView()).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
	generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
		.config[SemanticsActions.OnClick].action!!.invoke()
	idle()
}

internal fun texts(fragment: Fragment): List<String> = com.vk.tv.texts(fragment.requireView())

private fun nodes(view: View): List<SemanticsNode> = when (view) {
	is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
	is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
	else -> emptyList()
}

private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
