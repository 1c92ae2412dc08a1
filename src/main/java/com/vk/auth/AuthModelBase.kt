/*
 * Supplies the shared defaults of an AuthModel: the default country, the patterns and length
 * limits for codes and names, and the mutable email, name and ads-consent fields. It also provides
 * two Rx helpers. The helpers move work off the main thread, deliver results back on it, and wrap
 * each stream with FieldStatBuilder.withStats. The country list and API requests both go through
 * these helpers.
 */
package com.vk.auth

import android.content.Context
import api.ApiRequest
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.main.AuthModel
import com.vk.registration.funnels.FieldStatBuilder
import auth.countries.CountryLoader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import superapp.config.SuperAppApi
import java.util.regex.Pattern

abstract class AuthModelBase(context: Context) : AuthModel {

    /**
     * Only the application context is kept, so an Activity passed to the constructor is not
     * retained by the model.
     */
    val context: Context = context.applicationContext

    override val defaultCountry: Country get() = CountryLoader.getDefaultCountry(context)
    override val supportEmail: String = "support@service.example"
    /**
     * The alternatives are tried longest first, so "12345678" matches as eight digits rather than
     * as a six- or four-digit prefix.
     */
    override val smsCodePattern: Pattern = Pattern.compile("\\d{8}|\\d{6}|\\d{4}")
    override val shortCodePattern: Pattern = Pattern.compile("\\d{8}")
    override val codeLength: Int = 4
    override val emailCodeLengthValue: Int = 6
    override val maxLength: Int = 14
    override val maxNameLength: Int = 116
    override var emailAdsAcceptance: AuthModel.EmailAdsAcceptance = AuthModel.EmailAdsAcceptance.UNKNOWN
    override var email: String? = null
    override var userName: String? = null

    /**
     * Each read builds a new Observable; the countries are loaded on the computation scheduler and
     * emitted on the main thread.
     */
    override val countries: Observable<List<Country>>
        get() = Observable.fromCallable { CountryLoader.getCountries(context) }
            .applySchedulers(Schedulers.computation())

    /**
     * Runs the request's blocking execute with SuperAppApi.credentials on the io scheduler and
     * emits its result on the main thread.
     */
    fun <T> ApiRequest<T>.requestApi(): Observable<T> = FieldStatBuilder.withStats(
        Observable
            .fromCallable { execute(SuperAppApi.credentials) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    )

    fun <T> Observable<T>.applySchedulers(
        scheduler: Scheduler
    ): Observable<T> = FieldStatBuilder.withStats(
        subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
    )
}
