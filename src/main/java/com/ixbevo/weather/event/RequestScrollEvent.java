package com.ixbevo.weather.event;

/**
 * Asks the outer scroll view to take over the current drag.
 */
public class RequestScrollEvent {
}
