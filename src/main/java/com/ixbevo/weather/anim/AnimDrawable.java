/*
 * Base drawable for a weather animation built from two sources: a fixed list of animators filled
 * by populate, and spawners that keep adding animators to activeAnimators. Each bounds change
 * stops everything, refills both lists for the new bounds and restarts. While running, main-looper
 * tasks keep invalidating the drawable, create animators from each spawner and prune finished
 * ones, and draw paints the fixed animators and the started spawned ones at the current time with
 * one shared Paint. stop removes every pending handler task, which ends all those loops.
 */
package com.ixbevo.weather.anim;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class AnimDrawable extends Drawable {
    /**
     * Animators created by spawners; SpawnTask appends to it and CleanupTask removes entries whose
     * state is 0.
     */
    LinkedList<Animator> activeAnimators;
    Handler handler = new Handler(Looper.getMainLooper());
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Blocks a second start and tells SpawnTask and CleanupTask whether to keep reposting.
     */
    protected boolean running = false;
    private long startTime;

    private ArrayList<Animator> animators = new ArrayList();
    private ArrayList<AnimSpawner> spawners = new ArrayList();

    protected void populate(List<Animator> list, Rect bounds) {
    }

    protected void populateSpawners(List<AnimSpawner> spawners, Rect bounds) {
    }

    public AnimDrawable() {
        this.activeAnimators = new LinkedList();
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void start() {
        // Nothing starts when already running or when both lists are empty, e.g. before the first
        // bounds change has populated them.
        if (!this.running && (this.animators.size() != 0 || this.spawners.size() != 0)) {
            this.handler.post(new InvalidateTask(this));
            this.startTime = SystemClock.elapsedRealtime();
            for (Animator animator : this.animators) {
                animator.start(this.startTime);
            }
            for (AnimSpawner spawner : this.spawners) {
                // Each spawner gets its own self-reposting task; its first animator is created on
                // the next pass of the looper, not after getDelay.
                this.handler.post(new SpawnTask(this, spawner));
            }
            // periodically drops spawned animators that have finished
            this.handler.postDelayed(new CleanupTask(this), 3000);
            this.running = true;
        }
    }

    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Stopping first removes the old tasks and resets the old animators before the lists are
        // cleared and refilled.
        stop();
        this.animators.clear();
        this.spawners.clear();
        populate(this.animators, getBounds());
        populateSpawners(this.spawners, getBounds());
        start();
    }

    public void draw(Canvas canvas) {
        long currentTime = SystemClock.elapsedRealtime();
        int i = 0;
        // Fixed animators are drawn whatever their state.
        for (int size = this.animators.size(); i < size; i++) {
            this.animators.get(i).draw(canvas, this.paint, currentTime);
        }
        for (Animator animator : this.activeAnimators) {
            // Spawned animators back at state 0 are skipped until CleanupTask removes them.
            if (animator.getState() == 1) {
                animator.draw(canvas, this.paint, currentTime);
            }
        }
    }

    public final void stop() {
        // A null token removes every pending callback and message on this handler, ending the
        // invalidate, spawn and cleanup loops together; spawned animators stay in activeAnimators.
        this.handler.removeCallbacksAndMessages(null);
        for (Animator animator : this.animators) {
            animator.reset();
        }
        this.running = false;
    }

    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, telling the framework the drawable may have see-through
        // areas.
        return -3;
    }
}
