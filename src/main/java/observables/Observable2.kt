package observables

/** The sticker storages' name for RxJava's Observable (zip, observeOn, subscribe ...). */
typealias Observable2<T> = io.reactivex.rxjava3.core.Observable<T>
