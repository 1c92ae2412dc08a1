/*
 * Holds the list of restore and verification methods in a BehaviorSubject and exposes it
 * read-only. The subject starts with an empty list. refresh builds a list of eight entries on the
 * io scheduler and pushes it into the subject, so every observer, including a late subscriber,
 * gets the newest list.
 */
package com.vk.auth.verification.method_selection.impl

import app.restore.BaseRestoreType
import com.vk.core.extensions.subscribeSingleLogged
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import com.vk.log.L as AppLogger
import io.reactivex.rxjava3.subjects.BehaviorSubject
import resources.Icons

internal class MethodSelectorRepository {

    /**
     * createDefault means a new subscriber immediately receives the current list, which stays
     * empty until the first refresh completes.
     */
    private val subject: BehaviorSubject<List<BaseRestoreType>> = BehaviorSubject.createDefault(emptyList())
    /**
     * hide stops callers from casting back to the subject and emitting values themselves.
     */
    private val stateObservable: Observable<List<BaseRestoreType>> = subject.hide()

    fun getLatestMethods(): List<BaseRestoreType> {
        // value is typed nullable, hence the fallback. This subject is seeded and never completed,
        // so in practice this returns the empty list or the last loaded one.
        return subject.value ?: emptyList()
    }

    fun observeState(): Observable<List<BaseRestoreType>> {
        return stateObservable
    }

    fun refresh() {
        // A Single is lazy: subscribing is what runs the callable and the doOnSuccess push. Each
        // call loads and emits a new list.
        createLoadSingle().subscribeSingleLogged {
            AppLogger.d("dummy info loaded")
        }
    }

    private fun createLoadSingle(): Single<List<BaseRestoreType>> {
        // fromCallable defers building the list until subscription, on the thread that subscribeOn
        // selects.
        val restoreTypes = Single.fromCallable {
            listOf(
                BaseRestoreType.VerificationType(
                    title = "Passkey",
                    priority = 1,
                    info = "Необходимо воспользоваться внешним устройством",
                    iconResId = Icons.passkey
                ),
                BaseRestoreType.VerificationType(
                    title = "С помощью приложения для\u00a0генерации кодов",
                    priority = 2,
                    info = "Необходимо ввести код из\u00a0приложения",
                    iconResId = Icons.codeGenerator
                ),
                BaseRestoreType.VerificationType(
                    title = "Уведомление на устройство",
                    priority = 3,
                    info = "Получить push-уведомление на\u00a0привязанное устройство",
                    iconResId = Icons.push
                ),
                BaseRestoreType.VerificationType(
                    title = "Подтвердить по номеру телефона",
                    priority = 4,
                    info = "Доступно через 00:59",
                    iconResId = Icons.phone
                ),
                BaseRestoreType.VerificationType(
                    title = "С помощью электронной почты",
                    priority = 5,
                    info = "Получить код на почту us···@mail.ru",
                    iconResId = Icons.email
                ),
                BaseRestoreType.VerificationType(
                    title = "С помощью пароля",
                    priority = 6,
                    info = "Необходимо ввести текущий пароль привязанный к аккаунту",
                    iconResId = Icons.password
                ),
                BaseRestoreType.VerificationType(
                    title = "Резервные коды",
                    priority = 8,
                    info = "Необходимо ввести резервный код",
                    iconResId = Icons.reserveCodes
                ),
                BaseRestoreType.RestoreType(
                    title = "Восстановить доступ к аккаунту",
                    priority = 9
                )
            )
        }
        // subscribeOn applies to the whole chain, so both the callable and subject.onNext run on
        // an io thread and observers are notified there. The presenter switches back with
        // observeOn.
        return restoreTypes
            .doOnSuccess(subject::onNext)
            .subscribeOn(Schedulers.io())
    }
}
