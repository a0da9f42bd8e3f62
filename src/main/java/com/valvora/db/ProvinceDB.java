/*
 * Names of the province table and its columns.
 */
package com.valvora.db;

public interface ProvinceDB
{
	String TABLE_NAME = "store_province";
	String ID = "province_id";
	String NAME = "province_name";
	String STORAGE = "storage";
}
