package stubs

import androidx.appcompat.widget.Toolbar

/**
 * A screen's toolbar as its presenter sees it.
 */
class ToolbarStub(val toolbar: Toolbar)
