/*
 * Builds a questionnaire at run time from SQLite question rows, collects the answers and saves
 * them with location and geometry data as one submission row. onCreate wires cascading state,
 * district, block and village pickers to a village database, then after a delay downloadForms
 * refreshes the stored form definitions and getarray fills the form chooser. Choosing a form runs
 * uigeneration, which calls ui once per question; each row carries its question id, and listeners
 * write answers into hm and set validity flags. Photos and signatures wait in photo_description
 * under formid '9999' or '999' until the next button validates, saves and relabels them with the
 * form name.
 */
package fes.app.com.wmt.pointline;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.SubMenu;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import fes.app.com.wmt.DATA.ImageAdapter;
import fes.app.com.wmt.DATA.MyImage;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONObject;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import fes.app.com.wmt.DATA.GetDateTime;
import fes.app.com.wmt.DATA.GetValueFromDatabase;
import fes.app.com.wmt.Map.Config;
import fes.app.com.wmt.Map.User_Registration;
import fes.app.com.wmt.R;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import org.json.JSONArray;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import java.util.List;
import java.util.Locale;
import android.app.Activity;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.Spinner;
import fes.app.com.wmt.DATA.Validation;
import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import javax.net.ssl.HttpsURLConnection;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import androidx.core.content.FileProvider;
import com.bumptech.glide.Glide;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.view.WindowManager;
import com.github.gcacace.signaturepad.views.SignaturePad;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The activity is registered as a dialog click listener through the empty onClick at the end, but
 * every dialog built here sets its own anonymous listeners. Most state lives in fields shared by
 * the row builder, the listeners and the save path, so call order matters: uigeneration must have
 * built the rows before validateFields, getFields and the image checks can find anything to read.
 */
public class dynamic_form extends AppCompatActivity implements DialogInterface.OnClickListener {

    Button b_image;
    LayoutInflater inflater;
    JSONObject jsonobject;
    /**
     * Holds the full response text that downloadForms reads. It stays null when nothing could be
     * read, which makes the later JSON parse throw and sends the code to the stored payload
     * instead.
     */
    String result1 = null;
    String line = null;
    /**
     * Response stream of the forms request; downloadForms reads and closes it. When the request
     * throws, the field keeps its earlier value, which is null on the first call, so the read step
     * then fails into its own catch.
     */
    InputStream is = null;
    String result = null;
    String image_location;
    RadioGroup rg;
    Button next;
    int k = 0;
    /**
     * text_boolean and spinner_boolean are each shared by every row of their kind, so the most
     * recent change to any such row decides the value the next button checks, not the state of all
     * rows together.
     */
    boolean text_boolean, spinner_boolean;
    boolean spinnerret, editret, Radioret;
    boolean multi_select_boolean;
    SQLiteDatabase SQLITEDATABASE1, SQLITEDATABASE;
    ArrayList q = new ArrayList();
    ArrayList type1 = new ArrayList();
    ArrayList val = new ArrayList();
    /**
     * validateFields pairs entry i of this list with child row i of viewProductLayout, so any
     * change to which questions add a row must keep the list and the rows in step, or the wrong
     * mandatory flag is read.
     */
    ArrayList mandatory_list = new ArrayList();
    Cursor cursor;
    Cursor cursor1;
    /**
     * Ids and names of the chosen location levels. The picker listeners and the prefill cases fill
     * the ids; the next handler replaces the id of any level entered as free text with "OTHER".
     */
    private String dis_id_str, st_id_str, blockID, villageID, blockname, villagename, disname;
    private String question_temp_id, question_temp_type;
    private String village_id_str, mydate, block_id_str;
    private String Label, Area_dist;
    AutoCompleteTextView choose_landtype;
    TextView txtLabel,txtArea;
    Button btn_cam;
    private String Points;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final String IMAGE_DIRECTORY_NAME = "FES";
    private Uri fileUri; // file url to store image
    private Uri common_uri_for_captured;
    private Uri pick_fle;
    private Uri mCapturedImageURI;
    private String image_path;
    ImageView imgView;
    Menu menu;
    TextView geoTrace;
    SubMenu sMenu;
    /**
     * The Flag extra: 1 point, 2 polygon, 3 polyline, 4 reopen a saved row, 5 location ids passed
     * in the intent, 6 no location pickers. It also reaches ui as prefillMode, where only 4 fills
     * in saved answers.
     */
    private int flag_category;
    private LocationManager locManager;
    private String uiresult = "";
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    /**
     * Images shown in the multi-image grid. onResume clears and refills it together with
     * delete_array from the current photo query, so both lists always hold the same rows in the
     * same order.
     */
    private ArrayList<MyImage> images;
    /**
     * Question ids of mandatory single-image questions, added by ui while building rows;
     * getImageArray checks each id for a pending photo. The list is cleared whenever another form
     * is chosen.
     */
    private ArrayList image_array = new ArrayList();
    /**
     * Question ids of mandatory multi-image questions, added by ui; getmultiImageArray checks each
     * for at least one pending photo before a save is allowed.
     */
    private ArrayList mi_array = new ArrayList();
    String signature_p, photo_question_id;
    EditText edtState, edtDistrict, edtBlock, edtVillage, edtPanchayat, editTextShowLocation;
    AutoCompleteTextView spDataCollectionType;
    ProgressBar pb;

    /*Variables for Data Collection Type Spinner*/
    ArrayList<String> land_type_des = new ArrayList<String>();
    /**
     * land_type_des, land_type_id and survey_name_id are filled row by row in getarray, so one
     * chooser position indexes the same form in all three lists.
     */
    ArrayList<String> land_type_id = new ArrayList<String>();
    ArrayList<String> survey_name_id = new ArrayList<String>();
    /**
     * Each name list here and its id list are filled together from the same cursor row, so a
     * picker position gives the matching id; the picker listeners rely on this to turn a choice
     * into an id.
     */
    ArrayList<String> state_arr = new ArrayList<String>();
    ArrayList<String> state_id = new ArrayList<String>();
    ArrayList<String> dis_arr = new ArrayList<String>();
    ArrayList<String> dis_id = new ArrayList<String>();
    ArrayList<String> block_arr = new ArrayList<String>();
    ArrayList<String> block_id = new ArrayList<String>();

    ArrayList<String> village_arr = new ArrayList<String>();
    ArrayList<String> village_id = new ArrayList<String>();
    /**
     * Labels of the data collection type picker and their ids, paired by index: Testing is "1",
     * Training "0" and Actual "2". The next handler finds the chosen label's index and takes the
     * id at that index.
     */
    ArrayList<String> form_type_arr = new ArrayList<String>();
    ArrayList<String> form_type_id = new ArrayList<String>();
    /*Variables for Data Collection Type Spinner*/

    ArrayList delete_array = new ArrayList();
    /**
     * Language ids and names, paired by index. onResume fills them, onCreateOptionsMenu builds one
     * menu item per name, and onOptionsItemSelected turns item id n back into index n-1.
     */
    ArrayList lang_id = new ArrayList();
    ArrayList lang_name = new ArrayList();
    /**
     * Language code used in the dynamic_ui query; onCreate sets "1" and onResume replaces it with
     * the first stored language id, so the form is first built in that language.
     */
    private String id_lang_select;
    final Context context = this;

    String picturePath;

    /**
     * sign_boolean is true once the signature requirement is met. For a mandatory question ("1") it becomes true
     * only after a signature is kept; for an optional one it stays true even after a clear or
     * discard.
     */
    boolean image_boolean = false, date_boolean = false, sign_boolean = false, multi_image_boolean = false;
    LinearLayout linear_state, linear_district, linear_block, linear_village;
    ImageAdapter imageAdapter;
    GridView gridView;
    /**
     * Query text selecting the pending multi-image rows of the question whose Add photo was
     * pressed last; onResume runs it to refill the grid. It stays null until such a button is
     * pressed.
     */
    private String query_for_photos;
    private int userid;
    private String form_id, form_name, getForm_id, surveyname, getdevice_id, land_type, description, form_type_id_str, district, block, village, user_id, state;
    /**
     * Request codes told apart in onActivityResult: 1 marks a gallery pick for a question, 2 the
     * camera button at the top of the screen, and 100, declared above, a camera capture for a
     * question.
     */
    private final static int RESULT_LOAD_IMAGE = 1;
    private final static int REQUEST_IMAGE_CAPTURE = 2;
    boolean add_group, getImage;
    private static final int CAMERA_REQUEST = 1888;

    /**
     * Row container used as scratch: ui points it at each new row while building, and
     * validateFields and getFields reuse it as their loop variable when walking the rows.
     */
    LinearLayout ll;
    SharedPreferences keyUSERdetails;
    LinearLayout viewProductLayout;

    private String form_type;

    public static final int MEDIA_TYPE_IMAGE = 1;

    LinearLayout viewSection;
    ArrayList panchayat = new ArrayList<>();
    /**
     * Answers keyed by question id. Listeners and getFields write here, and the next handler turns
     * the whole map into the JSON text stored as values_form, with a ref_id entry taken from the
     * form_id extra.
     */
    HashMap<String, String> hm = new HashMap<>();
    HashMap<String, String> conditionmap = new HashMap<>();

    AutoCompleteTextView spState;
    AutoCompleteTextView spDistrict;
    AutoCompleteTextView spBlock;
    AutoCompleteTextView spVillage;
    AutoCompleteTextView spPanchayat;
    ArrayList<String> taluka = new ArrayList<String>();
    Set<String> hs = new HashSet<>();

    /**
     * Image view of the single-image question waiting for a photo; activeGallery and captureImage
     * set it before leaving, and onActivityResult loads the returned picture into it.
     */
    ImageView imag_p;
    RadioButton r1,r2;
    /**
     * Shared by every number and decimal row; the most recent change to any of them decides the
     * value the next handler checks.
     */
    boolean flag_number;
    ArrayAdapter adapter5;
    ImageButton btnCamera;

