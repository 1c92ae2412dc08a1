package com.vk.tv

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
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
import org.robolectric.RuntimeEnvironment
import apistandin.ApiStandIn
import apistandin.ApiStandInServer
import app.auth2.AccountManager2
import com.vk.bridges.CurrentProfileHolder
import com.vk.dto.common.id.UserId
import com.vk.toggle.FeatureToggles
import com.vk.tv.features.notexistinternet.presentation.TvNotExistInternetFragment
import com.vk.tv.features.onboard.interests.presentation.TvInterestsOnboardFragment
import com.vk.tv.toggles.TvAppFeatures
import com.vk.tv.ui.base.TvMainActivity
import com.vk.tv.ui.exit.TVExitFragment
import com.vk.tv.ui.infodialog.TvInfoFragment
import com.vk.tv.ui.menucontainer.TvMenuFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * The screens the menu opens around its sections: exit (back at the root), the interests
 * onboarding (from the catalog) with its info dialog, and the no-internet screen (network lost).
 * The device starts online, as the system reports a network with internet.
 */
@RunWith(RobolectricTestRunner::class)
class TvScreensTest {
	private lateinit var server: ApiStandInServer
	private val cm by lazy { RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java) }
	private val network by lazy { cm.activeNetwork!! }

	@Before
	fun start() {
		server = ApiStandIn.start()
		ApiStandIn.pointAppAt(server)
		val caps = ShadowNetworkCapabilities.newInstance()
		shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
		shadowOf(cm).setNetworkCapabilities(network, caps)
		shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network) }
	}

	private val launched = mutableListOf<ActivityController<TvMainActivity>>()

	@After
	fun stop() {
		// The app's preferences and its socket server's port outlive a test in this process.
		launched.forEach { it.pause().stop().destroy() }
		if (CurrentProfileHolder.get().isAuthorized()) CurrentProfileHolder.get().logout("user")
		server.stop()
	}

	@Test
	fun backAtTheRootAsksAndYesFinishes() {
		val (controller, activity) = launch()
		val exitScreen = {
			// Back as the remote sends it, until the menu has nothing left to close.
			for (i in 0 until 5) {
				activity.onBackPressed()
				idle()
				shadowOf(activity).nextStartedActivity?.let { controller.newIntent(it); break }
			}
			waitFor { current(activity) is TVExitFragment }
			current(activity) as TVExitFragment
		}

		exitScreen().requireView().findViewById<TextView>(R.id.tv_exit_no_btn).performClick()
		waitFor { current(activity) is TvMenuFragment }
		assertFalse(activity.isFinishing)

		exitScreen().requireView().findViewById<TextView>(R.id.tv_exit_yes_btn).performClick()
		assertTrue(activity.isFinishing)
	}

	@Test
	fun lostNetworkShowsNoInternetUntilItIsBack() {
		val (controller, activity) = launch()
		val info = cm.activeNetworkInfo
		shadowOf(cm).setActiveNetworkInfo(null)
		shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
		idle()
		controller.newIntent(shadowOf(activity).nextStartedActivity)
		waitFor { current(activity) is TvNotExistInternetFragment }
		assertTrue(current(activity) is TvNotExistInternetFragment)

		// Back online: the screen closes after the controller's 5 seconds.
		shadowOf(cm).setActiveNetworkInfo(info)
		shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network) }
		waitFor { current(activity) is TvMenuFragment }
		assertTrue(current(activity) is TvMenuFragment)
	}

	@Test
	fun signedInUserPicksInterestsAndTheyAreSaved() {
		// Signed in as the login ends: the account is stored and its listeners (the toggles) told.
		(CurrentProfileHolder.get() as AccountManager2).apply {
			recordEvent(UserId(1002), "stand-in-token-2", null, 0, 0)
			notifyListeners()
		}
		waitFor { FeatureToggles.isToggleEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_INTERESTS_ONBOARD) }
		val (_, activity) = launch()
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

	private fun launch(): Pair<ActivityController<TvMainActivity>, TvMainActivity> {
		val controller = Robolectric.buildActivity(TvMainActivity::class.java).setup().also { launched.add(it) }
		waitFor { controller.get().findViewById<TextView>(R.id.tv_media_title)?.text?.toString() == "Home" }
		return controller to controller.get()
	}

	private fun current(activity: TvMainActivity) = activity.supportFragmentManager.fragments.lastOrNull { it.isResumed }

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
