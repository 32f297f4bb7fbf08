/*
 * Robolectric tests that drive single screens and helpers in isolation: the result screen, the
 * form chooser, the spinner adapter with a blank first row, the field validators, the saved-form
 * viewer with its edit dialog and row binding, the photo export and the image grid adapter. Each
 * test builds its own SQLite tables or files in the app's storage, then starts an activity or
 * constructs the object directly. It acts through clicks and activity results and asserts on
 * views, toasts, dialogs and database rows. Before each test, FileProvider's static root cache is
 * emptied, so that URIs built in one test resolve against that test's own storage folders.
 */
package fes.app.com.wmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import fes.app.com.wmt.DATA.Validation;
import fes.app.com.wmt.pointline.Activity_choose_form;
import fes.app.com.wmt.pointline.NothingSelectedSpinnerAdapter;
import fes.app.com.wmt.pointline.result;
import fes.app.com.wmt.view.ViewData_adapter;
import fes.app.com.wmt.view.view_forms;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes Bitmap creation, JPEG compression and decoding real, so photo sizes
 * and JPEG bytes checked below are actual values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    /**
     * Robolectric gives each test a fresh application and file sandbox, so databases and files
     * created by one test are not seen by the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps each authority's roots in a static cache; every test has its own storage folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The private static field sCache is read by reflection; if the library renames it,
        // getDeclaredField throws NoSuchFieldException and every test fails during setup.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void resultShowsPolygonAndPhoto() throws Exception {
        // The permission is granted before the activity starts, so setup runs with it already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Flag 2 is the polygon case: the points string and the area are shown, and the area gets
        // " (ha)" appended, as the third assertion expects.
        Intent intent = new Intent(app, result.class).putExtra("Flag", 2)
                .putExtra("GeoTrace", "22.1,80.1;22.2,80.2;22.1,80.3").putExtra("polygon_area", "12.5");
        ActivityController<result> controller = Robolectric.buildActivity(result.class, intent).setup();
        result activity = controller.get();
        assertEquals("Polygon Points : ", text(activity.findViewById(R.id.txtLabel)));
        assertEquals("22.1,80.1;22.2,80.2;22.1,80.3", text(activity.findViewById(R.id.txtPoints)));
        assertEquals("Approx. Polygon Area : 12.5 (ha)", text(activity.findViewById(R.id.txtArea)));

        // A resolver entry for ACTION_IMAGE_CAPTURE gives the capture intent an activity to
        // resolve to, so the camera button can start it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Registers SurveyTest.Gallery under the "media" authority; its query answers any URI with
        // the path of DCIM/g1.jpg.
        Robolectric.setupContentProvider(SurveyTest.Gallery.class, "media");
        activity.findViewById(R.id.btn_camera).performClick();
        // the screen is recreated while the camera is open; the camera then writes a full-size photo
        result recreated = controller.recreate().get();
        // The photo is written only after recreation, at the same path the gallery provider
        // reports, and at 4096 by 3072 pixels.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/g1.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4096, 3072, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Request code 2 with no data intent: the recreated screen has to locate the photo without
        // anything in the result.
        shadowOf(recreated).callOnActivityResult(2, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) recreated.findViewById(R.id.img_camera)).getDrawable()).getBitmap();
        // The expected width is half of the written one: 4096 in, 2048 shown.
        assertEquals(2048, shown.getWidth());
    }

    @Test
    public void chooseFormRecordsClickedButton() throws Exception {
        // setupActivity runs create, start and resume before returning.
        Activity_choose_form activity = Robolectric.setupActivity(Activity_choose_form.class);
        // The chosen form lives only in the private field checked_form, so the test reads it by
        // reflection.
        java.lang.reflect.Field checked = Activity_choose_form.class.getDeclaredField("checked_form");
        checked.setAccessible(true);
        String[] expected = {"IFR", "CFR", "Habitat Rights"};
        int[] ids = {R.id.ifr_radio, R.id.cfr_radio, R.id.habitat_radio};
        // Each click must replace the previous value; the three expected strings are checked in
        // the order of the ids.
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(expected[i], checked.get(activity));
        }
    }

    @Test
    public void nothingSelectedAdapterShiftsRowsByOne() {
        // Two districts are wrapped; the outer adapter inserts a placeholder row in front of them.
        ArrayAdapter<String> inner = new ArrayAdapter<>(app, R.layout.dropdown, Arrays.asList("Mandla", "Dindori"));
        NothingSelectedSpinnerAdapter adapter = new NothingSelectedSpinnerAdapter(inner, R.layout.nothing_selected_state, app);
        FrameLayout parent = new FrameLayout(app);
        // The count is the inner count plus one: 2 + 1 = 3. Row 0 has no item, is disabled and
        // renders the placeholder layout's "Select state"; row 2 maps to inner row 1, "Dindori".
        assertEquals(3, adapter.getCount());
        assertNull(adapter.getItem(0));
        assertFalse(adapter.isEnabled(0));
        assertEquals("Select state", text(adapter.getView(0, null, parent)));
        assertEquals("Dindori", adapter.getItem(2));
        assertEquals("Dindori", text(adapter.getView(2, null, parent)));
    }

    @Test
    public void validationRules() {
        EditText field = new EditText(app);
        // The second argument marks the field as required: an empty field passes when it is
        // optional, and fails with the error "Value required" when it is required.
        assertTrue(Validation.istext(field, false));
        assertFalse(Validation.istext(field, true));
        assertEquals("Value required", String.valueOf(field.getError()));
        field.setText("abc");
        assertTrue(Validation.istext(field, true));
        // A passing check clears the error set by the earlier failed one.
        assertNull(field.getError());
        // "abc" is not a number, while "12.5" is, so decimals are accepted.
        assertFalse(Validation.isnumber(field, true));
        field.setText("12.5");
        assertTrue(Validation.isnumber(field, true));
        // Ten digits starting with 9 pass. The loop rejects a leading 0, nine digits and eleven
        // digits.
        field.setText("9876543210");
        assertTrue(Validation.isPhoneNumber(field, true));
        for (String wrong : new String[]{"0123456789", "987654321", "98765432101"}) {
            field.setText(wrong);
            assertFalse(wrong, Validation.isPhoneNumber(field, true));
        }
    }

    @Test
    public void viewFormsShowsAnswersUnderQuestionTexts() {
        // WM_TOOL holds the question texts in dynamic_ui and the answers in form_ans1, where
        // values_form is a JSON object keyed by question id.
        SQLiteDatabase db = app.openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE dynamic_ui(id INTEGER,question VARCHAR,form_id VARCHAR,language VARCHAR)");
        db.execSQL("INSERT INTO dynamic_ui VALUES (103,'Owner name','1','1'),(125,'Photo of the land','1','1')");
        db.execSQL("CREATE TABLE form_ans1(id INTEGER PRIMARY KEY AUTOINCREMENT,form_type VARCHAR,formname VARCHAR,values_form TEXT)");
        db.execSQL("INSERT INTO form_ans1(form_type,formname,values_form) VALUES ('1','Land_Survey_1','{\"103\":\"Ravi\"}')");
        // The photo rows live in a second database; the time column ends in "%%" followed by the
        // question id, here 125.
        SQLiteDatabase photos = app.openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        photos.execSQL("CREATE TABLE photo_description(id INTEGER PRIMARY KEY AUTOINCREMENT,uri VARCHAR,time VARCHAR,formid VARCHAR,question_id VARCHAR)");
        photos.execSQL("INSERT INTO photo_description(uri,time,formid,question_id) VALUES ('file:///p.jpg','d%%125','Land_Survey_1','125')");

        // The extras tell the screen which form type and form name to show, and which database and
        // table hold its answers.
        Intent intent = new Intent(app, view_forms.class).putExtra("formid", "1").putExtra("formname", "Land_Survey_1")
                .putExtra("dbname", "WM_TOOL").putExtra("tables", "form_ans1");
        view_forms activity = Robolectric.buildActivity(view_forms.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        StringBuilder shown = new StringBuilder();
        // Each visible row is collected as "QUESTION=answer;". Question texts come out
        // upper-cased, and the photo question's answer is the photo URI, not a values_form entry.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(text(list.getChildAt(i).findViewById(R.id.firstLine))).append('=')
                    .append(text(list.getChildAt(i).findViewById(R.id.secondLine))).append(';');
        }
        assertTrue(shown.toString(), shown.toString().contains("OWNER NAME=Ravi;"));
        assertTrue(shown.toString(), shown.toString().contains("PHOTO OF THE LAND=file:///p.jpg;"));
    }

    @Test
    public void editDialogSavesValueAndRefusesEmpty() {
        // Row 7 of owners is the one the dialog below must update.
        SQLiteDatabase db = app.openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE owners(id INTEGER, name VARCHAR)");
        db.execSQL("INSERT INTO owners VALUES (7, 'Ravi')");
        // The activity is started with an empty intent and serves only as the host for the dialog.
        view_forms activity = Robolectric.buildActivity(view_forms.class, new Intent(app, view_forms.class)).setup().get();
        // Each list holds one entry, so this adapter has a single row.
        ViewData_adapter adapter = new ViewData_adapter(activity, app, Arrays.asList("name"), Arrays.asList("Ravi"),
                Arrays.asList(""), Arrays.asList("##^text^WM_TOOL^owners"), Arrays.asList(""), Arrays.asList(""), "7");
        ViewData_adapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);

        // Opens the edit dialog for field "name" with current value "Ravi", row 7, in database
        // WM_TOOL and table owners, as a text field. The holder is passed so its row can show the
        // new value after saving.
        adapter.show(activity, "name", "Ravi", "7", "WM_TOOL", "owners", "", "", "", "text", holder);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog)).setText("");
        // An empty value shows the toast "Value required", leaves the row unchanged and keeps the
        // dialog open.
        dialog.findViewById(R.id.btn_dialog).performClick();
        assertEquals("Value required", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_dialog)).setText("Ravi Kumar");
        // A non-empty value updates row 7, shows the value on the holder's second line and closes
        // the dialog.
        dialog.findViewById(R.id.btn_dialog).performClick();
        Cursor c = db.rawQuery("SELECT name FROM owners WHERE id=7", null);
        c.moveToFirst();
        assertEquals("Ravi Kumar", c.getString(0));
        assertEquals("Ravi Kumar", text(holder.txtsecond));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void recycledRowShowsOnlyItsOwnKind() {
        // The same holder is bound first to a photo row ("***") and then to a plain text row;
        // after the rebinding the image view must be GONE, so a reused holder does not keep its
        // previous row's photo.
        view_forms activity = Robolectric.buildActivity(view_forms.class, new Intent(app, view_forms.class)).setup().get();
        java.util.List<String> none = Arrays.asList("", "");
        ViewData_adapter adapter = new ViewData_adapter(activity, app, Arrays.asList("photo", "Owner"),
                Arrays.asList("file:///p.jpg", ""), Arrays.asList("", "Owner"), Arrays.asList("***", ""), none, none, "7");
        ViewData_adapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(android.view.View.GONE, holder.iv.getVisibility());
    }

    @Test
    public void getimagesPacksPhotoWithQuestionId() throws Exception {
        // Writes a 64 by 64 red JPEG under the app's external files folder. It then gets a content
        // URI for it through the "fes.app.com.wmt.provider" authority, whose paths must cover this
        // folder or getUriForFile throws IllegalArgumentException.
        java.io.File dir = new java.io.File(app.getExternalFilesDir(""), "Pictures");
        dir.mkdirs();
        java.io.File photo = new java.io.File(dir, "IMG_1.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(app, "fes.app.com.wmt.provider", photo);
        // a photo file that no longer decodes is left out; the next photo still goes
        java.io.File broken = new java.io.File(dir, "IMG_0.jpg");
        java.nio.file.Files.write(broken.toPath(), "not a photo".getBytes());
        android.net.Uri brokenUri = androidx.core.content.FileProvider.getUriForFile(app, "fes.app.com.wmt.provider", broken);
        SQLiteDatabase photos = app.openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        photos.execSQL("CREATE TABLE photo_description(id INTEGER PRIMARY KEY AUTOINCREMENT,uri VARCHAR,time VARCHAR,formid VARCHAR,question_id VARCHAR)");
        // The undecodable photo is inserted first, so the valid one is read after a failed read.
        photos.execSQL("INSERT INTO photo_description(uri,time,formid,question_id) VALUES (?,?,?,?),(?,?,?,?)",
                new Object[]{brokenUri.toString(), "12-Dec-2026%%126", "Land_Survey_1", "126", uri.toString(), "12-Dec-2026%%125", "Land_Survey_1", "125"});

        // The expected result is one JSON object per readable photo, holding question_id and the
        // Base64 file bytes as content; the broken row yields nothing.
        org.json.JSONArray images = new fes.app.com.wmt.DATA.GetValueFromDatabase()
                .getimages(app, "SELECT * FROM photo_description WHERE formid='Land_Survey_1'");
        assertEquals(1, images.length());
        assertEquals("125", images.getJSONObject(0).getString("question_id"));
        byte[] jpeg = android.util.Base64.decode(images.getJSONObject(0).getString("content"), 0);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the content is an encoded JPEG rather
        // than raw pixels.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void imageAdapterDeleteRemovesQuestionsPhotoRows() {
        // Two rows belong to question 126 under formid 999 and one to question 125 under 9999.
        SQLiteDatabase photos = app.openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        photos.execSQL("CREATE TABLE photo_description(id INTEGER PRIMARY KEY AUTOINCREMENT,uri VARCHAR,formid VARCHAR,question_id VARCHAR)");
        photos.execSQL("INSERT INTO photo_description(uri,formid,question_id) VALUES ('a','999','126'),('b','999','126'),('c','9999','125')");
        fes.app.com.wmt.DATA.MyImage image = new fes.app.com.wmt.DATA.MyImage(), other = new fes.app.com.wmt.DATA.MyImage();
        image.setPath("/none.jpg");
        other.setPath("/other.jpg");
        java.util.ArrayList<fes.app.com.wmt.DATA.MyImage> images = new java.util.ArrayList<>(Arrays.asList(image, other));
        // The question id list runs parallel to the images, so position 0 maps to 126 and position
        // 1 to 125.
        fes.app.com.wmt.DATA.ImageAdapter adapter = new fes.app.com.wmt.DATA.ImageAdapter(app, images, new java.util.ArrayList<>(Arrays.asList("126", "125")));

        // Deleting row 0 removes the image from the adapter and every photo row of question 126,
        // both of them, leaving only the 125 row.
        adapter.getView(0, null, new FrameLayout(app)).findViewById(R.id.item_img_infor).performClick();
        assertEquals(1, adapter.getCount());
        Cursor c = photos.rawQuery("SELECT question_id FROM photo_description", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("125", c.getString(0));
        // the row that moved up deletes its own question's photos
        adapter.getView(0, null, new FrameLayout(app)).findViewById(R.id.item_img_infor).performClick();
        // After the shift, position 0 maps to 125, and its delete empties the table.
        assertEquals(0, photos.rawQuery("SELECT question_id FROM photo_description", null).getCount());
    }

    /**
     * Casts the view to TextView; a view of another type throws ClassCastException, and a missing
     * one throws NullPointerException.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}
