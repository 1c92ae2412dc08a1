/*
 * Keeps the user list in a BehaviorSubject built from the sessions in repository, with one user
 * per session and the first session's user marked active. reload and removeByOwner push new lists
 * into itemsSubject, and currentUsers reads its latest value back. All lateinit fields must be
 * assigned before any method is called.
 */
package items.presenter

import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Observable
import app.sessions.SessionsSnapshot
import user.User
import users.UsersHolder

/**
 * Хранит текущий список пользователей.
 */
class ItemsPresenter : UsersHolder {

    lateinit var repository: SessionsSnapshot

    lateinit var itemsSubject: BehaviorSubject<List<User>>
    lateinit var itemsObservable: Observable<List<User>>

    // Инстанс для управления подписками.
    lateinit var subscriptions: CompositeDisposable

    fun removeByOwner(ownerId: UserId) {
        // Searches from the end, so with several matching users the last one is taken; null when
        // nothing matches.
        val last = currentUsers().lastOrNull { it.account().userId() == ownerId }
        if (last is User.Active) {
            itemsSubject.onNext(currentUsers() - last)
        }else{
            // A missing or non-active match rebuilds the whole list from the sessions.
            reload()
        }
    }

    override fun reload() {
        subscriptions.clear()
        if(repository.sessionItems.isEmpty()){
            itemsSubject.onNext(emptyList())
        }else{
            itemsSubject.onNext(loadUsers())
        }

    }

    override fun currentUsers(): List<User> {
        // Empty until the subject receives its first value.
        return itemsSubject.value ?: emptyList()
    }

    /**
     * One user a session; the first session is the current one, so its user is the active one.
     */
    override fun loadUsers(): List<User> {
        return repository.sessionItems.mapIndexed { index, session ->
            if (index == 0) User.Active(session.account.userId) else User(session.account.userId)
        }
    }

    companion object

}
