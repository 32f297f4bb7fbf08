/*
 * Collects tapped map vertices in points and vertexMarkers, two lists that are always added to and
 * cleared together. A menu choice checks the vertex count and starts dynamic_form, passing the
 * geometry as "lat,lon" text joined by ';', together with a Flag and a length or area. onCreate
 * must create the village database and the shape tables before showSavedPoints runs, because that
 * method queries the geopoint table. Two-finger twists reach onRotate through
 * RotationGestureDetector, which adds each reported angle to the map's orientation.
 */
package fes.app.com.wmt.pointline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import fes.app.com.wmt.Map.Mbtile_Download;
import fes.app.com.wmt.R;
import fes.app.com.wmt.view.view_forms;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

import org.osmdroid.config.Configuration;
import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Marker;

/**
 * The launcher: a map on which taps mark the vertices of a point, a polyline or a polygon, which
 * the options menu hands to dynamic_form. Saved geopoints show as markers whose bubble opens a new
 * survey at that point. The menu also opens the saved forms, the tile download and the blank-form
 * chooser.
 */
public class GeoTrace extends AppCompatActivity implements RotationGestureDetector.RotationListener {

    /**
     * These ids are also the order in which items appear in the menu; the tests click items by
     * these ids (2 for polyline, 3 for polygon, 5 for saved forms).
     */
    private static final int MENU_POINT = 1, MENU_POLYLINE = 2, MENU_POLYGON = 3, MENU_CLEAR = 4,
            MENU_SAVED_FORMS = 5, MENU_DOWNLOAD_MAP = 6, MENU_CHOOSE_FORM = 7;
    /**
     * This is the mean earth radius in metres, so area returns square metres.
     */
    private static final double EARTH_RADIUS = 6371009;

    MapView map;
    RotationGestureDetector rotationGestureDetector;
    /**
     * Index i here matches vertexMarkers index i, and that marker's title is i + 1.
     */
    ArrayList<GeoPoint> points = new ArrayList<>();
    ArrayList<Marker> vertexMarkers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings are loaded before the MapView is built so the map starts with the stored
        // osmdroid configuration.
        Configuration.getInstance().load(this, PreferenceManager.getDefaultSharedPreferences(this));
        createVillageDatabase();
        // The tables must exist before showSavedPoints joins geopoint; otherwise its query fails
        // and no saved markers appear.
        createShapeTables();

        map = new MapView(this);
        setContentView(map);
        map.setMultiTouchControls(true);
        map.getController().setZoom(5.0);
        map.getController().setCenter(new GeoPoint(22.0, 80.0));

