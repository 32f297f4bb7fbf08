/*
 * Drives GeoTrace under Robolectric. It checks the databases the activity creates, turns taps and
 * menu clicks into dynamic_form intents, turns two-finger twists into map rotation, and checks the
 * saved-point bubble and the saved-forms dialogs. Helper methods find the MapView and turn a
 * geographic point into a real touch sequence. Each test builds a fresh activity; where saved data
 * must show, the rows are inserted before a second activity is built.
 */
package fes.app.com.wmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import fes.app.com.wmt.pointline.GeoTrace;
import fes.app.com.wmt.pointline.dynamic_form;
import fes.app.com.wmt.view.view_forms;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GeoTraceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static MapView map(GeoTrace activity) {
        // GeoTrace sets the MapView as its whole content, so it is the first child of the content
        // frame.
        return (MapView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A tap on the map at the point, as the touch screen delivers it. */
    private static void tap(MapView map, GeoPoint point) {
        // The projection needs a laid-out map, which is why the tap test lays the map out before
        // tapping.
        android.graphics.Point pixel = map.getProjection().toPixels(point, null);
        long now = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pixel.x, pixel.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, pixel.x, pixel.y, 0));
        // Idling past the double-tap timeout lets the gesture detector confirm a single tap and
        // deliver it to the map overlay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    @Test
    public void opensMapWithVillageDataAndShapeTables() {
        GeoTrace activity = Robolectric.buildActivity(GeoTrace.class).setup().get();
        assertTrue(map(activity) != null);
        File village = new File(app.getExternalFilesDir(""), "Download/FES/data/com.fes.data/village_data.db");
        Cursor states = SQLiteDatabase.openOrCreateDatabase(village, null).rawQuery("SELECT strState FROM mst_states ORDER BY id", null);
        // The village SQL asset is expected to create three rows in mst_states.
        assertEquals(3, states.getCount());
        SQLiteDatabase db = app.openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        // rawQuery throws if any named column is missing, so these queries check the shape-table
        // schema without asserting anything.
        db.rawQuery("SELECT form_name, geopoint, username, date, photo_uri, user_id, dbname, tablename, formid FROM geopoint", null).close();
        db.rawQuery("SELECT form_name, geopoint, username, date, photo_uri, user_id, dbname, tablename, formid FROM polygon", null).close();
    }

    @Test
    public void tapsThenMenuOpenTheForm() {
        GeoTrace activity = Robolectric.buildActivity(GeoTrace.class).setup().get();
        MapView map = map(activity);
        // Without a layout the map has no size, and the projection cannot place taps.
        map.layout(0, 0, 480, 800);
        tap(map, new GeoPoint(22.0, 80.0));
        // Item 2 is polyline; with one vertex it only shows the toast and starts nothing.
        shadowOf(activity).clickMenuItem(2);
        assertEquals("Mark at least two points for a polyline", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(map, new GeoPoint(23.0, 80.0));
        tap(map, new GeoPoint(22.0, 81.0));
        shadowOf(activity).clickMenuItem(3);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(dynamic_form.class.getName(), form.getComponent().getClassName());
        assertEquals(2, form.getIntExtra("Flag", 0));
        // Three vertices give three "lat,lon" parts joined by ';'.
        assertEquals(3, form.getStringExtra("GeoTrace").split(";").length);
        assertTrue(Double.parseDouble(form.getStringExtra("polygon_area")) > 0);
    }

    @Test
    public void twoFingerTwistRotatesMap() {
        GeoTrace activity = Robolectric.buildActivity(GeoTrace.class).setup().get();
        MapView map = map(activity);
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The two pointers need distinct ids, 0 and 1, for the detector to track them as separate
        // fingers.
        props[1].id = 1;
        MotionEvent.PointerCoords[] start = coords(200, 200, 100, 200);
        MotionEvent.PointerCoords[] turned = coords(200, 200, 100, 100);
        // The pointer index shifted into the action marks the second finger going down while the
        // first is already down.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, start, 0, 0, 1, 1, 0, 0, 0, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 2, props, turned, 0, 0, 1, 1, 0, 0, 0, 0));
        // the second finger turned from 0 to 45 degrees about the first
        assertEquals(45f, map.getMapOrientation(), 0.01f);
        // on a new map, from 178.85 degrees across the 180 line to -178.85: a turn of 2.29, not -357.7
        map = map(Robolectric.buildActivity(GeoTrace.class).setup().get());
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords(200, 200, 300, 198), 0, 0, 1, 1, 0, 0, 0, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 2, props, coords(200, 200, 300, 202), 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(2.29f, map.getMapOrientation(), 0.01f);
    }

    private static MotionEvent.PointerCoords[] coords(float x0, float y0, float x1, float y1) {
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
        a.x = x0; a.y = y0; b.x = x1; b.y = y1;
        return new MotionEvent.PointerCoords[]{a, b};
    }

    @Test
    public void savedPointBubbleAndSavedFormsOpenForms() {
        // The first activity creates the geopoint table. form_ans1 is created here because only
        // dynamic_form would otherwise make it.
        Robolectric.buildActivity(GeoTrace.class).setup();
        SQLiteDatabase db = app.openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE form_ans1(id INTEGER PRIMARY KEY AUTOINCREMENT,form_type VARCHAR,formname VARCHAR,geopoint TEXT,state TEXT,state_id TEXT,district TEXT,district_id TEXT,block TEXT,block_id TEXT,village TEXT,village_id TEXT)");
        db.execSQL("INSERT INTO form_ans1(form_type,formname,geopoint,state,state_id,district,district_id,block,block_id,village,village_id)"
                + " VALUES ('1','Land_Survey_1','22.5,80.5','Madhya Pradesh','1','Mandla','11','Bichhiya','111','Bamhani','1111')");
        db.execSQL("INSERT INTO geopoint(form_name,geopoint,photo_uri,dbname,tablename,formid) VALUES ('Land_Survey_1','22.5,80.5','','FRA_TOOL','form_ans1','1')");

        // Saved points are read in onCreate, so a new activity is needed to show the rows just
        // inserted.
        GeoTrace activity = Robolectric.buildActivity(GeoTrace.class).setup().get();
        Marker marker = null;
        // The inserted geopoint is the only marker, since nothing was tapped, so the loop ends
        // holding it.
        for (Overlay overlay : map(activity).getOverlays()) {
            if (overlay instanceof Marker) {
                marker = (Marker) overlay;
            }
        }
        assertEquals("Land_Survey_1", marker.getTitle());
        marker.showInfoWindow();
        marker.getInfoWindow().getView().findViewById(R.id.bubble_moreinfo).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(dynamic_form.class.getName(), form.getComponent().getClassName());
        assertEquals(5, form.getIntExtra("Flag", 0));
        assertEquals("111", form.getStringExtra("block_id"));
        assertEquals("22.5,80.5", form.getStringExtra("GeoPoint"));

        // Item 5 opens the list of saved forms.
        shadowOf(activity).clickMenuItem(5);
        // The first click picks the only saved form, and the second picks "View" in the action
        // dialog that opens.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(view_forms.class.getName(), view.getComponent().getClassName());
        assertEquals("Land_Survey_1", view.getStringExtra("formname"));
        assertEquals("1", view.getStringExtra("formid"));
    }
}
