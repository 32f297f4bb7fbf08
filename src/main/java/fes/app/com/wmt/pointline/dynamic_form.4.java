package fes.app.com.wmt.pointline;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import fes.app.com.wmt.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Activity that turns question rows into Android views at run time. Each answer is written to hm
 * keyed by question id, and the boolean fields hold the latest validation state of the questions
 * built here.
 */
public class dynamic_form extends AppCompatActivity implements DialogInterface.OnClickListener {

    Button btn_cam;
    boolean checked4;
    boolean date_boolean;
    boolean flag;
    boolean flag1;
    boolean flag_number;
    ImageView imag_p;
    LinearLayout ll;
    String photo_question_id;
    private String query_for_photos;
    private String question_temp_id;
    private String question_temp_type;
    /**
     * Answers keyed by question id. A question that has not been answered has no entry, and a
     * later answer replaces the earlier one.
     */
    HashMap<String, String> hm = new HashMap<>();
    final Context context = this;
    /**
     * Ids of the mandatory "image" questions, added when such a question is built.
     */
    private ArrayList image_array = new ArrayList<>();
    /**
     * Ids of the mandatory "multi-image" questions, added when such a question is built.
     */
    private ArrayList mi_array = new ArrayList<>();

    /**
     * Builds the views for one question and appends them to viewProductLayout. que_id must parse
     * as an int, or Integer.parseInt throws before anything is added. The container, the label and
     * the input all share that id. Because a ViewGroup's findViewById returns the group itself
     * when its own id matches, the chained findViewById(id).findViewById(id) calls used for
     * dependencies resolve to the whole question container, and hiding it hides label and input
     * together. isEditable carries the stored answer and is used only when prefillMode is 4.
     */
    public void ui(final String type, final String options, final String question, final String que_id, final String dependency, final LinearLayout viewProductLayout, LinearLayout.LayoutParams layoutParams, String view, final String condition, String keyboard, final String hint, final String mand, final String isEditable, final int prefillMode) {
        //Add dynamic forms according to the selection
        final LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 10, 0, 10);
        ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setId(Integer.parseInt(que_id));

        switch (type) {

            case "label":
                ll.setId(Integer.parseInt(que_id));
                final TextView textBox10 = new TextView(this);
                // getDimension returns pixels, and setTextSize(float) reads its argument as sp, so
                // the size is scaled by the display density a second time.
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


            case "edittext":
                final ImageView edittext_iv = new ImageView(this);

                ll.setId(Integer.parseInt(que_id));
                final TextView editTextQuestion = new TextView(this);
                ll.setId(Integer.parseInt(que_id));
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
                    // Both the label and the icon are MATCH_PARENT wide, so the layout shares out
                    // negative leftover space by weight, and the smaller weight ends up wider.
                    // With a row of width W, the leftover is W - 2W = -W. The label gets W - 0.1W
                    // = 0.9W and the icon gets W - 0.9W = 0.1W.
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);

                    editTextQuestion.setLayoutParams(layoutParams3);

