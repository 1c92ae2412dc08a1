/*
 * Implements SearchProvider for messages by building MsgSearchArgs from the params' query, ref and
 * entrypoint.
 */
package search.provider

import com.vk.im.ui.components.msg_search.MsgSearchArgs
import results.SearchResult
import rx.Observable
import search.SearchProvider
import viewmodel.ViewModelHost

class MessageSearchStub(host: ViewModelHost) : SearchProvider {

    override fun search(params: SearchProvider.Params, previousResult: Any?): Observable<SearchResult> {
        MsgSearchArgs(params.query(), 30, ref = params.ref(), entrypoint = params.entrypoint())
        // Always fails: the request is built but never run.
        throw NullPointerException()
    }
}
