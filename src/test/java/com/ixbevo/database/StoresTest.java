/*
 * Robolectric tests of the three stores that share one database (saved places, push messages and
 * widget places), of opening an older database file, and of the age text in push list rows. setUp
 * clears each store's singleton and the shared open helper through reflection, so every test opens
 * the database afresh; the upgrade test calls setUp again for each version it builds. Assertions
 * rely on the order rows come back in: places in insertion order, push messages newest first.
 */
package com.ixbevo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixbevo.weather.R;
import com.ixbevo.weather.adapter.PushAdapter;
import com.ixbevo.weather.api.data.PoiInfo;
import com.ixbevo.weather.api.data.WidgetData;
import com.ixbevo.weather.data.PushData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // each test has its own files; the singletons must open them anew
        for (Class<?> c : new Class<?>[]{PoiControl.class, PushControl.class,
                WidgetLocationControl.class}) {
            reset(c, "sInstance");
        }
        // The static open helper is cleared too, so no store reuses a helper left on the previous
        // test's database.
        reset(DBControl.DbOpenHelper.class, "mDbOpenHelper");
    }

    /**
     * Sets a static field to null; a name that does not match exactly throws and fails setUp.
     */
    private static void reset(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Every place gets the same city and coordinates; tests tell places apart by name and address.
     */
    private static PoiInfo place(String name, String address) {
        PoiInfo p = new PoiInfo();
        p.setName(name);
        p.setAddress(address);
        p.setCity("北京");
        p.setLat("39.9");
        p.setLng("116.4");
        p.setComment("家");
        return p;
    }

    @Test
    public void savedPlacesAreStoredReadAndDeleted() {
        PoiControl poi = PoiControl.getInstance(context);
        assertTrue(poi.getPoiData().isEmpty());
        // insertData answers true when the row is stored and false for null.
        assertTrue(poi.insertData(place("天安门", "东城区长安街")));
        assertTrue(poi.insertData(place("西单", "西城区西单")));
        assertFalse(poi.insertData(null));
        List<PoiInfo> rows = poi.getPoiData();
        assertEquals(2, rows.size());
        assertEquals("天安门", rows.get(0).getName());
        assertEquals("39.9", rows.get(0).getLat());
        assertEquals("家", rows.get(0).getComment());
        // hasData matches on the address, not the name.
        assertTrue(poi.hasData("西城区西单"));
        assertFalse(poi.hasData("朝阳区"));
        // Deletes by the row's _id passed as text; removing the first place leaves only 西单.
        poi.deleteOldBannersByIds(String.valueOf(rows.get(0).get_id()));
        assertEquals(1, poi.getPoiData().size());
        assertEquals("西单", poi.getPoiData().get(0).getName());
    }

    @Test
    public void pushMessagesNewestFirstAndOlderThanTwoDaysDropped() {
        PushControl push = PushControl.getInstance(context);
        // now is taken once, so the three ages are exact offsets: three days, one day and one
        // second.
        long now = System.currentTimeMillis();
        push.insertData(message("old", now - 3 * 24 * 3600 * 1000L));
        push.insertData(message("day", now - 24 * 3600 * 1000L));
        push.insertData(message("new", now - 1000L));
        List<PushData> rows = push.getPushData();
        // All three rows stay until deleteOldData runs.
        assertEquals(3, rows.size());
        assertEquals("new", rows.get(0).getTitle());
        assertEquals("old", rows.get(2).getTitle());
        assertEquals("cc-new", rows.get(0).getCustomcomment());
        // Only the three-day-old row is past two days, so the survivors, newest first, leave "day"
        // at index 1.
        push.deleteOldData();
        rows = push.getPushData();
        assertEquals(2, rows.size());
        assertEquals("day", rows.get(1).getTitle());
    }

    /**
     * The description and custom comment are built from the title, so each check can tie a field
     * to its row.
     */
    private static PushData message(String title, long time) {
        PushData d = new PushData();
        d.setTitle(title);
        d.setDesc("desc " + title);
        d.setCustomcomment("cc-" + title);
        d.setTime(time);
        return d;
    }

    @Test
    public void widgetPlacesInsertUpdateListAndDelete() {
        WidgetLocationControl widgets = WidgetLocationControl.getInstance(context);
        // saved places live in another table and must not show up as widgets
        PoiControl.getInstance(context).insertData(place("天安门", "东城区长安街"));
        // With no widget rows the list query returns null rather than an empty list, even though
        // the places table now has a row.
        assertNull(widgets.getWidgetData());
        WidgetData w = new WidgetData();
        w.setName("公司");
        w.setCity("上海");
        w.setWidgetId(42);
        assertTrue(widgets.insertData(w));
        assertTrue(widgets.hasData(42));
        w.setName("新公司");
        // The update finds the row by widget id 42.
        assertTrue(widgets.updateData(w, 42));
        assertEquals("新公司", widgets.getWidgetData(42).getName());
        // An unknown widget id gives null.
        assertNull(widgets.getWidgetData(7));
        ArrayList<WidgetData> all = widgets.getWidgetData();
        assertEquals(1, all.size());
        assertEquals(42, all.get(0).getWidgetId());
        // Deletion goes by the row's _id, not by the widget id.
        widgets.deleteWidgetById(String.valueOf(all.get(0).get_id()));
        assertFalse(widgets.hasData(42));
    }

    @Test
    public void upgradeFromVersionsOneAndTwoAddsTheMissingTables() {
        // Builds each old file by hand: version 1 has only the places table, and version 2 also
        // has WidgetLocation.
        for (int version = 1; version <= 2; version++) {
            String name = DBControl.DB_NAME;
            context.deleteDatabase(name);
            SQLiteDatabase db = context.openOrCreateDatabase(name, 0, null);
            db.execSQL(PoiControl.getCreateSql());
            if (version == 2) {
                db.execSQL("CREATE TABLE WidgetLocation (_id INTEGER PRIMARY KEY, city TEXT,"
                        + " address TEXT, lat TEXT, lng TEXT, comment TEXT, widgetid INTEGER,"
                        + " name TEXT)");
            }
            // A place written before the upgrade must still be there afterwards.
            db.execSQL("INSERT INTO banner (name, address) VALUES ('kept', 'a')");
            // Stores the old version number so that reopening the file takes the upgrade path.
            db.setVersion(version);
            db.close();
            try {
                // Clears the singletons so the stores reopen the rebuilt file.
                setUp();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            assertEquals("kept", PoiControl.getInstance(context).getPoiData().get(0).getName());
            // Inserting into the push and widget tables shows both exist after the upgrade.
            assertTrue(PushControl.getInstance(context).insertData(message("m", 1L)));
            WidgetData w = new WidgetData();
            w.setWidgetId(1);
            assertTrue(WidgetLocationControl.getInstance(context).insertData(w));
            assertEquals(DBControl.DB_VERSION,
                    PoiControl.getInstance(context).mOpenHelper.getReadableDatabase().getVersion());
            // Closes the database so the next loop can delete the file.
            PoiControl.getInstance(context).close();
        }
    }

    @Test
    public void pushRowsShowTitleDescriptionAndAge() {
        long now = System.currentTimeMillis();
        ArrayList<PushData> data = new ArrayList<PushData>();
        // Each age is 5 s past two days, three hours and five minutes, plus one of 1 s, so each
        // lands in its expected label.
        long[] ages = {2 * 24 * 3600 * 1000L + 5000, 3 * 3600 * 1000L + 5000, 5 * 60 * 1000L + 5000, 1000};
        for (long age : ages) {
            data.add(message("t" + age, now - age));
        }
        PushAdapter adapter = new PushAdapter(context, data);
        String[] expected = {"2天前", "3小时前", "5分钟前", "刚刚"};
        FrameLayout parent = new FrameLayout(context);
        for (int i = 0; i < expected.length; i++) {
            // Without a recycled view, getView builds a new row for every position.
            android.view.View row = adapter.getView(i, null, parent);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.push_time)).getText());
            assertEquals("t" + ages[i], ((TextView) row.findViewById(R.id.push_title)).getText());
            assertEquals("desc t" + ages[i], ((TextView) row.findViewById(R.id.push_desc)).getText());
        }
    }
}
