/*
 * Runtime-retained annotation type carrying video quality labels from 144p up to 8640p as string
 * constants. Companion repeats every constant with the same value, and INSTANCE points at its
 * single instance, so the labels can be read either from the annotation type or through the
 * companion object.
 */
package com.vk.movika.sdk.base.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultStandard {

    String QUALITY_144 = "144p";
    String QUALITY_240 = "240p";
    String QUALITY_360 = "360p";
    String QUALITY_480 = "480p";
    String QUALITY_720 = "720p";
    String QUALITY_1080 = "1080p";
    String QUALITY_1440 = "1440p";
    String QUALITY_2160 = "2160p";
    String QUALITY_4320 = "4320p";
    String QUALITY_8640 = "8640p";

    /**
     * Each field copies the matching interface constant, so a new label has to be added in both
     * places to be reachable both ways.
     */
    final class Companion {
        private Companion() {
        }

        public final static String QUALITY_144 = DefaultStandard.QUALITY_144;
        public final static String QUALITY_240 = DefaultStandard.QUALITY_240;
        public final static String QUALITY_360 = DefaultStandard.QUALITY_360;
        public final static String QUALITY_480 = DefaultStandard.QUALITY_480;
        public final static String QUALITY_720 = DefaultStandard.QUALITY_720;
        public final static String QUALITY_1080 = DefaultStandard.QUALITY_1080;
        public final static String QUALITY_1440 = DefaultStandard.QUALITY_1440;
        public final static String QUALITY_2160 = DefaultStandard.QUALITY_2160;
        public final static String QUALITY_4320 = DefaultStandard.QUALITY_4320;
        public final static String QUALITY_8640 = DefaultStandard.QUALITY_8640;

        static final Companion $$INSTANCE = new Companion();
    }

    Companion INSTANCE = Companion.$$INSTANCE;
}
