package app.search.messages

import commands.ResultCommand
import com.vk.dto.common.Peer
import com.vk.dto.common.Source
import com.vk.im.engine.models.SearchMode

/**
 * Команда поиска сообщений.
 *
 * @property query                поисковый запрос
 * @property source               источник данных
 * @property searchMode           режим поиска
 * @property limit                количество сообщений, которые желательно получить
 * @property msgsOffset           позиция начала поиска
 * @property beforeDate           дата, до которой производится поиск
 * @property peer                 диалог, в котором необходимо произвести поиск
 * @property actualSource         CACHE, если source=CACHE, иначе - ACTUAL
 */
data class MsgSearchExtCmd(
        val query: String,
        val source: Source,
        val searchMode: SearchMode = SearchMode.PEERS,
        val limit: Int = 20,
        val msgsOffset: Int = 0,
        val beforeDate: Long? = null,
        val peer: Peer = Peer.DUMMY,
        val awaitNetwork: Boolean = false,
        val onlyInContacts: Boolean = false,
        val onlyNonEmptyDialogs: Boolean = false
) : ResultCommand<Any>() {
    /**
     * Derived in the body, so it is left out of equals, hashCode and the copy parameters. Copy
     * recomputes it from the new source, and it only ever holds CACHE or ACTUAL.
     */
    val actualSource = if (source != Source.CACHE) Source.ACTUAL else Source.CACHE
}
