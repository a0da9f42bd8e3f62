/*
 * Sorts search beans by String.compareTo on their names, which is case-sensitive and goes by
 * UTF-16 code unit, not by locale.
 */
package com.valvora.pinyin;

import com.valvora.externalBean.PinyinAndBrandSearchBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<PinyinAndBrandSearchBean>{

	@Override
	public int compare(PinyinAndBrandSearchBean o1, PinyinAndBrandSearchBean o2) {
		
		return o1.getName().compareTo(o2.getName());
		
	}

}
