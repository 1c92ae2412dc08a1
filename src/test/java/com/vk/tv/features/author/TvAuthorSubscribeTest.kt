package com.vk.tv.features.author

import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.vk.bridges.CurrentProfileHolder
import com.vk.tv.R
import com.vk.tv.TvLaunch
import com.vk.tv.clickables
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.features.author.presentation.TvAuthorFragment
import com.vk.tv.goOnline
import com.vk.tv.idle
import com.vk.tv.texts
import com.vk.tv.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * Subscribing on the author's page (a class of its own: run after this test in one process,
 * TvAuthorTest's page showed no content): a signed-in user opens a
 * group's page as the player's author link does, and the header's subscribe button joins the group
 * through the API (groups.join); a second click leaves it (groups.leave). Two clicks in a row send nothing.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvAuthorSubscribeTest {
	@get:Rule internal val app = TvLaunch()

	@Test
	fun aSignedInUserSubscribesToTheAuthorAndBack() {
		val controller = app.launch()
		val activity = controller.get()
		// Sign-in from the menu's account row: the user confirms the code on another device, then OK.
		goOnline()
		activity.findViewById<View>(R.id.tv_menu_vk_login_layout).performClick()
		shadowOf(activity).nextStartedActivity?.let { controller.newIntent(it) }
		waitFor { app.server.authCodes.isNotEmpty() }
		app.server.confirmAuthCode(app.server.authCodes.single(), "1001")
		waitFor { "Anna Berg" in texts(activity.window.decorView) }
		for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) activity.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_DPAD_CENTER))
		waitFor { app.server.calls.count { it == "catalog.getBlockItems" } == 2 }
		idle()

		// As TvPlayerFragment's showOwner does for the group of a video (not a member, as the API has it).
		val group = TvGroup(id = -10, name = "Nature Channel", members = 5000, image = TvImageFactory.ofSingle(TvUrl("")), subscribed = false)
		TvAuthorFragment.AuthorScreen(group).open(activity)
		controller.newIntent(shadowOf(activity).nextStartedActivity)
		val page = { activity.supportFragmentManager.fragments.singleOrNull { it is TvAuthorFragment && it.isResumed }?.view }
		waitFor { "Desert night" in page()?.let { texts(it) }.orEmpty() }
		// The header's subscribe button reads Subscribe, and Subscribed once the user is a member.
		val subscribe = { clickables(page()!!).single { it.texts().singleOrNull() in setOf("Subscribe", "Subscribed") } }
		// Two clicks within the request's delay (400 ms) leave the user as they were: nothing is sent.
		repeat(2) { subscribe().config[SemanticsActions.OnClick].action!!() }
		repeat(8) { idle(); Thread.sleep(100) }
		assertEquals(listOf("Subscribe"), subscribe().texts())
		assertEquals(emptyList<String>(), app.server.calls.filter { it.startsWith("groups.") })
		subscribe().config[SemanticsActions.OnClick].action!!()
		// The app has the join's answer once it announces the membership (GroupStatusNotifier's broadcast): the
		// second click's request is chosen from it, and a click before then would ask to join again.
		val announced = { shadowOf(activity.application).broadcastIntents.any { it.action == "com.syvitix.android.ACTION_GROUP_STATUS_CHANGED" } }
		waitFor { app.server.members["10"] == setOf("1001") && subscribe().texts() == listOf("Subscribed") && announced() }
		assertEquals(setOf("1001"), app.server.members["10"])
		assertEquals(listOf("Subscribed"), subscribe().texts())
		subscribe().config[SemanticsActions.OnClick].action!!()
		waitFor { app.server.members["10"]?.isEmpty() == true }
		assertEquals(emptySet<String>(), app.server.members["10"])
		assertEquals(listOf("groups.join", "groups.leave"), app.server.calls.filter { it.startsWith("groups.") })
	}

	@After
	fun signOut() {
		if (CurrentProfileHolder.get().isAuthorized()) CurrentProfileHolder.get().logout("user")
	}

	private fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }
}
