package com.vk.tv

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistandin.ApiStandIn
import apistandin.ApiStandInServer
import com.vk.tv.ui.base.TvMainActivity
import com.vk.tv.ui.menucontainer.TvMenuFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The start as a user makes it: TvApplication runs its start tasks, the launcher activity opens the
 * menu, which loads its sections from the API (the stand-in), and the selected section's screen
 * shows its blocks and videos.
 */
@RunWith(RobolectricTestRunner::class)
class TvStartTest {
	private lateinit var server: ApiStandInServer

	@Before
	fun start() {
		server = ApiStandIn.start()
		ApiStandIn.pointAppAt(server)
	}

	@After
	fun stop() {
		server.stop()
	}

	@Test
	fun launcherShowsTheMenuAndTheHomeSection() {
		val controller = Robolectric.buildActivity(TvMainActivity::class.java).setup()
		val activity = controller.get()
		val title = { activity.findViewById<TextView>(R.id.tv_media_title)?.text?.toString() }
		for (i in 0 until 100) {
			if (title() == "Home") break
			ShadowLooper.idleMainLooper()
			Thread.sleep(100)
		}

		assertTrue(activity.supportFragmentManager.fragments.single() is TvMenuFragment)
		assertEquals("Home", title())
		assertEquals(listOf("New", "Popular"), texts(activity.findViewById(R.id.tv_media_blocks_list)))
		assertEquals("Mountain trail", activity.findViewById<TextView>(R.id.tv_video_preview_item_title).text.toString())
		assertEquals(listOf("catalog.getVideoSmartTV", "catalog.getSectionBlocksLinks"), server.calls.filter { it.startsWith("catalog.") }.take(2))
		controller.pause().stop().destroy()
	}

	private fun texts(view: View): List<String> = when (view) {
		is TextView -> listOf(view.text.toString())
		is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
		else -> emptyList()
	}
}
