package com.ixbevo.weather.anim.effects2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.effects3.RiseAnim;

import java.util.List;
import java.util.Random;

/** 
 * Composes a rising graphic with randomly spawned flakes. 
 */ 
public final class FlakeEffect extends AnimDrawable { 
 
    /**
     * Set in populate and read by FlakeSpawner on every spawn. It is 0 until populate has run.
     */
    int dropHeight; 
    
    Drawable sizeDrawable;
    Drawable flakeDrawable;

 
    @SuppressWarnings("deprecation") 
    /** 
     * Creates a flake effect. 
     * @param context parent context 
     */
    public FlakeEffect(Context context) { 
        super(); 
 
        flakeDrawable = context.getResources().getDrawable(2130837851); 
        sizeDrawable = context.getResources().getDrawable(2130837837); 
    } 
 
    /** 
     * Composes scene objects used to render this effect. 
     * @param anims List to populate with scene objects 
     * @param bounds Renderable area 
     */ 
    @Override 
    protected final void populate(List<Animator> anims, Rect bounds) { 
        // Height of sizeDrawable scaled to the full width with its aspect ratio kept. For example,
        // a 360 by 90 image at width 720 gives 180.
        dropHeight = (int) (1f * sizeDrawable.getIntrinsicHeight() * 
                bounds.width() / 
                sizeDrawable.getIntrinsicWidth());
        float scale = bounds.width() / 360f;
        
        // Same box as SkyEffect's mode 1 rising graphic: 154 square at (105, 68) in 360-wide
        // units.
        int flakeWidth = (int) (154 * scale);
        int flakeHeight = flakeWidth;
        int flakeLeft = (int) (105 * scale);
        int flakeTop = (int) (68 * scale);
        
        RiseAnim flake = new RiseAnim(flakeDrawable);
        flake.setBounds(flakeLeft, flakeTop, flakeLeft + flakeWidth, flakeTop + flakeHeight);
        // The offset is one ninth of the box width. At scale 2 the box is 308 wide and the offset
        // is about 34.2.
        flake.setOffset(flakeWidth / 9.0f);
        anims.add(flake);
    } 
     
    /** 
     * Compose spawners used to render this effect. 
     * @param spawners List to populate with scene object spawners 
     * @param bounds Renderable area 
     */ 
    @Override 
    protected final void populateSpawners(List<AnimSpawner> spawners, Rect bounds) { 
        final int minFlakeSize = (int) (0.002f * bounds.width()); 
        final int maxFlakeSize = (int) (0.012f * bounds.width()); 
        final Random random = new Random(); 
        final Rect finalBounds = bounds; 
        spawners.add(new FlakeSpawner(this, minFlakeSize, random, 
                maxFlakeSize, finalBounds)); 
    } 
 
}
