package imengine

import engine.DialogsEngine

private val imEngine = DialogsEngine()

/** The messenger engine that the chat screens share. */
fun getImEngine(): DialogsEngine = imEngine
