/*
 * Shows one saved form answer as a scrolling list of label and value rows. onCreate reads the form
 * id, name, database name and tables from the launching Intent, sets up a vertical RecyclerView
 * and then calls showform. showform gets a single JSON object from
 * GetValueFromDatabase.getSubtable_for_view, writes it to a file, and flattens its keys into six
 * parallel lists that feed ViewData_adapter. Question labels come from getQuestion, which matches
 * a question id and the JSON's form_type against the dynamic_ui table.
 */
package fes.app.com.wmt.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fes.app.com.wmt.DATA.GetValueFromDatabase;
import fes.app.com.wmt.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class view_forms extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    String formid;

    /**
     * Turns the toolbar up arrow, enabled in onCreate, into back navigation; any other item goes
     * to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view);



        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Intent intent = getIntent();
         // The field keeps formid for the activity, and the same value also reaches the adapter
         // through showform's parameter.
         formid = intent.getStringExtra("formid");
        String formname = intent.getStringExtra("formname");
        String dbname = intent.getStringExtra("dbname");
        String tables = intent.getStringExtra("tables");

        mActionBar.setTitle(formname);

        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        // Runs after the layout manager is set, because showform attaches the adapter to this
        // RecyclerView.
        showform(formid, formname, dbname, tables);





    }


    /**
     * Lets an enhanced for loop walk JSONObject.keys(); the wrapper hands back the same iterator
     * each time, so it can be looped over only once.
     */
    private <T> Iterable<T> iterate(final Iterator<T> i) {
        return new Iterable<T>() {
            public Iterator<T> iterator() {
                return i;
            }
        };
    }


    /**
     * Writes sBody to a file under a "Mapping" folder in the app's external files directory,
     * creating the folder first; FileWriter without append replaces any earlier content, and the
     * "Saved" toast appears only if no IOException occurs.
     */
    public void generateNoteOnSD(Context context, String sFileName, String sBody) {
        try {

            File root = new File(getApplicationContext().getExternalFilesDir(""), "Mapping");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
            Toast.makeText(context, "Saved",
                    Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();

        }
    }


    void showform(String formid, String formname, String dbname, String mtb) {
        JSONObject dataform1 = new JSONObject();

        JSONArray temp = new JSONArray();
        JSONObject ttt = null;
        GetValueFromDatabase obj=new GetValueFromDatabase();
        // Both the answer rows and the subtable lookup are keyed by formname, not formid; the
        // value is quoted with sqlEscapeString before concatenation.
        String form_ans = "SELECT * FROM form_ans1 WHERE formname=" + DatabaseUtils.sqlEscapeString(String.valueOf(formname));
        String photo_question = "SELECT * FROM photo_description WHERE formid=" + DatabaseUtils.sqlEscapeString(String.valueOf(formname));


        JSONObject jo = obj.getSubtable_for_view(getApplicationContext(),form_ans, formname);

        // Every view of a form overwrites Mapping/test_sync with the fetched JSON.
        generateNoteOnSD(getApplicationContext(), "test_sync", jo.toString());

        String formtype = null;
        // If the object has no "form_type", formtype stays null and that null is later passed to
        // getQuestion as the form id.
        try {
            formtype = jo.getString("form_type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("j.tostring" + jo.toString());

        try {
            // The array only ever holds jo, so the loop body runs once and sets the adapter once.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jo);

            System.out.println("json array=" + jsonArray.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each key or inner entry adds exactly one item to each of these six lists, so
                // index i in every list describes the same row.
                List<String> header = new ArrayList<>();
                List<String> data = new ArrayList<>();
                final List<String> none_value = new ArrayList<>();
                List<String> data_value = new ArrayList<>();
                List<String> secondary_data = new ArrayList<>();
                List<String> secondary_data_value = new ArrayList<>();

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                System.out.println("object 0 is " + jsonObject.toString());
                Iterator<String> iter = jsonObject.keys();
                for (final String key : iterate(iter)) {
                    // values_form and photo_array hold nested JSON and are expanded into one row
                    // per inner entry; any other top-level key becomes a single row labelled with
                    // the key itself.
                    if (key.equals("values_form") || key.equals("photo_array")) {
                        if (key.equals("photo_array")) {
                            // Converting to text and parsing again accepts the value whether it is
                            // stored as a JSONArray or as a string containing one.
                            String temp_task = String.valueOf(jsonObject.get(key));
                            JSONArray tt = new JSONArray(temp_task);
                            for (int s = 0; s < tt.length(); s++) {
                                JSONObject ttj = tt.getJSONObject(s);
                                none_value.add("");
                                // question_id holds "<question id>delimit<photo value>"
                                String[] part = String.valueOf(ttj.getString("question_id")).split("delimit");
                                // Example: "q7delimitabc" splits into "q7" and "abc". A value with
                                // no "delimit", or with nothing after it, gives a one-element
                                // array, so part[1] throws and the outer catch leaves the list
                                // without an adapter.
                                String part1 = part[0];
                                String part2 = part[1];

                                header.add(getQuestion(part1, formtype));
                                data.add(part2);
                                // Photo rows carry "***" here, while every other row carries an
                                // empty string.
                                data_value.add("***");

                                secondary_data.add("");
                                secondary_data_value.add("");
                            }
                        } else {
                            String values = String.valueOf(jsonObject.get(key));
                            JSONObject json_value = new JSONObject(values);
                            Iterator<String> subkey = json_value.keys();
                            for (final String sub_key : iterate(subkey)) {
                                String label;
                                // ref_id is shown under its own name; other sub-keys are question
                                // ids resolved through getQuestion, which gives an empty label
                                // when no match is found.
                                if (sub_key.equals("ref_id")) {
                                    label = "ref_id";
                                } else {
                                    label = getQuestion(sub_key, formtype);
                                }
                                none_value.add("");
                                header.add(label);
                                data.add(String.valueOf(json_value.get(sub_key)));
                                data_value.add("");
                                secondary_data.add("");
                                secondary_data_value.add("");
                            }
                        }

                    } else {
                        none_value.add("");
                        header.add(key);

                        data.add(String.valueOf(jsonObject.get(key)));
                        data_value.add("");
                        secondary_data.add("");
                        secondary_data_value.add("");
                    }

                }
                // Prints the six list sizes, which are equal by construction.
                System.out.println(none_value.size() +"==="+header.size() +"==="+data.size() +"==="+ data_value.size() +"==="+secondary_data.size() +"==="+secondary_data_value.size());
                mAdapter = new ViewData_adapter(this,
                        getApplicationContext(), header, data, none_value, data_value, secondary_data, secondary_data_value, formid);
                recyclerView.setAdapter(mAdapter);
            }
        }catch (Exception e){
            try {
                System.out.println("here");
                e.printStackTrace();
            } catch (Exception e1) {
            }
        }
    }






    /**
     * With no matching row, moveToFirst leaves the cursor before any data, getString throws and
     * the catch returns "". With several matching rows the loop keeps overwriting some_value, so
     * the last row's question is returned.
     */
    private String getQuestion(String value, String formtype) {
        String some_value = "";
        String mid = "SELECT * FROM dynamic_ui where id=? AND form_id=?";
        // This always reads from the WM_TOOL database, whatever dbname the activity was
        // started with; database and cursor are closed on every path.
        try (SQLiteDatabase db = this.openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
             Cursor cursor_material = db.rawQuery(mid, new String[]{value, formtype})) {
            cursor_material.moveToFirst();

            do {
                String value_answer = cursor_material.getString(cursor_material.getColumnIndex("question"));
                some_value = value_answer;

            } while (cursor_material.moveToNext());


        } catch (Exception e) {
            e.printStackTrace();
            some_value = "";

        }
        return some_value;
    }




    /**
     * Reads column value from the row with id '9999' in the given table and database; if there are
     * several such rows the last one is used, and null is returned when there are none or the
     * column is missing.
     */
    private String getIseditable(String dbname, String table, String value) {
        String min = null;
        // The table name is concatenated into the SQL, so it must be a valid table identifier.
        String is_editable = "SELECT * FROM " + table + " WHERE id='9999'";
        SQLiteDatabase db = openOrCreateDatabase(dbname, Context.MODE_PRIVATE, null);
        Cursor answer = db.rawQuery(is_editable, null);

        try {
            if (answer.getCount() > 0) {
                answer.moveToLast();
                String min_value = answer.getString(answer.getColumnIndex(value));
                min = min_value;
                System.out.println("whs is editable value is" + min);
            }
            answer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return min;
    }

    /**
     * Same lookup as getIseditable, but for the row whose id is '99999'.
     */
    private String getPos(String dbname, String table, String value) {

        String min = null;
        String minpos = "SELECT * FROM " + table + " WHERE id='99999'";
        SQLiteDatabase db = openOrCreateDatabase(dbname, Context.MODE_PRIVATE, null);
        Cursor answers = db.rawQuery(minpos, null);

        try {
            if (answers.getCount() > 0) {
                answers.moveToLast();
                // getColumnIndex returns -1 for an unknown column, so getString throws and min
                // stays null.
                String min_value = answers.getString(answers.getColumnIndex(value));
                min = min_value;
                System.out.println("whs is editable value is" + min);
            }
            answers.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return min;
    }



}
