package pixels

import one.video.pixels.model.PixelParam
import tracking.Pixel

/** A pixel called at its urls as they are, on the player event [event]. */
class BasicPixel(val urls: List<String>, val event: Int) : Pixel

/** A pixel whose urls get [params] added, on the player event [event]. */
class ParamsPixel(val urls: List<String>, val event: Int, val params: List<PixelParam>) : Pixel

/** A pixel whose urls are filled in with the playback's values, on the player event [event]. */
class UrlPixel(val urls: List<String>, val event: Int) : Pixel
