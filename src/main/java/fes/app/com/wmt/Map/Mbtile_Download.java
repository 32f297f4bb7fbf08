/*
 * Lets the user pick a state, district and block from cascading spinners that are filled by Volley
 * GET requests, then asks the server for that block's MBTile link and hands it to DownloadService
 * for the transfer. Each spinner is backed by a pair of parallel lists (codes and names) whose
 * index is the spinner position minus one, because position 0 is a placeholder row. onCreate loads
 * the states, and each selection clears the lists and adapters below it before starting the next
 * fetch. The download button needs state, district and block names to be set. Progress comes back
 * through DownloadReceiver, and success ends in a dialog that schedules GeoTrace and exits the
 * process.
 */
package fes.app.com.wmt.Map;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import fes.app.com.wmt.R;
import fes.app.com.wmt.pointline.GeoTrace;
import fes.app.com.wmt.pointline.NothingSelectedSpinnerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mbtile_Download extends AppCompatActivity {
    Spinner state, district, block, village, panchayat;
    /**
     * Codes of the current selections, written only by the spinner listeners; blockID goes into
     * the download-link query, and stateID and disID go into the list queries.
     */
    private String stateID, disID, blockID, villageID, panchayatID = null;
    /**
     * Selected names; all but blockname are stored with spaces turned into %20 because they are
     * pasted into URL queries, and non-null state, district and block names gate the download
     * button.
     */
    private String statename, disname, blockname, villagename, panchayatname = null;
    /**
     * Raw body of the last Volley response, or "" after a request error; the select cases parse it
     * again rather than the local response.
     */
    String result1 = null;
    Button btnDownload;
    /**
     * Each _id list runs parallel to its _arr list, so index i in both describes the same place;
     * for example, spinner position 3 reads index 2.
     */
    ArrayList state_id = new ArrayList();
    ArrayList state_arr = new ArrayList();
    ArrayList district_id = new ArrayList();
    ArrayList district_arr = new ArrayList();
    ArrayList block_id = new ArrayList();
    ArrayList block_arr = new ArrayList();
    ArrayList panchayat_id = new ArrayList();
    ArrayList panchayat_arr = new ArrayList();
    ArrayList village_id = new ArrayList();
    ArrayList village_arr = new ArrayList();
    /**
     * Created only once the link lookup succeeds; DownloadReceiver updates and dismisses it, so it
     * must exist before the service reports progress.
     */
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbtile_download);
        // permitAll switches off every StrictMode check for the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        state = findViewById(R.id.spinner_state);
        district = findViewById(R.id.spinner_district);
        block = findViewById(R.id.spinner_block);
        panchayat = findViewById(R.id.spinner_panchayat);
        village = findViewById(R.id.spinner_village);
        btnDownload = findViewById(R.id.btn_download);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked on every click, so going offline after the lists loaded
                // gives the restart dialog instead of a request.
                if(isNetworkAvailable()){
                    // The branches run from the most complete selection to the least, and only the
                    // first one that matches sends a request; the others just prompt for the
                    // missing levels.
                    if (statename != null && disname != null && blockname != null) {
                        String url = "https://dp.geoportal.example/clart/getDownloadLink.php?code="+blockID;
                        // The names passed here are the stored forms, so the state and district
                        // carry %20 while the block name does not.
                        downloadMbtile(url, statename, disname, blockname);
                    } else if (statename != null && disname != null && blockname == null) {
                        Toast.makeText(Mbtile_Download.this, "Please select block", Toast.LENGTH_LONG).show();
                    } else if (statename != null && disname == null && blockname == null) {
                        Toast.makeText(Mbtile_Download.this, "Please select district and block", Toast.LENGTH_LONG).show();
                    } else if (statename == null && disname == null && blockname == null) {
                        Toast.makeText(Mbtile_Download.this, "Please select state,district and block", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    showInternetDialog("Internet Required");
                }
            }
        });
        // Without a network the tables are not reset and no state request is sent; the dialog's
        // button restarts the activity so this check runs again.
        if (!isNetworkAvailable()) {
            showInternetDialog("Internet Connection Required");
        } else {
            // Tables are reset before the first list request on each launch in which a network is
            // available.
            create_tables();
            // The second argument names the JSON key that must hold "1", and the third chooses the
            // switch case in select that fills the state spinner.
            select("https://dp.geoportal.example/explore/php/getStateList.php", "responseTypegetStateList", "stateonly");
        }
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The district and block lists are cleared here because the next district response
                // appends to them; nulling the adapters hides stale rows even for levels whose
                // lists are not cleared.
                district_id.clear();
                district_arr.clear();
                block_id.clear();
                block_arr.clear();
                district.setAdapter(null);
                block.setAdapter(null);
                panchayat.setAdapter(null);
                village.setAdapter(null);
                stateID = null;
                try {
                    // position 0 is the "nothing selected" placeholder row
                    stateID = String.valueOf(state_id.get(position - 1));
                } catch (Exception e) {
                    // Choosing the placeholder makes get(-1) throw, so stateID falls back to the
                    // empty string.
                    stateID = "";
                    e.printStackTrace();
                }
                statename = null;
                try {
                    statename = state.getSelectedItem().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    statename = null;
                }
                if (statename != null) {
                    // Only spaces are encoded, so "Tamil Nadu" becomes "Tamil%20Nadu"; other
                    // characters go into the URL unchanged.
                    statename = statename.replace(" ", "%20");
                    String distUrl = "https://dp.geoportal.example/explore/php/getPAList.php?sc=" + stateID + "&sn=" + statename;
                    if(isNetworkAvailable()){
                        // District and block responses share this flag key; the third argument
                        // decides which spinner the lists feed.
                        select(distUrl, "responseTypegetgnPAList", "district");
                    }else{
                        showInternetDialog("Internet Connection Required");
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Only the block lists are cleared here; panchayat and village adapters are nulled
                // without clearing their lists.
                block_id.clear();
                block_arr.clear();
                block.setAdapter(null);
                panchayat.setAdapter(null);
                village.setAdapter(null);
                disID = null;
                try {
                    disID = String.valueOf(district_id.get(position - 1));
                } catch (Exception e) {
                    // Unlike the other listeners, a failed lookup leaves disID null rather than
                    // the empty string, so a placeholder choice would put "null" into the block
                    // URL.
                    disID = null;
                    e.printStackTrace();
                }
                disname = null;
                try {
                    disname = district.getSelectedItem().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    disname = null;
                }
                if (disname != null) {
                    disname = disname.replace(" ", "%20");
                    // The block query repeats the already encoded state name and state code along
                    // with the district name and code.
                    String blockUrl = "https://dp.geoportal.example/explore/php/getPAList.php?stateName=" + statename + "&stateCode=" + stateID + "&distName=" + disname + "&distCode=" + disID;
                    if(isNetworkAvailable()){
                        select(blockUrl, "responseTypegetgnPAList", "block");
                    }else{
                        showInternetDialog("Internet Connection Required");
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // A block selection sends no request; it only records blockID and blockname for the
        // download button and clears the panchayat and village lists.
        block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                panchayat_id.clear();
                panchayat_arr.clear();
                village_id.clear();
                village_arr.clear();
                panchayat.setAdapter(null);
                village.setAdapter(null);
                blockID = null;
                try {
                    blockID = String.valueOf(block_id.get(position - 1));
                } catch (Exception e) {
                    blockID = "";
                    e.printStackTrace();
                }
                blockname = null;
                try {
                    // The block name is kept without %20 encoding, so any spaces reach the
                    // download filename as they are.
                    blockname = block.getSelectedItem().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    blockname = null;
                }
                String downurl= blockname;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Records the panchayat code and its %20-encoded name; this listener starts no request.
        panchayat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                panchayatID = null;
                try {
                    panchayatID = String.valueOf(panchayat_id.get(position - 1));
                } catch (Exception e) {
                    panchayatID = "";
                    e.printStackTrace();
                }
                panchayatname = null;
                try {
                    panchayatname = panchayat.getSelectedItem().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    panchayatname = null;
                }
                if (panchayatname != null) {
                    panchayatname = panchayatname.replace(" ", "%20");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Records the village code and encoded name in the same way as the panchayat listener,
        // mapping position i to index i - 1.
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                villageID = null;
                try {
                    villageID = String.valueOf(village_id.get(i - 1));
                } catch (Exception e) {
                    villageID = "";
                    e.printStackTrace();
                }
                villagename = null;
                try {
                    villagename = village.getSelectedItem().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    villagename = null;
                }
                if (villagename != null) {
                    villagename = villagename.replace(" ", "%20");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    //download mbtile

    private void downloadMbtile(String url, final String statename, final String disname, final String blockname) {
        // Works in two stages: this dialog covers only the JSON link lookup, and after success the
        // horizontal mProgressDialog covers the file transfer run by DownloadService.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...PLease wait");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        result1 = response;
                        pDialog.dismiss();
                        try {
                            JSONObject jObject = new JSONObject(response);
                            // getString turns a boolean value into text, so both a JSON true and
                            // the string "true" pass; any other status shows the not-available
                            // toast.
                            if (jObject.getString("status").equals("true")) {
                                String downloadurl = jObject.getString("link");
                                mProgressDialog = new ProgressDialog(Mbtile_Download.this);
                                mProgressDialog.setMessage("Downloading");
                                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                // Not cancelable, so the bar stays until DownloadReceiver
                                // dismisses it at 100 or 999.
                                mProgressDialog.setCancelable(false);
                                mProgressDialog.show();
                                Intent intent = new Intent(Mbtile_Download.this, DownloadService.class);
                                intent.putExtra("url", downloadurl);
                                // The names are joined with underscores; for example, state
                                // "Tamil%20Nadu", district "Salem" and block "Omalur" give
                                // "Tamil%20Nadu_Salem_Omalur".
                                intent.putExtra("filename",statename+"_"+disname+"_"+blockname);
                                // The Handler is created on the main thread, where Volley delivers
                                // responses, so progress callbacks reach the dialog on the UI
                                // thread.
                                intent.putExtra("receiver", new DownloadReceiver(new Handler()));
                                startService(intent);
                            } else {
                                Toast.makeText(Mbtile_Download.this, "Sorry \n Selected block's MBTile is not available.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A response that is not valid JSON, or lacks status or link, is only
                            // logged; by then the wait dialog is already gone and no toast
                            // appears.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                result1 = "";
            }
        })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Nothing is added to the parameter map; every value travels in the URL query.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // The request is queued on the shared VolleySingleton and the method returns at once; the
        // listeners run later on the main thread.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);


    }//create tables
    void create_tables() {
        SQLiteDatabase db;
        // The database is opened for each call and closed at its end.
        db = openOrCreateDatabase("villageProfile", MODE_PRIVATE, null);
        // All five drops share one try, so the first missing table stops the remaining drops; the
        // CREATE IF NOT EXISTS statements then keep any surviving table and its rows.
        try {
            db.execSQL("drop table state");
            db.execSQL("drop table district");
            db.execSQL("drop table block");
            db.execSQL("drop table panchayat");
            db.execSQL("drop table village");
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS state(id VARCHAR,name VARCHAR);");
        db.execSQL("CREATE TABLE IF NOT EXISTS district(id VARCHAR,name VARCHAR,parent_id VARCHAR);");
        db.execSQL("CREATE TABLE IF NOT EXISTS block(id VARCHAR,name VARCHAR,parent_id VARCHAR,parent_name VARCHAR);");
        db.execSQL("CREATE TABLE IF NOT EXISTS panchayat(id VARCHAR,name VARCHAR,parent_id VARCHAR,parent_name VARCHAR);");
        db.execSQL("CREATE TABLE IF NOT EXISTS village(id VARCHAR,name VARCHAR,parent_id VARCHAR,parent_name VARCHAR);");
        db.close();

    }

    //fetch a location list and fill the matching spinner
    public void select(final String url, final String responseTypeIdentify, final String jsonparsing) {
        // Shared fetch for every list level: it shows a wait dialog, runs a GET, checks the flag
        // key named by responseTypeIdentify, and lets jsonparsing pick which list pair and spinner
        // to fill.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...PLease wait");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        result1 = response;
                        pDialog.dismiss();
                        try {
                            JSONObject jObject = new JSONObject(response);
                            // get returns the raw value, so only the string "1" matches, not the
                            // number 1; a missing key throws JSONException, which is logged, and
                            // no toast appears.
                            if (jObject.get(responseTypeIdentify).equals("1")) {
                                switch (jsonparsing) {
                                    case "panchayat/village":
                                        JSONObject jsonArraypan = new JSONObject(result1);
                                        // getString returns nested arrays as JSON text, and new
                                        // JSONArray parses that text, so the lists work whether
                                        // the server sends real arrays or array strings.
                                        String pan = jsonArraypan.getString("getgnPanNameList");
                                        String pancode = jsonArraypan.getString("getgnPanCodeList");
                                        String vill = jsonArraypan.getString("getgnVillNameList");
                                        String villcode = jsonArraypan.getString("getgnVillCodeList");
                                        JSONArray panArray = new JSONArray(pan);
                                        JSONArray panchayatcodearray = new JSONArray(pancode);
                                        JSONArray villaArray = new JSONArray(vill);
                                        JSONArray villcodearray = new JSONArray(villcode);
                                        // With panchayats present the loop follows the panchayat
                                        // count; if there are 3 panchayats and 5 villages, only
                                        // the first 3 villages are added.
                                        if(panArray.length()>0){
                                            for (int i = 0; i < panArray.length(); i++) {
                                                try{
                                                    panchayat_id.add(String.valueOf(panchayatcodearray.get(i)));
                                                    panchayat_arr.add(String.valueOf(panArray.get(i)));
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                                // Villages sit in their own try so a shorter village
                                                // array stops only the village adds, not the
                                                // panchayat adds for the same index.
                                                try{
                                                    village_id.add(String.valueOf(villcodearray.get(i)));
                                                    village_arr.add(String.valueOf(villaArray.get(i)));
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        }else {
                                            // Here panArray is empty, so each panchayat get throws
                                            // and is logged, and the loop adds only villages,
                                            // bounded by their own count.
                                            for (int i = 0; i < villaArray.length(); i++) {
                                                try{
                                                    panchayat_id.add(String.valueOf(panchayatcodearray.get(i)));
                                                    panchayat_arr.add(String.valueOf(panArray.get(i)));
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                                try{
                                                    village_id.add(String.valueOf(villcodearray.get(i)));
                                                    village_arr.add(String.valueOf(villaArray.get(i)));
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        // ArrayAdapter keeps the list object itself, so later
                                        // clear() calls on these lists change what the adapter
                                        // holds.
                                        ArrayAdapter<String> panchayatAdapter =
                                                new ArrayAdapter<>(getApplicationContext(), R.layout.dropdown, panchayat_arr);
                                        panchayatAdapter.setDropDownViewResource(R.layout.dropdown);
                                        panchayat.setAdapter(new NothingSelectedSpinnerAdapter(panchayatAdapter, R.layout.nothing_selected_panchayat, getApplicationContext()));
                                        ArrayAdapter<String> villageAdapter =
                                                new ArrayAdapter<>(getApplicationContext(), R.layout.dropdown, village_arr);
                                        villageAdapter.setDropDownViewResource(R.layout.dropdown);
                                        village.setAdapter(new NothingSelectedSpinnerAdapter(villageAdapter, R.layout.nothing_selected_village, getApplicationContext()));
                                        break;
                                    case "block":
                                        JSONObject jsonArrayblock = new JSONObject(result1);
                                        String blocks = jsonArrayblock.getString("getgnBlockNameList");
                                        String blockcode = jsonArrayblock.getString("getgnBlockCodeList");
                                        JSONArray blockArray = new JSONArray(blocks);
                                        JSONArray blockcodearray = new JSONArray(blockcode);
                                        final ContentValues blckvalues = new ContentValues();
                                        // Codes and names are read by the same index; if the code
                                        // array is shorter, get throws JSONException, the names
                                        // and codes read so far stay appended, and the block
                                        // spinner is not set.
                                        for (int i = 0; i < blockArray.length(); i++) {
                                            blckvalues.put("name", String.valueOf(blockArray.get(i)));
                                            blckvalues.put("id", String.valueOf(blockcodearray.get(i)));
                                            block_id.add(String.valueOf(blockcodearray.get(i)));
                                            block_arr.add(String.valueOf(blockArray.get(i)));
                                        }
                                        // NothingSelectedSpinnerAdapter wraps the block names with
                                        // the placeholder layout, which is why the listeners
                                        // subtract one from the position.
                                        ArrayAdapter<String> blockAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, block_arr);
                                        blockAdapter.setDropDownViewResource(R.layout.dropdown);
                                        block.setAdapter(new NothingSelectedSpinnerAdapter(blockAdapter, R.layout.nothing_selected_block, getApplicationContext()));
                                        break;
                                    case "district":
                                        JSONObject jsonArraydis = new JSONObject(result1);
                                        String dis = jsonArraydis.getString("getgnDistNameList");
                                        String discode = jsonArraydis.getString("getgnDistCodeList");
                                        JSONArray disArray = new JSONArray(dis);
                                        JSONArray discodearray = new JSONArray(discode);

                                        final ContentValues vdisvalues = new ContentValues();
                                        // Appends to district_id and district_arr, which the state
                                        // listener clears before each new request, so one response
                                        // fills them from empty.
                                        for (int i = 0; i < disArray.length(); i++) {
                                            vdisvalues.put("name", String.valueOf(disArray.get(i)));
                                            vdisvalues.put("id", String.valueOf(discodearray.get(i)));
                                            district_id.add(String.valueOf(discodearray.get(i)));
                                            district_arr.add(String.valueOf(disArray.get(i)));
                                        }
                                        ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, district_arr);
                                        districtAdapter.setDropDownViewResource(R.layout.dropdown);
                                        district.setAdapter(new NothingSelectedSpinnerAdapter(districtAdapter, R.layout.nothing_selected_district, getApplicationContext()));
                                        break;
                                    case "stateonly":
                                        JSONObject jsonArraystate = new JSONObject(result1);
                                        String states = jsonArraystate.getString("getgnStateNameList");
                                        String statecode = jsonArraystate.getString("getgnStateCodeList");
                                        JSONArray stateArray = new JSONArray(states);
                                        JSONArray statecodearray = new JSONArray(statecode);
                                        final ContentValues stvalues = new ContentValues();
                                        // The state lists are never cleared, so a second stateonly
                                        // response in the same instance would append a second copy
                                        // of every state.
                                        for (int i = 0; i < stateArray.length(); i++) {
                                            stvalues.put("name", String.valueOf(stateArray.get(i)));
                                            stvalues.put("id", String.valueOf(statecodearray.get(i)));
                                            state_id.add(String.valueOf(statecodearray.get(i)));
                                            state_arr.add(String.valueOf(stateArray.get(i)));
                                        }
                                        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, state_arr);
                                        stateAdapter.setDropDownViewResource(R.layout.dropdown);
                                        state.setAdapter(new NothingSelectedSpinnerAdapter(stateAdapter, R.layout.nothing_selected_state, getApplicationContext()));
                                        break;
                                }
                            } else {
                                // Any flag value other than "1" shows the server's message field;
                                // if that field is missing the exception is logged and nothing is
                                // shown.
                                Toast.makeText(getApplicationContext(), jObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // error.getMessage() is whatever Volley attached to the failure, shown as the
                // toast text.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                result1 = "";
            }
        })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }
    public void showInternetDialog(String  val) {

        // Non-cancelable, so the button is the only way out; it finishes this instance and starts
        // a new one from the same intent, which reruns onCreate and its network check.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_box);
        final ImageView img = dialog.findViewById(R.id.a);
        img.setImageResource(R.drawable.ic_error);
        TextView textView = dialog.findViewById(R.id.text_dialog);
        textView.setText(val);
        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Mbtile_Download.this.finish();
                startActivity(Mbtile_Download.this.getIntent());
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    public void showInternetDialogDownload(String  val) {

        // Same layout as showInternetDialog, but with the ok icon; it is used after a finished
        // download.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_box);
        final ImageView img = dialog.findViewById(R.id.a);
        img.setImageResource(R.drawable.ic_ok);
        TextView textView = dialog.findViewById(R.id.text_dialog);
        textView.setText(val);
        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // schedule a restart into GeoTrace, then kill the process
                Intent mStartActivity = new Intent(Mbtile_Download.this, GeoTrace.class);
                int mPendingIntentId = 123456;
                // FLAG_CANCEL_CURRENT replaces any pending intent already registered under this
                // request code before the new one is created.
                PendingIntent mPendingIntent = PendingIntent.getActivity(Mbtile_Download.this, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // The RTC alarm fires by wall-clock time 100 ms from now and does not wake a
                // sleeping device; it outlives the System.exit below because AlarmManager holds
                // it.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                // Config.saveToCounter is called with the key "mbtile_counter", the value "1" and
                // the store "commonDB" before the process ends.
                Config.saveToCounter(getApplicationContext(), "mbtile_counter", "1", "commonDB");
                dialog.dismiss();
                // The process exits last, once the counter is saved and the dialog dismissed.
                System.exit(0);
            }
        });
        dialog.show();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the activity comes to the foreground; on a launch without a network,
        // onCreate and this check each show a dialog.
        if (!isNetworkAvailable()) {
            showInternetDialog("Internet Connection Required");
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no default network exists, which the null test
        // turns into false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    /**
     * Receives reports from DownloadService through the Bundle it gets in the intent, updating
     * mProgressDialog on the Handler's thread.
     */
    private class DownloadReceiver extends ResultReceiver {

        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Only result code 8344 is handled; any other code is ignored, leaving the download
            // dialog on screen.
            if (resultCode == 8344) {
                // The progress value feeds the bar directly; 100 leads to the success dialog and
                // 999 to the not-found dialog, while any other value just moves the bar.
                int progress = resultData.getInt("progress");
                mProgressDialog.setProgress(progress);
                if (progress == 100) {
                    mProgressDialog.dismiss();
                    showInternetDialogDownload("MBTile file downloaded successfully");
                }
                if(progress==999){
                    mProgressDialog.dismiss();
                    showInternetDialog("MBTile was not found on server.");
                }
            }
        }

    }

}
