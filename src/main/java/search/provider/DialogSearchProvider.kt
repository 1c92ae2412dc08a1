/*
 * Implements SearchProvider for dialogs by building a DialogsSearchCmd from the search params with
 * a network source, peer search mode and the params' query, ref and entrypoint.
 */
package search.provider

import callbacks.Callback1
import com.vk.dto.common.Peer
import com.vk.dto.common.Source
import com.vk.im.engine.models.SearchMode
import com.vk.im.engine.models.dialogs.Dialog
import commands.DialogsSearchCmd
import results.SearchResult
import rx.Observable
import search.SearchProvider
import viewmodel.ViewModelHost

class DialogSearchProvider(
    host: ViewModelHost,
    private val includeFilter: Callback1<Dialog, Boolean>?,
    private val excludeFilter: Callback1<Dialog, Boolean>?
) : SearchProvider {

    override fun search(params: SearchProvider.Params, previousResult: Any?): Observable<SearchResult> {
        DialogsSearchCmd(
            params.query(),
            Source.NETWORK,
            SearchMode.PEERS,
            20,
            peer = params.peerId()?.let { Peer.fromId(it.toLong()) } ?: Peer.empty(),
            needGroups = true,
            ref = params.ref(),
            searchEntrypoint = params.entrypoint()
        )
        // Always fails: the request is built but never run.
        throw NullPointerException()
    }

}