    @Override
    public void onResume(){
        super.onResume();
        images.clear();
        delete_array.clear();
        lang_id.clear();
        lang_name.clear();
        try {
            // gridView is a field that only captureImage or activeGallery set, for a multi-image
            // question, so until one of them runs this call throws and the catch moves on to the
            // reload.
            gridView.invalidateViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reload the saved photos into the grid
        String query_for_photos = this.query_for_photos;
        // query_for_photos is an activity field; if it is still null the rawQuery call fails
        // and the catch leaves the grid empty. Database and cursor are closed either way.
        try (SQLiteDatabase photoDatabase = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
             Cursor cursor = photoDatabase.rawQuery(query_for_photos, null)) {
            // The loop reads the first row before testing for more, so an empty result throws on
            // getString and the catch leaves the grid without a new adapter.
            cursor.moveToFirst();
            do {
                String url = cursor.getString(cursor.getColumnIndex("uri"));
                Uri uri = Uri.parse(url);
                // Only the path part of the stored uri is kept; the adapter receives that path
                // through MyImage and the description column beside it.
                File file = new File(uri.getPath());
                String result = file.getAbsolutePath().toString();
                MyImage langList = new MyImage();
                langList.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                // delete_array is cleared with images above, so the two lists stay aligned
                delete_array.add(cursor.getString(cursor.getColumnIndex("question_id")));
                langList.setPath(result);
                images.add(langList);
            }
            while (cursor.moveToNext());
            cursor.close();

            // The adapter receives images and delete_array, which were filled in the same loop, so
            // position n of one describes the same photo as position n of the other.
            imageAdapter = new ImageAdapter(this, images, delete_array);
            imageAdapter.notifyDataSetChanged();
            gridView.setAdapter(imageAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reload the available languages; the first one is selected
        try {
            // Languages come from the WM_TOOL database, whose languages table insertQuestion
            // refills from the downloaded or stored payload.
            SQLiteDatabase languageDatabase = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
            String query = "SELECT * FROM languages";
            Cursor cursor1 = languageDatabase.rawQuery(query, null);
            cursor1.moveToFirst();

            do {
                String g_id = cursor1.getString(cursor1.getColumnIndex("id"));
                String lan_name = cursor1.getString(cursor1.getColumnIndex("language_name"));
                lang_id.add(g_id);
                lang_name.add(lan_name);
            }
            while (cursor1.moveToNext());
            cursor1.close();
            // An empty languages table makes get(0) throw, and the catch keeps the earlier
            // id_lang_select, which is "1" on a first launch.
            id_lang_select = String.valueOf(lang_id.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setTitle("Questionnaire");

        // Default language for the question query until onResume reads the languages table and
        // picks the first stored one.
        id_lang_select="1";

        setContentView(R.layout.result_1);


        // These three labels pair by index with the three ids added next; keep both lists in the
        // same order when changing either.
        form_type_arr.add("Testing");
        form_type_arr.add("Training");
        form_type_arr.add("Actual");


        form_type_id.add("1");
        form_type_id.add("0");
        form_type_id.add("2");

        spDataCollectionType=findViewById(R.id.select_form_data_type);
        ArrayAdapter myAdap = new ArrayAdapter(this.getApplicationContext(),R.layout.dropdown, form_type_arr);
        myAdap.setDropDownViewResource(R.layout.dropdown);
        spDataCollectionType.setAdapter(myAdap);

        // permitAll lets disk and network work run on the main thread without StrictMode
        // penalties; downloadForms needs this because it runs on the main thread from a Handler.
        // The policy is applied a few lines below.
        StrictMode.ThreadPolicy gfgPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        image_array.clear();
        mi_array.clear();


        // Creates photo_description if needed, so the cleanup deletes below always have a table to
        // work on.
        create_photo_gallery();

        StrictMode.setThreadPolicy(gfgPolicy);


        // These flags start true so that a form without the matching question kind passes the save
        // check; ui and the listeners turn them false only for mandatory questions still
        // unanswered.
        multi_select_boolean=true;
        text_boolean=true;
        flag_number=true;
        spinner_boolean=true;
        date_boolean=true;

        //deleting 999
        try{
            // Rows with formid '999' or '9999' belong to a submission that was never saved;
            // removing them here keeps old photos from being attached to the next saved form.
            openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null)
                    .execSQL("DELETE FROM photo_description WHERE  formid='999';");
        }catch(Exception e){
            e.printStackTrace();
        }

        //deleting 9999
        try{
            openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null)
                    .execSQL("DELETE FROM photo_description WHERE  formid='9999';");
        }catch(Exception e){
            e.printStackTrace();
        }

        // Created here because onResume, which runs after onCreate, clears this list on every
        // resume and would fail on a null list.
        images = new ArrayList<>();
        choose_landtype = findViewById(R.id.chooseLandtype);
        pb = findViewById(R.id.progressBar_cyclic);
        viewProductLayout = findViewById(R.id.seachll);
        geoTrace = findViewById(R.id.txtPoints);
        txtLabel= findViewById(R.id.txtLabel);
        txtArea=findViewById(R.id.txtArea);
        btnCamera = findViewById(R.id.btn_camera);
        imgView = findViewById(R.id.img_camera);
        rg=findViewById(R.id.radio_grp);
        linear_state=findViewById(R.id.linear_state);
        linear_district=findViewById(R.id.linear_district);
        linear_block=findViewById(R.id.linear_block);
        linear_village=findViewById(R.id.linear_village);
        spState=findViewById(R.id.select_state);
        spDistrict=findViewById(R.id.select_district);
        spBlock=findViewById(R.id.select_block);
        spVillage=findViewById(R.id.select_village);

        // Starting with empty cascade lists means positions cannot point into lists left from an
        // earlier selection.
        dis_id.clear();
        dis_arr.clear();
        block_id.clear();
        block_arr.clear();
        village_arr.clear();
        village_id.clear();

        //reset the location dropdowns
        spState.setAdapter(null);
        spDistrict.setAdapter(null);
        spBlock.setAdapter(null);
        spVillage.setAdapter(null);


        edtState=findViewById(R.id.edt_State);
        edtDistrict=findViewById(R.id.edt_District);
        edtBlock=findViewById(R.id.edt_Block);
        edtVillage=findViewById(R.id.edt_Village);


        Intent intent = getIntent();
        // A missing Flag extra reads as 0, which matches no case in the switch below, so the
        // geometry labels and Points stay unset in that case.
        flag_category = intent.getIntExtra("Flag", 0);
        System.out.println("flag_category"+flag_category);
        try{
            // getStringExtra gives null rather than throwing when the extra is absent, so
            // getForm_id can be null after this line.
            getForm_id=intent.getStringExtra("form_id");
        }catch(Exception e){
            getForm_id="";
            e.printStackTrace();
        }

        //state change listener
        if(flag_category!=4 && flag_category!=5){

            setState();
            // Choosing a state empties every lower level first, so a district, block or village id
            // from the previous state cannot survive the change. The position indexes state_id
            // because setState built the adapter from state_arr in the same order.
            spState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

                    //empty next arraylist
                    dis_id.clear();
                    dis_arr.clear();
                    block_id.clear();
                    block_arr.clear();
                    village_arr.clear();
                    village_id.clear();

                    spDistrict.setAdapter(null);
                    spBlock.setAdapter(null);
                    spVillage.setAdapter(null);

                    spDistrict.setText("");
                    spBlock.setText("");
                    spVillage.setText("");

                    try
                    {
                        // String.valueOf turns a null id into the text "null" instead of throwing.
                        String stateid=String.valueOf(state_id.get(pos));
                        System.out.println("state_id:"+stateid);
                        st_id_str=stateid;



                        try {

                            state=spState.getText().toString();
                            // Choosing OTHER switches all four levels to free text, since no lists
                            // of lower levels exist for an unlisted state; any other choice loads
                            // that state's districts.
                            if (state.equals("OTHER"))
                            {
                                edtState.setVisibility(View.VISIBLE);
                                edtDistrict.setVisibility(View.VISIBLE);
                                edtBlock.setVisibility(View.VISIBLE);
                                edtVillage.setVisibility(View.VISIBLE);
                                spDistrict.setVisibility(View.GONE);
                                spBlock.setVisibility(View.GONE);
                                spVillage.setVisibility(View.GONE);
                            }
                            else
                            {
                                edtState.setVisibility(View.GONE);
                                edtDistrict.setVisibility(View.GONE);
                                edtBlock.setVisibility(View.GONE);
                                edtVillage.setVisibility(View.GONE);
                                spDistrict.setVisibility(View.VISIBLE);
                                spBlock.setVisibility(View.VISIBLE);
                                spVillage.setVisibility(View.VISIBLE);


                                setDistrict(stateid);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            // The same cascade one level down: the block and village lists and texts are reset
            // before the new district's blocks load.
            spDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                    //empty next arraylist
                    block_id.clear();
                    block_arr.clear();
                    village_arr.clear();
                    village_id.clear();
                    spBlock.setAdapter(null);
                    spVillage.setAdapter(null);
                    spBlock.setText("");
                    spVillage.setText("");

                    try {


                        String districtid=String.valueOf(dis_id.get(pos));
                        System.out.println("district_id:"+districtid);
                        dis_id_str=districtid;
                        try {

                            disname=spDistrict.getText().toString();
                            // OTHER at district level switches district, block and village to free
                            // text and hides the two lower pickers, leaving the state picker as
                            // chosen.
                            if (disname.equals("OTHER"))
                            {
                                edtDistrict.setVisibility(View.VISIBLE);
                                edtBlock.setVisibility(View.VISIBLE);
                                edtVillage.setVisibility(View.VISIBLE);
                                spBlock.setVisibility(View.GONE);
                                spVillage.setVisibility(View.GONE);
                            }
                            else
                            {
                                edtDistrict.setVisibility(View.GONE);
                                edtBlock.setVisibility(View.GONE);
                                edtVillage.setVisibility(View.GONE);
                                spBlock.setVisibility(View.VISIBLE);
                                spVillage.setVisibility(View.VISIBLE);

                                // An empty name tells setBlock to load the list without
                                // preselecting a block.
                                String taluk="";


                                setBlock(districtid,taluk);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Choosing a block resets only the village level, then loads that block's villages
            // unless OTHER was chosen.
            spBlock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                    //empty next arraylist
                    village_arr.clear();
                    village_id.clear();
                    spVillage.setAdapter(null);
                    spVillage.setText("");


                    try {


                        blockID=String.valueOf(block_id.get(pos));
                        System.out.println("block_id:"+blockID);
                        block_id_str=blockID;

                        try {

                            blockname=spBlock.getText().toString();
                            if (blockname.equals("OTHER"))
                            {
                                edtBlock.setVisibility(View.VISIBLE);
                                edtVillage.setVisibility(View.VISIBLE);
                                spVillage.setVisibility(View.GONE);
                            }
                            else
                            {
                                edtBlock.setVisibility(View.GONE);
                                edtVillage.setVisibility(View.GONE);
                                spVillage.setVisibility(View.VISIBLE);
                                // The empty second argument loads the villages without
                                // preselecting one.
                                setVillage(blockID,"");
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Villages have no lower level, so this only records the id and shows the free-text
            // village box when OTHER is chosen.
            spVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                    try {

                        villageID=String.valueOf(village_id.get(pos));
                        System.out.println("village_id:"+villageID);
                        village_id_str=villageID;
                        try {
                            villagename=spVillage.getText().toString();
                            if (villagename.equals("OTHER"))
                            {
                                edtVillage.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                edtVillage.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }



        // A missing user id reads as 0 and opens registration; this activity still finishes its
        // own setup underneath that screen.
        keyUSERdetails=getSharedPreferences("Registration", Context.MODE_PRIVATE);
        userid=keyUSERdetails.getInt("user_id",0);

        if(userid==0){
            startActivity(new Intent(getApplicationContext(), User_Registration.class));
            Toast.makeText(getApplicationContext(), "User Registration Required", Toast.LENGTH_LONG).show();
        }




        SQLITEDATABASE1=openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        // One row per saved submission; the next handler inserts into it, get_json reads the new
        // row back and getValue reads saved rows for flag 4.
        SQLITEDATABASE1.execSQL("CREATE TABLE IF NOT EXISTS form_ans1(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,form_type VARCHAR,date VARCHAR,formname VARCHAR,values_form TEXT,photo_uri VARCHAR,geopoint TEXT,category VARCHAR,area TEXT,state TEXT,state_id TEXT,district TEXT,district_id TEXT,block TEXT,block_id TEXT,village TEXT,village_id TEXT,sync_flag VARCHAR,data_type VARCHAR,data_type_id VARCHAR);");

        editTextShowLocation = new EditText(this);


        // The progress spinner stays visible until getarray has filled the form chooser.
        pb.setVisibility(View.VISIBLE);


        SQLITEDATABASE1=openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        // the tables may not exist yet
        try{
            // forms and dynamic_ui are dropped and recreated on every launch, so the form
            // definitions only ever come from insertQuestion reloading the downloaded or stored
            // payload.
            SQLITEDATABASE1.execSQL("drop table dynamic_ui");

            SQLITEDATABASE1.execSQL("drop table forms");
        }catch(Exception e){
        }
        SQLITEDATABASE1.execSQL("CREATE TABLE IF NOT EXISTS forms(id INTEGER,name VARCHAR,position VARCHAR,survey_name VARCHAR);");
        SQLITEDATABASE1.execSQL("CREATE TABLE IF NOT EXISTS dynamic_ui(id INTEGER,position INTEGER,question VARCHAR,type VARCHAR,value VARCHAR,dependency VARCHAR,value_required VARCHAR,dependency_flag VARCHAR,condition_123 VARCHAR,hint VARCHAR,form_id VARCHAR,mandatory VARCHAR,language VARCHAR);");
        // languages is created here so the drop at the start of insertQuestion always finds a
        // table to remove.
        SQLITEDATABASE1.execSQL("CREATE TABLE IF NOT EXISTS languages(id INTEGER,language_name VARCHAR);");

        SharedPreferences prefs = getSharedPreferences("questiondata", Context.MODE_PRIVATE);
        // Date of the last stored form set; downloadForms posts it to the server. It is empty
        // before the first successful download.
        String date = prefs.getString("date", "");

        // The dialog cannot be cancelled; the delayed task below dismisses it once downloadForms
        // has returned.
        final ProgressDialog myPd_ring = ProgressDialog.show(this, "Please wait", "Preparing questions...", true);
        myPd_ring.setCancelable(false);
        myPd_ring.show();

        final Handler handler = new Handler();


        // The two-second delay lets the screen and dialog appear first; the download then runs on
        // the main thread and holds it until the request, parsing and table rebuild finish.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only flag 4 passes its form_type extra on; it reaches getarray as that method's
                // lookup id.
                String form_type = flag_category == 4 ? getIntent().getStringExtra("form_type") : "";
                downloadForms("https://forms.example/1.0/form/list-forms.json", date,form_type );

               myPd_ring.dismiss();

            }
        }, 2000);


        inflater = LayoutInflater.from(this);
        next = findViewById(R.id.next);

        Radioret=true;
        editret=true;
        spinnerret=true;
        sign_boolean=true;

        try {
            // Reading the device id can throw, for example when the phone permission is missing;
            // any failure leaves getdevice_id empty.
            final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            getdevice_id = telephonyManager.getDeviceId();
        } catch (Exception e) {
            getdevice_id = "";
        }


        // Formatted in the device's default date and time style; here it is only logged.
        mydate=DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        Log.i("DATE & ID",""+mydate+"  "+getdevice_id);

        final String geoPoint;

        // Polygon and polyline modes read the GeoTrace extra, while the point modes read the
        // GeoPoint extra.
        String geoTracePoints = getIntent().getStringExtra("GeoTrace");
        geoPoint = getIntent().getStringExtra("GeoPoint");
        System.out.println("sgeoPoint"+geoPoint);

        System.out.println("flag_category"+flag_category);

        image_path=getIntent().getStringExtra("imagePath");
        System.out.println("imasge"+image_path);


        // Shows the photo passed as imagePath; the same path is stored as photo_uri in both saved
        // rows.
        imgView.setImageBitmap(BitmapFactory.decodeFile(image_path));


        String area=getIntent().getStringExtra("polygon_area");
        String length=getIntent().getStringExtra("polyline_distance");

        // Each flag sets the label shown above the points, the Label saved as category, and
        // Area_dist saved as area; for point modes the area is the empty text just set.
        switch (flag_category) {
            case 1:
                txtLabel.setText("GeoPoint : ");
                geoTrace.setText(geoPoint);
                // Points is read back from the view, so it holds exactly the text shown on screen.
                Points = (String) geoTrace.getText();
                Label = "GeoPoint";
                txtArea.setText("");
                Area_dist = (String) txtArea.getText();
                break;

            case 2:
                txtLabel.setText("Polygon Points : ");
                geoTrace.setText(geoTracePoints);
                // The polygon area arrives as text and is shown with a hectare unit; the raw text,
                // without the unit, is what gets saved.
                txtArea.setText("Approx. Polygon Area : " +area+" (ha)");
                Label = " Polygon";
                Area_dist = area;
                Points = (String) geoTrace.getText();
                break;

            case 3:
                txtLabel.setText("Polyline Points: ");
                geoTrace.setText(geoTracePoints);
                // Likewise the polyline length is shown in metres, and the raw text is saved as
                // area.
                txtArea.setText("Approx. Distance : " +length+" (m)");
                Label = "Polyline";
                Area_dist = length;
                Points = (String) geoTrace.getText();
                break;

            case 4:
                txtLabel.setText("GeoPoint : ");
                geoTrace.setText(geoPoint);
                Points = (String) geoTrace.getText();

                //get form details from main_list
                user_id=getIntent().getStringExtra("user_id");
                form_id=getIntent().getStringExtra("form_id");
                String state=getValue(user_id,"state");
                String state_id=getValue(user_id,"state_id");
                String district=getValue(user_id,"district");
                String district_id=getValue(user_id,"district_id");
                String block=getValue(user_id,"block");
                String block_id=getValue(user_id,"block_id");
                String village=getValue(user_id,"village");
                st_id_str=state_id;
                dis_id_str=district_id;
                block_id_str=block_id;
                village_id_str=getValue(user_id,"village_id");
                getValue(user_id,"form_type");
                String values=getValue(user_id,"values_form");
                System.out.println("values"+values);
                // Each call fills one level's list and sets its text; every id passed comes from
                // the saved row, so the lists match the saved state, district and block.
                setState1(state);
                setDistrict1(state_id,district);

                System.out.println("calling 4 setblock");
                setBlock(district_id,block);
                setVillage(block_id,village);
                Label = "GeoPoint";
                txtArea.setText("");
                Area_dist = (String) txtArea.getText();
                break;

            case 5:
                txtLabel.setText("GeoPoint : ");
                geoTrace.setText(geoPoint);
                Points = (String) geoTrace.getText();

                //get event details from event-list
                String state_id123=getIntent().getStringExtra("state_id");
                String district_id123=getIntent().getStringExtra("district_id");
                String block_id123=getIntent().getStringExtra("block_id");
                String village_id123=getIntent().getStringExtra("village_id");
                st_id_str=state_id123;
                dis_id_str=district_id123;
                block_id_str=block_id123;
                village_id_str=village_id123;
                System.out.println("block+id"+block_id123);

                //get state name from state id
                String query_state2="SELECT * FROM mst_states WHERE id="+DatabaseUtils.sqlEscapeString(String.valueOf(state_id123))+" ORDER BY strState ASC;";
                String state123=getNameFromid(query_state2,"strState");

                //get district name from district id
                String query_district2="SELECT * FROM rel_state_districts WHERE id="+DatabaseUtils.sqlEscapeString(String.valueOf(district_id123))+" ORDER BY strDistrict ASC;";
                String district123=getNameFromid(query_district2,"strDistrict");

                //get block name from block id
                String query_block2="SELECT * FROM rel_district_blocks WHERE id="+DatabaseUtils.sqlEscapeString(String.valueOf(block_id123))+" ORDER BY strBlock ASC;";
                String blockname=getNameFromid(query_block2,"strBlock");

                //get village name from village id
                String query_village2="SELECT * FROM rel_block_villages WHERE id="+DatabaseUtils.sqlEscapeString(String.valueOf(village_id123))+" ORDER BY strVillage ASC;";
                String village123=getNameFromid(query_village2,"strVillage");

                System.out.println("blockname"+blockname);

                try{
                    if(!state123.equals(null)){
                        setState1(state123);
                        setDistrict1(state_id123,district123);

                        System.out.println("calling 5 setblock");
                        setBlock(district_id123,blockname);
                        setVillage(block_id123,village123);
                    }else{
                        linear_state.setVisibility(View.GONE);
                        linear_district.setVisibility(View.GONE);
                        linear_block.setVisibility(View.GONE);
                        linear_village.setVisibility(View.GONE);
                    }
                    Label = "GeoPoint";
                    txtArea.setText("");
                    Area_dist = (String) txtArea.getText();
                }catch(Exception e){
                    e.printStackTrace();
                }

                break;

            // Flag 6 hides all four pickers and keeps the ids from the intent only until save,
            // where the next handler replaces each of them with OTHER.
            case 6:
                System.out.println("calling 6");
                txtLabel.setText("GeoPoint : ");
                geoTrace.setText(geoPoint);
                Points = (String) geoTrace.getText();
                linear_state.setVisibility(View.GONE);
                linear_district.setVisibility(View.GONE);
                linear_block.setVisibility(View.GONE);
                linear_village.setVisibility(View.GONE);
                st_id_str=getIntent().getStringExtra("state_id");
                dis_id_str=getIntent().getStringExtra("district_id");
                block_id_str=getIntent().getStringExtra("block_id");
                village_id_str=getIntent().getStringExtra("village_id");
                Label = "GeoPoint";
                txtArea.setText("");
                Area_dist = (String) txtArea.getText();
                break;

        }
        // Starts with an empty question area; rows appear only after a form is chosen.
        viewProductLayout.removeAllViews();

        // Choosing a form discards pending photos and answers and rebuilds the question area. The
        // position indexes the three lists getarray filled together, and land_type becomes the
        // form id that uigeneration queries.
        choose_landtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                image_array.clear();
                mi_array.clear();
                // answers given on another form are not saved with this one
                hm.clear();
                //deleting 999
                try{
                    openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null)
                            .execSQL("DELETE FROM photo_description WHERE  formid='999';");
                }catch(Exception e){
                    e.printStackTrace();
                }

                //deleting 9999
                try{
                    openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null)
                            .execSQL("DELETE FROM photo_description WHERE  formid='9999';");
                }catch(Exception e){
                    e.printStackTrace();
                }


                try {
                    viewProductLayout.removeAllViews();

                    String.valueOf(land_type_des.get(pos));

                    try{
                        // A failure here leaves the question area empty, because uigeneration is
                        // not reached.
                        land_type=String.valueOf(land_type_id.get(pos));
                        surveyname=String.valueOf(survey_name_id.get(pos));
                        form_name=String.valueOf(land_type_des.get(pos));

                        uigeneration();
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                } catch(Exception e) {

                }
            }
        });

        // Save path in order: validate, read location names and ids, collect answers, insert the
        // submission and its geometry row, relabel pending photos, then show the saved name.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //disable button--- to prevent duplicate form data
                next.setEnabled(false);

                // These two recompute image_boolean and multi_image_boolean from the photo table
                // just before the check, so photos added or replaced since the form was built are
                // counted.
                getImageArray();
                getmultiImageArray();
                System.out.println(multi_select_boolean);
                System.out.println(text_boolean);
                System.out.println(spinner_boolean);
                System.out.println(flag_number);
                System.out.println(sign_boolean);
                System.out.println(image_boolean);
                System.out.println(multi_image_boolean);
                // validateFields checks visible mandatory text, drop-down and radio rows;
                // allspinnerValidation checks the location pickers and data collection type. Both
                // must pass before the flags are looked at.
                boolean bln = validateFields();
                if (bln == true  && allspinnerValidation() ) {
                    // All eight flags must be true; any false one shows the mandatory-fields
                    // message and enables the button again.
                    if (multi_select_boolean==true &&text_boolean==true && spinner_boolean==true && flag_number==true && sign_boolean==true && multi_image_boolean == true && image_boolean == true && date_boolean==true){
                        try {
                            state=spState.getText().toString();
                            // Flag 6 keeps whatever location names are already in the fields and
                            // marks every id OTHER.
                            if(flag_category==6){
                                st_id_str="OTHER";
                                dis_id_str="OTHER";
                                block_id_str="OTHER";
                                village_id_str="OTHER";

                            }else{

                                // When the state is "OTHER", all four levels come from the
                                // free-text boxes and every id is "OTHER". A picker that an
                                // "OTHER" above it hid reads as "OTHER", so the lower levels keep
                                // the typed names too.
                                if (state.equals("OTHER"))
                                {
                                    state=edtState.getText().toString();
                                    district=edtDistrict.getText().toString();
                                    block=edtBlock.getText().toString();
                                    village=edtVillage.getText().toString();

                                    st_id_str="OTHER";
                                    dis_id_str="OTHER";
                                    block_id_str="OTHER";
                                    village_id_str="OTHER";
                                }
                                else
                                {
                                    state=spState.getText().toString();
                                }

                                try {

                                    // A hidden picker reads as OTHER here, so a level hidden by an
                                    // OTHER above it also takes its name from the free-text box.
                                    district=spDistrict.getVisibility()==View.VISIBLE ? spDistrict.getText().toString() : "OTHER";
                                    if (district.equals("OTHER"))
                                    {
                                        district=edtDistrict.getText().toString();
                                        block=edtBlock.getText().toString();
                                        village=edtVillage.getText().toString();

                                        dis_id_str="OTHER";
                                        block_id_str="OTHER";
                                        village_id_str="OTHER";
                                    }
                                    else
                                    {
                                        district=spDistrict.getText().toString();
                                    }
                                } catch (Exception e) {
                                    district=edtDistrict.getText().toString();
                                    block=edtBlock.getText().toString();
                                    village=edtVillage.getText().toString();

                                    dis_id_str="OTHER";
                                    block_id_str="OTHER";
                                    village_id_str="OTHER";
                                    e.printStackTrace();
                                }

                                try {

                                    block=spBlock.getVisibility()==View.VISIBLE ? spBlock.getText().toString() : "OTHER";
                                    if (block.equals("OTHER"))
                                    {
                                        block=edtBlock.getText().toString();
                                        village=edtVillage.getText().toString();

                                        block_id_str="OTHER";
                                        village_id_str="OTHER";
                                    }
                                    else
                                    {
                                        block=spBlock.getText().toString();
                                    }
                                } catch (Exception e) {
                                    block=edtBlock.getText().toString();
                                    village=edtVillage.getText().toString();

                                    block_id_str="OTHER";
                                    village_id_str="OTHER";
                                    e.printStackTrace();
                                }

                                try {

                                    village=spVillage.getVisibility()==View.VISIBLE ? spVillage.getText().toString() : "OTHER";
                                    if (village.equals("OTHER"))
                                    {
                                        village=edtVillage.getText().toString();
                                        village_id_str="OTHER";
                                    }
                                    else
                                    {
                                        village=spVillage.getText().toString();
                                    }
                                } catch (Exception e) {
                                    village_id_str="OTHER";
                                    village=edtVillage.getText().toString();
                                    e.printStackTrace();
                                }

                            }

                            try{

                                // indexOf returns -1 for text that is not one of the three labels,
                                // which makes get throw; the catch then leaves form_type_id_str
                                // and form_type unchanged. For Actual the index is 2 and the id
                                // "2".
                                int collectionTypeIndex=form_type_arr.indexOf(spDataCollectionType.getText().toString());
                                System.out.println("collectionTypeIndex:"+collectionTypeIndex);
                                form_type_id_str=String.valueOf(form_type_id.get(collectionTypeIndex));
                                form_type=spDataCollectionType.getText().toString();


                            }catch(Exception e){
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // getFields copies visible text inputs, drop-downs and radio groups into
                        // hm, replacing values the listeners stored earlier for the same ids.
                        getFields();

                        final ArrayList<String> myList = new ArrayList<>(Arrays.asList(surveyname.split(",")));

                        form_name = form_name.replace(" ","_");
                        form_name=form_name+"_";
                        GetDateTime getDateTime=new GetDateTime();

                        String new_date=getDateTime.datetime();
                        // The name is built in this order: spaces become underscores, a trailing
                        // underscore is added, then removeLastChar() runs, then "_" and the current
                        // date-time are appended. So "Crop Survey" becomes "Crop_Survey_" before
                        // removeLastChar() runs, and the date-time follows it.
                        form_name = removeLastChar(form_name);
                        form_name=form_name+"_"+new_date;

                        ContentValues values = new ContentValues();

                        try{
                            if(!getForm_id.equals("") || !getForm_id.equals(null)){
                                hm.put("ref_id",getForm_id);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }


                        hm.toString();
                        // The map becomes one JSON object, for example {"12":"Yes","15":"4"} for
                        // two answered questions, and its text is stored in values_form.
                        final JSONObject voucher = new JSONObject(hm);

                        next.setEnabled(false);
                        // date_time uses the yyyy-MM-dd HH:mm:ss pattern for form_ans1, while
                        // date_new uses dd-MM-yyyy for the geometry row.
                        String date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        String date_new=new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                        // In a replacement string a backslash escapes the next character, so "\\_"
                        // inserts a plain underscore: farmer's plot becomes farmer_s plot.
                        land_type=land_type.replaceAll("'","\\_");
                        form_name=form_name.replaceAll("'","\\_");
                        try{
                            state=state.replaceAll("'","\\_");
                            district=district.replaceAll("'","\\_");
                            block=block.replaceAll("'","\\_");
                            village=village.replaceAll("'","\\_");
                            Label=Label.replaceAll("'","\\_");
                            block=block.replaceAll("'","\\_");
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        // form_type stores the form id, while data_type stores the collection type
                        // label and data_type_id its id.
                        values.put("form_type", land_type);
                        form_name=form_name.replaceAll("'","_");
                        values.put("formname", form_name);
                        values.put("state",state);
                        values.put("state_id",st_id_str);
                        values.put("district",district);
                        values.put("district_id",dis_id_str);
                        values.put("block",block);
                        values.put("block_id",block_id_str);
                        values.put("village",village);
                        values.put("village_id",village_id_str);

                        values.put("values_form", voucher.toString());
                        values.put("date", date_time);
                        values.put("category", Label);
                        values.put("area", Area_dist);
                        System.out.println("image path=="+image_path);
                        values.put("photo_uri",image_path);
                        values.put("geopoint",Points);
                        // Every new submission row starts with sync_flag "0".
                        values.put("sync_flag","0");
                        values.put("data_type",form_type);
                        values.put("data_type_id",form_type_id_str);

                        SharedPreferences keyuser = getSharedPreferences("Registration", Context.MODE_PRIVATE);
                        int usr_id = keyuser.getInt("user_id", 0);
                        String user_id = String.valueOf(usr_id);
                        String namefirst = keyuser.getString("name","");
                        String namelast = keyuser.getString("lname","");

                        // The geometry row repeats the form name, points and photo path and names
                        // the user from the Registration preferences; formid is added once the
                        // main insert returns its row id.
                        ContentValues polygon_values = new ContentValues();

                        polygon_values.put("form_name", form_name);
                        polygon_values.put("geopoint",Points);
                        polygon_values.put("username", namefirst+" "+namelast);
                        polygon_values.put("date", date_new);
                        polygon_values.put("photo_uri", image_path);
                        polygon_values.put("user_id", user_id);
                        polygon_values.put("dbname","FRA_TOOL");
                        polygon_values.put("tablename","form_ans1");
                        try{
                            SQLITEDATABASE = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
                            // insert returns the new row id, or -1 when it fails; that number is
                            // stored as text in formid of the geometry row.
                            Long k= SQLITEDATABASE.insert("form_ans1", null, values);
                            polygon_values.put("formid", String.valueOf(k));
                            // A Label of exactly GeoPoint writes to the geopoint table; every
                            // other label, polygon and polyline alike, writes to the polygon table
                            // through either of the two branches below.
                            if(Label.equals("GeoPoint")){
                                SQLITEDATABASE.insert("geopoint", null, polygon_values);
                            }else if(Label.equals("Polygon")) {
                                Long polygon_val = SQLITEDATABASE.insert("polygon", null, polygon_values);
                                System.out.println("polygon entry inserted"+polygon_val);
                            }else{
                                Long polygon_val = SQLITEDATABASE.insert("polygon", null, polygon_values);
                                System.out.println("polygon entry inserted"+polygon_val);
                            }


                            // update 999 and 9999 with formid
                            ContentValues cv = new ContentValues();
                            // Relabelling the pending photo rows with the form name links them to
                            // this submission; the photo query below selects them by that name.
                            cv.put("formid", form_name);
                            SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                            try{
                                SQLITEDATABASE.update("photo_description", cv, "formid='999'", null);
                            }catch(Exception e){
                                e.printStackTrace();
                            }

                            try{
                                SQLITEDATABASE.update("photo_description", cv, "formid='9999'", null);
                            }catch(Exception e){
                                e.printStackTrace();
                            }

                            Config.saveToCounter(getApplicationContext(), "survey_counter", "1", "commonDB");
                            // get_json reads back the row just saved, found by its form name.
                            JSONArray jsonArray=get_json(form_name);

                            //for photo json
                            GetValueFromDatabase gvfd = new GetValueFromDatabase();
                            // The earlier quote replacement leaves the name without single quotes,
                            // so it cannot end this SQL literal early.
                            String cmd="SELECT * FROM photo_description WHERE formid='"+form_name+"'";
                            JSONArray photojsonobj=new JSONArray();
                            photojsonobj = gvfd.getimages(getApplicationContext(), cmd);

                            String user_id_str = String.valueOf(usr_id);
                            // Settings.Secure.ANDROID_ID is read here as the device id that goes
                            // into the JSON beside the user id.
                            final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                                    Settings.Secure.ANDROID_ID);

                            JSONObject user_and_device_id = new JSONObject();
                            user_and_device_id.put("user_id", user_id_str);
                            user_and_device_id.put("device_id", android_id);
                            user_and_device_id.put("form_type", land_type);
                            System.out.println("user_id"+user_id_str);

                            // The array ends with three items in order: the saved row object, the
                            // user and device object, and the array of photo rows.
                            jsonArray.put(user_and_device_id);
                            jsonArray.put(photojsonobj);

                            // The saved-name dialog cannot be cancelled; its button is the way on,
                            // opening GeoTrace and finishing this activity.
                            final Dialog dialog = new Dialog(dynamic_form.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.dialog_box);
                            TextView text_formname = dialog.findViewById(R.id.text_formname);
                            text_formname.setText("Form name saved as :");
                            TextView text = dialog.findViewById(R.id.text_dialog);
                            text.setText(form_name);
                            Button dialogButton = dialog.findViewById(R.id.btn_dialog);
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(dynamic_form.this, GeoTrace.class);
                                    startActivity(i);
                                    finish();
                                    dialog.dismiss();
                                    //enable button
                                    next.setEnabled(true);
                                }
                            });

                            dialog.show();

                        }
                        catch(Exception e) {
                            //enable button
                            next.setEnabled(true);
                            e.printStackTrace();
                        }
                    }else {
                        next.setEnabled(true);
                        Toast.makeText(context,"All * marked fields are mandatory",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {

                    // The same message covers a failure of either check in the condition above.
                    next.setEnabled(true);
                    Toast.makeText(context,"All * marked fields are mandatory",Toast.LENGTH_SHORT).show();
                    next.setEnabled(true);
                }
                //enable button
                next.setEnabled(true);
            }
        });

        // Before the camera starts, an empty MediaStore image entry is created and its uri passed
        // as the output, so the camera writes straight into it. Without a camera app nothing
        // happens. The result arrives in onActivityResult under REQUEST_IMAGE_CAPTURE.
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                if (intent.resolveActivity(getPackageManager()) != null) {

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "temp.jpg");
                    mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                    startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                }
            }
        });
    }

    /**
     * Runs one query on the village database and returns the named column of its first row, or
     * null when the query finds nothing. s must select from a table that has the column coln.
     */
    private String getNameFromid(String s, String coln) {
        String name = null;
        // The village database is a file under the app's external files directory;
        // openOrCreateDatabase makes an empty one if the file is missing, and the query on it then
        // throws.
        File location5 = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");
        SQLiteDatabase villageDatabase = SQLiteDatabase.openOrCreateDatabase(location5, null);
        Cursor c = villageDatabase.rawQuery(s, null);
        if (c.getCount() > 0) {

            c.moveToFirst();

            name = c.getString(c.getColumnIndex(coln));

        }
        c.close();
        villageDatabase.close();

        return name;
    }
    /**
     * Sets image_boolean true only when every mandatory single-image question has a pending photo.
     * For ids [12, 15] where only 12 has a '9999' row the list is [true, false] and the result
     * false; with no mandatory image question it is true.
     */
    private void getImageArray(){

        if (image_array.size() > 0) {

            ArrayList myfinalimagelist = new ArrayList();

            for (int i = 0; i < image_array.size(); i++) {


                boolean image_status = getImageStatus(String.valueOf(image_array.get(i)),"image");

                myfinalimagelist.add(image_status);


            }
            System.out.println(image_array.toString());
            // Unboxes the list into a plain boolean array for areAllTrue.
            boolean[] booleanarray = new boolean[myfinalimagelist.size()];//convert arraylist to array

            for (int i = 0; i < booleanarray.length; i++) {
                booleanarray[i] = (Boolean) myfinalimagelist.get(i);
            }

              image_boolean = areAllTrue(booleanarray);
        } else {
            image_boolean = true;
        }

    }
    /**
     * The same check for mandatory multi-image questions against '999' rows; one pending photo is
     * enough for each question.
     */
    private void getmultiImageArray(){
System.out.println("multiarray size"+mi_array.size());
        if (mi_array.size() > 0) {

            ArrayList myfinalimagelist = new ArrayList();

            for (int i = 0; i < mi_array.size(); i++) {


                boolean mi_status = getImageStatus(String.valueOf(mi_array.get(i)),"multi");

                myfinalimagelist.add(mi_status);


            }

            boolean[] booleanarray = new boolean[myfinalimagelist.size()];//convert arraylist to array

            for (int i = 0; i < booleanarray.length; i++) {
                booleanarray[i] = (Boolean) myfinalimagelist.get(i);
            }

            multi_image_boolean = areAllTrue(booleanarray);
        }else{
            multi_image_boolean=true;
        }

    }
    /**
     * Returns false at the first false entry; an empty array returns true.
     */
    public static boolean areAllTrue(boolean[] array)
    {
        for(boolean b : array) if(!b) return false;
        return true;
    }
    /**
     * Answers whether a pending photo exists for one question: type "image" looks under formid
     * '9999', any other type under '999'. It opens and closes the database on each call, and the
     * question id is bound as a parameter.
     */
    private boolean getImageStatus(String question,String type){

        SQLiteDatabase db1 = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        if(type.equals("image")) {
            Cursor cur = db1.rawQuery("SELECT * FROM photo_description WHERE  formid='9999' AND question_id=?", new String[]{String.valueOf(question)});
            int count = cur.getCount();
            System.out.println("image id"+question);
            System.out.println("cursorof image=="+count);
            if(cur !=null && cur.getCount()>0) {

                // With a count above zero moveToFirst succeeds, so this branch returns true.
                if(cur.moveToFirst()){
                    cur.close();
                    db1.close();
                    return true;

                }else{
                    cur.close();
                    db1.close();
                    return false;
                }

            }
            cur.close();
            db1.close();
            return false;
        }else{
            Cursor cur = db1.rawQuery("SELECT * FROM photo_description WHERE  formid='999' AND question_id=?", new String[]{String.valueOf(question)});
            int count = cur.getCount();
            cur.moveToFirst();
            System.out.println("image id"+question);
            System.out.println("cursorof multiimage=="+count);
            if(cur !=null && cur.getCount()>0) {
                cur.close();
                db1.close();
                return true;
            }
            cur.close();
            db1.close();
            return false;
        }
    }

    /**
     * Loads every state from the village database, sorted by name, into state_id and state_arr and
     * sets them as the state picker's adapter. Both lists are cleared first so list positions
     * match adapter positions; an empty table leaves an empty picker.
     */
    public void setState(){

        File s = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");
        SQLiteDatabase villageDatabase1 = SQLiteDatabase.openOrCreateDatabase(s, null);
        Cursor state_cur = villageDatabase1.rawQuery("SELECT * FROM mst_states ORDER BY strstate ASC;", null);


        try {

            state_id.clear();
            state_arr.clear();
            if (state_cur.getCount() > 0) {

                state_cur.moveToFirst();
                do {
                    String land_type1 = state_cur.getString(state_cur.getColumnIndex("id"));
                    String land_type_name1 = state_cur.getString(state_cur.getColumnIndex("strState"));


                    state_id.add(land_type1);
                    state_arr.add(land_type_name1);
                }
                while (state_cur.moveToNext());
            }
            // On an exception the lists may be partly filled; the adapter is still built from
            // whatever they hold.
        } catch (Exception e) {

        } finally {
            state_cur.close();
            villageDatabase1.close();
        }

        // The adapter is built after the finally block, so it is set even when reading failed part
        // way.
        ArrayAdapter<String> adapter_land_choose = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, state_arr);

        adapter_land_choose.setDropDownViewResource(R.layout.dropdown);

        spState.setAdapter(adapter_land_choose);

    }
    /**
     * The same load as setState, then shows compare_state as the picker's text. setBlock and
     * setVillage pass false to setText to skip filtering; this one-argument form does not. A null
     * name throws before setText is reached.
     */
    public void setState1(String compare_state) {

        File s = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");
        SQLiteDatabase villageDatabase1 = SQLiteDatabase.openOrCreateDatabase(s, null);
        Cursor state_cur = villageDatabase1.rawQuery("SELECT * FROM mst_states ORDER BY strstate ASC;", null);

        try {

            state_id.clear();
            state_arr.clear();
            if (state_cur.getCount() > 0) {

                state_cur.moveToFirst();
                do {
                    String land_type1 = state_cur.getString(state_cur.getColumnIndex("id"));
                    String land_type_name1 = state_cur.getString(state_cur.getColumnIndex("strState"));


                    state_id.add(land_type1);
                    state_arr.add(land_type_name1);
                }
                while (state_cur.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            state_cur.close();
            villageDatabase1.close();
        }
        ArrayAdapter<String> adapter_land_choose = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, state_arr);

        adapter_land_choose.setDropDownViewResource(R.layout.dropdown);

        spState.setAdapter(adapter_land_choose);


        if(!compare_state.equals(null)) {
            spState.setText(compare_state);
        }
    }
    /**
     * Loads the districts of state id, sorted by name, then shows compare_district as the district
     * text the same way setState1 does for states.
     */
    public void setDistrict1(String id,String compare_district) {
        System.out.println("stateid"+id);
        System.out.println("district"+compare_district);
        File s = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");
        SQLiteDatabase villageDatabase2 = SQLiteDatabase.openOrCreateDatabase(s, null);
        Cursor dis_cur = villageDatabase2.rawQuery("SELECT * FROM rel_state_districts WHERE intStateId=? ORDER BY strDistrict ASC;", new String[]{String.valueOf(id)});

        try {

            dis_id.clear();
            dis_arr.clear();
            if (dis_cur.getCount() > 0) {

                dis_cur.moveToFirst();
                do {
                    String land_type1 = dis_cur.getString(dis_cur.getColumnIndex("id"));
                    String land_type_name1 = dis_cur.getString(dis_cur.getColumnIndex("strDistrict"));


                    dis_id.add(land_type1);
                    dis_arr.add(land_type_name1);
                    System.out.println("districts"+dis_cur.getString(dis_cur.getColumnIndex("strDistrict")));
                }
                while (dis_cur.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            dis_cur.close();
            villageDatabase2.close();
        }

        ArrayAdapter<String> adapter_land_choose = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, dis_arr);

        adapter_land_choose.setDropDownViewResource(R.layout.dropdown);

        spDistrict.setAdapter(adapter_land_choose);

        if(!compare_district.equals(null)) {

            spDistrict.setText(compare_district);
        }
    }
    /**
     * Loads the districts whose intStateId matches id into dis_id and dis_arr, with the id bound
     * as a parameter. No district is preselected.
     */
    public void setDistrict(String id) {
        File s = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");
        SQLiteDatabase villageDatabase2 = SQLiteDatabase.openOrCreateDatabase(s, null);
        Cursor dis_cur = villageDatabase2.rawQuery("SELECT * FROM rel_state_districts WHERE intStateId=? ORDER BY strDistrict ASC;", new String[]{String.valueOf(id)});

        try {

            dis_id.clear();
            dis_arr.clear();
            if (dis_cur.getCount() > 0) {

                dis_cur.moveToFirst();
                do {
                    String land_type1 = dis_cur.getString(dis_cur.getColumnIndex("id"));
                    String land_type_name1 = dis_cur.getString(dis_cur.getColumnIndex("strDistrict"));


                    dis_id.add(land_type1);
                    dis_arr.add(land_type_name1);
                }
                while (dis_cur.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            dis_cur.close();
            villageDatabase2.close();
        }

        ArrayAdapter<String> adapter_land_choose = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, dis_arr);

        adapter_land_choose.setDropDownViewResource(R.layout.dropdown);

        spDistrict.setAdapter(adapter_land_choose);
    }
    /**
     * Loads the blocks of district id and, when compare_block is not empty, shows it as the block
     * text with filtering off so the drop-down does not open. An empty compare_block leaves the
     * current text as it is.
     */
    public void setBlock(String id,String compare_block) {
        File s1 = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");

        SQLiteDatabase villageDatabase3 = SQLiteDatabase.openOrCreateDatabase(s1, null);

        Cursor block_cur = villageDatabase3.rawQuery("SELECT * FROM rel_district_blocks WHERE intDistrictId=? ORDER BY strBlock ASC;", new String[]{String.valueOf(id)});


        try {

            block_id.clear();
            block_arr.clear();
            if (block_cur.getCount() > 0) {

                block_cur.moveToFirst();
                do {
                    String land_type1 = block_cur.getString(block_cur.getColumnIndex("id"));
                    String land_type_name1 = block_cur.getString(block_cur.getColumnIndex("strBlock"));


                    block_id.add(land_type1);
                    block_arr.add(land_type_name1);

                }
                while (block_cur.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            block_cur.close();
            villageDatabase3.close();
        }
        ArrayAdapter<String> adapter_land_choose = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, block_arr);

        adapter_land_choose.setDropDownViewResource(R.layout.dropdown);

        spBlock.setAdapter(adapter_land_choose);
        System.out.println("comparevalue"+compare_block);
        if((!compare_block.equals(null)) && (!compare_block.equals(""))) {
            spBlock.setText(compare_block, false);
        }
    }
    /**
     * Loads the villages of block id the same way; a non-empty compare_village is shown as the
     * text without opening the drop-down.
     */
    public void setVillage(String id,String compare_village) {

        File s = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");
        SQLiteDatabase villageDatabase4 = SQLiteDatabase.openOrCreateDatabase(s, null);
        Cursor village_cur = villageDatabase4.rawQuery("SELECT * FROM rel_block_villages WHERE intBlockId=? ORDER BY strVillage ASC;", new String[]{String.valueOf(id)});
        try {
            village_id.clear();
            village_arr.clear();
            if (village_cur.getCount() > 0) {

                village_cur.moveToFirst();
                do {
                    String land_type1 = village_cur.getString(village_cur.getColumnIndex("id"));
                    String land_type_name1 = village_cur.getString(village_cur.getColumnIndex("strVillage"));


                    village_id.add(land_type1);
                    village_arr.add(land_type_name1);
                }
                while (village_cur.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            village_cur.close();
            villageDatabase4.close();
        }

        ArrayAdapter<String> adapter_land_choose = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, village_arr);

        adapter_land_choose.setDropDownViewResource(R.layout.dropdown);

        spVillage.setAdapter(adapter_land_choose);
        if((!compare_village.equals(null)) && (!compare_village.equals(""))) {

            spVillage.setText(compare_village,false);
        }

    }
    /**
     * Fills the form chooser from the forms table in stored order and hides the progress spinner.
     * Names, ids and survey names are added row by row, so one chooser position indexes all three
     * lists.
     */
    private void getarray(String fesId) {
        SQLiteDatabase db = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        System.out.println("form_id"+fesId);
        Cursor cursor = db.rawQuery("SELECT * FROM forms", null);
        try {

            land_type_des.clear();
            land_type_id.clear();
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                do {
                     String id = cursor.getString(cursor.getColumnIndex("id"));
                     System.out.println("id is"+id);
                    if(id.equals(fesId)){
                        fesId=cursor.getString(cursor.getColumnIndex("name"));
                    }

                    String land_type_name1 = cursor.getString(cursor.getColumnIndex("name"));
                    String land_type1 = cursor.getString(cursor.getColumnIndex("id"));
                    String survey_name_id1 = cursor.getString(cursor.getColumnIndex("survey_name"));

                    land_type_des.add(land_type_name1);

                    land_type_id.add(land_type1);

                    survey_name_id.add(survey_name_id1);

                }
                while (cursor.moveToNext());
            }
            // The adapter below is set even when reading stopped early, using whatever rows were
            // read.
            cursor.close();
        } catch (Exception e) {

        }

        ArrayAdapter<String> adapter_land_choose = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, land_type_des);

        adapter_land_choose.setDropDownViewResource(R.layout.dropdown);
        choose_landtype.setAdapter(adapter_land_choose);
        pb.setVisibility(View.GONE);

    }
    /**
     * Builds the question area for land_type in language id_lang_select: it reads that form's
     * dynamic_ui rows by position and hands each to ui. Callers clear viewProductLayout first;
     * this method clears the per-form lists but not the views.
     */
    void uigeneration() {

        LinearLayout.LayoutParams lparams;
        System.out.println(id_lang_select);
        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.setMargins(10, 20, 10, 20);

        String query;
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        query = "SELECT * FROM dynamic_ui where form_id = ? AND language=? ORDER BY position ASC";

        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        // Both values are bound as parameters. A form with no rows in this language gives an empty
        // cursor, the first getString throws into the catch, and nothing is built.
        cursor = SQLITEDATABASE1.rawQuery(query, new String[]{String.valueOf(land_type), String.valueOf(id_lang_select)});


        cursor.getCount();

        q.clear();

        val.clear();
        type1.clear();
        mandatory_list.clear();
        // a new build owes no signature or multi-select answer until ui() builds a mandatory one
        multi_select_boolean = true;
        sign_boolean = true;


        cursor.moveToFirst();
        // the first failing row stops building the rest of the form
        try {
            do {

                String question = cursor.getString(cursor.getColumnIndex("question"));
                String tttype = cursor.getString(cursor.getColumnIndex("type"));
                String value = cursor.getString(cursor.getColumnIndex("value"));
                String value_required = cursor.getString(cursor.getColumnIndex("value_required"));
                String condition = cursor.getString(cursor.getColumnIndex("condition_123"));
                String dependency_flag = cursor.getString(cursor.getColumnIndex("dependency_flag"));
                String value_ddn = cursor.getString(cursor.getColumnIndex("value"));
                String display_name = cursor.getString(cursor.getColumnIndex("dependency"));
                String position = cursor.getString(cursor.getColumnIndex("position"));
                String question_ID = cursor.getString(cursor.getColumnIndex("id"));
                String answer = "";

                // When reopening a saved submission, the stored values_form JSON is parsed and the
                // answer for this question id is taken from it; a question with no saved answer
                // gets an empty string.
                if(flag_category ==4) {

                    String value_fromdb = getValue(user_id, "values_form");
                    JSONObject jsonObject = new JSONObject(value_fromdb);
                    try {

                        answer =jsonObject.getString(question_ID);
                        System.out.println("value is"+answer);
                    }catch (Exception e ) {

                        answer= "";
                    }

                }

                String hint = cursor.getString(cursor.getColumnIndex("hint"));
                String value_requiredddd = cursor.getString(cursor.getColumnIndex("value_required"));

                String mandatory = cursor.getString(cursor.getColumnIndex("mandatory"));

                // one entry per row of the layout; a formname question adds no row
                if (!tttype.equals("formname")) {
                    mandatory_list.add(mandatory);
                }
                String type=tttype;
                    System.out.println("type=="+tttype);

                // ui receives the saved answer in its isEditable slot and the flag in prefillMode;
                // only the edittext, decimal and spinner rows make use of them.
                ui(type, value_ddn, question, question_ID, display_name, viewProductLayout,lparams,dependency_flag,condition,value_required,hint,mandatory,answer,flag_category);

               // Rows whose dependency_flag is 1 start hidden until an answer elsewhere names this
               // id in its condition. Each row's container carries the question id and a search
               // checks a parent before its children, so this lookup finds the row container.
               if(dependency_flag.equals("1")){
                 viewProductLayout.findViewById(Integer.parseInt(question_ID)).setVisibility(View.GONE);
               }
            }
            while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds one row for a question and appends it to viewProductLayout. The row is a vertical
     * LinearLayout whose id is the question id; type picks the widgets, options holds
     * "#"-separated choices or the input kind, and dependency and condition name rows to show or
     * hide. Mandatory rows (mand "1") get a star.
     */
    public void ui(final String type, final String options, final String question, final String que_id, final String dependency, final LinearLayout viewProductLayout, LinearLayout.LayoutParams layoutParams, String view, final String condition, String keyboard, final String hint, final String mand, final String isEditable, final int prefillMode) {
        //Add dynamic forms according to the selection
        final LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 10, 0, 10);
        ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        // Integer.parseInt means a question id that is not a whole number throws, and the caller's
        // catch stops building at that row.
        ll.setId(Integer.parseInt(que_id));

        switch (type) {

            // A label row is only a heading: white text on the second primary colour, with no
            // input and no answer.
            case "label":
                ll.setId(Integer.parseInt(que_id));
                final TextView textBox10 = new TextView(this);
                // getDimension returns pixels, and setTextSize without a unit treats that number
                // as scaled pixels.
                textBox10.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                textBox10.setTextColor(getResources().getColor(R.color.colorPrimary));
                textBox10.setId(Integer.parseInt(que_id));
                textBox10.setTextColor(Color.WHITE);
                textBox10.setBackgroundColor(getResources().getColor(R.color.secondPrimary));
                textBox10.setGravity(4);

                if (!mand.equals("1")) {

                    textBox10.setText(question);
                } else {
                    textBox10.setText(question + " *");

                }
                ll.setBackgroundResource(R.drawable.border_for_forms);

                ll.addView(textBox10);
                setMargins(ll, 0, 0, 0, 10);
                viewProductLayout.addView(ll, layoutParams);

                break;

            // A section row is a heading like label but keeps the primary-colour text on the
            // second primary background.
            case "section":
                ll.setId(Integer.parseInt(que_id));
                final TextView textBox8 = new TextView(this);
                textBox8.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                textBox8.setTextColor(getResources().getColor(R.color.colorPrimary));
                textBox8.setId(Integer.parseInt(que_id));
                textBox8.setBackgroundColor(getResources().getColor(R.color.secondPrimary));
                textBox8.setGravity(4);

                if (!mand.equals("1")) {

                    textBox8.setText(question);
                } else {
                    textBox8.setText(question + " *");

                }
                ll.setBackgroundResource(R.drawable.border_for_forms);

                ll.addView(textBox8);
                setMargins(ll, 0, 0, 0, 10);
                viewProductLayout.addView(ll, layoutParams);

                break;


            // A free-text input whose keyboard follows options: text, number, number_decimal or
            // mobile; any other value keeps the layout's default input type.
            case "edittext":
                final ImageView edittext_iv = new ImageView(this);

                ll.setId(Integer.parseInt(que_id));
                final TextView editTextQuestion = new TextView(this);
                ll.setId(Integer.parseInt(que_id));
                // With a hint, the question text sits beside an info icon that opens the hint
                // dialog; without one, only the text is added.
                if (!hint.equals("")) {
                    LinearLayout titleLayout = new LinearLayout(context);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    titleLayout.setOrientation(LinearLayout.HORIZONTAL);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

                    editTextQuestion.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    editTextQuestion.setTextColor(getResources().getColor(R.color.colorPrimary));
                    editTextQuestion.setId(Integer.parseInt(que_id));
                    editTextQuestion.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        editTextQuestion.setText(question);
                    } else {
                        editTextQuestion.setText(question + " *");

                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);

                    editTextQuestion.setLayoutParams(layoutParams3);

                    edittext_iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(com.intuit.sdp.R.dimen._15sdp), (float) .9);
                    edittext_iv.setLayoutParams(layoutParams4);
                    edittext_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showHintDialog(hint);

                        }
                    });
                    titleLayout.addView(editTextQuestion);
                    titleLayout.addView(edittext_iv);
                    ll.addView(titleLayout);
                } else {


                    editTextQuestion.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    editTextQuestion.setTextColor(getResources().getColor(R.color.colorPrimary));
                    editTextQuestion.setId(Integer.parseInt(que_id));
                    editTextQuestion.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        editTextQuestion.setText(question);
                    } else {
                        editTextQuestion.setText(question + " *");

                    }
                    ll.addView(editTextQuestion);

                }
                // The question text is hidden and used as the floating hint instead; on focus the
                // text and icon reappear above the field and the hint is turned off, and losing
                // focus reverses this.
                final TextInputLayout editText_lay = (TextInputLayout) LayoutInflater.from(this).inflate(R.layout.text_input_layout,null);
                editTextQuestion.setVisibility(View.GONE);
                editText_lay.setHint(editTextQuestion.getText());
                final TextInputEditText editText = editText_lay.findViewById(R.id.editText);
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if(hasFocus) {
                            editTextQuestion.setVisibility(View.VISIBLE);
                            edittext_iv.setVisibility(editTextQuestion.getVisibility());
                            editText_lay.setHintEnabled(false);
                        }else {
                            editTextQuestion.setVisibility(View.GONE);
                            edittext_iv.setVisibility(editTextQuestion.getVisibility());
                            editText_lay.setHintEnabled(true);
                        }
                    }
                });

