/*
 * Plain data holder for one design entry. Every field is a public String, including the like
 * count, and toString prints all fourteen fields in declaration order.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

public class GoodsDesing extends BaseBean {

    public String empty_id;
    public String suit_id;
    public String highImgUrl;
    public String SuitStyle;
    public String expr_id;
    public String cityName;
    public String districtName;
    public String houseName;
    public String userLoveNum;//被点赞的人数
    public String SuitPosition;
    public String designeDesc;
    public String img_345_229;
    public String img_576_382;
    public String img_290_192;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes. A null field shows as the text null because
        // string concatenation turns null into that word, so printing an unset bean does not
        // throw.
        return "GoodsDesing{" +
                "empty_id='" + empty_id + '\'' +
                ", suit_id='" + suit_id + '\'' +
                ", highImgUrl='" + highImgUrl + '\'' +
                ", SuitStyle='" + SuitStyle + '\'' +
                ", expr_id='" + expr_id + '\'' +
                ", cityName='" + cityName + '\'' +
                ", districtName='" + districtName + '\'' +
                ", houseName='" + houseName + '\'' +
                ", userLoveNum='" + userLoveNum + '\'' +
                ", SuitPosition='" + SuitPosition + '\'' +
                ", designeDesc='" + designeDesc + '\'' +
                ", img_345_229='" + img_345_229 + '\'' +
                ", img_576_382='" + img_576_382 + '\'' +
                ", img_290_192='" + img_290_192 + '\'' +
                '}';
    }
}
