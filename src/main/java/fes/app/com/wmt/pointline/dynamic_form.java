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

/**
 * Screen for a dynamic survey form; onResume rebuilds the photo grid and the language list from
 * local SQLite databases each time the activity returns to the foreground.
 */
public class dynamic_form extends AppCompatActivity implements DialogInterface.OnClickListener {

    Button b_image;
    LayoutInflater inflater;
    JSONObject jsonobject;
    String result1 = null;
    String line = null;
    InputStream is = null;
    String result = null;
    String image_location;
    RadioGroup rg;
    Button next;
    int k = 0;
    boolean flag, flag1;
    boolean spinnerret, editret, Radioret;
    boolean checked4;
    SQLiteDatabase SQLITEDATABASE1, SQLITEDATABASE;
    ArrayList q = new ArrayList();
    ArrayList type1 = new ArrayList();
    ArrayList val = new ArrayList();
    ArrayList mandatory_list = new ArrayList();
    Cursor cursor;
    Cursor cursor1;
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
    private int flag_category;
    private LocationManager locManager;
    private String uiresult = "";
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    private ArrayList<MyImage> images;
    private ArrayList image_array = new ArrayList();
    private ArrayList mi_array = new ArrayList();
    String signature_p, photo_question_id;
    EditText edtState, edtDistrict, edtBlock, edtVillage, edtPanchayat, editTextShowLocation;
    AutoCompleteTextView spDataCollectionType;
    ProgressBar pb;

    /*Variables for Data Collection Type Spinner*/
    ArrayList<String> land_type_des = new ArrayList<String>();
    ArrayList<String> land_type_id = new ArrayList<String>();
    ArrayList<String> survey_name_id = new ArrayList<String>();
    ArrayList<String> state_arr = new ArrayList<String>();
    ArrayList<String> state_id = new ArrayList<String>();
    ArrayList<String> dis_arr = new ArrayList<String>();
    ArrayList<String> dis_id = new ArrayList<String>();
    ArrayList<String> block_arr = new ArrayList<String>();
    ArrayList<String> block_id = new ArrayList<String>();

    ArrayList<String> village_arr = new ArrayList<String>();
    ArrayList<String> village_id = new ArrayList<String>();
    ArrayList<String> form_type_arr = new ArrayList<String>();
    ArrayList<String> form_type_id = new ArrayList<String>();
    /*Variables for Data Collection Type Spinner*/

    ArrayList delete_array = new ArrayList();
    ArrayList lang_id = new ArrayList();
    ArrayList lang_name = new ArrayList();
    private String id_lang_select;
    final Context context = this;

    String picturePath;

    boolean image_boolean = false, date_boolean = false, sign_boolean = false, multi_image_boolean = false;
    LinearLayout linear_state, linear_district, linear_block, linear_village;
    ImageAdapter imageAdapter;
    GridView gridView;
    private String query_for_photos;
    private int userid;
    private String form_id, form_name, getForm_id, surveyname, getdevice_id, land_type, description, form_type_id_str, district, block, village, user_id, state;
    private final static int RESULT_LOAD_IMAGE = 1;
    private final static int REQUEST_IMAGE_CAPTURE = 2;
    boolean a, getImage;
    private static final int CAMERA_REQUEST = 1888;

    LinearLayout ll;
    SharedPreferences keyUSERdetails;
    LinearLayout viewProductLayout;

    private String form_type;

    public static final int MEDIA_TYPE_IMAGE = 1;

    LinearLayout viewSection;
    ArrayList panchayat = new ArrayList<>();
    HashMap<String, String> hm = new HashMap<>();
    HashMap<String, String> conditionmap = new HashMap<>();

    AutoCompleteTextView spState;
    AutoCompleteTextView spDistrict;
    AutoCompleteTextView spBlock;
    AutoCompleteTextView spVillage;
    AutoCompleteTextView spPanchayat;
    ArrayList<String> taluka = new ArrayList<String>();
    Set<String> hs = new HashSet<>();

    ImageView imag_p;
    RadioButton r1,r2;
    boolean flag_number;
    ArrayAdapter adapter5;
    ImageButton btnCamera;

    @Override
    public void onResume(){
        super.onResume();
        // Cleared on every resume so returning from the camera or gallery does not append the same
        // photos twice; images must already be non-null here or this line throws before any
        // reload.
        images.clear();
        lang_id.clear();
        lang_name.clear();
        try {
            // Wrapped separately so a grid that is not yet set up does not stop the photo and
            // language reloads below.
            gridView.invalidateViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reload the saved photos into the grid
        try {
            SQLiteDatabase photoDatabase = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
            String query_for_photos = this.query_for_photos;
            // query_for_photos is an activity field; if it is still null the rawQuery call fails
            // and the catch leaves the grid empty.
            Cursor cursor = photoDatabase.rawQuery(query_for_photos, null);
            // moveToFirst's result is not checked, so with no saved photos the getString call
            // throws and the catch skips the adapter setup, leaving the previous adapter in place.
            cursor.moveToFirst();
            do {
                String url = cursor.getString(cursor.getColumnIndex("uri"));
                Uri uri = Uri.parse(url);
                File file = new File(uri.getPath());
                String result = file.getAbsolutePath().toString();
                MyImage langList = new MyImage();
                langList.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                // delete_array is never cleared in this method, so each resume appends the
                // question ids again while images starts fresh; the two lists grow apart after the
                // first resume.
                delete_array.add(cursor.getString(cursor.getColumnIndex("question_id")));
                langList.setPath(result);
                images.add(langList);
            }
            while (cursor.moveToNext());
            cursor.close();

            // A new adapter is built over the refreshed lists instead of updating the old one, so
            // the grid always reflects the latest query.
            imageAdapter = new ImageAdapter(this, images, delete_array);
            imageAdapter.notifyDataSetChanged();
            gridView.setAdapter(imageAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reload the available languages; the first one is selected
        try {
            SQLiteDatabase languageDatabase = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
            String query = "SELECT * FROM languages";
            Cursor cursor1 = languageDatabase.rawQuery(query, null);
            // As with photos, an empty languages table throws at the first getString and
            // id_lang_select keeps its earlier value.
            cursor1.moveToFirst();

            do {
                String g_id = cursor1.getString(cursor1.getColumnIndex("id"));
                String lan_name = cursor1.getString(cursor1.getColumnIndex("language_name"));
                lang_id.add(g_id);
                lang_name.add(lan_name);
            }
            while (cursor1.moveToNext());
            cursor1.close();
            // The first row returned becomes the selected language; SELECT * has no ORDER BY, so
            // this is whatever order SQLite returns.
            id_lang_select = String.valueOf(lang_id.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
