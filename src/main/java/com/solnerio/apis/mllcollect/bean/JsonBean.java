/*
 * Wraps a list held in the field JSON; each MyJson entry pairs a record id, user id, goods id and
 * collect flag.
 */
package com.solnerio.apis.mllcollect.bean;

import com.solnerio.apis.BaseBean;

import java.util.ArrayList;

public class JsonBean extends BaseBean {

    public ArrayList<MyJson> JSON;

    public static class MyJson extends BaseBean{

        public String rec_id;  /*-收藏主键id,*/
        public String user_id;
        public String goods_id; /*商品id,*/
        public String is_collect; /*是否收藏,*/

    }
}
