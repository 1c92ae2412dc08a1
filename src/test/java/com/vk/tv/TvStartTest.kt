package com.vk.tv

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.vk.core.preference.CachingPreferences
import com.vk.lifecycle.ActivityTracker
import com.vk.tv.ui.menucontainer.TvMenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/**
 * The start as a user makes it: TvApplication runs its start tasks, the launcher activity opens the
 * menu, which loads its sections from the API (the stand-in), and the selected section's screen
 * shows its blocks and videos.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvStartTest {
	@get:Rule internal val app = TvLaunch()

	@Test
	fun launcherShowsTheMenuAndTheHomeSection() {
		val activity = app.launch().get()

		assertTrue(activity.supportFragmentManager.fragments.single() is TvMenuFragment)
		assertEquals("Home", activity.findViewById<TextView>(R.id.tv_media_title).text.toString())
		assertEquals(listOf("New", "Popular"), texts(activity.findViewById(R.id.tv_media_blocks_list)))
		assertEquals("Mountain trail", activity.findViewById<TextView>(R.id.tv_video_preview_item_title).text.toString())
		assertEquals(listOf("catalog.getVideoSmartTV", "catalog.getSectionBlocksLinks"), app.server.calls.filter { it.startsWith("catalog.") }.take(2))
	}

	/** A listener added while the launcher is open is told at once that the app is in the foreground and shown. */
	@Test
	fun aListenerAddedLateHearsTheOpenActivity() {
		val activity = app.start().get()
		val heard = mutableListOf<Pair<String, Activity?>>()
		val listener = object : ActivityTracker.ActivityObserver() {
			override fun onForegrounded(currentActivity: Activity?) { heard += "foreground" to currentActivity }
			override fun onShown(currentActivity: Activity?) { heard += "shown" to currentActivity }
		}

		ActivityTracker.addListener(listener)
		ActivityTracker.removeListener(listener)

		assertEquals(listOf("foreground" to activity, "shown" to activity), heard)
	}

	/** A setting written with apply() is read back at once, before the background commit has run. */
	@Test
	fun aSettingIsReadBackBeforeItsWriteIsCommitted() {
		val commitsHeld = CountDownLatch(1)
		val executor = Executors.newSingleThreadExecutor().apply { submit { commitsHeld.await() } }
		val file = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
		val prefs = CachingPreferences(file, { executor }, HashMap(), null)

		prefs.edit().putString("language", "en").putBoolean("subtitles", true).apply()

		assertEquals("en", prefs.getString("language", null))
		assertTrue(prefs.getBoolean("subtitles", false))
		commitsHeld.countDown()
	}
}
