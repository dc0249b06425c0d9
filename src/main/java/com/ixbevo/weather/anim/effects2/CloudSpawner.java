/*
 * Places small pulsing fade animators at random sizes and spots for SkyEffect, which creates one
 * only in mode 1. Each createAnimator call picks a size in [minSize, maxSize) and a top-left
 * corner so the square fits the width and stays above a bottom band of the given height.
 */
package com.ixbevo.weather.anim.effects2;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.effects3.PulseFadeAnim;

import java.util.Random;

/** 
 * Spawns star animators at the specified area. 
 */ 
final class CloudSpawner implements AnimSpawner { 
 
    final SkyEffect owner; 
    final int minSize; 
    final Random random; 
    final int maxSize; 
    final Rect bounds; 
    final int height;
     
    CloudSpawner(SkyEffect owner, int minSize, 
            Random random, int maxSize, 
            Rect bounds, int height) { 
        super(); 
         
        this.owner = owner; 
        this.minSize = minSize; 
        this.random = random; 
        this.maxSize = maxSize; 
        this.bounds = bounds; 
        this.height = height;
    } 

    /**
     * Gets the delay between calls to createAnimator()
     * @return delay time
     */
    @Override
    public final int getDelay() { 
        return 700; 
    }

    /**
     * Creates animators for new scene objects
     * @return animator
     */
    @Override
    public final Animator createAnimator() { 
        PulseFadeAnim star = new PulseFadeAnim(); 
        // nextInt needs a positive bound, so maxSize must exceed minSize; the size can equal
        // minSize but never maxSize.
        int starSize = minSize + random.nextInt(maxSize - minSize); 
        int starLeft = bounds.left + random.nextInt(bounds.width() - starSize); 
        // Subtracting height keeps each star above the bottom band; bounds.height() must exceed
        // height plus starSize or nextInt throws.
        int starTop = bounds.top + random.nextInt(bounds.height() - height - starSize); 
        star.setBounds(starLeft, starTop, starLeft + starSize, starTop + starSize); 
        return star; 
    } 
 
}
