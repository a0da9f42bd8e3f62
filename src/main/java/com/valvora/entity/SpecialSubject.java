/*
 * Describes one special subject as a serializable bean: title text, image names with separate URL
 * fields, integer counters and a sort number, two string flags, and the list of SpecialSubjectItem
 * entries it contains. All behaviour is direct field access, and nothing computes one field from
 * another.
 */
package com.valvora.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName:SpecialSubject
 * @Description:
 *
 * 专题(活动)实体类
 *
 */
public class SpecialSubject implements Serializable {

	/**
	 * Only ss_id and title start as the empty string. The other strings and the item list start
	 * null, and the int counts start at 0.
	 */
	private String ss_id = "";
	private String title = "";
	private String subheads;
	private String theme_image;
	private String detail_image;
	private String type;
	private String is_show_window;
	/**
	 * max_entered_number and entered_number are independent ints. The setters accept any value, so
	 * keeping entered_number within the maximum is up to the caller.
	 */
	private int max_entered_number;
	private int entered_number;
	private int release_number;
	private int popularity;
	private int sort_number;
	/**
	 * is_enabled and is_show_window are strings, not booleans, so callers compare their text
	 * rather than testing a flag.
	 */
	private String is_enabled;
	private List<SpecialSubjectItem> specialSubjectItems;
	private String theme_image_url;
	private String detail_image_url;
	
	public String getSs_id() {
		return ss_id;
	}
	public void setSs_id(String ss_id) {
		this.ss_id = ss_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubheads() {
		return subheads;
	}
	public void setSubheads(String subheads) {
		this.subheads = subheads;
	}
	public String getTheme_image() {
		return theme_image;
	}
	public void setTheme_image(String theme_image) {
		this.theme_image = theme_image;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getIs_show_window() {
		return is_show_window;
	}
	public void setIs_show_window(String is_show_window) {
		this.is_show_window = is_show_window;
	}
	public int getMax_entered_number() {
		return max_entered_number;
	}
	public void setMax_entered_number(int max_entered_number) {
		this.max_entered_number = max_entered_number;
	}
	public int getEntered_number() {
		return entered_number;
	}
	public void setEntered_number(int entered_number) {
		this.entered_number = entered_number;
	}
	public int getRelease_number() {
		return release_number;
	}
	public void setRelease_number(int release_number) {
		this.release_number = release_number;
	}
	public int getPopularity() {
		return popularity;
	}
	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}
	public int getSort_number() {
		return sort_number;
	}
	public void setSort_number(int sort_number) {
		this.sort_number = sort_number;
	}
	public String getIs_enabled() {
		return is_enabled;
	}
	public void setIs_enabled(String is_enabled) {
		this.is_enabled = is_enabled;
	}
	/**
	 * The list is stored and returned by reference, not copied. Adding or removing items through
	 * the getter's result, or through the list passed to the setter, changes this subject's items.
	 */
	public List<SpecialSubjectItem> getSpecialSubjectItems() {
		return specialSubjectItems;
	}
	public void setSpecialSubjectItems(List<SpecialSubjectItem> specialSubjectItems) {
		this.specialSubjectItems = specialSubjectItems;
	}
	public String getTheme_image_url() {
		return theme_image_url;
	}
	/**
	 * Setting theme_image_url does not touch theme_image, and the same holds for the detail pair,
	 * so both fields of a pair must be set to keep them aligned.
	 */
	public void setTheme_image_url(String theme_image_url) {
		this.theme_image_url = theme_image_url;
	}
	public String getDetail_image() {
		return detail_image;
	}
	public void setDetail_image(String detail_image) {
		this.detail_image = detail_image;
	}
	public String getDetail_image_url() {
		return detail_image_url;
	}
	public void setDetail_image_url(String detail_image_url) {
		this.detail_image_url = detail_image_url;
	}
	
	
	
}
