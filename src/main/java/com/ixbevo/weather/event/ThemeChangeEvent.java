/*
 * A bus message without fields; only its type carries meaning.
 */
package com.ixbevo.weather.event;

public class ThemeChangeEvent {
}
