/*
 * Names of the city table and its columns, linked by province.
 */
package com.valvora.db;

public interface CityDB
{
	String TABLE_NAME = "store_city";
	String ID = "city_id";
	String NAME = "city_name";
	String PROVINCE_ID = "province_id";
	
}
