/*
 * Places small pulsing fade animators for FlakeEffect at a random size in [minSize, maxSize) and a
 * random spot inside bounds, at a fixed delay of 700 between calls.
 */
package com.ixbevo.weather.anim.effects2;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.effects3.PulseFadeAnim;

import java.util.Random;

/** 
 * Spawns flake animators at the specified area. 
 */ 
final class FlakeSpawner implements AnimSpawner { 
 
    final FlakeEffect owner; 
    final int minSize; 
    final Random random; 
    final int maxSize; 
    final Rect bounds; 
     
    FlakeSpawner(FlakeEffect owner, int minSize, 
            Random random, int maxSize, 
            Rect bounds) { 
        super(); 
         
        this.owner = owner; 
        this.minSize = minSize; 
        this.random = random; 
        this.maxSize = maxSize; 
        this.bounds = bounds; 
    } 
     
    @Override
    public final int getDelay() { 
        return 700; 
    } 
 
    @Override
    public final Animator createAnimator() { 
        PulseFadeAnim flake = new PulseFadeAnim(); 
        int flakeSize = minSize + random.nextInt(maxSize - minSize); 
        int flakeLeft = bounds.left + 
            random.nextInt(bounds.width() - flakeSize); 
        int flakeTop = bounds.top + 
            random.nextInt(bounds.height() - owner.dropHeight - flakeSize); 
        flake.setBounds(flakeLeft, flakeTop, flakeLeft + flakeSize, 
                flakeTop + flakeSize); 
        return flake; 
    } 
 
}
