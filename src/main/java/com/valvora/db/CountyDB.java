/*
 * Names of the county table and its columns, linked to province and city.
 */
package com.valvora.db;

public interface CountyDB
{
	String TABLE_NAME = "store_county";
	String ID = "county_id";
	String NAME = "county_name";
	String PROVINCE_ID = "province_id";
	String CITY_ID = "city_id";
}
