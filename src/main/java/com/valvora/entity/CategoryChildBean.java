/*
 * Carries one category record as nine plain String fields, each with a getter and a setter, and
 * can be written through Java serialization. Setters store whatever they receive, including null,
 * with no parsing or checks. So create_at and update_at stay as text here rather than numbers.
 */
package com.valvora.entity;

import java.io.Serializable;

public class CategoryChildBean implements Serializable {

    /**
     * Fixed at 1L so serialized instances still read back after compatible field changes; changing
     * it makes streams written earlier fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every field starts as null until its setter runs, so a half-filled bean returns null from
     * the matching getters.
     */
    private String cate_id;
    private String cate_name;
    private String parent_id;
    private String parent_img;
    private String size_id;
    private String create_at;
    private String creater;
    private String update_at;
    private String updater;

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

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_img() {
        return parent_img;
    }

    public void setParent_img(String parent_img) {
        this.parent_img = parent_img;
    }

    public String getSize_id() {
        return size_id;
    }

    public void setSize_id(String size_id) {
        this.size_id = size_id;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

}
