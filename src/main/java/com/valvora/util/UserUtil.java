/*
 * Keeps the current user's profile, session values and location as public static fields, so every
 * caller in the process shares one copy and any code can overwrite it. Province id and name start
 * at 1 and 上海, and the coordinates start at the DEFAULT pair. setProvinceId normalizes one
 * province code. getId returns the nickname when one is set, otherwise the raw id.
 */
package com.valvora.util;

public class UserUtil {

	/**
	 * Private, so it is written only through setId. getUserID reads it as stored, and getId reads
	 * it with the nickname preference.
	 */
	private static String id;
	public static String loginMobile;// 登陆的手机号
	public static String loginEmail;// 登陆的邮箱

	public static String cellphone;
	public static String telephone;
	public static String email;
	public static String nickName;
	public static String partnerName;
	public static String partnerType;
	public static String isDeleted;
	public static String status;
	public static String password;
	public static String salt;

	/** 0 保密1 男2 女 */
	public static String gender;
	public static String ipadDress;
	public static String registerIP;

	public static String birthday;

	public static String security;
	public static String userLevelId;
	public static String userLevelStartTime;
	public static String userLevelEndTime;
	public static String createDate;
	public static String lastLoginTime;
	public static String modifyDate;

	public static int result;

	public static String openId;

	public static String token;
	/** 自核 0/货到付1/或者会员号为vip时 为1 */
	public static int type;

	public static String userScore;

	public static String cocode;

	public static String enterCount;

	/** 提供团Id **/
	public static long grouponProvinceId;

	/** 默认用户省份的两个地方
	 * 填写省份id
	 */

	static String provinceId = "1";
	/** 默认用户省份的两个地方
	 * 填写省份名字
	 */

	public static String provinceName = "上海";
	/** 登录成功的code **/
	public static int LoginCode = 1;

	public static long aeraId=1;

	public static final String DEFAULTPROVINCEID = "1";
	public static final String DEFAULTPROVINCENAME = "上海";
	
	public static final double DEFAULTLATITUDE = 34.5;
	public static final double DEFAULTLONGITUDE = 21.43333;

	public static int STORE_ID = 15;

	public static int VIRTUAL_STORE_ID = 999;

	public static int CAR_NUM=0;

	/**
	 * Mutable copies seeded from the constant defaults, so code can change the position and later
	 * restore it from DEFAULTLATITUDE and DEFAULTLONGITUDE.
	 */
	public static double latitude = DEFAULTLATITUDE;
	public static double longitude = DEFAULTLONGITUDE;

	public static String inCome;

	public static int ecUserId=-1;
	public static String getProvinceId() {
		return provinceId;
	}

	public static void setProvinceId(String pId) {
		// An id of 310000 is stored as 1, the same value as DEFAULTPROVINCEID. Any other id, null
		// included, is stored as given.
		if ("310000".equals(pId)) {
			provinceId = "1";
		} else {
			UserUtil.provinceId = pId;
		}
	}

	public static void setId(String uId) {
		UserUtil.id = uId;
	}

	public static String getUserID() {
		return id;
	}

	public static final int DEFAULT_STOREID = 15;

	public static String getId(){
		String tempid = null;
		// Example: nickName null, empty, or the text null in any letter case returns id. A
		// nickName of abc returns abc.
		if(nickName==null||"".equals(nickName)||"null".equalsIgnoreCase(nickName)){
			tempid = id;
		}else{
			tempid = nickName;
		}

		return tempid;
	}

}
