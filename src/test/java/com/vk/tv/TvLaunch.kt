package com.vk.tv

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import apistandin.ApiStandIn
import apistandin.ApiStandInServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.vk.tv.ui.base.TvMainActivity
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

/**
 * What the launch tests share (a JUnit rule): the API stand-in, the app pointed at it before it
 * starts, the launcher activity, and waiting while the app's threads work.
 *
 * The app is pointed at the stand-in as a debug domain saved by an earlier run would point it on a
 * device: the "debug" preferences file in the app's data directory holds "apiHost" (the key
 * ApiHostStore reads, stored as Preference's CachingPreferences stores it: "null__apiHost"). The test class runs with @LazyApplication(LazyLoad.ON), so TvApplication is
 * created, and its start tasks send their first requests, only after the rule has written the file.
 */
internal class TvLaunch(private val data: ((JsonObject) -> Unit)? = null) : ExternalResource() {
	lateinit var server: ApiStandInServer
	private val launched = mutableListOf<ActivityController<TvMainActivity>>()

	override fun before() {
		// The stand-in's data, as [data] changes it for a test (e.g. a toggle the server has off).
		server = data?.let { edit ->
			val file = File.createTempFile("api-data", ".json").apply { deleteOnExit() }
			file.writeText(JsonParser.parseString(ApiStandInServer.defaultDataFile().readText()).asJsonObject.also(edit).toString())
			ApiStandIn.start(file)
		} ?: ApiStandIn.start()
		// Where Robolectric puts the app's data directory (ApplicationInfo.dataDir, "<package>-dataDir") when it creates the app.
		val prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("${R::class.java.packageName}-dataDir").resolve("shared_prefs").toFile()
		prefs.mkdirs()
		prefs.resolve("debug.xml").writeText(
			"<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n    <string name=\"null__apiHost\">${server.host}</string>\n</map>\n"
		)
	}

	override fun after() {
		// The socket server that the activity starts keeps its port after a test in this process.
		launched.forEach { it.pause().stop().destroy() }
		server.stop()
	}

	/** Starts the launcher activity (with this intent, if any); it is closed after the test. */
	fun start(intent: Intent? = null): ActivityController<TvMainActivity> {
		// The app of an earlier test in this process left its preferences cached (Preference holds
		// them statically): they are pointed at this test's stand-in too.
		RuntimeEnvironment.getApplication()
		ApiStandIn.pointAppAt(server)
		return Robolectric.buildActivity(TvMainActivity::class.java, intent).setup().also { launched.add(it) }
	}

	/** Starts the launcher activity and waits until the menu shows the Home section. */
	fun launch(): ActivityController<TvMainActivity> = start().also { controller ->
		waitFor { controller.get().findViewById<TextView>(R.id.tv_media_title)?.text?.toString() == "Home" }
	}
}

/** The device is online: the system reports a network with internet, and the app's network callbacks hear it. */
fun goOnline() {
	val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
	val caps = ShadowNetworkCapabilities.newInstance()
	shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
	shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
	shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
}

/** Runs the main looper 100 ms ahead and lets the app's threads work, until [done] or 30 s (a loaded machine is slower). */
fun waitFor(done: () -> Boolean) {
	for (i in 0 until 300) {
		if (done()) break
		idle()
		Thread.sleep(100)
	}
}

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

/** Texts of views and of Compose nodes, in drawing order. */
fun texts(view: View): List<String> = when (view) {
	is ViewRootForTest -> nodeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
	is TextView -> listOf(view.text.toString())
	is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
	else -> emptyList()
}

/** The clickable Compose nodes, in drawing order. */
fun clickables(view: View): List<SemanticsNode> = when (view) {
	is ViewRootForTest -> allNodes(view.semanticsOwner.unmergedRootSemanticsNode).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
	is ViewGroup -> (0 until view.childCount).flatMap { clickables(view.getChildAt(it)) }
	else -> emptyList()
}

private fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { allNodes(it) }

private fun nodeTexts(node: SemanticsNode): List<String> =
	node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { nodeTexts(it) }
