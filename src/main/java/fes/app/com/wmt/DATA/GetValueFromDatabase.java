/*
 * Reads form answers and photo records from app-private SQLite databases and turns them into JSON
 * for sending or showing. getValues and getSubtable_for_view build photo_description queries keyed
 * by form id and pass them to getimages or getimages_table. getimages copies each photo's content
 * URI into files/temp through copyFileToInternalStorage, then shrinks it and Base64-encodes it.
 * getSubtable flattens a WM_TOOL query into one object that maps column names to text values.
 * Every query method reassigns the shared cursor field, so calls on one instance must not overlap.
 */
package fes.app.com.wmt.DATA;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetValueFromDatabase {
    /**
     * Holds the cursor of whichever query method ran last; each of them assigns a new cursor here.
     */
    Cursor cursor;
    Context mcon;

    public JSONObject getValues(Context context, String form_name_id) {

        JSONObject json = new JSONObject();
        JSONObject json_user = new JSONObject();

        // quotes are doubled so the id cannot break out of the SQL literal
        String safe_form_id = String.valueOf(form_name_id).replace("'", "''");
        String query_image = "SELECT * FROM form_ans1" + " WHERE formname='" + safe_form_id + "'";
        String query_photo_descrption = "SELECT * FROM photo_description" + " WHERE formid='" + safe_form_id + "'";
        SQLiteDatabase db = context.openOrCreateDatabase("villageMIS", Context.MODE_PRIVATE, null);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String verName = String.valueOf(pInfo.versionCode);
        context.getSharedPreferences("app_data", Context.MODE_PRIVATE).getString("user_id", "");
        try {
            // getimages catches its own errors, so a form with no readable photos still yields an
            // images key holding an empty array.
            json.put("images", getimages(context, query_photo_descrption));
        } catch (Exception e) {
        }

        // The photos are read from the dynamic_question_fra_tool database that getimages opens,
        // not from the database opened above.
        return json;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The match is case-sensitive: manufacturer "Google" with model "Pixel 5" gives "google
        // Pixel 5", while "Samsung" with "Samsung X1" gives "SAMSUNG X1".
        if (model.startsWith(manufacturer)) {
            return model.toUpperCase().toString();
        } else {
            return manufacturer.toUpperCase().toLowerCase() + " " + model;
        }
    }

    /**
     * Expects rows with a uri column holding a content URI and a time column holding
     * "something%%questionId". It returns one object per photo that decodes, with question_id and
     * content.
     */
    public JSONArray getimages(Context context, String query) {


        SQLiteDatabase db = context.openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        JSONArray image_array = new JSONArray();

        try {
            cursor = db.rawQuery(query, null);
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                do {
                    JSONObject json = new JSONObject();
                    String image_name = cursor.getString(cursor.getColumnIndex("uri"));
                    String question_id = cursor.getString(cursor.getColumnIndex("time"));
                    List<String> description = new ArrayList<String>();
                    description.addAll(Arrays.asList(question_id.split("%%")));
                    // A time of "10:30%%q7" splits into ["10:30", "q7"] and gives "q7". A value
                    // with no "%%" throws here, and the outer catch then ends the loop.
                    question_id = description.get(1);
                    // Each photo is copied under files/temp by its display name, so two photos
                    // with the same name overwrite the same copy.
                    String filePath = copyFileToInternalStorage(context, Uri.parse(image_name), "temp");
                    File f = new File(filePath);
                    image_name = f.getAbsolutePath().toString();
                    System.out.println(image_name);

                    Bitmap photo;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at one eighth of the width and height, so a 4000x3000 photo becomes
                    // 500x375 and one sixty-fourth of the pixels.
                    options.inSampleSize = 8;
                    try {
                        photo = BitmapFactory.decodeFile(image_name, options);
                    } catch (Exception ex) {
                        photo = null;
                    }
                    // Inside a do-while, continue jumps to the moveToNext test, so a skipped row
                    // still advances the cursor.
                    if (photo == null) {
                        // a missing or unreadable copy is left out; the other photos still go
                        continue;
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The sampled bitmap is re-encoded at quality 100, so what is sent is the
                    // reduced image, not the original file bytes.
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byte_arr = stream.toByteArray();
                    // Flag 0 is Base64.DEFAULT, which inserts a line break every 76 output
                    // characters.
                    String image_str = Base64.encodeToString(byte_arr, 0);
                    json.put("question_id", question_id);
                    json.put("content", image_str);
                    image_array.put(json);

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            System.out.println("getimages");
            ex.printStackTrace();
        } finally {
            // Closes the cursor and the database even when a row throws.
            if (cursor != null) cursor.close();
            db.close();
        }
        return image_array;
    }

    /**
     * Copies the URI content to files/<newDirName>/<display name>, with an empty newDirName
     * meaning the files root; a display name holding folders keeps only its last part. A file of
     * the same name is overwritten. On a copy error the path is still returned, though the file
     * may be partial or missing (getimages then leaves out a copy that does not decode).
     */
    private String copyFileToInternalStorage(Context context, Uri uri, String newDirName) {
        Uri returnUri = uri;

        Cursor returnCursor = context.getContentResolver().query(returnUri, new String[]{
                OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
        }, null, null, null);


    /*
     * Get the column indexes of the data in the Cursor,
     * move to the first row in the Cursor and get the data.
     */
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        // Assumes the provider returns one row for the URI; the display name is read from it.
        returnCursor.moveToFirst();
        String name = (returnCursor.getString(nameIndex));
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        returnCursor.close();
        // only the last part of the display name, so the copy stays inside the folder
        name = new File(name).getName();
        File output = null;
        // An empty newDirName writes straight into the files root.
        if (!newDirName.equals("")) {
            File dir = new File(context.getFilesDir() + "/" + newDirName);
            if (!dir.exists()) {
                // mkdir creates a single level, which is enough because getFilesDir already
                // exists.
                dir.mkdir();
            }
            output = new File(context.getFilesDir() + "/" + newDirName + "/" + name);
        } else {
            output = new File(context.getFilesDir() + "/" + name);
        }
        // try-with-resources closes both streams, whether the copy finishes or fails.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(output)) {
            int read = 0;
            // Copies in 1024-byte chunks: a 2500-byte file is read as 1024, 1024 and 452 bytes,
            // and the next read returns -1.
            int bufferSize = 1024;
            byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }

        } catch (Exception e) {

            // the exception itself is logged: some carry no message, and Log.e throws on null
            Log.e("Exception", String.valueOf(e));
        }

        // Returned even after a failed copy, so callers must cope with a missing or partial file.
        return output.getPath();
    }

    /**
     * Unlike getimages, this copies and encodes nothing: each row becomes a single question_id
     * string that joins the row's question_id column and its uri.
     */
    public JSONArray getimages_table(Context context, String query) {

        SQLiteDatabase db = context.openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        JSONArray image_array = new JSONArray();

        try {
            cursor = db.rawQuery(query, null);
            System.out.println("image cursor==" + cursor.getCount());
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                do {
                    JSONObject json = new JSONObject();
                    String question_id = cursor.getString(cursor.getColumnIndex("question_id"));
                    String image_name = cursor.getString(cursor.getColumnIndex("uri"));
                    String question_id_desc = cursor.getString(cursor.getColumnIndex("time"));

                    List<String> description = new ArrayList<String>();
                    description.addAll(Arrays.asList(question_id_desc.split("%%")));
                    // A time value without "%%" throws here, so the outer catch drops this row and
                    // every later one.
                    question_id_desc = description.get(1);

                    json.put("question_id", question_id + "delimit" + image_name);
                    image_array.put(json);

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            System.out.println("getimages");
            ex.printStackTrace();
        }
        return image_array;
    }

    /**
     * Copies every column of every row into one object, so a later row overwrites an earlier row's
     * keys and the result holds the last row's values. An empty result yields an empty object.
     */
    public JSONObject getSubtable(Context context, String que) {

        JSONObject table_entry = new JSONObject();
        SQLiteDatabase db = context.openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        JSONArray form_details_array = new JSONArray();
        try {
            cursor = db.rawQuery(que, null);
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                do {

                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        try {
                            // org.json drops a key whose value is null, so a NULL column leaves
                            // its key absent or removes the value an earlier row set.
                            table_entry.put(cursor.getColumnName(i), cursor.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return table_entry;
    }

    /**
     * Writes sBody to Crop_water_budgting/sFileName under external storage and creates the folder
     * first when it is missing.
     */
    public void generateNoteOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File(Environment.getExternalStorageDirectory(), "Crop_water_budgting");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            // FileWriter without an append flag truncates, so an existing file of that name is
            // replaced and not extended.
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
            // The toast appears only after the write succeeds; an IOException skips it and shows
            // nothing.
            Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the object from the query exactly as getSubtable does, then adds the form's photo
     * records from getimages_table under photo_array.
     */
    public JSONObject getSubtable_for_view(Context context, String que, String form_name) {

        JSONObject table_entry = new JSONObject();
        SQLiteDatabase db = context.openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
        JSONArray form_details_array = new JSONArray();
        try {
            cursor = db.rawQuery(que, null);
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                do {

                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        try {
                            table_entry.put(cursor.getColumnName(i), cursor.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // quotes are doubled so the name cannot break out of the SQL literal
        String query = "SELECT * FROM photo_description" + " WHERE formid='" + String.valueOf(form_name).replace("'", "''") + "'";
        try {
            // photo_array goes in after the columns, so it replaces any column that has the same
            // name.
            table_entry.put("photo_array", getimages_table(context, query));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return table_entry;
    }
}
