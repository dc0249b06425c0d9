package com.ixbevo.weather.event;

/**
 * Start time (elapsedRealtime) of the today icon's animation, for the header to follow.
 */
public class AnimStateEvent {
    private final long progress;

    public AnimStateEvent(long progress) {
        this.progress = progress;
    }

    public long getProgress() {
        return progress;
    }
}
