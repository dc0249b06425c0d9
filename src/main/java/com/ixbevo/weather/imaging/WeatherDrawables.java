/*
 * Turns weather and warning codes into drawable resource names, icon resource ids and full-screen
 * background drawables. The static helpers map an integer weather code to a background group,
 * gradient colours and an icon, then wrap them in one of two nested Drawable classes: a still
 * two-colour gradient with an icon, or a three-colour gradient that can carry animators. The
 * animated drawable keeps its animators in two layers, below and above its icon, draws them only
 * after start(), and is driven through the TimedAnimation interface. The day or night variant is
 * picked from NightModeUtils on each call that takes a Context.
 */
package com.ixbevo.weather.imaging;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ixbevo.weather.R;
import com.ixbevo.weather.anim.AnimFactory;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.effects3.ColorWashAnim;
import com.ixbevo.weather.anim.effects3.FlashAnim;

import java.util.ArrayList;

public final class WeatherDrawables {
	/**
	 * Builds "warning_<type>_<level>". Types containing "gd" (other than those starting with
	 * "gd09") have "gd" removed, are parsed and mapped to a local two-digit code, and their level
	 * is lowered by one and zero-padded. For example, type "gd03" with level "2" parses to 3 and
	 * maps to "10", while the level becomes 1 and then "01", giving "warning_10_01".
	 */
	public static String buildWarningName(String type, String level) {
		StringBuilder sb = new StringBuilder("warning_");

		//map "gd" prefixed types to local warning codes
		if(type == null || !type.contains("gd") || type.startsWith("gd09")) {
			sb.append(type);
		}else {
			int intType = -1;
			try {
				// An unparsable remainder leaves intType at -1, so the default branch below keeps
				// the whole original type. For example, "xgd1" becomes "x1", fails to parse and
				// stays "xgd1".
				intType = Integer.valueOf(type.replace("gd", ""));
			}catch(Exception ex) {

			}
			String localCode = "";
			switch(intType) {
				case 1:
					localCode = "02";
					break;
				case 2:
					localCode = "07";
					break;
				case 3:
					localCode = "10";
					break;
				case 4:
					localCode = "12";
					break;
				case 5:
					localCode = "14";
					break;
				case 6:
					localCode = "13";
					break;
				case 7:
					localCode = "04";
					break;
				case 8:
					localCode = "09";
					break;
				case 10:
					localCode = "01";
					break;
				// Numbers with no mapping, such as 9 from "gd9", keep the raw type including its
				// "gd" prefix.
				default:
					localCode = type;
					break;
			}
			sb.append(localCode);
		}

		sb.append("_");
		// Level rewriting applies only to types that start with "gd". A type merely containing
		// "gd" keeps its level unchanged.
		if(type == null || !type.startsWith("gd") || level == null){
			sb.append(level);
		}else{
			try{
				// Any result below 10 gets a leading zero, so level "10" gives "09" and level "11"
				// gives "10". A non-numeric level is appended unchanged.
				int intLevel = Integer.valueOf(level) - 1;
				if(intLevel < 10){
					sb.append("0");
				}
				sb.append(intLevel);
			}catch(Exception ex){
				sb.append(level);
			}
		}
        return sb.toString();
    }
	
	/**
	 * Produces the still background. The gradient spans the full screen height, and the budong
	 * drawable is placed below a top band that is 125dp tall.
	 */
	public static Drawable createBackground(final Context context, final int weatherCode) {
		
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Converts 125dp to pixels. At density 3.0 this is 375 px, which becomes the icon's top
        // offset.
        final int backgroundTopHeight = (int)(metrics.density * 125f);
        final int height = metrics.heightPixels;
        boolean night = NightModeUtils.isNightMode(context);
        Drawable budongdrawable = context.getResources().getDrawable(R.drawable.budong);
        // Two-step lookup: the weather code is grouped into a background name, then that name
        // gives the start and end colours for day or night.
        int colors[] = getGradientColorsByName(getBackgroundCode(weatherCode), night);

        return new StaticGradientDrawable(height, colors[0], colors[1], backgroundTopHeight, budongdrawable);
	}
	
