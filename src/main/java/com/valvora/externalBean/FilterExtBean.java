/*
 * Has no fields beyond its serialVersionUID, so instances carry no data.
 */
package com.valvora.externalBean;

import java.io.Serializable;

/**
 * 分类筛选弹窗的数据项（弹窗只声明了它的列表，未使用其内容）
 */
public class FilterExtBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
