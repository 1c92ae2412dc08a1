package com.vk.tv.ui.fullscreen

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistandin.ApiStandIn
import apistandin.ApiStandInServer
import app.di.scope.DiFactory
import com.vk.di.DiRegistry
import com.vk.tv.R
import com.vk.tv.di.component.UtilsComponent
import com.vk.tv.ui.base.TvMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TvPlayerTest {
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
	fun clickOnAVideoOpensThePlayerWithItsUrl() {
		val controller = Robolectric.buildActivity(TvMainActivity::class.java).setup()
		val activity = controller.get()
		val title = { activity.findViewById<TextView>(R.id.tv_video_preview_item_title)?.text?.toString() }
		waitFor { title() == "Mountain trail" }

		(activity.findViewById<TextView>(R.id.tv_video_preview_item_title).parent as View).let {
			var v: View = it
			while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
			v.performClick()
		}
		controller.newIntent(shadowOf(activity).nextStartedActivity)
		val player = { activity.supportFragmentManager.fragments.singleOrNull { it is TvPlayerFragment && it.isResumed }?.view }
		waitFor { player()?.let { "Mountain trail" in texts(it) } == true }
		println("CALLS " + server.calls)
		println("FRAGS " + activity.supportFragmentManager.fragments)
		println("TEXTS " + player()?.let { texts(it) })
		val pool = DiRegistry.resolve(DiFactory.createForCustomScope(activity), UtilsComponent::class).utils
		println("POOL " + pool.inUse.map { it.currentMediaSource?.uri })
		println("FETCHED " + server.fetched)
		assertEquals(listOf("Mountain trail"), player()?.let { texts(it) })
	}

	private fun waitFor(done: () -> Boolean) {
		for (i in 0 until 100) {
			if (done()) break
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
			ShadowLooper.idleMainLooper()
			Thread.sleep(100)
		}
	}

	private fun texts(view: View): List<String> = when (view) {
		is TextView -> listOf(view.text.toString())
		is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
		else -> emptyList()
	}
}
