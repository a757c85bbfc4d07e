/*
 * Holds three lists of strings whose JSON keys match the field names exactly, so Gson fills them
 * by name. Each setter replaces a whole list.
 */
package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class GoodsImgBean extends BaseBean {
    /**
     * Pins the Java serialization version, which would otherwise be computed from the class's
     * members and would change whenever they change.
     */
    private static final long serialVersionUID = 1L;

    List<String> img_750_497;
    List<String> img_1242_823;
    List<String> img_640_424;

    public List<String> getImg_750_497() {
        return img_750_497;
    }

    public void setImg_750_497(List<String> img_750_497) {
        this.img_750_497 = img_750_497;
    }

    public List<String> getImg_1242_823() {
        return img_1242_823;
    }

    public void setImg_1242_823(List<String> img_1242_823) {
        this.img_1242_823 = img_1242_823;
    }

    public List<String> getImg_640_424() {
        return img_640_424;
    }

    public void setImg_640_424(List<String> img_640_424) {
        this.img_640_424 = img_640_424;
    }


}
