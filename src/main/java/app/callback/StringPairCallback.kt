package app.callback

import stringpair.StringPairListener

/**
 * The table of values set for the current user.
 */
interface StringPairCallback : StringPairListener
