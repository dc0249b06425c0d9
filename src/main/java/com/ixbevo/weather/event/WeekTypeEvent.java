package com.ixbevo.weather.event;

/**
 * Type 1 shows the week detail, any other the summary; dayIndex -1 preselects no day.
 */
public class WeekTypeEvent {
    private final int type;
    private final int dayIndex;

    public WeekTypeEvent(int type) {
        this(type, -1);
    }

    public WeekTypeEvent(int type, int dayIndex) {
        this.type = type;
        this.dayIndex = dayIndex;
    }

    public int getType() {
        return type;
    }

    public int getDayIndex() {
        return dayIndex;
    }
}
