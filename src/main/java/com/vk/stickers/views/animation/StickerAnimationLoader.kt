package com.vk.stickers.views.animation

import android.content.res.Resources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Loads the JSON of animations kept in the app's raw resources.
 */
object StickerAnimationLoader {

    /** Reads the raw resource resId off the main thread and hands its text to the main thread. */
    fun createCatalogFlow(resId: Int, resources: Resources): Observable<String> =
        Observable.fromCallable { resources.openRawResource(resId).bufferedReader().use { it.readText() } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
