/*
 * Builds a questionnaire at run time from question rows, collects answers together with an
 * administrative location and a traced point, polygon or polyline, and saves them as one row in a
 * local SQLite table. On start it drops and rebuilds the forms and dynamic_ui tables. The source
 * is a JSON form list fetched over HTTPS, or the copy cached in SharedPreferences, and the
 * form-type spinner is then filled from it. Choosing a type calls uigeneration, which reads that
 * form's rows in position order and has ui() add one LinearLayout per question to
 * viewProductLayout. Widget listeners write answers into hm keyed by question id, set shared
 * completion flags and show or hide dependent rows, while photos and signatures wait in
 * photo_description under formid 999 or 9999 until a save relabels them with the form name. Saving
 * runs the image checks, validateFields, allspinnerValidation and the flags, then getFields, and
 * inserts into form_ans1 and a geopoint or polygon table before returning to GeoTrace.
 */
package fes.app.com.wmt.pointline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.gcacace.signaturepad.views.SignaturePad;

import fes.app.com.wmt.DATA.GetDateTime;
import fes.app.com.wmt.DATA.GetValueFromDatabase;
import fes.app.com.wmt.DATA.ImageAdapter;
import fes.app.com.wmt.DATA.MyImage;
import fes.app.com.wmt.DATA.Validation;
import fes.app.com.wmt.Map.Config;
import fes.app.com.wmt.Map.User_Registration;
import fes.app.com.wmt.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class dynamic_form_main extends AppCompatActivity implements DialogInterface.OnClickListener {
    ArrayList panchayat = new ArrayList();
    /**
     * Answers of the form being filled, keyed by question id as a string. Listeners and getFields
     * write it, the save turns it into the values_form JSON, and choosing another form type clears
     * it.
     */
    HashMap<String, String> hm = new HashMap<String, String>();
    HashMap<String, String> conditionmap = new HashMap<String, String>();
    /**
     * Both handles are reopened with openOrCreateDatabase at many steps. SQLITEDATABASE points at
     * WM_TOOL or at dynamic_question_fra_tool depending on the step, so read it only right after
     * it is assigned.
     */
    SQLiteDatabase SQLITEDATABASE, SQLITEDATABASE1;
    Spinner choose_landtype, spState, spDistrict, spBlock, spVillage, spPanchayat;
    EditText edtState, edtDistrict, edtBlock, edtVillage, edtPanchayat;
    ProgressBar pb;
    RadioButton r1, r2;
    RadioGroup rg;
    ImageButton btnCamera;
    ImageView imgView;
    JSONObject jsonobject;
    /**
     * Shared by uigeneration and get_json. Each reassigns it with a new query before reading it.
     */
    Cursor cursor, cursor1;
    Button next;
    ArrayList mandatory_list = new ArrayList();
    /**
     * Question ids collected in onResume, one per photo row read, and handed to ImageAdapter along
     * with images.
     */
    ArrayList delete_array = new ArrayList();
    /**
     * Parallel lists filled from the languages table in onResume. The language menu item for index
     * s has id s + 1, so onOptionsItemSelected maps item id n back to lang_id index n - 1.
     */
    ArrayList lang_id = new ArrayList();
    ArrayList lang_name = new ArrayList();

    LayoutInflater inflater;
    LinearLayout viewProductLayout, ll, viewSection;
    SubMenu sMenu;
    Menu menu;
    /**
     * Completion flags that are all checked together on save. Each flag is shared by every
     * question of its kind, so the last listener or build step to touch it decides its value.
     * multi_select_boolean and sign_boolean are reset to true in every uigeneration, and the rest
     * start true in onCreate.
     */
    boolean text_boolean, flag_number, spinner_boolean, sign_boolean, add_group, getImage, image_boolean, multi_image_boolean;
    /**
     * Registration id read from the Registration preferences. It is 0 when the user has not
     * registered.
     */
    private int userid;
    SharedPreferences keyUSERdetails;
    /**
     * Ids of the chosen location, saved with the form. Each one becomes the string "OTHER" when
     * that level, or a level above it, is typed by hand instead of picked.
     */
    private String st_id_str, dis_id_str, block_id_str, village_id_str;
    /**
     * Both are written in onCreate and used only in the log line there.
     */
    private String getdevice_id;
    private String mydate;
    /**
     * Request code for the header camera button. onActivityResult tells its result apart from
     * gallery picks (1) and question photos (100).
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    /**
     * Subfolder of the public Pictures directory that receives camera output files; it is also the
     * log tag when that folder cannot be created.
     */
    private static final String IMAGE_DIRECTORY_NAME = "FES";
    boolean multi_select_boolean;
    final Context context = this;
    ArrayList taluka = new ArrayList();
    Set<String> hs = new HashSet<String>();
    /**
     * result1 holds the raw body of the form-list response, and stays null when the request or the
     * read fails. line is reused by the read loop in downloadForms.
     */
    String result1 = null, line = null;
    /**
     * Response stream of the form-list request; it stays null if the request throws before
     * getContent.
     */
    InputStream is = null;
    String result = null;

    ArrayList q = new ArrayList();
    ArrayList type1 = new ArrayList();
    ArrayList val = new ArrayList();
    TextView geoTrace, txtLabel, txtArea;
    Button b_image;
    Button btn_cam;

    private String Label, Area_dist, Points;     // for saving polygon/polyline area/distance
    String picturePath;     // for getting image path from camera app to bitmap.

    /**
     * Starts as the display name of the chosen form type and is rewritten on save into the stored
     * form name: spaces become underscores and an underscore plus the time is appended.
     */
    private String form_name, uiresult = "";
    private String description;
    private String image_path;
    ArrayAdapter adapter5;
    /**
     * Parallel lists from the forms table: index i holds the name, the id and the survey names of
     * the same row. Spinner position p maps to index p - 1.
     */
    ArrayList land_type_des = new ArrayList();
    ArrayList land_type_id = new ArrayList();
    ArrayList survey_name_id = new ArrayList();
    /**
     * Name and id lists for each location level, kept index-aligned, with "OTHER" appended as the
     * last entry of each by the set* loaders.
     */
    ArrayList state_arr = new ArrayList();
    ArrayList state_id = new ArrayList();
    ArrayList dis_arr = new ArrayList();
    ArrayList dis_id = new ArrayList();
    ArrayList block_arr = new ArrayList();
    ArrayList block_id = new ArrayList();
    ArrayList village_arr = new ArrayList();
    ArrayList village_id = new ArrayList();

    private LocationManager locManager;
    private boolean gps_enabled = false;
    private boolean network_enabled = false;

    /**
     * Ids of mandatory single-image questions. getImageArray requires a staged formid 9999 row for
     * each one.
     */
    private ArrayList image_array = new ArrayList();
    /**
     * Ids of mandatory multi-image questions. getmultiImageArray requires at least one staged
     * formid 999 row for each one.
     */
    private ArrayList mi_array = new ArrayList();

    /**
     * Id of the last image or multi-image question built by ui().
     */
    String photo_question_id;
    /**
     * SQL that onResume runs to refill the photo grid. A multi-image "Add photo" tap sets it to
     * that question's staged rows; until then it is null.
     */
    private String query_for_photos;
    /**
     * land_type is the form id that uigeneration queries by and that is saved as form_type.
     * question_temp_type is the type of the question whose photo result is awaited.
     */
    private String land_type, surveyname, question_temp_type;


    /**
     * Location names resolved from spinners or text boxes when the form is saved.
     */
    private String district, state, village, block, villagename, villageID, disname, blockname, blockID;
    EditText editTextShowLocation;
    private Uri pick_fle;
    /**
     * Targets for the next photo result and the grid refresh. captureImage and activeGallery set
     * gridView or imag_p, and onActivityResult and onResume draw into them.
     */
    ImageAdapter imageAdapter;
    String image_location;
    private ArrayList<MyImage> images;
    GridView gridView;
    int k;
    ImageView imag_p;

    boolean editret, spinnerret, Radioret, date_boolean;
    /**
     * Question whose photo result is awaited; it is stored as question_id on the staged row.
     */
    private String question_temp_id;
    /**
     * Language id bound in the uigeneration query. onCreate sets "1", and onResume and the
     * language menu overwrite it.
     */
    private String id_lang_select;

    @Override
    public void onResume() {
        // Runs after onCreate and after every photo result, so it refreshes the grid of the
        // question last used and reloads the language list each time the screen returns.
        super.onResume();
        // Both lists are refilled below, so they are emptied first. images is created in onCreate,
        // which runs before the first onResume.
        images.clear();
        lang_id.clear();
        lang_name.clear();
        try {
            // gridView is null until a multi-image question has opened the camera or gallery; the
            // exception is caught and the refresh goes on.
            gridView.invalidateViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // While query_for_photos is null, rawQuery throws and this block ends in its catch, so
            // the grid keeps whatever adapter it had.
            String path = query_for_photos;
            SQLiteDatabase db = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
            Cursor cursor = db.rawQuery(path, null);
            cursor.moveToFirst();
            // onActivityResult has already inserted the new photo row by the time this runs, so
            // the grid includes the photo just taken. On an empty result the first getString
            // throws and the adapter is not replaced.
            do {
                Uri path1 = Uri.parse(cursor.getString(cursor.getColumnIndex("uri")));
                File file1 = new File(path1.getPath());
                String Pimage_path = file1.getAbsolutePath().toString();
                MyImage mi = new MyImage();
                mi.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                delete_array.add(cursor.getString(cursor.getColumnIndex("question_id")));
                mi.setPath(Pimage_path);
                images.add(mi);
            } while (cursor.moveToNext());
            cursor.close();
            // A new adapter per resume makes the grid show exactly the rows of this query.
            imageAdapter = new ImageAdapter(this, images, delete_array);
            imageAdapter.notifyDataSetChanged();
            gridView.setAdapter(imageAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The languages table is refilled by insertQuestion, so this read reflects whatever it
            // held when the screen resumed.
            SQLiteDatabase db1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
            String query = "SELECT * FROM languages";
            Cursor cursor = db1.rawQuery(query, null);
            cursor.moveToFirst();
            do {
                lang_id.add(cursor.getString(cursor.getColumnIndex("id")));
                lang_name.add(cursor.getString(cursor.getColumnIndex("language_name")));
            } while (cursor.moveToNext());
            cursor.close();
            // The first language becomes the selection. With no rows, the read throws before this
            // line and id_lang_select keeps its earlier value, such as the "1" set in onCreate.
            id_lang_select = String.valueOf(lang_id.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Output file handed to the camera by captureImage. onActivityResult copies it into FES/Photos
     * and deletes it.
     */
    private Uri fileUri; // file url to store image/video
    /**
     * Set by savefile to the copy in FES/Photos; the camera branch stores and previews this URI.
     */
    private Uri common_uri_for_captured;
    /**
     * MediaStore row created by the header camera button, so the camera writes into it.
     */
    private Uri mCapturedImageURI;
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Request code for gallery picks from image and multi-image questions.
     */
    private static final int RESULT_LOAD_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setTitle("Questionnaire");
        // Default language until onResume reads the languages table.
        id_lang_select = "1";
        setContentView(R.layout.result_1);
        // permitAll lets downloadForms make its HTTP call on the main thread without StrictMode
        // raising an error.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        image_array.clear();
        mi_array.clear();
        // The photo table must exist before the two DELETE statements below run against it.
        create_photo_gallery();
        StrictMode.setThreadPolicy(policy);
        // Every flag starts true so that an empty or all-optional form can be saved; ui() and the
        // listeners clear flags only for mandatory questions.
        multi_select_boolean = true;
        text_boolean = true;
        flag_number = true;
        spinner_boolean = true;
        date_boolean = true;
        // photos of the form in progress are kept under formid 999 (multi-image) and 9999 (single image)
        try {
            // Leftover staged rows from a session that ended without saving are removed, so the
            // next save relabels only photos taken in this session.
            SQLiteDatabase myDB = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
            String query = "DELETE FROM photo_description WHERE  formid='999';";
            myDB.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SQLiteDatabase myDB = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
            String query = "DELETE FROM photo_description WHERE  formid='9999';";
            myDB.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created here because onResume calls images.clear() as its first step.
        images = new ArrayList<MyImage>();
        choose_landtype = findViewById(R.id.chooseLandtype);
        pb = findViewById(R.id.progressBar_cyclic);
        viewProductLayout = findViewById(R.id.seachll);
        geoTrace = findViewById(R.id.txtPoints);
        txtLabel = findViewById(R.id.txtLabel);
        txtArea = findViewById(R.id.txtArea);
        btnCamera = findViewById(R.id.btn_camera);
        imgView = findViewById(R.id.img_camera);
        rg = findViewById(R.id.radio_grp);
        spState = findViewById(R.id.select_state);
        spDistrict = findViewById(R.id.select_district);
        spBlock = findViewById(R.id.select_block);
        spVillage = findViewById(R.id.select_village);
        edtState = findViewById(R.id.edt_State);
        edtDistrict = findViewById(R.id.edt_District);
        edtBlock = findViewById(R.id.edt_Block);
        edtVillage = findViewById(R.id.edt_Village);
        // setting states
        setState();
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new state invalidates every lower level, so those lists and adapters are
                // emptied first. Until they are refilled, the district, block and village spinners
                // return null from getSelectedItem.
                dis_id.clear();
                dis_arr.clear();
                block_id.clear();
                block_arr.clear();
                village_arr.clear();
                village_id.clear();
                spDistrict.setAdapter(null);
                spBlock.setAdapter(null);
                spVillage.setAdapter(null);

                try {
                    // Position 0 is the nothing-selected row, so get(-1) throws and the outer
                    // catch leaves every lower level empty. Position n maps to state_id index n -
                    // 1; for example, the third real state sits at position 3 and index 2.
                    String dd = String.valueOf(state_id.get(position - 1));
                    st_id_str = dd;

                    try {
                        state = spState.getSelectedItem().toString();

                        // "OTHER", appended last by setState, hides the lower spinners and shows
                        // text boxes for all four levels. Any real state hides the boxes and loads
                        // that state's districts.
                        if (state.equals("OTHER")) {
                            edtState.setVisibility(View.VISIBLE);
                            edtDistrict.setVisibility(View.VISIBLE);
                            edtBlock.setVisibility(View.VISIBLE);
                            edtVillage.setVisibility(View.VISIBLE);

                            spDistrict.setVisibility(View.GONE);
                            spBlock.setVisibility(View.GONE);
                            spVillage.setVisibility(View.GONE);
                        } else {

                            edtState.setVisibility(View.GONE);
                            edtDistrict.setVisibility(View.GONE);
                            edtBlock.setVisibility(View.GONE);
                            edtVillage.setVisibility(View.GONE);
                            spDistrict.setVisibility(View.VISIBLE);
                            spBlock.setVisibility(View.VISIBLE);
                            spVillage.setVisibility(View.VISIBLE);
                            // setting district
                            setDistrict(dd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // getting District list
        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                block_id.clear();
                block_arr.clear();
                village_arr.clear();
                village_id.clear();
                spBlock.setAdapter(null);
                spVillage.setAdapter(null);

                try {
                    // Same position-minus-one mapping as the state spinner; the placeholder row
                    // ends in the outer catch with nothing loaded.
                    String dd = String.valueOf(dis_id.get(position - 1));
                    dis_id_str = dd;

                    try {
                        disname = spDistrict.getSelectedItem().toString();

                        // "OTHER" at this level shows text boxes for district and the levels below
                        // it; the chosen state is kept.
                        if (disname.equals("OTHER")) {
                            edtDistrict.setVisibility(View.VISIBLE);
                            edtBlock.setVisibility(View.VISIBLE);
                            edtVillage.setVisibility(View.VISIBLE);

                            spBlock.setVisibility(View.GONE);
                            spVillage.setVisibility(View.GONE);

                        } else {
                            edtDistrict.setVisibility(View.GONE);
                            edtBlock.setVisibility(View.GONE);
                            edtVillage.setVisibility(View.GONE);

                            spBlock.setVisibility(View.VISIBLE);
                            spVillage.setVisibility(View.VISIBLE);
                            setBlock(dd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // getting Block list
        spBlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                village_arr.clear();
                village_id.clear();
                spVillage.setAdapter(null);

                try {
                    // Kept in a field and passed straight to setVillage as the parent id.
                    blockID = String.valueOf(block_id.get(position - 1));
                    block_id_str = blockID;

                    try {
                        blockname = spBlock.getSelectedItem().toString();
                        // "OTHER" shows text boxes for block and village only; otherwise the
                        // block's villages are loaded.
                        if (blockname.equals("OTHER")) {
                            edtBlock.setVisibility(View.VISIBLE);
                            edtVillage.setVisibility(View.VISIBLE);
                            spVillage.setVisibility(View.GONE);
                        } else {
                            edtBlock.setVisibility(View.GONE);
                            edtVillage.setVisibility(View.GONE);
                            spVillage.setVisibility(View.VISIBLE);
                            setVillage(blockID);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // getting village list
        spVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // The village level has no children, so choosing it only records the id;
                    // "OTHER" toggles the village text box.
                    villageID = String.valueOf(village_id.get(position - 1));
                    village_id_str = villageID;

                    try {
                        villagename = spVillage.getSelectedItem().toString();
                        if (villagename.equals("OTHER")) {
                            edtVillage.setVisibility(View.VISIBLE);
                        } else {
                            edtVillage.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //getting userid if user have registered his details earlier.
        keyUSERdetails = getSharedPreferences("Registration", Context.MODE_PRIVATE);
        // When there is no registration, the registration screen is started, but the rest of
        // onCreate still runs and this form keeps loading behind it.
        userid = keyUSERdetails.getInt("user_id", 0);
        if (userid == 0) {
            startActivity(new Intent(getApplicationContext(), User_Registration.class));
            Toast.makeText(getApplicationContext(), "User Registration Required", Toast.LENGTH_LONG).show();
        }

        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        // Saved forms live here. IF NOT EXISTS keeps rows from earlier launches, and sync_flag is
        // written as "0" on save.
        SQLITEDATABASE1.execSQL("CREATE TABLE IF NOT EXISTS form_ans1(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,form_type VARCHAR,date VARCHAR,formname VARCHAR,values_form TEXT,photo_uri VARCHAR,geopoint TEXT,category VARCHAR,area TEXT,state TEXT,state_id TEXT,district TEXT,district_id TEXT,block TEXT,block_id TEXT,village TEXT,village_id TEXT,sync_flag VARCHAR);");

        editTextShowLocation = new EditText(this);
        pb.setVisibility(View.VISIBLE);

        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);

        try {
            // forms and dynamic_ui are dropped on every launch and recreated empty below, and
            // insertQuestion refills them from the downloaded or cached JSON. Errors from a
            // missing table are ignored.
            SQLITEDATABASE1.execSQL("drop table dynamic_ui");
            SQLITEDATABASE1.execSQL("drop table forms");
        } catch (Exception e) {

        }

        SQLITEDATABASE1.execSQL("CREATE TABLE IF NOT EXISTS forms(id INTEGER,name VARCHAR,position VARCHAR,survey_name VARCHAR);");
        SQLITEDATABASE1.execSQL("CREATE TABLE IF NOT EXISTS dynamic_ui(id INTEGER,position INTEGER,question VARCHAR,type VARCHAR,value VARCHAR,dependency VARCHAR,value_required VARCHAR,dependency_flag VARCHAR,condition_123 VARCHAR,hint VARCHAR,form_id VARCHAR,mandatory VARCHAR,language VARCHAR);");
        // Created here so that the plain DROP in insertQuestion finds the table.
        SQLITEDATABASE1.execSQL("CREATE TABLE IF NOT EXISTS languages(id INTEGER,language_name VARCHAR);");

        SharedPreferences sharedPreferences = getSharedPreferences("questiondata", Context.MODE_PRIVATE);
        // The form-date of the last successful download, or empty on the first run; downloadForms
        // posts it to the server.
        String date = sharedPreferences.getString("date", "");
        // The dialog is shown first, and downloadForms runs 2000 ms later on the main thread
        // through the Handler. The dialog can therefore appear before the blocking network call,
        // and it is dismissed when downloadForms returns.
        final ProgressDialog myPd_ring = ProgressDialog.show(dynamic_form_main.this, "Please wait", "Preparing questions...", true);
        myPd_ring.setCancelable(false);
        myPd_ring.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                downloadForms("https://survey-api.example/1.0/form/list-forms.json", date);
                myPd_ring.dismiss();
            }
        }, 2000);
        inflater = LayoutInflater.from(this);
        next = findViewById(R.id.next);

        Radioret = true;
        editret = true;
        spinnerret = true;
        sign_boolean = true;

        TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The device id and the formatted time below are only written to the log.
        getdevice_id = mngr.getDeviceId();

        DateFormat df = DateFormat.getDateTimeInstance();
        Calendar calobj = Calendar.getInstance();
        mydate = df.format(calobj.getTime());
        Log.i("DATE & ID", mydate + "  " + getdevice_id);

        // Extras from the tracing screen: GeoPoint for a point, GeoTrace with polygon_area or
        // polyline_distance for a shape, imagePath for the photo saved with the form, and Flag to
        // choose between them.
        String geo = getIntent().getStringExtra("GeoTrace");
        String pnt = getIntent().getStringExtra("GeoPoint");
        image_path = getIntent().getStringExtra("imagePath");

        imgView.setImageBitmap(BitmapFactory.decodeFile(image_path));
        String polya = getIntent().getStringExtra("polygon_area");
        String poly = getIntent().getStringExtra("polyline_distance");
        int n = getIntent().getIntExtra("Flag", 0);
        // Flag 1, 2 or 3 picks point, polygon or polyline, and each case sets Label, Points and
        // Area_dist, which the save writes into form_ans1. For a point the area is the empty text
        // read back from txtArea, and any other Flag leaves the three fields unset.
        switch (n) {
            case 1:                               // For GeoPoints
                txtLabel.setText("GeoPoint : ");
                geoTrace.setText(pnt);
                Points = (String) geoTrace.getText();
                Label = "GeoPoint";
                txtArea.setText("");
                Area_dist = (String) txtArea.getText();
                break;
            case 2:                               // For Polygons
                txtLabel.setText("Polygon Points : ");
                geoTrace.setText(geo);
                txtArea.setText("Approx. Polygon Area : " + polya + " (ha)");
                Label = " Polygon";
                Area_dist = polya;
                Points = (String) geoTrace.getText();
                break;
            case 3:                                // For Polyline
                txtLabel.setText("Polyline Points: ");
                geoTrace.setText(geo);
                txtArea.setText("Approx. Distance : " + poly + " (m)");
                Label = "Polyline";
                Area_dist = poly;
                Points = (String) geoTrace.getText();
                break;
        }
        viewProductLayout.removeAllViews();

        // Select Land Type Onitem Click Listener
        choose_landtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the form type discards the staged photos of the previous form, both the
                // multi-image rows (999) and the single-image rows (9999), so they cannot be
                // attached to the new form. Answers given on the previous form are dropped too.
                image_array.clear();
                mi_array.clear();
                hm.clear();
                try {
                    SQLiteDatabase myDB = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                    String query = "DELETE FROM photo_description WHERE  formid='999';";
                    myDB.execSQL(query);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    SQLiteDatabase myDB = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                    String query = "DELETE FROM photo_description WHERE  formid='9999';";
                    myDB.execSQL(query);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    viewProductLayout.removeAllViews();
                    // At the placeholder, position 0, get(-1) throws and the silent outer catch
                    // leaves the area empty until a real form type is chosen.
                    String dd = String.valueOf(land_type_des.get(position - 1));
                    try {
                        // The selected position minus one indexes the three parallel lists from
                        // getarray. This gives the form id that uigeneration queries by, the
                        // comma-separated survey names, and the display name used in the saved
                        // form name.
                        int lan_pos = choose_landtype.getSelectedItemPosition();
                        land_type = String.valueOf(land_type_id.get(lan_pos - 1));
                        surveyname = String.valueOf(survey_name_id.get(lan_pos - 1));
                        form_name = String.valueOf(land_type_des.get(lan_pos - 1));
                        // viewProductLayout was emptied above, so uigeneration builds on a blank
                        // area and mandatory_list lines up with the new rows.
                        uigeneration();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both image checks query the staged rows at this moment, so image_boolean and
                // multi_image_boolean reflect the photos present when Next is tapped.
                getImageArray();
                getmultiImageArray();
                System.out.println(multi_select_boolean);
                System.out.println(text_boolean);
                System.out.println(spinner_boolean);
                System.out.println(flag_number);
                System.out.println(sign_boolean);
                System.out.println(image_boolean);
                System.out.println(multi_image_boolean);
                // validateFields marks empty mandatory inputs in visible rows, and
                // allspinnerValidation checks the location. The && skips the location check, and
                // its toast, when the answers already fail.
                if (validateFields() && allspinnerValidation()) {

                    // All eight flags must be true, so one pending mandatory signature,
                    // multi-select, date, picker, number, text or photo blocks the save and shows
                    // the toast below.
                    if (multi_select_boolean && text_boolean && spinner_boolean && flag_number && sign_boolean && multi_image_boolean && image_boolean && date_boolean) {
                        // Names are resolved level by level. A typed "OTHER" at a higher level
                        // sets every lower id to "OTHER", and the lower blocks below repeat that
                        // for their own level.
                        state = spState.getSelectedItem().toString();
                        if (state.equals("OTHER")) {
                            state = edtState.getText().toString();
                            district = edtDistrict.getText().toString();
                            block = edtBlock.getText().toString();
                            village = edtVillage.getText().toString();

                            st_id_str = "OTHER";
                            dis_id_str = "OTHER";
                            block_id_str = "OTHER";
                            village_id_str = "OTHER";
                        } else {
                            state = spState.getSelectedItem().toString();
                        }


                        try {
                            // After a state of "OTHER", the district adapter is null, so
                            // getSelectedItem() is null and toString() throws. The catch then
                            // reads the typed district, block and village and marks their ids
                            // "OTHER".
                            district = spDistrict.getSelectedItem().toString();

                            if (district.equals("OTHER")) {
                                district = edtDistrict.getText().toString();
                                block = edtBlock.getText().toString();
                                village = edtVillage.getText().toString();
                                dis_id_str = "OTHER";
                                block_id_str = "OTHER";
                                village_id_str = "OTHER";
                            } else {
                                district = spDistrict.getSelectedItem().toString();
                            }
                        } catch (Exception e) {
                            district = edtDistrict.getText().toString();
                            block = edtBlock.getText().toString();
                            village = edtVillage.getText().toString();
                            dis_id_str = "OTHER";
                            block_id_str = "OTHER";
                            village_id_str = "OTHER";
                            e.printStackTrace();
                        }
                        try {
                            // Same fallback as the district: a block spinner without an adapter
                            // throws here, and the typed block and village are used with "OTHER"
                            // ids.
                            block = spBlock.getSelectedItem().toString();

                            if (block.equals("OTHER")) {
                                block = edtBlock.getText().toString();
                                village = edtVillage.getText().toString();

                                block_id_str = "OTHER";
                                village_id_str = "OTHER";
                            } else {
                                block = spBlock.getSelectedItem().toString();
                            }
                        } catch (Exception e) {
                            block = edtBlock.getText().toString();
                            village = edtVillage.getText().toString();
                            block_id_str = "OTHER";
                            village_id_str = "OTHER";
                            e.printStackTrace();
                        }
                        try {
                            // A village spinner without an adapter throws here, and the typed
                            // village is saved with village_id "OTHER".
                            village = spVillage.getSelectedItem().toString();
                            if (village.equals("OTHER")) {
                                village = edtVillage.getText().toString();
                                village_id_str = "OTHER";
                            } else {
                                village = spVillage.getSelectedItem().toString();
                            }
                        } catch (Exception e) {
                            village_id_str = "OTHER";
                            village = edtVillage.getText().toString();
                            e.printStackTrace();
                        }


                        // getFields copies every visible EditText, checked radio and selected
                        // spinner into hm, keyed by widget id, which ui() set to the question id.
                        getFields();

                        ArrayList all_land_types = new ArrayList();
                        all_land_types.addAll(Arrays.asList(surveyname.split(",")));

                        form_name = form_name.replace(" ", "_");
                        form_name = form_name + "_";
                        GetDateTime getDateTime = new GetDateTime();
                        String time = getDateTime.datetime();
                        form_name = removeLastChar(form_name);
                        // The time from GetDateTime goes after an underscore. The result is the
                        // name shown in the dialog, stored as formname, and used to tie the staged
                        // photos to this form.
                        form_name = form_name + "_" + time;

                        // Saving data into sqlite database

                        ContentValues ContentValues1 = new ContentValues();

                        String values00 = String.valueOf(hm);
                        // JSONObject(hm) turns the answer map into the values_form text, one key
                        // per question id.
                        JSONObject jsonObject_formvalues = new JSONObject(hm);

                        // Next is disabled before the inserts so a second tap cannot save twice.
                        // The OK button, the catch and the failed-check branches enable it again.
                        next.setEnabled(false);
                        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDateandTime = dateformat.format(new Date());
                        // The form row stores a full yyyy-MM-dd HH:mm:ss timestamp, while the
                        // geometry row gets only the day as dd-MM-yyyy.
                        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                        // In replaceAll the replacement "\\_" is an escaped underscore, so each
                        // apostrophe becomes "_": for example, "farmer's plot" turns into
                        // "farmer_s plot".
                        land_type = land_type.replaceAll("'", "\\_");
                        form_name = form_name.replaceAll("'", "\\_");
                        state = state.replaceAll("'", "\\_");
                        district = district.replaceAll("'", "\\_");
                        block = block.replaceAll("'", "\\_");
                        village = village.replaceAll("'", "\\_");
                        Label = Label.replaceAll("'", "\\_");
                        block = block.toString().replaceAll("'", "\\_");


                        ContentValues1.put("form_type", land_type);
                        form_name = form_name.replaceAll("'", "_");

                        ContentValues1.put("formname", form_name);
                        ContentValues1.put("state", state);
                        ContentValues1.put("state_id", st_id_str);
                        ContentValues1.put("district", district);
                        ContentValues1.put("district_id", dis_id_str);
                        ContentValues1.put("block", block);
                        ContentValues1.put("block_id", block_id_str);
                        ContentValues1.put("village", village);
                        ContentValues1.put("village_id", village_id_str);

                        ContentValues1.put("values_form", jsonObject_formvalues.toString());
                        ContentValues1.put("date", currentDateandTime);
                        ContentValues1.put("category", Label);
                        ContentValues1.put("area", Area_dist);
                        System.out.println("image path==" + image_path);
                        ContentValues1.put("photo_uri", image_path);
                        ContentValues1.put("geopoint", Points);
                        ContentValues1.put("sync_flag", "0");

                        SharedPreferences form_Prfs = getSharedPreferences("Registration", Context.MODE_PRIVATE);
                        // The registration id and name are copied into the geometry row. Without a
                        // registration they are "0" and a single space.
                        String id_val = String.valueOf(form_Prfs.getInt("user_id", 0));
                        String fname_val = form_Prfs.getString("name", "");
                        String lname_val = form_Prfs.getString("lname", "");

                        // row for the geopoint / polygon table
                        ContentValues values1 = new ContentValues();

                        values1.put("form_name", form_name);
                        values1.put("geopoint", Points);
                        values1.put("username", fname_val + " " + lname_val);
                        values1.put("date", currentDate);
                        values1.put("photo_uri", image_path);
                        values1.put("user_id", id_val);

                        values1.put("dbname", "WM_TOOL");
                        // dbname and tablename record where the full answers live, and formid,
                        // added after the insert, points at the new form_ans1 row.
                        values1.put("tablename", "form_ans1");

                        try {
                            SQLITEDATABASE = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
                            // insert returns the new row id, or -1 when it fails, and that value
                            // becomes the geometry row's formid.
                            long id = SQLITEDATABASE.insert("form_ans1", null, ContentValues1);
                            values1.put("formid", String.valueOf(id));

                            // Only the exact label "GeoPoint" writes to the geopoint table. Any
                            // other label, including the polygon and polyline labels set in
                            // onCreate, reaches the polygon table through one of the other two
                            // branches.
                            if (Label.equals("GeoPoint")) {
                                // Inserting row
                                long row = SQLITEDATABASE.insert("geopoint", null, values1);
                            } else if (Label.equals("Polygon")) {
                                long id1 = SQLITEDATABASE.insert("polygon", null, values1);
                                System.out.println("polygon entry inserted" + id1);
                            } else {
                                long id1 = SQLITEDATABASE.insert("polygon", null, values1);
                                System.out.println("polygon entry inserted" + id1);
                            }
                            // attach the photos taken for this form to the saved form name
                            ContentValues ContentValues2 = new ContentValues();
                            // Staged photos, signatures and single images move from formid 999 and
                            // 9999 to the saved form name, which frees both placeholder ids for
                            // the next form. Each update has its own try, so one failure does not
                            // skip the other.
                            ContentValues2.put("formid", form_name);
                            SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                            try {
                                SQLITEDATABASE.update("photo_description", ContentValues2, "formid='999'", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                SQLITEDATABASE.update("photo_description", ContentValues2, "formid='9999'", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Config.saveToCounter(getApplicationContext(), "survey_counter", "1", "commonDB");
                            // get_json reads back the row just inserted by its form name. The
                            // object with user, device and form type, and then the array of this
                            // form's photo rows, are appended after it.
                            JSONArray jarray = get_json(form_name);
                            GetValueFromDatabase imageobj = new GetValueFromDatabase();
                            String queryimage = "SELECT * FROM photo_description WHERE formid='" + form_name + "'";
                            JSONArray jarrayimage = new JSONArray();
                            jarrayimage = imageobj.getimages(getApplicationContext(), queryimage);
                            String id_val1 = String.valueOf(form_Prfs.getInt("user_id", 0));
                            // ANDROID_ID is read on every save and goes into the JSON as
                            // device_id.
                            String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                                    Settings.Secure.ANDROID_ID);

                            JSONObject Jobject = new JSONObject();
                            Jobject.put("user_id", id_val1);
                            Jobject.put("device_id", android_id);
                            Jobject.put("form_type", land_type);
                            System.out.println("user_id" + id_val1);

                            jarray.put(Jobject);
                            jarray.put(jarrayimage);
                            // The dialog cannot be cancelled, so only OK leaves it. OK opens
                            // GeoTrace and finishes this activity, so the filled form is not kept
                            // on the back stack.
                            final Dialog dialog = new Dialog(dynamic_form_main.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.dialog_box);
                            TextView fnm = dialog.findViewById(R.id.text_formname);
                            fnm.setText("Form name saved as :");
                            TextView fn = dialog.findViewById(R.id.text_dialog);
                            fn.setText(form_name);
                            Button okay = dialog.findViewById(R.id.btn_dialog);
                            okay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(dynamic_form_main.this, GeoTrace.class));
                                    dynamic_form_main.this.finish();
                                    dialog.dismiss();
                                    next.setEnabled(true);
                                }
                            });
                            dialog.show();


                        } catch (Exception e) {
                            // Any failure during the inserts or the JSON building enables Next
                            // again. Rows inserted before the failure stay in the tables.
                            next.setEnabled(true);
                            e.printStackTrace();
                        }
                    } else {
                        // The flags failed: a mandatory signature, multi-select, date, picker,
                        // number, text or photo is still pending.
                        next.setEnabled(true);
                        Toast.makeText(dynamic_form_main.this.context, "All * marked fields are mandatory", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Either validateFields found an empty mandatory answer or the location check
                    // failed.
                    next.setEnabled(true);
                    Toast.makeText(dynamic_form_main.this.context, "All * marked fields are mandatory", Toast.LENGTH_SHORT).show();
                    next.setEnabled(true);
                }
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header camera first creates a MediaStore row and passes it as EXTRA_OUTPUT,
                // so the camera writes into it; onActivityResult reads the file path back under
                // REQUEST_IMAGE_CAPTURE. Nothing happens when no app can handle the capture
                // intent.
                Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                if (pictureIntent.resolveActivity(getPackageManager()) != null) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "temp.jpg");
                    mCapturedImageURI = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    pictureIntent
                            .putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);

                    startActivityForResult(pictureIntent, REQUEST_IMAGE_CAPTURE);
                }

            }
        });

    }

    /**
     * Sets image_boolean to true only when every mandatory single-image question has at least one
     * staged formid 9999 row, and to true when none is mandatory. For example, ids [5, 8] with a
     * photo only for 5 give [true, false] and so false.
     */
    private void getImageArray() {
        if (image_array.size() > 0) {
            ArrayList<Boolean> image_view_Boolean = new ArrayList<>();

            for (int l = 0; l < image_array.size(); l++) {
                image_view_Boolean.add(getImageStatus(String.valueOf(image_array.get(l)), "image"));
            }
            System.out.println(image_array.toString());
            boolean[] values = new boolean[image_view_Boolean.size()];
            for (int i = 0; i < image_view_Boolean.size(); i++) {
                values[i] = image_view_Boolean.get(i);
            }
            image_boolean = areAllTrue(values);
        } else {
            image_boolean = true;
        }
    }

    /**
     * Same check for mandatory multi-image questions against formid 999 rows, setting
     * multi_image_boolean.
     */
    private void getmultiImageArray() {
        System.out.println("multiarray size" + mi_array.size());
        if (mi_array.size() > 0) {
            ArrayList<Boolean> image_view_Boolean = new ArrayList<>();

            for (int l = 0; l < mi_array.size(); l++) {
                image_view_Boolean.add(getImageStatus(String.valueOf(mi_array.get(l)), "multi"));
            }
            boolean[] values = new boolean[image_view_Boolean.size()];
            for (int i = 0; i < image_view_Boolean.size(); i++) {
                values[i] = image_view_Boolean.get(i);
            }
            multi_image_boolean = areAllTrue(values);
        } else {
            multi_image_boolean = true;
        }
    }

    /**
     * An empty array returns true.
     */
    public static boolean areAllTrue(boolean[] array) {
        for (boolean b : array) if (!b) return false;
        return true;
    }

    /**
     * Counts staged rows for one question: "image" looks under formid 9999, and any other type
     * looks under 999. Returns true when at least one row exists. The question id is bound as a
     * parameter, not joined into the SQL.
     */
    private boolean getImageStatus(String question_id, String type) {
        SQLiteDatabase sqLiteDatabase1;

        sqLiteDatabase1 = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        boolean status;
        if (type.equals("image")) {
            String cur_query = "SELECT * FROM photo_description WHERE  formid='9999' AND question_id=?";
            Cursor cursor = sqLiteDatabase1.rawQuery(cur_query, new String[]{question_id});
            int i = cursor.getCount();
            System.out.println("image id" + question_id);
            System.out.println("cursorof image==" + i);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    cursor.close();
                    status = true;
                } else {
                    cursor.close();
                    status = false;
                }
            } else {
                cursor.close();
                status = false;
            }
        } else {
            String cur_query = "SELECT * FROM photo_description WHERE  formid='999' AND question_id=?";
            Cursor cursor = sqLiteDatabase1.rawQuery(cur_query, new String[]{question_id});
            int i = cursor.getCount();
            cursor.moveToFirst();
            System.out.println("image id" + question_id);
            System.out.println("cursorof multiimage==" + i);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.close();
                    status = true;
                } else {
                    cursor.close();
                    status = false;
                }
            } else {
                cursor.close();
                status = false;
            }
        }

        return status;
    }

    /**
     * Loads states from mst_states in the village database under the app's external files
     * directory, in name order, and appends "OTHER" last, so an empty table leaves "OTHER" as the
     * only option. Errors while reading rows are swallowed before "OTHER" is added.
     */
    public void setState() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db"), null);
        String query = "SELECT * FROM mst_states" + " ORDER BY strstate ASC;";
        Cursor cursorPG = db.rawQuery(query, null);
        try {

            state_id.clear();
            state_arr.clear();
            if (cursorPG.getCount() > 0) {
                cursorPG.moveToFirst();
                do {
                    state_id.add(cursorPG.getString(cursorPG.getColumnIndex("id")));
                    state_arr.add(cursorPG.getString(cursorPG.getColumnIndex("strState")));
                } while (cursorPG.moveToNext());
            }
            cursorPG.close();

        } catch (Exception e) {

        }
        state_id.add("OTHER");
        state_arr.add("OTHER");

        // The wrapper puts a nothing_selected row at position 0, which is why the state listener
        // reads state_id at position - 1.
        ArrayAdapter adapterstate = new ArrayAdapter((getApplicationContext()), R.layout.dropdown, state_arr);
        adapterstate.setDropDownViewResource(R.layout.dropdown);
        spState.setAdapter(
                new NothingSelectedSpinnerAdapter(
                        adapterstate,
                        R.layout.nothing_selected,
                        dynamic_form_main.this));
        spState.setBackgroundResource(R.drawable.border_for_spinner);
    }

    /**
     * Loads the districts whose intStateId equals the given state id, which is bound as a
     * parameter, in name order, with "OTHER" last. Names and ids stay index-aligned for the
     * district listener.
     */
    public void setDistrict(String st_id) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db"), null);
        String query = "SELECT * FROM rel_state_districts" + " WHERE intStateId=? ORDER BY strDistrict ASC;";
        Cursor cursorPG = db.rawQuery(query, new String[]{st_id});
        try {

            dis_id.clear();
            dis_arr.clear();
            if (cursorPG.getCount() > 0) {
                cursorPG.moveToFirst();
                do {
                    dis_id.add(cursorPG.getString(cursorPG.getColumnIndex("id")));
                    dis_arr.add(cursorPG.getString(cursorPG.getColumnIndex("strDistrict")));
                } while (cursorPG.moveToNext());
            }
            cursorPG.close();

        } catch (Exception e) {

        }
        dis_id.add("OTHER");
        dis_arr.add("OTHER");
        ArrayAdapter adapterstate = new ArrayAdapter((getApplicationContext()), R.layout.dropdown, dis_arr);
        adapterstate.setDropDownViewResource(R.layout.dropdown);
        spDistrict.setAdapter(
                new NothingSelectedSpinnerAdapter(
                        adapterstate,
                        R.layout.nothing_selected,
                        dynamic_form_main.this));
        spDistrict.setBackgroundResource(R.drawable.border_for_spinner);
    }

    /**
     * Loads the blocks of one district by intDistrictId, in name order, with "OTHER" last.
     */
    public void setBlock(String dis_id_str) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db"), null);
        String query = "SELECT * FROM rel_district_blocks" + " WHERE intDistrictId=? ORDER BY strBlock ASC;";
        Cursor cursorPG = db.rawQuery(query, new String[]{dis_id_str});
        try {

            block_id.clear();
            block_arr.clear();
            if (cursorPG.getCount() > 0) {
                cursorPG.moveToFirst();
                do {
                    block_id.add(cursorPG.getString(cursorPG.getColumnIndex("id")));
                    block_arr.add(cursorPG.getString(cursorPG.getColumnIndex("strBlock")));
                } while (cursorPG.moveToNext());
            }
            cursorPG.close();

        } catch (Exception e) {

        }
        block_id.add("OTHER");
        block_arr.add("OTHER");
        ArrayAdapter adapterstate = new ArrayAdapter((getApplicationContext()), R.layout.dropdown, block_arr);
        adapterstate.setDropDownViewResource(R.layout.dropdown);
        spBlock.setAdapter(
                new NothingSelectedSpinnerAdapter(
                        adapterstate,
                        R.layout.nothing_selected,
                        dynamic_form_main.this));
        spBlock.setBackgroundResource(R.drawable.border_for_spinner);
    }

    /**
     * Loads the villages of one block by intBlockId, in name order, with "OTHER" last.
     */
    public void setVillage(String blo_id_str) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db"), null);
        String query = "SELECT * FROM rel_block_villages" + " WHERE intBlockId=? ORDER BY strVillage ASC;";
        Cursor cursorPG = db.rawQuery(query, new String[]{blo_id_str});
        try {

            village_id.clear();
            village_arr.clear();
            if (cursorPG.getCount() > 0) {
                cursorPG.moveToFirst();
                do {
                    village_id.add(cursorPG.getString(cursorPG.getColumnIndex("id")));
                    village_arr.add(cursorPG.getString(cursorPG.getColumnIndex("strVillage")));
                } while (cursorPG.moveToNext());
            }
            cursorPG.close();

        } catch (Exception e) {

        }
        village_id.add("OTHER");
        village_arr.add("OTHER");

        ArrayAdapter adapterstate = new ArrayAdapter((getApplicationContext()), R.layout.dropdown, village_arr);
        adapterstate.setDropDownViewResource(R.layout.dropdown);
        spVillage.setAdapter(
                new NothingSelectedSpinnerAdapter(
                        adapterstate,
                        R.layout.nothing_selected,
                        getApplicationContext()));
        spVillage.setBackgroundResource(R.drawable.border_for_spinner);
    }


    /**
     * Fills the form-type spinner from forms, which insertQuestion refilled just before, and hides
     * the progress bar shown in onCreate. downloadForms calls it once per start, on every path.
     */
    private void getarray() {
        SQLiteDatabase db = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        String query = "SELECT * FROM forms";
        Cursor cursor1 = db.rawQuery(query, null);
        try {
            land_type_des.clear();
            land_type_id.clear();
            if (cursor1.getCount() > 0) {
                cursor1.moveToFirst();
                do {
                    land_type_des.add(cursor1.getString(cursor1.getColumnIndex("name")));
                    land_type_id.add(cursor1.getString(cursor1.getColumnIndex("id")));
                    survey_name_id.add(cursor1.getString(cursor1.getColumnIndex("survey_name")));
                } while (cursor1.moveToNext());
            }
            cursor1.close();

        } catch (Exception e) {

        }
        ArrayAdapter adapter3 = new ArrayAdapter((getApplicationContext()), R.layout.dropdown, land_type_des);
        adapter3.setDropDownViewResource(R.layout.dropdown);
        choose_landtype.setAdapter(
                new NothingSelectedSpinnerAdapter(
                        adapter3,
                        R.layout.nothing_selected,
                        dynamic_form_main.this));
        choose_landtype.setBackgroundResource(R.drawable.border_for_spinner);
        // The bar shown in onCreate is hidden once the form types are listed.
        pb.setVisibility(View.GONE);
    }

    /**
     * Reads the selected form's questions in the selected language and builds their rows. Callers
     * empty viewProductLayout first, as the form-type listener and the language menu do; otherwise
     * the new rows would follow the old ones and mandatory_list would no longer match the child
     * indices.
     */
    void uigeneration() {

        System.out.println(id_lang_select);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object is shared by every row, giving each row 10-pixel side margins and
        // 20-pixel vertical margins.
        params.setMargins(10, 20, 10, 20);

        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        // form_id and language are bound as parameters. Position order is the build order, and
        // therefore the order of the rows and of mandatory_list.
        String query = "SELECT * FROM dynamic_ui where form_id = ? AND language=? ORDER BY position ASC";
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        cursor = SQLITEDATABASE1.rawQuery(query, new String[]{land_type, id_lang_select});
        int count = cursor.getCount();
        q.clear();
        val.clear();
        type1.clear();
        mandatory_list.clear();
        // a new build owes no signature or multi-select answer until ui() builds a mandatory one
        multi_select_boolean = true;
        sign_boolean = true;
        // On an empty result the first getString throws inside the try, and the area stays empty.
        cursor.moveToFirst();
        try {
            do {
                String question = cursor.getString(cursor.getColumnIndex("question"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String options = cursor.getString(cursor.getColumnIndex("value"));
                String value_required = cursor.getString(cursor.getColumnIndex("value_required"));
                String condition = cursor.getString(cursor.getColumnIndex("condition_123"));
                String dependency_flag = cursor.getString(cursor.getColumnIndex("dependency_flag"));
                String value = cursor.getString(cursor.getColumnIndex("value"));
                String dependency = cursor.getString(cursor.getColumnIndex("dependency"));
                String position = cursor.getString(cursor.getColumnIndex("position"));
                String que_id = cursor.getString(cursor.getColumnIndex("id"));
                String hint = cursor.getString(cursor.getColumnIndex("hint"));
                String value_requiredstring = cursor.getString(cursor.getColumnIndex("value_required"));
                String mandatoryvales = cursor.getString(cursor.getColumnIndex("mandatory"));

                // mandatory_list gets one entry per question row, in build order; a formname
                // question builds no row. validateFields reads it by child index of
                // viewProductLayout.
                if (!type.equals("formname")) {
                    mandatory_list.add(mandatoryvales);
                }

                // ui() also wires each widget's listeners. The question id becomes the id of the
                // row and of its widgets, which the dependency lookups and getFields rely on.
                ui(type, value, question, que_id, dependency, viewProductLayout, params, dependency_flag, condition, value_required, hint, mandatoryvales);

                // dependent questions stay hidden until their condition is met
                if (dependency_flag.equals("1")) {
                    viewProductLayout.findViewById(Integer.parseInt(que_id)).setVisibility(View.GONE);
                }

            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one question row: a vertical LinearLayout with the question id as its id. It holds a
     * title, with " *" when mandatory and an info icon when a hint exists, then the input widget
     * and listeners that fill hm, set shared flags and toggle dependent rows. A type not listed in
     * the switch adds nothing.
     */
    public void ui(String type, String options, String question, final String que_id, String dependency, LinearLayout viewProductLayout, LinearLayout.LayoutParams params, String dependency_flag, String condition, String value_required, final String hint, String mandatoryvalues) {
        ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        // parseInt needs a numeric question id. A non-numeric id throws out of ui() and ends the
        // uigeneration loop through its catch.
        ll.setId(Integer.parseInt(que_id));

        LinearLayout.LayoutParams rprms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins for the input widget inside the row, as opposed to params, which sets the
        // margins of the row itself.
        rprms.setMargins(0, 10, 0, 10);
        switch (type) {
            // A "text" row has no watcher: its value reaches hm only through getFields at save,
            // and validateFields reports it when it is mandatory and empty.
            case "text": {
                ll.setId(Integer.parseInt(que_id));

                // With a non-empty hint, the title sits in a horizontal row beside an info icon
                // whose click opens showHintDialog with the hint. The other question types build
                // the same title layout.
                if (hint.equals("")) {
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    ll.addView(customOptionsName1);
                } else {
                    LinearLayout ll1 = new LinearLayout(context);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ll1.setOrientation(LinearLayout.HORIZONTAL);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    final TextView question_name = new TextView(this);

                    question_name.setTextSize(25);
                    question_name.setTextColor(Color.parseColor("#d35400"));
                    question_name.setId(Integer.parseInt(que_id));
                    question_name.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        question_name.setText(question + " *");
                    } else {
                        question_name.setText(question);
                    }
                    question_name.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f));
                    final ImageView Iv = new ImageView(context);
                    Iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams rprm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
                    Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showHintDialog(hint);
                        }
                    });

                    ll1.addView(question_name);
                    ll1.addView(Iv);
                    ll.addView(ll1);
                }
                // Plain text input with the question id as its id, which getFields uses as the key
                // in hm.
                EditText customOptionsValue1 = new EditText(this);
                customOptionsValue1.setTextSize(25);
                customOptionsValue1.setId(Integer.parseInt(que_id));
                customOptionsValue1.setInputType(InputType.TYPE_CLASS_TEXT);
                ll.addView(customOptionsValue1);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                // The row is added with the shared params, so every question gets the same outer
                // margins.
                viewProductLayout.addView(ll, params);

                break;
            }
            // The number watcher only maintains flag_number and the error mark; getFields collects
            // the value at save.
            case "number": {
                ll.setId(Integer.parseInt(que_id));
                if (hint.equals("")) {
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    ll.addView(customOptionsName1);
                } else {
                    LinearLayout ll1 = new LinearLayout(context);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ll1.setOrientation(LinearLayout.HORIZONTAL);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    customOptionsName1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f));
                    final ImageView Iv = new ImageView(context);
                    Iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams rprm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
                    Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showHintDialog(hint);
                        }
                    });

                    ll1.addView(customOptionsName1);
                    ll1.addView(Iv);
                    ll.addView(ll1);
                }
                final EditText number_editText = new EditText(this);
                number_editText.setTextSize(25);
                number_editText.setId(Integer.parseInt(que_id));

                number_editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                ll.addView(number_editText, rprms);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params);

                // flag_number is shared by every number and decimal field, so it reflects the
                // field edited last. Emptying one mandatory field and then typing into another
                // sets it back to true.
                number_editText.addTextChangedListener(new TextWatcher() {
                    boolean ret = true;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String Entereditem = number_editText.getText().toString();
                        if (mandatoryvalues.equals("1")) {
                            if (!Entereditem.equals("")) {
                                number_editText.setError(null);
                                flag_number = true;
                            } else {
                                number_editText.setError("Value required");
                                flag_number = false;
                            }
                        } else {
                            flag_number = true;
                        }
                    }
                });
                break;
            }
            // The mobile field has no flag: a bad number only shows an error, and getFields stores
            // whatever was typed.
            case "mobile": {
                ll.setId(Integer.parseInt(que_id));

                if (hint.equals("")) {
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    ll.addView(customOptionsName1);
                } else {
                    LinearLayout ll1 = new LinearLayout(context);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ll1.setOrientation(LinearLayout.HORIZONTAL);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    customOptionsName1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f));
                    final ImageView Iv = new ImageView(context);
                    Iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams rprm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
                    Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showHintDialog(hint);
                        }
                    });

                    ll1.addView(customOptionsName1);
                    ll1.addView(Iv);
                    ll.addView(ll1);
                }
                final EditText et_mobile = new EditText(this);
                et_mobile.setTextSize(25);
                et_mobile.setId(Integer.parseInt(que_id));

                et_mobile.setInputType(InputType.TYPE_CLASS_PHONE);
                ll.addView(et_mobile, rprms);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params);

                et_mobile.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String mobile = et_mobile.getText().toString();
                        // Accepts exactly ten digits whose first digit is 2 to 9. "2000000000"
                        // passes, while "1234567890" and any nine-digit input fail and get the
                        // error and focus.
                        if (!mobile.matches("^[2-9]{1}[0-9]{1}[0-9]{8}$")) {
                            et_mobile.setError("Enter Valid Number");
                            et_mobile.requestFocus();
                        }
                    }


                });

                break;
            }
            // Builds nothing; uigeneration also leaves this type out of mandatory_list, so the row
            // indices stay aligned.
            case "formname": {
                break;
            }
            // A section row holds only a title. validateFields checks nothing for a plain
            // TextView, so a section never fails validation even when marked mandatory.
            case "section": {
                ll.setId(Integer.parseInt(que_id));
                final TextView customOptionsName = new TextView(this);
                customOptionsName.setTextSize(25);
                customOptionsName.setId(Integer.parseInt(que_id));
                customOptionsName.setTextColor(Color.WHITE);
                customOptionsName.setBackgroundColor(Color.parseColor("#899191"));
                customOptionsName.setGravity(4);
                if (mandatoryvalues.equals("1")) {
                    customOptionsName.setText(question + " *");
                } else {
                    customOptionsName.setText(question);
                }
                ll.setBackgroundResource(R.drawable.border_for_forms);
                ll.addView(customOptionsName);

                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params);
                break;
            }
            // Same single-title row as section, used for labels.
            case "label": {
                ll.setId(Integer.parseInt(que_id));
                final TextView customOptionsName = new TextView(this);
                customOptionsName.setTextSize(25);
                customOptionsName.setId(Integer.parseInt(que_id));
                customOptionsName.setTextColor(Color.WHITE);
                customOptionsName.setBackgroundColor(Color.parseColor("#899191"));
                customOptionsName.setGravity(4);
                if (mandatoryvalues.equals("1")) {
                    customOptionsName.setText(question + " *");
                } else {
                    customOptionsName.setText(question);
                }
                ll.setBackgroundResource(R.drawable.border_for_forms);
                ll.addView(customOptionsName);

                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params);
                break;
            }
            // Picker row: its listener stores the selection and applies the show/hide rule in
            // condition_123.
            case "spinner": {
                ll.setId(Integer.parseInt(que_id));
                if (hint.equals("")) {
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    ll.addView(customOptionsName1);
                } else {
                    LinearLayout ll1 = new LinearLayout(context);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ll1.setOrientation(LinearLayout.HORIZONTAL);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    customOptionsName1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f));
                    final ImageView Iv = new ImageView(context);
                    Iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams rprm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
                    Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showHintDialog(hint);
                        }
                    });
                    ll1.addView(customOptionsName1);
                    ll1.addView(Iv);
                    ll.addView(ll1);
                }
                // Options come from the value column split on '#'. For example, "Yes#No#Maybe"
                // gives three entries after the wrapper's placeholder.
                ArrayList questionarray = new ArrayList(Arrays.asList(options.split("#")));
                ArrayAdapter adapter2 = new ArrayAdapter(this, R.layout.dropdown, questionarray);
                adapter2.setDropDownViewResource(R.layout.simple_dropdown_item_1line);
                final Spinner spinner = new Spinner(this);
                spinner.setId(Integer.parseInt(que_id));
                spinner.setBackgroundResource(R.drawable.border_for_spinner);
                spinner.setAdapter(
                        new NothingSelectedSpinnerAdapter(
                                adapter2,
                                R.layout.nothing_selected,
                                this));

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        try {
                            if (mandatoryvalues.equals("1")) {
                                // For a mandatory spinner, a non-empty selection sets
                                // spinner_boolean and stores the answer with apostrophes turned
                                // into underscores. The placeholder row gives a null item and
                                // clears spinner_boolean.
                                if (spinner != null && spinner.getSelectedItem() != null) {
                                    String Entereditem = spinner.getSelectedItem().toString();
                                    if (!Entereditem.equals("")) {
                                        spinner_boolean = true;
                                        Entereditem = Entereditem.replaceAll("'", "\\_");


                                        hm.put(que_id, Entereditem);
                                    }
                                } else {
                                    spinner_boolean = false;

                                }
                            } else {
                                spinner_boolean = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        // The dependency step runs for every selection, mandatory or not. At the
                        // placeholder, toString on the null item throws and the step is skipped.
                        try {

                            String Entereditem = spinner.getSelectedItem().toString();


                            try {
                                // Form "12,13#Yes": choosing Yes shows rows 12 and 13, and
                                // anything else hides them. The outer loop repeats the same pass
                                // once per id, with the same outcome.
                                if (condition.contains(",")) {
                                    String[] split3 = condition.split("#");
                                    String condition_key = split3[0];
                                    String condition_value = split3[1];
                                    List<String> condition_key_array = Arrays.asList(condition_key.split(","));
                                    ArrayList list = new ArrayList();
                                    list.addAll(condition_key_array);
                                    int loop_count = list.size();
                                    for (int aa = 0; aa < loop_count; aa++) {
                                        if (Entereditem.equals(condition_value)) {
                                            for (int i = 0; i < list.size(); i++) {
                                                String temp = (String) list.get(i);
                                                // The row layout and its widgets share the question
                                                // id, and a view matches its own id before its
                                                // children. So findViewById returns the row itself
                                                // and the whole row is shown or hidden. A missing id
                                                // throws, and the silent catch drops the rest of the
                                                // update.
                                                viewProductLayout.findViewById(Integer.parseInt(temp)).findViewById(Integer.parseInt(temp)).setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            for (int i = 0; i < list.size(); i++) {
                                                String temp = (String) list.get(i);
                                                viewProductLayout.findViewById(Integer.parseInt(temp)).findViewById(Integer.parseInt(temp)).setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else if (condition.contains(" delimit ")) {
                                    List<String> splt_answe = Arrays.asList(condition.split(" delimit "));
                                    ArrayList splt_answe2 = new ArrayList();
                                    splt_answe2.addAll(splt_answe);
                                    int loop_count = splt_answe2.size();
                                    for (int aa = 0; aa < loop_count; aa++) {

                                        String[] split3 = String.valueOf(splt_answe2.get(aa)).split("#");
                                        String condition_key = split3[0];
                                        String condition_value = split3[1];

                                        List<String> condition_key_array = Arrays.asList(condition_key.split("delimit"));
                                        ArrayList list = new ArrayList();

                                        if (Entereditem.equals(condition_value)) {
                                            viewProductLayout.findViewById(Integer.parseInt(condition_key)).findViewById(Integer.parseInt(condition_key)).setVisibility(View.VISIBLE);
                                        } else {
                                            viewProductLayout.findViewById(Integer.parseInt(condition_key)).findViewById(Integer.parseInt(condition_key)).setVisibility(View.GONE);
                                        }
                                    }

                                } else {
                                    // Single "id#value" form, such as "12#Yes". An empty
                                    // condition, or one without '#', throws on split3[1] and is
                                    // ignored.
                                    String[] split3 = condition.split("#");
                                    String condition_key = split3[0];
                                    String condition_value = split3[1];
                                    List<String> condition_key_array = Arrays.asList(condition_key.split("delimit"));
                                    ArrayList list = new ArrayList();
                                    if (Entereditem.equals(condition_value)) {
                                        viewProductLayout.findViewById(Integer.parseInt(condition_key)).findViewById(Integer.parseInt(condition_key)).setVisibility(View.VISIBLE);
                                    } else {
                                        viewProductLayout.findViewById(Integer.parseInt(condition_key)).findViewById(Integer.parseInt(condition_key)).setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Called when the adapter leaves nothing selected; it clears
                        // spinner_boolean whatever the mandatory flag.
                        spinner_boolean = false;

                    }
                });
                ll.addView(spinner, rprms);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params);
                break;
            }
            // Signature row: a button opens the signature pad, and getsignature decides
            // sign_boolean from what happens there.
            case "signature": {
                ll.setId(Integer.parseInt(que_id));
                // A mandatory signature blocks the save until getsignature stores one.
                // sign_boolean is shared, so the last signature question built or acted on decides
                // it.
                if (mandatoryvalues.equals("1")) {
                    sign_boolean = false;
                }

                if (hint.equals("")) {
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    ll.addView(customOptionsName1);
                } else {
                    LinearLayout ll1 = new LinearLayout(context);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ll1.setOrientation(LinearLayout.HORIZONTAL);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    customOptionsName1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f));
                    final ImageView Iv = new ImageView(context);
                    Iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams rprm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
                    Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showHintDialog(hint);
                        }
                    });
                    ll1.addView(customOptionsName1);
                    ll1.addView(Iv);
                    ll.addView(ll1);
                }

                final Button b = new Button(this);
                b.setId(Integer.parseInt(que_id));
                b.setText("Attach signature");
                if (!b.getText().equals("Attach signature")) {
                    b.setEnabled(false);
                }
                if (b.getText().equals("Attach signature")) {
                    b.setEnabled(true);
                }

                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getsignature receives this button so it can show the saved file path on
                        // it and disable it.
                        getsignature(b, que_id, mandatoryvalues);
                    }
                });
                ll.addView(b, rprms);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params);
                break;
            }
            // Free-text row whose keyboard comes from the value column. Its watcher stores the
            // text on every change.
            case "edittext": {
                ll.setId(Integer.parseInt(que_id));

                if (hint.equals("")) {
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    ll.addView(customOptionsName1);
                } else {
                    LinearLayout ll1 = new LinearLayout(context);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ll1.setOrientation(LinearLayout.HORIZONTAL);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    customOptionsName1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f));
                    final ImageView Iv = new ImageView(context);
                    Iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams rprm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
                    Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showHintDialog(hint);
                        }
                    });

                    ll1.addView(customOptionsName1);
                    ll1.addView(Iv);
                    ll.addView(ll1);
                }


                final EditText et = new EditText(this);
                et.setTextSize(23);
                et.setId(Integer.parseInt(que_id));

                // The value column picks the keyboard: text, number, number_decimal or mobile. Any
                // other value keeps the EditText's default input type.
                switch (options) {
                    case "text":
                        //This must be text
                        et.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;

                    case "number":
                        //This must be a number
                        et.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;

                    case "number_decimal":
                        //This must be a decimal numbers
                        et.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        break;
                    case "mobile":
                        //This must be a phone number
                        et.setInputType(InputType.TYPE_CLASS_PHONE);
                        break;
                }
                ll.addView(et, rprms);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params);


                et.addTextChangedListener(new TextWatcher() {
                    boolean ret = true;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String Entereditem = et.getText().toString();
                        // Every edittext and date field writes the shared text_boolean, so it
                        // reflects only the field edited last.
                        if (mandatoryvalues.equals("1")) {
                            if (!Entereditem.equals("")) {
                                et.setError(null);
                                text_boolean = true;
                            } else {
                                et.setError("Value required");
                                text_boolean = false;
                            }
                        } else {
                            text_boolean = true;
                        }
                        // The answer is stored on every change with apostrophes turned into
                        // underscores. hm therefore holds the latest text even for rows that
                        // getFields later skips as hidden.
                        String Entereditem_1 = et.getText().toString();
                        Entereditem_1 = Entereditem_1.replaceAll("'", "\\_");

                        hm.put(que_id, Entereditem_1);

                        try {
                            // any input shows the dependent questions
                            List<String> splt_answe = Arrays.asList(dependency.split("delimit"));
                            ArrayList splt_answe2 = new ArrayList();
                            splt_answe2.addAll(splt_answe);
                            int loop_count = splt_answe2.size();
                            for (int aa = 0; aa < loop_count; aa++) {
                                String temp = (String) splt_answe2.get(aa);
                                viewProductLayout.findViewById(Integer.parseInt(temp)).findViewById(Integer.parseInt(temp)).setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            }
            case "checkbox": {
                // The title carries the question id; the CheckBoxes get no id. A CheckBox is a
                // TextView, so validateFields never fails this row even when it is mandatory.
                final TextView customOptionsName = new TextView(this);
                customOptionsName.setTextSize(25);
                customOptionsName.setId(Integer.parseInt(que_id));
                customOptionsName.setBackgroundColor(Color.WHITE);
                if (mandatoryvalues.equals("1")) {
                    customOptionsName.setText(question + " *");
                } else {
                    customOptionsName.setText(question);
                }
                ll.addView(customOptionsName);
                List<String> questionarray1 = Arrays.asList(options.split("#"));
                ArrayList list = new ArrayList();
                list.addAll(questionarray1);
                // One CheckBox per option; the checkbox question writes no answer.
                int loop_count1 = list.size();
                for (int i1 = 0; i1 < loop_count1; i1++) {
                    final CheckBox checkbox = new CheckBox(this);
                    checkbox.setText(String.valueOf(list.get(i1)));
                    checkbox.setTextSize(25);
                    ll.addView(checkbox);
                }
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params);

                break;
            }
            // Radio row: one RadioButton per option. The listener applies the dependency rules and
            // then stores the checked label.
            case "radio": {
                ll.setId(Integer.parseInt(que_id));
                if (hint.equals("")) {
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    ll.addView(customOptionsName1);
                } else {
                    LinearLayout ll1 = new LinearLayout(context);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ll1.setOrientation(LinearLayout.HORIZONTAL);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    customOptionsName1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f));
                    final ImageView Iv = new ImageView(context);
                    Iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams rprm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
                    Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showHintDialog(hint);
                        }
                    });

                    ll1.addView(customOptionsName1);
                    ll1.addView(Iv);
                    ll.addView(ll1);
                }


                final RadioGroup group = new RadioGroup(this);
                group.setId(Integer.parseInt(que_id));

                // Options are split on '#', one RadioButton each. An empty value leaves the group
                // without buttons and without a listener.
                if (options.toString().length() != 0) {

                    List<String> questionarray = Arrays.asList(options.split("#"));
                    ArrayList list1 = new ArrayList();
                    list1.addAll(questionarray);
                    int loop_count1 = list1.size();
                    for (int i1 = 0; i1 < loop_count1; i1++) {
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setText((CharSequence) list1.get(i1));
                        radioButton.setTextSize(25);
                        group.addView(radioButton, rprms);
                    }

                    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // The label of the one checked button is the answer.
                            RadioButton rb = group.findViewById(group.getCheckedRadioButtonId());
                            String Entereditem = rb.getText().toString();
                            try {
                                // When condition contains "delimit", the rules come from
                                // dependency instead: "/"-separated entries of "answer,ids", with
                                // ids joined by "delimit". For "Yes,12delimit13/No,14", choosing
                                // Yes shows 12 and 13 and hides 14.
                                if (condition.contains("delimit")) {

                                    List<String> splt_answe = Arrays.asList(dependency.split("/"));
                                    ArrayList splt_answe2 = new ArrayList();
                                    splt_answe2.addAll(splt_answe);
                                    for (int aa = 0; aa < splt_answe2.size(); aa++) {

                                        String[] split3 = String.valueOf(splt_answe2.get(aa)).split(",");
                                        String condition_key = split3[0];
                                        ArrayList condition_value = new ArrayList();
                                        if (split3[1].contains("delimit")) {
                                            List<String> condition_value1 = Arrays.asList(split3[1].split("delimit"));
                                            condition_value.addAll(condition_value1);
                                            if (Entereditem.equals(condition_key)) {
                                                for (int i = 0; i < condition_value.size(); i++) {
                                                    String temp = (String) condition_value.get(i);
                                                    viewProductLayout.findViewById(Integer.parseInt(temp)).findViewById(Integer.parseInt(temp)).setVisibility(View.VISIBLE);
                                                }

                                            } else {
                                                for (int i = 0; i < condition_value.size(); i++) {
                                                    String temp = (String) condition_value.get(i);
                                                    viewProductLayout.findViewById(Integer.parseInt(temp)).findViewById(Integer.parseInt(temp)).setVisibility(View.GONE);
                                                }

                                            }
                                        } else {
                                            if (Entereditem.equals(condition_key)) {
                                                viewProductLayout.findViewById(Integer.parseInt(split3[1])).findViewById(Integer.parseInt(split3[1])).setVisibility(View.VISIBLE);

                                            } else {
                                                viewProductLayout.findViewById(Integer.parseInt(split3[1])).findViewById(Integer.parseInt(split3[1])).setVisibility(View.GONE);
                                            }
                                        }
                                    }

                                } else {
                                    // Otherwise condition is a single "id#value" pair that shows
                                    // or hides one row.
                                    String[] split3 = condition.split("#");
                                    String condition_key = split3[0];
                                    String condition_value = split3[1];

                                    List<String> condition_key_array = Arrays.asList(condition_key.split("delimit"));
                                    ArrayList list = new ArrayList();
                                    if (Entereditem.equals(condition_value)) {
                                        viewProductLayout.findViewById(Integer.parseInt(condition_key)).findViewById(Integer.parseInt(condition_key)).setVisibility(View.VISIBLE);
                                    } else {
                                        viewProductLayout.findViewById(Integer.parseInt(condition_key)).findViewById(Integer.parseInt(condition_key)).setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The answer is stored after the dependency pass, so a failing rule,
                            // which is only logged, still records the answer.
                            Entereditem = Entereditem.replaceAll("'", "\\_");

                            hm.put(que_id, Entereditem);
                        }
                    });

                }

                ll.setBackgroundResource(R.drawable.border_for_forms);
                ll.addView(group, rprms);
                setMargins(group, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params);
                break;
            }

            // Date row: a coloured "Select date" label opens a DatePickerDialog, and the picked
            // date replaces the label text.
            case "date": {
                ll.setId(Integer.parseInt(que_id));

                final TextView customOptionsName1 = new TextView(this);
                customOptionsName1.setTextSize(25);
                customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                customOptionsName1.setId(Integer.parseInt(que_id));
                customOptionsName1.setBackgroundColor(Color.WHITE);
                if (mandatoryvalues.equals("1")) {
                    customOptionsName1.setText(question + " *");
                } else {
                    customOptionsName1.setText(question);
                }
                ll.addView(customOptionsName1);
                LinearLayout ll1;
                ll1 = new LinearLayout(context);
                ll1.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ll1.setOrientation(LinearLayout.HORIZONTAL);
                ll1.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                final TextView customOptionsName11 = new TextView(this);
                customOptionsName11.setTextSize(25);
                customOptionsName11.setTextColor(Color.parseColor("#FFFFFF"));
                customOptionsName11.setId(Integer.parseInt(que_id));
                customOptionsName11.setBackgroundColor(Color.parseColor("#d35400"));
                customOptionsName11.setText("Select date");
                customOptionsName11.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f));
                final ImageView Iv2 = new ImageView(context);
                LinearLayout.LayoutParams rprm1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
                setMargins(ll1, 0, 10, 0, 0);
                ll1.addView(customOptionsName11);
                // At build time the label always reads "Select date", so a mandatory date starts
                // with date_boolean false and an optional one with true. date_boolean is shared by
                // all date questions.
                if (customOptionsName11.getText().toString().equals("Select date")) {
                    if (mandatoryvalues.equals("1")) {
                        date_boolean = false;
                    } else {
                        date_boolean = true;
                    }
                } else {
                    date_boolean = true;
                }

                final Calendar myCalendar = Calendar.getInstance();

                DatePickerDialog.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        customOptionsName11.setText("Select date");
                    }
                };
                final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, as Calendar.MONTH expects, so the
                        // values go in unchanged.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // Formatted dd/MM/yyyy with Locale.US, so the digits do not follow the
                        // device locale. Day 7 of the first month prints as "07/01/" followed by
                        // the four-digit year.
                        String myFormat = "dd/MM/yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                        customOptionsName11.setText(sdf.format(myCalendar.getTime()));
                        date_boolean = true;
                    }

                };
                // The picker opens on myCalendar, so it shows the last date chosen for this
                // question, or today's date before any choice.
                customOptionsName11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DatePickerDialog(dynamic_form_main.this, date1, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    }
                });

                ll.addView(ll1);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params);

                // The watcher checks that a mandatory date has left "Select date". It writes the
                // shared text_boolean, not date_boolean, and puts the picked date into hm.
                customOptionsName11.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (mandatoryvalues.equals("1")) {
                            if (!customOptionsName11.getText().toString().equals("Select date")) {
                                text_boolean = true;
                            } else {
                                text_boolean = false;
                            }
                        } else {
                            text_boolean = true;
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (mandatoryvalues.equals("1")) {
                            if (!customOptionsName11.getText().toString().equals("Select date")) {
                                text_boolean = true;
                            } else {
                                text_boolean = false;
                            }
                        } else {
                            text_boolean = true;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String Entereditemdate = customOptionsName11.getText().toString();
                        // the picked date is the answer
                        hm.put(que_id, Entereditemdate);
                        if (mandatoryvalues.equals("1")) {
                            if (!customOptionsName11.getText().toString().equals("Select date")) {
                                text_boolean = true;
                            } else {
                                text_boolean = false;
                            }
                        } else {
                            text_boolean = true;
                        }
                    }
                });

                break;
            }

            // Decimal row: its watcher shares flag_number with the number fields, and getFields
            // collects the value.
            case "decimal": {
                ll.setId(Integer.parseInt(que_id));

                if (hint.equals("")) {
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    ll.addView(customOptionsName1);
                } else {
                    LinearLayout ll1 = new LinearLayout(context);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ll1.setOrientation(LinearLayout.HORIZONTAL);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    customOptionsName1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f));
                    final ImageView Iv = new ImageView(context);
                    Iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams rprm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
                    Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showHintDialog(hint);
                        }
                    });

                    ll1.addView(customOptionsName1);
                    ll1.addView(Iv);
                    ll.addView(ll1);
                }
                final EditText number_editText1 = new EditText(this);
                number_editText1.setTextSize(25);
                number_editText1.setId(Integer.parseInt(que_id));

                // The combined flags allow signed decimals such as -12.5.
                number_editText1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_NUMBER_FLAG_SIGNED);
                ll.addView(number_editText1, rprms);
                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params);

                number_editText1.addTextChangedListener(new TextWatcher() {
                    boolean ret = true;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String Entereditem = number_editText1.getText().toString();

                        if (mandatoryvalues.equals("1")) {
                            if (!Entereditem.equals("")) {
                                number_editText1.setError(null);
                                flag_number = true;
                            } else {
                                number_editText1.setError("Value required");
                                flag_number = false;
                            }
                        } else {
                            flag_number = true;
                        }
                    }
                });
                break;
            }
            // Single-image row: a preview ImageView and an "Add photo" button. The staged photo is
            // saved under formid 9999 until the form is saved.
            case "image": {
                ll.setId(Integer.parseInt(que_id));
                final TextView customOptionsName1 = new TextView(this);
                customOptionsName1.setTextSize(25);
                customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                customOptionsName1.setId(Integer.parseInt(que_id));
                customOptionsName1.setBackgroundColor(Color.WHITE);
                if (mandatoryvalues.equals("1")) {
                    customOptionsName1.setText(question + " *");
                } else {
                    customOptionsName1.setText(question);
                }
                ll.addView(customOptionsName1);

                // Ends up holding the id of the last image question built.
                photo_question_id = que_id;
                final ImageView img = new ImageView(getApplicationContext());
                img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
                ll.addView(img);
                // Only mandatory image questions are listed for the check in getImageArray.
                if (mandatoryvalues.equals("1")) {
                    image_array.add(que_id);
                }

                final Button btn_cam = new Button(this);
                ll.addView(btn_cam);

                btn_cam.setText("Add photo");
                // The tap records which question and type the next photo result belongs to. The
                // button's text turns to "Change Photo" after the first photo, and
                // onActivityResult reads that text to decide whether the old photo is replaced.
                btn_cam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        question_temp_id = que_id;
                        question_temp_type = type;
                        showPhotoSourceDialog("From where you want to add image?", que_id, img, type, btn_cam);
                    }
                });


                // btn_cam already sits in ll, so it has LinearLayout params and setMargins can
                // give it the 10-pixel bottom margin.
                setMargins(btn_cam, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params);

            }
            break;
            // Multi-select row: tapping "Select Answer" opens a checklist dialog, and OK writes
            // the joined choice into hm and onto the label.
            case "multi-select": {
                ll.setId(Integer.parseInt(que_id));
                // A mandatory multi-select blocks the save until a non-empty choice is confirmed;
                // uigeneration reset the flag to true just before.
                if (mandatoryvalues.equals("1")) {
                    multi_select_boolean = false;
                }

                if (hint.equals("")) {
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    ll.addView(customOptionsName1);
                } else {
                    LinearLayout ll1 = new LinearLayout(context);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ll1.setOrientation(LinearLayout.HORIZONTAL);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    customOptionsName1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f));
                    final ImageView Iv = new ImageView(context);
                    Iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams rprm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
                    Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showHintDialog(hint);
                        }
                    });

                    ll1.addView(customOptionsName1);
                    ll1.addView(Iv);
                    ll.addView(ll1);
                }

                RelativeLayout relativeLayout2 = new RelativeLayout(this);
                final TextView tv = new TextView(this);
                tv.setTop(10);
                tv.setText("Select Answer");
                tv.setTextSize(25);
                relativeLayout2.addView(tv, rprms);

                // Options are split on '#'. A fresh all-false array is passed on each open, so
                // earlier choices are not shown as checked and have to be picked again.
                final String[] array = options.split("#");
                relativeLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(dynamic_form_main.this);
                        builder.setTitle(question);
                        builder.setMultiChoiceItems(array, new boolean[array.length], new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item, boolean isChecked) {
                            }
                        });
                        builder.setNegativeButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        AlertDialog alert = (AlertDialog) dialog;
                                        ListView lv = alert.getListView();
                                        StringBuilder sb = new StringBuilder();
                                        // Checked labels are joined with commas in list order. For
                                        // options "Well#Pond#Tank" with Well and Tank checked, the
                                        // result is "Well,Tank".
                                        if (lv.isItemChecked(lv.getCount() - 1)) {
                                            for (int i = 0; i < lv.getCount(); i++) {
                                                if (lv.isItemChecked(i)) {
                                                    if (sb.length() > 0)
                                                        sb.append(",");
                                                    sb.append(lv.getItemAtPosition(i));
                                                }
                                            }
                                        } else {
                                            for (int i = 0; i < lv.getCount(); i++) {
                                                if (lv.isItemChecked(i)) {
                                                    if (sb.length() > 0)
                                                        sb.append(",");
                                                    sb.append(lv.getItemAtPosition(i));
                                                }
                                            }
                                        }

                                        // A mandatory multi-select with nothing checked clears
                                        // multi_select_boolean and stores no answer. An optional
                                        // one leaves multi_select_boolean true either way.
                                        if (mandatoryvalues.equals("1")) {
                                            if (sb.toString().trim().equals("")) {
                                                tv.setText("Select Answer");
                                                sb.setLength(0);
                                                multi_select_boolean = false;
                                            } else {
                                                tv.setText(sb);
                                                tv.setTextColor(Color.BLACK);

                                                sb.toString().replaceAll("'", "\\_");

                                                hm.put(que_id, sb.toString());
                                                multi_select_boolean = true;
                                                String Entereditem = String.valueOf(sb);
                                                try {
                                                    // The "id#value" rule matches by substring on the
                                                    // joined answer: "21#Pond" shows row 21 for
                                                    // "Well,Pond" and hides it when Pond is unchecked.
                                                    // "Pond" would also match inside a longer label.
                                                    if (condition.contains("#")) {
                                                        String[] split3 = condition.split("#");
                                                        String condition_key = split3[0];
                                                        String condition_value = split3[1];

                                                        List<String> condition_key_array = Arrays.asList(condition_key.split("delimit"));
                                                        ArrayList list = new ArrayList();
                                                        if (Entereditem.contains(condition_value)) {
                                                            viewProductLayout.findViewById(Integer.parseInt(condition_key)).findViewById(Integer.parseInt(condition_key)).setVisibility(View.VISIBLE);
                                                        } else {
                                                            viewProductLayout.findViewById(Integer.parseInt(condition_key)).findViewById(Integer.parseInt(condition_key)).setVisibility(View.GONE);
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {
                                            // An optional multi-select keeps multi_select_boolean
                                            // true whether or not anything is chosen. A non-empty
                                            // choice is stored with apostrophes replaced and runs
                                            // the same rule.
                                            if (sb.toString().trim().equals("")) {
                                                tv.setText("Select Answer");
                                                sb.setLength(0);
                                                multi_select_boolean = true;
                                            } else {
                                                tv.setText(sb);
                                                tv.setTextColor(Color.BLACK);

                                                String Entereditem2 = sb.toString().replaceAll("'", "\\_");

                                                hm.put(que_id, Entereditem2.toString());
                                                multi_select_boolean = true;
                                                String Entereditem = String.valueOf(sb);
                                                try {
                                                    if (condition.contains("#")) {
                                                        String[] split3 = condition.split("#");
                                                        String condition_key = split3[0];
                                                        String condition_value = split3[1];

                                                        if (Entereditem.contains(condition_value)) {
                                                            viewProductLayout.findViewById(Integer.parseInt(condition_key)).findViewById(Integer.parseInt(condition_key)).setVisibility(View.VISIBLE);
                                                        } else {
                                                            viewProductLayout.findViewById(Integer.parseInt(condition_key)).findViewById(Integer.parseInt(condition_key)).setVisibility(View.GONE);
                                                        }
                                                    }


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            multi_select_boolean = true;
                                        }


                                    }
                                });

                        // Cancel only resets the label. The stored answer and multi_select_boolean
                        // keep their last values.
                        builder.setPositiveButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        tv.setText("Select Answer");
                                    }
                                });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    }
                });
                ll.addView(relativeLayout2, rprms);
                LinearLayout ll2 = new LinearLayout(context);
                ll2.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                // A one-pixel grey line under the answer label.
                ll2.setBackgroundColor(getResources().getColor(R.color.grey));
                ll.addView(ll2);

                setMargins(ll, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params);
            }
            break;
            // Multi-image row: a two-column grid of staged photos above an "Add photo" button,
            // limited to two photos per question.
            case "multi-image": {
                final GridView gv = new GridView(getApplicationContext());
                ll.setId(Integer.parseInt(que_id));
                final TextView customOptionsName1 = new TextView(this);
                customOptionsName1.setTextSize(25);
                customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                customOptionsName1.setId(Integer.parseInt(que_id));
                customOptionsName1.setBackgroundColor(Color.WHITE);
                if (mandatoryvalues.equals("1")) {
                    customOptionsName1.setText(question + " *");
                    // Mandatory multi-image ids go to mi_array for getmultiImageArray.
                    mi_array.add(que_id);
                    System.out.println(mi_array.toString() + "added to multiarray");
                } else {
                    customOptionsName1.setText(question);
                }
                ll.addView(customOptionsName1);

                // The grid is filled by onResume once query_for_photos points at this question's
                // staged rows.
                gv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                gv.setNumColumns(2);
                try {
                    ll.addView(gv);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                photo_question_id = que_id;
                final ImageView img = new ImageView(getApplicationContext());
                img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
                ll.addView(img);
                final Button btn_cam = new Button(this);
                ll.addView(btn_cam);

                btn_cam.setText("Add photo");
                btn_cam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        question_temp_id = que_id;
                        SQLiteDatabase myDB = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                        // Counts this question's staged rows, with the id quoted by
                        // sqlEscapeString. At 0 or 1 rows another photo is allowed, and at 2 a
                        // toast refuses. The same query becomes query_for_photos, so onResume
                        // lists exactly these rows after the photo returns.
                        String query = "SELECT * FROM photo_description WHERE  formid='999' AND question_id=" + DatabaseUtils.sqlEscapeString(que_id);
                        Cursor cursor = myDB.rawQuery(query, null);
                        int count = cursor.getCount();
                        if (count < 2) {
                            query_for_photos = query;
                            showPhotoSourceDialog("From where you want to add image?", que_id, gv, type, btn_cam);
                        } else {
                            Toast.makeText(dynamic_form_main.this, "You can add two images only!!",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                });


                setMargins(btn_cam, 0, 0, 0, 10);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params);


            }

            break;
            // Yes/No row with fixed buttons. Its condition rules follow the spinner's comma form
            // ("12,13#Yes") and single form ("12#Yes").
            case "yesno":
                ll.setId(Integer.parseInt(que_id));
                ll.setId(Integer.parseInt(que_id));

                if (hint.equals("")) {
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    if (mandatoryvalues.equals("1")) {
                        customOptionsName1.setText(question + " *");
                    } else {
                        customOptionsName1.setText(question);
                    }
                    ll.addView(customOptionsName1);
                } else {
                    LinearLayout ll1 = new LinearLayout(context);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ll1.setOrientation(LinearLayout.HORIZONTAL);
                    ll1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    final TextView customOptionsName1 = new TextView(this);
                    customOptionsName1.setTextSize(25);
                    customOptionsName1.setTextColor(Color.parseColor("#d35400"));
                    customOptionsName1.setId(Integer.parseInt(que_id));
                    customOptionsName1.setBackgroundColor(Color.WHITE);
                    customOptionsName1.setText(question);
                    customOptionsName1.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f));
                    final ImageView Iv = new ImageView(context);
                    Iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams rprm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
                    Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showHintDialog(hint);
                        }
                    });

                    ll1.addView(customOptionsName1);
                    ll1.addView(Iv);
                    ll.addView(ll1);
                }

                final RadioGroup yesnogroup = new RadioGroup(this);
                yesnogroup.setId(Integer.parseInt(que_id));
                // The two options are fixed and split on '#' like a radio question's value, so the
                // loop below adds one button for Yes and one for No.
                String boolean_values = "Yes#No";
                if (boolean_values.toString().length() != 0) {

                    List<String> questionarray = Arrays.asList(boolean_values.split("#"));
                    ArrayList list1 = new ArrayList();
                    list1.addAll(questionarray);
                    int loop_count1 = list1.size();
                    for (int i1 = 0; i1 < loop_count1; i1++) {
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setText((CharSequence) list1.get(i1));
                        radioButton.setTextSize(25);
                        yesnogroup.addView(radioButton, rprms);
                    }

                    // Same "id#value" rules as the picker; a rule that fails to parse is logged,
                    // and the answer is still stored below.
                    yesnogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            RadioButton rb = group.findViewById(group.getCheckedRadioButtonId());
                            String Entereditem = rb.getText().toString();

                            try {
                                String[] split3 = new String[0];
                                if (condition.contains(",")) {
                                    split3 = condition.split("#");
                                    String condition_key = split3[0];
                                    String condition_value = split3[1];
                                    List<String> condition_key_array = Arrays.asList(condition_key.split(","));
                                    ArrayList list = new ArrayList();
                                    list.addAll(condition_key_array);
                                    int loop_count = list.size();
                                    for (int aa = 0; aa < loop_count; aa++) {
                                        if (Entereditem.equals(condition_value)) {
                                            for (int i = 0; i < list.size(); i++) {
                                                String temp = (String) list.get(i);
                                                viewProductLayout.findViewById(Integer.parseInt(temp)).findViewById(Integer.parseInt(temp)).setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            for (int i = 0; i < list.size(); i++) {
                                                String temp = (String) list.get(i);
                                                viewProductLayout.findViewById(Integer.parseInt(temp)).findViewById(Integer.parseInt(temp)).setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    split3 = condition.split("#");
                                    String condition_key = split3[0];
                                    String condition_value = split3[1];
                                    if (Entereditem.equals(condition_value)) {
                                        viewProductLayout.findViewById(Integer.parseInt(condition_key)).findViewById(Integer.parseInt(condition_key)).setVisibility(View.VISIBLE);
                                    } else {
                                        viewProductLayout.findViewById(Integer.parseInt(condition_key)).findViewById(Integer.parseInt(condition_key)).setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Yes or No is stored under the question id; neither contains an
                            // apostrophe, so the replacement changes nothing here.
                            Entereditem = Entereditem.replaceAll("'", "\\_");

                            hm.put(que_id, Entereditem);
                        }
                    });
                }
                setMargins(yesnogroup, 0, 0, 0, 10);
                ll.addView(yesnogroup, rprms);
                ll.setBackgroundResource(R.drawable.border_for_spinner);
                viewProductLayout.addView(ll, params);
                break;
        }
    }

    /**
     * Shows a Yes/No box that only its buttons can close: Yes sets add_group true and No sets it
     * false.
     */
    public boolean dialog() {
        add_group = false;
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder1 = new androidx.appcompat.app.AlertDialog.Builder(context);
        alertDialogBuilder1.setTitle("Add New Group?");
        alertDialogBuilder1.setCancelable(false)
                .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        add_group = true;

                    }
                })
                .setPositiveButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        add_group = false;
                        dialog.cancel();
                    }
                });
        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder1.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        return add_group;
    }

    /**
     * Shows a hint in a modal box with an info icon. setCancelable(false) keeps back presses and
     * outside taps from closing it, so only the button does.
     */
    public void showHintDialog(String tool_tip) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_box_info);
        ImageView iv = dialog.findViewById(R.id.a);
        iv.setImageResource(R.drawable.i_ic);
        TextView fn = dialog.findViewById(R.id.text_dialog);
        fn.setText(tool_tip);
        Button okay = dialog.findViewById(R.id.btn_dialog);
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Current label of the signature button: "Attach signature", or the saved file path after a
     * confirmed save.
     */
    String signature_p;

    /**
     * Refreshes the cached form definition, rebuilds the local tables and then fills the form-type
     * spinner. Online, it posts the stored date and reads the JSON reply. Any failure along the
     * way, or being offline, ends in insertQuestion, which uses the JSON cached in the
     * questiondata preferences.
     */
    public void downloadForms(String url, String date) {
        if (isNetworkAvailable()) {
            ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<>();
            // The form-date of the last successful download, or empty, sent as a form field.
            nameValuePairs.add(new BasicNameValuePair("date", date));

            try {

                X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
                // A client with its own HTTPS scheme registry on port 443 and a single-connection
                // manager.
                DefaultHttpClient client = new DefaultHttpClient();

                SchemeRegistry registry = new SchemeRegistry();
                SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
                socketFactory.setHostnameVerifier(hostnameVerifier);
                registry.register(new Scheme("https", socketFactory, 443));
                SingleClientConnManager mgr = new SingleClientConnManager(client.getParams(), registry);
                DefaultHttpClient httpClient = new DefaultHttpClient(mgr, client.getParams());

                HttpPost httppost = new HttpPost("https://survey-api.example/1.0/form/list-forms.json");
                httppost.addHeader("Content-type", "application/x-www-form-urlencoded");
                httppost.addHeader("Accept", "application/json");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                // execute blocks the calling thread, which is the main thread here through the
                // Handler in onCreate.
                HttpResponse response = httpClient.execute(httppost);
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
                Log.e("pass 1", "connection success ");
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
                // Any failure to connect ends here, and is stays null.
                Toast.makeText(getApplicationContext(), "Invalid IP Address", Toast.LENGTH_LONG).show();
            }
            try {
                // The response is decoded as UTF-8.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                // A null stream makes the reader throw, so result1 stays null and the parsing step
                // below falls back to the cache.
                StringBuilder sb = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
                result1 = sb.toString();
                System.out.println("forms" + result1);
                Log.e("pass 2", "connection success ");
            } catch (Exception e) {
                Log.e("Fail 2", e.toString());
            }

            try {
                // A parse failure, including a null body, rebuilds the tables from the cached copy
                // instead.
                jsonobject = new JSONObject(result1);
            } catch (Exception e) {
                insertQuestion();
                e.printStackTrace();
            }
            try {
                // If parsing failed above, jsonobject is still null here. getString throws and
                // only the log runs, so insertQuestion is not called a second time.
                String status = jsonobject.getString("status");
                String msg = jsonobject.getString("msg");

                // Only status "true" replaces the cache: the whole body goes to "form" and
                // form-date to "date", committed before insertQuestion reads them back. Any other
                // status rebuilds from the old cache.
                switch (status) {
                    case "true":
                        String formDate = jsonobject.getString("form-date");
                        SharedPreferences sharedPreferences = getSharedPreferences("questiondata", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("form", result1.toString());
                        editor.putString("date", formDate);
                        editor.putBoolean("isdatadownloaded", true);
                        editor.commit();
                        insertQuestion();
                        break;
                    default:
                        insertQuestion();
                        break;
                }
                Log.d("typerie", result1);
            } catch (Exception e) {
                Log.e("Fail 3", e.toString());
            }
        } else {
            insertQuestion();
        }
        // Runs on every path, after insertQuestion has refilled forms.
        getarray();
    }

    /**
     * Rebuilds languages, forms and dynamic_ui from the "form" JSON in the questiondata
     * preferences. The body's data holds languages, forms and questions arrays, and each element
     * is copied as one row. A missing or unreadable cache returns before any question is read.
     */
    public void insertQuestion() {
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        // A plain DROP needs the table to exist; onCreate creates it before this runs.
        SQLITEDATABASE1.execSQL("drop table languages");
        SQLITEDATABASE1.execSQL("CREATE TABLE IF NOT EXISTS languages(id INTEGER,language_name VARCHAR);");

        SharedPreferences sharedPreferences = getSharedPreferences("questiondata", Context.MODE_PRIVATE);
        String formresult = sharedPreferences.getString("form", "");
        Log.d("form", formresult);
        JSONArray jsonarray = null, jsonarray1 = null, jsonarray2 = null;
        String questions;
        try {
            JSONObject jsonobject = new JSONObject(formresult);
            // data is read as text and parsed again as an object holding the three arrays.
            String dataobject = jsonobject.getString("data");
            jsonobject = new JSONObject(dataobject);
            try {
                jsonobject.getString("language");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String forms = jsonobject.getString("forms");
            String languages = jsonobject.getString("languages");
            questions = jsonobject.getString("questions");
            try {
                // A bad languages array is only logged, and forms still load; a bad forms array
                // likewise does not stop the questions.
                jsonarray = new JSONArray(languages);
                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonobject = jsonarray.getJSONObject(i);
                    // Pulling items from the array
                    String id = jsonobject.getString("id");
                    String language_name = jsonobject.getString("language_name");
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id", id);
                    contentValues.put("language_name", language_name);
                    SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
                    SQLITEDATABASE1.insert("languages", null, contentValues);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Each form element gives one forms row with id, name, position and survey_name,
                // which getarray lists in the spinner.
                jsonarray1 = new JSONArray(forms);
                for (int i = 0; i < jsonarray1.length(); i++) {
                    jsonobject = jsonarray1.getJSONObject(i);
                    // Pulling items from the array
                    String id = jsonobject.getString("id");
                    String name = jsonobject.getString("name");
                    String position = jsonobject.getString("position");
                    String survey_name = jsonobject.getString("survey_name");
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id", id);
                    contentValues.put("name", name);
                    contentValues.put("position", position);
                    contentValues.put("survey_name", survey_name);
                    SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
                    SQLITEDATABASE1.insert("forms", null, contentValues);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // Each question element gives one dynamic_ui row, read by uigeneration per form id and
            // language.
            jsonarray2 = new JSONArray(questions);
            for (int i = 0; i < jsonarray2.length(); i++) {
                JSONObject jsonobject = jsonarray2.getJSONObject(i);
                // Pulling items from the array
                String que_id = jsonobject.getString("que_id");
                String form_id = jsonobject.getString("form_id");
                // position is parsed to an int so that ORDER BY position sorts numerically. A
                // non-numeric position throws, ends the loop and keeps the questions inserted so
                // far.
                int position = Integer.parseInt(jsonobject.getString("position"));
                String question = jsonobject.getString("question");
                String type = jsonobject.getString("type");
                String value = jsonobject.getString("value");
                String value_required = jsonobject.getString("value_required");
                String dependency_flag = jsonobject.getString("dependency_flag");
                String condition = jsonobject.getString("condition_123");
                String hint = jsonobject.getString("hint");
                String mandatory_values = jsonobject.getString("mandatory");
                String language = jsonobject.getString("language");
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", que_id);
                contentValues.put("form_id", form_id);
                contentValues.put("position", position);
                contentValues.put("question", question);
                contentValues.put("type", type);
                contentValues.put("value", value);
                contentValues.put("value_required", value_required);
                contentValues.put("dependency_flag", dependency_flag);
                contentValues.put("condition_123", condition);
                contentValues.put("hint", hint);
                contentValues.put("mandatory", mandatory_values);
                contentValues.put("language", language);
                SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
                // One insert per question; the condition_123 string is stored as sent and is
                // parsed only by the listeners in ui().
                SQLITEDATABASE1.insert("dynamic_ui", null, contentValues);
                contentValues.put("formdate", sharedPreferences.getString("date", ""));
                // Runs once per question, each time asking for the options menu, where the
                // language list lives, to be rebuilt.
                refreshMenu(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void refreshMenu(Activity activity) {
        activity.invalidateOptionsMenu();
    }

    /**
     * Writes sBody to Mapping/sFileName on external storage, creating the folder and replacing an
     * existing file of that name. I/O errors are only logged.
     */
    public void generateNoteOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File(Environment.getExternalStorageDirectory(), "Mapping");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the location. The state must be a real choice, or "OTHER" with text that
     * Validation.istext accepts; each lower level then needs a selected item or accepted text.
     * With no state chosen, getSelectedItem() is null, the toString in the first check throws, and
     * the catch returns false with the toast.
     */
    public boolean allspinnerValidation() {
        try {
            // a state typed in by hand under "OTHER" counts as selected
            boolean otherStateEntered = spState != null && spState.getSelectedItem().toString().equals("OTHER")
                    && Validation.istext(edtState, true);
            // Fails when the state is "OTHER" and its text box was not accepted.
            if (!otherStateEntered && (spState == null || spState.getSelectedItem() == null
                    || spState.getSelectedItem().toString().equals("OTHER"))) {
                Toast.makeText(getApplicationContext(), "All Fields Are Mandatory", Toast.LENGTH_SHORT).show();
                return false;
            } else if (
                    ((spDistrict != null && spDistrict.getSelectedItem() != null)
                            || Validation.istext(edtDistrict, true))
                            && ((spBlock != null && spBlock.getSelectedItem() != null)
                            || Validation.istext(edtBlock, true))
                            && ((spVillage != null && spVillage.getSelectedItem() != null)
                            || Validation.istext(edtVillage, true))
            ) {
                return true;
            } else {
                Toast.makeText(getApplicationContext(), "All Fields Are Mandatory", Toast.LENGTH_SHORT).show();
                return false;
            }


        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "All Fields Are Mandatory", Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * Walks every row of viewProductLayout and each of its direct children, checking only rows
     * that are visible and mandatory by mandatory_list at the row's index. Empty EditTexts get an
     * error mark, and unchecked RadioGroups and empty Spinners fail. It returns false if any check
     * failed, after marking every failing field.
     */
    public boolean validateFields() {
        boolean validate = true;
        for (int i = 0; i < viewProductLayout.getChildCount(); i++) {
            viewProductLayout.getChildCount();
            ll = (LinearLayout) viewProductLayout.getChildAt(i);
            ll.getChildCount();
            int childcounter = ll.getChildCount();
            for (int j = 0; j < childcounter; j++) {


                View view = ll.getChildAt(j);
                String mandatoryvalue = String.valueOf(mandatory_list.get(i));
                // Uses the row's visibility, so a dependent question hidden by its rule is skipped
                // even when it is mandatory.
                if (viewProductLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                    if (mandatoryvalue.equals("1")) {
                        if (view instanceof EditText) {
                            EditText edittext = (EditText) view;
                            if (!edittext.getText().toString().equals("")) {
                                edittext.setError(null);
                            } else {
                                edittext.setError("Value Required");
                                validate = false;
                            }

                        } else if (view instanceof RadioGroup) {
                            RadioGroup radioGroup = (RadioGroup) view;
                            // With nothing checked the id is -1, findViewById returns null, and
                            // getText throws; the catch counts that as a failure.
                            RadioButton radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                            try {
                                String Entereditem = radioButton.getText().toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                                validate = false;
                            }

                        } else if (view instanceof TextView) {
                            // EditText was tested first because it is a TextView too. Titles,
                            // buttons and checkboxes land here and are not checked.
                            TextView textView = (TextView) view;
                            String Entereditem = textView.getText().toString();

                        } else if (view instanceof Spinner) {
                            // Spinner is not a TextView, so it reaches this branch. A null
                            // selection throws on toString and fails the check.
                            Spinner spinnerView = (Spinner) view;
                            String Entereditem = null;
                            try {
                                Entereditem = spinnerView.getSelectedItem().toString();
                            } catch (Exception e) {
                                validate = false;
                            }

                        }
                    }
                }
            }
        }
        return validate;
    }

    // Method to get All Values from Dynamic UI
    public void getFields() {
        text_boolean = true;
        for (int i = 0; i < viewProductLayout.getChildCount(); i++) {
            viewProductLayout.getChildCount();
            ll = (LinearLayout) viewProductLayout.getChildAt(i);
            ll.getChildCount();
            int childcounter = ll.getChildCount();
            for (int j = 0; j < childcounter; j++) {

                View view = ll.getChildAt(j);
                // Only visible rows are read. Answers that listeners stored earlier for rows now
                // hidden stay in hm and are saved as well.
                if (viewProductLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                    if (view instanceof EditText) {
                        EditText edittext = (EditText) view;
                        // Keys come from widget ids, which ui() set to the question id, so these
                        // values overwrite what the listeners stored under the same key.
                        int id = edittext.getId();
                        String Entereditem = edittext.getText().toString();
                        Entereditem = Entereditem.replaceAll("'", "\\_");
                        hm.put(String.valueOf(edittext.getId()), Entereditem);
                    } else if (view instanceof RadioGroup) {
                        RadioGroup radioGroup = (RadioGroup) view;
                        RadioButton radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                        try {
                            String Entereditem = radioButton.getText().toString();
                            Entereditem = Entereditem.replaceAll("'", "\\_");
                            hm.put(String.valueOf(radioGroup.getId()), Entereditem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (view instanceof Spinner) {
                        Spinner spinnerView = (Spinner) view;
                        int id = spinnerView.getId();
                        try {
                            String Entereditem = spinnerView.getSelectedItem().toString();
                            Entereditem = Entereditem.replaceAll("'", "\\_");
                            hm.put(String.valueOf(spinnerView.getId()), Entereditem);
                        } catch (Exception e) {
                        }

                    }
                } else {
                    if (view instanceof Button) {
                        Button button = (Button) view;
                        int id = button.getId();
                        String Entereditem = button.getText().toString();
                        Entereditem = Entereditem.replaceAll("'", "\\_");

                    }
                }
            }
        }

    }


    // builds the JSON for a saved form
    public JSONArray get_json(String survey) {
        // Returns one JSON object per form_ans1 row whose formname matches survey under LIKE. It
        // returns an empty array when nothing matches or the read fails.
        String query = "SELECT * FROM form_ans1 WHERE formname LIKE ?";
        SQLITEDATABASE = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        JSONArray fullarray = new JSONArray();
        try {
            cursor = SQLITEDATABASE.rawQuery(query, new String[]{survey});
            if (cursor.getCount() == 0) {
                return fullarray;
            }
            cursor.moveToFirst();
            do {

                JSONObject main_array = new JSONObject();
                String form_type = cursor.getString(cursor.getColumnIndex("form_type"));
                String formname = cursor.getString(cursor.getColumnIndex("formname"));
                String values = cursor.getString(cursor.getColumnIndex("values_form"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                String photo = cursor.getString(cursor.getColumnIndex("photo_uri"));
                String geo = cursor.getString(cursor.getColumnIndex("geopoint"));
                String area = cursor.getString(cursor.getColumnIndex("area"));
                String category = cursor.getString(cursor.getColumnIndex("category"));
                String state = cursor.getString(cursor.getColumnIndex("state"));
                String state_id = cursor.getString(cursor.getColumnIndex("state_id"));
                String district = cursor.getString(cursor.getColumnIndex("district"));
                String district_id = cursor.getString(cursor.getColumnIndex("district_id"));
                String block = cursor.getString(cursor.getColumnIndex("block"));
                String block_id = cursor.getString(cursor.getColumnIndex("block_id"));
                String village = cursor.getString(cursor.getColumnIndex("village"));
                String village_id = cursor.getString(cursor.getColumnIndex("village_id"));
                try {
                    // The object's "id" key carries form_type, the id of the form definition, not
                    // the form_ans1 row id.
                    main_array.put("id", form_type);
                    main_array.put("formname", formname);
                    main_array.put("values_form", values);
                    main_array.put("date", date);
                    main_array.put("photo_uri", photo);
                    main_array.put("geopoint", geo);
                    main_array.put("area", area);
                    main_array.put("category", category);
                    main_array.put("state", state);
                    main_array.put("state_id", state_id);
                    main_array.put("district", district);
                    main_array.put("district_id", district_id);
                    main_array.put("block", block);
                    main_array.put("block_id", block_id);
                    main_array.put("village", village);
                    main_array.put("village_id", village_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each row gives one object; a put failure is logged and the object is still
                // added.
                fullarray.put(main_array);
            } while (cursor.moveToNext());
            cursor.close();
            return fullarray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fullarray;
    }

    @Override
    public void onBackPressed() {
        // Back goes to GeoTrace and finishes, leaving the filled form behind. Staged photos stay
        // under 999 or 9999 until the next start or the next form-type change deletes them.
        startActivity(new Intent(this, GeoTrace.class));
        finish();
    }


    private boolean isNetworkAvailable() {
        // True only when there is an active network that reports itself connected; the server
        // itself is not contacted.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    //Reading JSON Mapping question from Assets

    private String readFile(String pathToFile, Context context) {
        // Reads an asset as text with its line breaks dropped. After an error it returns what was
        // read so far, which may be empty.
        StringBuilder buf = new StringBuilder();
        InputStream json = null;
        InputStreamReader in1 = null;
        BufferedReader in = null;
        try {
            json = context.getResources().getAssets().open(pathToFile);
            in1 = new InputStreamReader(json);
            in = new BufferedReader(in1);
            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (in1 != null)
                    in1.close();
                if (json != null)
                    json.close();
                if (in != null)
                    in.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }

        return buf.toString();
    }

    /**
     * Asks whether a multi-image question's photo comes from the gallery ("yes" button) or the
     * camera ("no" button). The question id and type are recorded first, so onActivityResult files
     * the photo under the right question.
     */
    public void showPhotoSourceDialog(String tool_tip, String temp_id, GridView gridview, String type, Button button) {
        question_temp_id = temp_id;
        question_temp_type = type;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_box_yes_no);
        TextView fn = dialog.findViewById(R.id.text_dialog);
        fn.setText(tool_tip);
        Button gallery = dialog.findViewById(R.id.btn_dialog_yes);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeGallery(gridview, type, button);
                dialog.dismiss();


            }
        });
        Button camera_btn = dialog.findViewById(R.id.btn_dialog_no);
        camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(gridview, type, button);
                dialog.dismiss();


            }
        });
        dialog.show();
    }

    /**
     * Single-image version: the target is an ImageView, so onActivityResult shows the photo there
     * and relabels the button.
     */
    public void showPhotoSourceDialog(String tool_tip, String temp_id, ImageView imgView, String type, Button button) {
        question_temp_id = temp_id;
        question_temp_type = type;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_box_yes_no);
        TextView fn = dialog.findViewById(R.id.text_dialog);
        fn.setText(tool_tip);
        Button gallery = dialog.findViewById(R.id.btn_dialog_yes);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeGallery(imgView, type, button);
                dialog.dismiss();


            }
        });
        Button camera_btn = dialog.findViewById(R.id.btn_dialog_no);
        camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(imgView, type, button);
                dialog.dismiss();


            }
        });

        dialog.show();
    }

    /**
     * Camera output goes to a new timestamped file under Pictures/FES, and fileUri keeps it for
     * onActivityResult, which copies it into FES/Photos. The grid and button are stored for the
     * refresh.
     */
    private void captureImage(GridView gridview, String type, Button button) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        question_temp_type = type;
        this.gridView = gridview;
        b_image = button;
        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Same camera flow for a single-image question, storing the preview ImageView instead of a
     * grid.
     */
    private void captureImage(ImageView imag_p, String type, Button button) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        question_temp_type = type;
        this.imag_p = imag_p;
        b_image = button;
        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    // Code related to image
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Request code 100 marks camera results for question photos, distinct from 1 (gallery) and 2
     * (header camera).
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }


    /**
     * Builds Pictures/FES/IMG_ plus a yyyyMMdd_HHmmss timestamp plus .jpg, creating the folder on
     * first use. The timestamp has one-second resolution, so two captures in the same second get
     * the same name.
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        // Only MEDIA_TYPE_IMAGE (1) builds a file; any other type returns null.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Acts only when the view already has MarginLayoutParams, that is after it has been given
     * layout params or added to a parent. For a view with no params yet, nothing changes.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Makes sure photo_description exists before the inserts below.
        create_photo_gallery();
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                // The last path segment of the camera file becomes the copy's name in FES/Photos.
                // Once the copy succeeds, the camera file is deleted and common_uri_for_captured
                // points at the copy.
                String uiph = fileUri.toString();
                uiph = uiph.substring(uiph.lastIndexOf("/") + 1);
                if (savefile(fileUri, uiph)) {
                    File file = new File(fileUri.getPath());
                    file.delete();
                }

                Bitmap immagex = null;
                try {
                    // The preview bitmap is read from the copy; a read failure leaves it null and
                    // the preview blank.
                    immagex = MediaStore.Images.Media.getBitmap(getContentResolver(), common_uri_for_captured);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ContentValues contentValues = new ContentValues();
                // For a single-image question, the first photo is staged as formid 9999. A change
                // first has deleteTitle remove this question's earlier rows and then stages the
                // new photo. Every other type stages under 999, adding to the grid's rows.
                if (question_temp_type.equals("image")) {
                    if (b_image.getText().toString().equals("Add photo")) {
                        imag_p.setImageBitmap(immagex);
                        b_image.setText("Change Photo");
                        contentValues.put("formid", "9999");
                    } else {
                        boolean bb = deleteTitle(question_temp_id);
                        System.out.println("image is deleted===" + bb);
                        imag_p.setImageBitmap(immagex);
                        b_image.setText("Change Photo");
                        contentValues.put("formid", "9999");
                    }
                } else {
                    contentValues.put("formid", "999");
                }

                // time holds the date-time text and the question id joined by "%%".
                contentValues.put("time", DateFormat.getDateTimeInstance()
                        .format(new Date()) + "%%" + question_temp_id);
                contentValues.put("uri", String.valueOf(common_uri_for_captured));
                contentValues.put("syn_flag", "0");
                contentValues.put("question_id", question_temp_id);

                SQLiteDatabase myDB1 = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                String DB_TABLE1 = "photo_description";
                // The row stays staged under 999 or 9999 until a save relabels it or the next
                // start deletes it.
                myDB1.insert(DB_TABLE1, null, contentValues);
                image_location = String.valueOf(common_uri_for_captured);
                Toast.makeText(getApplicationContext(), "Photo Stored", Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        }

//        Capture and store an image from live camera

        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // Resolves the MediaStore row created by the header button to a file path through the
            // DATA column, then decodes that file into imgView and sets getImage.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor c = managedQuery(mCapturedImageURI, filePathColumn, null, null, null);
            int column_index_data = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            c.moveToFirst();
            picturePath = c.getString(column_index_data);
            Toast.makeText(getApplicationContext(), picturePath, Toast.LENGTH_LONG).show();
            getImage = true;
            imgView.setImageBitmap(BitmapFactory.decodeFile(picturePath));
        }

        // picking an image from the gallery
        if (requestCode == RESULT_LOAD_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The picked image's file path comes from the DATA column of the gallery result.
                Uri selectedImage = data.getData();
                String[] FilePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage,
                        FilePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(FilePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                System.out.println(picturePath + " picturePath");
                // The picked file is copied into FES/Photos under its own name, but the staged uri
                // and the preview use the original picked file.
                pick_fle = Uri.fromFile(new File(picturePath));
                String uiph = pick_fle.toString();
                uiph = uiph.substring(uiph.lastIndexOf("/") + 1);
                savefile(pick_fle, uiph);
                Bitmap bmp = null;
                try {
                    bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), pick_fle);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ContentValues contentValues = new ContentValues();
                // Same staging rules as the camera branch: formid 9999 for single-image questions,
                // replacing earlier rows on "Change Photo", and 999 otherwise.
                if (question_temp_type.equals("image")) {
                    if (b_image.getText().toString().equals("Add photo")) {
                        imag_p.setImageBitmap(bmp);
                        b_image.setText("Change Photo");
                        contentValues.put("formid", "9999");
                    } else {
                        boolean bb = deleteTitle(question_temp_id);
                        System.out.println("image is deleted===" + bb);
                        imag_p.setImageBitmap(bmp);
                        b_image.setText("Change Photo");
                        contentValues.put("formid", "9999");
                    }
                } else {
                    contentValues.put("formid", "999");
                }

                contentValues.put("time", DateFormat.getDateTimeInstance()
                        .format(new Date()) + "%%" + question_temp_id);
                contentValues.put("uri", String.valueOf(pick_fle));
                contentValues.put("syn_flag", "0");
                contentValues.put("question_id", question_temp_id);

                SQLiteDatabase myDB1 = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                String DB_TABLE1 = "photo_description";
                myDB1.insert(DB_TABLE1, null, contentValues);
                image_location = String.valueOf(pick_fle);

            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Deletes the photo_description rows with this question id, whatever their formid, and returns
     * true when at least one row was removed.
     */
    public boolean deleteTitle(String temp_id) {
        SQLiteDatabase myDB = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        String DB_TABLE = "photo_description";
        return myDB.delete(DB_TABLE, "question_id=?", new String[]{temp_id}) > 0;
    }


    // Code related to gallery

    private void activeGallery(ImageView imag_p, String type, Button b_button) {
        // Opens the gallery picker for a single-image question. The type, the preview view and the
        // button are stored first for the RESULT_LOAD_IMAGE branch of onActivityResult.
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        question_temp_type = type;
        this.imag_p = imag_p;
        b_image = b_button;
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    private void activeGallery(GridView gridview, String type, Button b_button) {
        // Grid version of the gallery picker, used by multi-image questions.
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        question_temp_type = type;
        this.gridView = gridview;
        b_image = b_button;
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Copies the image into FES/Photos on external storage under the given name, with spaces
     * turned into underscores, and overwrites any file of the same name. It sets
     * common_uri_for_captured to the copy. An IOException is logged and false returned.
     */
    boolean savefile(Uri sourceuri, String notused) {
        // copy the picked or captured image into FES/Photos on the external storage
        String sourceFilename = sourceuri.getPath();

        // FES/Photos is created on first use. The destination path below is built from the same
        // storage root, so both name the same folder.
        File destination = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "FES/Photos/");

        if (!destination.exists()) {
            destination.mkdirs();
        }
        // Spaces become underscores, so "my photo.jpg" is saved as "my_photo.jpg".
        notused = notused.replace(" ", "_");
        String destinationFilename = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "FES/Photos/" + notused;

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(sourceFilename));
            bos = new BufferedOutputStream(new FileOutputStream(destinationFilename,
                    false));
            byte[] buf = new byte[1024];
            // The first read happens before the loop. On an empty file it returns -1, the body
            // still runs once without writing and sets common_uri_for_captured, and the next read
            // ends the loop. The URI is reassigned to the same file on every pass.
            int read = bis.read(buf);
            do {
                if (read > 0) {
                    bos.write(buf, 0, read);
                }
                File file = new File(destinationFilename);
                common_uri_for_captured = Uri.fromFile(file);
            }
            while ((read = bis.read(buf)) != -1);

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // A failure while closing is only logged, and the method still returns true after
                // a completed copy.
                if (bis != null) bis.close();
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return true;
    }

    /**
     * Creates the staging table. formid holds 999, 9999 or a saved form name, question_id links a
     * row to its question, and syn_flag starts as "0".
     */
    void create_photo_gallery() {
        // table for storing description and uri of the photos taken for the forms
        SQLiteDatabase myDB = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        // id autoincrements, so each staged photo or signature gets its own row even for the same
        // question.
        String query0 = "CREATE TABLE IF NOT EXISTS photo_description(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "uri VARCHAR," +
                "description VARCHAR," +
                "time VARCHAR," +
                "syn_flag VARCHAR," +
                "formid VARCHAR," +
                "question_id VARCHAR" +
                ");";
        myDB.execSQL(query0);
    }

    /**
     * Joins the lan_2 column of every values_item row whose val_id contains the given id,
     * separated by '#'. Rows "Yes" and "No" give "Yes#No", the option format that ui() splits.
     * Returns "" when nothing matches.
     */
    public String getvalues_from_table(String val_id, String language) {
        String values = "";

        String QUERY = "SELECT * FROM values_item where val_id like ?";
        SQLiteDatabase db1 = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        // The id is wrapped in %, so it matches as a substring: id 1 also matches a val_id of 12.
        Cursor c = db1.rawQuery(QUERY, new String[]{"%" + val_id + "%"});

        int value_count = c.getCount();
        if (value_count != 0) {

            c.moveToFirst();
            do {
                String language1 = c.getString(c.getColumnIndex("lan_1"));
                String language2 = c.getString(c.getColumnIndex("lan_2"));


                // A '#' follows every value, and removeLastChar drops the last one after the loop.
                values = values + language2 + "#";
                System.out.println("value is " + values);
            } while (c.moveToNext());
            c.close();
            values = removeLastChar(values);
            System.out.println("val after " + values);

        }
        return values;
    }

    /**
     * Drops the trailing '#' of the values, or the trailing '_' of a form name on save (so "Soil
     * Test" goes from "Soil_Test_" back to "Soil_Test" before "_" and the time are added). It is
     * only called after one was appended, so the string is never empty here.
     */
    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 1);
    }

    /**
     * Opens a full-width signature pad. Clear resets the button and the flag, and Save writes
     * Mapping/Signature/Signature_<time>.jpg and then asks for confirmation. Yes shows the path on
     * the button, disables it, stages a formid 999 row and sets sign_boolean; No clears the pad
     * and resets like Clear.
     */
    public void getsignature(final Button b, final String question_id, final String mandatoryvalues) {
        // Reset every time the pad opens.
        signature_p = "Attach signature";
        final Dialog dialog1 = new Dialog(this);
        dialog1.setTitle("Please add claimant's signature here");
        dialog1.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog1.getWindow();
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog1.setContentView(R.layout.signaturepad);
        final SignaturePad sp = (SignaturePad) dialog1.findViewById(R.id.signature_pad);
        final Button save1 = (Button) dialog1.findViewById(R.id.save);
        Button clear = (Button) dialog1.findViewById(R.id.clear);
        // Clearing withdraws an earlier signature's label, so a mandatory question is pending
        // again.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signature_p = "Attach signature";
                b.setText(signature_p);
                if (mandatoryvalues.equals("1")) {
                    sign_boolean = false;
                } else {
                    sign_boolean = true;
                }
                sp.clear();
            }
        });


        save1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The JPG is written before the confirmation, so choosing No leaves the file on
                // storage with no staged row.
                Bitmap signatureBitmap = sp.getSignatureBitmap();
                GetDateTime getDateTime = new GetDateTime();
                String time = getDateTime.datetime();
                String name[] = new String[1];
                name[0] = "Signature_" + time;

                if (addJpgSignatureToGallery(signatureBitmap, name[0])) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    final View signaturedialog = inflater.inflate(R.layout.prompt_save, null);

                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder1 = new androidx.appcompat.app.AlertDialog.Builder(context);

                    alertDialogBuilder1.setView(signaturedialog);
                    alertDialogBuilder1.setCancelable(false)
                            .setNegativeButton(R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // After a confirmed save, the button shows the full
                                            // file path and is disabled, so the question cannot be
                                            // signed again in this form.
                                            name[0] = Environment.getExternalStorageDirectory() + "/Mapping/Signature/" + name[0] + ".jpg";
                                            signature_p = name[0];
                                            b.setText(signature_p);
                                            b.setEnabled(false);
                                            Toast.makeText(dynamic_form_main.this, "Signature saved into the Gallery", Toast.LENGTH_SHORT).show();
                                            String temp = name[0];
                                            try {
                                                ContentValues contentValues = new ContentValues();
                                                // The staged row has no question_id, so
                                                // getImageStatus never counts it; it still moves to
                                                // the form name at save along with the other 999
                                                // rows.
                                                contentValues.put("formid", "999");
                                                contentValues.put("time", DateFormat.getDateTimeInstance()
                                                        .format(new Date()) + "%%" + question_id);
                                                contentValues.put("uri", String.valueOf(Uri.fromFile(new File(temp))));
                                                contentValues.put("syn_flag", "0");
                                                SQLiteDatabase myDB1 = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                                                String DB_TABLE1 = "photo_description";
                                                myDB1.insert(DB_TABLE1, null, contentValues);
                                                Toast.makeText(dynamic_form_main.this, "Signature saved into the Gallery", Toast.LENGTH_SHORT).show();
                                                if (mandatoryvalues.equals("1")) {
                                                    sign_boolean = true;
                                                } else {
                                                    sign_boolean = true;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    })
                            .setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {

                                // Declining clears the pad and relabels the button, leaving a
                                // mandatory question pending.
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                    sp.clear();
                                    signature_p = "Attach signature";
                                    b.setText(signature_p);
                                    if (mandatoryvalues.equals("1")) {
                                        sign_boolean = false;
                                    } else {
                                        sign_boolean = true;
                                    }
                                }
                            });
                    // create alert dialog
                    androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder1.create();
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.setCancelable(true);
                    // show it
                    alertDialog.show();
                } else {
                    // The write failed, so the button is reset and a mandatory question stays
                    // pending.
                    signature_p = "Attach signature";
                    b.setText(signature_p);
                    if (mandatoryvalues.equals("1")) {
                        sign_boolean = false;
                    } else {
                        sign_boolean = true;
                    }
                    Toast.makeText(dynamic_form_main.this, "Signature not saved into the Gallery", Toast.LENGTH_SHORT).show();
                }
                // The pad closes after Save whether or not the file was written; the confirmation
                // dialog, if shown, stays open.
                dialog1.dismiss();

            }
        });
        dialog1.show();
        window.setAttributes(lp);
    }

    /**
     * Returns Pictures/albumName. mkdirs also returns false when the folder already exists, so the
     * log line appears in that case too.
     */
    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * Writes the signature as a JPEG under Mapping/Signature on external storage and asks the
     * media scanner to index it. Returns true only when no IOException occurred.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature, String name) {
        boolean result = false;

        final File file = new File(Environment.getExternalStorageDirectory(),
                "/Mapping/Signature/");
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            final File file1 = new File(Environment.getExternalStorageDirectory(),
                    "/Mapping/Signature/" + name + ".jpg");
            saveBitmapToJPG(signature, file1);
            scanMediaFile(file1);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        // The pad bitmap is drawn over white on a new ARGB bitmap, so transparent areas come out
        // white in the JPEG, which has no alpha; compression quality is 80.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    private void scanMediaFile(File photo) {
        // A scan broadcast for the file, so gallery apps list the new signature.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        dynamic_form_main.this.sendBroadcast(mediaScanIntent);
    }

    // language selection in the action bar

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Rebuilds the language submenu from lang_name on each call. The menu is cleared first,
        // and with no languages it stays empty.
        super.onCreateOptionsMenu(menu);
        menu.clear();
        try {
            // sMenu is null before the first build, and the exception is caught.
            sMenu.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("name sixe" + lang_name.size());
        if (lang_name.size() > 0) {
            String name = null;
            sMenu = menu.addSubMenu(0, 3, 0, "Select languages");
            // Item s gets group s and id s + 1, so the first language is id 1 and the second is id
            // 2.
            for (int s = 0; s < lang_name.size(); s++) {
                name = String.valueOf(lang_name.get(s));
                sMenu.add(s, s + 1, 0, name);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Switching language rebuilds the questions in that language, but hm keeps the answers
        // already given while the new widgets start empty.
        switch (item.getItemId()) {
            // Ids 1 and 2 are the first two languages, and only id 1 shows a toast.
            case 1:
                Toast.makeText(context, item.getTitle().toString(), Toast.LENGTH_SHORT).show();
                id_lang_select = String.valueOf(lang_id.get(0));
                viewProductLayout.removeAllViews();
                uigeneration();
                return true;
            case 2:
                id_lang_select = String.valueOf(lang_id.get(1));
                viewProductLayout.removeAllViews();
                uigeneration();
                return true;
            // The action bar's up arrow behaves like back and returns to GeoTrace.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                // the submenu's own item (also id 3) only opens the list; item id n is lang_id n-1
                if (item.hasSubMenu()) {
                    return super.onOptionsItemSelected(item);
                }
                // Item id n selects lang_id index n - 1; for example, id 3, when it is a language
                // item, picks the third language.
                id_lang_select = String.valueOf(lang_id.get(item.getItemId() - 1));
                viewProductLayout.removeAllViews();
                uigeneration();
                return true;
        }
    }

    /**
     * Required by DialogInterface.OnClickListener, which the class implements; it does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
