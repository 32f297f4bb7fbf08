/*
 * Lists captured photos as rows of a 46-pixel thumbnail and a text label. Tapping the thumbnail
 * opens the full image in a dialog. Tapping the label deletes that photo's photo_description rows
 * and removes the row from the list. Question ids come from delete_array, a list kept parallel to
 * the images by position. The ViewHolder avoids repeated view lookups when rows are recycled.
 */
package fes.app.com.wmt.DATA;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fes.app.com.wmt.R;

import java.util.ArrayList;

public class ImageAdapter extends ArrayAdapter<MyImage>
{
    private Context mcon;
    private String question_id;
    /**
     * Parallel to the adapter's items: index n holds the question id for image n, so both lists
     * must keep the same length and order.
     */
    ArrayList delete_array;

    public ImageAdapter(Context context, ArrayList<MyImage> images,ArrayList delete_array)
    {
        super(context, 0, images);
        mcon=context;
        this.delete_array=delete_array;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;

        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_image, parent, false);
            holder.description = convertView.findViewById(R.id.item_img_infor);
            holder.imgIcon = convertView.findViewById(R.id.item_img_icon);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyImage image = getItem(position);
        // This field is overwritten on every bind, so each click listener uses its own copy in
        // row_question_id instead.
        question_id=String.valueOf(delete_array.get(position));
        // id of this row, kept for its own delete click
        final String row_question_id = question_id;
        // Decodes the whole file on every bind, then scales and centre-crops it to 46x46 pixels.
        holder.imgIcon.setImageBitmap(ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(image.getPath()), 46, 46));

        holder.description.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // The database delete runs inside this print's concatenation, so removing the
                // print would also stop the row from being deleted.
                System.out.println("image is deleted =="+row_question_id+deleteTitle(row_question_id));
                // delete_array drops the row's id with it, so later positions keep their own ids
                delete_array.remove(getPosition(image));
                remove(image);
                notifyDataSetChanged();

            }
        });
        holder.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              String image_name = image.getPath();
              showImage(image_name);
            }
        });
        return convertView;
    }

    /**
     * Deletes every photo_description row whose question_id matches and returns true when at least
     * one went. The id is bound as an argument, so it needs no quoting.
     */
    public boolean deleteTitle(String title)
    {
        SQLiteDatabase db = mcon.openOrCreateDatabase("dynamic_question_fra_tool", Context.MODE_PRIVATE, null);
        String umm="photo_description";
        boolean deleted = db.delete(umm, "question_id=?", new String[] { title }) > 0;
        db.close();
        return deleted;

    }
    /**
     * Shows the image at its own size in a dialog with no title and a transparent background; the
     * picture comes from the path parsed as a URI.
     */
    void showImage(String imageUri) {
        final Dialog dialog = new Dialog(mcon);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

      Uri sourceUri = Uri.parse(imageUri);

        ImageView ImageViewTouch = new ImageView(mcon);
        ImageViewTouch.setImageURI( Uri.parse(imageUri));
        dialog.addContentView(ImageViewTouch, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Attached to each inflated row with setTag, so recycled rows reuse their views instead of
     * looking them up again.
     */
    private static class ViewHolder {
        TextView description;
        ImageView imgIcon;
    }

}
