/*
 * Shows one bobbing drawable that fills the whole bounds. It also adds a DotEmitter that scatters
 * small fading squares over those same bounds.
 */
package com.ixbevo.weather.anim.effects;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ixbevo.weather.R;
import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.BobbingDrawable;

import java.util.List;
import java.util.Random;

public final class DotLayer extends AnimDrawable {
    Drawable drawable;

    public DotLayer(Context context) {
        drawable = context.getResources().getDrawable(R.drawable.world);
    }

    @Override
    protected final void populate(List<Animator> buffer, Rect bounds) {
        BobbingDrawable animator = new BobbingDrawable(drawable);
        animator.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        buffer.add(animator);
    }

    @Override
    protected final void populateSpawners(List<AnimSpawner> spawners, Rect bounds) {
        // Dot sizes are 0.2% and 1.2% of the width, so a 500-pixel cell gives 1 and 6. Below 84
        // pixels maxWidth truncates to 0, equals minWidth, and leaves DotEmitter no size range.
        int minWidth = (int) (bounds.width() * 0.002f);
        int maxWidth = (int) (bounds.width() * 0.012f);

        Random random = new Random();
        spawners.add(new DotEmitter(this, minWidth, random, maxWidth, bounds));
    }

}
