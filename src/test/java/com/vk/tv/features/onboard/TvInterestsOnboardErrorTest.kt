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
import com.vk.tv.entity.TVInfoArgModel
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

@RunWith(RobolectricTestRunner::class)
class TvInterestsOnboardErrorTest {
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
	fun interestsNotSavedWhenTheNetworkIsLostShowTheError() {
		(CurrentProfileHolder.get() as AccountManager2).apply {
			recordEvent(UserId(1002), "stand-in-token-2", null, 0, 0)
			notifyListeners()
		}
		waitFor { FeatureToggles.isToggleEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_INTERESTS_ONBOARD) }
		val activity = launch()
		val dialog = { type: Class<*> -> activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.singleOrNull { type.isInstance(it) && it.isResumed } }
		waitFor { dialog(TvInterestsOnboardFragment::class.java)?.let { "Nature" in texts(it) } == true }
		val onboard = dialog(TvInterestsOnboardFragment::class.java)!!
		click(onboard, "Travel")
		server.stop()
		click(onboard, "Save topics")
		waitFor { dialog(TvInfoFragment::class.java) != null }

		val info = dialog(TvInfoFragment::class.java)!!.requireArguments().getParcelable<TVInfoArgModel>("key_arguments")!!
		assertEquals(R.drawable.vk_icon_error_circle_outline_28, info.number)
		assertEquals(null, dialog(TvInterestsOnboardFragment::class.java))
		assertTrue("catalog.saveSelection" !in server.calls)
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
