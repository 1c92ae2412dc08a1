package apistandin

import android.app.Application
import api.account2.AccountApiFactory
import apicall.toApiCall
import catalog.api.CatalogApiFactory
import com.vk.api.base.toApiRequest
import com.vk.dto.common.id.UserId
import app.api.request.ApiRequestFactory
import com.vk.core.preference.Preference
import com.vk.core.util.AppContextHolder
import app.auth.AccountStorageImpl
import app.auth2.AccountManager2
import auth.AccountInitializer
import com.vk.bridges.CurrentProfileHolder
import com.vk.core.network.ServerTimeManager
import com.vk.metrics.firebase.FirebaseConfigManager
import com.vk.toggle.data.NetConfig
import network.NetworkModule
import network.NetworkStarter
import toggles.ToggleSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An API call made through the app's own request code is answered by the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: this test needs no part of the app's start
class ApiStandInTest {
	private lateinit var server: ApiStandInServer

	@Before
	fun start() {
		val app = RuntimeEnvironment.getApplication()
		Preference.init(app)
		server = ApiStandIn.start()
		ApiStandIn.pointAppAt(server)
		// The network start as TvApplication runs it (onCreate, initBridges, initAuth, initFirebaseMetrics, initNetwork): HTTP clients, then the API on top of them.
		AppContextHolder.setAppContext(app)
		// The account holder is set before AccountInitializer and the network start run, following
		// the order the comment above gives for the app's own start.
		CurrentProfileHolder.instance = AccountManager2(app, AccountStorageImpl(app, ServerTimeManager::currentServerTimeMillis))
		AccountInitializer.init(app)
		FirebaseConfigManager.initialize(app, false)
		// A toggle source with no stored NetConfig, so the network layer starts without a config
		// from toggles.
		NetworkModule.initialize(app, object : ToggleSource { override val store: NetConfig? = null })
		NetworkStarter.start(app)
	}

	@After
	fun stop() {
		server.stop()
	}

	@Test
	fun togglesComeFromTheStandIn() {
		val call = AccountApiFactory.create().getTogglesAnonym(listOf("smart_tv_ads", "smart_tv_new_search", "no_such_toggle"))
		// This call goes through ApiRequestFactory.wrapRequest, while the catalog tests use
		// toApiRequest(toApiCall(...)); both paths are covered.
		val response = ApiRequestFactory.wrapRequest(call).toObservable().blockingFirst()

		assertEquals(listOf("smart_tv_ads" to false, "smart_tv_new_search" to true), response.toggles.map { it.name to it.enabled })
		assertEquals(listOf("account.getTogglesAnonym"), server.calls)
	}

	@Test
	fun menuCatalogComesFromTheStandIn() {
		// As the TV menu asks for its sections (TvMenuPresenterImpl.loadSections).
		val call = CatalogApiFactory.create().catalogGetVideoSmartTV(needBlocks = true)
		val catalog = toApiRequest(toApiCall(call)).toObservable().blockingFirst().catalog!!

		assertEquals("home", catalog.defaultSection)
		assertEquals(listOf("search", "home", "lives"), catalog.sections!!.map { it.id })
		// Index 1 is the "home" section, going by the order asserted one line above.
		assertEquals(listOf("home-1", "home-2"), catalog.sections!![1].blocks!!.map { it.id })
	}

	@Test
	fun ownerCatalogFollowsTheParameters() {
		val call = CatalogApiFactory.create().catalogGetVideoSmartTV(ownerId = UserId(-10), sectionId = "owner-10-videos")
		val response = toApiRequest(toApiCall(call)).toObservable().blockingFirst()

		assertEquals("owner-10-videos", response.catalog!!.defaultSection)
		assertEquals(null, response.catalog!!.sections!!.single().blocks)
		assertEquals(listOf("catalog.getVideoSmartTV"), server.calls)
	}
}
