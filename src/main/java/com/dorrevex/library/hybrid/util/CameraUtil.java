/*
 * Runs camera capture or gallery picking through a headless fragment attached to the caller. Each
 * image is then decoded, downsampled, optionally cropped and rewritten as a JPEG in the cache
 * directory, and the files go to the listener. start attaches the fragment and launches the
 * request. ResultFragment removes itself on any result, collects the URIs, applies the selection
 * limit and compresses each image. It reports either the full list or the first failure. Null
 * options mean one image, compressed and not cropped.
 */
package com.dorrevex.library.hybrid.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import com.luck.picture.lib.model.FunctionOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照、相册选图：按选项裁剪、压缩后把文件交给监听器。上下文须为FragmentActivity。
 * 拍照的文件经 FileProvider（授权 包名 + ".fileprovider"，路径 xml/file_paths）交给相机。
 */
public class CameraUtil {

    /**
     * These request codes let ResultFragment tell a camera result from an album result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    /**
     * FunctionOptions 单选
     */
    private static final int MODE_SINGLE = 2;
    /**
     * 压缩后长边不超过的像素
     */
    private static final int MAX_SIDE = 1280;

    public interface OnPhotoSelectorListener {

        void onCompletedCompressPhoto(List<File> result);

        void onCompressFailure(Throwable e);
    }

    public static void startOpenCamera(Context context, OnPhotoSelectorListener listener) {
        startOpenCamera(context, null, listener);
    }

    /**
     * 拍照
     *
     * @param options 压缩、裁剪选项，null为压缩、不裁剪
     */
    public static void startOpenCamera(Context context, FunctionOptions options, OnPhotoSelectorListener listener) {
        // The photo path is fixed before the camera opens, because the camera writes to the given
        // URI. ResultFragment later reads this same file back. The millisecond timestamp keeps
        // successive photos apart.
        File dir = new File(context.getCacheDir(), "hybrid");
        dir.mkdirs();
        File photo = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write to, and read, the FileProvider URI it receives.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent, REQUEST_CAMERA, options, listener, photo);
    }

    public static void openPhoto(Context context, OnPhotoSelectorListener listener) {
        openPhoto(context, null, listener);
    }

    /**
     * 相册选图
     *
     * @param options 单选/多选（最多张数）、压缩、裁剪选项，null为单选、压缩、不裁剪
     */
    public static void openPhoto(Context context, FunctionOptions options, OnPhotoSelectorListener listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is requested only when the options choose something other than single
        // mode, and only on API 18 or later, where the extra exists. Otherwise the picker allows
        // one image.
        if (options != null && options.getSelectMode() != MODE_SINGLE
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        start(context, intent, REQUEST_ALBUM, options, listener, null);
    }

    private static void start(Context context, Intent intent, int requestCode, FunctionOptions options,
                              OnPhotoSelectorListener listener, File photo) {
        ResultFragment fragment = new ResultFragment();
        fragment.options = options;
        fragment.listener = listener;
        fragment.photo = photo;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "hybrid.camera.util").commitNowAllowingStateLoss();
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 接收相机、相册结果的无界面Fragment
     */
    public static class ResultFragment extends Fragment {

        FunctionOptions options;
        OnPhotoSelectorListener listener;
        File photo;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Removed first, so the fragment is gone even on cancel or failure. Each request uses
            // a fresh fragment.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || listener == null) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            // A camera result is read from the file chosen before launch. Album results arrive as
            // ClipData for several picks, otherwise as one data URI.
            if (requestCode == REQUEST_CAMERA) {
                uris.add(Uri.fromFile(photo));
            } else if (data != null && data.getClipData() != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            // Example: null options or single mode give 1, and multi mode with 9 gives 9. A value
            // of 0 or below lifts the limit in the loop below.
            int max = options == null ? 1 : options.getSelectMode() == MODE_SINGLE ? 1 : options.getMaxSelectNum();
            List<File> result = new ArrayList<>();
            try {
                // Example: 5 picks with a max of 3 compress only the first three. The index keeps
                // file names distinct within one batch.
                for (int i = 0; i < uris.size() && (max <= 0 || i < max); i++) {
                    result.add(compress(getActivity(), uris.get(i), i));
                }
            } catch (IOException | RuntimeException e) {
                listener.onCompressFailure(e);
                return;
            }
            listener.onCompletedCompressPhoto(result);
        }

        /**
         * 解码图片，按裁剪比例（cropMode 如 11 为1:1、169 为16:9）居中裁剪，写成JPEG文件
         */
        private File compress(Context context, Uri uri, int index) throws IOException {
            boolean compress = options == null || options.isCompress();
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the dimensions and decodes no pixels.
            bounds.inJustDecodeBounds = true;
            decode(context, uri, bounds);
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = 1;
            // Halves the size until the long side is at most 1280. Example: 4000x3000 gives 4000,
            // then 2000, then 1000, so inSampleSize becomes 4 and the result is about 1000x750.
            // Without compression the sample size stays 1.
            while (compress && Math.max(bounds.outWidth, bounds.outHeight) / decodeOptions.inSampleSize > MAX_SIDE) {
                decodeOptions.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(context, uri, decodeOptions);
            if (bitmap == null) {
                throw new IOException("cannot decode " + uri);
            }
            // The tens digit of cropMode is the width share and the units digit the height share:
            // 169 gives 16:9 and 11 gives 1:1. Cropping runs only when both shares are above 0.
            int ratioW = options != null && options.isEnableCrop() ? options.getCropMode() / 10 : 0;
            int ratioH = options != null && options.isEnableCrop() ? options.getCropMode() % 10 : 0;
            if (ratioW > 0 && ratioH > 0) {
                // Takes the largest centred area with that ratio. Example: 1000x750 at 16:9 gives
                // w = min(1000, 1333) = 1000, h = 562 and a top offset of 94. At 1:1 it gives
                // 750x750 with a left offset of 125.
                int w = Math.min(bitmap.getWidth(), bitmap.getHeight() * ratioW / ratioH);
                int h = w * ratioH / ratioW;
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
            }
            File dir = new File(context.getCacheDir(), "hybrid");
            dir.mkdirs();
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                // JPEG quality is 80 when compressing and 100 otherwise.
                bitmap.compress(Bitmap.CompressFormat.JPEG, compress ? 80 : 100, out);
            } finally {
                out.close();
            }
            return file;
        }

        private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
            // Opens a new stream for each decode pass, because a stream already read cannot be
            // rewound. The resolver handles both content and file URIs.
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            try {
                // The bounds pass returns null but fills outWidth and outHeight. A null from the
                // full pass is raised by the caller as an IOException.
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        }
    }
}