	/**
	 * Builds the layered background for a given gradient height. Animators are attached only when
	 * playAnimation is set and AnimFactory accepts the code as a foreground type.
	 */
	public static Drawable createAnimatedBackground(final Context context, final int weatherCode, final int height, boolean playAnimation) {
		boolean night = NightModeUtils.isNightMode(context);
		int colors[] = getGradientColors(weatherCode, night);
		Drawable icon = getBackgroundIcon(context, weatherCode, night);
        // The constructor takes its colours as (end, start, fill). So colors[1] is painted at the
        // top, colors[0] at the gradient's bottom edge, and colors[2] fills everything below it.
        final AnimatedGradientDrawable animatedGradientDrawable = new AnimatedGradientDrawable(icon, height, colors[0], colors[1], colors[2]);

        if(playAnimation) {
            if (AnimFactory.isForegroundType(weatherCode)) {
        		animatedGradientDrawable.start();
            	// Codes 4 and 5 get two FlashAnims, one drawn under the icon and one over it.
            	// Every other accepted code gets a single ColorWashAnim drawn over the icon.
            	// start() was already called, so both kinds are drawn at once.
            	if(weatherCode != 4 && weatherCode != 5){
	            	ColorWashAnim colorWashAnim = new ColorWashAnim(null);
	                animatedGradientDrawable.addAnimation(colorWashAnim, true);
            	}else{
	            	FlashAnim flashAnim = new FlashAnim(1);
	            	animatedGradientDrawable.addAnimation(flashAnim, false);
	            	FlashAnim flashAnim2 = new FlashAnim(0);
	            	animatedGradientDrawable.addAnimation(flashAnim2, true);
            	}
            }
        }
        return animatedGradientDrawable;
    }
	
		
	/**
	 * Resolves an icon for the current day or night mode. A return of 0 means not even the
	 * fallbacks exist.
	 */
	public static int getWeatherIconResId(Context context, String weather, String size) {
        boolean night = NightModeUtils.isNightMode(context);
        return getWeatherIconResIdWithNight(context, weather, size, night);
    }
	
	/**
	 * Looks up drawables by name through Resources.getIdentifier, which returns 0 when a name is
	 * missing. The order tried is the night variant, then the plain variant, then "weather", then
	 * "weatherna" plus size.
	 */
	public static int getWeatherIconResIdWithNight(Context context, String weather, String size, boolean night) {
		
		Resources res = context.getResources();
        String packageName = context.getPackageName();

        weather = normalizeCode(weather);

        int resId = 0;
        if(night){
        	// For a night lookup, code "21" is first normalized to "08", so "weather08n" + size is
        	// tried before "weather08" + size.
        	resId = res.getIdentifier("weather"+weather+"n"+size, "drawable", packageName);
        	if(resId <= 0) {
            	resId = res.getIdentifier("weather"+weather+size, "drawable", packageName);
        	}
        }else{
        	resId = res.getIdentifier("weather"+weather+size, "drawable", packageName);
        }

        // This fallback ignores size and is tried before the size-specific "weatherna" icon.
        if(resId <= 0) {
            resId = res.getIdentifier("weather", "drawable", packageName);
        }
        if(resId <= 0) {
            resId = res.getIdentifier("weatherna"+size, "drawable", packageName);
        }
        
        return resId;
    }

	/**
	 * Non-empty input must parse as an int, or Integer.valueOf throws NumberFormatException. Null
	 * and empty strings pass through unchanged.
	 */
	private static String normalizeCode(String weather) {
		//map newer weather codes onto existing icon codes
		if(!TextUtils.isEmpty(weather)) {
			// Codes without a case keep their original text, so "03" stays "03" rather than
			// becoming "3".
			switch (Integer.valueOf(weather)) {
				case  21:
					weather = "08";
					break;
				case  22:
					weather = "09";
					break;
				case  23:
					weather = "10";
					break;
				case  24:
					weather = "11";
					break;
				case  25:
					weather = "12";
					break;
				case  26:
					weather = "15";
					break;
				case  27:
					weather = "16";
					break;
				case  28:
					weather = "17";
					break;
				case  32:
				case 49:
					weather = "18";
					break;
				case  33:
					weather = "14";
					break;
				case  54:
				case 55:
				case 56:
					weather = "53";
					break;
				case  57:
				case 58:
					weather = "18";
					break;
			}
		}
		return weather;
	}
	
	
	/**
	 * Groups weather codes into five background names, "00" to "04", which getGradientColorsByName
	 * turns into colours.
	 */
	private static String getBackgroundCode(final int weatherCode) {
		String backgroundCode = null;
		switch (weatherCode) {
			case 0:
			case 1:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 26:
			case 27:
			case 28:
			case 33: {
				backgroundCode = "00";
				break;
			}
			case 2: {
				backgroundCode = "01";
				break;
			}
			case 3:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 19:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25: {
				backgroundCode = "02";
				break;
			}
			case 4:
			case 5:
			case 20:{
				backgroundCode = "03";
				break;
			}
			case 18:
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
			case 58: {
				backgroundCode = "04";
				break;
			}
			// Unknown codes are logged and fall back to group "00".
			default:

				Log.e("------", "天气对应背景图片未定义！！！！->code="+weatherCode);
				backgroundCode = "00";
				break;
		}
		return backgroundCode;
	}
	
