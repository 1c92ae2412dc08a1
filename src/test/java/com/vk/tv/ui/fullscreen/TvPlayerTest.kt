package com.vk.tv.ui.fullscreen

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.scope.DiFactory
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
import com.vk.tv.ui.quality.ChooseQualityFragment
import com.vk.tv.waitFor
import one.video.player.model.VideoContentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * activity's pool, which fetches the file from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvPlayerTest {
	// The player screen goes away with the activity after a test and gives its player back to the pool.
	@get:Rule internal val app = TvLaunch()
	private val server get() = app.server
	private lateinit var controller: ActivityController<TvMainActivity>
	private val activity get() = controller.get()

	@Before
	fun start() {
		controller = app.launch()
	}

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

	/** Clicks the video with this title on Home and waits until the player plays a file. */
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
