package com.vk.tv.receivers

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.vk.tv.utils.ShowVisibilityState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A system locale change reaches the manifest's receiver, which makes the shown screen visible again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: this test needs no part of the app's start
class LocaleChangeReceiverTest {
	@Test
	fun localeChangeMakesTheScreenVisible() {
		val visibility = ShowVisibilityState.visibilityStream.test()
		val app = RuntimeEnvironment.getApplication()
		app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
		app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
		shadowOf(Looper.getMainLooper()).idle()
		visibility.assertValuesOnly(true)
	}
}
