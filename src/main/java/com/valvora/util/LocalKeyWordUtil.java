/*
 * Keeps a search-keyword history through the content provider at
 * Myzjdb.KeywordHistory.CONTENT_URI. Adding a keyword deletes any row with exactly the same text
 * and then inserts it, so this class never stores one text twice. queryKeyWord returns at most
 * twenty keywords, newest created_date first, and clearKeyWord deletes every row.
 */
package com.valvora.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.valvora.db.Myzjdb;

import java.util.ArrayList;
import java.util.List;

public class LocalKeyWordUtil {
    private ContentResolver resolver;

    public LocalKeyWordUtil(Activity activity) {
        this.resolver = activity.getContentResolver();
    }

    /**
     * 添加历史搜索词
     * 
     * @param key
     */
    public void addKeyWord(String key) {
        // 先删除，再添加
        delKeyWord(key);
        ContentValues values = new ContentValues();
        values.put("keywordname", key);
        // The insert supplies only keywordname; created_date, used for ordering, is not set here.
        resolver.insert(Myzjdb.KeywordHistory.CONTENT_URI, values);
    }

    /**
     * 删除搜索记录
     * 
     * @param keyword 要删除的关键词
     */
    public void delKeyWord(String keyword) {
        resolver.delete(Myzjdb.KeywordHistory.CONTENT_URI,
                "keywordname=?", new String[] { keyword });
    }

    /**
     * 查询所有历史搜索词
     * 
     * @return
     */
    public List<String> queryKeyWord() {
        List<String> list = new ArrayList<String>();
        // 默认20条
        int limit = 20, skip = 0;
        String[] projections = null;
        String orderby = "created_date DESC ";
        String strSqlWhere = null;
        String strLimit = "";
        // query() has no limit argument, so LIMIT and OFFSET ride on the sort string: with 20 and
        // 0 it becomes "created_date DESC  LIMIT 20 OFFSET 0 ".
        strLimit = String.format(" LIMIT %d OFFSET %d ", limit, skip);
        orderby += strLimit;
        Cursor cursor = resolver.query(Myzjdb.KeywordHistory.CONTENT_URI, projections,
                strSqlWhere, null, orderby);
        try {
            // A null cursor yields an empty list rather than an error.
            while (cursor != null && cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex("keywordname")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * 删除所有历史记录
     */
    public void clearKeyWord() {
        // A null selection matches every row.
        resolver.delete(Myzjdb.KeywordHistory.CONTENT_URI, null, null);
    }
}
