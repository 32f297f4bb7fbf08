package fes.app.com.wmt.pointline;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import com.github.gcacace.signaturepad.views.SignaturePad;

import fes.app.com.wmt.DATA.GetDateTime;
import fes.app.com.wmt.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Screen that builds a form and handles its signature capture, gallery picks and photo copies.
 * Per-question state (question_temp_type, gridView, b_image) is kept in fields so a later activity
 * result can find the question it belongs to.
 */
public class dynamic_form extends AppCompatActivity implements DialogInterface.OnClickListener {
    LinearLayout viewProductLayout;

    private String question_temp_type;
    private Uri common_uri_for_captured;
    GridView gridView;
    Button b_image;
    Cursor cursor;
    private String id_lang_select;
    ArrayList lang_id = new ArrayList<>();
    ArrayList lang_name = new ArrayList<>();

    SubMenu sMenu ;

    final Context context = this;
    //signature
    String signature_p;
    /**
     * True once the signature requirement is met. For a mandatory question ("1") it becomes true
     * only after a signature is kept; for an optional one it stays true even after a clear or
     * discard.
     */
    boolean sign_boolean;

    /**
     * Opens a signature pad dialog for one question. getmandatory is "1" for mandatory; any other
     * value is treated as optional. The button text shows either the placeholder or the saved file
     * path.
     */
    public void getsignature(final Button b_signature, final String question_id, final String getmandatory) {

       // 1 = mandatory , 0 = false

        signature_p = "Attach signature";

        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Please add claimant's signature here");
        dialog.setCancelable(true);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // The layout params are copied from the dialog's own window and only applied after show(),
        // so the pad opens full width.
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(R.layout.signaturepad);
        final SignaturePad sp =  dialog.findViewById(R.id.signature_pad);
        final Button save =  dialog.findViewById(R.id.save);
        Button clear =  dialog.findViewById(R.id.clear);



        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                signature_p = "Attach signature";
                b_signature.setText(signature_p);
                if(getmandatory.equals("1")) {
                    sign_boolean = false;
                }else
                    sign_boolean = true;
                sp.clear();

            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = sp.getSignatureBitmap();
                GetDateTime dt = new GetDateTime();

                String formattedDate = dt.datetime();

                // A one-element array, so the "yes" listener can replace the bare name with the
                // full path.
                final String[] name = {"Signature_" + formattedDate};
                // The file is written before the user is asked to keep it, so choosing "no" leaves
                // the JPEG on disk.
                if (addJpgSignatureToGallery(bitmap,name[0])) {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.prompt_save, null);


                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(
                            context);

                    // use prompt_save.xml as the layout of the confirmation dialog
                    alertDialogBuilder.setView(promptsView);

                    // set dialog message
                    alertDialogBuilder
                            .setCancelable(false)
                            .setNegativeButton(R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // keep the signature and record it in photo_description
                                            name[0] = Environment.getExternalStorageDirectory()
                                                    + "/Mapping/Signature/" + name[0] + ".jpg";
                                            signature_p =  name[0];
                                            b_signature.setText(signature_p);
                                            b_signature.setEnabled(false);
                                            Toast.makeText(dynamic_form.this,"Signature saved into the Gallery",Toast.LENGTH_SHORT).show();
                                            try {

                                                ContentValues contentValues = new ContentValues();
                                                // "999" is the formid that marks a row as a
                                                // signature rather than a form photo.
                                                String fn = "999";
                                                contentValues.put("formid", fn);
                                                DateFormat df2 = DateFormat.getDateTimeInstance();
                                                String d2 = df2.format(new Date());
                                                // The question id rides in the time column after a
                                                // "%%" separator, for example "<date>%%q12".
                                                // Anything reading it back has to split on "%%".
                                                contentValues.put("time", d2 + "%%" + question_id);
                                                String photoURI = String.valueOf(Uri.fromFile(new File(name[0])));
                                                contentValues.put("uri", photoURI);
                                                contentValues.put("syn_flag", "0");
                                                // The row goes into the same photo_description table
                                                // that create_photo_gallery() defines; syn_flag "0"
                                                // marks it as not yet synced.
                                                openOrCreateDatabase("dynamic_question_fra_tool", 0, null).insert("photo_description", null, contentValues);




                                                Toast.makeText(dynamic_form.this,"Signature saved into the Gallery",Toast.LENGTH_SHORT).show();
                                                if(getmandatory.equals("1")) {
                                                    sign_boolean = true;
                                                }else
                                                    sign_boolean = true;
                                            } catch (Exception e) {

                                                e.printStackTrace();
                                            }

                                        }
                                    })
                            .setPositiveButton(R.string.no,
                                    new DialogInterface.OnClickListener() {
                                        // The positive button carries the "no" label, so this
                                        // branch discards the signature.
                                        public void onClick(DialogInterface dialog, int id) {
                                            // discard the signature and reset the button
                                            dialog.cancel();
                                            sp.clear();
                                            signature_p = "Attach signature";
                                            b_signature.setText(signature_p);
                                            if(getmandatory.equals("1")) {
                                                sign_boolean = false;
                                            }else
                                                sign_boolean = true;
                                        }
                                    });

                    // create alert dialog
                    androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.setCanceledOnTouchOutside(true);;
                    alertDialog.setCancelable(true);
                    alertDialog.show();

                } else {
                    signature_p = "Attach signature";
                    b_signature.setText(signature_p);
                    if(getmandatory.equals("1")) {
                        sign_boolean = false;
                    }else
                        sign_boolean = true;
                    Toast.makeText(dynamic_form.this,"Signature not saved into the Gallery",Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();

            }
        });

       dialog.show();
        dialog.getWindow().setAttributes(wmlp);


    }

    /**
     * mkdirs() also returns false when the folder already exists, so the log line shows up on
     * every call after the first.
     */
    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * Returns false only when writing the JPEG throws an IOException. time becomes the file name,
     * so two saves with the same timestamp overwrite each other.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature, String time) {
        boolean result = false;
        try {

            File photo = new File(Environment.getExternalStorageDirectory(),  "/Mapping/Signature/");
            if(!photo.exists()){
                photo.mkdirs();
            }
            File file = new File(Environment.getExternalStorageDirectory(),  "/Mapping/Signature/"+ time+".jpg");
            saveBitmapToJPG(signature, file);
            scanMediaFile(file);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The pad's bitmap can be transparent and JPEG has no alpha channel. Drawing it over a white
     * canvas first makes empty areas white instead of black. The quality is 80 on a 0–100 scale.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    /**
     * The broadcast asks the media scanner to index the file so it appears in the gallery.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }



    /**
     * Request code 1 identifies this pick when the result comes back. The grid, type and button
     * are stored first, so the result can be applied to the right question.
     */
    private void activeGallery(GridView gv,String temp_type,Button b_images){
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        question_temp_type = temp_type;
        gridView = gv;
        b_image = b_images;
        startActivityForResult(gallery, 1);


    }

    /**
     * Copies the file at sourceuri's path into FES/Photos under file_name, with spaces turned into
     * underscores. It always returns true, even when the copy throws.
     */
    boolean savefile(Uri sourceuri,String file_name)
    {
        String sourceFilename=sourceuri.getPath();
        File file = new File (Environment.getExternalStorageDirectory().getAbsoluteFile(),   "FES/Photos/");
        if(!file.exists())
        {
            file.mkdirs();
        }
        file_name = file_name.replace(" ","_");



        String destinationsFilename=  Environment.getExternalStorageDirectory().getPath()+File.separatorChar+"FES/Photos/"+file_name;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(sourceFilename));
            bos = new BufferedOutputStream(new FileOutputStream(destinationsFilename, false));
            byte[] buf = new byte[1024];
            // The first chunk is read before the loop, so a do-while is used to write it. The
            // FileProvider URI for the destination is set again on every pass, and the last value
            // is the one kept.
            int len = bis.read(buf);
            do {
                if (len > 0) bos.write(buf, 0, len);
                common_uri_for_captured= FileProvider.getUriForFile(
                        dynamic_form.this,
                        context.getApplicationContext().getPackageName() + ".provider", new File(destinationsFilename));
            } while((len = bis.read(buf)) != -1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (bis != null) bis.close();
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return true;
    }

    void create_photo_gallery(){
        SQLiteDatabase db =  openOrCreateDatabase("dynamic_question_fra_tool", android.content.Context.MODE_PRIVATE, null);
        String table_uri = "CREATE TABLE IF NOT EXISTS photo_description(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "uri VARCHAR," +
                "description VARCHAR," +
                "time VARCHAR," +
                "syn_flag VARCHAR," +
                "formid VARCHAR," +
                "question_id VARCHAR);";
        db.execSQL(table_uri);
    }
    /**
     * Collects the lan_2 column of every values_item row whose val_id contains get_number and
     * joins them with "#". For two rows "a" and "b" the result is "a#b". With no match it returns
     * "". Because of the LIKE wildcards, "1" also matches "10" or "21".
     */
    public String getvalues_from_table(String get_number,String table_name){
        String value ="";
        SQLiteDatabase db = openOrCreateDatabase("dynamic_question_fra_tool", android.content.Context.MODE_PRIVATE, null);
        String val = "SELECT * FROM values_item where val_id like ?";
        Cursor table_val = db.rawQuery(val, new String[]{"%" + get_number + "%"});
        int count_val = table_val.getCount();
        if (count_val != 0) {
            table_val.moveToFirst();
            do {

                String val1 = table_val.getString(table_val.getColumnIndex("lan_1"));
                val1 = table_val.getString(table_val.getColumnIndex("lan_2"));
                value = value+ val1 +"#";

                System.out.println("value is "+value);

            } while (table_val.moveToNext());
            table_val.close();
            value = removeLastChar(value);
            System.out.println("val after "+value);

        }
        return value;
    }
    /**
     * Expects a non-empty string; an empty one makes substring throw. It is only called after at
     * least one "#" was appended.
     */
    private static String removeLastChar(String str) {
        return str.substring(0, str.length() - 1);
    }


    /**
     * Returns column get_value from the first form_ans1 row whose formname equals form_id. It
     * returns "" if there is no row or any exception is raised.
     */
    public String getValue(String form_id, String get_value) {
        String getdata = "";
        try {
            SQLiteDatabase db = openOrCreateDatabase("WM_TOOL", MODE_PRIVATE, null);
            String selectquery = "SELECT * FROM form_ans1 WHERE formname=?;";
            Cursor csr = db.rawQuery(selectquery, new String[]{String.valueOf(form_id)});
            if (csr != null) {
                if (csr.moveToFirst()) {
                    getdata = csr.getString(csr.getColumnIndex(get_value));

                }
            }
            csr.moveToNext();
        }catch (Exception e){e.printStackTrace();}

        return  getdata;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.clear();

        // The first time the menu is built, sMenu is still null; the catch absorbs that.
        try{sMenu.clear();

        }catch (Exception e){e.printStackTrace();}
        System.out.println("name sixe"+lang_name.size());
        if(lang_name.size()>0){

            // The submenu's own item id is 3. Language items get ids 1, 2, …, so item id n stands
            // for lang_id index n-1.
            sMenu = menu.addSubMenu(0,3, 0, "Select languages");
            for(int i=0;i<lang_name.size();i++){
                String name = String.valueOf(lang_name.get(i));
                sMenu.add(i, i+1, 0, name);



            }
        }
        return true;

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only ids 1 and 2 map to their own language. Every other id, including the submenu's id 3
        // and any third language, falls to default and selects the first language.
        switch (item.getItemId()) {
            case 1:
                Toast.makeText(context, item.getTitle().toString(), Toast.LENGTH_SHORT).show();

                id_lang_select = String.valueOf(lang_id.get(0));

                // The form is cleared and rebuilt from scratch so that every question is shown
                // again in the chosen language.
                viewProductLayout.removeAllViews();
                uigeneration();




                return true;
            case 2:


                id_lang_select = String.valueOf(lang_id.get(1));
                viewProductLayout.removeAllViews();

                uigeneration();




                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                id_lang_select = String.valueOf(lang_id.get(0));
                viewProductLayout.removeAllViews();
                uigeneration();


                return true;
        }
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
