/*
 * Carries one block of display data: public String fields for the main item, plus a sec_info list
 * of SecInfoEntity entries that each repeat five of the outer fields.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

/**
 * 秒杀部分商品显示数据类
 */
public class SecKillGoodBean extends BaseBean {

	/**
	 * 商品秒杀id
	 */
	public String seckill_id;
    /**
     * 图片地址
     */
    public String pic_url;
    /**
     * 跳转路径
     */
    public String skip_url;
    /**
     * 商品标题
     */
    public String title;
    /**
     * 描述
     */
    public String desc;
    /**
     * 最高优惠价格
     */
    public String max_price;
    /**
     * 最小折扣
     */
    public String discount;
    /**
     * 结束时间
     */
    public String end_time;
    /**
     * 主推广告顺序
     */
    public String ad_order;
    
    /**
     * title_url and is_show_more have no descriptive comment, and is_show_more is held as text,
     * not as a boolean.
     */
    public String title_url;
    
    public String is_show_more;
    
    /**
     * This list is null when it is not set; nothing here creates a default list.
     */
    public List<SecInfoEntity> sec_info;
    
    /**
     * This is a static nested class, so entries can be built without an outer instance.
     */
    public static class SecInfoEntity extends BaseBean {
    	/**
    	 * 秒杀实体id
    	 */
    	public String seckill_id;
        /**
         * 秒杀实体图片URL
         */
        public String pic_url;
        /**
         * 秒杀实体跳转路径
         */
        public String skip_url;
        /**
         * 秒杀实体最高价格
         */
        public String max_price;
        /**
    	 * 秒杀实体折扣
    	 */
    	public String discount;
    	
    }
	
   
}
