package fes.app.com.wmt.pointline;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import fes.app.com.wmt.R;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that attaches photos to dynamic form questions, either picked from the gallery or taken
 * with the camera; each stored photo becomes a row in photo_description. Pending picker state is
 * kept in fields because the result comes back later in onActivityResult.
 */
public class dynamic_form extends AppCompatActivity implements DialogInterface.OnClickListener {


    final Context context = this;
    ImageView imag_p;

    Button b_image;
    private String question_temp_id;


    /**
     * Drops the last character; for example "a,b," becomes "a,b". An empty string makes
     * substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    public String method(String str) {
        return str.substring(0, str.length() - 1);
    }

    SQLiteDatabase SQLITEDATABASE;
    Cursor cursor;
    Cursor cursor1;
    /**
     * Returns every form_ans1 row whose formname matches the LIKE pattern as a JSON array, and an
     * empty array when none match. The form_type column is exported under the key "id".
     */
    public JSONArray get_json(String formname)
    {

        String query = "SELECT * FROM form_ans1 WHERE formname LIKE ?";

        SQLITEDATABASE = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);


        JSONArray resultSet = new JSONArray();
        try {
            cursor = SQLITEDATABASE.rawQuery(query, new String[]{formname});
            // Returning early here leaves the cursor open; only the full loop path closes it.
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

    private String question_temp_type;

    @Override
    public void onBackPressed() {
        // Back always goes to GeoTrace and finishes this screen instead of popping the back stack.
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
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reads an asset into one string. Line breaks are dropped because readLine strips them, and
     * any read error gives back the partial or empty text with no signal.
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

    GridView gridView;
    /**
     * Yes/no chooser: yes opens the gallery and no opens the camera. The question id and type are
     * stored on the activity because the result callback has no other way to know which question
     * the photo belongs to.
     */
    public void showInternetDialog1(final String message, final String question_temp_id, final GridView gridView , final String question_temp_type, final Button b_image) {
        this.question_temp_id=question_temp_id;
        this.question_temp_type=question_temp_type;
        final Dialog dialog = new Dialog(dynamic_form.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_box_yes_no);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(message);
        Button b1 = (Button) dialog.findViewById(R.id.btn_dialog_yes);
        Button b2 = (Button) dialog.findViewById(R.id.btn_dialog_no);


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


    private Uri pick_fle;

    private Uri common_uri_for_captured;
    /**
     * Same chooser for a single ImageView target. Only the ImageView path sets imag_p, which
     * onActivityResult loads into.
     */
    public void showInternetDialog1(final String message, final String question_temp_id, final ImageView iv , final String question_temp_type, final Button b_image) {
        this.question_temp_id=question_temp_id;
        this.question_temp_type=question_temp_type;
        final Dialog dialog = new Dialog(dynamic_form.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_box_yes_no);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(message);
        Button b1 = (Button) dialog.findViewById(R.id.btn_dialog_yes);
        Button b2 = (Button) dialog.findViewById(R.id.btn_dialog_no);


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


    private Uri fileUri; // file uri to store the captured image
    private Uri mCapturedImageURI;
    ImageView imgView;
    String image_location,picturePath;
    /**
     * Launches the camera app to capture an image.
     */
    private void captureImage(GridView gridView,String question_temp_type, Button b_image) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file lives under app-specific external storage and is exposed through the package's
        // ".provider" authority. If the directory cannot be created, getOutputMediaFile returns
        // null and getUriForFile fails.
        fileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider",
                getOutputMediaFile(1,getApplicationContext()));
        // Both uri fields hold the same value. onActivityResult reads fileUri when saving and
        // common_uri_for_captured when displaying.
        common_uri_for_captured=fileUri;
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // The camera app needs write access to EXTRA_OUTPUT to store the photo; only the read
        // grant is added here.
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // start the image capture Intent

        this.question_temp_type=question_temp_type;
        // The GridView variant does not set imag_p, so the image-type branch of the result loads
        // into whatever ImageView was set last.
        this.gridView=gridView;
        this.b_image=b_image;

        // Request code 100 is handled by the camera branch of onActivityResult.
        startActivityForResult(cameraIntent, 100);
    }
    private void captureImage(ImageView iv,String question_temp_type, Button b_image) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider",
                getOutputMediaFile(1,getApplicationContext()));
        common_uri_for_captured=fileUri;
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // start the image capture Intent

        this.question_temp_type=question_temp_type;
        this.imag_p=iv;
        this.b_image=b_image;

        startActivityForResult(cameraIntent, 100);
    }

