package defaultvalue

import stringpair.StringPairListener

/**
 * The table of values common to every user.
 */
interface DefaultValueDao : StringPairListener
