/*
 * Holds one store record as private String fields, each with a plain getter and setter, plus one
 * method that turns the coordinates text into a RoutePoint. Nothing is validated or converted on
 * the way in. Values stay exactly as given, including null, until ExprBeanLocation splits
 * coordinates.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;
import com.solnerio.utils.RoutePoint;

/**
 * 门店实体类
 *
 */
public class ExprBean extends BaseBean {
	
	 /**
     * 门店 id
     */
    private String expr_id;
    /**
     * 名称
     */
    private String expr_name;
    /**
     * 别名
     */
    private String expr_alias;
    /**
     *省份id
     */
    private String province_id;
    /**
     *城市id
     */
    private String city_id;

    /**
     *地区id
     */
    private String district_id;
    /**
     *店长用户id
     */
    private String manager_front_id;
    /**
     *店长姓名
     */
    private String manager_name;
    /**
     *联系电话
     */
    private String phone;
    
    /**
     *商城地址
     */
    private String addr;
    
    /**
     *营业时间
     */
    private String business_hours;

    /**
     *开业时间
     */
    private String sale_time;
    /**
     *交通指南
     */
    private String position;
    /**
     *门店图片
     */
    private String expr_img;
    
    /**
     * 地图坐标
     */
    private String coordinates;
    
    /*
     * 体验馆名称
     * */
    private String exprpavil_name;
    /*
     * 所属城市
     * */
    private String city;
    
    /*
     * 联系电话
     * */
    private String contact_phone;
    
    /*
     * 详细地址
     * */
    private String expr_address;
    
    /*
     * 门店面积
     * */
    private String stroe_figure;
    /*
     * 上级城市id
     * */
    private String parent_city_id;
    /*
     * 区域id
     * */
    private String group_id;
    /*
     * 门店类型
     * */
    private String store_type;
    /*
     * 店长id
     * */
    private String leader_id;
    /*
     * 所在小区名
     * */
    private String located_area;
    /*
     * 管理小区
     * */
    private String manage_area;
    /*
     * 店长电话 leader_mobile
     * */
    private String leader_mobile;
    
    /**
     * 顾问邮件地址
     */
    private String mail_group;
    
    /**
     * Unlike the fields above, this one has no descriptive comment; it is stored and returned
     * exactly as given.
     */
    private String is_demo;

    public String getIs_demo() {
		return is_demo;
	}
	public void setIs_demo(String is_demo) {
		this.is_demo = is_demo;
	}
	public String getExpr_id() {
		return expr_id;
	}
	public void setExpr_id(String expr_id) {
		this.expr_id = expr_id;
	}
	public String getExpr_name() {
		// ExprBeanLocation copies this value into the RoutePoint name, so it should be set before
		// a location is built.
		return expr_name;
	}
	public void setExpr_name(String expr_name) {
		this.expr_name = expr_name;
	}
	public String getExpr_alias() {
		return expr_alias;
	}
	public void setExpr_alias(String expr_alias) {
		this.expr_alias = expr_alias;
	}
	public String getProvince_id() {
		return province_id;
	}
	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getDistrict_id() {
		return district_id;
	}
	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}
	public String getManager_front_id() {
		return manager_front_id;
	}
	public void setManager_front_id(String manager_front_id) {
		this.manager_front_id = manager_front_id;
	}
	public String getManager_name() {
		return manager_name;
	}
	public void setManager_name(String manager_name) {
		this.manager_name = manager_name;
	}
	public String getPhone() {
		// phone and contact_phone are independent fields; setting one leaves the other unchanged.
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddr() {
		// addr and expr_address are likewise separate, and ExprBeanLocation uses neither of them.
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getSale_time() {
		return sale_time;
	}
	public void setSale_time(String sale_time) {
		this.sale_time = sale_time;
	}
	public String getPosition() {
		// position is plain text and is not the map location; ExprBeanLocation reads only
		// coordinates.
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getExpr_img() {
		return expr_img;
	}
	public void setExpr_img(String expr_img) {
		this.expr_img = expr_img;
	}
	public String getCoordinates() {
		return coordinates;
	}
	/**
	 * ExprBeanLocation splits the string set here on commas, and it must hold exactly one comma
	 * for a point to come out.
	 */
	public void setCoordinates(String coordinates) {
		this.coordinates = coordinates;
	}
	public String getExprpavil_name() {
		// exprpavil_name is separate from expr_name, and only expr_name reaches the RoutePoint.
		return exprpavil_name;
	}
	public void setExprpavil_name(String exprpavil_name) {
		this.exprpavil_name = exprpavil_name;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getContact_phone() {
		return contact_phone;
	}
	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}
	public String getBusiness_hours() {
		// The business_hours accessors sit here rather than next to that field's declaration;
		// their placement has no effect.
		return business_hours;
	}
	public void setBusiness_hours(String business_hours) {
		this.business_hours = business_hours;
	}
	public String getExpr_address() {
		return expr_address;
	}
	public void setExpr_address(String expr_address) {
		this.expr_address = expr_address;
	}
	public String getStroe_figure() {
		return stroe_figure;
	}
	public void setStroe_figure(String stroe_figure) {
		this.stroe_figure = stroe_figure;
	}
	public String getParent_city_id() {
		return parent_city_id;
	}
	public void setParent_city_id(String parent_city_id) {
		this.parent_city_id = parent_city_id;
	}
	public String getGroup_id() {
		return group_id;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	public String getStore_type() {
		return store_type;
	}
	public void setStore_type(String store_type) {
		this.store_type = store_type;
	}
	public String getLeader_id() {
		return leader_id;
	}
	public void setLeader_id(String leader_id) {
		this.leader_id = leader_id;
	}
	public String getLocated_area() {
		return located_area;
	}
	public void setLocated_area(String located_area) {
		this.located_area = located_area;
	}
	public String getManage_area() {
		return manage_area;
	}
	public void setManage_area(String manage_area) {
		this.manage_area = manage_area;
	}
	public String getLeader_mobile() {
		// leader_mobile and leader_id are independent of manager_name and manager_front_id; no
		// accessor keeps them in step.
		return leader_mobile;
	}
	public void setLeader_mobile(String leader_mobile) {
		this.leader_mobile = leader_mobile;
	}
	public String getMail_group() {
		return mail_group;
	}
	public void setMail_group(String mail_group) {
		this.mail_group = mail_group;
	}
	
	 // coordinates are "longitude,latitude"; returns null unless both parts are present
	 public RoutePoint ExprBeanLocation(){
	    	// This stays null unless the split below yields exactly two parts.
	    	RoutePoint routePoint = null;
	    	// coordinates must be non-null before this call, or split throws NullPointerException.
	    	// String.split drops trailing empty parts, so "116.4," gives one part and no point.
	    	String []s = this.coordinates.split(",");
	    	// A value with more than one comma, such as "1,2,3", gives three parts and also
	    	// returns null.
	    	if(s.length==2){
	    		routePoint = new RoutePoint();
	     		// The second part becomes the latitude and the first the longitude, so
	     		// "116.4,39.9" yields longitude "116.4" and latitude "39.9". Both parts are copied
	     		// as text, with any spaces kept, and are not parsed as numbers.
	     		routePoint.latitude =  s[1] ;
	        	routePoint.longitude = s[0];
	        	routePoint.name = this.expr_name;
	    	}
	       // Each call builds a new RoutePoint; none is kept on the bean.
	       return routePoint;
	    }
	
}
