package intents

import android.content.Intent

/**
 * Prepares an incoming link intent before the redirects read it.
 */
object IntentProcessor {

    /**
     * Normalizes the data URI's scheme to lower case (Uri.normalizeScheme), since the redirects
     * and intent filters compare schemes case-sensitively.
     */
    fun process(intent: Intent) {
        // setDataAndType keeps the intent's type, which setData would clear.
        intent.data?.let { intent.setDataAndType(it.normalizeScheme(), intent.type) }
    }
}
