/*
 * Builds the popup shown over an osmdroid map marker and turns its button into the way into a data
 * form. The constructor only stores the marker's image path, form and database names and location
 * ids. onOpen fills the bubble and sets three click handlers. Pressing the button renders the
 * activity's root view to a bitmap with loadBitmapFromView, which also picks a timestamped target
 * file in mCapturedImageURI. savebitmap then writes the JPEG there, and shareIt turns the file
 * into the plain path passed to dynamic_form. loadBitmapFromView must run first, because
 * savebitmap reads the URI it sets.
 */
package fes.app.com.wmt.pointline;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import fes.app.com.wmt.DATA.GetDateTime;
import fes.app.com.wmt.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;

public class MyInfoWindow extends MarkerInfoWindow {

    public String imageURL;
    Context mcon;
    public String title1, formid1, dbname1, tablename1, lat_lng;
    /**
     * Plain file path of the last saved screenshot. shareIt sets it and a failed save clears it to
     * null, and the button handler sends it as the imagePath extra.
     */
    private String imagePathStr;
    private String state,dis,blk,vill,state_name, dis_name,blk_name, vill_name,flag_type, actual_lat, actual_lon;

    private File imagePath;
    /**
     * Target of the next save. loadBitmapFromView sets it to a file URI and takeScreenshot sets it
     * to a MediaStore row URI. savebitmap reads its encoded path, and saveBitmap queries it for
     * the DATA column.
     */
    Uri mCapturedImageURI;

    Activity activity;
    Location location;

    /**
     * Stores each argument as given, with no checks. For the button to work, state_name must be
     * non-null, since equals is called on it, and flag_type must parse as an int unless the state
     * is Odisha.
     */
    public MyInfoWindow(int layoutResId, MapView mapView, String img, String title, String formid, String dbname, String tablename, Context con, Activity activity, String lat_lng, String state, String dis, String blk, String vill,String state_name, String dis_name,
                        String blk_name, String vill_name,String flag_type,String actual_lat, String actual_lon, Location location) {
        super(layoutResId, mapView);
        imageURL = img;
        mcon = con;
        title1 = title;
        formid1 = formid;
        dbname1 = dbname;
        tablename1 = tablename;
        this.activity = activity;
        this.lat_lng = lat_lng;
        this.state = state;
        this.dis = dis;
        this.blk = blk;
        this.vill = vill;

        this.state_name = state_name;
        this.dis_name=dis_name;
        this.blk_name = blk_name;
        this.vill_name = vill_name;

        this.flag_type = flag_type;

        this.actual_lat= actual_lat;
        this.actual_lon = actual_lon;
        this.location=location;
    }