                    edittext_iv.setBackgroundResource(R.drawable.i_ic);
                    // The icon height is fixed to the _15sdp dimension, and the 0.9 weight leaves
                    // it the narrow part of the row (see the weight note above).
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(com.intuit.sdp.R.dimen._15sdp), (float) .9);
                    edittext_iv.setLayoutParams(layoutParams4);
                    edittext_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showInternetDialog(hint);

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
                final TextInputLayout editText_lay = (TextInputLayout) LayoutInflater.from(this).inflate(R.layout.text_input_layout,null);
                // The question label starts hidden and its text is used as the floating hint
                // instead. On focus the label shows and the hint turns off, and the info icon
                // follows the label's visibility. The order matters: the hint is read from the
                // label before it is hidden, so that text must be set first.
                editTextQuestion.setVisibility(View.GONE);
                editText_lay.setHint(editTextQuestion.getText());
                final TextInputEditText editText = (TextInputEditText) editText_lay.findViewById(R.id.editText);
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

                // Prefill applies only in mode 4 and only when a stored value exists. An empty
                // stored value leaves the field blank.
                if (prefillMode == 4 && !isEditable.equals("")){
                    editText.setText(isEditable);
                }
                // The edit text takes the question id as well, so a lookup by id finds the
                // container first and never reaches this view.
                editText.setId(Integer.parseInt(que_id));

                // The options field chooses the keyboard. Any other value keeps the inflated
                // layout's input type.
                switch (options) {

                    case "text":
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;

                    case "number":
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;

                    case "number_decimal":
                        editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        break;

                    case "mobile":
                        editText.setInputType(InputType.TYPE_CLASS_PHONE);
                        break;

                    default:
                        break;
                }

                ll.addView(editText_lay,layoutParams1);
                viewProductLayout.addView(ll, layoutParams);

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
                        if (mand.equals("1")) {
                            if (!q1.equals("")) {
                                editText.setError(null);
                                flag = true;
                            } else {
                                editText.setError("Value required");
                                flag = false;
                            }
                        } else {
                            flag = true;
                        }
                        // Each apostrophe becomes an underscore before storing. "\\_" is the
                        // replacement \_, which escapes the underscore, so "O'Neil" is stored as
                        // "O_Neil".
                        String enteredText = editText.getText().toString().replaceAll("'", "\\_");
                        hm.put(que_id, enteredText);

                        //code for dependable
                        try {
                            ArrayList<String> termsList = new ArrayList<>();
                            // dependency lists the ids to reveal, joined by "delimit". For example
                            // "12delimit15" shows questions 12 and 15. They are shown on any edit,
                            // including one that empties the field, and this watcher never hides
                            // them. A blank or non-numeric id throws, and the catch ends the loop,
                            // so later ids stay hidden.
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

            case "multi-image":

                // The grid is built from the application context and gets no adapter here. Two
                // columns.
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
                    // Only mandatory multi-image questions are recorded in mi_array.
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

                // photo_question_id ends up holding the id of the last image or multi-image
                // question built.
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
                        // que_id is concatenated into the SQL, so it must stay a plain numeric id
                        // for the query to match.
                        String query_1 = "SELECT * FROM photo_description WHERE  formid='999' AND question_id='" + que_id + "'";

                        Cursor count_cursor = count_db.rawQuery(query_1, null);

                        if (count_cursor.getCount() < 2) {
                            // Keeps the count query so the photo flow can run it again once it
                            // finishes.
                            query_for_photos = query_1;

                            showInternetDialog1("From where you want to add image?", que_id, gridView, type, btn_cam);
                        } else {
                            Toast.makeText(dynamic_form.this, "You can add two images only!!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                setMargins(btn_cam, 0, 0, 0, 10);

                viewProductLayout.addView(ll, layoutParams);

                break;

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

                        showInternetDialog1("From where you want to add image?", que_id, imag_p1, type, btn_cam1);


                    }
                });
                setMargins(btn_cam1, 0, 0, 0, 10);

                viewProductLayout.addView(ll, layoutParams);
                // Only mandatory image questions are recorded in image_array.
                if (mand.equals("1")) {
                    image_array.add(que_id);
                }
                break;

            // A formname row produces no view.
            case "formname":
                break;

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
                            showInternetDialog(hint);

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
                // field has no watcher, so its value never reaches hm.
                textQuestion.setVisibility(View.GONE);
                input_et.setHint(textQuestion.getText());
                final TextInputEditText et = (TextInputEditText) input_et.findViewById(R.id.editText);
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
                            showInternetDialog(hint);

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
                final TextInputEditText et_mobile = (TextInputEditText) input_mobile.findViewById(R.id.editText);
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

                        // The number must be exactly ten digits with a first digit from 2 to 9.
                        // "9876543210" passes, while "0123456789" and "987654321" fail. An empty
                        // field also fails. Focus is pulled back to the field on every failing
                        // edit, and nothing is stored in hm.
                        if (!et_mobile.getText().toString().matches("^[2-9]{1}[0-9]{1}[0-9]{8}$")){
                            et_mobile.setError("Enter Valid Number");
                            et_mobile.requestFocus();
                        }
                    }
                });
                break;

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
                            showInternetDialog(hint);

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
                // Prefill from the stored value, under the same mode 4 rule as the edittext case.
                if (prefillMode==4 && !isEditable.equals("")) {
                    et_number1.setText(isEditable);
                }
                et_number1.setId(Integer.parseInt(que_id));
                // Decimal and signed flags on a number class, so "-12.5" can be typed.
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
                            showInternetDialog(hint);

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
                final TextInputEditText et_number = (TextInputEditText) input_number.findViewById(R.id.editText);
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

            case "multi-select":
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
                    if (!mand.equals("1")) {
                        questionTextView.setText(question);
                    } else {
                        questionTextView.setText(question + " *");

                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);

                    questionTextView.setLayoutParams(layoutParams3);
                    // This icon gets no layout params, unlike the icons in the text cases, so it
                    // uses the defaults of the row.
                    final ImageView questionImg = new ImageView(this);
                    questionImg.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(com.intuit.sdp.R.dimen._15sdp), (float) .9);
                    questionImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showInternetDialog(hint);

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

                // The whole row opens the picker. tv shows the chosen items or the "Select Answer"
                // placeholder.
                final RelativeLayout rl = new RelativeLayout(this);
                TextView tv = new TextView(this);
                tv.setTop(10);
                tv.setText("Select Answer");
                tv.setTextSize(25);
                rl.addView(tv, layoutParams1);
                // Options are joined with "#". For example "Red#Green#Blue" gives three choices.
                final String[] array = options.split("#");
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(dynamic_form.this);
                        builder.setTitle(question);
                        // A fresh boolean array is passed each time the dialog opens, so earlier
                        // choices are not shown as checked again.
                        builder.setMultiChoiceItems(array, new boolean[array.length], new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                            }
                        });
                        // The negative slot carries the "OK" label and applies the choices. The
                        // positive slot below carries "Cancel".
                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ListView lv = ((AlertDialog) dialogInterface).getListView();
                                StringBuilder result = new StringBuilder();

                                // Checked items are joined with commas in list order. Checking Red
                                // and Blue gives "Red,Blue".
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


                                // With a mandatory question and nothing checked, checked4 turns
                                // false and the earlier hm entry is kept. An optional question
                                // always leaves checked4 true.
                                if (mand.equals("1")) {
                                    if (result.toString().trim().equals("")) {

                                        tv.setText("Select Answer");
                                        result.setLength(0);
                                        checked4 = false;

                                    } else {
                                        tv.setText(result);
                                        tv.setTextColor(Color.BLACK);

                                        String enteredText = result.toString().replaceAll("'", "\\_");
                                        hm.put(que_id, result.toString());

                                        checked4 = true;
                                        String data = String.valueOf(result);
                                        //code for dependable
                                        try {
                                            // condition has the form "id#value". The target is
                                            // shown when the joined answer contains value as a
                                            // substring. "Red,Blue" contains "Red", so "12#Red"
                                            // shows question 12. Without a "#" no visibility
                                            // changes.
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

                                        checked4 = true;
                                    } else {
                                        tv.setText(result);
                                        tv.setTextColor(Color.BLACK);

                                        String enteredText = result.toString().replaceAll("'", "\\_");
                                        hm.put(que_id, enteredText.toString());

                                        checked4 = true;
                                        String data = String.valueOf(result);
                                        //code for dependable
                                        try {
                                            // Same "id#value" substring rule as the mandatory
                                            // branch above.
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
                                    checked4 = true;
                                }
                            }
                        });
                        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Cancel only resets the label. hm and checked4 keep their last
                                // values.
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


                // Checkboxes are built one per "#"-separated option. No listener is attached, so
                // ticks never reach hm or any flag.
                final List<String> checkbox_data = Arrays.asList(options.split("#"));
                ArrayList<String> checkbox_list = new ArrayList<>();

                checkbox_list.addAll(checkbox_data);
                for (int k = 0; k < checkbox_list.size(); k++) {
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setText(checkbox_list.get(k));
                    checkBox.setTextSize(25);
                    ll.addView(checkBox);
                }
                setMargins(ll, 0, 0, 0, 10);

                viewProductLayout.addView(ll, layoutParams);
                break;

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
                            showInternetDialog(hint);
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

                final RadioGroup radioGroup = new RadioGroup(this);
                radioGroup.setId(Integer.parseInt(que_id));
                // Empty options give a group with no buttons and no listener.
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
                            // The checked button is read from the group rather than from
                            // checkedId. Both point to the same button when a choice is made.
                            int RadioButtonid = radioGroup.getCheckedRadioButtonId();
                            final RadioButton btn = radioGroup.findViewById(RadioButtonid);
                            String enteredText1 = btn.getText().toString();

                            //code for dependable
                            try {
                                // When condition contains "delimit", the rules are read from
                                // dependency in the form "option,ids/option,ids". For example
                                // "Yes,12delimit13/No,14" shows 12 and 13 only for Yes and 14 only
                                // for No. Each rule hides its targets whenever its option is not
                                // the one chosen.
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
                                    // Otherwise condition has the form "id#option", and the target
                                    // is shown only while that exact option is checked. A
                                    // condition with no "#" throws, and the catch skips to storing
                                    // the answer.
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

                            // Stored after the visibility step, so a failing dependency never
                            // blocks the answer.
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
                    // The hint variant of yes/no never adds " *" to the question, even when the
                    // question is mandatory.
                    questionTextView.setText(question);
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);

                    questionTextView.setLayoutParams(layoutParams3);

                    final ImageView questionImg = new ImageView(this);
                    questionImg.setBackgroundResource(R.drawable.i_ic);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(com.intuit.sdp.R.dimen._15sdp), (float) .9);
                    questionImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showInternetDialog(hint);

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
                // Yes/no always offers exactly "Yes" then "No", so the length check below always
                // passes.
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
                                // A comma in condition means "ids#option". For example "12,13#Yes"
                                // shows 12 and 13 on Yes and hides them on No. The outer loop
                                // repeats the same assignments once per id, which does not change
                                // the result.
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
                                    // Single-target form "id#option", with exact match on the
                                    // chosen label.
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

            case "signature":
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
                            showInternetDialog(hint);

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

                final Button b = new Button(this);
                b.setId(Integer.parseInt(que_id));
                b.setText("Attach signature");

                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The signature flow gets the button, the id and the mandatory flag, so it
                        // can report back per question.
                        getsignature(b, que_id, mand);
                    }

                });
                // The text was just set to "Attach signature", so at this point the button always
                // ends up enabled.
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
                            showInternetDialog(hint);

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
                // Dropdown items come from the "#"-separated options, in order.
                ArrayList<String> option = new ArrayList<>(Arrays.asList(options.split("#")));
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.dropdown, option);
                adapter.setDropDownViewResource(R.layout.simple_dropdown_item_1line);
                final TextInputLayout input_spinner = (TextInputLayout) LayoutInflater.from(this).inflate(R.layout.autocomplete_textview, null);
                spinnerQuestion.setVisibility(View.GONE);
                input_spinner.setHint(spinnerQuestion.getText());
                final AutoCompleteTextView spinner = (AutoCompleteTextView) input_spinner.findViewById(R.id.autoComplete);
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

                // The stored value is shown only when it exactly matches one of the options. The
                // false argument stops the text from being treated as a filter query.
                if (prefillMode == 4 && !isEditable.equals("") && !isEditable.equals(null)){
                    // Prefill with the stored option when it is one of the choices
                    int position = adapter.getPosition(isEditable);
                    if (position >= 0) {
                        spinner.setText(adapter.getItem(position), false);
                    }
                }

                spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            System.out.println("spinner selected");
                            if (mand.equals("1")) {
                                // Only a mandatory question with a non-empty selection writes to
                                // hm. An optional selection sets flag1 to true and is not stored.
                                if (spinner != null && spinner.getText() != null) {
                                    String spinnerValue = spinner.getText().toString();
                                    if (!spinnerValue.equals("")) {
                                        flag1 = true;
                                        String enteredText = spinnerValue.replaceAll("'", "\\_");
                                        hm.put(que_id, enteredText);

                                    }


                                } else {
                                    flag1 = false;
                                }
                            } else {
                                flag1 = true;
                            }
                            System.out.println("check 1");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failure while reading the selection skips the dependency handling
                            // below.
                            return;
                        }
                        //code for dependable
                        try {
                            System.out.println("check 2");
                            String checkCondition1 = spinner.getText().toString();
                            // Three condition formats are read here. "12,13#Opt" shows ids 12 and
                            // 13 when Opt is chosen. "12#A delimit 13#B" pairs each id with its
                            // own option. A plain "12#A" covers a single id. All of them match the
                            // selected text exactly and hide the targets otherwise.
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
                                // The spaces around " delimit " matter. This split needs them,
                                // while the other formats use "delimit" with no spaces.
                                if (condition.contains(" delimit ")) {
                                    String[] actions = condition.split(" delimit ");
                                    ArrayList<String> termsList = new ArrayList<>(Arrays.asList(actions));
                                    for (int k = 0; k < termsList.size(); k++) {
                                        String[] action = String.valueOf(termsList.get(k)).split("#");
                                        // This local que_id holds the target id from the rule and
                                        // shadows the question's own id inside this loop.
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
                // The label was just set to the placeholder, so date_boolean starts false for a
                // mandatory date and true for an optional one.
                if ((daterTxt.getText().toString().equals("Select date")) && mand.equals("1")) {
                    date_boolean = false;
                } else {
                    date_boolean = true;
                }
                // One calendar per date question, so the picker reopens at the last chosen date,
                // or at today before any choice.
                final Calendar myCalendar = Calendar.getInstance();
                // This cancel listener is not passed to the dialog built below.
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
                        // The picker gives a month from 0 to 11, which Calendar.MONTH also uses,
                        // so it is passed through unchanged.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat;
                        myFormat = "dd/MM/yyyy";
                        // Locale.US keeps the digits Western in any device locale. 5 March 2024
                        // shows as "05/03/2024".
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                        daterTxt.setText(sdf.format(myCalendar.getTime()));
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
                        String Qus = daterTxt.getText().toString();
                        if (mand.equals("1")) {

                            if (!Qus.equals("Select date")) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        } else {
                            flag = true;
                        }

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String Qus = daterTxt.getText().toString();
                        if (mand.equals("1")) {

                            if (!Qus.equals("Select date")) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        } else {
                            flag = true;
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        String Qus = daterTxt.getText().toString();
                        if (mand.equals("1")) {

                            if (!Qus.equals("Select date")) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        } else {
                            flag = true;
                        }
                    }
                });

                break;
        }
    }
}
