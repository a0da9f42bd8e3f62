/*
 * Holds a flattened view of one shared item for transfer: brand, category, size and qua ids with
 * their names, images with dimensions, prices, counters, share fields, and getter_id, getter_name
 * and getter_head. It adds these to whatever BaseBean provides. Its only behaviour is plain
 * property access, so every value arrives already computed by whoever fills the bean. Setters come
 * first, then getters, with the getter_* accessors kept together at the end.
 */
package com.valvora.entity;

import com.valvora.externalBean.BaseBean;

/**
 * @ClassName:ShareMerchandiseBean
 * @Description:
 * 		分享实体类
 * 
 */
public class ShareMerchandiseBean extends BaseBean  {

	/**
	 * Primitive fields take Java defaults when never set: booleans are false and ints are 0, so a
	 * zero count or price cannot be told apart from one that was never filled in.
	 */
	private boolean attentioned;
	/**
	 * Object-typed fields such as brand_id have no initializer and read as null until set, unlike
	 * the getter_* fields further down.
	 */
	private String brand_id;
	private String brand_name;
	private int carriage;
	private String carriage_type;
	private String cate_id;
	private String cate_name;
	private String cate_parentId;
	private String cate_parentName;
	private boolean collected;
	private int collection_number;
	private int comment_number;
	private String create_at;
	private String crowd_id;
	private String crowd_type;
	private String deleted;
	/**
	 * descp and description are separate fields with separate accessors, and setting one leaves
	 * the other unchanged.
	 */
	private String descp;
	private String description;
	/**
	 * first_img and image_url are likewise independent. image_width and image_height are plain
	 * ints with no link to either string, so they stay 0 unless they are set as well.
	 */
	private String first_img;
	private int image_height;
	private String image_url;
	private int image_width;
	private int income;
	private String member_id;
	private String member_name;
	private String mer_id;
	/**
	 * neg_price is held as a String while ori_price and sale_price are ints, so any arithmetic or
	 * comparison across them needs neg_price converted first. Integer.parseInt on "" or
	 * non-numeric text throws NumberFormatException.
	 */
	private String neg_price;
	private int ori_price;
	private String qua_id;
	private String qua_name;
	/**
	 * Time values such as create_at and release_time are plain strings with no enforced format, so
	 * any parsing into dates happens outside this class.
	 */
	private String release_time;
	private int sale_price;
	private String selected;
	/**
	 * sendToWP's accessor is isSendToWP, so under JavaBeans naming the property is sendToWP; the
	 * same applies to attentioned and collected.
	 */
	private boolean sendToWP;
	/**
	 * share_code and share_id are stored as separate strings with no derivation between them.
	 */
	private String share_code;
	private String share_id;
	/**
	 * share_status sits beside status as a distinct field, and nothing here keeps the two
	 * consistent.
	 */
	private String share_status;
	private String size_id;
	private String size_name;
	private String source;
	private String status;
	private String title;

	/**
	 * The getter_* fields are the only ones in this class initialised to the empty string, so they
	 * read as "" rather than null on a new instance.
	 */
	private String getter_id = "";
	private String getter_name = "";
	private String getter_head = "";
	
	
	
