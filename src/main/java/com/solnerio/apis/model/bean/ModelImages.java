/*
 * One entry of the image-list reply, built by Gson in ModelImagesHandler. Every value, including
 * sort_num and is_cover, is kept as a string.
 */
package com.solnerio.apis.model.bean;

import com.solnerio.apis.BaseBean;

public class ModelImages extends BaseBean {

    public String big_img_url;
    public String normal_img_url;
    public String sort_num;
    public String is_cover;
    public String img210_210;

    @Override
    public String toString() {
        // Prints all five fields on one line, for example when a parsed image list is logged.
        return "ModelImages{" +
                "big_img_url='" + big_img_url + '\'' +
                ", normal_img_url='" + normal_img_url + '\'' +
                ", sort_num='" + sort_num + '\'' +
                ", is_cover='" + is_cover + '\'' +
                ", img210_210='" + img210_210 + '\'' +
                '}';
    }
}