	/**
	 * Returns {start, end} colours. Groups "03" and "04" ignore night mode.
	 */
	private static int[] getGradientColorsByName(String name, boolean night) {
		int colors[] = null;
		if("00".equals(name)) {
			if(night){
				colors = new int[] {0xff00b3a1, 0xff071f3b};
			}else{
				colors = new int[] {0xffffb78a, 0xff007c99};
			}
		}else  if("01".equals(name)) {
			if(night){
				colors = new int[] {0xff404656, 0xff292c33};
			}else{
				colors = new int[] {0xff414c4f, 0xff65797f};
			}
		}else  if("02".equals(name)) {
			if(night){
				colors = new int[] {0xff3bc4a9, 0xff1d3f56};
			}else{
				colors = new int[] {0xff65a099, 0xff177e96};
			}
		}else  if("03".equals(name)) {
			colors = new int[] {0xffbb4766, 0xff180d37};
		}else  if("04".equals(name)) {
			colors = new int[] {0xff2e2e2e, 0xff7f7f7f};
		}else{Log.e("------", "天气背景图片默认颜色未定义！！！！->name="+name);
			colors = new int[] {0xffffb78a, 0xff007c99};
		}
		
		return colors;
	}


	/**
	 * Picks the icon drawn over the animated gradient. Clear and cloudy groups have separate night
	 * art, and any unlisted code gets the sunny clear icon.
	 */
	private static Drawable getBackgroundIcon(Context context, final int weatherCode, boolean night) {

		Drawable icon=null;
		switch (weatherCode) {
			case 0:
			case 1:
				icon = night?ContextCompat.getDrawable(context, R.drawable.night_clear):ContextCompat.getDrawable(context, R.drawable.sunny_clear);
				break;
			case 2:
				icon = ContextCompat.getDrawable(context, R.drawable.cloud);
				break;
			case 3:
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 19:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
				icon = night?ContextCompat.getDrawable(context, R.drawable.night_cloudy):ContextCompat.getDrawable(context, R.drawable.sunny_cloudy);
				break;
			case 6:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 26:
			case 27:
			case 28:
			case 33:
				icon = night?ContextCompat.getDrawable(context, 2130837842):ContextCompat.getDrawable(context, 2130837841);
				break;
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
				icon = ContextCompat.getDrawable(context, R.drawable.foggy);
				break;
			default:
				icon = ContextCompat.getDrawable(context, R.drawable.sunny_clear);
				break;
		}
		return icon;
	}

	/**
	 * Returns three colours, passed in order to the AnimatedGradientDrawable constructor as end,
	 * start and fill.
	 */
	private static int[] getGradientColors(final int weatherCode, boolean night) {
		int colors[] = null;
		switch (weatherCode) {
			case 0:
			case 1:{
				colors = night?new int[] {0xff3296b3, 0xff072552, 0xff071f3b}:new int[] {0xfffffcd9, 0xff71beff, 0xff007c99};
				break;
			}
			case 2: {
				colors = new int[] {0xff93a4ae, 0xff677880, 0xff38404c};
				break;
			}
			case 3:
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 19:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:{
				colors = night?new int[] {0xff35778a, 0xff172c4a, 0xff1f2e3f}:new int[] {0xff87a9b3, 0xff839dad, 0xff214960};
				break;
			}
			case 6:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 26:
			case 27:
			case 28:
			case 33: {
				colors = night?new int[] {0xff3296b3, 0xff072552, 0xff071f3b}:new int[] {0xffc3c6c7, 0xff89a3b8, 0xff5e819e};
				break;
			}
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
			case 58: {
				colors = new int[] {0xff999999, 0xff999999, 0xff45484c};
				break;
			}
			// Unlisted codes get a flat colour, because all three entries are identical.
			default: {
				colors = night?new int[] {0xff071f3b, 0xff071f3b, 0xff071f3b}:new int[] {0xff007c99, 0xff007c99, 0xff007c99};
				break;
			}
		}
		return colors;
	}