	/**
	 * Each setter stores its argument as given, including null for object fields, and replaces any
	 * earlier value.
	 */
	public void setAttentioned(boolean attentioned) {
		this.attentioned = attentioned;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	public void setCarriage(int carriage) {
		this.carriage = carriage;
	}
	public void setCarriage_type(String carriage_type) {
		this.carriage_type = carriage_type;
	}
	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}
	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}
	public void setCate_parentId(String cate_parentId) {
		this.cate_parentId = cate_parentId;
	}
	public void setCate_parentName(String cate_parentName) {
		this.cate_parentName = cate_parentName;
	}
	public void setCollected(boolean collected) {
		this.collected = collected;
	}
	public void setCollection_number(int collection_number) {
		this.collection_number = collection_number;
	}
	public void setComment_number(int comment_number) {
		this.comment_number = comment_number;
	}
	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
	public void setCrowd_id(String crowd_id) {
		this.crowd_id = crowd_id;
	}
	public void setCrowd_type(String crowd_type) {
		this.crowd_type = crowd_type;
	}
	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}
	public void setDescp(String descp) {
		this.descp = descp;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setFirst_img(String first_img) {
		this.first_img = first_img;
	}
	public void setImage_height(int image_height) {
		this.image_height = image_height;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public void setImage_width(int image_width) {
		this.image_width = image_width;
	}
	public void setIncome(int income) {
		this.income = income;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	public void setMer_id(String mer_id) {
		this.mer_id = mer_id;
	}
	public void setNeg_price(String neg_price) {
		this.neg_price = neg_price;
	}
	public void setOri_price(int ori_price) {
		this.ori_price = ori_price;
	}
	public void setQua_id(String qua_id) {
		this.qua_id = qua_id;
	}
	public void setQua_name(String qua_name) {
		this.qua_name = qua_name;
	}
	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}
	public void setSale_price(int sale_price) {
		this.sale_price = sale_price;
	}
	public void setSelected(String selected) {
		this.selected = selected;
	}
	
	public void setSendToWP(boolean sendToWP) {
		this.sendToWP = sendToWP;
	}
	public void setShare_code(String share_code) {
		this.share_code = share_code;
	}
	public void setShare_id(String share_id) {
		this.share_id = share_id;
	}
	public void setShare_status(String share_status) {
		this.share_status = share_status;
	}
	public void setSize_id(String size_id) {
		this.size_id = size_id;
	}
	public void setSize_name(String size_name) {
		this.size_name = size_name;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Boolean properties use the is prefix, which is how JavaBeans introspection recognises a
	 * boolean property's read method.
	 */
	public boolean isAttentioned() {
		return attentioned;
	}
	public String getBrand_id() {
		return brand_id;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public int getCarriage() {
		return carriage;
	}
	public String getCarriage_type() {
		return carriage_type;
	}
	public String getCate_id() {
		return cate_id;
	}
	public String getCate_name() {
		return cate_name;
	}
	public String getCate_parentId() {
		return cate_parentId;
	}
	public String getCate_parentName() {
		return cate_parentName;
	}
	public boolean isCollected() {
		return collected;
	}
	public int getCollection_number() {
		return collection_number;
	}
	public int getComment_number() {
		return comment_number;
	}
	public String getCreate_at() {
		return create_at;
	}
	public String getCrowd_id() {
		return crowd_id;
	}
	public String getCrowd_type() {
		return crowd_type;
	}
	public String getDeleted() {
		return deleted;
	}
	public String getDescp() {
		return descp;
	}
	public String getDescription() {
		return description;
	}
	public String getFirst_img() {
		return first_img;
	}
	public int getImage_height() {
		return image_height;
	}
	public String getImage_url() {
		return image_url;
	}
	public int getImage_width() {
		return image_width;
	}
	public int getIncome() {
		return income;
	}
	public String getMember_id() {
		return member_id;
	}
	public String getMember_name() {
		return member_name;
	}
	public String getMer_id() {
		return mer_id;
	}
	public String getNeg_price() {
		return neg_price;
	}
	public int getOri_price() {
		return ori_price;
	}
	public String getQua_id() {
		return qua_id;
	}
	public String getQua_name() {
		return qua_name;
	}
	public String getRelease_time() {
		return release_time;
	}
	public int getSale_price() {
		return sale_price;
	}
	public String getSelected() {
		return selected;
	}
	
	public boolean isSendToWP() {
		return sendToWP;
	}
	public String getShare_code() {
		return share_code;
	}
	public String getShare_id() {
		return share_id;
	}
	public String getShare_status() {
		return share_status;
	}
	public String getSize_id() {
		return size_id;
	}
	public String getSize_name() {
		return size_name;
	}
	public String getSource() {
		return source;
	}
	public String getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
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

	
	
}
