/*
 * Each test builds TvLinkRedirectActivity around a VIEW intent and checks what it starts.
 * redirect() runs the main looper until the activity finishes, then returns the intent it started,
 * or null. Video and screen-name links carry a "redir_arg" model. A bare video-tab link returns to
 * TvMainActivity, and nothing starts for a zero id, a missing link or an activity destroyed too
 * early. Only the first test carries the forwarded intent on into the main activity.
 */
package com.vk.tv.ui.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.vk.navigation.NavigationArgs
import com.vk.tv.TvLaunch
import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.entity.TvLinkRedirectModel
import com.vk.tv.ui.base.TvMainActivity
import com.vk.tv.ui.fullscreen.TvPlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.Duration

/**
 * A link opened from outside (a home-channel program or a global-search suggestion): the system
 * picks TvLinkRedirectActivity by its manifest filter, its redirects parse the link and forward
 * it to the main activity with "redir_arg", which opens the video in the player.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvLinkRedirectTest {
	@get:Rule internal val app = TvLaunch()

	@Test
	fun videoLinkOpensTheVideoInTheMainActivity() {
		val link = view("vkvideo://video/video-10_2?referer=tv&launcher_source=search")
		// This checks only the manifest's intent filter, before any redirect code runs.
		val picked = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)
		assertEquals(TvLinkRedirectActivity::class.java.name, picked?.activityInfo?.name)

		val forwarded = redirect(link)!!
		val model = forwarded.getParcelableExtra<TvLinkRedirectModel>("redir_arg") as TvLinkRedirectModel.OpenVideo
		// "video-10_2" splits into owner -10 and video 2, and the minus sign is kept as a negative
		// owner.
		assertEquals(-10L to 2L, model.ownerId.value to model.videoId)

		// The main activity handles the redirect: TvLinkRedirectHandler opens the player on that video.
		val main = app.start(forwarded).get()
		// The main activity may start several screens: each started intent's extras are read as a
		// fragment entry, and intents without one are dropped.
		val opened = generateSequence { shadowOf(main).nextStartedActivity }.mapNotNull { NavigationArgs.FragmentEntryArg[it.extras] }
		val entry = opened.first { it.fragmentClass == TvPlayerFragment::class.java }
		val args = entry.args.getParcelable<FullScreenVideoArgModel>("key_args")!!
		assertEquals(-10L to 2L, args.ownerId?.value to args.startTime)
	}

	@Test
	fun userVideoLinkKeepsItsOwner() {
		val model = redirect(view("vkvideo://video/video10_2"))!!.getParcelableExtra<TvLinkRedirectModel>("redir_arg")
		assertEquals(10L to 2L, (model as TvLinkRedirectModel.OpenVideo).ownerId.value to model.videoId)
	}

	@Test
	fun screenNameLinkForwardsTheAuthor() {
		val model = redirect(view("vkvideo://video/video/ab@nature"))!!.getParcelableExtra<TvLinkRedirectModel>("redir_arg")
		assertEquals("@nature", (model as TvLinkRedirectModel.OpenAuthor).author)
	}

	@Test
	fun videoTabLinkBringsBackTheMainActivityWithoutRedirect() {
		val forwarded = redirect(view("examplevideo://video/video"))!!
		assertEquals(TvMainActivity::class.java.name, forwarded.component?.className)
		assertTrue(forwarded.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
		assertNull(forwarded.extras?.get("redir_arg"))
	}

	@Test
	fun linkWithAZeroIdMatchesNoRedirect() {
		assertNull(redirect(view("vkvideo://video/video0_5")))
	}

	@Test
	fun intentWithoutLinkFinishesAtOnce() {
		val activity = Robolectric.buildActivity(TvLinkRedirectActivity::class.java, Intent(Intent.ACTION_VIEW)).setup().get()
		// With no data URI the activity finishes during setup itself, so there is nothing to poll.
		assertTrue(activity.isFinishing)
		assertNull(shadowOf(activity).nextStartedActivity)
	}

	@Test
	fun linkLeftBeforeItResolvesOpensNothing() {
		val controller = Robolectric.buildActivity(TvLinkRedirectActivity::class.java, view("vkvideo://video/video-10_2"))
			.create().start().postCreate(null).resume()
		// The user leaves before the main looper delivers the resolver's answer (visible() would idle it).
		controller.pause().stop().destroy()
		// Idling after destroy delivers any answer still queued, so the assertion proves a late
		// answer starts nothing.
		shadowOf(Looper.getMainLooper()).idle()
		assertNull(shadowOf(controller.get()).nextStartedActivity)
	}

	private fun view(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

	/**
	 * Polls up to 20 rounds: each advances the looper 100 ms and sleeps 20 ms for work off the
	 * main thread. That is at most 2 s of looper time, after which the result is read even if the
	 * activity has not finished.
	 */
	private fun redirect(link: Intent): Intent? {
		val activity = Robolectric.buildActivity(TvLinkRedirectActivity::class.java, link).setup().get()
		for (i in 0 until 20) {
			if (activity.isFinishing) break
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
			Thread.sleep(20)
		}
		// Gives the first intent the activity started, or null if it started none.
		return shadowOf(activity).nextStartedActivity
	}
}