	/**
	 * Draws a vertical gradient of fixed pixel height, fills solid end colour below it, and
	 * overlays one icon scaled to the bounds width.
	 */
	private static final class StaticGradientDrawable extends Drawable {
		private LinearGradient gradient;
		private Paint paint;
		private int height;
		private int startColor, endColor;
		private Drawable drawable;
		private int offsetY;

		public StaticGradientDrawable(final int height, final int startColor, final int endColor, final int offsetY, final Drawable drawable) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			this.height = height;
			this.startColor = startColor;
			this.endColor = endColor;
			this.offsetY = offsetY;
			this.drawable = drawable;
		}

		@Override
		protected void onBoundsChange(final Rect bounds) {
			super.onBoundsChange(bounds);
			if (drawable != null) {
				int w = drawable.getIntrinsicWidth();
				int h = drawable.getIntrinsicHeight();
				// Scales the icon to the bounds width, keeping its aspect ratio. A 720x360 icon in
				// 1080-wide bounds becomes 540 tall, starting at offsetY. An icon with no
				// intrinsic size keeps its bounds.
				if (w != -1 && h != -1) {
					int dHeight = (int) (h * bounds.width() * 1.0f / w);
					drawable.setBounds(bounds.left, offsetY, bounds.right, dHeight + offsetY);
				}
			}

			// The gradient depends only on the stored height, not on the bounds. It is rebuilt
			// here because draw() uses whatever was last built.
			gradient = new LinearGradient(0, 0, 0, this.height, this.startColor, this.endColor,
					Shader.TileMode.CLAMP);
		}

		@Override
		public void draw(final Canvas canvas) {
			// The shader is cleared after the gradient band, so that the solid fill below uses the
			// plain end colour.
			paint.setShader(gradient);

			Rect bounds = getBounds();
			canvas.drawRect(0, 0, bounds.right, this.height, paint);
			paint.setShader(null);

			// When the bounds are taller than the gradient, the rest down to bounds.bottom is
			// filled with endColor, so no gap shows.
			if (this.height < bounds.height()) {
				paint.setColor(endColor);
				canvas.drawRect(0, this.height, bounds.right, bounds.bottom, paint);
			}

			if (drawable != null) {
				drawable.draw(canvas);
			}
		}

		@Override
		public void setAlpha(final int alpha) {
			paint.setAlpha(alpha);
			invalidateSelf();
		}

		@Override
		public void setColorFilter(final ColorFilter cf) {
			paint.setColorFilter(cf);
			invalidateSelf();
		}

