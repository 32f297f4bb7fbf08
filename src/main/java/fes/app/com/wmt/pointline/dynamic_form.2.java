package fes.app.com.wmt.pointline;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import fes.app.com.wmt.DATA.GetDateTime;
import fes.app.com.wmt.DATA.GetValueFromDatabase;
import fes.app.com.wmt.DATA.MyImage;
import fes.app.com.wmt.Map.Config;
import fes.app.com.wmt.Map.User_Registration;
import fes.app.com.wmt.R;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class dynamic_form extends AppCompatActivity implements DialogInterface.OnClickListener{
    private int userid;
    private String form_name,form_type,user_id,getdevice_id,mydate,image_path,form_id,getForm_id,Area_dist,Label,Points,form_type_id_str;
    SQLiteDatabase SQLITEDATABASE, SQLITEDATABASE1;
    LayoutInflater inflater;
    LinearLayout viewProductLayout;
    ProgressBar pb;
    EditText editTextShowLocation;
    Button next;
    SharedPreferences keyUSERdetails;

    private String land_type, district, block;

    private String blockID;
    private String villageID;
    private String disname;
    private String blockname;
    private String villagename;



    private String surveyname,state,village;
    private String st_id_str;
    private String dis_id_str;
    private String block_id_str;
    private String village_id_str;
    boolean Radioret;
    boolean editret;
    boolean spinnerret;
    boolean sign_boolean;
    LinearLayout linear_state,linear_district,linear_block,linear_village;
    AutoCompleteTextView spDataCollectionType,choose_landtype,spState,spDistrict,spBlock,spVillage;
    TextView geoTrace,txtLabel,txtArea;
    EditText edtDistrict,edtBlock,edtState,edtVillage;

    private ArrayList<MyImage> images;
    private ArrayList image_array=new ArrayList();
    private ArrayList mi_array=new ArrayList();

    ImageButton btnCamera;
    ImageView imgView;
    ArrayList land_type_des=new ArrayList();
    ArrayList land_type_id=new ArrayList();
    ArrayList survey_name_id=new ArrayList();
    ArrayList state_id=new ArrayList();
    ArrayList dis_arr=new ArrayList();
    ArrayList dis_id=new ArrayList();
    ArrayList block_arr=new ArrayList();
    ArrayList block_id=new ArrayList();
    ArrayList village_arr=new ArrayList();
    ArrayList village_id=new ArrayList();
    ArrayList form_type_arr=new ArrayList();
    ArrayList form_type_id=new ArrayList();
    HashMap<String,String> hm=new HashMap<String,String>();


    boolean flag,flag1,checked4,flag_number,date_boolean,image_boolean,multi_image_boolean;

    private int flag_category;
    final Context context=this;
    private Uri mCapturedImageURI;
    RadioGroup rg;
    private String id_lang_select;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setTitle("Questionnaire");

        id_lang_select="1";

        setContentView(R.layout.result_1);


        form_type_arr.add("Testing");
        form_type_arr.add("Training");
        form_type_arr.add("Actual");


        // form_type_id is parallel to form_type_arr: "Testing" maps to "1", "Training" to "0" and
        // "Actual" to "2". Keep the two lists in the same order.
        form_type_id.add("1");
        form_type_id.add("0");
        form_type_id.add("2");

        spDataCollectionType=(AutoCompleteTextView)findViewById(R.id.select_form_data_type);
        ArrayAdapter myAdap = new ArrayAdapter(this.getApplicationContext(),R.layout.dropdown, form_type_arr);
        myAdap.setDropDownViewResource(R.layout.dropdown);
        spDataCollectionType.setAdapter(myAdap);

        // This permit-all thread policy lets disk and network work run on the UI thread, which the
        // delayed question load depends on.
        StrictMode.ThreadPolicy gfgPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        image_array.clear();
        mi_array.clear();


        create_photo_gallery();

        StrictMode.setThreadPolicy(gfgPolicy);


        checked4=true;
        flag=true;
        flag_number=true;
        flag1=true;
        date_boolean=true;

        //deleting 999
        try{
            // The '999' and '9999' photo rows left over from an earlier, unsaved session are
            // cleared first, so they cannot be retagged onto the next saved form. Each delete sits
            // in its own try because the table may not exist yet.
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

        images = new ArrayList<>();
        choose_landtype = (AutoCompleteTextView) findViewById(R.id.chooseLandtype);
        pb = (ProgressBar) findViewById(R.id.progressBar_cyclic);
        viewProductLayout = (LinearLayout) findViewById(R.id.seachll);
        geoTrace = (TextView) findViewById(R.id.txtPoints);
        txtLabel= (TextView)findViewById(R.id.txtLabel);
        txtArea=(TextView)findViewById(R.id.txtArea);
        btnCamera = (ImageButton) findViewById(R.id.btn_camera);
        imgView = (ImageView) findViewById(R.id.img_camera);
        rg=(RadioGroup)findViewById(R.id.radio_grp);
        linear_state=(LinearLayout)findViewById(R.id.linear_state);
        linear_district=(LinearLayout)findViewById(R.id.linear_district);
        linear_block=(LinearLayout)findViewById(R.id.linear_block);
        linear_village=(LinearLayout)findViewById(R.id.linear_village);
        spState=(AutoCompleteTextView)findViewById(R.id.select_state);
        spDistrict=(AutoCompleteTextView)findViewById(R.id.select_district);
        spBlock=(AutoCompleteTextView)findViewById(R.id.select_block);
        spVillage=(AutoCompleteTextView)findViewById(R.id.select_village);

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


        edtState=(EditText)findViewById(R.id.edt_State);
        edtDistrict=(EditText)findViewById(R.id.edt_District);
        edtBlock=(EditText)findViewById(R.id.edt_Block);
        edtVillage=(EditText)findViewById(R.id.edt_Village);


        Intent intent = getIntent();
        flag_category = intent.getIntExtra("Flag", 0);
        System.out.println("flag_category"+flag_category);
        try{
            getForm_id=intent.getStringExtra("form_id");
        }catch(Exception e){
            getForm_id="";
            e.printStackTrace();
        }

        //state change listener
        if(flag_category!=4 && flag_category!=5){

            setState();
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
                        // state_id is parallel to the adapter list that setState built, so pos
                        // indexes both. If the two lists differ in length, get throws and the
                        // selection is ignored.
                        String stateid=String.valueOf(state_id.get(pos));
                        System.out.println("state_id:"+stateid);
                        st_id_str=stateid;



                        try {

                            state=spState.getText().toString();
                            // "OTHER" switches every lower level to free-text entry. The dependent
                            // dropdowns are hidden and the edit texts are shown instead.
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

                                // An empty taluk argument means no block is preselected. Flags 4
                                // and 5 pass the stored block name instead.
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



        // A missing registration gives user_id 0, which opens the registration screen. The
        // activity still continues, so answers saved now carry user id "0".
        keyUSERdetails=getSharedPreferences("Registration", 0);
        userid=keyUSERdetails.getInt("user_id",0);

        if(userid==0){
            startActivity(new Intent(getApplicationContext(), User_Registration.class));
            Toast.makeText(getApplicationContext(), "User Registration Required", Toast.LENGTH_LONG).show();
        }




        SQLITEDATABASE1=openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        // form_ans1 holds saved answers and is created only if it is missing, so earlier
        // submissions survive restarts, unlike forms and dynamic_ui below.
        SQLITEDATABASE1.execSQL("CREATE TABLE IF NOT EXISTS form_ans1(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,form_type VARCHAR,date VARCHAR,formname VARCHAR,values_form TEXT,photo_uri VARCHAR,geopoint TEXT,category VARCHAR,area TEXT,state TEXT,state_id TEXT,district TEXT,district_id TEXT,block TEXT,block_id TEXT,village TEXT,village_id TEXT,sync_flag VARCHAR,data_type VARCHAR,data_type_id VARCHAR);");

        editTextShowLocation = new EditText(this);


        pb.setVisibility(View.VISIBLE);


        SQLITEDATABASE1=openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        // the tables may not exist yet
        try{
            // dynamic_ui and forms are dropped and recreated on every start, so question
            // definitions are always reloaded and never carry over. The drop sits in a try because
            // the tables may not exist on a first run.
            SQLITEDATABASE1.execSQL("drop table dynamic_ui");

            SQLITEDATABASE1.execSQL("drop table forms");
        }catch(Exception e){
        }
        SQLITEDATABASE1.execSQL("CREATE TABLE IF NOT EXISTS forms(id INTEGER,name VARCHAR,position VARCHAR,survey_name VARCHAR);");
        SQLITEDATABASE1.execSQL("CREATE TABLE IF NOT EXISTS dynamic_ui(id INTEGER,position INTEGER,question VARCHAR,type VARCHAR,value VARCHAR,dependency VARCHAR,value_required VARCHAR,dependency_flag VARCHAR,condition_123 VARCHAR,hint VARCHAR,form_id VARCHAR,mandatory VARCHAR,language VARCHAR);");
        SQLITEDATABASE1.execSQL("CREATE TABLE IF NOT EXISTS languages(id INTEGER,language_name VARCHAR);");

        SharedPreferences prefs = getSharedPreferences("questiondata", 0);
        String date = prefs.getString("date", "");

        final ProgressDialog myPd_ring = ProgressDialog.show(this, "Please wait", "Preparing questions...", true);
        myPd_ring.setCancelable(false);
        myPd_ring.show();

        final Handler handler = new Handler();


        // Loading the questions is delayed by 2000 ms while the non-cancelable ring dialog is
        // showing. The load runs on the main thread, which is allowed because of the permit-all
        // StrictMode policy set above.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only flag 4, which reopens an existing entry, passes a form type to filter the
                // list. Every other flag passes an empty string.
                String form_type = flag_category == 4 ? getIntent().getStringExtra("form_type") : "";
                select12("https://forms.example/1.0/form/list-forms.json", date,form_type );

               myPd_ring.dismiss();

            }
        }, 2000);


        inflater = LayoutInflater.from(this);
        next = (Button) findViewById(R.id.next);

        Radioret=true;
        editret=true;
        spinnerret=true;
        sign_boolean=true;

        // getDeviceId can throw without the phone permission. The device id then falls back to an
        // empty string, and the submission uses ANDROID_ID below anyway.
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            getdevice_id = telephonyManager.getDeviceId();
        } catch (Exception e) {
            getdevice_id = "";
        }


        mydate=DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        Log.i("DATE & ID",""+mydate+"  "+getdevice_id);

        final String geoPoint;

        String geoTracePoints = getIntent().getStringExtra("GeoTrace");
        geoPoint = getIntent().getStringExtra("GeoPoint");
        System.out.println("sgeoPoint"+geoPoint);

        System.out.println("flag_category"+flag_category);

        image_path=getIntent().getStringExtra("imagePath");
        System.out.println("imasge"+image_path);


        imgView.setImageBitmap(BitmapFactory.decodeFile(image_path));


        String area=getIntent().getStringExtra("polygon_area");
        String length=getIntent().getStringExtra("polyline_distance");

        // flag_category picks how the capture is labelled: 1 is a point, 2 a polygon with area in
        // hectares, 3 a polyline with distance in metres, 4 reopens a saved entry, 5 comes from an
        // event with location ids, and 6 is a point with no location. For 1, 4, 5 and 6, Area_dist
        // is the empty text of txtArea.
        switch (flag_category) {
            case 1:
                txtLabel.setText("GeoPoint : ");
                geoTrace.setText(geoPoint);
                Points = (String) geoTrace.getText();
                Label = "GeoPoint";
                txtArea.setText("");
                Area_dist = (String) txtArea.getText();
                break;

            case 2:
                txtLabel.setText("Polygon Points : ");
                geoTrace.setText(geoTracePoints);
                txtArea.setText("Approx. Polygon Area : " +area+" (ha)");
                // The leading space means this label equals neither "GeoPoint" nor "Polygon" when
                // saved, so it takes the final else branch.
                Label = " Polygon";
                Area_dist = area;
                Points = (String) geoTrace.getText();
                break;

            case 3:
                txtLabel.setText("Polyline Points: ");
                geoTrace.setText(geoTracePoints);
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
                // Each field is read separately from the saved entry for this user_id.
                // setDistrict1 needs the state id, setBlock the district id and setVillage the
                // block id, so the calls must run top-down in this order.
                String state=getValue(user_id,"state");
                String state_id=getValue(user_id,"state_id");
                String district=getValue(user_id,"district");
                String district_id=getValue(user_id,"district_id");
                String block=getValue(user_id,"block");
                String block_id=getValue(user_id,"block_id");
                String village=getValue(user_id,"village");
                getValue(user_id,"form_type");
                String values=getValue(user_id,"values_form");
                System.out.println("values"+values);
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
                    // The equals(null) comparison is never true for a non-null string. A null
                    // state123 throws here, and the catch skips hiding the location rows and
                    // setting Label.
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

            case 6:
                System.out.println("calling 6");
                txtLabel.setText("GeoPoint : ");
                geoTrace.setText(geoPoint);
                Points = (String) geoTrace.getText();
                linear_state.setVisibility(View.GONE);
                linear_district.setVisibility(View.GONE);
                linear_block.setVisibility(View.GONE);
                linear_village.setVisibility(View.GONE);
                // Flag 6 takes location ids straight from the intent with the rows hidden. On save
                // they are overwritten with "OTHER".
                st_id_str=getIntent().getStringExtra("state_id");
                dis_id_str=getIntent().getStringExtra("district_id");
                block_id_str=getIntent().getStringExtra("block_id");
                village_id_str=getIntent().getStringExtra("village_id");
                Label = "GeoPoint";
                txtArea.setText("");
                Area_dist = (String) txtArea.getText();
                break;

        }
        viewProductLayout.removeAllViews();

        // Choosing a land type rebuilds the whole question layout. Photos staged under '999' or
        // '9999' for the previous form are dropped, so they cannot attach to the new one.
        choose_landtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                image_array.clear();
                mi_array.clear();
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

                    // Reading from land_type_des first makes an out-of-range pos throw before any
                    // field is assigned. The outer catch then swallows it and the layout stays
                    // empty.
                    String.valueOf(land_type_des.get(pos));

                    try{
                        // land_type_id, survey_name_id and land_type_des are parallel lists. The
                        // same pos must index all three, so they have to be filled together and in
                        // the same order.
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

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //disable button--- to prevent duplicate form data
                next.setEnabled(false);

                // Both image arrays are gathered before validation because image_boolean and
                // multi_image_boolean are set from them and checked in the next condition.
                getImageArray();
                getmultiImageArray();
                System.out.println(checked4);
                System.out.println(flag);
                System.out.println(flag1);
                System.out.println(flag_number);
                System.out.println(sign_boolean);
                System.out.println(image_boolean);
                System.out.println(multi_image_boolean);
                boolean bln = validateFields();
                if (bln == true  && allspinnerValidation() ) {
                    // All per-field flags must still be true. Any mandatory field that fails
                    // clears its flag, and only then is the form rejected with the toast.
                    if (checked4==true &&flag==true && flag1==true && flag_number==true && sign_boolean==true && multi_image_boolean == true && image_boolean == true && date_boolean==true){
                        try {
                            state=spState.getText().toString();
                            if(flag_category==6){
                                st_id_str="OTHER";
                                dis_id_str="OTHER";
                                block_id_str="OTHER";
                                village_id_str="OTHER";

                            }else{

                                // When the state is "OTHER", all four levels come from the
                                // free-text boxes and every id is "OTHER". The later checks can
                                // still override lower levels on their own.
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

                                    district=spDistrict.getText().toString();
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

                                    block=spBlock.getText().toString();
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

                                    village=spVillage.getText().toString();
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

                                // The id is found by the position of the typed text in
                                // form_type_arr. If the text matches no entry, indexOf returns -1,
                                // get throws, and the catch leaves form_type_id_str and form_type
                                // unchanged from before.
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

                        getFields();

                        // surveyname is the comma-separated survey value stored with the chosen
                        // land type. Splitting an empty value yields a one-element list holding an
                        // empty string.
                        final ArrayList<String> myList = new ArrayList<>(Arrays.asList(surveyname.split(",")));

                        form_name = form_name.replace(" ","_");
                        form_name=form_name+"_";
                        GetDateTime getDateTime=new GetDateTime();

                        String new_date=getDateTime.datetime();
                        // The name is built in this order: spaces become underscores, a trailing
                        // underscore is added, then method() runs, then "_" and the current
                        // date-time are appended. So "Crop Survey" becomes "Crop_Survey_" before
                        // method() runs, and the date-time follows it.
                        form_name = method(form_name);
                        form_name=form_name+"_"+new_date;

                        ContentValues values = new ContentValues();

                        try{
                            // The ref_id links this submission to the form it was opened from. The
                            // or-condition holds whenever getForm_id is non-null, and a null value
                            // throws and is caught.
                            if(!getForm_id.equals("") || !getForm_id.equals(null)){
                                hm.put("ref_id",getForm_id);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }


                        hm.toString();
                        final JSONObject voucher = new JSONObject(hm);

                        next.setEnabled(false);
                        String date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        String date_new=new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                        // Single quotes are replaced with underscores before saving. The
                        // replacement "\\_" inserts a literal "_". For example, "O'Neil" is saved
                        // as "O_Neil".
                        land_type=land_type.replaceAll("'","\\_");
                        form_name=form_name.replaceAll("'","\\_");
                        // If a location name is null here, replacement stops at the first null and
                        // the remaining names keep their quotes.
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

                        // All answers are stored as one JSON object built from hm, with ref_id
                        // included when present.
                        values.put("values_form", voucher.toString());
                        values.put("date", date_time);
                        values.put("category", Label);
                        values.put("area", Area_dist);
                        System.out.println("image path=="+image_path);
                        values.put("photo_uri",image_path);
                        values.put("geopoint",Points);
                        // A sync_flag of "0" marks the row as not yet uploaded.
                        values.put("sync_flag","0");
                        values.put("data_type",form_type);
                        values.put("data_type_id",form_type_id_str);

                        SharedPreferences keyuser = getSharedPreferences("Registration", 0);
                        int usr_id = keyuser.getInt("user_id", 0);
                        String user_id = String.valueOf(usr_id);
                        String namefirst = keyuser.getString("name","");
                        String namelast = keyuser.getString("lname","");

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
                            Long k= SQLITEDATABASE.insert("form_ans1", null, values);
                            // The row id returned for form_ans1 becomes the formid of the geopoint
                            // or polygon row, linking the shape to its answers. insert returns -1
                            // when it fails, and that -1 would be stored as the formid.
                            polygon_values.put("formid", String.valueOf(k));
                            // Only Label "GeoPoint" goes to the geopoint table. Every other label,
                            // including " Polygon" with its leading space and "Polyline", falls
                            // through to the polygon table.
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
                            // Photo rows tagged formid '999' or '9999' while the form was being
                            // filled are retagged with the final form name. This is what ties the
                            // photos to this submission, and the photo query below selects them by
                            // that name.
                            cv.put("formid", form_name);
                            SQLITEDATABASE = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
                            try{
                                // Each update runs in its own try so that a failure on one tag
                                // does not stop the other from being retagged.
                                SQLITEDATABASE.update("photo_description", cv, "formid='999'", null);
                            }catch(Exception e){
                                e.printStackTrace();
                            }

                            try{
                                SQLITEDATABASE.update("photo_description", cv, "formid='9999'", null);
                            }catch(Exception e){
                                e.printStackTrace();
                            }

                            // The survey counter is bumped only after the inserts and retagging
                            // succeed. Any exception earlier skips it and re-enables the button.
                            Config.saveToCounter(getApplicationContext(), "survey_counter", "1", "commonDB");
                            JSONArray jsonArray=get_json(form_name);

                            //for photo json
                            GetValueFromDatabase gvfd = new GetValueFromDatabase();
                            // The form name has already had single quotes replaced with
                            // underscores, so concatenating it inside quotes here matches the
                            // value written to photo_description.
                            String cmd="SELECT * FROM photo_description WHERE formid='"+form_name+"'";
                            JSONArray photojsonobj=new JSONArray();
                            photojsonobj = gvfd.getimages(getApplicationContext(), cmd);

                            String user_id_str = String.valueOf(usr_id);
                            final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                                    Settings.Secure.ANDROID_ID);

                            JSONObject user_and_device_id = new JSONObject();
                            user_and_device_id.put("user_id", user_id_str);
                            user_and_device_id.put("device_id", android_id);
                            user_and_device_id.put("form_type", land_type);
                            System.out.println("user_id"+user_id_str);

                            // The upload array ends with the user and device details and then the
                            // photo array, appended after the answer entries from get_json.
                            jsonArray.put(user_and_device_id);
                            jsonArray.put(photojsonobj);

                            final Dialog dialog = new Dialog(dynamic_form.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // The dialog cannot be cancelled, so the user must press its button,
                            // which moves on to GeoTrace and finishes this form.
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.dialog_box);
                            TextView text_formname = (TextView) dialog.findViewById(R.id.text_formname);
                            text_formname.setText("Form name saved as :");
                            TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
                            text.setText(form_name);
                            Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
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

                    next.setEnabled(true);
                    Toast.makeText(context,"All * marked fields are mandatory",Toast.LENGTH_SHORT).show();
                    next.setEnabled(true);
                }
                //enable button
                next.setEnabled(true);
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The camera intent is sent only when an app can handle it. Otherwise the tap does
                // nothing.
                if (intent.resolveActivity(getPackageManager()) != null) {

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "temp.jpg");
                    // A MediaStore entry is created first so the camera writes the full image to
                    // mCapturedImageURI. Request code 2 identifies this capture when the result
                    // comes back.
                    mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                    startActivityForResult(intent, 2);
                }
            }
        });
    }
}
