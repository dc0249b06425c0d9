package com.ixbevo.weather.api.data;

/**
 * A home-screen widget's place (row of WidgetLocationControl's table).
 */
public class WidgetData extends PoiInfo {
    private int widgetId;

    public int getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }
}
