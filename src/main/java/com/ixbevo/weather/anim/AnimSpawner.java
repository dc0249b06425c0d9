/*
 * Source of animators: SpawnTask creates one, then waits getDelay milliseconds before the next.
 */
package com.ixbevo.weather.anim;

public interface AnimSpawner {
    Animator createAnimator();

    int getDelay();
}
