/*
 * Checks that AnimFactory picks the drawable class for each weather code from the "anim_style"
 * preference and the local hour, and then exercises the drawables it returns. The local hour is
 * set by swapping the JVM default time zone, which tearDown puts back so later tests see the
 * original zone. Robolectric's shadow clock and main looper drive time, so frames and finished
 * sprites can be checked step by step. The last tests cover the still and animated backgrounds and
 * the names of the weather and warning icons.
 */
package com.ixbevo.weather.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;

import com.ixbevo.weather.anim.effects.BubbleLayer;
import com.ixbevo.weather.anim.effects.ConfigurableLayer;
import com.ixbevo.weather.anim.effects.DotLayer;
import com.ixbevo.weather.anim.effects.DualSpriteLayer;
import com.ixbevo.weather.anim.effects.PairDrawableLayer;
import com.ixbevo.weather.anim.effects.PlainRectLayer;
import com.ixbevo.weather.anim.effects.RectSpriteLayer;
import com.ixbevo.weather.anim.effects.ScatterLayer;
import com.ixbevo.weather.anim.effects.ShapeModeLayer;
import com.ixbevo.weather.anim.effects.ShowerLayer;
import com.ixbevo.weather.anim.effects.SparkleLayer;
import com.ixbevo.weather.anim.effects.StormLayer;
import com.ixbevo.weather.anim.effects.StripLayer;
import com.ixbevo.weather.anim.effects.SunLayer;
import com.ixbevo.weather.anim.effects.TripleDrawableLayer;
import com.ixbevo.weather.anim.effects2.BackgroundEffect;
import com.ixbevo.weather.anim.effects2.DriftEffect;
import com.ixbevo.weather.anim.effects2.FlakeEffect;
import com.ixbevo.weather.anim.effects2.RainEffect;
import com.ixbevo.weather.anim.effects2.SkyEffect;
import com.ixbevo.weather.anim.effects2.StormEffect;
import com.ixbevo.weather.anim.elements.DualDrawableFlash;
import com.ixbevo.weather.R;
import com.ixbevo.weather.imaging.WeatherDrawables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationsTest {
    private Context context;
    private TimeZone zone;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        zone = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Moves the local clock to the given hour by choosing the time zone. */
    static void localHour(int hour) {
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a whole-hour offset in the range -12..+11 that moves the current UTC hour to the
        // wanted hour; the +36 keeps the left operand of % positive, because hour - utc can be as
        // low as -23. For example, with UTC at 3 and hour 12 it gives (12-3+36)%24-12 = 9, so the
        // zone is "GMT+09:00"; with hour 0 it gives (33%24)-12 = -3, so the zone is "GMT-03:00".
        int offset = (hour - utc + 36) % 24 - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    private void style(int style) {
        // commit() writes synchronously, so the AnimFactory.create call that follows already reads
        // the new style; 0 is the private file mode.
        context.getSharedPreferences("settings", 0).edit().putInt("anim_style", style).commit();
    }

    /**
     * A null type asserts that the code gets no drawable at all; any other type must equal the
     * exact runtime class, so a subclass fails the check.
     */
    private static void expect(Context c, Class<?> type, int... codes) {
        for (int code : codes) {
            AnimDrawable d = AnimFactory.create(c, code);
            if (type == null) {
                assertNull("code " + code, d);
            } else {
                assertEquals("code " + code, type, d.getClass());
            }
        }
    }

    @Test
    public void effectsStyleMapsEveryCodeGroup() {
        style(0);
        localHour(12);
        expect(context, DotLayer.class, 0);
        expect(context, ConfigurableLayer.class, 1);
        expect(context, RectSpriteLayer.class, 2);
        expect(context, SunLayer.class, 3);
        expect(context, DualSpriteLayer.class, 4);
        expect(context, PlainRectLayer.class, 5);
        expect(context, BubbleLayer.class, 6);
        expect(context, ShapeModeLayer.class, 7, 8, 9, 10, 11, 12, 21, 22, 23, 24, 25);
        expect(context, StormLayer.class, 13);
        expect(context, ShowerLayer.class, 14, 15, 16, 17, 26, 27, 28, 33);
        expect(context, PairDrawableLayer.class, 18, 32, 49, 57, 58);
        expect(context, ScatterLayer.class, 19);
        expect(context, SparkleLayer.class, 20, 30, 31);
        expect(context, StripLayer.class, 29, 53, 54, 55, 56);
        // These codes, -1 included, have no animation in this style.
        expect(context, null, -1, 34, 48, 50, 52, 59);
        // At midnight code 0 turns into a different class, while code 1 keeps its class and only
        // changes its internal mode (see the next test).
        localHour(0);
        expect(context, TripleDrawableLayer.class, 0);
        expect(context, ConfigurableLayer.class, 1);
    }

    @Test
    public void legacyStyleMapsEveryCodeGroupToItsScene() {
        style(1);
        localHour(12);
        expect(context, DriftEffect.class, 0);
        expect(context, SkyEffect.class, 1, 2);
        expect(context, StormEffect.class, 3, 4, 5, 7, 8, 9, 10, 11, 12, 19, 21, 22, 23, 24, 25);
        expect(context, RainEffect.class, 6, 13, 14, 15, 16, 17, 26, 27, 28, 33);
        expect(context, BackgroundEffect.class, 18, 20, 29, 30, 31, 32, 49, 53, 54, 55, 56, 57, 58);
        expect(context, null, -1, 34, 50, 59);
        // SkyEffect's day look is mode 0
        assertEquals(0, (int) ReflectionHelpers.getField(AnimFactory.create(context, 1), "mode"));
        // Late evening turns code 0 into the clear-night scene.
        localHour(23);
        expect(context, FlakeEffect.class, 0);
    }

    @Test
    public void dayShowsTheSunAndNightTheOrbitingIcons() throws Exception {
        style(0);
        localHour(9);
        // Reads the private "mode" field by reflection: the same code 1 gives mode 1 at 09:00 and
        // mode 0 at 21:00.
        java.lang.reflect.Field mode = ConfigurableLayer.class.getDeclaredField("mode");
        mode.setAccessible(true);
        assertEquals(1, mode.getInt(AnimFactory.create(context, 1)));
        localHour(21);
        assertEquals(0, mode.getInt(AnimFactory.create(context, 1)));
    }

    /**
     * Draws onto a new, fully transparent ARGB bitmap; the caller must already have set the
     * drawable's bounds, because this helper does not.
     */
    private static Bitmap render(Drawable d, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        return b;
    }

    @Test
    public void runningAnimationChangesWithTheClockAndDropsFinishedSprites() {
        style(0);
        AnimDrawable d = AnimFactory.create(context, 7);
        // Starting without bounds does not set running; the animation only begins once setBounds
        // gives it a size.
        d.start();
        assertFalse(d.running);
        d.setBounds(0, 0, 400, 400);
        assertTrue(d.running);
        // The start time is taken from elapsedRealtime, which the shadow clock holds still until
        // it is advanced.
        assertEquals(SystemClock.elapsedRealtime(), d.getStartTime());
        // Runs six queued main-looper tasks so that the drawable's posted work adds its first
        // animators.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(d.activeAnimators.isEmpty());
        assertEquals(1, d.activeAnimators.getFirst().getState());
        Bitmap first = render(d, 400, 400);
        // Moving the shadow clock by 300 ms has to produce a different frame, which shows that
        // drawing reads the clock rather than a stored frame.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertFalse(first.sameAs(render(d, 400, 400)));
        // After 20 seconds the first sprites are expected to be done; one render lets them notice
        // that, and CleanupTask then removes them from activeAnimators.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        render(d, 400, 400);
        new CleanupTask(d).run();
        assertTrue(d.activeAnimators.isEmpty());
        d.stop();
        assertFalse(d.running);
        // An idle main looper after stop shows that no frame callbacks remain posted.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void scenesScaleWithTheirWidthAndKeepToTheirTop() {
        // the clear night's flake is 154 of every 360 units of width
        FlakeEffect flake = new FlakeEffect(context);
        flake.setBounds(0, 0, 540, 960);
        flake.stop();
        List<Animator> fixed = ReflectionHelpers.getField(flake, "animators");
        // 540 * 154 / 360 = 231, so the first fixed animator's bounds scale with the scene width.
        assertEquals(231, ((BaseAnimator) fixed.get(0)).bounds.width());

        // a flash placed 100 lower draws its copies 100 lower
        ColorDrawable near = new ColorDrawable(Color.WHITE);
        ColorDrawable low = new ColorDrawable(Color.WHITE);
        DualDrawableFlash first = new DualDrawableFlash(new ColorDrawable(Color.GRAY), near);
        DualDrawableFlash second = new DualDrawableFlash(new ColorDrawable(Color.GRAY), low);
        first.setBounds(0, 0, 200, 400);
        // Same size as the first flash, but shifted 100 pixels down.
        second.setBounds(0, 100, 200, 500);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 500, Bitmap.Config.ARGB_8888));
        for (DualDrawableFlash flash : new DualDrawableFlash[]{first, second}) {
            // Both flashes start at time 0 and are drawn at time 500, so only their position
            // differs.
            flash.start(0);
            flash.draw(canvas, new Paint(), 500);
        }
        assertEquals(near.getBounds().top + 100, low.getBounds().top);
    }

    @Test
    public void backgroundsStaticAnimatedAndForeground() {
        localHour(12);
        Drawable still = WeatherDrawables.createBackground(context, 0);
        still.setBounds(0, 0, 360, 640);
        // An alpha of 255 at pixel (5, 5) shows that the still background covers the corner
        // completely.
        assertEquals(255, android.graphics.Color.alpha(render(still, 360, 640).getPixel(5, 5)));

        Drawable plain = WeatherDrawables.createAnimatedBackground(context, 0, 600, true);
        // The clear-sky animated background for code 0 reports that it is not ready, while the
        // storm background for code 4 below does.
        assertFalse(((WeatherDrawables.TimedAnimation) plain).isReady());
        Drawable snow26 = WeatherDrawables.createAnimatedBackground(context, 26, 600, false);
        Drawable snow27 = WeatherDrawables.createAnimatedBackground(context, 27, 600, false);
        for (Drawable d : new Drawable[]{plain, snow26, snow27}) {
            d.setBounds(0, 0, 360, 640);
        }
        // moderate-to-heavy snow is drawn as the other snow codes, not as a clear sky
        assertTrue(render(snow27, 360, 640).sameAs(render(snow26, 360, 640)));
        assertFalse(render(snow27, 360, 640).sameAs(render(plain, 360, 640)));

        Drawable storm = WeatherDrawables.createAnimatedBackground(context, 4, 600, true);
        storm.setBounds(0, 0, 360, 640);
        WeatherDrawables.TimedAnimation timed = (WeatherDrawables.TimedAnimation) storm;
        assertTrue(timed.isReady());
        // Starts the storm timeline at the current clock; frames at 60 ms and at 1500 ms must
        // differ.
        timed.advance(SystemClock.elapsedRealtime());
        ShadowSystemClock.advanceBy(Duration.ofMillis(60));
        Bitmap flash = render(storm, 360, 640);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1440));
        assertFalse(flash.sameAs(render(storm, 360, 640)));
    }

    @Test
    public void weatherAndWarningIconNames() {
        // code 23 is drawn as 10, whose night look falls back to its day picture
        assertEquals(R.drawable.weather10,
                WeatherDrawables.getWeatherIconResIdWithNight(context, "23", "", true));
        // The expected names show that both the type and the level are translated before they are
        // joined; "gd09" keeps its type text while its level "3" still becomes "02".
        assertEquals("warning_10_01", WeatherDrawables.buildWarningName("gd03", "2"));
        assertEquals("warning_gd09_02", WeatherDrawables.buildWarningName("gd09", "3"));
        assertEquals("warning_11_02", WeatherDrawables.buildWarningName("11", "02"));
        assertEquals("warning_02_10", WeatherDrawables.buildWarningName("gd01", "11"));
    }
}
