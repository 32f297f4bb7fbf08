package fes.app.com.wmt.pointline;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import fes.app.com.wmt.DATA.Validation;
import fes.app.com.wmt.R;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class dynamic_form extends AppCompatActivity implements DialogInterface.OnClickListener {
    HashMap<String,String> hm=new HashMap();
    LinearLayout ll;
    final Context context = this;
    LinearLayout linear_state;
    private int flag_category;
    SQLiteDatabase SQLITEDATABASE1;
    JSONObject jsonobject;
    EditText edtBlock;
    EditText edtDistrict;
    EditText edtState;
    EditText edtVillage;
    ArrayList mandatory_list=new ArrayList();
    AutoCompleteTextView spDataCollectionType;
    AutoCompleteTextView spState;
    AutoCompleteTextView spDistrict;
    AutoCompleteTextView spBlock;
    AutoCompleteTextView spVillage;



    public boolean dialog() {

        a= false;
        final androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);

        alertDialogBuilder.setTitle("Add New Group?");
        alertDialogBuilder
                .setCancelable(false)

                .setNegativeButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        a= true;
                    }
                })
                .setPositiveButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        a= false;
                        dialog.cancel();
                    }
                });

        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        return a;
    }

    LinearLayout viewProductLayout;
     public void showInternetDialog(String serverResponse1)
     {
         final Dialog dialog=new Dialog(this);
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.setCancelable(false);
         dialog.setContentView(R.layout.dialog_box_info);
         ImageView iv=dialog.findViewById(R.id.a);
         iv.setImageResource(R.drawable.i_ic);
         TextView tv=dialog.findViewById(R.id.text_dialog);
         tv.setText(serverResponse1);
         Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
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


    String result1 = null;
    String line = null;
    InputStream is = null;
    boolean flag;
    boolean a;


     public void select12(String exposed,String date,String category_id)
    {
        if(isNetworkAvailable())
        {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Only the date is posted; the exposed and category_id arguments are not sent to the
            // server.
            nameValuePairs.add(new BasicNameValuePair("date", date));

            try {
                X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

                DefaultHttpClient client = new DefaultHttpClient();

                SchemeRegistry registry = new SchemeRegistry();
                SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
                socketFactory.setHostnameVerifier(hostnameVerifier);
                // HTTPS is registered on port 443 with the shared socket factory, and the client
                // below uses only this registry.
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
                HttpResponse response = httpClient.execute(post);
                is = response.getEntity().getContent();
                Log.e("pass 1", "connection success ");
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
                Toast.makeText(getApplicationContext(), "Invalid IP Address",
                        Toast.LENGTH_LONG).show();
            }

            try {
                // The body is decoded as ISO-8859-1, with each line ending in a newline, so
                // non-Latin-1 UTF-8 text reaches the JSON parser as separate Latin-1 characters.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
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
                jsonobject = new JSONObject(result1);
            }
            catch (JSONException e)
            {
                // When the body is not valid JSON, the tables are rebuilt from the last stored
                // payload instead.
                insertQuestion();
                e.printStackTrace();
            }

            try
            {
                String status = jsonobject.getString("status");
                // The message is read only so that a response without a "msg" key throws here and
                // skips the status handling below.
                jsonobject.getString("msg");

                // Only the literal string "true" stores the new payload; any other status leaves
                // the "form" and "date" preferences as they were and rebuilds from them.
                switch (status) {
                    case "true":
                        String formDate=jsonobject.getString("form-date");
                        SharedPreferences pref = getSharedPreferences("questiondata", 0);
                        SharedPreferences.Editor editor = pref.edit();
                        // The whole raw response is kept so that insertQuestion can rebuild the
                        // tables later without a network call.
                        editor.putString("form",result1.toString());
                        editor.putString("date",formDate);
                        editor.putBoolean("isdatadownloaded", true);
                        // commit() writes synchronously, so the following insertQuestion already
                        // reads the new "form" value.
                        editor.commit();
                        // insertQuestion reads the payload back from preferences, not from
                        // result1, so this must run after the commit above.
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
        // This runs on every path, online or offline, once the tables have been rebuilt.
        getarray(category_id);

    }

    /**
     * Drops and recreates the "languages" table, then fills "languages", "forms" and "dynamic_ui"
     * from the payload stored under "form" in the "questiondata" preferences.
     */
    public void insertQuestion() {
        SQLITEDATABASE1=openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        // Plain "drop table" without IF EXISTS throws if the table is missing, for example on the
        // first run against a new database.
        String dropQuery = "drop table " + "languages";
        SQLITEDATABASE1.execSQL(dropQuery);
        // Only "languages" is recreated, so its rows are replaced on every call. Rows in "forms"
        // and "dynamic_ui" are only added here and can accumulate across calls.
        final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + "languages" + "("
                + "id" + " INTEGER," +
                "language_name" + " VARCHAR" + ");" ;

        SQLITEDATABASE1.execSQL(CREATE_TABLE);

        SharedPreferences prefs = getSharedPreferences("questiondata", Context.MODE_PRIVATE);
        String data="";
        // An empty default makes the JSONObject constructor throw, so nothing is inserted until a
        // payload has been stored.
        data = prefs.getString("form", "");
        String ans = data;
        Log.d("form",data);
        try {
            JSONObject jsonResponse = new JSONObject(ans);

            // "data" holds a JSON string that is parsed a second time, so the payload is nested
            // text, not a nested object.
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


            // Each section has its own try block, so a malformed languages array does not stop
            // forms or questions from being inserted.
            try
            {
                JSONArray json_languages=new JSONArray(languages);

                for (int i = 0; i < json_languages.length(); i++) {

                    JSONObject json_data = json_languages.getJSONObject(i);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id",json_data.getString("id"));
                    contentValues.put("language_name", json_data.getString("language_name"));

                    SQLITEDATABASE1=openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
                    // insert() returns -1 on failure instead of throwing, and the row count is not
                    // checked.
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

                    // A non-numeric "position" throws NumberFormatException and ends the loop for
                    // this and all later questions.
                    int position=Integer.parseInt(json_data.getString("position"));
                    String question=json_data.getString("question");
                    String type=json_data.getString("type");
                    String value=json_data.getString("value");
                    String value_required=json_data.getString("value_required");
                    String dependency_flag=json_data.getString("dependency_flag");
                    // The JSON key and the column are both named "condition_123", so a rename must
                    // change both together.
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

                    // formdate is added after the insert, so it never reaches the stored row.
                    contentValues.put("formdate",language_id);

                    // The options menu is invalidated once per question inserted.
                    refreshMenu(dynamic_form.this);

                }

            }catch (Exception e){e.printStackTrace();}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forces onPrepareOptionsMenu to run again so the menu reflects the new table contents.
     */
    public static void refreshMenu(Activity activity)
    {
        activity.invalidateOptionsMenu();
    }

    public void generateNoteOnSD(Context context, String sFileName, String sBody) {
        try {
            // Writes to a "Mapping" folder at the root of external storage. This needs storage
            // permission, and an IOException is only printed.
            File root = new File(Environment.getExternalStorageDirectory(), "Mapping");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            // FileWriter without the append flag replaces any existing file with the same name.
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Checks the location and collection-type pickers. The state, district, block and village
     * pickers are checked only while linear_state is visible. Each failure shows the same toast
     * and returns false.
     */
    public boolean allspinnerValidation() {
        try

        {
            if (linear_state.getVisibility() == View.VISIBLE) {


                // State passes either as "OTHER" with free text in edtState, or as any other
                // non-empty value.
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

                // && binds tighter than ||, so district passes when the picker has text or when
                // edtDistrict holds valid text. Block and village below follow the same rule.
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
                if (spDataCollectionType != null && spDataCollectionType.getText() != null &&
                        !spDataCollectionType.getText().toString().isEmpty())
                    return true;

                else {
                    Toast.makeText(getApplicationContext(), "All Fields Are Mandatory", Toast.LENGTH_SHORT).show();
                    return false;
                }

            } else {
                // Category 6 needs no collection type when the location block is hidden.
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
     * Each row of viewProductLayout is a LinearLayout, and mandatory_list must have one entry per
     * row in the same order. Rows that are hidden or not marked "1" are skipped.
     */
    public boolean validateFields()
    {
        boolean flag=true;


        for(int i=0;i<viewProductLayout.getChildCount();i++)
        {
            int child_count = viewProductLayout.getChildCount();

            ll = (LinearLayout) viewProductLayout.getChildAt(i);

            int childAt=ll.getChildCount();
            for(int j=0;j<ll.getChildCount();j++)
            {

                View data = ll.getChildAt(j);


                // get(i) throws IndexOutOfBoundsException if mandatory_list is shorter than the
                // number of rows.
                String mandatory=String.valueOf(mandatory_list.get(i));

                if(viewProductLayout.getChildAt(i).getVisibility() == View.VISIBLE)
                {
                    if(mandatory.equals("1"))
                    {

                        if(data instanceof TextInputLayout)
                        {

                            TextInputLayout texy=(TextInputLayout)data;

                            // Text fields are searched two levels deep, TextInputLayout then
                            // FrameLayout, where the material layout places its edit or dropdown
                            // view.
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
                                            // Only the empty string fails, so text made of spaces
                                            // counts as filled.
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
                            // With nothing checked, the id is -1, findViewById returns null, and
                            // the exception below marks the field as missing.
                            RadioButton radioButton = (RadioButton) radioSM.findViewById(radioSM.getCheckedRadioButtonId());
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
                                // A spinner with no selection throws on toString and is treated as
                                // missing.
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
     * Gathers visible answers into hm, keyed by the view id as a string. Values are overwritten,
     * not cleared, so hidden rows keep any value from an earlier call.
     */
    public void getFields()
    {
        flag=true;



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

                        // Only the first child at each level is read, unlike validateFields, which
                        // scans every child.
                        data = texy.getChildAt(0);

                        if (data instanceof FrameLayout) {

                            FrameLayout framely = (FrameLayout) data;

                            data = framely.getChildAt(0);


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
                                    a = false;
                                }

                            }
                        }

                    } else if (data instanceof RadioGroup) {

                        RadioGroup radioSM = (RadioGroup) data;
                        RadioButton radioButton = (RadioButton) radioSM.findViewById(radioSM.getCheckedRadioButtonId());
                        try {
                            // Single quotes are replaced with underscores, which keeps the stored
                            // answer free of quotes.
                            String s = radioButton.getText().toString().replaceAll("'", "\\_");
                            hm.put(String.valueOf(radioSM.getId()), s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Buttons are looked at only in hidden rows, and their text is read but not
                    // stored.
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

}
