/*
 * Maps a weather id to the animated drawable shown for it. create reads the animation style
 * through DeviceUtils; style 1 goes to createForLegacy and its effects2 scenes, any other style to
 * createByType and its effects layers. Both switches accept the same ids, 0 to 33, 49 and 53 to
 * 58, and return null for any other, so callers must cope with no animation. Several ids share one
 * drawable, and some choose a day or night variant once, at creation time. isForegroundType and
 * isBackgroundType classify ids on their own, apart from the drawable choice.
 */
package com.ixbevo.weather.anim;

import android.content.Context;

import com.ixbevo.weather.anim.effects2.SkyEffect;
import com.ixbevo.weather.anim.effects2.BackgroundEffect;
import com.ixbevo.weather.anim.effects2.DriftEffect;
import com.ixbevo.weather.anim.effects2.StormEffect;
import com.ixbevo.weather.anim.effects2.RainEffect;
import com.ixbevo.weather.anim.effects2.FlakeEffect;
import com.ixbevo.weather.anim.effects.ConfigurableLayer;
import com.ixbevo.weather.anim.effects.DotLayer;
import com.ixbevo.weather.anim.effects.BubbleLayer;
import com.ixbevo.weather.anim.effects.ShapeModeLayer;
import com.ixbevo.weather.anim.effects.SunLayer;
import com.ixbevo.weather.anim.effects.ShowerLayer;
import com.ixbevo.weather.anim.effects.StormLayer;
import com.ixbevo.weather.anim.effects.RectSpriteLayer;
import com.ixbevo.weather.anim.effects.PlainRectLayer;
import com.ixbevo.weather.anim.effects.PairDrawableLayer;
import com.ixbevo.weather.anim.effects.ScatterLayer;
import com.ixbevo.weather.anim.effects.SparkleLayer;
import com.ixbevo.weather.anim.effects.StripLayer;
import com.ixbevo.weather.anim.effects.TripleDrawableLayer;
import com.ixbevo.weather.anim.effects.DualSpriteLayer;
import com.ixbevo.weather.imaging.NightModeUtils;
import com.ixbevo.weather.imaging.DeviceUtils;

public final class AnimFactory {
    public static AnimDrawable create(Context context, int weatherId) {
        int mode = DeviceUtils.getAnimStyle(context);
        return createByType(context, weatherId, mode);
    }

    private static AnimDrawable createByType(Context context, int weatherId, int mode) {
        // Only case 0 assigns this variable; every other case returns directly.
        AnimDrawable animDrawable = null;
        // style 1 uses the legacy drawables
        if (mode == 1) {
            return createForLegacy(context, weatherId);
        }
        switch (weatherId) {
            // Id 0 picks its layer by time of day: DotLayer in the day, TripleDrawableLayer at
            // night.
            case 0:
                if (NightModeUtils.isDay(context)) {
                    animDrawable = new DotLayer(context);
                } else {
                    animDrawable = new TripleDrawableLayer(context);
                }
                return animDrawable;
            case 1:
                // Here the flag is 1 for day and 0 for night; SkyEffect in createForLegacy for the
                // same id takes 0 for day and 1 for night.
                return new ConfigurableLayer(context, NightModeUtils.isDay(context) ? 1 : 0);
            case 2:
                return new RectSpriteLayer();
            case 3:
                return new SunLayer(context, NightModeUtils.isDay(context) ? 1 : 0);
            case 4:
                return new DualSpriteLayer(context);
            case 5:
                return new PlainRectLayer();
            case 6:
                return new BubbleLayer(context);
            case 7:
            case 8:
            case 21:
            case 22:
                // ShapeModeLayer takes a mode: ids 7, 8, 21 and 22 use 1, ids 9 to 12 and 23 to 25
                // use 0.
                return new ShapeModeLayer(1);
            case 9:
            case 10:
            case 11:
            case 12:
            case 23:
            case 24:
            case 25:
                return new ShapeModeLayer(0);
            case 13:
                return new StormLayer(context, NightModeUtils.isDay(context) ? 1 : 0);
            case 14:
            case 15:
            case 16:
            case 17:
            case 26:
            case 27:
            case 28:
            case 33:
                // Ids 14 to 17, 26 to 28 and 33 all share ShowerLayer.
                return new ShowerLayer(context);
            case 18:
            case 32:
            case 49:
            case 57:
            case 58:
                // PairDrawableLayer, ScatterLayer, SparkleLayer and StripLayer together cover the
                // ids that isBackgroundType accepts, plus 19.
                return new PairDrawableLayer(context);
            case 19:
                return new ScatterLayer();
            case 20:
            case 30:
            case 31:
                return new SparkleLayer(context);
            case 29:
            case 53:
            case 54:
            case 55:
            case 56:
                return new StripLayer(context);
            // Unlisted ids, e.g. 34 to 48, 50 to 52 or above 58, get null.
            default:
                return null;
        }
    }

    /**
     * Uses the same ids as createByType; the effects2 scenes stand in for the legacy drawables.
     */
    private static AnimDrawable createForLegacy(Context context, int weatherId) {
        // Time of day is read once and used only by ids 0 and 1.
        boolean day = NightModeUtils.isDay(context);
        switch (weatherId) {
            case 0:
                return day ? new DriftEffect(context) : new FlakeEffect(context);
            case 1:
                return new SkyEffect(context, day ? 0 : 1);
            case 2:
                // Id 2 uses SkyEffect variant 2 whatever the time of day.
                return new SkyEffect(context, 2);
            case 3:
                // StormEffect and RainEffect take a variant number, and ids with the same number
                // look alike, e.g. ids 3, 8 and 22 all give StormEffect(2).
                return new StormEffect(2);
            case 4:
                return new StormEffect(4);
            case 5:
                return new StormEffect(5);
            case 6:
                return new RainEffect(5);
            case 7:
            case 21:
                return new StormEffect(3);
            case 8:
            case 22:
                return new StormEffect(2);
            case 9:
            case 23:
                return new StormEffect(1);
            case 10:
            case 11:
            case 12:
            case 24:
            case 25:
                return new StormEffect(0);
            case 13:
                return new RainEffect(4);
            case 14:
            case 26:
                return new RainEffect(3);
            case 15:
            case 27:
            case 28:
                return new RainEffect(2);
            case 16:
            case 33:
                return new RainEffect(1);
            case 17:
                return new RainEffect(0);
            case 18:
            case 20:
            case 29:
            case 30:
            case 31:
            case 32:
            case 49:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
                // Exactly the ids accepted by isBackgroundType land here and share
                // BackgroundEffect.
                return new BackgroundEffect(context);
            case 19:
                return new StormEffect(6);
            default:
                return null;
        }
    }

    /**
     * True for every id that isBackgroundType accepts plus 4 and 5, so ids 4 and 5 are foreground
     * but not background.
     */
    public static boolean isForegroundType(int weatherId) {
        switch (weatherId) {
            case 4:
            case 5:
            case 18:
            case 20:
            case 29:
            case 30:
            case 31:
            case 32:
            case 49:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
                return true;
            default:
                return false;
        }
    }

    /**
     * Same id set that createForLegacy maps to BackgroundEffect.
     */
    public static boolean isBackgroundType(int weatherId) {
        switch (weatherId) {
            case 18:
            case 20:
            case 29:
            case 30:
            case 31:
            case 32:
            case 49:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
                return true;
            default:
                return false;
        }
    }
}
