package com.vk.elsalio.literx.sbjects

import com.vk.elsalio.literx.observable.Observable
import com.vk.elsalio.literx.observable.Observer

/**
 * Both a source and an observer: what it observes, it passes on to its own subscribers.
 */
abstract class Subject<T> : Observable<T>(), Observer<T>
