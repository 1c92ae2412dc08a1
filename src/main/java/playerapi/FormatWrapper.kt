package playerapi

import com.google.android.exoplayer2.Format

/**
 * A media format as the player hands it to its listeners.
 */
class FormatWrapper(val format: Format)
