/*
 * Questionnaire screen for a captured point, polygon or polyline passed in by intent, where the
 * user also picks a land type and takes a photo. onCreate uses the Flag extra to choose the labels
 * and text, and it wires the camera button and the radio group. The camera writes into a
 * MediaStore row whose URI is kept in mCapturedImageURI and saved across recreation.
 * onActivityResult turns that row into a file path and shows a scaled-down preview, and Back
 * returns to GeoTrace.
 */
package fes.app.com.wmt.pointline;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import fes.app.com.wmt.R;

import java.text.DateFormat;
import java.util.Calendar;

public class result extends AppCompatActivity {
    TextView txtLabel,txtArea,geoTrace;
    ImageButton btnCamera;
    ImageView imgView;
    RadioGroup rg;
    RadioButton radioButton;
    /**
     * 1-based position of the checked radio button in radio_grp. It stays 0 until a button is
     * checked.
     */
    private int land_type;
    boolean getImage;
    String picturePath;
    private String getdevice_id;
    private String mydate;
    private String Label;
    /**
     * The polygon area in hectares, the polyline distance in metres, or empty text for a point.
     */
    private String Area_dist;
    private String Points;

    //constant for camera
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    private Uri mCapturedImageURI;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);
        if (savedInstanceState != null) {
            // the camera's target row outlives a recreation while the camera is open
            mCapturedImageURI = savedInstanceState.getParcelable("captured_image_uri");
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setTitle("Questionnaire");


        geoTrace = findViewById(R.id.txtPoints);
        txtLabel = findViewById(R.id.txtLabel);
        txtArea        = findViewById(R.id.txtArea);
        btnCamera = findViewById(R.id.btn_camera);
        imgView = findViewById(R.id.img_camera);
        rg=findViewById(R.id.radio_grp);

        // The device id and the formatted current date and time are only logged here.
        TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        getdevice_id=mngr.getDeviceId();
        mydate=DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        Log.i("DATE & ID",mydate+"  "+getdevice_id);

        String GeoTrace = getIntent().getStringExtra("GeoTrace");
        String GeoPoint =getIntent().getStringExtra("GeoPoint");
        String polygon_area =getIntent().getStringExtra("polygon_area");
        String polyline_distance =getIntent().getStringExtra("polyline_distance");

        // Flag selects the display: 1 is a point, 2 a polygon with its area, 3 a polyline with its
        // distance. Any other value, including the default 0 when the extra is missing, leaves
        // Label, Area_dist and Points null.
        int flag = getIntent().getIntExtra("Flag",0);

        switch(flag){
            case 1:
                txtLabel.setText("GeoPoint : ");
                geoTrace.setText(GeoPoint);
                Points = (String) geoTrace.getText();
                Label = "GeoPoint";
                txtArea.setText("");
                Area_dist = (String) txtArea.getText();
                break;

            case 2:
                txtLabel.setText("Polygon Points : ");
                geoTrace.setText(GeoTrace);
                txtArea.setText("Approx. Polygon Area : " + polygon_area + " (ha)");
                Label = "Polygon";
                Area_dist = polygon_area;
                Points = (String) geoTrace.getText();
                break;


            case 3:
                txtLabel.setText("Polyline Points: ");
                geoTrace.setText(GeoTrace);
                txtArea.setText("Approx. Distance : " +polyline_distance +" (m)");
                Label = "Polyline";
                Area_dist = polyline_distance;
                Points = (String) geoTrace.getText();
                break;
        }

        btnCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The camera starts only when some app can handle the capture intent. An empty
                // MediaStore row titled temp.jpg is created first and passed as EXTRA_OUTPUT, so
                // the full-size photo is written into it.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "temp.jpg");
                    mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                    startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        });

        // indexOfChild counts the group's direct children in order. Only positions 1 and 2 show a
        // toast.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioButton=findViewById(checkedId);
                // The checked button's place in the group: 1 for Common, 2 for Private.
                land_type=group.indexOfChild(radioButton) + 1;
                Log.d("TTTTT", String.valueOf(land_type));
                switch (land_type){
                    case 1:
                        Toast.makeText(getApplicationContext(),"Common",Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        Toast.makeText(getApplicationContext(),"Private",Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves picturePath and the preview unchanged.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if(resultCode == RESULT_OK) {

                String[] projection = { MediaStore.Images.Media.DATA };
                // mCapturedImageURI is kept in the saved state, so a recreation while the camera
                // is open still finds it here.
                Cursor cursor = managedQuery(mCapturedImageURI, projection, null, null,null);
                // The DATA column holds the file path of the row's image, which BitmapFactory
                // decodes below.
                int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();

                picturePath = cursor.getString(column_index_data);
                Toast.makeText(getApplicationContext(),picturePath,Toast.LENGTH_LONG).show();

                getImage = true;

                BitmapFactory.Options options = new BitmapFactory.Options();
                // This decode reads only the photo's width and height and allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picturePath, options);
                // a full camera photo is scaled down until its longer side is at most 2048 pixels
                options.inSampleSize = 1;
                // A 4000 by 3000 photo gives 4000 at 1, which is over 2048, and 2000 at 2, which
                // is not. So inSampleSize ends at 2 and the preview decodes at 2000 by 1500. If
                // the file can't be decoded the sizes are -1 and the loop never runs.
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                imgView.setImageBitmap(BitmapFactory.decodeFile(picturePath, options));

            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back on recreation.
        outState.putParcelable("captured_image_uri", mCapturedImageURI);
    }

    /**
     * Back always starts a fresh GeoTrace and finishes this screen, so the chosen land type and
     * photo are not kept.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(result.this,GeoTrace.class);
        startActivity(intent);
        finish();
    }
}
