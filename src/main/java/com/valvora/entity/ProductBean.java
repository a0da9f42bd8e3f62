/*
 * Holds one product listing with its category, brand, quality, size, pricing, image list,
 * counters, order snapshot, sharing data, flags and promotion figures. It is a mutable holder in
 * which each setter stores its argument and each getter returns the stored value, with one
 * exception: getDescp returns description rather than descp. Unlike the other entities here, it
 * extends no BaseBean and implements Serializable directly. It uses double for prices and image
 * size, and boxed Long for counters, so those counters can be null. Most String fields start
 * empty, while create_at, update_at, order_status and order_time start null.
 */
package com.valvora.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ProductBean implements Serializable {
	/**
	 * Fixed so serialized products stay readable after edits to the class; changing it makes
	 * earlier serialized instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 4286136862466361547L;
	//商品id
	private String mer_id = "";
	//用户id
	private String member_id = "";
	//商品标题
	private String title = "";
	//商品描述
	private String description = "";
	//类型id
	private String cate_id = "";
	//类型名称
	private String cate_name = "";
	//类型父id
	private String cate_parentId = "";
	//类型父名
	private String cate_parentName = "";
	//新旧id
	private String qua_id = "";
	//新旧程度
	private String qua_name = "";
	//品牌id
	private String brand_id = "";
	//品牌名称
	private String brand_name = "";
	//规格id
	private String size_id = "";
	//规格名称
	private String size_name = "";
	//受众id
	private String crowd_id = "";
	//受众类型
	private String crowd_type = "";
	//商品来源id
	private String source = "";
	//运费类型
	private String carriage_type = "";
	//是否接受议价
	private String neg_price = "";
	//商品状态
	private String status = "";
	//是否已删除
	private String deleted = "";
	//该商品创建时间
	private String create_at;
	//该商品更新时间
	private String update_at;
	//图片url
	private String first_img = "";
	//图片宽度
	private double image_width;
	//图片高度
	private double image_height;
	//商品图片url
	private String image_url = "";
	//商品图片列表
	private List<MerImageBean> merImageList;
	//用户名称
	private String member_name = "";
	//商品原价
	private double ori_price;
	//销售价格
	private double sale_price;
	//收入
	private double income;
	//运费
	private double carriage;
	
	//被收藏计数
	private Long collection_number;
	//被评论计数
	private Long comment_number;
	//商品发布时间
	private String release_time = "";
	
	
	//当前订单状态
	private String order_status;
	//当前订单日期
	private String order_time;
	/**
	 * collected, attentioned and wanted default to false and change only through their setters; no
	 * other field feeds them.
	 */
	private boolean collected = false;
	private boolean attentioned = false;
	//是否已经在WP上的商品
	private boolean sendToWP=false;
	/**
	 * Written by setDescp, but getDescp below returns description instead, so this field's value
	 * is not read back by any getter in this class.
	 */
	private String descp="";
	/**
	 * The sharing fields start as empty strings, so their getters return "" rather than null until
	 * set.
	 */
	private String share_id="";//分享id
	private String share_code="";//分享二维码
	private String share_status="";//分享状态
	private boolean wanted = false;//是否想要
	/**
	 * getter_id, getter_name and getter_head start empty and are set one by one; nothing here
	 * keeps the three consistent.
	 */
	private String getter_id="";
	private String getter_name="";
	private String getter_head="";
	
	//推广分析参数
	private int exposure_number;//曝光量
	/**
	 * Stored and returned by reference, so mutating the Date obtained from getExposure_time also
	 * changes this bean's value.
	 */
	private Date exposure_time;// 推广时间
	/**
	 * Boxed Long, null until set, and unboxing it to a long while unset throws
	 * NullPointerException. The same holds for collection_number and comment_number.
	 */
	private Long views_number;//浏览量
	
	public String getMer_id() {
		return mer_id;
	}
	public void setMer_id(String mer_id) {
		this.mer_id = mer_id;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCate_id() {
		return cate_id;
	}
	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}
	public String getCate_name() {
		return cate_name;
	}
	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}
	public String getCate_parentId() {
		return cate_parentId;
	}
	public void setCate_parentId(String cate_parentId) {
		this.cate_parentId = cate_parentId;
	}
	public String getCate_parentName() {
		return cate_parentName;
	}
	public void setCate_parentName(String cate_parentName) {
		this.cate_parentName = cate_parentName;
	}
	public String getQua_id() {
		return qua_id;
	}
	public void setQua_id(String qua_id) {
		this.qua_id = qua_id;
	}
	public String getQua_name() {
		return qua_name;
	}
	public void setQua_name(String qua_name) {
		this.qua_name = qua_name;
	}
	public String getBrand_id() {
		return brand_id;
	}
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	public String getSize_id() {
		return size_id;
	}
	public void setSize_id(String size_id) {
		this.size_id = size_id;
	}
	public String getSize_name() {
		return size_name;
	}
	public void setSize_name(String size_name) {
		this.size_name = size_name;
	}
	public String getCrowd_id() {
		return crowd_id;
	}
	public void setCrowd_id(String crowd_id) {
		this.crowd_id = crowd_id;
	}
	public String getCrowd_type() {
		return crowd_type;
	}
	public void setCrowd_type(String crowd_type) {
		this.crowd_type = crowd_type;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getCarriage_type() {
		return carriage_type;
	}
	public void setCarriage_type(String carriage_type) {
		this.carriage_type = carriage_type;
	}
	public String getNeg_price() {
		return neg_price;
	}
	public void setNeg_price(String neg_price) {
		this.neg_price = neg_price;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDeleted() {
		return deleted;
	}
	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}
	/**
	 * create_at and update_at start null while release_time starts empty, so a missing creation
	 * time reads null but a missing release time reads "".
	 */
	public String getCreate_at() {
		return create_at;
	}
	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
	public String getUpdate_at() {
		return update_at;
	}
	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}
	public String getFirst_img() {
		return first_img;
	}
	public void setFirst_img(String first_img) {
		this.first_img = first_img;
	}
	/**
	 * Doubles here, unlike the ints in ParticipateMerchandiseBean, so copying between the two
	 * needs an explicit cast that drops any fraction.
	 */
	public double getImage_width() {
		return image_width;
	}
	public void setImage_width(double image_width) {
		this.image_width = image_width;
	}
	public double getImage_height() {
		return image_height;
	}
	public void setImage_height(double image_height) {
		this.image_height = image_height;
	}
	public String getMember_name() {
		return member_name;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	/**
	 * Returns the stored list itself, which is null until setMerImageList is called. Callers must
	 * check for null before iterating, and changes to the returned list change this bean.
	 */
	public List<MerImageBean> getMerImageList() {
		return merImageList;
	}
	public void setMerImageList(List<MerImageBean> merImageList) {
		this.merImageList = merImageList;
	}
				
    /**
     * Prices, income and carriage are doubles, so a sum such as sale_price plus carriage can carry
     * binary rounding error; round before display.
     */
    public double getOri_price() {
		return ori_price;
	}
	public void setOri_price(double ori_price) {
		this.ori_price = ori_price;
	}
	public double getSale_price() {
		return sale_price;
	}
	public void setSale_price(double sale_price) {
		this.sale_price = sale_price;
	}
	public double getIncome() {
		return income;
	}
	public void setIncome(double income) {
		this.income = income;
	}
	public double getCarriage() {
		return carriage;
	}
	public void setCarriage(double carriage) {
		this.carriage = carriage;
	}
	/**
	 * Can return null because the field is a Long with no initial value, so check for null before
	 * comparing or unboxing.
	 */
	public Long getCollection_number() {
		return collection_number;
	}
	public void setCollection_number(Long collection_number) {
		this.collection_number = collection_number;
	}
	public Long getComment_number() {
		return comment_number;
	}
	public void setComment_number(Long comment_number) {
		this.comment_number = comment_number;
	}
	
    public String getRelease_time() {
		return release_time;
	}
	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}
	/**
	 * order_status and order_time start null, not empty, so string checks on them need a null
	 * guard.
	 */
	public String getOrder_status() {
		return order_status;
	}
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	public String getOrder_time() {
		return order_time;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	
	
    public boolean isCollected() {
		return collected;
	}
    
	public void setCollected(boolean collected) {
		this.collected = collected;
	}
	public boolean isAttentioned() {
		return attentioned;
	}
	public void setAttentioned(boolean attentioned) {
		this.attentioned = attentioned;
	}
		
	
	public boolean isSendToWP() {
		return sendToWP;
	}
	public void setSendToWP(boolean sendToWP) {
		this.sendToWP = sendToWP;
	}
	// 正文取自商品描述
	public String getDescp() {
		return description;
	}
	public void setDescp(String descp) {
		this.descp = descp;
	}
	
	
	public String getShare_id() {
		return share_id;
	}
	public void setShare_id(String share_id) {
		this.share_id = share_id;
	}
	public String getShare_code() {
		return share_code;
	}
	public void setShare_code(String share_code) {
		this.share_code = share_code;
	}
	public String getShare_status() {
		return share_status;
	}
	public void setShare_status(String share_status) {
		this.share_status = share_status;
	}
	public boolean isWanted() {
		return wanted;
	}
	public void setWanted(boolean wanted) {
		this.wanted = wanted;
	}
	
	
	public String getGetter_id() {
		return getter_id;
	}
	public void setGetter_id(String getter_id) {
		this.getter_id = getter_id;
	}
	public String getGetter_name() {
		return getter_name;
	}
	public void setGetter_name(String getter_name) {
		this.getter_name = getter_name;
	}
	public String getGetter_head() {
		return getter_head;
	}
	public void setGetter_head(String getter_head) {
		this.getter_head = getter_head;
	}
	
	
	/**
	 * A primitive int, so it reads 0 when never set, unlike views_number, which reads null.
	 */
	public int getExposure_number() {
		return exposure_number;
	}
	public void setExposure_number(int exposure_number) {
		this.exposure_number = exposure_number;
	}
	public Date getExposure_time() {
		return exposure_time;
	}
	public void setExposure_time(Date exposure_time) {
		this.exposure_time = exposure_time;
	}
	
	public Long getViews_number() {
		return views_number;
	}
	public void setViews_number(Long views_number) {
		this.views_number = views_number;
	}
	
	
	
	
}
