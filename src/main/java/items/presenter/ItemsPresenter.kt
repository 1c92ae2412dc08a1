package items.presenter

import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableGroup
import io.reactivex.rxjava3.subjects.b_2
import reactive.Stream
import app.sessions.SessionsSnapshot
import users.User2
import users.UsersHolder

/**
 * Хранит текущий список пользователей.
 */
class ItemsPresenter : UsersHolder {

    lateinit var repository: SessionsSnapshot

    lateinit var itemsSubject: b_2<List<User2>>
    lateinit var itemsObservable: Stream<List<User2>>

    // Инстанс для управления подписками.
    lateinit var subscriptions: DisposableGroup

    /**
     * Only the last user matching ownerId is checked. With no match, reload runs.
     */
    fun removeByOwner(ownerId: UserId) {
        val last = currentUsers().lastOrNull { it.account().userId() == ownerId }
        if (last is User2.Active) {
            throw NullPointerException()
        }else{
            reload()
        }
    }

    override fun reload() {
        // Existing subscriptions are dropped before anything else in reload.
        subscriptions.clear()
        if(repository.sessionItems.isEmpty()){
            itemsSubject.d(emptyList())
            emptyList<User2>()

            throw NullPointerException()
        }else{
            throw NullPointerException()
        }

    }

    /**
     * Returns an empty list when no value is present, never null.
     */
    override fun currentUsers(): List<User2> {
        return itemsSubject.t1() ?: emptyList()
    }

    override fun loadUsers(): List<User2> {
        throw NullPointerException()
    }

    companion object

}
