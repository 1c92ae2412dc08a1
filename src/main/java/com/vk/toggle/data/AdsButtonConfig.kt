/*
 * Builds the ads button appearance from a JSON string: a required button type, an optional
 * animation and an optional dynamic colour block. The dynamic block is turned into an algorithm
 * enum, a list of animation enums and a list of palette strings. Any failure makes parse return
 * null.
 */
package com.vk.toggle.data

import com.vk.metrics.eventtracking.EventTracking
import org.json.JSONException
import org.json.JSONObject

internal data class AdsButtonConfig(
    val buttonStyle: AdsBtnStyle?,
    val animationStyle: AdsBtnAnimationStyle?,
    val dynamicColorButton: DynamicColorButtonConfig?
){
    companion object {
        fun parse(exp: String): AdsButtonConfig? {
            return try {
                val jsonObject = JSONObject(exp)

                // button_type is required; without it getString throws JSONException and the whole
                // config becomes null.
                val buttonTypeString = jsonObject.getString("button_type")
                val animationTypeString =
                    if (jsonObject.has("animation")) jsonObject.getString("animation") else null
                val dynamicColorConfig = if (jsonObject.has("dynamic_button")) {
                    val dynamicButtonConfig = jsonObject.getJSONObject("dynamic_button")
                    // Names are uppercased before valueOf, so "pulse" and "PULSE" resolve alike.
                    // An unknown name throws IllegalArgumentException, which is caught below.
                    val alg = dynamicButtonConfig.getString("alg").uppercase()
                    // Inside dynamic_button, the alg, animations and palette keys are all
                    // required; getJSONArray throws when a key is absent.
                    val animationsArray = dynamicButtonConfig.getJSONArray("animations")
                    val animationsList =
                        mutableListOf<AdsBtnAnimationStyle>().apply {
                            animationsArray?.let {
                                for (i in 0 until it.length()) {
                                    val animation = it.getString(i).uppercase()
                                    add(AdsBtnAnimationStyle.valueOf(animation))
                                }
                            }
                        }
                    val paletteArray = dynamicButtonConfig.getJSONArray("palette")
                    val paletteList =
                        mutableListOf<String>().apply {
                            paletteArray?.let {
                                for (i in 0 until it.length()) {
                                    // Palette entries are kept as raw strings in array order,
                                    // without validation.
                                    add(paletteArray.getString(i))
                                }
                            }
                        }
                    DynamicColorButtonConfig(
                        AdsBtnAlgorithmStyle.valueOf(alg),
                        animationsList,
                        paletteList
                    )
                } else {
                    null
                }

                // Style names map through getStyle, not valueOf. The animation style stays null
                // when the key was absent.
                val adsBtnStyle = AdsBtnStyle.getStyle(buttonTypeString)
                val adsAnimationStyle = animationTypeString?.let { AdsBtnAnimationStyle.getStyle(it) }

                AdsButtonConfig(adsBtnStyle, adsAnimationStyle, dynamicColorConfig)
            } catch (e: Exception) {
                // Only JSON and enum-name failures are reported to event tracking. Any other
                // exception still yields null, but silently.
                if (e is JSONException || e is IllegalArgumentException) {
                    EventTracking.logException(e)
                }
                null
            }
        }
    }
}
