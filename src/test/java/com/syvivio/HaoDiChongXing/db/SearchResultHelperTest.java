/*
 * Tests that the search-history helper persists its entries. restart drops the singleton so that
 * the next getInstance builds a new helper from what is on disk, and the test checks order,
 * repeated saves and deletion across such restarts.
 */
package com.syvivio.HaoDiChongXing.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvivio.HaoDiChongXing.entity.SearchResult1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchResultHelperTest {

    /** The helper as a new start of the app finds it: nothing in memory, the history on disk. */
    static SearchResultHelper restart() {
        // Clears the static field by reflection. Without this, getInstance would return the same
        // in-memory helper, and the test would not show that the history survives.
        ReflectionHelpers.setStaticField(SearchResultHelper.class, "instance", null);
        return SearchResultHelper.getInstance();
    }

    static SearchResult1 place(String name, String address, double lat, double lng) {
        SearchResult1 r = new SearchResult1();
        r.name = name;
        r.address = address;
        r.lat = lat;
        r.lng = lng;
        return r;
    }

    @Test
    public void historyNewestFirstKeptAcrossStartsUntilDeleted() {
        SearchResultHelper helper = restart();
        assertTrue(helper.findAll().isEmpty());
        SearchResult1 lake = place("西湖", "杭州市.西湖区", 30.2431, 120.1502);
        SearchResult1 station = place("杭州东站", "杭州市.上城区", 30.2905, 120.2120);
        helper.saveResult(lake);
        helper.saveResult(station);
        // A place with the same fields as lake moves lake back to the front instead of adding a
        // second entry, so the list is [lake, station].
        helper.saveResult(place("西湖", "杭州市.西湖区", 30.2431, 120.1502));
        assertEquals(Arrays.asList(lake, station), helper.findAll());

        helper = restart();
        // The rebuilt helper reads the same two entries in the same order.
        assertEquals(Arrays.asList(lake, station), helper.findAll());
        helper.deleteAll();
        assertTrue(helper.findAll().isEmpty());
        // Deletion also reaches disk, so a further restart finds nothing.
        assertTrue(restart().findAll().isEmpty());
    }
}
