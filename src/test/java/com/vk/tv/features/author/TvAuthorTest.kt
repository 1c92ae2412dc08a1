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
import com.vk.tv.goOnline
import com.vk.tv.idle
import com.vk.tv.ui.base.TvMainActivity
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.features.author.presentation.TvAuthorFragment
import com.vk.tv.texts
import com.vk.tv.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The author's page as the player's author link opens it (smart_tv_new_author is on in the
 * stand-in's toggles): TvAuthorFragment.AuthorScreen(group).open(activity) sends the main activity
 * an intent with the screen, the running activity takes it and shows the page, which loads the
 * owner's videos from the API (the stand-in). A signed-in user's subscribe button on the page joins
 * the group and leaves it again (groups.join, groups.leave).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvAuthorTest {
	@get:Rule internal val app = TvLaunch()

	@Test
	fun authorLinkOpensTheOwnersPageWithItsVideos() {
		val controller = app.launch()
		val activity = controller.get()

		// As TvPlayerFragment's showOwner does for a group owner (owner id -10 of the stand-in's data).
		val group = TvGroup(id = -10, name = "Nature Channel", members = 5000, image = TvImageFactory.ofSingle(TvUrl("")), subscribed = false)
		TvAuthorFragment.AuthorScreen(group).open(activity)
		controller.newIntent(shadowOf(activity).nextStartedActivity)
		val page = { activity.supportFragmentManager.fragments.singleOrNull { it is TvAuthorFragment && it.isResumed }?.view }
		val shown = { page()?.let { texts(it) }.orEmpty() }
		waitFor { "Desert night" in shown() }

		// The header names the group; the first row holds the owner's first four videos, as video.get lists them.
		assertEquals("Nature Channel", shown().first { it.isNotBlank() })
		assertEquals(listOf("Mountain trail", "River at dawn", "Forest birds", "Desert night"), shown().filter { it in titles })
		assertEquals(listOf("video.get", "video.getAlbums"), app.server.calls.filter { it.startsWith("video.") }.sorted())
	}

	@Test
	fun aSignedInUserSubscribesToTheAuthorAndBack() {
		val controller = app.launch()
		val activity = controller.get()
		signIn(controller)

		val group = TvGroup(id = -10, name = "Nature Channel", members = 5000, image = TvImageFactory.ofSingle(TvUrl("")), subscribed = false)
		TvAuthorFragment.AuthorScreen(group).open(activity)
		controller.newIntent(shadowOf(activity).nextStartedActivity)
		val page = { activity.supportFragmentManager.fragments.singleOrNull { it is TvAuthorFragment && it.isResumed }?.view }
		waitFor { "Desert night" in page()?.let { texts(it) }.orEmpty() }
		// The header's subscribe button (a signed-in user on a group's page) joins the group, a second click leaves it.
		val subscribe = { clickables(page()!!).first { it.texts() == listOf("") } }
		subscribe().config[SemanticsActions.OnClick].action!!()
		waitFor { app.server.members["10"] == setOf("1001") }
		assertEquals(setOf("1001"), app.server.members["10"])
		subscribe().config[SemanticsActions.OnClick].action!!()
		waitFor { app.server.members["10"]?.isEmpty() == true }
		assertEquals(emptySet<String>(), app.server.members["10"])
		assertEquals(listOf("groups.join", "groups.leave"), app.server.calls.filter { it.startsWith("groups.") })
	}

	@After
	fun signOut() {
		// The app's preferences outlive a test in this process.
		if (CurrentProfileHolder.get().isAuthorized()) CurrentProfileHolder.get().logout("user")
	}

	/** Sign-in from the menu's account row: the user confirms the code on another device, then OK. */
	private fun signIn(controller: ActivityController<TvMainActivity>) {
		val activity = controller.get()
		goOnline()
		activity.findViewById<View>(R.id.tv_menu_vk_login_layout).performClick()
		shadowOf(activity).nextStartedActivity?.let { controller.newIntent(it) }
		waitFor { app.server.authCodes.isNotEmpty() }
		app.server.confirmAuthCode(app.server.authCodes.single(), "1001")
		waitFor { "Anna Berg" in texts(activity.window.decorView) }
		for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) activity.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_DPAD_CENTER))
		// Signed in, the app loads Home again for the user.
		waitFor { app.server.calls.count { it == "catalog.getBlockItems" } == 2 }
		idle()
	}

	private fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

	private val titles = listOf(
		"Mountain trail", "River at dawn", "Forest birds", "Desert night", "Glacier walk", "Coral reef",
		"Autumn valley", "Storm over the sea", "Island hopping", "Waterfalls", "Northern lights", "Spring meadow",
	)
}
