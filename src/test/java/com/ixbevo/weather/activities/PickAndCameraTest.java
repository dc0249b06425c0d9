/*
 * Robolectric tests of the region picker and the custom camera. The tap helper drives
 * A04_RegionPickActivity through province, city and county by the names its list shows. The picker
 * finishes with the county's area id and the province as extras, or with no result when closed
 * from the back entry. The camera tests feed picture data through CameraCaptureCallback, and
 * through a fake surface and the capture button, then check the file named in the result intent.
 */
package com.ixbevo.weather.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbevo.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PickAndCameraTest {

    private static void tap(ListView list, String name) {
        // populateItems lays the items out so the adapter can be walked. Each row is rebuilt by
        // getView and matched on its exact text.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (row instanceof TextView && name.equals(((TextView) row).getText().toString())) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // The failure names the missing entry, so a changed region list points straight at the
        // name.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void provinceCityCountyReturnTheCountysAreaId() {
        A04_RegionPickActivity pick = Robolectric.buildActivity(A04_RegionPickActivity.class)
                .setup().get();
        ListView list = (ListView) pick.findViewById(R.id.address_list);
        tap(list, "广东");
        assertEquals("广东", ((TextView) pick.findViewById(R.id.address_title)).getText().toString());
        tap(list, "珠海");
        tap(list, "斗门");
        ShadowActivity shadow = shadowOf(pick);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The area id is compared as the exact string the picker returns for 斗门.
        assertEquals("101280702", shadow.getResultIntent().getStringExtra("areaid"));
        assertEquals("广东", shadow.getResultIntent().getStringExtra("province"));
    }

    @Test
    public void aLevelWithOneEntryIsPickedByItself() {
        A04_RegionPickActivity pick = Robolectric.buildActivity(A04_RegionPickActivity.class)
                .setup().get();
        ListView list = (ListView) pick.findViewById(R.id.address_list);
        // 上海 has a single city, so the next list already holds its counties, and one tap on 闵行
        // finishes the pick.
        tap(list, "上海");
        // 上海 has one city: its counties show at once
        assertEquals("上海", ((TextView) pick.findViewById(R.id.address_title)).getText().toString());
        tap(list, "闵行");
        assertEquals("101020200", shadowOf(pick).getResultIntent().getStringExtra("areaid"));
    }

    @Test
    public void backEntryFinishesWithoutAResult() {
        A04_RegionPickActivity pick = Robolectric.buildActivity(A04_RegionPickActivity.class)
                .setup().get();
        pick.findViewById(R.id.layout_left).performClick();
        assertTrue(pick.isFinishing());
        // Closing from the back entry sets no result, so the code stays RESULT_CANCELED and the
        // result intent stays null.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pick).getResultCode());
        assertNull(shadowOf(pick).getResultIntent());
    }

    @Test
    public void capturedPictureIsKeptInTheReturnedFile() throws Exception {
        // Granted before the activity is created, because setup runs right after.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        A01_CustomCameraActivity camera = Robolectric.buildActivity(A01_CustomCameraActivity.class)
                .setup().get();
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // The callback is given a short byte array and no camera. The file named by "path" must
        // then hold exactly these bytes.
        new CameraCaptureCallback(camera).onPictureTaken(jpeg, null);
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertArrayEquals(jpeg, Files.readAllBytes(new File(result.getStringExtra("path")).toPath()));

        A01_CustomCameraActivity again = Robolectric.buildActivity(A01_CustomCameraActivity.class)
                .setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) again.findViewById(android.R.id.content))
                .getChildAt(0);
        // the device's part: the preview's surface comes to exist
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) screen.getChildAt(0))
                .getFakeSurfaceHolder();
        // Calling surfaceCreated on every registered callback stands in for the device creating
        // the preview surface.
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        // The camera is read from the activity's private "camera" field. It must be previewing
        // onto the fake surface.
        ShadowCamera opened = shadowOf((Camera) ReflectionHelpers.getField(again, "camera"));
        assertTrue(opened.isPreviewing() && opened.getPreviewDisplay() == surface);
        // The screen's second child is the capture control, and a click must return a path to an
        // existing file.
        screen.getChildAt(1).performClick();
        assertTrue(new File(shadowOf(again).getResultIntent().getStringExtra("path")).isFile());
    }
}
