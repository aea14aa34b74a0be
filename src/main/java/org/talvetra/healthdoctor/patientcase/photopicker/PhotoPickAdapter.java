/*
 * Adapts a photo grid so that position 0 is a camera tile and each later position maps to the grid
 * item one index earlier. The count, item, id, drop-down and view lookups apply that shift before
 * delegating to PhotoGridAdapter. Tapping the camera tile stores a target file Uri on the owning
 * activity. It then starts the capture intent with request code 21, so the activity can read
 * cameraImageUri when the result returns.
 */
package org.talvetra.healthdoctor.patientcase.photopicker;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.talvetra.healthdoctor.R;

public final class PhotoPickAdapter extends PhotoGridAdapter {

    /**
     * Supplies the screen width that sets the camera tile's height to a third of it; for example,
     * 1080 px wide gives a 360 px tile.
     */
    DisplayMetricsHolder displayInfo = new DisplayMetricsHolder();

    public PhotoPickAdapter(Context context, Cursor cursor, PhotoPickActivity activity) {
        super(context, cursor, activity);
    }

    @Override
    public final int getCount() {
        int count = super.getCount();
        // one extra item for the camera entry at position 0
        count++;
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // Positions after 0 shift down by one, so position 1 reads grid item 0, while position 0
        // is passed through unshifted.
        if (position > 0)
            return super.getItem(position - 1);
        else
            return super.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        // The camera tile has no cursor row behind it, so it reports -1 instead of a real row id.
        if (position > 0)
            return super.getItemId(position - 1);
        else
            return -1;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Photo positions are shifted like getView, while position 0 reuses the camera tile path.
        if (position > 0)
            return super.getDropDownView(position - 1, convertView, parent);
        else
            return getView(position, convertView, parent);
    }

    @Override
    public final int getViewTypeCount() {
        // Separate view types stop a recycled camera tile from being handed to a photo cell and
        // the reverse.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position > 0) {
            return super.getView(position - 1, convertView, parent);
        } else {
            // Inflation and the click listener happen only when nothing is recycled; a recycled
            // type-0 view is already a wired camera tile and is returned as is.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.photopick_gridlist_item_camera2, parent, false);
                convertView.getLayoutParams().height = displayInfo.displayMetrics.widthPixels / 3;
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // launch the camera, saving the photo to a timestamped file
                        PhotoPickActivity photoPickActivity = activity;
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                "MyCameraApp");
                        Uri fileUri;
                        // If the directory is missing and cannot be created, the Uri stays null
                        // and the intent is sent with a null output extra.
                        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                            Log.d("MyCameraApp", "failed to create directory");
                            fileUri = null;
                        } else {
                            // The name is precise to the second, so two captures within one second
                            // map to the same file.
                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                            fileUri = Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg"));
                        }
                        // Saved on the activity before launch so the photo can be located when
                        // request 21 comes back.
                        photoPickActivity.cameraImageUri = fileUri;
                        intent.putExtra("output", photoPickActivity.cameraImageUri);
                        photoPickActivity.startActivityForResult(intent, 21);
                    }
                });
            }
            return convertView;
        }
    }
}
