/*
 * Keeps a newest-first history of SearchResult1 items in a lazily created singleton, cached in
 * memory and persisted in SnappyDB under the single key "SearchResult1". findAll loads the stored
 * array once and then serves the cache. saveResult moves or inserts an item at the front and
 * rewrites the whole array. deleteAll clears both the cache and the key. Each operation opens and
 * closes its own DB on the application context, and SnappyDB errors are only printed.
 */
package com.syvivio.HaoDiChongXing.db;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;
import com.syvivio.HaoDiChongXing.entity.SearchResult1;
import com.syvivio.base.app.BaseApplication;

import java.util.ArrayList;

/**
 * 加载和存储
 */
public class SearchResultHelper {
    private static SearchResultHelper instance;
    private ArrayList<SearchResult1> mDataList;

    private SearchResultHelper() {
    }

    /**
     * 获得单实例对象
     */
    public static SearchResultHelper getInstance() {
        if (instance == null) {
            instance = new SearchResultHelper();
        }
        return instance;
    }

    /**
     * 获取全部历史记录
     */
    public ArrayList<SearchResult1> findAll() {

        // Returns the cached list itself, not a copy, so changes a caller makes to it are what the
        // next saveResult persists.
        if (mDataList != null) {
            return mDataList;
        }

        // The cache is assigned before reading, so if the read fails, the empty list stays cached
        // and later calls return it without retrying storage.
        mDataList = new ArrayList<SearchResult1>();

        DB db = null;

        try {
            db = DBFactory.open(BaseApplication.APPLICATION);
            SearchResult1[] searchResults = db.getArray("SearchResult1", SearchResult1.class);
            // A null array leaves the list empty rather than failing.
            if (searchResults != null) {
                for (SearchResult1 item: searchResults) {
                    mDataList.add(item);
                }
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            // db stays null only when open failed, and then there is nothing to close.
            if (db != null) {
                try {
                    db.close();
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }
            }
        }

        return mDataList;
    }

    /**
     * 按照最近使用时间排序: 新数据 -> 老数据. 如果不存在, 则添加; 如果存在, 则提至最新的时间.
     */
    public void saveResult(SearchResult1 newItem) {

        // Loads stored history first so the write below does not replace it with a one-item array.
        if (mDataList == null) {
            findAll();
        }

        // Removal relies on SearchResult1.equals. With history [A, B, C], saving B gives [B, A,
        // C], and saving a new D gives [D, B, A, C]; no length limit is applied here.
        mDataList.remove(newItem); //移除已存在的数据
        mDataList.add(0, newItem); //加到第一位,按照时间降序排序

        DB db = null;
        try {
            db = DBFactory.open(BaseApplication.APPLICATION);
            // The whole list overwrites the key. The cache has already been reordered, so if this
            // write fails, memory and storage differ until a later save succeeds.
            db.put("SearchResult1", mDataList.toArray());
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除全部数据
     */
    public void deleteAll() {

        // The cache is cleared in place, not nulled, so later findAll calls return the empty list
        // without reading storage.
        if (mDataList != null) {
            mDataList.clear();
        }

        DB db = null;
        try {
            db = DBFactory.open(BaseApplication.APPLICATION);
            db.del("SearchResult1");
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
