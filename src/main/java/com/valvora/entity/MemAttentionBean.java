/*
 * Holds one attention record on BaseBean with seven fields, setters listed before getters. It adds
 * isAttentioned, which reads the is_attention text as a yes/no flag.
 */
package com.valvora.entity;

import com.valvora.externalBean.BaseBean;

public class MemAttentionBean extends BaseBean{

   
    private String att_id;
    /**
     * create_at is a long that defaults to 0 when never set.
     */
    private long create_at;
    private String image_url;
    /**
     * Kept as text; only the exact value "1" counts as set, as isAttentioned shows.
     */
    private String is_attention;
    private String member_id;
    private String member_name;
    private String sec_member_id;
    
    public void setAtt_id(String att_id) {
        this.att_id = att_id;
    }
    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }
    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }
    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }
    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }
    public void setSec_member_id(String sec_member_id) {
        this.sec_member_id = sec_member_id;
    }
    public String getAtt_id() {
        return att_id;
    }
    public long getCreate_at() {
        return create_at;
    }
    public String getImage_url() {
        return image_url;
    }
    public String getIs_attention() {
        return is_attention;
    }
    public String getMember_id() {
        return member_id;
    }
    public String getMember_name() {
        return member_name;
    }
    public String getSec_member_id() {
        return sec_member_id;
    }
    
    /**
     * Calls equals on the literal so a null is_attention returns false instead of throwing; "1"
     * gives true, while "0", " 1" or "true" give false.
     */
    public boolean isAttentioned(){
        return "1".equals(is_attention);
    }
    
}
