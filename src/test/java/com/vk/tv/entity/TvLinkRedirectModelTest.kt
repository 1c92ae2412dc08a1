/*
 * Writes each kind of TvLinkRedirectModel into a Bundle, sends the Bundle through a Parcel and
 * reads it back, as extras are when they cross processes. The test then checks that the subtype
 * and every field come back the same, including nulls for optional fields.
 */
package com.vk.tv.entity

import android.app.Application
import android.os.Bundle
import android.os.Parcel
import com.vk.dto.common.id.UserId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A link redirect reaches the main activity as the "redir_arg" extra and must come out as it went in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: this test needs no part of the app's start
class TvLinkRedirectModelTest {
	private fun throughExtras(model: TvLinkRedirectModel): TvLinkRedirectModel? {
		val parcel = Parcel.obtain()
		try {
			Bundle().apply { putParcelable("redir_arg", model) }.writeToParcel(parcel, 0)
			parcel.setDataPosition(0)
			val extras = Bundle.CREATOR.createFromParcel(parcel)
			// The class loader must be set before reading, or the Bundle can't rebuild the app's
			// Parcelable class.
			extras.classLoader = TvLinkRedirectModel::class.java.classLoader
			@Suppress("DEPRECATION")
			return extras.getParcelable("redir_arg")
		} finally {
			// Recycled in finally, so the parcel goes back to the pool even when reading fails.
			parcel.recycle()
		}
	}

	@Test
	fun eachRedirectKeepsItsKindAndFields() {
		val video = throughExtras(TvLinkRedirectModel.OpenVideo(UserId(-7), 99, "key", 120)) as TvLinkRedirectModel.OpenVideo
		assertEquals(UserId(-7), video.ownerId)
		assertEquals(99L, video.videoId)
		assertEquals("key", video.accessKey)
		assertEquals(120L, video.startTime)

		// The two-argument constructor leaves accessKey and startTime null, and they must still be
		// null after the round trip.
		val noStart = throughExtras(TvLinkRedirectModel.OpenVideo(UserId(5), 1)) as TvLinkRedirectModel.OpenVideo
		assertNull(noStart.accessKey)
		assertNull(noStart.startTime)

		val author = throughExtras(TvLinkRedirectModel.OpenAuthor("club1")) as TvLinkRedirectModel.OpenAuthor
		assertEquals("club1", author.author)
	}
}