                // Reopening a saved submission fills in the stored answer when there is one.
                if (prefillMode == 4 && !isEditable.equals("")){
                    editText.setText(isEditable);
                }
                // The input also takes the question id, so getFields can key hm by the input's own
                // id.
                editText.setId(Integer.parseInt(que_id));

                switch (options) {

                    case "text":
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;

                    case "number":
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;

                    case "number_decimal":
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        break;

                    case "mobile":
                        editText.setInputType(InputType.TYPE_CLASS_PHONE);
                        break;

                    default:
                        break;
                }

                ll.addView(editText_lay,layoutParams1);
                viewProductLayout.addView(ll, layoutParams);

                // Each change checks the mandatory rule, stores the text with single quotes
                // replaced by underscores, and shows every row listed in dependency.
                editText.addTextChangedListener(new TextWatcher() {
                    boolean ret = true;

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String q1 = editText.getText().toString();
                        // An empty mandatory field gets an error and sets text_boolean false; any
                        // other text, or any optional field, sets it true.
                        if (mand.equals("1")) {
                            if (!q1.equals("")) {
                                editText.setError(null);
                                text_boolean = true;
                            } else {
                                editText.setError("Value required");
                                text_boolean = false;
                            }
                        } else {
                            text_boolean = true;
                        }
                        String enteredText = editText.getText().toString().replaceAll("'", "\\_");
                        hm.put(que_id, enteredText);

                        //code for dependable
                        try {
                            ArrayList<String> termsList = new ArrayList<>();
                            // dependency lists row ids joined by "delimit": "12delimit13" shows
                            // rows 12 and 13. This listener only shows rows; an empty or
                            // non-numeric entry throws and ends the loop.
                            List<String> terms = Arrays.asList(dependency.split("delimit"));
                            termsList.addAll(terms);
                            for (int i = 0; i < termsList.size(); i++) {
                                viewProductLayout.findViewById(Integer.parseInt(termsList.get(i))).findViewById(Integer.parseInt(termsList.get(i))).setVisibility(View.VISIBLE);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;

            // A photo question that can hold more than one picture: a heading, a two-column grid,
            // an image view and an Add photo button. Mandatory ones are listed in mi_array for the
            // save check.
            case "multi-image":

                // This grid belongs to the row; captureImage and activeGallery store it in the
                // gridView field, which onResume fills with the pending photos.
                GridView gridView = new GridView(getApplicationContext());
                ll.setId(Integer.parseInt(que_id));

                final TextView multi_image = new TextView(this);
                multi_image.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                multi_image.setTextColor(getResources().getColor(R.color.colorPrimary));
                multi_image.setId(Integer.parseInt(que_id));
                multi_image.setBackgroundColor(Color.WHITE);

                if (!mand.equals("1")) {
                    multi_image.setText(question);
                } else {
                    multi_image.setText(question + " *");
                    mi_array.add(que_id);
                    System.out.println(mi_array.toString() + "added to multiarray");
                }
                ll.addView(multi_image);
                LinearLayout.LayoutParams layoutParamsx3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                gridView.setLayoutParams(layoutParamsx3);
                gridView.setNumColumns(2);

                try {
                    ll.addView(gridView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // photo_question_id ends up holding the id of the last photo row built.
                photo_question_id = que_id;
                final ImageView imag_p = new ImageView(getApplicationContext());
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150);
                imag_p.setLayoutParams(layoutParams2);
                ll.addView(imag_p);

                LayoutInflater inflater2 = LayoutInflater.from(this);
                final MaterialButton btn_cam = (MaterialButton) inflater2.inflate(R.layout.button_layout, null);
                ll.addView(btn_cam);
                btn_cam.setText("Add photo");
                btn_cam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        question_temp_id = que_id;
                        //Allow at most two photos per question
                        final SQLiteDatabase count_db = openOrCreateDatabase("dynamic_question_fra_tool", MODE_PRIVATE, null);
                        // The count covers pending multi photos for this question; the id is
                        // placed in the query text, and the same text is kept for onResume. With
                        // two rows already stored, the button refuses with a toast.
                        String query_1 = "SELECT * FROM photo_description WHERE  formid='999' AND question_id='" + que_id + "'";

                        Cursor count_cursor = count_db.rawQuery(query_1, null);
                        int photo_count = count_cursor.getCount();
                        count_cursor.close();
                        count_db.close();

                        if (photo_count < 2) {
                            query_for_photos = query_1;

                            showPhotoSourceDialog("From where you want to add image?", que_id, gridView, type, btn_cam);
                        } else {
                            Toast.makeText(dynamic_form.this, "You can add two images only!!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                setMargins(btn_cam, 0, 0, 0, 10);

                viewProductLayout.addView(ll, layoutParams);

                break;

            // A one-photo question: heading, preview and an Add photo button that becomes Change
            // Photo once a picture is stored. Mandatory ones are added to image_array after the
            // row.
            case "image":

                ll.setId(Integer.parseInt(que_id));

                final TextView textBox6 = new TextView(this);
                textBox6.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                textBox6.setTextColor(getResources().getColor(R.color.colorPrimary));
                textBox6.setId(Integer.parseInt(que_id));
                textBox6.setBackgroundColor(Color.WHITE);

                if (!mand.equals("1")) {
                    textBox6.setText(question);
                } else {
                    textBox6.setText(question + " *");

                }
                ll.addView(textBox6);

                photo_question_id = que_id;
                final ImageView imag_p1 = new ImageView(getApplicationContext());
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150);
                imag_p1.setLayoutParams(layoutParams5);
                ll.addView(imag_p1);


                LayoutInflater inflater1 = LayoutInflater.from(this);
                final MaterialButton btn_cam1 = (MaterialButton) inflater1.inflate(R.layout.button_layout, null);
                ll.addView(btn_cam1);
                btn_cam1.setText("Add photo");
                btn_cam1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        question_temp_id = que_id;
                        question_temp_type = type;

                        // The ImageView overload is chosen because imag_p1 is an ImageView, so the
                        // returned picture lands in this row's preview.
                        showPhotoSourceDialog("From where you want to add image?", que_id, imag_p1, type, btn_cam1);


                    }
                });
                setMargins(btn_cam1, 0, 0, 0, 10);

                viewProductLayout.addView(ll, layoutParams);
                if (mand.equals("1")) {
                    image_array.add(que_id);
                }
                break;

            // formname adds no row, matching uigeneration, which adds no mandatory entry for it.
            case "formname":
                break;

            // A text row has the same label and hint handling as edittext, but always a plain text
            // keyboard and no prefill.
            case "text":

                ll.setId(Integer.parseInt(que_id));
                final ImageView text_iv = new ImageView(this);

                ll.setId(Integer.parseInt(que_id));
                final TextView textQuestion = new TextView(this);
                if (!hint.equals("")) {
                    LinearLayout titleLayout = new LinearLayout(context);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    titleLayout.setOrientation(LinearLayout.HORIZONTAL);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

                    textQuestion.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    textQuestion.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textQuestion.setId(Integer.parseInt(que_id));
                    textQuestion.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        textQuestion.setText(question);
                    } else {
                        textQuestion.setText(question + " *");

                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);

                    textQuestion.setLayoutParams(layoutParams3);

                    text_iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(com.intuit.sdp.R.dimen._15sdp), (float) .9);
                    text_iv.setLayoutParams(layoutParams4);
                    text_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showHintDialog(hint);

                        }
                    });
                    titleLayout.addView(textQuestion);
                    titleLayout.addView(text_iv);
                    ll.addView(titleLayout);

                } else {


                    textQuestion.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    textQuestion.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textQuestion.setId(Integer.parseInt(que_id));
                    textQuestion.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        textQuestion.setText(question);
                    } else {
                        textQuestion.setText(question + " *");

                    }
                    ll.addView(textQuestion);

                }
                final TextInputLayout input_et = (TextInputLayout) LayoutInflater.from(this).inflate(R.layout.text_input_layout,null);
                // The same hidden-label and hint pattern as the edittext case. This free-text
                // field has no watcher; getFields reads its value into hm on next.
                textQuestion.setVisibility(View.GONE);
                input_et.setHint(textQuestion.getText());
                final TextInputEditText et = input_et.findViewById(R.id.editText);
                et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if(hasFocus) {
                            textQuestion.setVisibility(View.VISIBLE);
                            text_iv.setVisibility(textQuestion.getVisibility());
                            input_et.setHintEnabled(false);
                        }else {
                            textQuestion.setVisibility(View.GONE);
                            text_iv.setVisibility(textQuestion.getVisibility());
                            input_et.setHintEnabled(true);
                        }
                    }
                });
                et.setId(Integer.parseInt(que_id));
                et.setInputType(InputType.TYPE_CLASS_TEXT);

                ll.addView(input_et);
                setMargins(ll, 0, 0, 0, 10);
                viewProductLayout.addView(ll, layoutParams);
                break;

            // A phone-number row with the same label handling; its keyboard is fixed to phone
            // input and no saved answer is filled in.
            case "mobile":
                final ImageView mobile_iv = new ImageView(this);

                ll.setId(Integer.parseInt(que_id));
                final TextView mobileQuestion = new TextView(this);
                ll.setId(Integer.parseInt(que_id));
                if (!hint.equals("")) {
                    LinearLayout titleLayout = new LinearLayout(context);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    titleLayout.setOrientation(LinearLayout.HORIZONTAL);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

                    mobileQuestion.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    mobileQuestion.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mobileQuestion.setId(Integer.parseInt(que_id));
                    mobileQuestion.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        mobileQuestion.setText(question);
                    } else {
                        mobileQuestion.setText(question + " *");

                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);

                    mobileQuestion.setLayoutParams(layoutParams3);

                    mobile_iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(com.intuit.sdp.R.dimen._15sdp), (float) .9);
                    mobile_iv.setLayoutParams(layoutParams4);
                    mobile_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showHintDialog(hint);

                        }
                    });
                    titleLayout.addView(mobileQuestion);
                    titleLayout.addView(mobile_iv);
                    ll.addView(titleLayout);

                } else {


                    mobileQuestion.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    mobileQuestion.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mobileQuestion.setId(Integer.parseInt(que_id));
                    mobileQuestion.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        mobileQuestion.setText(question);
                    } else {
                        mobileQuestion.setText(question + " *");

                    }
                    ll.addView(mobileQuestion);

                }
                final TextInputLayout input_mobile = (TextInputLayout) LayoutInflater.from(this).inflate(R.layout.text_input_layout,null);
                mobileQuestion.setVisibility(View.GONE);
                input_mobile.setHint(mobileQuestion.getText());
                final TextInputEditText et_mobile = input_mobile.findViewById(R.id.editText);
                et_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if(hasFocus) {
                            mobileQuestion.setVisibility(View.VISIBLE);
                            mobile_iv.setVisibility(mobileQuestion.getVisibility());
                            input_mobile.setHintEnabled(false);
                        }else {
                            mobileQuestion.setVisibility(View.GONE);
                            mobile_iv.setVisibility(mobileQuestion.getVisibility());
                            input_mobile.setHintEnabled(true);
                        }
                    }
                });
                et_mobile.setId(Integer.parseInt(que_id));
                et_mobile.setInputType(InputType.TYPE_CLASS_PHONE);

                ll.addView(input_mobile,layoutParams1);
                setMargins(ll, 0, 0, 0, 10);

                viewProductLayout.addView(ll, layoutParams);
                et_mobile.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        // The pattern accepts exactly ten digits with a first digit from 2 to 9:
                        // 9876543210 passes, 1234567890 and 98765 fail. A failing value shows an
                        // error and keeps focus here; it changes no validity flag and no hm entry.
                        if (!et_mobile.getText().toString().matches("^[2-9]{1}[0-9]{1}[0-9]{8}$")){
                            et_mobile.setError("Enter Valid Number");
                            et_mobile.requestFocus();
                        }
                    }
                });
                break;

            // A signed decimal input; saved answers are prefilled, and each change updates
            // flag_number for mandatory rows.
            case "decimal":

                final ImageView decimal_iv = new ImageView(this);

                ll.setId(Integer.parseInt(que_id));
                final TextView decimalQuestion = new TextView(this);
                ll.setId(Integer.parseInt(que_id));
                if (!hint.equals("")) {
                    LinearLayout titleLayout = new LinearLayout(context);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    titleLayout.setOrientation(LinearLayout.HORIZONTAL);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

                    decimalQuestion.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    decimalQuestion.setTextColor(getResources().getColor(R.color.colorPrimary));
                    decimalQuestion.setId(Integer.parseInt(que_id));
                    decimalQuestion.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        decimalQuestion.setText(question);
                    } else {
                        decimalQuestion.setText(question + " *");

                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);

                    decimalQuestion.setLayoutParams(layoutParams3);

                    decimal_iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(com.intuit.sdp.R.dimen._15sdp), (float) .9);
                    decimal_iv.setLayoutParams(layoutParams4);
                    decimal_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showHintDialog(hint);

                        }
                    });
                    titleLayout.addView(decimalQuestion);
                    titleLayout.addView(decimal_iv);
                    ll.addView(titleLayout);

                } else {


                    decimalQuestion.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    decimalQuestion.setTextColor(getResources().getColor(R.color.colorPrimary));
                    decimalQuestion.setId(Integer.parseInt(que_id));
                    decimalQuestion.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        decimalQuestion.setText(question);
                    } else {
                        decimalQuestion.setText(question + " *");

                    }
                    ll.addView(decimalQuestion);

                }
                final TextInputLayout input_number1 = (TextInputLayout) LayoutInflater.from(this).inflate(R.layout.text_input_layout,null);
                decimalQuestion.setVisibility(View.GONE);
                input_number1.setHint(decimalQuestion.getText());
                final TextInputEditText et_number1 = (TextInputEditText) input_number1.findViewById(R.id.editText);
                et_number1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if(hasFocus) {
                            decimalQuestion.setVisibility(View.VISIBLE);
                            decimal_iv.setVisibility(decimalQuestion.getVisibility());
                            input_number1.setHintEnabled(false);
                        }else {
                            decimalQuestion.setVisibility(View.GONE);
                            decimal_iv.setVisibility(decimalQuestion.getVisibility());
                            input_number1.setHintEnabled(true);
                        }
                    }
                });
                if (prefillMode==4 && !isEditable.equals("")) {
                    et_number1.setText(isEditable);
                }
                et_number1.setId(Integer.parseInt(que_id));
                et_number1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

                ll.addView(input_number1,layoutParams1);
                setMargins(ll, 0, 0, 0, 10);

                viewProductLayout.addView(ll, layoutParams);

                et_number1.addTextChangedListener(new TextWatcher() {
                    boolean ret = true;

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // An empty mandatory value gets an error and sets flag_number false;
                        // anything else sets it true. The value reaches hm only through getFields.
                        String q1 = et_number1.getText().toString();
                        if (mand.equals("1")) {
                            if (!q1.equals("")) {
                                et_number1.setError(null);
                                flag_number = true;
                            } else {
                                et_number1.setError("Value required");
                                flag_number = false;
                            }
                        } else {
                            flag_number = true;
                        }
                    }
                });
                break;

            // A whole-number input; it shares flag_number with decimal rows and is not prefilled.
            case "number":

                final ImageView number_iv = new ImageView(this);
                ll.setId(Integer.parseInt(que_id));
                final TextView numberQuestion = new TextView(this);
                ll.setId(Integer.parseInt(que_id));
                if (!hint.equals("")) {
                    LinearLayout titleLayout = new LinearLayout(context);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    titleLayout.setOrientation(LinearLayout.HORIZONTAL);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

                    numberQuestion.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    numberQuestion.setTextColor(getResources().getColor(R.color.colorPrimary));
                    numberQuestion.setId(Integer.parseInt(que_id));
                    numberQuestion.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        numberQuestion.setText(question);
                    } else {
                        numberQuestion.setText(question + " *");

                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);

                    numberQuestion.setLayoutParams(layoutParams3);

                    number_iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(com.intuit.sdp.R.dimen._15sdp), (float) .9);
                    number_iv.setLayoutParams(layoutParams4);
                    number_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showHintDialog(hint);

                        }
                    });
                    titleLayout.addView(numberQuestion);
                    titleLayout.addView(number_iv);
                    ll.addView(titleLayout);

                } else {


                    numberQuestion.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    numberQuestion.setTextColor(getResources().getColor(R.color.colorPrimary));
                    numberQuestion.setId(Integer.parseInt(que_id));
                    numberQuestion.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        numberQuestion.setText(question);
                    } else {
                        numberQuestion.setText(question + " *");

                    }
                    ll.addView(numberQuestion);

                }
                final TextInputLayout input_number = (TextInputLayout) LayoutInflater.from(this).inflate(R.layout.text_input_layout,null);
                numberQuestion.setVisibility(View.GONE);
                input_number.setHint(numberQuestion.getText());
                final TextInputEditText et_number = input_number.findViewById(R.id.editText);
                et_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if(hasFocus) {
                            numberQuestion.setVisibility(View.VISIBLE);
                            number_iv.setVisibility(numberQuestion.getVisibility());
                            input_number.setHintEnabled(false);
                        }else {
                            numberQuestion.setVisibility(View.GONE);
                            number_iv.setVisibility(numberQuestion.getVisibility());
                            input_number.setHintEnabled(true);
                        }
                    }
                });
                et_number.setId(Integer.parseInt(que_id));
                et_number.setInputType(InputType.TYPE_CLASS_NUMBER);

                ll.addView(input_number,layoutParams1);
                setMargins(ll, 0, 0, 0, 10);

                viewProductLayout.addView(ll, layoutParams);

                et_number.addTextChangedListener(new TextWatcher() {
                    boolean ret = true;

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String q1 = et_number.getText().toString();
                        if (mand.equals("1")) {
                            if (!q1.equals("")) {
                                et_number.setError(null);
                                flag_number = true;
                            } else {
                                et_number.setError("Value required");
                                flag_number = false;
                            }
                        } else {
                            flag_number = true;
                        }
                    }
                });
                break;

            // A tappable area opens a checklist built from the "#"-separated options; a mandatory
            // question sets multi_select_boolean false until a non-empty pick is confirmed.
            case "multi-select":
                ll.setId(Integer.parseInt(que_id));
                ll.setId(Integer.parseInt(que_id));
                if (mand.equals("1")) {
                    multi_select_boolean = false;
                }
                if (!hint.equals("")) {
                    LinearLayout titleLayout = new LinearLayout(context);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    titleLayout.setOrientation(LinearLayout.HORIZONTAL);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

                    TextView questionTextView = new TextView(this);
                    questionTextView.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    questionTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    questionTextView.setId(Integer.parseInt(que_id));
                    questionTextView.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        questionTextView.setText(question);
                    } else {
                        questionTextView.setText(question + " *");

                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);

                    questionTextView.setLayoutParams(layoutParams3);
                    final ImageView questionImg = new ImageView(this);
                    questionImg.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(com.intuit.sdp.R.dimen._15sdp), (float) .9);
                    questionImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showHintDialog(hint);

                        }
                    });
                    titleLayout.addView(questionTextView);
                    titleLayout.addView(questionImg);
                    ll.addView(titleLayout);

                } else {


                    TextView textBox5 = new TextView(this);
                    textBox5.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    textBox5.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textBox5.setId(Integer.parseInt(que_id));
                    textBox5.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        textBox5.setText(question);
                    } else {
                        textBox5.setText(question + " *");

                    }
                    ll.addView(textBox5);

                }

                // A RelativeLayout acts as the button; its text shows the confirmed picks or
                // Select Answer.
                final RelativeLayout rl = new RelativeLayout(this);
                TextView tv = new TextView(this);
                tv.setTop(10);
                tv.setText("Select Answer");
                tv.setTextSize(25);
                rl.addView(tv, layoutParams1);
                // Each opening of the dialog passes a new boolean array, so all boxes start
                // unticked and earlier picks are not shown again.
                final String[] array = options.split("#");
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(dynamic_form.this);
                        builder.setTitle(question);
                        builder.setMultiChoiceItems(array, new boolean[array.length], new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                            }
                        });
                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ListView lv = ((AlertDialog) dialogInterface).getListView();
                                StringBuilder result = new StringBuilder();

                                // Both branches join the ticked items the same way, with commas in
                                // list order: ticking the first and third of Rice#Wheat#Maize
                                // gives Rice,Maize.
                                if (lv.isItemChecked(lv.getCount() - 1)) {

                                    for (int j = 0; j < lv.getCount(); j++) {
                                        if (lv.isItemChecked(j)) {
                                            if (result.length() > 0) {
                                                result.append(",");
                                            }

                                            // Append the item to the result
                                            result.append(lv.getItemAtPosition(j));
                                        }
                                    }

                                } else {

                                    for (int j = 0; j < lv.getCount(); j++) {
                                        if (lv.isItemChecked(j)) {
                                            if (result.length() > 0) {
                                                result.append(",");
                                            }

                                            // Append the item to the result
                                            result.append(lv.getItemAtPosition(j));
                                        }
                                    }
                                }


                                // With a mandatory question and nothing checked,
                                // multi_select_boolean turns false and the earlier hm entry is
                                // kept. An optional question always leaves multi_select_boolean
                                // true.
                                if (mand.equals("1")) {
                                    if (result.toString().trim().equals("")) {

                                        tv.setText("Select Answer");
                                        result.setLength(0);
                                        multi_select_boolean = false;

                                    } else {
                                        tv.setText(result);
                                        tv.setTextColor(Color.BLACK);

                                        String enteredText = result.toString().replaceAll("'", "\\_");
                                        hm.put(que_id, result.toString());

                                        multi_select_boolean = true;
                                        String data = String.valueOf(result);
                                        //code for dependable
                                        try {
                                            // condition "31#Wheat" shows row 31 when the joined
                                            // text contains Wheat and hides it otherwise; contains
                                            // also matches text inside a longer item.
                                            if (condition.contains("#")) {
                                                String[] actions = condition.split("#");
                                                String ID = actions[0];
                                                String value = actions[1];
                                                if (data.contains(value)) {
                                                    viewProductLayout.findViewById(Integer.parseInt(ID)).findViewById(Integer.parseInt(ID)).setVisibility(View.VISIBLE);
                                                } else {
                                                    viewProductLayout.findViewById(Integer.parseInt(ID)).findViewById(Integer.parseInt(ID)).setVisibility(View.GONE);
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                } else {
                                    if (result.toString().trim().equals("")) {

                                        tv.setText("Select Answer");
                                        result.setLength(0);

                                        multi_select_boolean = true;
                                    } else {
                                        tv.setText(result);
                                        tv.setTextColor(Color.BLACK);

                                        String enteredText = result.toString().replaceAll("'", "\\_");
                                        hm.put(que_id, enteredText.toString());

                                        multi_select_boolean = true;
                                        String data = String.valueOf(result);
                                        //code for dependable
                                        try {
                                            if (condition.contains("#")) {
                                                String[] actions = condition.split("#");
                                                String ID = actions[0];
                                                String value = actions[1];
                                                if (data.contains(value)) {
                                                    viewProductLayout.findViewById(Integer.parseInt(ID)).findViewById(Integer.parseInt(ID)).setVisibility(View.VISIBLE);
                                                } else {
                                                    viewProductLayout.findViewById(Integer.parseInt(ID)).findViewById(Integer.parseInt(ID)).setVisibility(View.GONE);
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
                        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Cancel only resets the label. hm and multi_select_boolean keep
                                // their last values.
                                tv.setText("Select Answer");
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
                ll.addView(rl, layoutParams1);
                LinearLayout line = new LinearLayout(context);
                line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                line.setBackgroundColor(getResources().getColor(R.color.grey));

                ll.addView(line);
                setMargins(ll, 0, 0, 0, 10);

                viewProductLayout.addView(ll, layoutParams);
                break;

            case "checkbox":
                ll.setId(Integer.parseInt(que_id));

                final TextView textBox4 = new TextView(this);
                textBox4.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                textBox4.setTextColor(getResources().getColor(R.color.colorPrimary));
                textBox4.setId(Integer.parseInt(que_id));
                textBox4.setBackgroundColor(Color.WHITE);

                if (!mand.equals("1")) {

                    textBox4.setText(question);
                } else {
                    textBox4.setText(question + " *");

                }
                ll.addView(textBox4);


                // Checkboxes are built one per "#"-separated option. Each tick puts the ticked
                // options into hm, joined with "," as multi-select joins its picks.
                final List<String> checkbox_data = Arrays.asList(options.split("#"));
                ArrayList<String> checkbox_list = new ArrayList<>();

                checkbox_list.addAll(checkbox_data);
                for (int k = 0; k < checkbox_list.size(); k++) {
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setText(checkbox_list.get(k));
                    checkBox.setTextSize(25);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The parent is this row's container, which also holds the heading
                            // TextView; only CheckBox children are read, in the order they were
                            // added.
                            ViewGroup boxes = (ViewGroup) buttonView.getParent();
                            StringBuilder result = new StringBuilder();
                            for (int j = 0; j < boxes.getChildCount(); j++) {
                                View box = boxes.getChildAt(j);
                                if (box instanceof CheckBox && ((CheckBox) box).isChecked()) {
                                    if (result.length() > 0) {
                                        result.append(",");
                                    }
                                    result.append(((CheckBox) box).getText());
                                }
                            }
                            hm.put(que_id, result.toString());
                        }
                    });
                    ll.addView(checkBox);
                }
                setMargins(ll, 0, 0, 0, 10);

                viewProductLayout.addView(ll, layoutParams);
                break;

            // A single-choice row built from "#"-separated options; an empty options string gives
            // an empty group with no listener.
            case "radio":
                ll.setId(Integer.parseInt(que_id));
                if (!hint.equals("")) {
                    LinearLayout titleLayout = new LinearLayout(context);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    titleLayout.setOrientation(LinearLayout.HORIZONTAL);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

                    TextView questionTextView = new TextView(this);
                    questionTextView.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    questionTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    questionTextView.setId(Integer.parseInt(que_id));
                    questionTextView.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        questionTextView.setText(question);
                    } else {
                        questionTextView.setText(question + " *");

                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);

                    questionTextView.setLayoutParams(layoutParams3);
                    final ImageView questionImg = new ImageView(this);
                    questionImg.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(com.intuit.sdp.R.dimen._15sdp), (float) .9);
                    questionImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showHintDialog(hint);
                        }
                    });
                    titleLayout.addView(questionTextView);
                    titleLayout.addView(questionImg);
                    ll.addView(titleLayout);
                } else {
                    final TextView textBox3 = new TextView(this);
                    textBox3.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    textBox3.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textBox3.setId(Integer.parseInt(que_id));
                    textBox3.setBackgroundColor(Color.WHITE);

                    if (!mand.equals("1")) {

                        textBox3.setText(question);
                    } else {
                        textBox3.setText(question + " *");

                    }
                    ll.addView(textBox3);

                }

                // The group takes the question id as well, which getFields uses as the hm key.
                final RadioGroup radioGroup = new RadioGroup(this);
                radioGroup.setId(Integer.parseInt(que_id));
                if (options.toString().length() != 0) {


                    final List<String> radio_data = Arrays.asList(options.split("#"));
                    ArrayList<String> radio_list = new ArrayList<>();

                    radio_list.addAll(radio_data);
                    for (int k = 0; k < radio_list.size(); k++) {
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setText(radio_list.get(k));
                        radioButton.setTextSize(25);
                        radioGroup.addView(radioButton, layoutParams1);
                    }
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                            // The checked button is looked up from the group; its text is the
                            // answer.
                            int RadioButtonid = radioGroup.getCheckedRadioButtonId();
                            final RadioButton btn = radioGroup.findViewById(RadioButtonid);
                            String enteredText1 = btn.getText().toString();

                            //code for dependable
                            try {
                                // With "delimit" in condition the rules come from dependency, "/"
                                // between rules and "," between answer and ids:
                                // "Yes,12delimit13/No,14" with Yes picked shows 12 and 13 and
                                // hides 14. Otherwise condition is "id#answer", as in "14#No".
                                if (condition.contains("delimit")) {
                                    List<String> getNumber = Arrays.asList(dependency.split("/"));
                                    ArrayList<String> terms_position1 = new ArrayList<>();
                                    terms_position1.addAll(getNumber);
                                    for (int k = 0; k < terms_position1.size(); k++) {
                                        String[] actions = terms_position1.get(k).split(",");
                                        String checkCondi = actions[0];
                                        String newCondi = actions[1];
                                        ArrayList<String> termsList = new ArrayList<>();
                                        if (actions[1].contains("delimit")) {
                                            termsList.addAll(Arrays.asList(actions[1].split("delimit")));
                                            if (enteredText1.equals(checkCondi)) {
                                                for (int i = 0; i < termsList.size(); i++) {
                                                    String checkCondition1 = termsList.get(i);
                                                    viewProductLayout.findViewById(Integer.parseInt(checkCondition1)).findViewById(Integer.parseInt(checkCondition1)).setVisibility(View.VISIBLE);
                                                }

                                            } else {
                                                for (int i = 0; i < termsList.size(); i++) {
                                                    String checkCondition1 = termsList.get(i);
                                                    viewProductLayout.findViewById(Integer.parseInt(checkCondition1)).findViewById(Integer.parseInt(checkCondition1)).setVisibility(View.GONE);
                                                }
                                            }
                                        } else {
                                            String checkCondition2 = newCondi;
                                            if (enteredText1.equals(checkCondi)) {
                                                viewProductLayout.findViewById(Integer.parseInt(checkCondition2)).findViewById(Integer.parseInt(checkCondition2)).setVisibility(View.VISIBLE);

                                            } else {
                                                viewProductLayout.findViewById(Integer.parseInt(checkCondition2)).findViewById(Integer.parseInt(checkCondition2)).setVisibility(View.GONE);
                                            }
                                        }

                                    }
                                } else {
                                    String[] actions1 = condition.split("#");
                                    String checkCondi = actions1[0];
                                    String newCondition = actions1[1];
                                    if (enteredText1.equals(newCondition)) {
                                        viewProductLayout.findViewById(Integer.parseInt(checkCondi)).findViewById(Integer.parseInt(checkCondi)).setVisibility(View.VISIBLE);
                                    } else {
                                        viewProductLayout.findViewById(Integer.parseInt(checkCondi)).findViewById(Integer.parseInt(checkCondi)).setVisibility(View.GONE);
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The answer is stored after the dependency step, so a failing rule
                            // does not keep it from being saved.
                            String enteredText = btn.getText().toString().replaceAll("'", "\\_");
                            hm.put(que_id, enteredText);
                        }
                    });


                }
                ll.setBackgroundResource(R.drawable.border_for_forms);
                ll.addView(radioGroup, layoutParams1);
                setMargins(radioGroup, 0, 0, 0, 10);

                viewProductLayout.addView(ll, layoutParams);

                break;

            // A radio row fixed to Yes and No. With a hint, its heading gets no star even when the
            // question is mandatory.
            case "yesno":
                ll.setId(Integer.parseInt(que_id));

                ll.setId(Integer.parseInt(que_id));
                if (!hint.equals("")) {
                    LinearLayout titleLayout = new LinearLayout(context);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    titleLayout.setOrientation(LinearLayout.HORIZONTAL);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

                    TextView questionTextView = new TextView(this);
                    questionTextView.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    questionTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    questionTextView.setId(Integer.parseInt(que_id));
                    questionTextView.setBackgroundColor(Color.WHITE);
                    questionTextView.setText(question);
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);

                    questionTextView.setLayoutParams(layoutParams3);

                    final ImageView questionImg = new ImageView(this);
                    questionImg.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(com.intuit.sdp.R.dimen._15sdp), (float) .9);
                    questionImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showHintDialog(hint);

                        }
                    });
                    titleLayout.addView(questionTextView);
                    titleLayout.addView(questionImg);
                    ll.addView(titleLayout);

                } else {


                    TextView textBox2 = new TextView(this);
                    textBox2.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    textBox2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textBox2.setId(Integer.parseInt(que_id));
                    textBox2.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        textBox2.setText(question);
                    } else {
                        textBox2.setText(question + " *");

                    }
                    ll.addView(textBox2);

                }

                final RadioGroup radioGroup1 = new RadioGroup(this);
                radioGroup1.setId(Integer.parseInt(que_id));
                final String yesno_options = "Yes#No";

                if (yesno_options.toString().length() != 0) {


                    final List<String> yesno_data = Arrays.asList(yesno_options.split("#"));
                    ArrayList<String> yesno_list = new ArrayList<>();

                    yesno_list.addAll(yesno_data);
                    for (int k = 0; k < yesno_list.size(); k++) {
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setText(yesno_list.get(k));
                        radioButton.setTextSize(25);
                        radioGroup1.addView(radioButton, layoutParams1);
                    }
                    radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                            int RadioButtonid = radioGroup.getCheckedRadioButtonId();
                            final RadioButton btn = radioGroup.findViewById(RadioButtonid);
                            final String enteredText1 = btn.getText().toString();
                            String[] actions = new String[0];
                            //code for dependable
                            try {
                                // With a comma, the condition lists several ids before "#":
                                // "12,13#Yes" shows rows 12 and 13 for Yes and hides them for No.
                                // Without one it is "id#answer" for a single row.
                                if (condition.contains(",")) {
                                    String[] actions1 = condition.split("#");

                                    String checkCondi = actions1[0];
                                    String emptyOption = actions1[1];

                                    ArrayList<String> termsList = new ArrayList<>();
                                    List<String> terms = Arrays.asList(checkCondi.split(","));
                                    termsList.addAll(terms);
                                    for (int i = 0; i < termsList.size(); i++) {
                                        if (enteredText1.equals(emptyOption)) {
                                            for (int j = 0; j < termsList.size(); j++) {
                                                String checkCondition1 = termsList.get(j);
                                                viewProductLayout.findViewById(Integer.parseInt(checkCondition1)).findViewById(Integer.parseInt(checkCondition1)).setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            for (int k = 0; k < termsList.size(); k++) {
                                                String checkCondition1 = termsList.get(k);
                                                viewProductLayout.findViewById(Integer.parseInt(checkCondition1)).findViewById(Integer.parseInt(checkCondition1)).setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    actions = condition.split("#");
                                    String checkCondi = actions[0];
                                    String newCondition = actions[1];
                                    if (enteredText1.equals(newCondition)) {
                                        viewProductLayout.findViewById(Integer.parseInt(checkCondi)).findViewById(Integer.parseInt(checkCondi)).setVisibility(View.VISIBLE);
                                    } else {
                                        viewProductLayout.findViewById(Integer.parseInt(checkCondi)).findViewById(Integer.parseInt(checkCondi)).setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }


                            String enteredText = btn.getText().toString().replaceAll("'", "\\_");
                            hm.put(que_id, enteredText);

                        }
                    });


                }
                setMargins(radioGroup1, 0, 0, 0, 10);

                ll.addView(radioGroup1, layoutParams1);


                viewProductLayout.addView(ll, layoutParams);
                break;

            // A button opens the signature pad; a mandatory row sets sign_boolean false until a
            // signature is kept.
            case "signature":
                ll.setId(Integer.parseInt(que_id));
                if (mand.equals("1")) {
                    sign_boolean = false;
                }
                if (!hint.equals("")) {
                    LinearLayout titleLayout = new LinearLayout(context);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    titleLayout.setOrientation(LinearLayout.HORIZONTAL);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

                    TextView questionTextView = new TextView(this);
                    questionTextView.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    questionTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    questionTextView.setId(Integer.parseInt(que_id));
                    questionTextView.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        questionTextView.setText(question);
                    } else {
                        questionTextView.setText(question + " *");

                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);

                    questionTextView.setLayoutParams(layoutParams3);

                    final ImageView questionImg = new ImageView(this);
                    questionImg.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(com.intuit.sdp.R.dimen._15sdp), (float) .9);
                    questionImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showHintDialog(hint);

                        }
                    });
                    titleLayout.addView(questionTextView);
                    titleLayout.addView(questionImg);
                    ll.addView(titleLayout);
                } else {
                    TextView textBox1 = new TextView(this);
                    textBox1.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    textBox1.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textBox1.setId(Integer.parseInt(que_id));
                    textBox1.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        textBox1.setText(question);
                    } else {
                        textBox1.setText(question + " *");

                    }
                    ll.addView(textBox1);

                }

                // The button also carries the question id. Once a signature is kept, getsignature
                // puts the file path on it and disables it.
                final Button b = new Button(this);
                b.setId(Integer.parseInt(que_id));
                b.setText("Attach signature");

                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        getsignature(b, que_id, mand);
                    }

                });
                // The text was just set to Attach signature, so the button starts enabled.
                if (!(b.getText().equals("Attach signature"))) {
                    b.setEnabled(false);
                }
                if (b.getText().equals("Attach signature")) {
                    b.setEnabled(true);
                }
                ll.addView(b, layoutParams1);
                setMargins(ll, 0, 0, 0, 10);

                viewProductLayout.addView(ll, layoutParams);


                break;

            // A drop-down answer built from "#"-separated options, with the same label and hint
            // handling as the text rows.
            case "spinner":
                ll.setId(Integer.parseInt(que_id));
                final ImageView spinner_iv = new ImageView(this);
                final TextView spinnerQuestion = new TextView(this);
                if (!hint.equals("")) {
                    LinearLayout titleLayout = new LinearLayout(context);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    titleLayout.setOrientation(LinearLayout.HORIZONTAL);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

                    spinnerQuestion.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    spinnerQuestion.setTextColor(getResources().getColor(R.color.colorPrimary));
                    spinnerQuestion.setId(Integer.parseInt(que_id));
                    spinnerQuestion.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        spinnerQuestion.setText(question);
                    } else {
                        spinnerQuestion.setText(question + " *");

                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);

                    spinnerQuestion.setLayoutParams(layoutParams3);

                    spinner_iv.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(com.intuit.sdp.R.dimen._15sdp), (float) .9);
                    spinner_iv.setLayoutParams(layoutParams4);
                    spinner_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showHintDialog(hint);

                        }
                    });
                    titleLayout.addView(spinnerQuestion);
                    titleLayout.addView(spinner_iv);
                    ll.addView(titleLayout);
                } else {
                    spinnerQuestion.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                    spinnerQuestion.setTextColor(getResources().getColor(R.color.colorPrimary));
                    spinnerQuestion.setId(Integer.parseInt(que_id));
                    spinnerQuestion.setBackgroundColor(Color.WHITE);
                    if (!mand.equals("1")) {
                        spinnerQuestion.setText(question);
                    } else {
                        spinnerQuestion.setText(question + " *");

                    }
                    ll.addView(spinnerQuestion);

                }
                // Options keep their order, and a stored answer is preselected only when it
                // matches one option exactly.
                ArrayList<String> option = new ArrayList<>(Arrays.asList(options.split("#")));
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.dropdown, option);
                adapter.setDropDownViewResource(R.layout.simple_dropdown_item_1line);
                final TextInputLayout input_spinner = (TextInputLayout) LayoutInflater.from(this).inflate(R.layout.autocomplete_textview, null);
                spinnerQuestion.setVisibility(View.GONE);
                input_spinner.setHint(spinnerQuestion.getText());
                final AutoCompleteTextView spinner = input_spinner.findViewById(R.id.autoComplete);
                spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            spinnerQuestion.setVisibility(View.VISIBLE);
                            spinner_iv.setVisibility(spinnerQuestion.getVisibility());
                            input_spinner.setHintEnabled(false);
                        } else {
                            spinnerQuestion.setVisibility(View.GONE);
                            spinner_iv.setVisibility(spinnerQuestion.getVisibility());
                            input_spinner.setHintEnabled(true);
                        }
                    }
                });

                spinner.setId(Integer.parseInt(que_id));
                spinner.setBackgroundResource(R.drawable.border_for_spinner);

                spinner.setAdapter(adapter);

                if (prefillMode == 4 && !isEditable.equals("") && !isEditable.equals(null)){
                    // Prefill with the stored option when it is one of the choices
                    int position = adapter.getPosition(isEditable);
                    if (position >= 0) {
                        // Filtering is off, so setting the text does not open the list.
                        spinner.setText(adapter.getItem(position), false);
                    }
                }

                // The listener sets spinner_boolean and, for mandatory rows, stores the pick;
                // getFields later copies the shown text of every visible drop-down into hm anyway.
                // Then it applies condition to show or hide rows.
                spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            System.out.println("spinner selected");
                            if (mand.equals("1")) {
                                // Only a mandatory question with a non-empty selection writes to
                                // hm. An optional selection sets spinner_boolean to true and is not
                                // stored.
                                if (spinner != null && spinner.getText() != null) {
                                    String spinnerValue = spinner.getText().toString();
                                    if (!spinnerValue.equals("")) {
                                        spinner_boolean = true;
                                        String enteredText = spinnerValue.replaceAll("'", "\\_");
                                        hm.put(que_id, enteredText);

                                    }


                                } else {
                                    spinner_boolean = false;
                                }
                            } else {
                                spinner_boolean = true;
                            }
                            System.out.println("check 1");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        //code for dependable
                        try {
                            System.out.println("check 2");
                            String checkCondition1 = spinner.getText().toString();
                            // Three condition forms: with a comma, "12,13#Rice" toggles both ids
                            // together; with " delimit ", each "id#value" pair is toggled alone,
                            // so "12#Rice delimit 13#Wheat" with Rice shows 12 and hides 13;
                            // otherwise a single "id#value".
                            if (condition.contains(",")) {
                                System.out.println("check 3 ,");
                                String[] actions = condition.split("#");
                                String checkCondi = actions[0];
                                String newCondition = actions[1];
                                ArrayList<String> termsList = new ArrayList<>();
                                List<String> terms = Arrays.asList(checkCondi.split(","));
                                termsList.addAll(terms);
                                for (int j = 0; j < termsList.size(); j++) {
                                    if (checkCondition1.equals(newCondition)) {

                                        for (int k = 0; k < termsList.size(); k++) {
                                            String checkCondition2 = termsList.get(k);
                                            viewProductLayout.findViewById(Integer.parseInt(checkCondition2)).findViewById(Integer.parseInt(checkCondition2)).setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        for (int k = 0; k < termsList.size(); k++) {
                                            String checkCondition2 = termsList.get(k);
                                            viewProductLayout.findViewById(Integer.parseInt(checkCondition2)).findViewById(Integer.parseInt(checkCondition2)).setVisibility(View.GONE);
                                        }
                                    }


                                }
                            } else {
                                System.out.println("check 3 delimit" + condition);
                                if (condition.contains(" delimit ")) {
                                    String[] actions = condition.split(" delimit ");
                                    ArrayList<String> termsList = new ArrayList<>(Arrays.asList(actions));
                                    for (int k = 0; k < termsList.size(); k++) {
                                        String[] action = String.valueOf(termsList.get(k)).split("#");
                                        String que_id = action[0];
                                        String expected_values = action[1];
                                        System.out.println("check id" + que_id);
                                        System.out.println("check value" + expected_values);
                                        System.out.println("variant name" + checkCondition1);
                                        ArrayList<String> termsLists = new ArrayList<>(Arrays.asList(que_id.split("delimit")));

                                        if (checkCondition1.equals(expected_values)) {
                                            System.out.println("check 3 delimit inside" + checkCondition1 + "==" + expected_values);
                                            viewProductLayout.findViewById(Integer.parseInt(que_id)).findViewById(Integer.parseInt(que_id)).setVisibility(View.VISIBLE);


                                        } else {
                                            System.out.println(expected_values + "check else value" + que_id);
                                            viewProductLayout.findViewById(Integer.parseInt(que_id)).findViewById(Integer.parseInt(que_id)).setVisibility(View.GONE);
                                        }


                                    }
                                } else {
                                    System.out.println("check 3 #");

                                    String[] actions = condition.split("#");
                                    String checkCondi = actions[0];
                                    String newCondition = actions[1];
                                    ArrayList<String> termsList = new ArrayList<>();
                                    List<String> terms = Arrays.asList(checkCondi.split("delimit"));

                                    if (checkCondition1.equals(newCondition)) {
                                        System.out.println(newCondition + "check if value" + checkCondi);
                                        viewProductLayout.findViewById(Integer.parseInt(checkCondi)).findViewById(Integer.parseInt(checkCondi)).setVisibility(View.VISIBLE);

                                    } else {
                                        viewProductLayout.findViewById(Integer.parseInt(checkCondi)).findViewById(Integer.parseInt(checkCondi)).setVisibility(View.GONE);
                                    }
                                }

                            }
                        } catch (Exception e) {
                        }
                    }
                });
                ll.addView(input_spinner,layoutParams1);
                setMargins(ll, 0, 0, 0, 10);


                viewProductLayout.addView(ll, layoutParams);

                break;

            // A date row: tapping the orange text opens a date picker set to the last chosen date,
            // or today at first.
            case "date":
                ll.setId(Integer.parseInt(que_id));
                final TextView dateQuestion = new TextView(this);
                dateQuestion.setTextSize(this.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp));
                dateQuestion.setTextColor(getResources().getColor(R.color.colorPrimary));
                dateQuestion.setId(Integer.parseInt(que_id));
                dateQuestion.setBackgroundColor(Color.WHITE);
                if (!mand.equals("1")) {
                    dateQuestion.setText(question);
                } else {
                    dateQuestion.setText(question + " *");

                }
                ll.addView(dateQuestion);
                LinearLayout dateLayout = new LinearLayout(context);
                dateLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                dateLayout.setOrientation(LinearLayout.HORIZONTAL);
                dateLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                final TextView daterTxt = new TextView(this);
                daterTxt.setTextColor(Color.parseColor("#FFFFFF"));
                daterTxt.setId(Integer.parseInt(que_id));
                daterTxt.setBackgroundColor(Color.parseColor("#d35400"));
                daterTxt.setText("Select date");
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);

                daterTxt.setLayoutParams(layoutParams3);

                final ImageView imageSelector = new ImageView(context);
                setMargins(dateLayout, 0, 10, 0, 0);
                dateLayout.addView(daterTxt);
                // The text was just set to Select date, so a mandatory date row sets date_boolean
                // false and an optional one sets it true.
                if ((daterTxt.getText().toString().equals("Select date")) && mand.equals("1")) {
                    date_boolean = false;
                } else {
                    date_boolean = true;
                }
                final Calendar myCalendar = Calendar.getInstance();
                final DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        daterTxt.setText("Select date");
                    }
                };
                final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker months are zero-based like Calendar.MONTH, so the value is
                        // set without adjustment.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat;
                        myFormat = "dd/MM/yyyy";
                        // Locale.US keeps Western digits whatever the device locale; the text has
                        // a two-digit day and month and a four-digit year, separated by slashes.
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                        daterTxt.setText(sdf.format(myCalendar.getTime()));
                        // The chosen date is stored at once, because getFields reads only text
                        // inputs and radio groups and skips date rows.
                        hm.put(que_id, daterTxt.getText().toString());
                        date_boolean = true;
                    }

                };
                daterTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        new DatePickerDialog(dynamic_form.this, date, myCalendar.get(Calendar.YEAR), myCalendar
                                .get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    }
                });
                ll.addView(dateLayout);
                setMargins(ll, 0, 0, 0, 10);

                viewProductLayout.addView(ll, layoutParams);
                //code date validation
                daterTxt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // All three callbacks apply the same rule to text_boolean;
                        // beforeTextChanged sees the old text, so only the later two reflect the
                        // new date.
                        String Qus = daterTxt.getText().toString();
                        if (mand.equals("1")) {

                            if (!Qus.equals("Select date")) {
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
                        String Qus = daterTxt.getText().toString();
                        if (mand.equals("1")) {

                            if (!Qus.equals("Select date")) {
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

                        String Qus = daterTxt.getText().toString();
                        if (mand.equals("1")) {

                            if (!Qus.equals("Select date")) {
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
    }




    /**
     * Shows a non-cancelable Add New Group question; the negative button is labelled Yes and sets
     * add_group true, the positive one is labelled No and sets it false.
     */
    public boolean dialog() {

        add_group= false;
        final androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);

        alertDialogBuilder.setTitle("Add New Group?");
        alertDialogBuilder
                .setCancelable(false)

                .setNegativeButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        add_group= true;
                    }
                })
                .setPositiveButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        add_group= false;
                        dialog.cancel();
                    }
                });

        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        return add_group;
    }
     /**
      * Shows hint text in a dialog that only its own button closes.
      */
     public void showHintDialog(String hint)
     {
         final Dialog dialog=new Dialog(this);
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.setCancelable(false);
         dialog.setContentView(R.layout.dialog_box_info);
         ImageView iv=dialog.findViewById(R.id.a);
         iv.setImageResource(R.drawable.i_ic);
         TextView tv=dialog.findViewById(R.id.text_dialog);
         tv.setText(hint);
         Button dialogButton = dialog.findViewById(R.id.btn_dialog);
         dialogButton.setOnClickListener(new View.OnClickListener()
         {
             @Override
             public void onClick(View v)
             {
                 dialog.dismiss();
             }
         });
         dialog.show();
     }


     /**
      * Refreshes the stored form definitions, then fills the form chooser. Online, it posts the
      * last form date and, when the response status is "true", stores the whole response and its
      * form-date before rebuilding the tables; other outcomes rebuild them from the stored
      * payload. Offline it rebuilds from storage at once.
      */
     public void downloadForms(String url,String date,String category_id)
    {
        if(isNetworkAvailable())
        {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Only the date is posted; the url and category_id arguments are not sent to the
            // server.
            nameValuePairs.add(new BasicNameValuePair("date", date));

            try {
                // The https scheme is registered on port 443 with the library's socket factory and
                // this hostname verifier, and the same verifier is set as the default for
                // HttpsURLConnection.
                X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

                DefaultHttpClient client = new DefaultHttpClient();

                SchemeRegistry registry = new SchemeRegistry();
                SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
                socketFactory.setHostnameVerifier(hostnameVerifier);
                registry.register(new Scheme("https", socketFactory, 443));
                SingleClientConnManager mgr = new SingleClientConnManager(client.getParams(), registry);
                DefaultHttpClient httpClient = new DefaultHttpClient(mgr, client.getParams());

                // Set verifier
                HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);

                HttpPost post = new HttpPost("https://survey-api.example/1.0/form/list-forms.json");
                post.addHeader("Content-type", "application/x-www-form-urlencoded");
                post.addHeader("Accept", "application/json");
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                post.setEntity(entity);
                // execute sends the request on the calling thread, the main one here, and returns
                // once the response arrives; the body is read in the next step.
                HttpResponse response = httpClient.execute(post);
                is = response.getEntity().getContent();
                Log.e("pass 1", "connection success ");
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
                // Any request failure shows this toast and leaves is unchanged.
                Toast.makeText(getApplicationContext(), "Invalid IP Address",
                        Toast.LENGTH_LONG).show();
            }

            try {
                // The body is decoded as UTF-8, with each line ending in a newline.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();

                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
                result1=sb.toString();
                System.out.println("forms"+result1);
                Log.e("pass 2", "connection success ");
            } catch (Exception e) {
                Log.e("Fail 2", e.toString());
            }
            try
            {
                System.out.println("json"+result1.toString());
                // A null result1 makes this throw, so a failed request ends in insertQuestion from
                // storage.
                jsonobject = new JSONObject(result1);
            }
            catch (Exception e)
            {
                // When no body was read or it is not valid JSON, the tables are rebuilt from the
                // last stored payload instead.
                insertQuestion();
                e.printStackTrace();
            }

            try
            {
                String status = jsonobject.getString("status");
                jsonobject.getString("msg");

                switch (status) {
                    case "true":
                        // form-date is saved as date, which the next launch posts; the response
                        // itself is saved as form for insertQuestion to read.
                        String formDate=jsonobject.getString("form-date");
                        SharedPreferences pref = getSharedPreferences("questiondata", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("form",result1.toString());
                        editor.putString("date",formDate);
                        editor.putBoolean("isdatadownloaded", true);
                        // commit writes synchronously, so insertQuestion below already reads the
                        // new payload.
                        editor.commit();
                        insertQuestion();

                        break;

                    default:
                        // any other status: load the stored form data
                        insertQuestion();

                }
                Log.d("typerie", result1);



            } catch (Exception e) {
                Log.e("Fail 3", e.toString());

            }
        }
        else
        {
            insertQuestion();
        }
        // The chooser is filled from the forms table whatever happened above.
        getarray(category_id);

    }

    /**
     * Rebuilds the languages, forms and dynamic_ui tables from the payload stored under form. Its
     * data entry is JSON text holding forms, languages and questions; getString returns each as
     * text, which is parsed again. Each section has its own try, so a bad entry stops only that
     * section and keeps rows inserted before it.
     */
    public void insertQuestion() {
        SQLITEDATABASE1=openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        String dropQuery = "drop table " + "languages";
        // Dropping languages before recreating it means the table holds only this payload's
        // languages; onCreate creates it first, so the drop finds a table.
        SQLITEDATABASE1.execSQL(dropQuery);
        final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + "languages" + "("
                + "id" + " INTEGER," +
                "language_name" + " VARCHAR" + ");" ;

        SQLITEDATABASE1.execSQL(CREATE_TABLE);

        SharedPreferences prefs = getSharedPreferences("questiondata", Context.MODE_PRIVATE);
        String data="";
        data = prefs.getString("form", "");
        String ans = data;
        Log.d("form",data);
        try {
            // An empty stored payload makes this throw, leaving all three tables empty and the
            // form chooser blank.
            JSONObject jsonResponse = new JSONObject(ans);

            String data2 = jsonResponse.getString("data");


            JSONObject jsonObject = new JSONObject(data2);


            try{
                 String language=jsonObject.getString("language");
            }catch (Exception e)
            {
                e.printStackTrace();
            }


            String forms=jsonObject.getString("forms");

            String languages=jsonObject.getString("languages");

            String questions=jsonObject.getString("questions");


            try
            {
                JSONArray json_languages=new JSONArray(languages);

                for (int i = 0; i < json_languages.length(); i++) {

                    JSONObject json_data = json_languages.getJSONObject(i);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id",json_data.getString("id"));
                    contentValues.put("language_name", json_data.getString("language_name"));

                    SQLITEDATABASE1=openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
                    long rows =   SQLITEDATABASE1.insert("languages", null,contentValues);





                }

            }catch (Exception e){e.printStackTrace();}

            try
            {
                JSONArray json_forms=new JSONArray(forms);

                for (int i = 0; i < json_forms.length(); i++) {

                    JSONObject json_data = json_forms.getJSONObject(i);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id",json_data.getString("id"));
                    contentValues.put("name", json_data.getString("name"));
                    contentValues.put("position", json_data.getString("position"));
                    contentValues.put("survey_name", json_data.getString("survey_name"));

                    SQLITEDATABASE1=openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
                    long rows =   SQLITEDATABASE1.insert("forms", null,contentValues);





                }

            }catch (Exception e){e.printStackTrace();}



            try
            {
                JSONArray json_languages=new JSONArray(questions);

                for (int i = 0; i < json_languages.length(); i++) {

                    JSONObject json_data = json_languages.getJSONObject(i);

                    String id=json_data.getString("que_id");
                    String form_id=json_data.getString("form_id");

                    // position is parsed to an int, so a non-numeric position throws and ends the
                    // questions section at that row.
                    int position=Integer.parseInt(json_data.getString("position"));
                    String question=json_data.getString("question");
                    String type=json_data.getString("type");
                    String value=json_data.getString("value");
                    String value_required=json_data.getString("value_required");
                    String dependency_flag=json_data.getString("dependency_flag");
                    String condition=json_data.getString("condition_123");
                    String hint=json_data.getString("hint");
                    String mandatory=json_data.getString("mandatory");
                    String language=json_data.getString("language");



                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id",id);
                    contentValues.put("form_id", form_id);
                    contentValues.put("position", position);
                    contentValues.put("question", question);
                    contentValues.put("type", type);
                    contentValues.put("value", value);
                    contentValues.put("value_required", value_required);
                    contentValues.put("dependency_flag", dependency_flag);
                    contentValues.put("condition_123", condition);
                    contentValues.put("hint", hint);
                    contentValues.put("mandatory", mandatory);
                    contentValues.put("language",language);

                    SQLITEDATABASE1=openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
                    long rows =   SQLITEDATABASE1.insert("dynamic_ui", null,contentValues);

                    SharedPreferences prefs1 = getSharedPreferences("questiondata", Context.MODE_PRIVATE);
                    String language_id = prefs1.getString("date", "");

                    contentValues.put("formdate",language_id);

                    // Asking for the options menu to be rebuilt lets the language submenu follow
                    // lang_name, which onResume fills.
                    refreshMenu(dynamic_form.this);

                }

            }catch (Exception e){e.printStackTrace();}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void refreshMenu(Activity activity)
    {
        // invalidateOptionsMenu makes the system call onCreateOptionsMenu again.
        activity.invalidateOptionsMenu();
    }

    /**
     * Writes sBody to sFileName in a Mapping folder on external storage, creating the folder and
     * replacing any earlier file of that name; an IOException is only logged.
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
     * Returns true when the location and data collection type entries are complete, showing a
     * toast and returning false at the first gap. Visible pickers are checked level by level; when
     * they are hidden only the type is required, and flag 6 needs nothing.
     */
    public boolean allspinnerValidation() {
        try

        {
            if (linear_state.getVisibility() == View.VISIBLE) {


                // A state of OTHER passes only with text that Validation.istext accepts in the
                // free-text box; otherwise a listed, non-empty state is needed. State OTHER with
                // an empty box fails both tests.
                if (spState != null
                        && spState.getText().toString().equals("OTHER")
                        && !spState.getText().toString().isEmpty() && Validation.istext(edtState, true))
                {}

                else{
                    if (spState != null && spState.getText() != null &&
                            !spState.getText().toString().equals("OTHER") &&
                            !spState.getText().toString().isEmpty())
                        ;
                    else {
                        Toast.makeText(getApplicationContext(), "All Fields Are Mandatory", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

                // && binds tighter than ||, so a level passes with non-empty picker text or with
                // free text that Validation.istext accepts.
                if (spDistrict != null && spDistrict.getText() != null &&
                        !spDistrict.getText().toString().isEmpty() || Validation.istext(edtDistrict, true))
                    ;

                else {
                    Toast.makeText(getApplicationContext(), "All Fields Are Mandatory", Toast.LENGTH_SHORT).show();
                    return false;
                }

                if (spBlock != null && spBlock.getText() != null &&
                        !spBlock.getText().toString().isEmpty() || Validation.istext(edtBlock, true))
                    ;

                else {
                    Toast.makeText(getApplicationContext(), "All Fields Are Mandatory", Toast.LENGTH_SHORT).show();
                    return false;
                }

                if (spVillage != null && spVillage.getText() != null &&
                        !spVillage.getText().toString().isEmpty() || Validation.istext(edtVillage, true))
                    ;

                else {
                    Toast.makeText(getApplicationContext(), "All Fields Are Mandatory", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Once every location level has passed, the result depends only on whether a
                // collection type was chosen.
                if (spDataCollectionType != null && spDataCollectionType.getText() != null &&
                        !spDataCollectionType.getText().toString().isEmpty())
                    return true;

                else {
                    Toast.makeText(getApplicationContext(), "All Fields Are Mandatory", Toast.LENGTH_SHORT).show();
                    return false;
                }

            } else {
                if (flag_category == 6) {

                } else {
                    if (spDataCollectionType != null && spDataCollectionType.getText() != null &&
                            !spDataCollectionType.getText().toString().isEmpty())
                        ;
                    else {
                        Toast.makeText(getApplicationContext(), "All Fields Are Mandatory", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                return true;
            }
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(), "All Fields Are Mandatory", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Walks every row and checks only visible rows marked mandatory in mandatory_list at the same
     * index: text inputs and drop-downs must be non-empty and a radio group must have a choice.
     * Each empty field gets an error; rows hidden by a dependency are never checked.
     */
    public boolean validateFields()
    {
        boolean flag=true;


        for(int i=0;i<viewProductLayout.getChildCount();i++)
        {
            int child_count = viewProductLayout.getChildCount();

            // Every row ui adds is a LinearLayout, so the cast holds.
            ll = (LinearLayout) viewProductLayout.getChildAt(i);

            int childAt=ll.getChildCount();
            for(int j=0;j<ll.getChildCount();j++)
            {

                View data = ll.getChildAt(j);


                String mandatory=String.valueOf(mandatory_list.get(i));

                if(viewProductLayout.getChildAt(i).getVisibility() == View.VISIBLE)
                {
                    if(mandatory.equals("1"))
                    {

                        // A TextInputLayout's direct children include a FrameLayout holding the
                        // edit text or drop-down, so two levels are searched.
                        if(data instanceof TextInputLayout)
                        {

                            TextInputLayout texy=(TextInputLayout)data;

                            for(int k=0;k<texy.getChildCount();k++)
                            {
                                View data2 = texy.getChildAt(k);

                                if(data2 instanceof FrameLayout)
                                {

                                    FrameLayout frameLayout=(FrameLayout)data2;

                                    for(int l=0;l<frameLayout.getChildCount();l++)
                                    {
                                        View data3 = frameLayout.getChildAt(l);

                                        if(data3 instanceof TextInputEditText) {

                                            TextInputEditText ed = (TextInputEditText) data3;
                                            String s=ed.getText().toString();
                                            System.out.println("EDITTEXT:" + s);
                                            if (!s.equals(""))
                                            {
                                                ed.setError(null);
                                            }
                                            else
                                            {
                                                ed.setError("Value Required");
                                                flag = false;
                                            }
                                        }

                                        else  if(data3 instanceof AutoCompleteTextView)
                                        {


                                            AutoCompleteTextView sp=(AutoCompleteTextView)data3;

                                            try {
                                                String s = sp.getText().toString();
                                            System.out.println("Spinner:" + s);
                                            if(!s.isEmpty())
                                            {
                                                sp.setError(null);
                                            }
                                            else
                                            {
                                                sp.setError("Value Required");
                                                flag = false;
                                            }
                                            }catch (Exception e){flag = false;}

                                        }



                                    }

                                }


                            }
                        }

                        else
                        if(data instanceof RadioGroup) {

                            RadioGroup radioSM = (RadioGroup) data;
                            // With nothing checked the id is -1 and findViewById finds nothing, so
                            // reading the text throws and the row fails.
                            RadioButton radioButton = radioSM.findViewById(radioSM.getCheckedRadioButtonId());
                            try
                            {
                                String s = radioButton.getText().toString();

                            }catch (Exception e)
                            {
                                e.printStackTrace();
                                flag = false;
                            }

                        }
                        else
                        if(data instanceof TextView) {

                            TextView textView = (TextView) data;
                            String s=textView.getText().toString();


                        }
                        else
                        if(data instanceof Spinner) {

                            Spinner sp = (Spinner) data;
                            try {
                                String s = sp.getSelectedItem().toString();
                            }catch (Exception e){flag = false;}
                        }
                    }
                }



            }

        }

        return  flag;
    }

    /**
     * Copies the current value of every visible text input, drop-down and radio group into hm
     * under its view id, which ui set to the question id. These values replace what the listeners
     * stored, so a typed quote stays in text answers while radio answers still get underscores.
     * Hidden rows keep earlier entries.
     */
    public void getFields()
    {
        // text_boolean is reset to true here, after the next handler's flag check has already
        // passed.
        text_boolean=true;



        for(int i=0;i<viewProductLayout.getChildCount();i++)
        {
            int child_count = viewProductLayout.getChildCount();
            ll = (LinearLayout) viewProductLayout.getChildAt(i);

            int childAt=ll.getChildCount();
            for(int j=0;j<ll.getChildCount();j++)
            {

                View data = ll.getChildAt(j);
                if (viewProductLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                    if (data instanceof TextInputLayout) {

                        TextInputLayout texy = (TextInputLayout) data;

                        // The input frame also holds the start and end icons, so the field is
                        // taken as the layout's own edit text.
                        data = texy.getChildAt(0);

                        if (data instanceof FrameLayout) {


                            // getEditText returns the layout's own edit text, which in a drop-down
                            // row is the AutoCompleteTextView.
                            data = texy.getEditText();


                            if (data instanceof TextInputEditText) {

                                TextInputEditText edt = (TextInputEditText) data;
                                String s = edt.getText().toString();
                                hm.put(String.valueOf(edt.getId()), s);


                            } else if (data instanceof AutoCompleteTextView) {

                                AutoCompleteTextView spi = (AutoCompleteTextView) data;

                                try {
                                    String s = spi.getText().toString();
                                    hm.put(String.valueOf(spi.getId()), s);

                                } catch (Exception e) {
                                    add_group = false;
                                }

                            }
                        }

                    } else if (data instanceof RadioGroup) {

                        RadioGroup radioSM = (RadioGroup) data;
                        RadioButton radioButton = radioSM.findViewById(radioSM.getCheckedRadioButtonId());
                        try {
                            String s = radioButton.getText().toString().replaceAll("'", "\\_");
                            hm.put(String.valueOf(radioSM.getId()), s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (data instanceof MaterialButton) {
                        MaterialButton cloneField = (MaterialButton) data;
                       int i2 = cloneField.getId();
                        try {
                            String s = cloneField.getText().toString().replaceAll("'", "\\_");
                        }catch(Exception e){}

                    }


                }

            }
        }



    }




    /**
     * Returns a JSONArray with one object per form_ans1 row whose formname matches, or an empty
     * array when none do or the query fails. The id key carries the form_type column, which is the
     * form id, and date carries the saved date-time.
     */
    public JSONArray get_json(String formname)
    {

        String query = "SELECT * FROM form_ans1 WHERE formname LIKE ?";

        SQLITEDATABASE = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);


        JSONArray resultSet = new JSONArray();
        try {
            // LIKE treats each underscore in the bound name as any single character and ignores
            // ASCII letter case.
            cursor = SQLITEDATABASE.rawQuery(query, new String[]{formname});
            if (cursor.getCount() == 0) {
                return resultSet;
            }
            cursor.moveToFirst();


            while (cursor.isAfterLast() == false) {

                JSONObject rowObject = new JSONObject();

                String values_fo_form = cursor.getString(cursor.getColumnIndex("form_type"));
                String form_name = cursor.getString(cursor.getColumnIndex("formname"));
                String for_value = cursor.getString(cursor.getColumnIndex("values_form"));
                String imei_number = cursor.getString(cursor.getColumnIndex("date"));
                String phone_details = cursor.getString(cursor.getColumnIndex("photo_uri"));

                String Res = cursor.getString(cursor.getColumnIndex("geopoint"));
                String Location = cursor.getString(cursor.getColumnIndex("area"));
                String place_check = cursor.getString(cursor.getColumnIndex("category"));


                String state = cursor.getString(cursor.getColumnIndex("state"));
                String state_id = cursor.getString(cursor.getColumnIndex("state_id"));
                String district = cursor.getString(cursor.getColumnIndex("district"));
                String district_id = cursor.getString(cursor.getColumnIndex("district_id"));
                String block = cursor.getString(cursor.getColumnIndex("block"));
                String block_id = cursor.getString(cursor.getColumnIndex("block_id"));
                String village = cursor.getString(cursor.getColumnIndex("village"));
                String village_id = cursor.getString(cursor.getColumnIndex("village_id"));

                try {

                    rowObject.put("id", values_fo_form);
                    rowObject.put("formname", form_name);
                    rowObject.put("values_form", for_value);
                    rowObject.put("date", imei_number);
                    rowObject.put("photo_uri", phone_details);
                    rowObject.put("geopoint", Res);
                    rowObject.put("area", Location);
                    rowObject.put("category", place_check);
                    rowObject.put("state", state);
                    rowObject.put("state_id", state_id);
                    rowObject.put("district", district);
                    rowObject.put("district_id", district_id);
                    rowObject.put("block", block);
                    rowObject.put("block_id", block_id);
                    rowObject.put("village", village);
                    rowObject.put("village_id", village_id);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                resultSet.put(rowObject);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultSet;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, GeoTrace.class);
        startActivity(intent);
        finish();
    }
    /**
     * Checks whether an active network connection is available.
     *
     * @return true if a network is connected
     */
    private boolean isNetworkAvailable() {
        // Only whether a network is connected is checked, not whether the server answers.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns the text of an asset file with its line breaks removed, since lines are appended
     * without separators; a missing file yields an empty string.
     */
    private String readFile(String file, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getResources().getAssets().open(file);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        finally {
            try {
                if(inputStreamReader!=null)
                    inputStreamReader.close();
                if(inputStream!=null)
                    inputStream.close();
                if(bufferedReader!=null)
                    bufferedReader.close();
            }
            catch(Exception e){
                e.getMessage();
            }
        }
        return stringBuilder.toString();
    }
    /**
     * Asks where a multi-image photo comes from: the first button opens the gallery, the second
     * the camera. The question id and type are stored in fields first, because onActivityResult
     * reads them when the photo returns.
     */
    public void showPhotoSourceDialog(final String message, final String question_temp_id, final GridView gridView , final String question_temp_type, final Button b_image) {
        this.question_temp_id=question_temp_id;
        this.question_temp_type=question_temp_type;
        final Dialog dialog = new Dialog(dynamic_form.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_box_yes_no);
        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(message);
        Button b1 = dialog.findViewById(R.id.btn_dialog_yes);
        Button b2 = dialog.findViewById(R.id.btn_dialog_no);


        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeGallery(gridView,question_temp_type,b_image);
                dialog.dismiss();
            }
        });

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(gridView,question_temp_type,b_image);

                dialog.dismiss();
            }
        });
        dialog.show();

    }
    /**
     * The same dialog for a single-image row; the ImageView overloads of activeGallery and
     * captureImage receive this row's preview.
     */
    public void showPhotoSourceDialog(final String message, final String question_temp_id, final ImageView iv , final String question_temp_type, final Button b_image) {
        this.question_temp_id=question_temp_id;
        this.question_temp_type=question_temp_type;
        final Dialog dialog = new Dialog(dynamic_form.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_box_yes_no);
        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(message);
        Button b1 = dialog.findViewById(R.id.btn_dialog_yes);
        Button b2 = dialog.findViewById(R.id.btn_dialog_no);


        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeGallery(iv,question_temp_type,b_image);
                dialog.dismiss();
            }
        });

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(iv,question_temp_type,b_image);
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    /**
     * Launches the camera app to capture an image.
     */
    private void captureImage(GridView gridView,String question_temp_type, Button b_image) {
        // The photo is written to a new file in the app's external Pictures folder, given to the
        // camera through a FileProvider uri; common_uri_for_captured keeps that uri for the
        // preview. The target grid and button are stored for onActivityResult.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider",
                getOutputMediaFile(MEDIA_TYPE_IMAGE,getApplicationContext()));
        common_uri_for_captured=fileUri;
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // start the image capture Intent

        this.question_temp_type=question_temp_type;
        this.gridView=gridView;
        this.b_image=b_image;

        startActivityForResult(cameraIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }
    /**
     * The same capture for a single-image row, storing the preview ImageView instead of a grid.
     */
    private void captureImage(ImageView iv,String question_temp_type, Button b_image) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider",
                getOutputMediaFile(MEDIA_TYPE_IMAGE,getApplicationContext()));
        common_uri_for_captured=fileUri;
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // start the image capture Intent

        this.question_temp_type=question_temp_type;
        this.imag_p=iv;
        this.b_image=b_image;

        startActivityForResult(cameraIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Returns a FileProvider uri for a new media file.
     */
    public Uri getOutputMediaFileUri(int type) {
        // Builds the uri with the same provider authority as captureImage, but for a file in the
        // public Pictures folder.
        return FileProvider.getUriForFile(dynamic_form.this,
                context.getApplicationContext().getPackageName() + ".provider", getOutputMediaFile(type));
    }
    /**
     * Makes a File object, not yet created on disk, named IMG_ plus a second-resolution timestamp
     * and .jpg in the public Pictures folder. It returns null when the folder cannot be made or
     * type is not MEDIA_TYPE_IMAGE; two calls in the same second give the same name.
     */
    private static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "FES");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("FES", "Oops! Failed create "
                        + "FES" + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");

        }
        else{
            return null;
        }

        return mediaFile;
    }

    /**
     * The same naming, but inside the app's own external files Pictures folder.
     */
    private static File getOutputMediaFile(int type, Context applicationContext) {
        File mediaStorageDir = new File(
                applicationContext.getExternalFilesDir("")
                        + "/Pictures/");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("FES", "Oops! Failed create "
                        + "FES" + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");

        }
        else{
            return null;
        }

        return mediaFile;
    }

    /**
     * Changes margins only when the view already has margin-capable layout params; a view not yet
     * added to a parent has none, so the call leaves it unchanged.
     */
    private void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Makes sure photo_description exists before any insert below.
        create_photo_gallery();
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                /**
                 * The below code is used to save photo to folder location
                 * */
                String file_name=fileUri.toString().substring(fileUri.toString().lastIndexOf("/")+ 1);

                // savefile also points common_uri_for_captured at the copy, so the preview below
                // shows the copied file.
                boolean istest = savefile(fileUri,file_name);


                if (istest) {
                    File fdelete = new File(fileUri.getPath());
                    fdelete.delete();
                }

                try {
                    MediaStore.Images.Media
                            .getBitmap(getContentResolver(),
                                    common_uri_for_captured);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ContentValues cv = new ContentValues();
                if(question_temp_type.equals("image"))
                {
                    // A button still reading Add photo means the first photo for this row;
                    // otherwise a photo already exists and is replaced.
                    if(b_image.getText().toString().equals("Add photo")){

                        Glide.with(getApplicationContext()).load(common_uri_for_captured).into(imag_p);
                        b_image.setText("Change Photo");
                        cv.put("formid", "9999");
                    }

                    else
                    {
                        // deleteTitle removes every photo_description row with this question id
                        // before the new one is added, so a single-image question keeps one
                        // pending row.
                        System.out.println("image is deleted===" + deleteTitle(question_temp_id));

                        Glide.with(getApplicationContext()).load(common_uri_for_captured).into(imag_p);

                        b_image.setText("Change Photo");
                        cv.put("formid", "9999");
                    }
                }
                else {
                    cv.put("formid", "999");
                }

                // time holds the capture date-time and the question id joined by %%.
                cv.put("time", DateFormat.getDateTimeInstance().format(new Date())+"%%"+question_temp_id);
                // The row stores fileUri, the camera's output uri, while the preview used the
                // copy.
                cv.put("uri", String.valueOf(fileUri));
                cv.put("syn_flag","0");
                cv.put("question_id",question_temp_id);
                openOrCreateDatabase("dynamic_question_fra_tool", MODE_PRIVATE, null).insert("photo_description",null,cv);

                image_location=String.valueOf(common_uri_for_captured);
                Toast.makeText(getApplicationContext(), "Photo Stored", Toast.LENGTH_LONG).show();
                // Image captured and saved to fileUri specified in the Intent


            } else if (resultCode == RESULT_CANCELED) {
                // User cancelled the image capture
                Toast.makeText(getApplicationContext(), "User cancelled image capture",
                        Toast.LENGTH_SHORT).show();
            } else {
                // Image capture failed, advise user
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image",
                        Toast.LENGTH_SHORT).show();
            }
        }


        // The top camera button's picture is found through the MediaStore entry made before
        // capture; its file path is shown in a toast and the image loaded into the top preview.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            String[] projection = { MediaStore.Images.Media.DATA };

            Cursor cursor = managedQuery(mCapturedImageURI, projection, null,
                    null, null);
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            picturePath = cursor.getString(column_index_data);


            Toast.makeText(getApplicationContext(), picturePath, Toast.LENGTH_LONG).show();
            getImage=true;

            Glide.with(getApplicationContext()).load(mCapturedImageURI).into(imgView);

        }
        if (requestCode == RESULT_LOAD_IMAGE) {

            if (resultCode == RESULT_OK) {
                // The gallery's uri is turned into a file path through the DATA column, then into
                // a FileProvider uri for that path.
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);

                System.out.println(picturePath+" picturePath");

                pick_fle= FileProvider.getUriForFile(dynamic_form.this, context.getApplicationContext().getPackageName() + ".provider",new File(picturePath));

                String file_name=pick_fle.toString().substring(pick_fle.toString().lastIndexOf("/")+ 1);
                // The picked file is copied under its own name; the gallery file itself is left in
                // place.
                savefile(pick_fle,file_name);

                try {
                    MediaStore.Images.Media.getBitmap(getContentResolver(),
                            pick_fle);
                } catch (IOException e) {
                    e.printStackTrace();
                }


                ContentValues cv = new ContentValues();
                if(question_temp_type.equals("image"))
                {
                    if(b_image.getText().toString().equals("Add photo")){

                        Glide.with(getApplicationContext()).load(pick_fle).into(imag_p);

                        b_image.setText("Change Photo");
                        cv.put("formid", "9999");

                    }
                    else
                    {
                        System.out.println("image is deleted===" + deleteTitle(question_temp_id));


                        Glide.with(getApplicationContext()).load(pick_fle).into(imag_p);

                        b_image.setText("Change Photo");
                        cv.put("formid", "9999");

                    }
                }
                else {
                    cv.put("formid", "999");
                }
                cv.put("time", DateFormat.getDateTimeInstance().format(new Date())+"%%"+question_temp_id);
                cv.put("uri", String.valueOf(pick_fle));
                cv.put("syn_flag","0");
                cv.put("question_id",question_temp_id);
                openOrCreateDatabase("dynamic_question_fra_tool", MODE_PRIVATE, null).insert("photo_description",null,cv);


                image_location=String.valueOf(pick_fle);

            } else  if (resultCode == RESULT_CANCELED) {
                // User cancelled the image capture
                Toast.makeText(getApplicationContext(), "User cancelled image capture",
                        Toast.LENGTH_SHORT).show();
            } else {
                // Image capture failed, advise user
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Deletes every photo_description row for the question id, whatever its formid, and returns
     * true when at least one row was removed.
     */
    public boolean deleteTitle(String question_temp_id)

    {

        return openOrCreateDatabase("dynamic_question_fra_tool", MODE_PRIVATE, null).delete("photo_description", "question_id=?", new String[]{question_temp_id})>0;

    }


    /**
     * Opens the gallery for a single-image row, storing type, preview and button for the
     * RESULT_LOAD_IMAGE branch of onActivityResult.
     */
    private void activeGallery(ImageView imag_p, String question_temp_type, Button b_image)
    {

        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        this.question_temp_type=question_temp_type;
        this.imag_p=imag_p;
        this.b_image=b_image;

        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);

    }


    /**
     * Opens a signature pad. Save writes the drawing to a JPEG under Mapping/Signature on external
     * storage and asks whether to keep it: keeping puts the file path on the button, disables it
     * and records a '999' photo row; discarding or a failed write resets the button.
     */
    public void getsignature(final Button b_signature, final String question_id, final String getmandatory) {

       // 1 = mandatory , 0 = false

        signature_p = "Attach signature";

        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Please add claimant's signature here");
        dialog.setCancelable(true);
        // The size is copied from the dialog's window now and applied after show(), so the window
        // spans the full screen width.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(R.layout.signaturepad);
        final SignaturePad sp =  dialog.findViewById(R.id.signature_pad);
        final Button save =  dialog.findViewById(R.id.save);
        Button clear =  dialog.findViewById(R.id.clear);



        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                signature_p = "Attach signature";
                b_signature.setText(signature_p);
                if(getmandatory.equals("1")) {
                    sign_boolean = false;
                }else
                    sign_boolean = true;
                sp.clear();

            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = sp.getSignatureBitmap();
                GetDateTime dt = new GetDateTime();

                String formattedDate = dt.datetime();

                // The name is held in a one-element array so the listener below can replace it
                // with the full path.
                final String[] name = {"Signature_" + formattedDate};
                // addJpgSignatureToGallery returns false when writing the file throws an
                // IOException.
                if (addJpgSignatureToGallery(bitmap,name[0])) {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.prompt_save, null);


                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(
                            context);

                    // use prompt_save.xml as the layout of the confirmation dialog
                    alertDialogBuilder.setView(promptsView);

                    // set dialog message
                    alertDialogBuilder
                            .setCancelable(false)
                            .setNegativeButton(R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // keep the signature and record it in photo_description
                                            name[0] = Environment.getExternalStorageDirectory()
                                                    + "/Mapping/Signature/" + name[0] + ".jpg";
                                            signature_p =  name[0];
                                            b_signature.setText(signature_p);
                                            b_signature.setEnabled(false);
                                            Toast.makeText(dynamic_form.this,"Signature saved into the Gallery",Toast.LENGTH_SHORT).show();
                                            try {

                                                ContentValues contentValues = new ContentValues();
                                                // The signature row carries formid '999' but no
                                                // question id, so getImageStatus does not count it
                                                // for any multi-image question.
                                                String fn = "999";
                                                contentValues.put("formid", fn);
                                                DateFormat df2 = DateFormat.getDateTimeInstance();
                                                String d2 = df2.format(new Date());
                                                contentValues.put("time", d2 + "%%" + question_id);
                                                String photoURI = String.valueOf(Uri.fromFile(new File(name[0])));
                                                contentValues.put("uri", photoURI);
                                                contentValues.put("syn_flag", "0");
                                                SQLiteDatabase signature_db = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                                                signature_db.insert("photo_description", null, contentValues);
                                                signature_db.close();




                                                Toast.makeText(dynamic_form.this,"Signature saved into the Gallery",Toast.LENGTH_SHORT).show();
                                                if(getmandatory.equals("1")) {
                                                    sign_boolean = true;
                                                }else
                                                    sign_boolean = true;
                                            } catch (Exception e) {

                                                e.printStackTrace();
                                            }

                                        }
                                    })
                            .setPositiveButton(R.string.no,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // discard the signature and reset the button
                                            dialog.cancel();
                                            sp.clear();
                                            signature_p = "Attach signature";
                                            b_signature.setText(signature_p);
                                            if(getmandatory.equals("1")) {
                                                sign_boolean = false;
                                            }else
                                                sign_boolean = true;
                                        }
                                    });

                    // create alert dialog
                    androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.setCanceledOnTouchOutside(true);;
                    alertDialog.setCancelable(true);
                    alertDialog.show();

                } else {
                    signature_p = "Attach signature";
                    b_signature.setText(signature_p);
                    if(getmandatory.equals("1")) {
                        sign_boolean = false;
                    }else
                        sign_boolean = true;
                    Toast.makeText(dynamic_form.this,"Signature not saved into the Gallery",Toast.LENGTH_SHORT).show();
                }
                // The pad closes as soon as Save is handled; the keep-or-discard question stays on
                // screen by itself.
                dialog.dismiss();

            }
        });

       dialog.show();
        // Applying the copied attributes after show() makes the width setting take effect on the
        // shown window.
        dialog.getWindow().setAttributes(wmlp);


    }

    /**
     * mkdirs also returns false when the folder already exists, so the log line appears in that
     * case too.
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
     * Creates Mapping/Signature under external storage when needed, writes the JPEG named after
     * time, and asks the media scanner to index it.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature, String time) {
        boolean result = false;
        try {

            File photo = new File(Environment.getExternalStorageDirectory(),  "/Mapping/Signature/");
            if(!photo.exists()){
                photo.mkdirs();
            }
            File file = new File(Environment.getExternalStorageDirectory(),  "/Mapping/Signature/"+ time+".jpg");
            saveBitmapToJPG(signature, file);
            scanMediaFile(file);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * JPEG has no alpha channel, so the signature is drawn onto a white copy first and transparent
     * areas come out white. Quality is 80 on the 0 to 100 scale.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    /**
     * The broadcast asks the media scanner to add the file so gallery apps list it.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }



    /**
     * The multi-image version: stores the grid, type and button before opening the gallery.
     */
    private void activeGallery(GridView gv,String temp_type,Button b_images){
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        question_temp_type = temp_type;
        gridView = gv;
        b_image = b_images;
        startActivityForResult(gallery, RESULT_LOAD_IMAGE);


    }

    /**
     * Copies the file sourceuri points at into FES/Photos under file_name, with spaces turned into
     * underscores. It returns false when the copy throws, so the caller keeps the original.
     */
    boolean savefile(Uri sourceuri,String file_name)
    {
        File file = new File (Environment.getExternalStorageDirectory().getAbsoluteFile(),   "FES/Photos/");
        if(!file.exists())
        {
            file.mkdirs();
        }
        file_name = file_name.replace(" ","_");



        String destinationsFilename=  Environment.getExternalStorageDirectory().getPath()+File.separatorChar+"FES/Photos/"+file_name;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(getContentResolver().openInputStream(sourceuri));
            // false opens the destination for overwriting, so a file of the same name is replaced.
            bos = new BufferedOutputStream(new FileOutputStream(destinationsFilename, false));
            byte[] buf = new byte[1024];
            // The first read happens before the loop, so each pass writes the bytes last read: a
            // 2500-byte file is written as 1024, 1024 and 452 bytes, and an empty file runs one
            // pass that writes nothing.
            int len = bis.read(buf);
            do {
                if (len > 0) bos.write(buf, 0, len);
                // Each pass sets common_uri_for_captured to the same copy uri; onActivityResult
                // later loads it as the preview.
                common_uri_for_captured= FileProvider.getUriForFile(
                        dynamic_form.this,
                        context.getApplicationContext().getPackageName() + ".provider", new File(destinationsFilename));
            } while((len = bis.read(buf)) != -1);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        finally {
            try {
                if (bis != null) bis.close();
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return true;
    }

    /**
     * Creates photo_description if missing: one row per pending or saved photo or signature, with
     * formid '9999', '999' or the saved form name, and the question id the photo answers.
     */
    void create_photo_gallery(){
        SQLiteDatabase db =  openOrCreateDatabase("dynamic_question_fra_tool", android.content.Context.MODE_PRIVATE, null);
        String table_uri = "CREATE TABLE IF NOT EXISTS photo_description(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "uri VARCHAR," +
                "description VARCHAR," +
                "time VARCHAR," +
                "syn_flag VARCHAR," +
                "formid VARCHAR," +
                "question_id VARCHAR);";
        db.execSQL(table_uri);
    }
    /**
     * Joins the lan_2 column of every values_item row whose val_id contains get_number, separated
     * by "#": rows B and C give B#C. The % on both sides makes 1 also match 10 and 21. No match
     * returns an empty string.
     */
    public String getvalues_from_table(String get_number,String table_name){
        String value ="";
        SQLiteDatabase db = openOrCreateDatabase("dynamic_question_fra_tool", android.content.Context.MODE_PRIVATE, null);
        String val = "SELECT * FROM values_item where val_id like ?";
        Cursor table_val = db.rawQuery(val, new String[]{"%" + get_number + "%"});
        int count_val = table_val.getCount();
        if (count_val != 0) {
            table_val.moveToFirst();
            do {

                String val1 = table_val.getString(table_val.getColumnIndex("lan_1"));
                val1 = table_val.getString(table_val.getColumnIndex("lan_2"));
                value = value+ val1 +"#";

                System.out.println("value is "+value);

            } while (table_val.moveToNext());
            value = removeLastChar(value);
            System.out.println("val after "+value);

        }
        table_val.close();
        db.close();
        return value;
    }
    /**
     * Expects a non-empty string; an empty one makes substring throw. It is only called after a
     * "#" or "_" was appended.
     */
    private static String removeLastChar(String str) {
        return str.substring(0, str.length() - 1);
    }


    /**
     * Returns one column of the first form_ans1 row whose formname equals form_id, or an empty
     * string when no row matches or anything throws, including an unknown column name.
     */
    public String getValue(String form_id, String get_value) {
        String getdata = "";
        try {
            SQLiteDatabase db = openOrCreateDatabase("WM_TOOL", MODE_PRIVATE, null);
            String selectquery = "SELECT * FROM form_ans1 WHERE formname=?;";
            Cursor csr = db.rawQuery(selectquery, new String[]{String.valueOf(form_id)});
            if (csr != null) {
                if (csr.moveToFirst()) {
                    getdata = csr.getString(csr.getColumnIndex(get_value));

                }
            }
            csr.moveToNext();
            csr.close();
            db.close();
        }catch (Exception e){e.printStackTrace();}

        return  getdata;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.clear();

        // sMenu is null on the first call, so clear throws and the catch moves on.
        try{sMenu.clear();

        }catch (Exception e){e.printStackTrace();}
        System.out.println("name sixe"+lang_name.size());
        if(lang_name.size()>0){

            sMenu = menu.addSubMenu(0,3, 0, "Select languages");
            for(int i=0;i<lang_name.size();i++){
                String name = String.valueOf(lang_name.get(i));
                sMenu.add(i, i+1, 0, name);



            }
        }
        return true;

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Language item id n selects lang_id index n-1; the submenu's own item (also id 3) only
        // opens the list.
        switch (item.getItemId()) {
            // Ids 1 and 2 pick the first and second language, the same result the default branch
            // would give.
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
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                if (item.hasSubMenu()) {
                    return super.onOptionsItemSelected(item);
                }
                id_lang_select = String.valueOf(lang_id.get(item.getItemId() - 1));
                viewProductLayout.removeAllViews();
                uigeneration();


                return true;
        }
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }


}
