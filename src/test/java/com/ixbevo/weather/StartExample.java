package com.ixbevo.weather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.ixbevo.weather.activities.WeatherMainActivity;
import com.ixbevo.weather.event.RefreshCompleteEvent;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Locale;

import forecast.WeatherServer;

/**
 * The start: runs the app in its host (Robolectric) as a user's device would: the weather server
 * stand-in, one location fix with its address, the launcher activity through its lifecycle.
 * Prints what the screen shows and saves the window as target/start.png.
 * Run: mvn -B -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    /** Counts the loads that ended, well or not. */
    public static class Completions {
        public int count;

        @Subscribe
        public void onComplete(RefreshCompleteEvent event) {
            count++;
        }
    }

    /**
     * Launches the main screen, located at 北京, and waits for its three loads. Tests open the
     * screen this way too, one screen a test class: stray answers of a previous screen would
     * reach the next.
     */
    public static WeatherMainActivity launch() throws Exception {
        Net.resetBus();
        // a shown observation would start the icon's animation before the looper idles
        Mlog.currentWeather = null;
        // a refresh under two minutes old would keep the new screen from locating
        WeatherMainActivity.lastRefreshTime = -1;
        Completions completions = new Completions();
        Mlog.getBus().register(completions);
        WeatherMainActivity activity = Robolectric.buildActivity(WeatherMainActivity.class)
                .setup().get();
        locate(39.91, 116.39, "北京市", "东城区东长安街");
        TextView temperature = (TextView) activity.findViewById(R.id.tempWeather);
        Net.await(() -> completions.count >= 3 && temperature.getText().length() > 0);
        Mlog.getBus().unregister(completions);
        return activity;
    }

    /**
     * The device's part, once the app has started locating: a fix at (lat, lng) whose address is
     * city, street.
     */
    public static void locate(double lat, double lng, String city, String street) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setAddressLine(0, city + street);
        Geocoder geocoder = ReflectionHelpers.getStaticField(LocationClient.class, "geocoder");
        ((ShadowGeocoder) Shadow.extract(geocoder)).setFromLocation(
                Collections.singletonList(address));
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    @Test
    public void start() throws Exception {
        WeatherServer server = WeatherServer.start();
        View root = launch().getWindow().getDecorView();
        System.out.println("city:        " + text(root, R.id.text_locate_city));
        System.out.println("address:     " + text(root, R.id.text_locate_addr));
        System.out.println("temperature: " + text(root, R.id.tempWeather));
        System.out.println("weather:     " + text(root, R.id.weather));
        System.out.println("updated:     " + text(root, R.id.text_update_time));
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
