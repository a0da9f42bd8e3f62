/*
 * Mutable holder for one image entry: an image name, its URL, an int marker, and flags for
 * selection, adding an image and update state. These are filled either all at once through the
 * full constructor or one by one through setters.
 */
package com.valvora.externalBean;

public class CameraExtBean{

	private int addImg;//"+"

	private String cameraImg;

	private String imgUrl;

	private boolean isSelected;

	private boolean addImage;

	private boolean update;

	/**
	 * Leaves both strings null, addImg 0 and all three flags false.
	 */
	public CameraExtBean() {
		super();
	}

	/**
	 * Each argument is stored in the field of the same name as passed, with no checks.
	 */
	public CameraExtBean(int addImg, String cameraImg, String imgUrl, boolean isSelected, boolean addImage, boolean update) {
		super();
		this.addImg = addImg;
		this.cameraImg = cameraImg;
		this.imgUrl = imgUrl;
		this.isSelected = isSelected;
		this.addImage = addImage;
		this.update = update;
	}

	public int getAddImg() {
		return addImg;
	}

	public void setAddImg(int addImg) {
		this.addImg = addImg;
	}

	public String getCameraImg() {
		return cameraImg;
	}

	public void setCameraImg(String cameraImg) {
		this.cameraImg = cameraImg;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * The field is named isSelected but the accessors are isSelected/setSelected, so bean
	 * introspection sees a property called "selected".
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isAddImage() {
		return addImage;
	}

	public void setAddImage(boolean addImage) {
		this.addImage = addImage;
	}

	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

}
