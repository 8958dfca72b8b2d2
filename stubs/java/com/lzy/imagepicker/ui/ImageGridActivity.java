// Stand-in for ImagePicker 0.5.x (com.lzy.imagepicker.ui.ImageGridActivity): a grid of the device's
// pictures (MediaStore, newest first). A tap picks one and returns it as the library does: result
// code ImagePicker.RESULT_CODE_ITEMS with an ArrayList<ImageItem> under EXTRA_RESULT_ITEMS.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(17);
        title.setPadding(30, 30, 30, 30);
        root.addView(title);
        grid = new GridView(this);
        grid.setNumColumns(3);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        else
            loadImages();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            loadImages();
        else
            finish();
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                images.add(item);
            }
            cursor.close();
        }
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        // No camera cell and no folder choice here; ImagePicker's grid can show a camera item
        // first and lets the user switch image folders.
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(ImageGridActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                }
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, images.get(position).path, iv, size, size);
                return iv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns after one tap whatever the picker's multi mode; ImagePicker's grid lets
                // several pictures be chosen and confirmed when multi mode is on.
                ImageItem item = new ImageItem();
                // Crops without showing a screen, always taking the middle square and ignoring the
                // crop style and frame size; ImagePicker opens its crop activity so the user
                // places the crop frame.
                item.path = ImagePicker.getInstance().isCrop() ? crop(images.get(position).path) : images.get(position).path;
                ArrayList<ImageItem> result = new ArrayList<>();
                result.add(item);
                setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result));
                finish();
            }
        });
    }

    /** Cuts the middle square of the picture, scales it to the output size and saves it as a JPEG. */
    private String crop(String path) {
        ImagePicker picker = ImagePicker.getInstance();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / Math.max(1, picker.getOutPutX()));
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null)
            return path;
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        Bitmap out = Bitmap.createScaledBitmap(square, picker.getOutPutX(), picker.getOutPutY(), true);
        File file = new File(getCacheDir(), "ImagePicker/cropTemp/IMG_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return path;
        }
        return file.getAbsolutePath();
    }
}
