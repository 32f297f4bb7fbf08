package fes.app.com.wmt.pointline;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.app.AppCompatActivity;
import fes.app.com.wmt.R;
import java.io.File;
import java.util.ArrayList;
import org.json.JSONObject;

public class dynamic_form extends AppCompatActivity implements DialogInterface.OnClickListener {
    LinearLayout viewProductLayout;
    SQLiteDatabase SQLITEDATABASE1;
    Cursor cursor, cursor1;
    ArrayList<String> q = new ArrayList<>();
    ArrayList<String> type1 = new ArrayList<>();
    ArrayList<String> val = new ArrayList<>();
    AutoCompleteTextView choose_landtype;
    ArrayList mandatory_list = new ArrayList();
    private String land_type;
    AutoCompleteTextView spDistrict;
    AutoCompleteTextView spState;
    AutoCompleteTextView spVillage;
    AutoCompleteTextView spBlock;
    private int flag_category;
    private String user_id;
    private ArrayList image_array = new ArrayList();
    private ArrayList mi_array = new ArrayList();
    private String id_lang_select;
    boolean image_boolean;
    boolean multi_image_boolean;
    ProgressBar pb;
    ArrayList land_type_des = new ArrayList();
    ArrayList land_type_id = new ArrayList();
    ArrayList survey_name_id = new ArrayList();
    ArrayList state_arr = new ArrayList();
    ArrayList state_id = new ArrayList();
    ArrayList dis_arr = new ArrayList();
    ArrayList dis_id = new ArrayList();
    ArrayList block_arr = new ArrayList();
    ArrayList block_id = new ArrayList();
    ArrayList village_arr = new ArrayList();
    ArrayList village_id = new ArrayList();
    /**
     * Runs the given SQL on the village database and returns column coln from the first row, or
     * null when nothing matches.
     */
    private String getNameFromid(String s, String coln) {
        String name = null;
        // The village database lives under the app's external files directory;
        // openOrCreateDatabase creates an empty file if it is missing, so the queries then fail
        // instead of the open.
        File location5 = new File(getApplicationContext().getExternalFilesDir("") + "/Download/FES/data/com.fes.data/village_data.db");
        SQLiteDatabase villageDatabase = SQLiteDatabase.openOrCreateDatabase(location5, null);
        Cursor c = villageDatabase.rawQuery(s, null);
        if (c.getCount() > 0) {

            c.moveToFirst();

            name = c.getString(c.getColumnIndex(coln));

        }

        return name;
    }
    private void getImageArray(){

        // An empty list counts as complete: image_boolean is true when no image questions exist.
        // Otherwise it is true only when every listed question has a photo row, e.g. three ids
        // with rows for two gives false.
        if (image_array.size() > 0) {

            ArrayList myfinalimagelist = new ArrayList();

            for (int i = 0; i < image_array.size(); i++) {


                boolean image_status = getImageStatus(String.valueOf(image_array.get(i)),"image");

                myfinalimagelist.add(image_status);


            }
            System.out.println(image_array.toString());
            boolean[] booleanarray = new boolean[myfinalimagelist.size()];//convert arraylist to array

            for (int i = 0; i < booleanarray.length; i++) {
                booleanarray[i] = (Boolean) myfinalimagelist.get(i);
            }

              image_boolean = areAllTrue(booleanarray);
        } else {
            image_boolean = true;
        }

    }
    private void getmultiImageArray(){
System.out.println("multiarray size"+mi_array.size());
        // Same rule as getImageArray for multi-image questions: an empty list passes, otherwise
        // every id must have at least one photo row.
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
     * An empty array returns true, since no element is false.
     */
    public static boolean areAllTrue(boolean[] array)
    {
        for(boolean b : array) if(!b) return false;
        return true;
    }
    /**
     * Single images are stored under formid '9999' and multi images under '999' in
     * photo_description; any type other than "image" is checked against '999'. A question counts
     * as done if at least one row exists.
     */
    private boolean getImageStatus(String question,String type){

        SQLiteDatabase db1 = openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        if(type.equals("image")) {
            Cursor cur = db1.rawQuery("SELECT * FROM photo_description WHERE  formid='9999' AND question_id=?", new String[]{String.valueOf(question)});
            int count = cur.getCount();
            System.out.println("image id"+question);
            System.out.println("cursorof image=="+count);
            if(cur !=null && cur.getCount()>0) {

                if(cur.moveToFirst()){
                    cur.close();
                    return true;

                }else{
                    cur.close();
                    return false;
                }

            }
            cur.close();
            return false;
        }else{
            Cursor cur = db1.rawQuery("SELECT * FROM photo_description WHERE  formid='999' AND question_id=?", new String[]{String.valueOf(question)});
            int count = cur.getCount();
            cur.moveToFirst();
            System.out.println("image id"+question);
            System.out.println("cursorof multiimage=="+count);
            if(cur !=null && cur.getCount()>0) {
                cur.close();
                return true;
            }
            cur.close();
            return false;
        }
    }

    /**
     * Loads all states in name order; state_id and state_arr are filled in step so the same index
     * gives a state's id and its display name.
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
            // On an exception the cursor is left open and the lists may be partly filled; the
            // adapter is still built from whatever they hold.
            state_cur.close();
        } catch (Exception e) {

        }

        ArrayAdapter<String> adapter_land_choose = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, state_arr);

        adapter_land_choose.setDropDownViewResource(R.layout.dropdown);

        spState.setAdapter(adapter_land_choose);

    }
    /**
     * Like setState, then puts compare_state into the field; a null compare_state throws at the
     * equals call rather than being skipped.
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
            state_cur.close();
        } catch (Exception e) {

        }
        ArrayAdapter<String> adapter_land_choose = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, state_arr);

        adapter_land_choose.setDropDownViewResource(R.layout.dropdown);

        spState.setAdapter(adapter_land_choose);


        if(!compare_state.equals(null)) {
            spState.setText(compare_state);
        }
    }
    /**
     * Loads the districts of state id in name order into dis_id and dis_arr, which stay
     * index-aligned, then shows compare_district in the field.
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
            dis_cur.close();
        } catch (Exception e) {

        }

        ArrayAdapter<String> adapter_land_choose = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, dis_arr);

        adapter_land_choose.setDropDownViewResource(R.layout.dropdown);

        spDistrict.setAdapter(adapter_land_choose);

        if(!compare_district.equals(null)) {

            spDistrict.setText(compare_district);
        }
    }
    /**
     * Same district load as setDistrict1 but leaves the field's text unchanged.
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
            dis_cur.close();
        } catch (Exception e) {

        }

        ArrayAdapter<String> adapter_land_choose = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, dis_arr);

        adapter_land_choose.setDropDownViewResource(R.layout.dropdown);

        spDistrict.setAdapter(adapter_land_choose);
    }
    /**
     * Loads the blocks of district id into index-aligned block_id and block_arr.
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
            block_cur.close();
        } catch (Exception e) {

        }
        ArrayAdapter<String> adapter_land_choose = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, block_arr);

        adapter_land_choose.setDropDownViewResource(R.layout.dropdown);

        spBlock.setAdapter(adapter_land_choose);
        System.out.println("comparevalue"+compare_block);
        // An empty compare_block is skipped; passing false to setText keeps the dropdown from
        // opening when the text is set.
        if((!compare_block.equals(null)) && (!compare_block.equals(""))) {
            spBlock.setText(compare_block, false);
        }
    }
    /**
     * Loads the villages of block id into index-aligned village_id and village_arr; a non-empty
     * compare_village is set without opening the dropdown.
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
            village_cur.close();
        } catch (Exception e) {

        }

        ArrayAdapter<String> adapter_land_choose = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, village_arr);

        adapter_land_choose.setDropDownViewResource(R.layout.dropdown);

        spVillage.setAdapter(adapter_land_choose);
        if((!compare_village.equals(null)) && (!compare_village.equals(""))) {

            spVillage.setText(compare_village,false);
        }

    }
    /**
     * Fills the form chooser from the forms table; land_type_des and land_type_id are cleared and
     * filled together so one index gives a form's name and id.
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
                    // When an id matches, fesId is overwritten with that form's name, so later
                    // rows are compared against the name instead of the id; the result never
                    // leaves this method.
                    if(id.equals(fesId)){
                        fesId=cursor.getString(cursor.getColumnIndex("name"));
                    }

                    String land_type_name1 = cursor.getString(cursor.getColumnIndex("name"));
                    String land_type1 = cursor.getString(cursor.getColumnIndex("id"));
                    String survey_name_id1 = cursor.getString(cursor.getColumnIndex("survey_name"));

                    land_type_des.add(land_type_name1);

                    land_type_id.add(land_type1);

                    // survey_name_id is not cleared with the other two lists, so reloading appends
                    // duplicates and its indexes drift away from land_type_id.
                    survey_name_id.add(survey_name_id1);

                }
                while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

        }

        ArrayAdapter<String> adapter_land_choose = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown, land_type_des);

        adapter_land_choose.setDropDownViewResource(R.layout.dropdown);
        choose_landtype.setAdapter(adapter_land_choose);
        // The progress bar is hidden only after the adapter is set, even when the query failed.
        pb.setVisibility(View.GONE);

    }
    void uigeneration() {

        LinearLayout.LayoutParams lparams;
        System.out.println(id_lang_select);
        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each generated field fills the width and keeps 10 px side and 20 px vertical margins.
        lparams.setMargins(10, 20, 10, 20);

        String query;
        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        query = "SELECT * FROM dynamic_ui where form_id = ? AND language=? ORDER BY position ASC";

        SQLITEDATABASE1 = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        // Questions are filtered by land_type as the form id and by the chosen language, and built
        // in ascending position order, which sets their order on screen.
        cursor = SQLITEDATABASE1.rawQuery(query, new String[]{String.valueOf(land_type), String.valueOf(id_lang_select)});


        cursor.getCount();

        q.clear();

        val.clear();
        type1.clear();


        // With no rows for this form and language, moveToFirst fails and the first getString
        // throws, so the catch below leaves the layout empty.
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

                if(flag_category ==4) {

                    // Only in category 4 are stored answers prefilled: the saved JSON is re-read
                    // and re-parsed for every question, and a question with no key in it falls
                    // back to an empty answer instead of aborting the form.
                    String value_fromdb = getValue(user_id, "values_form");
                    // A value_fromdb that is not valid JSON throws here, outside the inner try, so
                    // it stops the whole form at the first question.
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

                // mandatory_list is never cleared, so calling uigeneration twice appends a second
                // set of flags after the first; indexes stay aligned with positions only on the
                // first build.
                mandatory_list.add(mandatory);
                String type=tttype;
                    System.out.println("type=="+tttype);

                ui(type, value_ddn, question, question_ID, display_name, viewProductLayout,lparams,dependency_flag,condition,value_required,hint,mandatory,answer,flag_category);

               // Rows flagged as dependent are hidden right after being built, using the question
               // id as the view id; a non-numeric id or a view that ui did not register under that
               // id throws and ends the loop, leaving every later question unbuilt.
               if(dependency_flag.equals("1")){
                 viewProductLayout.findViewById(Integer.parseInt(question_ID)).setVisibility(View.GONE);
               }
            }
            while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