    @Override
    public void onOpen(Object item) {

        LinearLayout layout = mView.findViewById(R.id.bubble_layout);
        final Button btn = mView.findViewById(R.id.bubble_moreinfo);
        TextView txtTitle = mView.findViewById(R.id.bubble_title);
        TextView txtDescription = mView.findViewById(R.id.bubble_description);
        ImageView image = mView.findViewById(R.id.image);


        // The marker image is read from the local file at imageURL and fitted to 400 by 400
        // pixels, and the view is then hidden.
        File f = new File(imageURL);

        Picasso.with(activity).load(f).resize(400,400).into(image);

        image.setVisibility(View.GONE);

        txtTitle.setText(title1);
        txtDescription.setText("Click here to view details!");

        // Tapping the bubble body hides its layout rather than closing the info window.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                layout.setVisibility(View.GONE);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The screenshot comes first because loadBitmapFromView also chooses the file that
                // savebitmap writes into.
                Bitmap bmp = loadBitmapFromView(mcon);

                // creating new directories.
                new File(Environment.getExternalStorageDirectory() + "/Pictures/").mkdirs();

                // If saving fails, the form still opens, with no image path.
                try {
                    // mCapturedImageURI is the URI of your image
                    savebitmap(bmp);
                } catch (IOException e) {
                    e.printStackTrace();
                    imagePathStr = null;
                }

                // The form gets the tapped point, the flag, the screenshot path, the form id and
                // the state, district, block and village ids and names. NEW_TASK with CLEAR_TASK
                // starts it as the only activity in a cleared task.
                Intent in = new Intent(activity.getApplicationContext(), dynamic_form.class);
                in.putExtra("GeoPoint", lat_lng);

                // Odisha always gets flag 6, whatever flag_type holds. Any other state needs
                // flag_type to be a decimal integer, or parseInt throws NumberFormatException.
                if (MyInfoWindow.this.state_name.equals("Odisha")) {
                    in.putExtra("Flag", 6);
                } else {
                    in.putExtra("Flag", Integer.parseInt(flag_type));
                }

                in.putExtra("imagePath", imagePathStr);
                in.putExtra("form_id", formid1);

                in.putExtra("state_id", state);
                in.putExtra("district_id", dis);
                in.putExtra("block_id", blk);
                in.putExtra("village_id", vill);
                in.putExtra("state", state_name);
                in.putExtra("district", dis_name);
                in.putExtra("block", blk_name);
                in.putExtra("village", vill_name);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                activity.startActivity(in);

            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("image==" + imageURL);
                showImage(imageURL);

            }
        });
    }

    @Override
    public void onClose() {

    }

    /**
     * Compresses the bitmap in memory at JPEG quality 60, then writes the bytes to the file at the
     * encoded path of mCapturedImageURI. If the file already exists, createNewFile just returns
     * false and the stream overwrites it. Any IOException goes to the caller, which then sets
     * imagePathStr to null.
     */
    public void savebitmap(Bitmap bmp) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 60, bytes);

        String path = mCapturedImageURI.getEncodedPath();

        imagePath = new File(path);

        imagePath.createNewFile();
        try (FileOutputStream fos = new FileOutputStream(imagePath)) {
            fos.write(bytes.toByteArray());
        }
        shareIt();
    }

    /**
     * Forces the window's root view to exactly the display's width and height and lays it out at
     * the origin. It then draws the view into an ARGB_8888 bitmap of that size, so a 1080 by 2340
     * screen gives a 1080 by 2340 bitmap. Along the way it names the save file
     * Pictures/<datetime>.jpg on external storage. The context argument supplies only the display
     * metrics.
     */
    public Bitmap loadBitmapFromView(Context context)
    {
        View view = activity.findViewById(android.R.id.content).getRootView();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        view.measure(
                View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bmp = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);

        GetDateTime getDateTime = new GetDateTime();
        String c = getDateTime.datetime();
        String path = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Pictures/" + c+ ".jpg";
        mCapturedImageURI = Uri.fromFile(new File(path));

        view.draw(canvas);
        return bmp;
    }

    /**
     * Opens a dialog with no title and a transparent background. It shows the image at url, parsed
     * as a URI, in an ImageView that wraps its content.
     */
    void showImage(String url) {
        Dialog builder = new Dialog(activity);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

        Uri uri = Uri.parse(url);
        ImageView imageView = new ImageView(mcon);

        imageView.setImageURI(Uri.parse(url));

        builder.addContentView(imageView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        builder.show();
    }

    /**
     * Turns on the drawing cache of the root view and returns that cache. It also inserts an empty
     * MediaStore image row titled temp.jpg, whose URI becomes the place saveBitmap writes to.
     */
    public Bitmap takeScreenshot()
    {
        View view = activity.findViewById(android.R.id.content).getRootView();
        view.setDrawingCacheEnabled(true);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "temp.jpg");
        mCapturedImageURI = mcon.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        return view.getDrawingCache();
    }

    /**
     * Goes with takeScreenshot: it reads the file path behind the MediaStore row in
     * mCapturedImageURI from its DATA column. It writes the bitmap there as JPEG at quality 100
     * and logs any write failure under GREC. It calls shareIt even after such a failure.
     */
    public void saveBitmap(Bitmap bitmap) {

        String [] proj={MediaStore.Images.Media.DATA};
        Cursor cursor = activity.managedQuery( mCapturedImageURI, proj, null, null,null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        String capturedImageFilePath = cursor.getString(column_index);

        String imagelocation = capturedImageFilePath;

        imagePath = new File(imagelocation);

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
        shareIt();
    }

    private boolean shareIt() {
        Uri uri = Uri.fromFile(imagePath);
        Toast.makeText(mcon.getApplicationContext(), "Path" + uri, Toast.LENGTH_SHORT).show();

        imagePathStr = uri.toString();

        imagePathStr = imagePathStr.replace("file://","");

        return true;
    }
}
