/*
 * Shows form records as a RecyclerView list built from parallel lists that share one index: label,
 * value, row type, edit spec, record id and table. Header rows show a section or sub-section
 * title. Data rows show a label and value, or an image loaded from the value's URI. When a row's
 * edit spec contains "##", its value is blue and bold, and tapping it parses the '^'-separated
 * spec and opens show(). That dialog edits the value with a text field, a spinner or a
 * multi-choice list, writes the new value to the SQLite row with that id, and updates the visible
 * text. The option lists and the current multi-choice result live in adapter fields, so
 * gettablevaluespinner or get_array must fill them before the save button reads them.
 */
package fes.app.com.wmt.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fes.app.com.wmt.DATA.Validation;
import fes.app.com.wmt.R;
import fes.app.com.wmt.pointline.NothingSelectedSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class ViewData_adapter extends RecyclerView.Adapter<ViewData_adapter.ViewHolder> {

    /**
     * Parallel lists read at the same adapter position; values sets the item count, so every other
     * list must be at least as long.
     */
    private List<String> values, values2, values3, values4, ids, ROW_ID, tables;
    private Context mcon;
    Activity activity;
    /**
     * value_return holds the current multi-choice result as "ids" + "delimit" + "names", or ""
     * when nothing is chosen; the chooser dialog writes it and the save button reads it.
     */
    private String formId,
            val_mul,
            activitytitle, dataset_name, dataset1, value_return, activitytype, editable, addable, habitation1;


    /**
     * A single handle field, reopened and closed around each read or update.
     */
    SQLiteDatabase SQLITEDATABASE;
    /**
     * Spinner labels and their row ids, index for index; filled by gettablevaluespinner and read
     * at save time with a one-place offset for the placeholder row.
     */
    ArrayList slope_array = new ArrayList();
    ArrayList slope_array_id = new ArrayList();
    /**
     * Multi-choice labels and ids, index for index, filled by get_array and copied into the
     * chooser by dialog().
     */
    ArrayList multi_array = new ArrayList();
    ArrayList multi_id = new ArrayList();

    /**
     * Keeps the caller's list references as given, so the adapter and the caller see the same
     * lists.
     */
    public ViewData_adapter(Activity activity, Context mcon, List<String> values, List<String> values2, List<String> values3, List<String> values4, List<String> ids, List<String> tables, String formId) {
        this.mcon = mcon;
        this.activity = activity;
        this.values = values;
        this.values2 = values2;
        this.values3 = values3;
        this.values4 = values4;
        this.ids = ids;
        this.tables = tables;
        this.formId = formId;
    }

    /**
     * Inserts a label at the position and tells the RecyclerView that one row was added there.
     */
    public void add(int position, String item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes the label at the position and tells the RecyclerView that row is gone.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewData_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_view, parent, false);
        ViewData_adapter.ViewHolder viewHolder = new ViewData_adapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewData_adapter.ViewHolder holder, final int position) {

            // All fields of the row come from the same position in the parallel lists.
            String type = values3.get(position);
            String editable = values4.get(position);
            String id = ids.get(position);
            String table = tables.get(position);

            // The display label turns underscores into spaces and uses upper case, e.g. "house_no"
            // becomes "HOUSE NO"; the raw name is kept for the column lookup.
            String first = values.get(position).toUpperCase().replace("_", " ");
            final String name = values.get(position);
            final String second = values2.get(position);

            // A non-empty type marks a header row; an empty type marks a data row with a label and
            // value.
            if (!type.equals("")) {
                // a header shows no image, even in a view recycled from an image row
                holder.iv.setVisibility(View.GONE);
                // "1" marks a sub-section header, any other text is a section title
                if (!type.equals("1")) {
                    // The type text itself is the section title.
                    holder.section.setText(type);
                    holder.section.setVisibility(View.VISIBLE);
                    holder.sub_section.setVisibility(View.GONE);
                    holder.txtfirst.setVisibility(View.GONE);
                    holder.txtsecond.setVisibility(View.GONE);
                } else {
                    // No text is set on sub_section here, so it shows whatever text the view
                    // already holds.
                    holder.section.setVisibility(View.GONE);
                    holder.sub_section.setVisibility(View.VISIBLE);
                    holder.txtfirst.setVisibility(View.GONE);
                    holder.txtsecond.setVisibility(View.GONE);
                }
            } else {
                // Every visibility is set again on each bind because the view may be recycled from
                // a header or image row.
                holder.section.setVisibility(View.GONE);
                holder.sub_section.setVisibility(View.GONE);
                holder.txtfirst.setVisibility(View.VISIBLE);
                holder.txtsecond.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);

                holder.txtfirst.setText(first);

                holder.txtsecond.setText(second);

                // "##" in the spec marks an editable value; only these rows react to the click
                // listener below.
                if (editable.contains("##")) {
                    holder.txtfirst.setTextColor(Color.BLUE);
                    holder.txtsecond.setTextColor(Color.BLUE);
                    holder.txtsecond.setTypeface(holder.txtsecond.getTypeface(), Typeface.BOLD);

                } else if (editable.equals("***")){
                    // "***" marks an image row: the value is an image URI shown in place of the
                    // second line.
                    holder.txtfirst.setVisibility(View.VISIBLE);
                    holder.txtsecond.setVisibility(View.GONE);
                    holder.iv.setVisibility(View.VISIBLE);
                    // Glide loads the URI off the UI thread and places the image into the row's
                    // ImageView.
                    Glide.with(mcon).load(Uri.parse(second)).into(holder.iv);

                } else {
                    // Colours go back to black because a recycled view may come from a blue
                    // editable row.
                    holder.txtfirst.setTextColor(Color.BLACK);
                    holder.txtsecond.setTextColor(Color.BLACK);
                    // a new NORMAL typeface, as a view recycled from a bold row keeps bold otherwise
                    holder.txtsecond.setTypeface(Typeface.create(holder.txtsecond.getTypeface(), Typeface.NORMAL));
                }
            }

            // Colons are removed from the label to give the database column to update, e.g.
            // "Name:" becomes "Name".
            String column = name.replace(":", "");
            // The listener is set on every bind and replaces the one from the view's previous row.
            holder.txtsecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This reads the local spec captured for this row, not the editable field of
                    // the adapter.
                    if (editable.contains("##")) {

                        // The value shown now becomes the starting value in the dialog.
                        String value = holder.txtsecond.getText().toString();
                        // Editable rows carry their edit settings as '^'-separated fields
                        if (editable.contains("text") || editable.contains("mobile") || editable.contains("number")) {

                            System.out.println("editable is " + editable);

                            // Text specs need at least four '^' fields, e.g.
                            // "##^text^formdb^household" gives type "text", database "formdb" and
                            // table "household"; fewer fields throw when indexed.
                            String[] settings = editable.split(Pattern.quote("^"));
                            String input_type = settings[1];
                            String database_name = settings[2];
                            String table_name = settings[3];

                            // Text editing needs no option list, so the three dependant arguments
                            // are empty.
                            show(activity, column, value, id, database_name, table_name, "", "", "", input_type, holder);

                        } else if (editable.contains("spinner") || editable.contains("multiselect")) {

                            // Choice specs need seven fields: type, filter value for the option
                            // table, option database, option table, then the database and table to
                            // update.
                            String[] settings = editable.split(Pattern.quote("^"));
                            String input_type = settings[1];
                            String dependantId = settings[2];
                            String dependantDatabase = settings[3];
                            String dependantTable = settings[4];
                            String database_name = settings[5];
                            String table_name = settings[6];

                            show(activity, column, value, id, database_name, table_name, dependantId, dependantDatabase, dependantTable, input_type, holder);
                        }
                    }
                }
            });
    }

    @Override
    public int getItemCount() {
        // The count comes from the label list alone.
        return values.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does no view searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public TextView section, sub_section, txtfirst, txtsecond;
        public LinearLayout ll1;

        ImageView ll;
        ImageView oldage;
        ImageView widow;
        ImageView gender;
        ImageView disability;
        ImageView bpl;
        ImageView migration;
        ImageView edit;
        public ImageView iv;


        ExpandableListView expandableListView;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView;

            section = itemView.findViewById(R.id.section);
            sub_section = itemView.findViewById(R.id.sub_section);
            txtfirst = itemView.findViewById(R.id.firstLine);
            txtsecond = itemView.findViewById(R.id.secondLine);
            iv = itemView.findViewById(R.id.image);
        }
    }

    /**
     * Builds the edit dialog for one value and gives it one of three editors chosen by type. Its
     * save button updates the column on the row with id ID in database_name, then shows the stored
     * label in holder. The first argument is the value currently shown.
     */
    public void show(final Activity activity, final String column, String first, final String ID,
                     final String database_name, final String table, String dependantId, String dependantDatabase,
                     final String dependantTable, final String type, final ViewHolder holder) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled, so it closes only through the dismiss calls in the save
        // handler.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_box_edit);

        ImageView textView = dialog.findViewById(R.id.a);
        textView.setImageResource(R.drawable.ic_update);

        // set the custom dialog components - text, image and button
        TextView text = dialog.findViewById(R.id.text_dialog);
        final EditText editText = dialog.findViewById(R.id.et_dialog);
        final Spinner spinner = dialog.findViewById(R.id.spinner);
        final RelativeLayout layout = dialog.findViewById(R.id.multi);
        final TextView sta = dialog.findViewById(R.id.chkmul);
        text.setText(column);

        if (type.equals("text") || type.equals("mobile") || type.equals("number")) {

            editText.setText(first);
            spinner.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        } else if (type.equals("spinner")){
            // Fills the spinner from the option table filtered by dependantId and preselects the
            // current value.
            gettablevaluespinner(activity, dependantDatabase, dependantTable, dependantId, spinner, first);
            editText.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            sta.setVisibility(View.GONE);
        }else if (type.equals("multiselect")){
            // get_array must run before dialog(), which copies multi_array into the chooser's item
            // array.
            get_array(activity, dependantDatabase, dependantTable, dependantId, first);
            sta.setText(first);
            editText.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
            // Seeding value_return with the shown value lets the save button tell an unchanged
            // pick from a new one.
            value_return = first;
            // dialog() only attaches a click listener and returns value_return at once, so val_mul
            // receives this seed; later picks reach the save button through the field.
            val_mul = dialog(activity, multi_array, multi_id, sta, layout, dependantId);

        }

        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read for every type but used only by the text branch.
                String name = editText.getText().toString();

                if (type.equals("text") || type.equals("mobile") || type.equals("number")) {
                    spinner.setVisibility(View.GONE);
                    Boolean allValid = allFieldValidation(type, editText);

                    if (allValid) {
                        ContentValues updatedValues1 = new ContentValues();
                        updatedValues1.put(column, name);
                        SQLITEDATABASE = mcon.openOrCreateDatabase(database_name, Context.MODE_PRIVATE, null);
                        // The update holds only the edited column and targets rows whose id equals
                        // ID; the handle is closed before the row text changes.
                        SQLITEDATABASE.update(table, updatedValues1, "id=" + ID, null);
                        SQLITEDATABASE.close();
                        System.out.println(column + "updated id=" + ID + " and table name is " + table);
                        holder.txtsecond.setText(name);
                        Toast.makeText(activity, "Record updated", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(activity, "Value required", Toast.LENGTH_LONG).show();
                    }
                }else if (type.equals("spinner")){

                    // Spinner positions run one ahead of slope_array because of the placeholder
                    // row.
                    int selectedPosition1 = spinner.getSelectedItemPosition();
                    // position 0 is the "nothing selected" placeholder
                    if (selectedPosition1 < 1) {
                        Toast.makeText(activity, "Please select the value", Toast.LENGTH_LONG).show();
                        return;
                    }
                    System.out.println("slope " + slope_array.get(selectedPosition1 - 1));

                    // Stores id and label joined by "delimit", e.g. position 2 maps to index 1,
                    // and id "7" with label "Low" gives "7delimitLow".
                    String slope = String.valueOf(slope_array_id.get(selectedPosition1 - 1) + "delimit" + slope_array.get(selectedPosition1 - 1));
                    System.out.println("selected val is=" +slope);
                    ContentValues updatedValues = new ContentValues();
                    updatedValues.put(column, slope);
                    SQLITEDATABASE = mcon.openOrCreateDatabase(database_name, Context.MODE_PRIVATE, null);
                    SQLITEDATABASE.update(table, updatedValues, "id="+ID, null);
                    SQLITEDATABASE.close();
                    System.out.println( column + "updated id="+ID+" and table name is "+table);
                    // Splitting the stored value back out gives the label alone for the row text.
                    String[] abx = slope.split("delimit");
                    String value1 = abx[1];
                    holder.txtsecond.setText(value1);
                    Toast.makeText(activity, "Record updated", Toast.LENGTH_LONG).show();
                    dialog.dismiss();

                } else if (type.equals("multiselect")){

                    // Writes only when a choice exists, is not the placeholder text and differs
                    // from the starting value.
                    if (!value_return.equals("") && (!value_return.equals("Select Answer")) && !value_return.equals(first)) {

                        System.out.println("val" + value_return);
                        ContentValues updatedValues = new ContentValues();
                        updatedValues.put(column, value_return);
                        SQLITEDATABASE = mcon.openOrCreateDatabase(database_name, Context.MODE_PRIVATE, null);
                        SQLITEDATABASE.update(table, updatedValues, "id=" + ID, null);
                        SQLITEDATABASE.close();
                        System.out.println( column + "updated id=" + ID + " and table name is " + table);
                        // Stored form "4,9delimitA,C" leaves "A,C" in index 1, which becomes the
                        // row text.
                        String[] abx = value_return.split("delimit");
                        value_return = abx[1];
                        holder.txtsecond.setText(value_return);

                        Toast.makeText(activity, "Record updated", Toast.LENGTH_LONG).show();

                        dialog.dismiss();

                    } else if (value_return.equals(first)){
                        // An unchanged choice closes the dialog with the same message and no
                        // database write.
                        Toast.makeText(activity, "Record updated", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }else {
                        Toast.makeText(activity, "Please select the value", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
        dialog.show();
    }

    /**
     * Loads the rows of the table whose habit column equals plotid into multi_array (name) and
     * multi_id (id), index for index.
     */
    public void get_array(final Activity activity, String database_name, String table, final String plotid, String name) {
        String table_name = table;
        try {
            SQLITEDATABASE = activity.openOrCreateDatabase(database_name, Context.MODE_PRIVATE, null);
            // The table name is joined into the SQL text; only the habit value is a bound
            // argument.
            String query = "SELECT * FROM " + table_name + " WHERE habit = ? ";
            Cursor cursor = SQLITEDATABASE.rawQuery(query, new String[]{plotid});
            int count = cursor.getCount();
            // The lists are cleared only after the query runs, so a failing open or query leaves
            // the previous options in place.
            multi_array.clear();
            multi_id.clear();
            if (count > 0) {
                cursor.moveToFirst();
                do {
                    int columnIndex = cursor.getColumnIndex("name");
                    // Both branches read the same columns, so the locale does not change what is
                    // loaded.
                    if (getLocaleBoolean()) {
                        multi_array.add(cursor.getString(columnIndex));
                        multi_id.add(cursor.getString(cursor.getColumnIndex("id")));
                    } else {
                        multi_array.add(cursor.getString(columnIndex));
                        multi_id.add(cursor.getString(cursor.getColumnIndex("id")));
                    }

                }
                while (cursor.moveToNext());
            }
            cursor.close();
            SQLITEDATABASE.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills slope_array and slope_array_id from one of two tables, then binds them to the spinner
     * with a placeholder row and preselects comparevalue. possible_values rows are filtered on
     * attr_id, and species rows on habit. Any other table name leaves the lists as they were.
     */
    public void gettablevaluespinner(final Activity activity, String database_name, String table, final String plotid, Spinner spinner, String comparevalue) {
        String table_name = "";
        table_name = table;
        if (table_name.equals("possible_values"))

        {

            // Opening and querying sit outside the try here, so failures in these two steps leave
            // the method; errors while reading are caught and ignored.
            SQLITEDATABASE = activity.openOrCreateDatabase(database_name, Context.MODE_PRIVATE, null);
            String query = "SELECT * FROM " + table_name + " WHERE attr_id = ? ";
            Cursor cursor = SQLITEDATABASE.rawQuery(query, new String[]{plotid});
            try {
                int count = cursor.getCount();
                slope_array.clear();
                slope_array_id.clear();
                if (count > 0) {
                    cursor.moveToFirst();
                    do {
                            // English locales show the value column and the others show
                            // regional_value; the id stays the same either way.
                            if (getLocaleBoolean()) {

                                System.out.println(cursor.getString(cursor.getColumnIndex("value")));

                                slope_array.add(cursor.getString(cursor.getColumnIndex("value")));
                                slope_array_id.add(cursor.getString(cursor.getColumnIndex("id")));

                            } else {

                                slope_array.add(cursor.getString(cursor.getColumnIndex("regional_value")));
                                slope_array_id.add(cursor.getString(cursor.getColumnIndex("id")));
                            }
                    }
                    while (cursor.moveToNext());


                }

                cursor.close();
                SQLITEDATABASE.close();

            } catch (Exception e) {

            }

        } else if (table_name.equals("species")) {

            // Opening, querying and reading share one try, and errors are printed and the spinner
            // is still bound.
            try {
                SQLITEDATABASE = activity.openOrCreateDatabase(database_name, Context.MODE_PRIVATE, null);
                String query = "SELECT * FROM " + table_name + " WHERE habit = ? ";
                Cursor cursor = SQLITEDATABASE.rawQuery(query, new String[]{plotid});
                int count = cursor.getCount();
                slope_array.clear();
                slope_array_id.clear();
                if (count > 0) {
                    cursor.moveToFirst();
                    do {
                        int columnIndex = cursor.getColumnIndex("name");

                        if (getLocaleBoolean()) {
                            slope_array.add(cursor.getString(columnIndex));
                            slope_array_id.add(cursor.getString(cursor.getColumnIndex("id")));
                        } else {

                            slope_array.add(cursor.getString(columnIndex));
                            slope_array_id.add(cursor.getString(cursor.getColumnIndex("id")));
                        }

                    }
                    while (cursor.moveToNext());


                }

                cursor.close();
                SQLITEDATABASE.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // The adapter wraps slope_array itself, so spinner label i and slope_array_id entry i
        // belong to the same row.
        final ArrayAdapter slope_suggestion = new ArrayAdapter(activity.getApplicationContext(), R.layout.dropdown, slope_array);
        slope_suggestion.setDropDownViewResource(R.layout.dropdown);
        // The wrapper's extra first row is why positions move by one here and at save time.
        spinner.setAdapter(new NothingSelectedSpinnerAdapter(slope_suggestion,R.layout.nothing_selected, activity));
        System.out.println( "comparevalue is" + comparevalue);

        // getPosition gives -1 for a value not in the list, so the selection falls to 0, the
        // placeholder; a value at index 2 selects position 3.
        if (!comparevalue.equals(null)) {
            int spinnerPosition = slope_suggestion.getPosition(comparevalue);
            spinner.setSelection(spinnerPosition + 1);
        }

    }

    /**
     * A text-only edit dialog that updates the row with this id in the "plotapproachForm"
     * database. For expected_value "spinner", the button only hides the text field and the dialog
     * stays open.
     */
    public void showeDialog(final Activity activity, final String column, final String currentValue,
                            final String id, final String tablename, final ViewHolder holder, final String expected_value, final String plotId, final String currentHabitant) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_box_edit);

        ImageView textView = dialog.findViewById(R.id.a);
        textView.setImageResource(R.drawable.ic_update);

        // set the custom dialog components - text, image and button
        TextView text = dialog.findViewById(R.id.text_dialog);
        final EditText editText = dialog.findViewById(R.id.et_dialog);
        final Spinner spinner = dialog.findViewById(R.id.spinner);
        text.setText(column);

        // Spinner-type calls leave the text field empty.
        if (!expected_value.equals("spinner")) {
            editText.setText(currentValue);
        }

        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = editText.getText().toString();

                if (expected_value.equals("spinner")) {
                    editText.setVisibility(View.GONE);
                } else {
                    spinner.setVisibility(View.GONE);
                    Boolean allValid = allFieldValidation(expected_value, editText);

                    if (allValid) {
                        ContentValues updatedValues1 = new ContentValues();
                        updatedValues1.put(column, name);
                        // The database name is fixed here, unlike show(), which takes it from the
                        // spec.
                        SQLITEDATABASE = mcon.openOrCreateDatabase("plotapproachForm", android.content.Context.MODE_PRIVATE, null);
                        SQLITEDATABASE.update(tablename, updatedValues1, "id=" + id, null);
                        System.out.println(column + "updated id=" + id + " and table name is " + tablename);
                        Toast.makeText(activity, "Record updated", Toast.LENGTH_LONG).show();
                        holder.txtsecond.setText(name);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(activity, "Value required", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        dialog.show();

    }


    /**
     * Sends text, number and mobile input to the matching Validation check; any other type passes.
     */
    private boolean allFieldValidation(String type, EditText txt) {

        // types without a validator are accepted as they are
        boolean result = true;
        switch (type) {
            case "text":
                result = Validation.istext(txt, true) ? true : false;
                break;

            case "number":
                result = Validation.isnumber(txt, true) ? true : false;
                break;

            case "mobile":
                result = Validation.isPhoneNumber(txt, true) ? true : false;
                break;

        }

        return result;
    }

    /**
     * Returns true for the listed English locales and false for the rest, which picks the value
     * column in gettablevaluespinner.
     */
    public boolean getLocaleBoolean() {
        String a;
        Locale current = activity.getResources().getConfiguration().locale;
        System.out.println("selected language is" + current);
        // Locale.toString gives forms such as "en" or "en_US", e.g. an en_US device gives "en_US"
        // and true, and hi_IN gives false.
        a = String.valueOf(current);

        switch (a) {
            case "en":
            case "en_US":
            case "en_GB":
            case "English (United Kingdom)":
                return true;
            case "en_IN":
            default:
                return false;
        }
    }


    /**
     * Makes the multi-choice area open a chooser built from the given labels. Confirming stores
     * the checked ids and names in value_return, and cancelling clears it. Returns value_return as
     * it is when the listener is attached.
     */
    private String dialog(final Activity activity, ArrayList multi_array_list, final ArrayList multi_id_list, final TextView sta, final View ttaskData_adapter_son_grade, final String title) {
        final ArrayAdapter adapter_mul = new ArrayAdapter(activity.getApplicationContext(), R.layout.dropdown, multi_array_list);
        // The labels are copied now, so later changes to the list do not reach the chooser.
        final String[] item_array = (String[]) multi_array_list.toArray(new String[multi_array_list.size()]);

        ttaskData_adapter_son_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.select);

                // A fresh all-false array on each open means earlier checks are not shown again;
                // the checked state is read from the list view on confirm, so the item listener
                // does nothing.
                builder.setMultiChoiceItems(item_array, new boolean[item_array.length], new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                    }
                });


                // Confirming uses the negative slot with the ok label, and cancelling uses the
                // positive slot with the cancel label.
                builder.setNegativeButton(R.string.ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ListView lw = ((AlertDialog) dialog).getListView();
                                // Storing the checked items and converting them to strings
                                final StringBuilder builder_name = new StringBuilder();
                                final StringBuilder builder_id = new StringBuilder();
                                // List index i matches multi_id_list index i, e.g. checking rows 0
                                // and 2 with names A and C and ids 4 and 9 gives "A,C" and "4,9".
                                for (int i = 0; i < lw.getCount(); i++) {
                                    if (lw.isItemChecked(i)) {
                                        if (builder_name.length() > 0) {
                                            builder_name.append(",");
                                        }
                                        if (builder_id.length() > 0) {
                                            builder_id.append(",");
                                        }
                                        builder_name.append(lw.getItemAtPosition(i));
                                        builder_id.append(multi_id_list.get(i));
                                    }
                                }
                                // Nothing checked restores the placeholder text and clears
                                // value_return, so save asks for a value.
                                if (builder_name.toString().trim().equals("")) {
                                    sta.setText("Select Answer");
                                    builder_name.setLength(0);
                                    builder_id.setLength(0);
                                    value_return = "";

                                } else {
                                    sta.setText(builder_name);
                                    // E.g. ids "4,9" and names "A,C" give "4,9delimitA,C", the
                                    // form the save button splits.
                                    value_return = builder_id.toString() + "delimit" + builder_name;
                                    System.out.println("value of mammals" + value_return);
                                }


                            }
                        });

                // Cancelling drops any earlier pick, not just the changes made in this opening.
                builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sta.setText("Select Answer");
                        // nothing is shown as chosen, so nothing is saved as chosen
                        value_return = "";
                    }
                });
                AlertDialog alertDialog_pros = builder.create();
                alertDialog_pros.show();

            }
        });
        // This is the value at attach time, before any choice is made.
        return value_return;

    }

}