    /**
     * Returns a FileProvider uri for a new media file.
     */
    public Uri getOutputMediaFileUri(int type) {
        return FileProvider.getUriForFile(dynamic_form.this,
                context.getApplicationContext().getPackageName() + ".provider", getOutputMediaFile(type));
    }
    /**
     * Builds the target file under the public Pictures/FES directory. It returns null when the
     * directory cannot be created or when type is not 1.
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
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");

        }
        else{
            return null;
        }

        return mediaFile;
    }

    /**
     * Same naming as above, but under the app's external files dir plus /Pictures/, so no storage
     * permission is needed.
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
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");

        }
        else{
            return null;
        }

        return mediaFile;
    }

    /**
     * Margins are changed only when the layout params support them; otherwise the call does
     * nothing.
     */
    private void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
    boolean getImage;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // create_photo_gallery runs on every result, including cancelled ones and request codes
        // this screen does not handle.
        create_photo_gallery();
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                /**
                 * The below code is used to save photo to folder location
                 * */
                String file_name=fileUri.toString().substring(fileUri.toString().lastIndexOf("/")+ 1);

                boolean istest = savefile(fileUri,file_name);


                if (istest) {
                    // The source file is deleted only when savefile reports success, so a failed
                    // copy leaves the capture in place.
                    File fdelete = new File(fileUri.getPath());
                    fdelete.delete();
                }

                try {
                    // The decoded bitmap is thrown away, so this call only checks that the uri can
                    // be read; an IOException is logged and the insert still goes ahead.
                    MediaStore.Images.Media
                            .getBitmap(getContentResolver(),
                                    common_uri_for_captured);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ContentValues cv = new ContentValues();
                // question_temp_type and b_image come from captureImage or activeGallery. If this
                // activity is recreated before the result returns, they are null and this line
                // throws.
                if(question_temp_type.equals("image"))
                {
                    // The button label tracks whether a photo is already attached. "Add photo"
                    // means none yet; any other label means an older row for this question is
                    // deleted first, so each image question keeps one photo.
                    if(b_image.getText().toString().equals("Add photo")){

                        Glide.with(getApplicationContext()).load(common_uri_for_captured).into(imag_p);
                        b_image.setText("Change Photo");
                        // "9999" marks a photo for an image-type question and "999" marks every
                        // other question type; readers of photo_description can tell the two apart
                        // only by this value.
                        cv.put("formid", "9999");
                    }

                    else
                    {
                        System.out.println("image is deleted===" + deleteTitle(question_temp_id));

                        Glide.with(getApplicationContext()).load(common_uri_for_captured).into(imag_p);

                        b_image.setText("Change Photo");
                        cv.put("formid", "9999");
                    }
                }
                else {
                    cv.put("formid", "999");
                }

                // The time column holds the formatted date and the question id joined by "%%", for
                // example "Jan 5, 2024 10:15:00 AM%%q12". Splitting on "%%" gets the id back.
                cv.put("time", DateFormat.getDateTimeInstance().format(new Date())+"%%"+question_temp_id);
                cv.put("uri", String.valueOf(fileUri));
                // syn_flag "0" marks the row as not yet synced.
                cv.put("syn_flag","0");
                cv.put("question_id",question_temp_id);
                // A new database handle is opened for each insert and is never closed.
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


        if (requestCode == 2 && resultCode == RESULT_OK) {
            String[] projection = { MediaStore.Images.Media.DATA };

            // Request code 2 reads mCapturedImageURI and loads into imgView. Nothing shown here
            // starts code 2 or sets those two fields, so this branch depends on other code setting
            // them first.
            Cursor cursor = managedQuery(mCapturedImageURI, projection, null,
                    null, null);
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            picturePath = cursor.getString(column_index_data);


            Toast.makeText(getApplicationContext(), picturePath, Toast.LENGTH_LONG).show();
            getImage=true;

            Glide.with(getApplicationContext()).load(mCapturedImageURI).into(imgView);

        }
        // Request code 1 is the gallery pick started by activeGallery.
        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {
                // On RESULT_OK, data carries the picked content uri.
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();

                // The DATA column gives a file-system path. Some providers return null here, which
                // would make new File(picturePath) below throw.
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);

                System.out.println(picturePath+" picturePath");

                // The picked path is wrapped in this app's FileProvider so it goes through the
                // same savefile and uri-storage path as camera captures. The path must fall under
                // a root the provider declares, or getUriForFile throws IllegalArgumentException.
                pick_fle= FileProvider.getUriForFile(dynamic_form.this, context.getApplicationContext().getPackageName() + ".provider",new File(picturePath));

                String file_name=pick_fle.toString().substring(pick_fle.toString().lastIndexOf("/")+ 1);
                // Unlike the camera branch, the source is never deleted here, because the file
                // belongs to the gallery.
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
     * Removes every photo_description row for the question and returns true if at least one row
     * was deleted.
     */
    public boolean deleteTitle(String question_temp_id)

    {

        return openOrCreateDatabase("dynamic_question_fra_tool", MODE_PRIVATE, null).delete("photo_description", "question_id=?", new String[]{question_temp_id})>0;

    }


    private void activeGallery(ImageView imag_p, String question_temp_type, Button b_image)
    {

        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        this.question_temp_type=question_temp_type;
        this.imag_p=imag_p;
        this.b_image=b_image;

        // Request code 1 is handled by the gallery branch of onActivityResult.
        startActivityForResult(galleryIntent, 1);

    }
}
