/*
 * Holds one merchandise record as a mutable, serializable bean: private fields, each instance
 * field with a public getter and setter, and no logic between them. Values go in only through the
 * setters or the no-argument constructor and come out only through the getters, so callers can
 * fill and read an instance in any order. Every string except order_status starts as an empty
 * string. The Date fields carry fastjson format annotations, which control how the object is
 * written to and read from JSON.
 */
package com.valvora.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * 商品
 *
 */
public class Merchandise implements Serializable {

    /**
     * Fixed stream version for Java serialization: changing it makes bytes written under the old
     * number fail to deserialize with InvalidClassException. Keeping it while adding fields still
     * deserializes. Field initializers do not run during deserialization, so a string field
     * missing from the stream comes back null, not an empty string.
     */
    private static final long serialVersionUID = -499451101530449309L;


    //MerchandiseInfo
    private String mer_id = "";
    /**
     * String fields start as the empty string, so a fresh instance returns "" from its getters.
     * fastjson then writes these keys instead of dropping them as it does null values by default.
     */
    private String member_id = "";
    private String title = "";
    private String description = "";
    private String cate_id = "";
    private String cate_name = "";
    private String cate_parentId = "";
    private String cate_parentName = "";
    private String qua_id = "";
    private String qua_name = "";
    private String brand_id = "";
    private String brand_name = "";
    private String size_id = "";
    private String size_name = "";
    private String crowd_id = "";
    private String crowd_type = "";
    private String source = "";
    private String carriage_type = "";
    private String neg_price = "";
    private String status = "";
    private String deleted = "";
    /**
     * The pattern makes fastjson write this Date as text of year, month and day, then 24-hour
     * hour, minute and second, and parse such text back. Without the pattern it would go out as a
     * millisecond number. The field stays null until set, so fastjson leaves it out of the output.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private
    Date create_at;
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private
    Date update_at;
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private
    Date top_time;
    /**
     * release_time is a plain String, so no date pattern applies. Whatever text is set is stored
     * and emitted unchanged, and it starts as "".
     */
    private String release_time = "";
    private String first_img = "";
    private String member_name = "";
    /**
     * Image dimensions are doubles that read 0.0 until set; no code here relates them to image_url
     * or first_img.
     */
    private double image_width;
    private double image_height;
    private String image_url = "";

    //StoreMerchandise
    private double ori_price;
    /**
     * Amounts are kept as double with no rounding, so a sum such as 0.1 + 0.2 yields
     * 0.30000000000000004. Rounding for display is left to the reader. All of them read 0.0 until
     * set.
     */
    private double sale_price;
    private double income;
    private double carriage;
    /**
     * The two counters are boxed Long, not long, so they stay null until set. Unboxing the result
     * of getCollection_number() or getComment_number() into a long before then throws
     * NullPointerException, and fastjson omits them from output.
     */
    private Long collection_number;
    private Long comment_number;
    /**
     * order_status has no initializer, unlike the other strings, so getOrder_status() returns null
     * on a fresh instance.
     */
    private String order_status;
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private
    Date order_time;
    /**
     * The flags default to false. Their getters use the is- prefix, so bean tools such as fastjson
     * expose them as the properties collected, attentioned, wanted and sendToWP.
     */
    private boolean collected = false;
    private boolean attentioned = false;
    private boolean wanted = false;
    private boolean sendToWP = false;
    private String descp = "";

    //Share
    private String share_id = "";
    private String share_code = "";
    private String share_status = "";
    private String selected = "";
    private String getter_id = "";
    private String getter_name = "";
    private String getter_head = "";


    /**
     * The public no-argument constructor lets fastjson and other bean tools create an instance
     * before calling setters. It does nothing itself; the field initializers supply the defaults.
     */
    public Merchandise() {

    }


    public String getMer_id() {
        return mer_id;
    }


    /**
     * Setters assign the argument with no validation or trimming, so the matching getter returns
     * exactly what was passed, null included.
     */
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


    public Date getCreate_at() {
        return create_at;
    }


    /**
     * Stores the caller's Date object itself, not a copy, so changing that Date afterwards also
     * changes this record's create_at. The other Date setters and getters behave the same way.
     */
    public void setCreate_at(Date create_at) {
        this.create_at = create_at;
    }


    public Date getUpdate_at() {
        return update_at;
    }


    public void setUpdate_at(Date update_at) {
        this.update_at = update_at;
    }


    public Date getTop_time() {
        return top_time;
    }


    public void setTop_time(Date top_time) {
        this.top_time = top_time;
    }


    public String getFirst_img() {
        return first_img;
    }


    public void setFirst_img(String first_img) {
        this.first_img = first_img;
    }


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


    public String getOrder_status() {
        return order_status;
    }


    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }


    public Date getOrder_time() {
        return order_time;
    }


    public void setOrder_time(Date order_time) {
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


    public boolean isWanted() {
        return wanted;
    }


    public void setWanted(boolean wanted) {
        this.wanted = wanted;
    }


    public boolean isSendToWP() {
        return sendToWP;
    }


    public void setSendToWP(boolean sendToWP) {
        this.sendToWP = sendToWP;
    }


    public String getDescp() {
        return descp;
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


    public String getSelected() {
        return selected;
    }


    public void setSelected(String selected) {
        this.selected = selected;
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
