package com.valvora.pojo;

/**
 * @Description: 消息状态
 */
public enum ImUserState {
	/**
	 * Declaration order fixes the ordinal() values, so reordering the constants changes them.
	 */
	NO, WRITE, RECORDE;
}
