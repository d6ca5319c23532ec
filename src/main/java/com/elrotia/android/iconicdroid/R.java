package com.elrotia.android.iconicdroid;

/**
 * Explicitly declare raw resources in this library.
 */
public final class R {

    public static final class raw {
        public static final int entypo            = 2130968576;
        public static final int entypo_social     = 2130968577;
        public static final int font_awesome      = 2130968578;
        public static final int iconic            = 2130968579;
    }
}
