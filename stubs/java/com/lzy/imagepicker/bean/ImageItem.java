// Stand-in for ImagePicker 0.5.x (com.lzy.imagepicker.bean.ImageItem): one picked picture.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
