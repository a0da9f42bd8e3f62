/*
 * Holds one record of six String fields and can be Java-serialized; it can be built empty and
 * filled through setters, or started from an id and a name.
 */
package com.valvora.entity;

import java.io.Serializable;

public class ConditionBean implements Serializable {

    /**
     * Fixed at 1L so serialized copies stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private String qua_id;
    private String qua_name;
    private String qua_des;
    private String creater;
    private String create_at;
    private String updater;

    /**
     * Leaves every field null; each must be filled by its setter.
     */
    public ConditionBean() {
    }

    /**
     * Sets only qua_id and qua_name, leaving qua_des, creater, create_at and updater null, so new
     * ConditionBean("7", "New").getQua_des() returns null.
     */
    public ConditionBean(String id, String name) {
        this.qua_id = id;
        this.qua_name = name;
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

    public String getQua_des() {
        return qua_des;
    }

    public void setQua_des(String qua_des) {
        this.qua_des = qua_des;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

}
