package apistandin

import android.app.Application
import android.content.Context
import api.account2.AccountApiFactory
import apicall.toApiCall
import catalog.api.CatalogApiFactory
import com.vk.api.base.toApiRequest
import com.vk.dto.common.id.UserId
import app.api.request.ApiRequestFactory
import com.vk.api.request.core.ApiConfig
import com.vk.api.request.core.ApiRequest
import com.vk.core.preference.Preference
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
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
@Config(application = Application::class) // com.vk.tv.TvApplication is not built yet
class ApiStandInTest {
	private lateinit var server: ApiStandInServer

	@Before
	fun start() {
		val app = RuntimeEnvironment.getApplication()
		Preference.init(app)
		server = ApiStandIn.start()
		ApiStandIn.pointAppAt(server)
		ApiConfig.configure(Env(app), Tracker(app), OkHttpClient())
	}

	@After
	fun stop() {
		server.stop()
	}

	@Test
	fun togglesComeFromTheStandIn() {
		val call = AccountApiFactory.create().getTogglesAnonym(listOf("smart_tv_ads", "smart_tv_new_search", "no_such_toggle"))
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

	/** The app's environment as far as a request reads it; the host is the "apiHost" debug preference. */
	private class Env(private val context: Context) : ApiConfig.Init {
		override fun getContext() = context
		override fun getAccessToken() = ""
		override fun getApiHost() = Preference.getPrefs("debug").getString("apiHost", "")!!
		override fun getLanguage() = "en"
		override fun isLogEnabled() = false
	}

	private class Tracker(override val context: Context) : ApiConfig.ApiTracker {
		override val background: Scheduler = Schedulers.io()
		override val main: Scheduler = Schedulers.trampoline()
		override fun onRequestStart(request: ApiRequest<*>) {}
		override fun onRequestSuccess(request: ApiRequest<*>, result: Any?) {}
		override fun onRequestError(request: ApiRequest<*>, error: Throwable) {}
	}
}
