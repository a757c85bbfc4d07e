/*
 * Category tree split into three groups, zhuangshi, jiancai and jiaju. Each group is a list of
 * entries that pair a parent category with its subcategory list.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;
import com.solnerio.contentprovider.mllcategory.module.SubCatListBean;

import java.util.List;

public class CategorySortMapBean extends BaseBean {

    public List<ZhuangShiBean> zhuangshi;
    public List<JianCaiBean> jiancai;
    public List<JiajuBean> jiaju;

    /**
     * The three nested classes have identical fields and differ only in name, so each group parses
     * the same JSON shape.
     */
    public static class ZhuangShiBean extends BaseBean {

        public List<SubCatListBean> subCatList;
        public ParentCatBean parentCat;
    }

    public static class JianCaiBean extends BaseBean {

        public List<SubCatListBean> subCatList;
        public ParentCatBean parentCat;
    }

    public static class JiajuBean extends BaseBean {


        public List<SubCatListBean> subCatList;
        public ParentCatBean parentCat;
    }

}
