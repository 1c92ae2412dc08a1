/*
 * Declares callbacks for press, release and cancel events, and for dragging a CommonButtonImpl.
 */
package app.player.listener

import button.CommonButtonImpl

interface DragListener {

    fun onPress()

    fun onRelease()

    fun onDragStart(button: CommonButtonImpl)

    fun onDragUpdate(button: CommonButtonImpl)

    fun onCancel()

}
