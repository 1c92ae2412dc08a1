package requests

import ui.adapter.delegate.BaseItemAdapter

/**
 * The message requests list.
 */
class RequestsAdapter : BaseItemAdapter()
