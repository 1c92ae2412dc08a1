/*
 * Runtime-retained annotation type whose string constants name the interactive types CHOICE, JOIN,
 * KICK, KARMA and CUSTOM, each value equal to its own name. The nested Companion and INSTANCE
 * repeat the same values for access through an object.
 */
package com.vk.movika.sdk.base.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Interactive type constants.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface InteractiveType {


    String CHOICE = "CHOICE";
    String JOIN = "JOIN";
    String KICK = "KICK";
    String KARMA = "KARMA";

    String CUSTOM = "CUSTOM";

    final class Companion {
        private Companion() {
        }

        public final static String CHOICE = InteractiveType.CHOICE;
        public final static String JOIN = InteractiveType.JOIN;
        public final static String KICK = InteractiveType.KICK;
        public final static String CUSTOM = InteractiveType.CUSTOM;
        public final static String KARMA = InteractiveType.KARMA;

        static final Companion $$INSTANCE = new Companion();
    }

    Companion INSTANCE = Companion.$$INSTANCE;
}
