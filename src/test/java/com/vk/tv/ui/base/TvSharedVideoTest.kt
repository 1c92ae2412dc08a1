package com.vk.tv.ui.base

import android.widget.TextView
import com.vk.tv.R
import com.vk.tv.TvLaunch
import com.vk.tv.socket.TvLinkSocketServerTest
import com.vk.tv.ui.fullscreen.TvPlayerFragment
import com.vk.tv.waitFor
import java.net.InetSocketAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * A phone shares a video with the running app over the socket that TvConnectionController starts
 * (the smart_tv_shared_video toggle is on in the stand-in): the player opens on it, and when the
 * API doesn't have the video the player answers the phone on its own socket, under its hash, with 404.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvSharedVideoTest {
	@get:Rule internal val app = TvLaunch()

	@Test
	fun thePhoneSeesThePlayerOpenOrGets404ForAVideoTheApiDoesNotHave() {
		// The app's server binds its port without SO_REUSEADDR: a socket test just before, in
		// another process, may hold the port in TIME_WAIT for up to a minute.
		for (i in 0 until 70) {
			if (runCatching { ServerSocket().use { it.reuseAddress = false; it.bind(InetSocketAddress(8887)) } }.isSuccess) break
			Thread.sleep(1000)
		}
		val controller = app.launch()
		val activity = controller.get()
		val phone = TvLinkSocketServerTest.connect("/?clientId=phone-3")

		// The TV opens the screens that it starts (the player, then its message) as its activity does.
		fun showScreens() = generateSequence { shadowOf(activity).nextStartedActivity }.forEach { controller.newIntent(it) }
		phone.send("""{"ownerId":-10,"videoId":1,"hash":"h-1","timestamp":3}""")
		fun title() = activity.supportFragmentManager.fragments.singleOrNull { it is TvPlayerFragment && it.isResumed }
			?.view?.findViewById<TextView>(R.id.controls_title)?.text?.toString()
		waitFor { showScreens(); title() == "Mountain trail" }
		assertEquals("Mountain trail", title())
		assertNull(phone.replies.poll())

		phone.send("""{"ownerId":-10,"videoId":999,"hash":"h-999","timestamp":3}""")
		var reply: String? = null
		waitFor { showScreens(); reply = phone.replies.poll(); reply != null }
		assertEquals("""{"type":"h-999","code":404,"data":""}""", reply)
		// The phone resets its connection: the app's server closing it would leave the port in TIME_WAIT for the next test.
		phone.socket.setSoLinger(true, 0)
		phone.socket.close()
	}
}
