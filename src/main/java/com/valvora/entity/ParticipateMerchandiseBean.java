/*
 * Carries one merchandise listing that a member takes part in: category, brand, quality, size,
 * audience, pricing, images, sharing data and flags such as collected and attentioned. It is a
 * plain mutable holder: every field has one setter that stores its argument and one getter or
 * is-accessor that returns it. There are no validation or derived values. Prices, freight and
 * income are ints, and description and descp are separate fields, each returned by its own getter.
 * It extends BaseBean but, unlike OrderInfoBean, declares no Serializable interface itself.
 */
package com.valvora.entity;

import com.valvora.externalBean.BaseBean;

/*
 * 参与的商品
 */
public class ParticipateMerchandiseBean extends BaseBean {

	/**
	 * Boolean fields use is-prefixed getters (isAttentioned, isCollected, isSendToWP), so
	 * bean-based mappers see the properties as attentioned, collected and sendToWP.
	 */
	private boolean attentioned;//是否关注
	private String brand_id;//品牌id
	private String brand_name;//品牌名称
	/**
	 * The money-like fields here (carriage, income, ori_price, sale_price) are int, unlike the
	 * double fields in ProductBean. Fractional amounts cannot be held here unless the caller
	 * rounds first.
	 */
	private int carriage;//运费
	private String carriage_type;//运费类型
	private String cate_id;//类型id
	private String cate_name;//类型名称
	private String cate_parentId;//类型父id
	private String cate_parentName;//类型父名
	private boolean collected;//商品是否被收藏
	/**
	 * These counters are primitive ints that start at 0 and are never incremented here; they only
	 * mirror the values passed to their setters.
	 */
	private int collection_number;//被收藏计数
	private int comment_number;//被评论计数
	private String create_at;//该商品创建时间
	private String crowd_id;//受众id
	private String crowd_type;//受众类型
	private String deleted;//是否已删除
	/**
	 * descp and description are independent, so setting one does not change the other. getDescp
	 * returns descp itself, whereas ProductBean.getDescp returns description.
	 */
	private String descp;// 商品正文
	private String description;//商品描述
	/**
	 * first_img and image_url are two separately stored URLs, and nothing here ties image_width
	 * and image_height to either one.
	 */
	private String first_img;// 图片url
	private int image_height;// 图片高度
	private String image_url;// 图片url
	private int image_width;// 图片宽度
	private int income;//收入
	private String member_id;//用户id
	private String member_name;//用户名称
	private String mer_id;//商品id
	/**
	 * neg_price, selected and deleted hold flags as strings, not booleans, so any string or null
	 * is accepted.
	 */
	private String neg_price;//是否接受议价
	private int ori_price;//商品原价
	private String qua_id;//新旧id
	private String qua_name;//新旧程度
	private String release_time;//商品发布日期时间
	private int sale_price;//销售价格
	private String selected;// 是否选中
	/**
	 * The explicit false matches the Java default for boolean. It is the only field given an
	 * initializer, so every String field here starts null.
	 */
	private boolean sendToWP = false;// 是否已经传到wp
	/**
	 * share_code, share_id and share_status are set independently; nothing checks that they agree
	 * with each other.
	 */
	private String share_code;//分享码
	private String share_id;//分享id
	private String share_status;//分享状态
	private String size_id;//规格id
	private String size_name;//规格名称
	private String source;//商品来源id
	private String status;//商品状态
	private String title;// 商品标题
	
	/**
	 * Setters store the argument unchanged, including null for String fields.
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
	 * Getters return fields as stored, so an unset String reads as null and an unset int reads as
	 * 0.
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
	/**
	 * sale_price and ori_price come back as separate values; no discount or income is computed
	 * from them here.
	 */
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
	
	
}
