package com.ixbevo.weather.b;

/**
 * Asks the outer scroll view to take over the current drag.
 */
public class f {
}
