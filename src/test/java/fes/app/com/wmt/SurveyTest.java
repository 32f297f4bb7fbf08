/*
 * Robolectric tests of dynamic_form, the survey screen, opened as GeoTrace starts it: a Flag extra
 * picks the mode (1 a point, 3 a polyline, 4 a reopened saved survey, 5 and 6 preset location
 * ids), and geometry extras carry the shape. Before each test, a registered user 42 is written to
 * preferences and GeoTrace is started once. Each test opens the form through open, which idles the
 * main looper past the delayed question download. It then drives dropdowns, radio groups, dialogs
 * and activity results through the private helpers. The checks cover rows in WM_TOOL (form_ans1,
 * geopoint) and dynamic_question_fra_tool (photo_description), shared preferences, toasts and
 * started activities. Gallery answers every gallery pick with the path of DCIM/g1.jpg, and
 * question views are found by their question id inside R.id.seachll.
 */
package fes.app.com.wmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import fes.app.com.wmt.Map.User_Registration;
import fes.app.com.wmt.pointline.GeoTrace;
import fes.app.com.wmt.pointline.dynamic_form;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** dynamic_form as GeoTrace opens it, on the forms of the stand-in (stubs/). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurveyTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the form most recently opened; open replaces it, and returnGalleryPick and
     * attachesPhotosAndSignature pause and resume it, so it must belong to the form that receives
     * the result.
     */
    private ActivityController<dynamic_form> controller;

    /** FileProvider keeps each authority's roots in a static cache; every test has its own storage folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The private static field sCache is read by reflection; if the library renames it,
        // getDeclaredField throws NoSuchFieldException and every test fails during setup.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void registeredUserAndVillageData() {
        // commit writes synchronously, so the values are in place before any activity reads them.
        // The first and last names are expected back joined with a space, as "Asha Devi", in the
        // geopoint row.
        app.getSharedPreferences("Registration", 0).edit().putInt("user_id", 42).putString("name", "Asha").putString("lname", "Devi").commit();
        Robolectric.buildActivity(GeoTrace.class).setup();
    }

    /**
     * Flag 1 is a single point; its "lat,lng" string is saved as the geopoint column, with
     * category "GeoPoint".
     */
    private Intent point() {
        return new Intent(app, dynamic_form.class).putExtra("Flag", 1).putExtra("GeoPoint", "22.5,80.5");
    }

    private dynamic_form open(Intent intent) {
        // setup runs create, start and resume; the controller is kept for the result helpers.
        controller = Robolectric.buildActivity(dynamic_form.class, intent).setup();
        // the questions are downloaded 2 s after opening
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return controller.get();
    }

    @Test
    public void downloadsFormsThenRebuildsFromStoredReply() {
        // The first open downloads the forms and stores the whole reply under "form" in the
        // questiondata preferences. The expected rows are 2 forms, 3 languages and 64 question
        // rows.
        dynamic_form form = open(point());
        String stored = app.getSharedPreferences("questiondata", 0).getString("form", "");
        assertTrue(stored.contains("\"status\":\"true\""));
        assertEquals("2026-11-20", app.getSharedPreferences("questiondata", 0).getString("date", ""));
        assertEquals(2, count("forms"));
        assertEquals(3, count("languages"));
        assertEquals(64, count("dynamic_ui"));
        assertEquals("Land Survey", ((AutoCompleteTextView) form.findViewById(R.id.chooseLandtype)).getAdapter().getItem(0));

        // A second open on the same stored date must not duplicate rows: counts stay at 2 and 64,
        // and the dropdown offers exactly two forms.
        form = open(point());
        // the same date was posted: the stored reply stays and the tables are rebuilt from it
        assertEquals(stored, app.getSharedPreferences("questiondata", 0).getString("form", ""));
        assertEquals(2, count("forms"));
        assertEquals(64, count("dynamic_ui"));
        assertEquals(2, ((AutoCompleteTextView) form.findViewById(R.id.chooseLandtype)).getAdapter().getCount());
    }

    @Test
    public void showsShapeAndPicksLocation() {
        // Flag 3 is a polyline; the distance is shown in metres with " (m)" appended.
        dynamic_form form = open(new Intent(app, dynamic_form.class).putExtra("Flag", 3)
                .putExtra("GeoTrace", "22.1,80.1;22.2,80.2").putExtra("polyline_distance", "15723.40"));
        assertEquals("Polyline Points: ", text(form.findViewById(R.id.txtLabel)));
        assertEquals("22.1,80.1;22.2,80.2", text(form.findViewById(R.id.txtPoints)));
        assertEquals("Approx. Distance : 15723.40 (m)", text(form.findViewById(R.id.txtArea)));

        AutoCompleteTextView district = form.findViewById(R.id.select_district);
        AutoCompleteTextView block = form.findViewById(R.id.select_block);
        AutoCompleteTextView village = form.findViewById(R.id.select_village);
        // The location lists cascade: choosing a state fills districts, a district fills blocks,
        // and a block fills villages, each list ending in OTHER.
        choose(form.findViewById(R.id.select_state), "Odisha");
        assertEquals("[Koraput, OTHER]", items(district));
        choose(district, "Koraput");
        assertEquals("[Jeypore, OTHER]", items(block));
        choose(block, "Jeypore");
        assertEquals("[Boipariguda, OTHER]", items(village));

        // Choosing OTHER as district shows the typed-in district and village fields and hides the
        // block dropdown.
        choose(district, "OTHER");
        assertEquals(View.VISIBLE, form.findViewById(R.id.edt_District).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.edt_Village).getVisibility());
        assertEquals(View.GONE, block.getVisibility());
    }

    @Test
    public void buildsQuestionsAndSwitchesLanguage() {
        // The second instance is used, so its questions are built from the stored reply, as the
        // second open in downloadsFormsThenRebuildsFromStoredReply shows.
        open(point());
        dynamic_form form = open(point());
        choose(form.findViewById(R.id.chooseLandtype), "Land Survey");
        LinearLayout questions = form.findViewById(R.id.seachll);
        // Land Survey builds 27 question views; the " *" suffix on question 107's hint marks it
        // mandatory, and question 109 starts hidden.
        assertEquals(27, questions.getChildCount());
        assertEquals("Family members *", String.valueOf(find(question(form, 107), com.google.android.material.textfield.TextInputLayout.class).getHint()));
        assertEquals(View.GONE, question(form, 109).getVisibility());

        // Menu item 2 switches the language: the same 27 questions are rebuilt with the second
        // language's texts.
        shadowOf(form).clickMenuItem(2);
        assertEquals(27, questions.getChildCount());
        assertEquals("परिवार के सदस्य *", String.valueOf(find(question(form, 107), com.google.android.material.textfield.TextInputLayout.class).getHint()));

        // the third language, sent as UTF-8
        shadowOf(form).clickMenuItem(3);
        // The third language has only one question for this form, so only one view is built.
        assertEquals(1, questions.getChildCount());
        assertEquals("ମାଲିକଙ୍କ ନାମ *", String.valueOf(find(question(form, 103), com.google.android.material.textfield.TextInputLayout.class).getHint()));
    }

    @Test
    public void answersApplyRulesAndMandatoryQuestionsAreChecked() throws Exception {
        dynamic_form form = open(point());
        // a form built before is left behind: the * questions checked are Land Survey's own
        choose(form.findViewById(R.id.chooseLandtype), "Water Body");
        choose(form.findViewById(R.id.chooseLandtype), "Land Survey");
        // With nothing answered, next shows the mandatory toast and saves nothing.
        form.findViewById(R.id.next).performClick();
        assertEquals("All * marked fields are mandatory", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("form_ans1"));

        find(question(form, 103), TextInputEditText.class).setText("Ravi");
        // Visibility rules are re-evaluated on every change: Grazing shows 112, and switching to
        // Fallow hides it again.
        check(form, 111, "Grazing");
        assertEquals(View.VISIBLE, question(form, 112).getVisibility());
        check(form, 111, "Fallow");
        assertEquals(View.GONE, question(form, 112).getVisibility());
        check(form, 113, "Yes");
        assertEquals(View.VISIBLE, question(form, 114).getVisibility());
        assertEquals(View.VISIBLE, question(form, 115).getVisibility());
        check(form, 117, "Yes");
        assertEquals(View.VISIBLE, question(form, 118).getVisibility());
        // Dropdown answers drive rules as radio answers do; one choice can show one question and
        // hide another, as "Sandy" does with 120 and 121.
        choose(find(question(form, 114), AutoCompleteTextView.class), "Canal");
        assertEquals(View.VISIBLE, question(form, 116).getVisibility());
        choose(find(question(form, 119), AutoCompleteTextView.class), "Sandy");
        assertEquals(View.GONE, question(form, 120).getVisibility());
        assertEquals(View.VISIBLE, question(form, 121).getVisibility());
        choose(find(question(form, 122), AutoCompleteTextView.class), "Community");
        assertEquals(View.VISIBLE, question(form, 123).getVisibility());
        assertEquals(View.VISIBLE, question(form, 124).getVisibility());

        // Question 108 opens a multi-choice dialog from its RelativeLayout. Here the negative
        // button keeps the checked item, recorded as "Paddy"; idling runs the posted updates that
        // show 109.
        find(question(form, 108), android.widget.RelativeLayout.class).performClick();
        AlertDialog crops = ShadowAlertDialog.getLatestAlertDialog();
        crops.getListView().setItemChecked(0, true);
        crops.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, question(form, 109).getVisibility());

        // Answers are read from the private map hm, keyed by question id, with answer text as
        // values.
        Map<String, String> hm = answers(form);
        assertEquals("Ravi", hm.get("103"));
        assertEquals("Fallow", hm.get("111"));
        assertEquals("Yes", hm.get("113"));
        assertEquals("Sandy", hm.get("119"));
        assertEquals("Paddy", hm.get("108"));

        // every * answer but Family members
        find(question(form, 106), TextInputEditText.class).setText("2.5");
        // Location and data type are given as well, yet Family members is still empty, so next
        // must save nothing.
        pickLocation(form);
        ((AutoCompleteTextView) form.findViewById(R.id.select_form_data_type)).setText("Actual");
        form.findViewById(R.id.next).performClick();
        assertEquals(0, count("form_ans1"));
    }

    @Test
    public void attachesPhotosAndSignature() throws Exception {
        // The provider and file must exist before the form asks for them.
        galleryHoldsPhoto();
        dynamic_form form = open(point());
        choose(form.findViewById(R.id.chooseLandtype), "Land Survey");

        // image question: from the gallery, then changed with the camera
        MaterialButton add = find(question(form, 125), MaterialButton.class);
        // The photo dialog's yes button means a gallery pick and no means the camera. A pick
        // changes the button to "Change Photo", adds one row for question 125 under formid 9999,
        // and copies the file to FES/Photos/g1.jpg.
        add.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes).performClick();
        returnGalleryPick(form);
        assertEquals("Change Photo", add.getText().toString());
        assertEquals(1, photoRows("9999", "125"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "FES/Photos/g1.jpg").length() > 0);

        add.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_no).performClick();
        // The camera intent carries EXTRA_OUTPUT; the test writes the photo into that URI as a
        // camera app would, and then returns the result between pause and resume.
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            photo(Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        controller.pause();
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        controller.resume();
        // Retaking replaces the question's photo: still one row, now pointing at the camera's
        // output URI.
        assertEquals(1, photoRows("9999", "125"));
        assertEquals(output.toString(), photoUri("9999", "125"));

        // multi-image question: at most two
        MaterialButton addMany = find(question(form, 126), MaterialButton.class);
        for (int i = 0; i < 2; i++) {
            addMany.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes).performClick();
            returnGalleryPick(form);
        }
        // Two picks give two rows for question 126 under formid 999 and two grid items; a third
        // attempt is refused with a toast.
        assertEquals(2, photoRows("999", "126"));
        assertEquals(2, find(question(form, 126), GridView.class).getAdapter().getCount());
        addMany.performClick();
        assertEquals("You can add two images only!!", ShadowToast.getTextOfLatestToast());

        // signature
        Button sign = find(question(form, 127), Button.class);
        // After signing, the button's text is the signature file's path; its row is found by a
        // time column ending in "%%127".
        signAndKeep(sign);
        File signature = new File(sign.getText().toString());
        assertTrue(signature.getName(), signature.getName().startsWith("Signature_") && signature.length() > 0);
        assertEquals(Uri.fromFile(signature).toString(), photoUri("999", "%%127"));
    }

    /** Picks the location and data type, answers the mandatory questions and presses next. */
    private dynamic_form fillAndSave(Intent intent) {
        // Opens the form, picks the four location levels, then answers and saves.
        dynamic_form form = open(intent);
        pickLocation(form);
        return answerAndSave(form);
    }

    private static void pickLocation(dynamic_form form) {
        // These names are saved with ids 1/11/111/1111, as the saved-row checks expect.
        choose(form.findViewById(R.id.select_state), "Madhya Pradesh");
        choose(form.findViewById(R.id.select_district), "Mandla");
        choose(form.findViewById(R.id.select_block), "Bichhiya");
        choose(form.findViewById(R.id.select_village), "Bamhani");
    }

    /** Answers the mandatory questions, a date and a checkbox of Land Survey, and presses next. */
    private static dynamic_form answerAndSave(dynamic_form form) {
        ((AutoCompleteTextView) form.findViewById(R.id.select_form_data_type)).setText("Actual");
        // Data type is set before the form is chosen; "Actual" is saved as data_type_id "2".
        choose(form.findViewById(R.id.chooseLandtype), "Land Survey");
        find(question(form, 103), TextInputEditText.class).setText("Ravi");
        find(question(form, 107), TextInputEditText.class).setText("5");
        find(question(form, 105), TextInputEditText.class).setText("9876543210");
        find(question(form, 106), TextInputEditText.class).setText("2.5");
        choose(find(question(form, 122), AutoCompleteTextView.class), "Individual");
        check(form, 111, "Cultivation");
        choose(find(question(form, 119), AutoCompleteTextView.class), "Clay");
        check(form, 113, "Yes");
        ((ViewGroup) question(form, 115).getChildAt(1)).getChildAt(0).performClick();
        // Question 115's date field opens a DatePickerDialog. Its month is zero-based, so month
        // index 3 is saved as "04" in a day/month/year string with slashes.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2025, 3, 15);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Children 1 and 3 of question 110 are two checkboxes; the answers are saved joined with a
        // comma as "Well,Canal".
        question(form, 110).getChildAt(1).performClick();
        question(form, 110).getChildAt(3).performClick();
        form.findViewById(R.id.next).performClick();
        return form;
    }

    private Cursor savedRow() {
        // Newest row first, by descending id; the assertion fails the test if nothing was saved.
        Cursor row = app.openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null).rawQuery("SELECT * FROM form_ans1 ORDER BY id DESC", null);
        assertTrue(row.moveToFirst());
        return row;
    }

    private static String column(Cursor row, String name) {
        return row.getString(row.getColumnIndexOrThrow(name));
    }

    private static String ids(Cursor row) {
        // Joins the four location ids as "state/district/block/village".
        return column(row, "state_id") + "/" + column(row, "district_id") + "/" + column(row, "block_id") + "/" + column(row, "village_id");
    }

    @Test
    public void savesLocationTypedUnderOther() {
        dynamic_form form = open(point());
        // With OTHER as state, all four levels are typed in: the typed names are saved, and every
        // id is saved as "OTHER".
        choose(form.findViewById(R.id.select_state), "OTHER");
        ((EditText) form.findViewById(R.id.edt_State)).setText("Chhattisgarh");
        ((EditText) form.findViewById(R.id.edt_District)).setText("Bastar");
        ((EditText) form.findViewById(R.id.edt_Block)).setText("Jagdalpur");
        ((EditText) form.findViewById(R.id.edt_Village)).setText("Nangur");
        answerAndSave(form);
        Cursor row = savedRow();
        assertEquals("Chhattisgarh/Bastar/Jagdalpur/Nangur", column(row, "state") + "/" + column(row, "district") + "/" + column(row, "block") + "/" + column(row, "village"));
        assertEquals("OTHER/OTHER/OTHER/OTHER", ids(row));

        form = open(point());
        choose(form.findViewById(R.id.select_state), "Madhya Pradesh");
        choose(form.findViewById(R.id.select_district), "Mandla");
        // With OTHER at block, the chosen levels keep their ids (1/11), and block and village are
        // saved as "OTHER" with the typed names.
        choose(form.findViewById(R.id.select_block), "OTHER");
        ((EditText) form.findViewById(R.id.edt_Block)).setText("Ghughri");
        ((EditText) form.findViewById(R.id.edt_Village)).setText("Salwah");
        answerAndSave(form);
        row = savedRow();
        assertEquals("Mandla/Ghughri/Salwah", column(row, "district") + "/" + column(row, "block") + "/" + column(row, "village"));
        assertEquals("1/11/OTHER/OTHER", ids(row));
    }

    @Test
    public void nextSavesSurveyAndReturnsToMap() throws Exception {
        dynamic_form form = open(point());
        // an answer given on another form first is not saved with this one
        choose(form.findViewById(R.id.chooseLandtype), "Water Body");
        // Water Body's question 202 is answered first and must be missing from the saved JSON.
        check(form, 202, "Yes");
        pickLocation(form);
        answerAndSave(form);
        Cursor row = savedRow();
        String name = column(row, "formname");
        assertTrue(name, name.startsWith("Land_Survey_"));
        JSONObject values = new JSONObject(column(row, "values_form"));
        assertEquals("Ravi", values.getString("103"));
        assertEquals("5", values.getString("107"));
        assertEquals("9876543210", values.getString("105"));
        assertEquals("2.5", values.getString("106"));
        assertEquals("Individual", values.getString("122"));
        assertEquals("Cultivation", values.getString("111"));
        assertEquals("Clay", values.getString("119"));
        assertEquals("15/04/2025", values.getString("115"));
        assertEquals("Well,Canal", values.getString("110"));
        assertFalse(values.has("202"));
        assertEquals("Madhya Pradesh", column(row, "state"));
        assertEquals("1111", column(row, "village_id"));
        // The geometry and its category come from the point intent.
        assertEquals("22.5,80.5", column(row, "geopoint"));
        assertEquals("GeoPoint", column(row, "category"));
        assertEquals("2", column(row, "data_type_id"));

        // The geopoint row links to the form_ans1 row by formid and carries the registered user id
        // and "first last" name.
        Cursor point = app.openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null).rawQuery("SELECT * FROM geopoint", null);
        assertTrue(point.moveToFirst());
        assertEquals(column(row, "id"), column(point, "formid"));
        assertEquals("42", column(point, "user_id"));
        assertEquals("Asha Devi", column(point, "username"));
        // The survey counter reads "1" after the first save.
        assertEquals("1", app.getSharedPreferences("commonDB", 0).getString("survey_counter", ""));

        // The saved dialog shows the form name; its button starts GeoTrace.
        Dialog saved = ShadowDialog.getLatestDialog();
        assertEquals(name, text(saved.findViewById(R.id.text_dialog)));
        saved.findViewById(R.id.btn_dialog).performClick();
        assertEquals(GeoTrace.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reopensSavedSurveyAndOpensAtSavedPoint() throws Exception {
        fillAndSave(point());
        Cursor row = savedRow();
        // Flag 4 reopens a saved survey: "user_id" carries the saved formname, "form_id" the row
        // id and "form_type" the type. Location and answers are restored from that row.
        dynamic_form form = open(new Intent(app, dynamic_form.class).putExtra("Flag", 4).putExtra("user_id", column(row, "formname"))
                .putExtra("form_id", column(row, "id")).putExtra("form_type", column(row, "form_type")).putExtra("GeoPoint", "22.5,80.5"));
        assertEquals("Madhya Pradesh", text(form.findViewById(R.id.select_state)));
        assertEquals("Bichhiya", text(form.findViewById(R.id.select_block)));
        assertEquals("Bamhani", text(form.findViewById(R.id.select_village)));
        choose(form.findViewById(R.id.chooseLandtype), "Land Survey");
        assertEquals("Ravi", find(question(form, 103), TextInputEditText.class).getText().toString());
        answerAndSave(form);
        assertEquals("1/11/111/1111", ids(savedRow()));

        // Flag 5 presets location ids, which are shown by name (112 is Niwas, 1121 is Manegaon)
        // and saved unchanged.
        form = open(new Intent(app, dynamic_form.class).putExtra("Flag", 5).putExtra("GeoPoint", "22.5,80.5")
                .putExtra("state_id", "1").putExtra("district_id", "11").putExtra("block_id", "112").putExtra("village_id", "1121"));
        assertEquals("Mandla", text(form.findViewById(R.id.select_district)));
        assertEquals("Niwas", text(form.findViewById(R.id.select_block)));
        assertEquals("Manegaon", text(form.findViewById(R.id.select_village)));
        answerAndSave(form);
        assertEquals("1/11/112/1121", ids(savedRow()));

        // Flag 6 hides the state line. Water Body's question 204 takes decimal numbers.
        form = open(new Intent(app, dynamic_form.class).putExtra("Flag", 6).putExtra("GeoPoint", "21.0,82.7")
                .putExtra("state_id", "2").putExtra("district_id", "21").putExtra("block_id", "211").putExtra("village_id", "2111"));
        assertEquals(View.GONE, form.findViewById(R.id.linear_state).getVisibility());
        choose(form.findViewById(R.id.chooseLandtype), "Water Body");
        find(question(form, 201), TextInputEditText.class).setText("Kund");
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, find(question(form, 204), TextInputEditText.class).getInputType());
        form.findViewById(R.id.next).performClick();
        // the water body's photo is mandatory
        assertEquals("All * marked fields are mandatory", ShadowToast.getTextOfLatestToast());

        // with the photo given, the mandatory signature is still owed
        galleryHoldsPhoto();
        find(question(form, 203), MaterialButton.class).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes).performClick();
        returnGalleryPick(form);
        // With the photo given but no signature, next must not add a row; signing then lets the
        // save through.
        int saved = count("form_ans1");
        form.findViewById(R.id.next).performClick();
        assertEquals(saved, count("form_ans1"));
        signAndKeep(find(question(form, 205), Button.class));
        form.findViewById(R.id.next).performClick();
        assertEquals(saved + 1, count("form_ans1"));
    }

    @Test
    public void unregisteredUserRegistersFirst() {
        // Without a stored user, opening the form starts User_Registration first.
        app.getSharedPreferences("Registration", 0).edit().clear().commit();
        dynamic_form form = open(point());
        Intent started = shadowOf(form).getNextStartedActivity();
        assertEquals(User_Registration.class.getName(), started.getComponent().getClassName());

        User_Registration registration = Robolectric.buildActivity(User_Registration.class, started).setup().get();
        ((EditText) registration.findViewById(R.id.name)).setText("Asha");
        // A missing last name sets "Value required" on it, and no user id is stored.
        registration.findViewById(R.id.register).performClick();
        assertEquals("Value required", String.valueOf(((EditText) registration.findViewById(R.id.lname)).getError()));
        assertEquals(0, app.getSharedPreferences("Registration", 0).getInt("user_id", 0));
        ((EditText) registration.findViewById(R.id.lname)).setText("Devi");
        registration.findViewById(R.id.register).performClick();
        // A full registration finishes the screen and stores a positive user id, which the next
        // saved geopoint row must carry.
        assertTrue(registration.isFinishing());
        int userId = app.getSharedPreferences("Registration", 0).getInt("user_id", 0);
        assertTrue(userId > 0);
        assertEquals("Devi", app.getSharedPreferences("Registration", 0).getString("lname", ""));

        fillAndSave(point());
        Cursor point = app.openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null).rawQuery("SELECT user_id FROM geopoint", null);
        assertTrue(point.moveToFirst());
        assertEquals(String.valueOf(userId), point.getString(0));
    }

    private void returnGalleryPick(dynamic_form form) {
        // Expects a gallery pick intent. The returned URI is under the "media" authority, which
        // Gallery answers, and the result arrives between pause and resume as on a device.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        controller.pause();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        controller.resume();
    }

    private static Bitmap photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The gallery provider and the photo it hands out, DCIM/g1.jpg. */
    private static void galleryHoldsPhoto() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "media");
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/g1.jpg");
        picked.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(picked)) {
            photo(Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Opens the signature pad of the button's question, saves the pad and keeps the signature. */
    private static void signAndKeep(Button sign) {
        // The pad opens from a posted action, hence the idle. save then raises an AppCompat
        // dialog, and its negative button keeps the signature.
        sign.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        androidx.appcompat.app.AlertDialog keep = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        keep.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The gallery app's side of a pick or a capture: the image's file path. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{new File(Environment.getExternalStorageDirectory(), "DCIM/g1.jpg").getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private int count(String table) {
        // Opens WM_TOOL on every call and counts all rows of the table; SQLite raises an error if
        // the table does not exist.
        Cursor c = app.openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null).rawQuery("SELECT * FROM " + table, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private int photoRows(String formid, String questionId) {
        Cursor c = app.openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null)
                .rawQuery("SELECT * FROM photo_description WHERE formid=? AND question_id=?", new String[]{formid, questionId});
        int n = c.getCount();
        c.close();
        return n;
    }

    private String photoUri(String formid, String questionId) {
        Cursor c = app.openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null)
                .rawQuery("SELECT uri FROM photo_description WHERE formid=? AND time LIKE ?", new String[]{formid, "%" + questionId});
        c.moveToLast();
        return c.getString(0);
    }

    private static LinearLayout question(dynamic_form form, int id) {
        // Each question's view has its question id as view id; the search is limited to seachll.
        return ((LinearLayout) form.findViewById(R.id.seachll)).findViewById(id);
    }

    /**
     * Depth-first and pre-order, including the root itself; returns the first view of the type, or
     * null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks an item of a dropdown as a tap on it does. */
    private static void choose(View view, String item) {
        // setText with filtering off keeps the dropdown from filtering. The item-click listener is
        // then called directly with the matched position as both position and id, as a tap would;
        // an item not offered fails the test.
        AutoCompleteTextView dropdown = (AutoCompleteTextView) view;
        ListAdapter adapter = dropdown.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(adapter.getItem(i))) {
                dropdown.setText(item, false);
                dropdown.getOnItemClickListener().onItemClick(null, dropdown, i, i);
                return;
            }
        }
        fail(item + " not offered");
    }

    private static String items(AutoCompleteTextView dropdown) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < dropdown.getAdapter().getCount(); i++) {
            // Lists the adapter's items as "[a, b]" for comparison with an expected string.
            list.append(list.length() > 0 ? ", " : "").append(dropdown.getAdapter().getItem(i));
        }
        return "[" + list + "]";
    }

    private static void check(dynamic_form form, int questionId, String option) {
        // Clicks the radio button whose label equals the option; labels are compared exactly, and
        // a missing option fails the test.
        RadioGroup group = find(question(form, questionId), RadioGroup.class);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(option)) {
                button.performClick();
                return;
            }
        }
        fail(option + " not offered");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> answers(dynamic_form form) throws Exception {
        // Reads dynamic_form's private field hm by reflection; a renamed field throws
        // NoSuchFieldException.
        java.lang.reflect.Field hm = dynamic_form.class.getDeclaredField("hm");
        hm.setAccessible(true);
        return (Map<String, String>) hm.get(form);
    }
}
