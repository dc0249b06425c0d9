package com.ixbevo.weather.api.data;

/**
 * A text for the home screen: font "M" or "L", background "Y" for a highlighted one.
 */
public class HomeText {
    private String text;
    private String font;
    private String bg;

    public String getText() {
        return text;
    }

    public String getFont() {
        return font;
    }

    public String getBg() {
        return bg;
    }
}
