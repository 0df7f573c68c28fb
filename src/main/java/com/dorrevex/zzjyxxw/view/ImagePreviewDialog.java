/*
 * A dialog that shows one image and closes when the image is tapped. Both factories store the
 * image under the same key, one as a String path and one as an int resource id. onCreateDialog
 * reads the value back as a plain Object, so Glide decides how to load it.
 */
package com.dorrevex.zzjyxxw.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrevex.zzjyxxw.R;

public class ImagePreviewDialog extends DialogFragment{

    public static ImagePreviewDialog newInstance(String path){
        ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog();
        Bundle args = new Bundle();
        args.putString("image.path",path);
        imagePreviewDialog.setArguments(args);
        return imagePreviewDialog;
    }

    public static ImagePreviewDialog newInstance(int resId){
        ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog();
        Bundle args = new Bundle();
        args.putInt("image.path",resId);
        imagePreviewDialog.setArguments(args);
        return imagePreviewDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built from the fragment's activity, so this must run while the fragment is attached.
        Dialog previewDialog = new Dialog(getActivity());
        previewDialog.setContentView(R.layout.activity_imagebrowse_single_layout);
        ImageView mImageView = (ImageView) previewDialog.findViewById(R.id.gesture_imageview);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        // get returns the stored String or boxed Integer; it is null only when no argument was
        // set, and then nothing is loaded.
        Object path = getArguments().get("image.path");
        if(path != null){
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Decodes the image no larger than the screen in pixels, for example 1080 by 1920 on
            // such a display, to bound the bitmap's memory. The empty-picture drawable shows while
            // loading and on failure.
            Glide.with(this).
                    load(path).
                    asBitmap().
                    placeholder(R.drawable.empty_picture).
                    error(R.drawable.empty_picture).
                    override(metrics.widthPixels, metrics.heightPixels).
                    into(mImageView);
        }
        return previewDialog;
    }
}
