/*
 * Parses free text into a video variant type, returning null when the text names none of the four
 * known types.
 */
package com.vk.movika.sdk.base.utils;

import com.vk.movika.sdk.base.model.VideoVariant;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class VideoVariantDtoExtKt {
    public static final VideoVariant.Type tryParseVideoVariantType(String str) {
        String lowerCase = StringsKt.trim(str).toString().toLowerCase(Locale.ROOT);
        // Input is trimmed and lower-cased with Locale.ROOT first, so " MP4 " and "Mp4" both give
        // MP4. The hash code narrows the candidate and equals confirms it; any other text falls
        // through to null.
        int hashCode = lowerCase.hashCode();
        if (hashCode != -1349088399) {
            if (hashCode != 103407) {
                if (hashCode != 108273) {
                    if (hashCode == 3075986 && lowerCase.equals("dash")) {
                        return VideoVariant.Type.DASH;
                    }
                } else if (lowerCase.equals("mp4")) {
                    return VideoVariant.Type.MP4;
                }
            } else if (lowerCase.equals("hls")) {
                return VideoVariant.Type.HLS;
            }
        } else if (lowerCase.equals("custom")) {
            return VideoVariant.Type.CUSTOM;
        }
        return null;
    }
}
