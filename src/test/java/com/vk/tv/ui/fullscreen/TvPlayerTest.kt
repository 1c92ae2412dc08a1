package com.vk.tv.ui.fullscreen

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.di.scope.DiFactory
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.vk.bridges.CurrentProfileHolder
import com.vk.core.fragments.FragmentEntry
import com.vk.di.DiRegistry
import com.vk.dto.common.id.UserId
import com.vk.navigation.NavigationArgs
import com.vk.tv.R
import com.vk.tv.TvLaunch
import com.vk.tv.di.component.UtilsComponent
import com.vk.tv.entity.TVInfoMessageArgModel
import com.vk.tv.entity.TvLinkRedirectModel
import com.vk.tv.ui.base.TvMainActivity
import com.vk.tv.ui.infomessage.TVInfoMessageFragment
import com.vk.tv.ui.menucontainer.TvLeftMenu
import com.vk.tv.ui.fullscreen.view.VideoSeekBar
import com.vk.tv.ui.quality.ChooseQualityFragment
import com.vk.tv.goOnline
import com.vk.tv.idle
import com.vk.tv.texts
import com.vk.tv.waitFor
import one.video.player.model.VideoContentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * Playing a video as a user does: a click on a video of the Home section opens the legacy player
 * (TvPlayerFragment), which asks the API (the stand-in) what to watch with it
 * (video.getVideoDiscover), shows the clicked video and hands its file's URL to a player of the
 * activity's pool, which fetches the file from the stand-in. A signed-in user likes the video with the
 * player's like button (likes.add); without sign-in the API refuses it and the button is unliked again. The
 * subscribe button shows whether the user is a member of the video's group and joins or leaves it
 * (groups.join, groups.leave); a live is watched through its status (video.getLiveStatus) until it ends.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvPlayerTest {
	// The player screen goes away with the activity after a test and gives its player back to the pool.
	// The stand-in's videos may be liked, added to favourites and their owners subscribed to (can_like, can_add_to_faves,
	// can_subscribe), as the API answers them to a user; the signed-in user (1001) is a member of Nature Channel (group 10).
	@get:Rule internal val app = TvLaunch { data ->
		data.getAsJsonArray("videos").forEach { video -> listOf("can_like", "can_add_to_faves", "can_subscribe").forEach { video.asJsonObject.addProperty(it, 1) } }
		data.add("members", JsonObject().apply { add("10", JsonArray().apply { add("1001") }) })
	}
	private val server get() = app.server
	private lateinit var controller: ActivityController<TvMainActivity>
	private val activity get() = controller.get()

	@Before
	fun start() {
		controller = app.launch()
	}

	@After
	fun signOut() {
		// The app's preferences outlive a test in this process.
		if (CurrentProfileHolder.get().isAuthorized()) CurrentProfileHolder.get().logout("user")
	}

	@Test
	fun aSignedInUserLikesTheVideo() {
		signIn()
		play("Mountain trail")
		val like = playerView()!!.findViewById<ImageView>(R.id.controls_like)
		like.performClick()
		waitFor { server.likes["video_-10_1"] == setOf("1001") && liked(like) }
		assertEquals(setOf("1001"), server.likes["video_-10_1"])
		assertTrue(liked(like))
	}

	@Test
	fun aFavouriteIsTakenBackOnlyAfterTheApiAddedIt() {
		signIn()
		play("Mountain trail")
		val favourite = playerView()!!.findViewById<View>(R.id.controls_favorite)
		favourite.performClick()
		waitFor { server.faves["-10_1"] == setOf("1001") }
		// The player knows the video is a favourite once the API has it, so the next click
		// (after the button's 400 ms guard against repeats) takes it out again.
		Thread.sleep(500)
		favourite.performClick()
		waitFor { server.faves["-10_1"]?.isEmpty() == true }
		assertEquals(listOf("fave.addVideo", "fave.removeVideo"), server.calls.filter { it.startsWith("fave.") })
	}

	@Test
	fun theSubscribeButtonShowsTheMembershipTheApiHoldsAndTogglesIt() {
		signIn()
		play("Mountain trail")
		val subscribe = playerView()!!.findViewById<View>(R.id.controls_subscribe_layout)
		// The API tells the user that they are a member of the video's group.
		assertTrue(subscribe.isVisible)
		assertTrue(subscribed())
		subscribe.performClick()
		waitFor { server.members["10"]?.isEmpty() == true }
		assertFalse(subscribed())
		// After the button's 400 ms guard against repeats, a second click joins the group again.
		Thread.sleep(500)
		subscribe.performClick()
		waitFor { server.members["10"] == setOf("1001") }
		assertTrue(subscribed())
		assertEquals(listOf("groups.leave", "groups.join"), server.calls.filter { it.startsWith("groups.") })
	}

	private fun subscribed() = shadowOf(playerView()!!.findViewById<ImageView>(R.id.controls_subscribe_image).drawable).createdFromResId == R.drawable.vk_icon_done_outline_28

	@Test
	fun aLiveIsWatchedUntilItEndsAndThenShownAsARecording() {
		playLive()
		val seekBar = playerView()!!.findViewById<VideoSeekBar>(R.id.controls_seek_bar)
		assertTrue(playerView()!!.findViewById<View>(R.id.controls_live).isVisible)
		assertTrue(seekBar.isLive)
		// The player asks the live's status; the stand-in has it on air, so the player asks again 10 s later.
		waitFor { "video.getLiveStatus" in server.calls }
		assertEquals("-20_1", server.requests.first { it.first == "video.getLiveStatus" }.second["video_ids"])
		server.endLive("-20_1")
		// Once the API has it finished, the player loads the video again and shows the recording.
		repeat(2) { waitFor { !seekBar.isLive } }
		assertFalse(seekBar.isLive)
		assertEquals(listOf("video.getLiveStatus", "video.getLiveStatus", "video.get"), server.calls.filter { it.startsWith("video.") }.drop(1))
	}

	@Test
	fun aFailedLiveIsAskedAboutNoMore() {
		playLive()
		waitFor { "video.getLiveStatus" in server.calls }
		// The live breaks off: the status the player asks 10 s later is "failed", and it asks no more.
		server.endLive("-20_1", "failed")
		val asked = { server.calls.count { it == "video.getLiveStatus" } }
		waitFor { asked() == 2 }
		repeat(10) { idle(); Thread.sleep(100) }
		assertEquals(2, asked())
	}

	/** Plays the live of the menu's Live section. */
	private fun playLive() {
		activity.findViewById<TvLeftMenu>(R.id.tv_left_menu).expand()
		idle()
		var row: View = find(activity.findViewById(R.id.tv_menu_list), "Live")!!
		while (!row.hasOnClickListeners()) row = row.parent as View
		row.performClick()
		waitFor { find(activity.findViewById(R.id.tv_media_previews_list), "Harbour live") != null }
		play("Harbour live")
	}

	/** Sign-in from the menu's account row: the user confirms the code on another device, then OK. */
	private fun signIn() {
		goOnline()
		activity.findViewById<View>(R.id.tv_menu_vk_login_layout).performClick()
		shadowOf(activity).nextStartedActivity?.let { controller.newIntent(it) }
		waitFor { server.authCodes.isNotEmpty() }
		server.confirmAuthCode(server.authCodes.single(), "1001")
		waitFor { "Anna Berg" in texts(activity.window.decorView) }
		for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) activity.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_DPAD_CENTER))
		// Signed in, the app loads Home again for the user.
		waitFor { server.calls.count { it == "catalog.getBlockItems" } == 2 }
		idle()
	}

	@Test
	fun aLikeTheApiRefusesIsTakenBack() {
		play("Mountain trail")
		val like = playerView()!!.findViewById<ImageView>(R.id.controls_like)
		like.performClick()
		// The button shows the like at once, and takes it back once the API refuses it (no user).
		assertTrue(liked(like))
		waitFor { "likes.add" in server.calls && !liked(like) }
		assertTrue(server.likes.isEmpty())
		assertFalse(liked(like))
	}

	private fun liked(like: ImageView) = like.imageTintList?.defaultColor == ContextCompat.getColor(activity, R.color.red_nice)

	@Test
	fun clickOnAVideoPlaysItsFile() {
		val player = play("Mountain trail")

		assertEquals("Mountain trail", playerView()!!.findViewById<TextView>(R.id.controls_title).text.toString())
		// The video has an mp4 and an HLS file: the player streams the HLS one.
		assertEquals("https://${server.host}/files/-10_1/index.m3u8", player.currentMediaSource?.uri.toString())
		// It reads the playlist the stand-in serves: one segment, as long as the video.
		waitFor { player.duration > 0 }
		assertEquals(75_000L, player.duration)
		assertTrue("files/-10_1/0.mp3" in server.fetched)
		assertEquals(listOf("video.getVideoDiscover"), server.calls.filter { it.startsWith("video.") })
	}

	@Test
	fun theAdaptiveFileGoesBeforeTheStream() {
		// River at dawn has a DASH file besides its HLS one.
		val player = play("River at dawn")

		assertEquals("https://${server.host}/files/-10_2/sep.mpd", player.currentMediaSource?.uri.toString())
		assertEquals(VideoContentType.DASH, player.currentMediaSource?.type)
	}

	@Test
	fun aVideoTheApiDoesNotKnowClosesThePlayerWithAMessage() {
		// A shared link to a video that is gone, as the link activity hands it on.
		controller.newIntent(Intent(activity, TvMainActivity::class.java).putExtra("redir_arg", TvLinkRedirectModel.OpenVideo(UserId(-10), 99)))
		controller.newIntent(shadowOf(activity).nextStartedActivity)
		val screens = mutableListOf<FragmentEntry>()
		waitFor {
			generateSequence { shadowOf(activity).nextStartedActivity }.forEach { screens += NavigationArgs.FragmentEntryArg[it.extras]!! }
			screens.any { it.fragmentClass == TVInfoMessageFragment::class.java }
		}

		val message = screens.single { it.fragmentClass == TVInfoMessageFragment::class.java }
		assertEquals(R.string.tv_no_video, message.args.getParcelable<TVInfoMessageArgModel>("key_arguments")!!.code)
		waitFor { playerView() == null }
		assertEquals(null, playerView())
	}

	@Test
	fun theQualityDialogMarksTheCurrentQualityAndAPickClosesIt() {
		play("Mountain trail")
		// The stream's own (adaptive) choice is the one quality offered, and the current one.
		val items = qualities()
		assertEquals(listOf(true), items.map { it.findViewById<View>(R.id.tv_quality_item_check).isShown })
		items.single().performClick()
		waitFor { qualityDialog() == null }
		assertEquals(null, qualityDialog())
	}

	/** Opens the quality dialog from the player's controls and gives its items. */
	private fun qualities(): List<View> {
		playerView()!!.findViewById<View>(R.id.controls_quality).performClick()
		waitFor { (qualityDialog()?.view?.findViewById<ViewGroup>(R.id.tv_quality_list)?.childCount ?: 0) > 0 }
		val list = qualityDialog()!!.requireView().findViewById<ViewGroup>(R.id.tv_quality_list)
		return (0 until list.childCount).map { list.getChildAt(it) }
	}

	private fun qualityDialog() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
		.singleOrNull { it is ChooseQualityFragment && it.isResumed }

	/** Clicks the video with this title in the shown section and waits until the player plays a file. */
	private fun play(title: String): one.video.player.OneVideoPlayer {
		var card: View = find(activity.findViewById(R.id.tv_media_previews_list), title)!!
		while (!card.hasOnClickListeners()) card = card.parent as View
		val pool = DiRegistry.resolve(DiFactory.createForCustomScope(activity), UtilsComponent::class).utils
		val before = pool.inUse.toList()
		card.performClick()
		controller.newIntent(shadowOf(activity).nextStartedActivity)
		waitFor { (pool.inUse - before).singleOrNull()?.currentMediaSource != null && playerView() != null }
		return (pool.inUse - before).single()
	}

	private fun playerView(): View? =
		activity.supportFragmentManager.fragments.singleOrNull { it is TvPlayerFragment && it.isResumed }?.view

	private fun find(view: View, text: String): View? = when (view) {
		is TextView -> view.takeIf { it.text.toString() == text }
		is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
		else -> null
	}
}
