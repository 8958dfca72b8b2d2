// Stand-in for ImagePicker 0.5.x (com.lzy.imagepicker.ImagePicker): the picker's settings. Its grid
// (ui.ImageGridActivity) picks one picture; with crop on it returns a square cut of outPutX x outPutY.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static ImagePicker instance;
    private ImageLoader imageLoader;
    private boolean crop = true;
    private int outPutX = 800;
    private int outPutY = 800;

    public static ImagePicker getInstance() {
        if (instance == null)
            instance = new ImagePicker();
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    // The settings below shape the real library's screens (several pictures, a camera tile, the
    // crop frame); the stand-in's grid picks one picture and cuts a plain square, so they are kept
    // for the callers only.
    public void setMultiMode(boolean multiMode) {
    }

    public void setShowCamera(boolean showCamera) {
    }

    public void setSaveRectangle(boolean saveRectangle) {
    }

    public void setStyle(CropImageView.Style style) {
    }

    public void setFocusWidth(int focusWidth) {
    }

    public void setFocusHeight(int focusHeight) {
    }
}
