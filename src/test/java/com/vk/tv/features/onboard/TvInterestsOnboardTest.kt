package com.vk.tv.features.onboard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import apistandin.ApiStandIn
import apistandin.ApiStandInServer
import app.auth2.AccountManager2
import com.vk.bridges.CurrentProfileHolder
import com.vk.dto.common.id.UserId
import com.vk.toggle.FeatureToggles
import com.vk.tv.R
import com.vk.tv.features.onboard.interests.presentation.TvInterestsOnboardFragment
import com.vk.tv.toggles.TvAppFeatures
import com.vk.tv.ui.base.TvMainActivity
import com.vk.tv.ui.infodialog.TvInfoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The interests onboarding: the catalog of a signed-in user holds the interests block, the menu
 * opens it as a dialog, the picked topics are saved (catalog.saveSelection) and the info dialog
 * shows the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class TvInterestsOnboardTest {
	private lateinit var server: ApiStandInServer
	private var controller: ActivityController<TvMainActivity>? = null

	@Before
	fun start() {
		server = ApiStandIn.start()
		ApiStandIn.pointAppAt(server)
	}

	@After
	fun stop() {
		controller?.pause()?.stop()?.destroy()
		server.stop()
	}

	@Test
	fun signedInUserPicksInterestsAndTheyAreSaved() {
		// Signed in as the login ends: the account is stored and its listeners (the toggles) told.
		(CurrentProfileHolder.get() as AccountManager2).apply {
			recordEvent(UserId(1002), "stand-in-token-2", null, 0, 0)
			notifyListeners()
		}
		waitFor { FeatureToggles.isToggleEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_INTERESTS_ONBOARD) }
		val activity = launch()
		val dialog = { type: Class<*> -> activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.singleOrNull { type.isInstance(it) && it.isResumed } }
		waitFor { dialog(TvInterestsOnboardFragment::class.java)?.let { "Nature" in texts(it) } == true }
		val onboard = dialog(TvInterestsOnboardFragment::class.java)!!
		assertEquals(listOf("Your interests", "Pick the topics you like", "Nature", "Travel", "Sport"), texts(onboard).filter { it.isNotEmpty() }.take(5))

		click(onboard, "Nature")
		click(onboard, "Save topics")
		waitFor { dialog(TvInfoFragment::class.java)?.let { "More Nature for you" in texts(it) } == true }

		assertTrue("More Nature for you" in texts(dialog(TvInfoFragment::class.java)!!))
		assertEquals(null, dialog(TvInterestsOnboardFragment::class.java))
		assertTrue("catalog.saveSelection" in server.calls)
	}

	private fun launch(): TvMainActivity {
		val c = Robolectric.buildActivity(TvMainActivity::class.java).setup().also { controller = it }
		waitFor { c.get().findViewById<TextView>(R.id.tv_media_title)?.text?.toString() == "Home" }
		return c.get()
	}

	private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

	private fun waitFor(done: () -> Boolean) {
		for (i in 0 until 100) {
			if (done()) break
			idle()
			Thread.sleep(100)
		}
	}

	/** Clicks the Compose node with this text, or the clickable node holding it. */
	private fun click(fragment: Fragment, text: String) {
		val node = nodes(fragment.requireView()).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
		generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
			.config[SemanticsActions.OnClick].action!!.invoke()
		idle()
	}

	private fun texts(fragment: Fragment): List<String> =
		nodes(fragment.requireView()).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

	private fun nodes(view: View): List<SemanticsNode> = when (view) {
		is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
		is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
		else -> emptyList()
	}

	private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
