package com.elrotia.android.iconicdroid.icon;

/**
 * The icons the app draws, each with its glyph in the raw font font_awesome.
 */
public enum FontAwesomeIcon {

    /**
     * Each char must be the code point that the raw font draws for that icon.
     */
    TABLE('\u25A6'),
    ROAD('\u2194'),
    TIME('\u25F7');

    private final char character;

    FontAwesomeIcon(char character) {
        this.character = character;
    }

    public char getCharacter() {
        return character;
    }
}
