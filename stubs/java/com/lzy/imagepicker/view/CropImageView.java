// Stand-in for ImagePicker 0.5.x (com.lzy.imagepicker.view.CropImageView): only its crop shapes.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
