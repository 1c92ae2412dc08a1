/*
 * Starts a TvLinkSocketServer before each test, with a callback that puts each redirect it hands
 * on into a queue, and stops it after. Each test connects as a phone through connect, sends text
 * and reads what comes back through the phone's replies and closed queues. A payload posted on
 * TvSocketBus is expected to reach the identified phone as JSON.
 */
package com.vk.tv.socket

import android.app.Application
import com.vk.tv.entity.TvLinkRedirectModel
import java.net.URI
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A phone shares a video with the TV over the local socket, and the TV answers it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: this test needs no part of the app's start
class TvLinkSocketServerTest {
	private val redirects = LinkedBlockingQueue<TvLinkRedirectModel>()
	private lateinit var server: TvLinkSocketServer

	@Before
	fun startServer() {
		server = TvLinkSocketServer { redirects.add(it) }
		// Lets each test's server bind the same port again right after the previous test's server
		// stopped.
		server.isReuseAddr = true
		server.start()
	}

	@After
	fun stopServer() {
		server.stop()
	}

	@Test
	fun sharedVideoOpensAndTheReplyGoesBackToThePhone() {
		val phone = connect("/?clientId=phone-1")
		phone.send("""{"ownerId":-42,"videoId":456,"hash":"abc","timestamp":90}""")

		// poll gives null after 5 s with no redirect, and the cast then fails the test.
		val redirect = redirects.poll(5, TimeUnit.SECONDS) as TvLinkRedirectModel.OpenVideo
		assertEquals(-42L, redirect.ownerId.value)
		assertEquals(456L, redirect.videoId)
		assertEquals("abc", redirect.accessKey)
		assertEquals(90L, redirect.startTime)

		// the server keeps the phone's reply route right after it hands on the video
		var reply: String? = null
		// The event is posted up to 25 times, 200 ms apart (5 s at most), since the reply route
		// may not be kept yet when the redirect arrives; once a reply is read, the remaining
		// rounds do nothing.
		repeat(25) {
			if (reply == null) {
				TvSocketBus.post(TvSocketBus.TvSocketEvent.MessageReceived(TvSocketPayload("abc", 200, "played")))
				reply = phone.replies.poll(200, TimeUnit.MILLISECONDS)
			}
		}
		assertEquals("""{"type":"abc","code":200,"data":"played"}""", reply)
		// No second reply may follow within 300 ms.
		assertNull(phone.replies.poll(300, TimeUnit.MILLISECONDS))
	}

	@Test
	fun aClientWithoutIdIsClosedAndItsMessagesIgnored() {
		val phone = connect("/")
		// A phone without a clientId is closed by the server, so closed receives its close code.
		assertTrue(phone.closed.poll(5, TimeUnit.SECONDS) != null)

		val identified = connect("/?clientId=phone-2")
		identified.send("not json")
		// A message that is not JSON must give no redirect within 500 ms.
		assertNull(redirects.poll(500, TimeUnit.MILLISECONDS))
	}

	/** A phone on the TV's socket (ws://localhost:8887). */
	companion object {
		internal class Phone(path: String) : WebSocketClient(URI("ws://localhost:8887$path")) {
			val replies = LinkedBlockingQueue<String>()
			val closed = LinkedBlockingQueue<Int>()

			override fun onOpen(handshakedata: ServerHandshake?) = Unit

			override fun onMessage(message: String) {
				replies.add(message)
			}

			override fun onClose(code: Int, reason: String?, remote: Boolean) {
				closed.add(code)
			}

			override fun onError(ex: Exception?) = Unit
		}

		/**
		 * The server may not accept connections right after start, so this tries up to 50 times,
		 * waiting at most 1 s for each handshake and 100 ms between tries.
		 */
		internal fun connect(path: String): Phone {
			repeat(50) {
				val phone = Phone(path)
				if (phone.connectBlocking(1, TimeUnit.SECONDS)) return phone
				Thread.sleep(100)
			}
			throw AssertionError("the TV socket server did not start")
		}
	}
}