		@Override
		public int getOpacity() {
			return PixelFormat.OPAQUE;
		}
	}

	/**
	 * Pairs an animator with its layer. A drawOnTop value of true draws it after the icon, and
	 * false draws it before the fill and icon.
	 */
	static final class AnimationEntry {
		public Animator animation;
		public boolean drawOnTop;
	}

	/**
	 * Gradient drawable whose animators are drawn only once start() has been called. advance() and
	 * isReady() expose it as a TimedAnimation to whatever drives the frames.
	 */
	private static final class AnimatedGradientDrawable extends Drawable implements TimedAnimation {
		private LinearGradient gradient;
		private Paint paint;
		private ArrayList<AnimationEntry> animations = new ArrayList<AnimationEntry>(2);
		private boolean started;
		private int height;
		private int startColor, endColor, fillColor;
		private long currentTime;
		private Drawable drawable;

		public AnimatedGradientDrawable(final Drawable drawable, final int height, final int endColor, final int startColor,
				final int fillColor) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			this.height = height;
			this.startColor = startColor;
			this.endColor = endColor;
			this.fillColor = fillColor;
			this.drawable = drawable;
		}

		@Override
		protected void onBoundsChange(final Rect bounds) {
			super.onBoundsChange(bounds);

			// Pushes the icon down in proportion to width. A width of 1080 gives 51 px, and 720
			// gives 34 px.
			int offset = (int)(bounds.width() * 51f / 1080);
			gradient = new LinearGradient(0, 0, 0, this.height, this.startColor, this.endColor,
					Shader.TileMode.CLAMP);

			// Scales the icon to the bounds width and bottom-aligns it to height plus offset. A
			// 1080x600 icon in 1080-wide bounds with height 1500 gets the bounds (0, 951, 1080,
			// 1551). The icon must be non-null and have a nonzero intrinsic width.
			int dHeight = (int) (1.0f * drawable.getIntrinsicHeight() * bounds.width() / drawable
					.getIntrinsicWidth());
			drawable.setBounds(0, this.height - dHeight+offset, bounds.right, this.height+offset);

			if (this.animations.size() == 0) {
				return;
			}

			for (AnimationEntry animationEntry : this.animations) {
				Animator animation = animationEntry.animation;
				// Animators are confined to the gradient band, not the full bounds. Animators
				// added after a bounds change receive no bounds until the next change.
				animation.setBounds(bounds.left, bounds.top, bounds.right, bounds.top + height);
			}
		}

		/**
		 * Without this call draw() skips every animator, and isReady() stays false.
		 */
		public void start() {
			this.started = true;
		}

		public void addAnimation(final Animator animation, final boolean drawOnTop) {
			AnimationEntry entry = new AnimationEntry();
			entry.animation = animation;
			entry.drawOnTop = drawOnTop;
			this.animations.add(entry);
		}

		@Override
		public boolean isReady() {
			// True only after start() has been called and at least one animator has been added.
			return this.started && this.animations.size() > 0;
		}

		/**
		 * Stores the time and passes it to each animator's start(). Drawing itself uses
		 * SystemClock.elapsedRealtime() rather than this value.
		 */
		@Override
		public void advance(final long timeslice) {
			this.currentTime = timeslice;

			for (AnimationEntry animationEntry : this.animations) {
				Animator animation = animationEntry.animation;
				animation.start(currentTime);
			}
		}

		/**
		 * Paint order: gradient band, under-icon animators, solid fill below the band, icon, then
		 * over-icon animators. The animators share this Paint.
		 */
		@Override
		public void draw(final Canvas canvas) {
			paint.setShader(gradient);

			Rect bounds = getBounds();
			canvas.drawRect(0, 0, bounds.right, this.height, paint);
			paint.setShader(null);

			if (this.started) {
				for (AnimationEntry animationEntry : this.animations) {
					if (animationEntry.drawOnTop) {
						continue;
					}
					Animator animation = animationEntry.animation;
					animation.draw(canvas, paint, SystemClock.elapsedRealtime());
				}
			}

			// The fill colour is set explicitly here, after the lower-layer animators, which have
			// already drawn with the same Paint.
			if (this.height < bounds.height()) {
				paint.setColor(fillColor);
				canvas.drawRect(0, this.height, bounds.right, bounds.bottom, paint);
			}

			// Drawn without a null check, unlike StaticGradientDrawable, so this drawable needs a
			// non-null icon.
			drawable.draw(canvas);

			if (this.started) {
				for (AnimationEntry animationEntry : this.animations) {
					if (!animationEntry.drawOnTop) {
						continue;
					}
					Animator animation = animationEntry.animation;
					animation.draw(canvas, paint, SystemClock.elapsedRealtime());
				}
			}
		}

		@Override
		public void setAlpha(final int alpha) {
			paint.setAlpha(alpha);
			invalidateSelf();
		}

		@Override
		public void setColorFilter(final ColorFilter cf) {
			paint.setColorFilter(cf);
			invalidateSelf();
		}

		@Override
		public int getOpacity() {
			return PixelFormat.OPAQUE;
		}
	}

	/**
	 * Contract for frame-driven drawables: advance() receives a time value, and isReady() reports
	 * whether there is anything to animate.
	 */
	public interface TimedAnimation {
		void advance(final long timeslice);
		boolean isReady();
	}
}
