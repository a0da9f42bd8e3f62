/*
 * Holds one contact phone number with its type, optional custom label and the ids it was loaded
 * with. Every constructor and setPhoneNum pass the number through DemoUtils.filterUnNumber before
 * storing it, so getPhoneNum returns the filtered form. equals and hashCode read only the stored
 * number, so two Phones with different ids, types or labels but the same filtered number are
 * equal.
 */
package com.valvora.core;

import com.valvora.common.utils.DemoUtils;

/**
 * 手机联系人电话
 */
public class Phone{

	public long rawContactId;

	public long id;

	public int type;

	private String phoneNum;

	public String customLabel;

	/**
	 * Type given by the two constructors that take a customLabel; customLabel is only set by those
	 * constructors.
	 */
	public static final int CUSTOM_TYPE = 0;

	private static final long serialVersionUID = -1086069361640884784L;

	public Phone(int type, String phoneNum) {
		// Reassigns the parameter so the filtered value, not the raw input, is what gets stored
		// below.
		phoneNum = DemoUtils.filterUnNumber(phoneNum);
		this.type = type;
		this.phoneNum = phoneNum;
	}

	public Phone(String phoneNum, String customLabel) {
		phoneNum = DemoUtils.filterUnNumber(phoneNum);
		this.type = CUSTOM_TYPE;
		this.phoneNum = phoneNum;
		this.customLabel = customLabel;
	}

	public Phone(long contactId, long id, int type, String phoneNum) {
		phoneNum = DemoUtils.filterUnNumber(phoneNum);
		this.rawContactId = contactId;
		this.id = id;
		this.type = type;
		this.phoneNum = phoneNum;
	}

	public Phone(long contactId, long id, String phoneNum, String customLabel) {
		phoneNum = DemoUtils.filterUnNumber(phoneNum);
		this.rawContactId = contactId;
		this.id = id;
		this.type = CUSTOM_TYPE;
		this.customLabel = customLabel;
		this.phoneNum = phoneNum;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = DemoUtils.filterUnNumber(phoneNum);
	}

	/**
	 * After this call the number is null, so hashCode gives the null-number result and equals
	 * matches any other Phone whose number is also null.
	 */
	public void releaseResources() {
		this.phoneNum = null;
		this.customLabel = null;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null number adds 0; like equals, the hash reads the number alone.
		result = prime * result + ((phoneNum == null) ? 0 : phoneNum.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so an instance of a subclass never equals a plain Phone even
		// with the same number.
		if (getClass() != obj.getClass())
			return false;
		Phone other = (Phone) obj;
		if (phoneNum == null) {
			if (other.phoneNum != null)
				return false;
		} else if (!phoneNum.equals(other.phoneNum))
			return false;
		return true;
	}

}
