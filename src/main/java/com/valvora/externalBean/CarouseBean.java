/*
 * Mutable record for one numbered, titled image with a show/hide status, two image name fields, a
 * URL and creator/updater audit data. Extending BaseBean makes it Serializable and gives it a
 * reflective toString that prints these fields.
 */
package com.valvora.externalBean;

public class CarouseBean extends BaseBean
{
	
	private String car_id;      //string 	主键id
	
	/**
	 * An int that stays 0 when never set, so an unset sequence number reads the same as an
	 * explicit 0.
	 */
	private int car_no;        //int 	图片序号
	
	/**
	 * Held as a long rather than a date object, and the unit is whatever the caller passes.
	 * update_at works the same way.
	 */
	private long create_at;    //datetime 创建日期
	
	private String creater;    //string 	创建人
	
	private String image_name; //string 	图片名称
	/**
	 * image_name, image_qnname and image_url are set independently, and setting one never fills
	 * another.
	 */
	private String image_qnname;  //string 	七牛图片名称
	private String image_url; //string 	图片地址
	/**
	 * Stored as a free string. A display check should compare against "1", since null or any other
	 * value is not "1".
	 */
	private String status;     //string 	状态：1:显示 0：不显示
	private String title;      //string 	图片标题
	private long update_at;    //datetime 最近修改时间
	private String updater;    //string 	修改人
	
	
	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
	public void setCar_no(int car_no) {
		this.car_no = car_no;
	}
	public void setCreate_at(long create_at) {
		this.create_at = create_at;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	public void setImage_name(String image_name)
	{
		this.image_name = image_name;
	}
	public void setImage_qnname(String image_qnname) {
		this.image_qnname = image_qnname;
	}
	public void setImage_url(String image_url)
	{
		this.image_url = image_url;
	}
	
	public void setStatus(String status)
	{
		this.status = status;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}
	public void setUpdate_at(long update_at) {
		this.update_at = update_at;
	}
	public void setUpdater(String updater) {
		this.updater = updater;
	}
	public String getCar_id()
	{
		return car_id;
	}
	public int getCar_no() {
		return car_no;
	}
	public long getCreate_at() {
		return create_at;
	}
	public String getCreater() {
		return creater;
	}
	public String getImage_name()
	{
		return image_name;
	}
	public String getImage_qnname() {
		return image_qnname;
	}
	public String getImage_url()
	{
		return image_url;
	}
	public String getStatus()
	{
		return status;
	}
	public String getTitle()
	{
		return title;
	}
	public long getUpdate_at() {
		return update_at;
	}
	public String getUpdater() {
		return updater;
	}

}
