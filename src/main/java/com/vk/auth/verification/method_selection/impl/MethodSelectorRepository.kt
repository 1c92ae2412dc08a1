package com.vk.auth.verification.method_selection.impl

import app.restore.BaseRestoreType
import com.vk.core.extensions.subscribeSingleWithCallback
import com.vk.log.L as AppLogger
import io.reactivex.rxjava3.subjects.BehaviorSubject
import resources.Icons

internal class MethodSelectorRepository {

    /**
     * The empty default means that getLatestMethods and the first emission give a loading state
     * until a load stores a list.
     */
    private val subject: BehaviorSubject<List<BaseRestoreType>> = BehaviorSubject.createDefault(emptyList())
    private val stateObservable: oa0.n_2<List<BaseRestoreType>> = subject.C()

    fun getLatestMethods(): List<BaseRestoreType> {
        // BehaviorSubject.getValue returns null when it holds no value, for example after
        // terminating. That case is mapped to an empty list, which means loading.
        return subject.value ?: emptyList()
    }

    /**
     * The same stream instance is returned to every caller.
     */
    fun observeState(): oa0.n_2<List<BaseRestoreType>> {
        return stateObservable
    }

    /**
     * The callback only logs. Observers get the loaded list through the subject, and each call
     * builds and runs a new load.
     */
    fun refresh() {
        createLoadSingle().subscribeSingleWithCallback {
            AppLogger.d("dummy info loaded")
        }
    }

    private fun createLoadSingle(): oa0.u_2<List<BaseRestoreType>> {
        // Ids are not contiguous: 7 is absent. Only the last entry, id 9, is a RestoreType.
        val restoreTypes = oa0.u_2.v {
            listOf(
                BaseRestoreType.VerificationType(
                    title = "Passkey",
                    id = 1,
                    info = "Необходимо воспользоваться внешним устройством",
                    icon = Icons.passkey
                ),
                BaseRestoreType.VerificationType(
                    title = "С помощью приложения для\u00a0генерации кодов",
                    id = 2,
                    info = "Необходимо ввести код из\u00a0приложения",
                    icon = Icons.codeGenerator
                ),
                BaseRestoreType.VerificationType(
                    title = "Уведомление на устройство",
                    id = 3,
                    info = "Получить push-уведомление на\u00a0привязанное устройство",
                    icon = Icons.push
                ),
                BaseRestoreType.VerificationType(
                    title = "Подтвердить по номеру телефона",
                    id = 4,
                    info = "Доступно через 00:59",
                    icon = Icons.phone
                ),
                BaseRestoreType.VerificationType(
                    title = "С помощью электронной почты",
                    id = 5,
                    info = "Получить код на почту us···@mail.ru",
                    icon = Icons.email
                ),
                BaseRestoreType.VerificationType(
                    title = "С помощью пароля",
                    id = 6,
                    info = "Необходимо ввести текущий пароль привязанный к аккаунту",
                    icon = Icons.password
                ),
                BaseRestoreType.VerificationType(
                    title = "Резервные коды",
                    id = 8,
                    info = "Необходимо ввести резервный код",
                    icon = Icons.reserveCodes
                ),
                BaseRestoreType.RestoreType(
                    title = "Восстановить доступ к аккаунту",
                    id = 9
                )
            )
        }
        // subject::onNext is referenced only here, so this load is the only writer of new lists
        // after the empty default.
        return restoreTypes
            .n(subject::onNext)
            .I(ab0.a_2.c())
    }
}