        rotationGestureDetector = new RotationGestureDetector(this);
        map.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rotationGestureDetector.onTouch(event);
                // Returning false means the detector only observes the events, so the map still
                // pans, zooms and reports taps.
                return false;
            }
        });
        map.getOverlays().add(new MapEventsOverlay(new MapEventsReceiver() {
            @Override
            public boolean singleTapConfirmedHelper(GeoPoint p) {
                // The tap is reported only once it is confirmed not to be a double tap, so
                // double-tap zoom does not add vertices.
                addVertex(p);
                return true;
            }

            @Override
            public boolean longPressHelper(GeoPoint p) {
                // Returning false leaves long presses unconsumed, so other overlays can still
                // handle them.
                return false;
            }
        }));
        showSavedPoints();
    }

    @Override
    public void onRotate(float angle) {
        // Each call adds a change in angle rather than an absolute angle, so successive twist
        // steps accumulate.
        map.setMapOrientation(map.getMapOrientation() + angle);
    }

    void addVertex(GeoPoint p) {
        points.add(p);
        Marker marker = new Marker(map);
        marker.setPosition(p);
        // The title is the 1-based position of the vertex, for example "3" for the third tap.
        marker.setTitle(String.valueOf(points.size()));
        vertexMarkers.add(marker);
        map.getOverlays().add(marker);
        map.invalidate();
    }

    /**
     * Writes the village database that dynamic_form's location pickers read, from the SQL asset,
     * when it is not there yet.
     */
    void createVillageDatabase() {
        File db = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");
        // An existing file is left alone, so the SQL runs only once and rows are not inserted
        // twice.
        if (db.exists()) {
            return;
        }
        db.getParentFile().mkdirs();
        SQLiteDatabase villageDatabase = SQLiteDatabase.openOrCreateDatabase(db, null);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("village_data.sql"), "UTF-8"));
            StringBuilder statement = new StringBuilder();
            String line;
            // Running every statement in one transaction means the whole file is committed
            // together.
            villageDatabase.beginTransaction();
            while ((line = reader.readLine()) != null) {
                statement.append(line).append('\n');
                // A statement may span several lines; it runs once a line whose trimmed text ends
                // in ';' is reached. For example, "INSERT ..." followed by "VALUES (1);" runs as
                // one statement. Text after the last such line is never run.
                if (line.trim().endsWith(";")) {
                    villageDatabase.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
            villageDatabase.setTransactionSuccessful();
            villageDatabase.endTransaction();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            villageDatabase.close();
            // Deleting the partly written file means the exists check fails on the next start, so
            // the import is tried again.
            db.delete();
            return;
        }
        villageDatabase.close();
    }

    /**
     * The tables dynamic_form inserts a saved shape into.
     */
    void createShapeTables() {
        SQLiteDatabase db = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        // Both tables share the same columns. IF NOT EXISTS keeps rows that are already stored
        // across restarts.
        String columns = "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,form_name VARCHAR,geopoint TEXT,username VARCHAR,date VARCHAR,photo_uri VARCHAR,user_id VARCHAR,dbname VARCHAR,tablename VARCHAR,formid VARCHAR);";
        db.execSQL("CREATE TABLE IF NOT EXISTS geopoint" + columns);
        db.execSQL("CREATE TABLE IF NOT EXISTS polygon" + columns);
    }

    /**
     * A marker for each saved geopoint, with a bubble built from its form_ans1 row.
     */
    void showSavedPoints() {
        Location location = null;
        try {
            // This is null when there is no GPS fix yet; a failure such as a denied permission
            // also leaves it null. Either way, the same value is handed to every bubble.
            location = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SQLiteDatabase db = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        Cursor cursor;
        try {
            // form_ans1 is created by dynamic_form; before the first survey there is nothing to show
            cursor = db.rawQuery("SELECT g.form_name, g.geopoint, g.photo_uri, g.dbname, g.tablename, g.formid,"
                    + " f.state, f.state_id, f.district, f.district_id, f.block, f.block_id, f.village, f.village_id"
                    + " FROM geopoint g LEFT JOIN form_ans1 f ON f.id = g.formid", null);
        } catch (Exception e) {
            // When form_ans1 does not exist yet, the query throws, and the map opens without saved
            // markers.
            return;
        }
        while (cursor.moveToNext()) {
            String latLng = cursor.getString(1);
            // Geopoints are stored as "lat,lon", for example "22.5,80.5", which gives latitude
            // 22.5 and longitude 80.5.
            String[] latLon = latLng.split(",");
            Marker marker = new Marker(map);
            marker.setPosition(new GeoPoint(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1])));
            marker.setTitle(cursor.getString(0));
            // Column order is form_name 0, geopoint 1, photo_uri 2, dbname 3, tablename 4, formid
            // 5, then alternating names and ids from state (6, 7) to village (12, 13). The bubble
            // receives the four ids first and then the four names.
            marker.setInfoWindow(new MyInfoWindow(R.layout.bubble, map, valueOf(cursor, 2), cursor.getString(0),
                    cursor.getString(5), cursor.getString(3), cursor.getString(4), this, this, latLng,
                    valueOf(cursor, 7), valueOf(cursor, 9), valueOf(cursor, 11), valueOf(cursor, 13),
                    valueOf(cursor, 6), valueOf(cursor, 8), valueOf(cursor, 10), valueOf(cursor, 12),
                    "5", latLon[0], latLon[1], location));
            map.getOverlays().add(marker);
        }
        cursor.close();
    }

    private static String valueOf(Cursor cursor, int column) {
        // Null columns from the outer join become empty strings rather than null extras.
        return cursor.isNull(column) ? "" : cursor.getString(column);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_POINT, 0, "Point");
        menu.add(0, MENU_POLYLINE, 0, "Polyline");
        menu.add(0, MENU_POLYGON, 0, "Polygon");
        menu.add(0, MENU_CLEAR, 0, "Clear");
        menu.add(0, MENU_SAVED_FORMS, 0, "Saved forms");
        menu.add(0, MENU_DOWNLOAD_MAP, 0, "Download map");
        menu.add(0, MENU_CHOOSE_FORM, 0, "Choose form");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_POINT:
                // One vertex is enough; the point form uses the most recent tap and ignores any
                // earlier vertices.
                if (points.size() < 1) {
                    Toast.makeText(this, "Tap the map to mark the point", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, dynamic_form.class);
                    intent.putExtra("Flag", 1);
                    // The text uses Java's double formatting, so a tap at 22, 80 is sent as
                    // "22.0,80.0".
                    intent.putExtra("GeoPoint", toText(points.get(points.size() - 1)));
                    startActivity(intent);
                }
                return true;
            case MENU_POLYLINE:
                if (points.size() < 2) {
                    Toast.makeText(this, "Mark at least two points for a polyline", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, dynamic_form.class);
                    // Flags passed to dynamic_form are 1 for a point, 2 for a polygon, 3 for a
                    // polyline and 4 for reopening a saved form.
                    intent.putExtra("Flag", 3);
                    intent.putExtra("GeoTrace", trace());
                    // Locale.US keeps '.' as the decimal mark on every device; the value is metres
                    // to two decimals.
                    intent.putExtra("polyline_distance", String.format(Locale.US, "%.2f", distance(points)));
                    startActivity(intent);
                }
                return true;
            case MENU_POLYGON:
                if (points.size() < 3) {
                    Toast.makeText(this, "Mark at least three points for a polygon", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, dynamic_form.class);
                    intent.putExtra("Flag", 2);
                    intent.putExtra("GeoTrace", trace());
                    // Dividing by 10000 turns square metres into hectares with four decimals, so
                    // 12345 m² is sent as "1.2345".
                    intent.putExtra("polygon_area", String.format(Locale.US, "%.4f", area(points) / 10000));
                    startActivity(intent);
                }
                return true;
            case MENU_CLEAR:
                points.clear();
                // Only the vertex markers are removed; saved-point markers and the tap overlay
                // stay on the map.
                map.getOverlays().removeAll(vertexMarkers);
                vertexMarkers.clear();
                map.invalidate();
                return true;
            case MENU_SAVED_FORMS:
                showSavedForms();
                return true;
            case MENU_DOWNLOAD_MAP:
                startActivity(new Intent(this, Mbtile_Download.class));
                return true;
            case MENU_CHOOSE_FORM:
                startActivity(new Intent(this, Activity_choose_form.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static String toText(GeoPoint p) {
        return p.getLatitude() + "," + p.getLongitude();
    }

    /**
     * This joins vertices in tap order with ';' and no trailing separator, for example
     * "22.0,80.0;23.0,80.0".
     */
    private String trace() {
        StringBuilder trace = new StringBuilder();
        for (GeoPoint p : points) {
            if (trace.length() > 0) {
                trace.append(";");
            }
            trace.append(toText(p));
        }
        return trace.toString();
    }

    /**
     * Length in metres along the vertices in order.
     */
    static double distance(ArrayList<GeoPoint> points) {
        // Sums osmdroid's great-circle distance between consecutive vertices; the line is open, so
        // the last vertex is not joined to the first. With fewer than two points, the result is 0.
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            metres += points.get(i - 1).distanceToAsDouble(points.get(i));
        }
        return metres;
    }

    /**
     * Area in square metres of the closed ring of vertices on a spherical earth.
     */
    static double area(ArrayList<GeoPoint> points) {
        // The spherical polygon sum adds, for each edge, the longitude change times (2 + sin lat1
        // + sin lat2), then scales by R²/2. Taking the absolute value makes the tap direction
        // irrelevant. For a 1°×1° square at the equator, the sum is about -0.000609, giving about
        // 1.236e10 m² (1.236e6 ha).
        double sum = 0;
        for (int i = 0; i < points.size(); i++) {
            GeoPoint p1 = points.get(i);
            // The modulo pairs the last vertex with the first, which closes the ring.
            GeoPoint p2 = points.get((i + 1) % points.size());
            sum += Math.toRadians(p2.getLongitude() - p1.getLongitude())
                    * (2 + Math.sin(Math.toRadians(p1.getLatitude())) + Math.sin(Math.toRadians(p2.getLatitude())));
        }
        return Math.abs(sum * EARTH_RADIUS * EARTH_RADIUS / 2);
    }

    /**
     * Lists the saved forms; each can be viewed or reopened.
     */
    void showSavedForms() {
        // These four lists are filled row by row, so one index, the chosen row, selects matching
        // values from all of them.
        final ArrayList<String> ids = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<String> formTypes = new ArrayList<>();
        final ArrayList<String> geopoints = new ArrayList<>();
        try {
            // Newest rows come first. If form_ans1 is absent the query throws, the lists stay
            // empty, and the "No saved forms" toast is shown.
            Cursor cursor = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null)
                    .rawQuery("SELECT id, formname, form_type, geopoint FROM form_ans1 ORDER BY id DESC", null);
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
                names.add(cursor.getString(1));
                formTypes.add(cursor.getString(2));
                geopoints.add(cursor.getString(3));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (names.isEmpty()) {
            Toast.makeText(this, "No saved forms", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Saved forms")
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        new AlertDialog.Builder(GeoTrace.this)
                                .setTitle(names.get(which))
                                .setItems(new String[]{"View", "Reopen"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int action) {
                                        Intent intent;
                                        // Action 0 is "View" and action 1 is "Reopen", matching
                                        // the order of the array above.
                                        if (action == 0) {
                                            intent = new Intent(GeoTrace.this, view_forms.class);
                                            intent.putExtra("formid", ids.get(which));
                                            intent.putExtra("formname", names.get(which));
                                            intent.putExtra("dbname", "WM_TOOL");
                                            intent.putExtra("tables", "form_ans1");
                                        } else {
                                            intent = new Intent(GeoTrace.this, dynamic_form.class);
                                            intent.putExtra("Flag", 4);
                                            // dynamic_form reads the saved row by its formname
                                            intent.putExtra("user_id", names.get(which));
                                            intent.putExtra("form_id", ids.get(which));
                                            intent.putExtra("form_type", formTypes.get(which));
                                            intent.putExtra("GeoPoint", geopoints.get(which));
                                        }
                                        startActivity(intent);
                                    }
                                })
                                .show();
                    }
                })
                .show();
    }
}
