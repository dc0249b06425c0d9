/*
 * Posted when a weather load finishes, successful or not; WeatherLoader hides its note on it.
 */
package com.ixbevo.weather.event;

public class RefreshCompleteEvent {
}
