/*
 * Checks picking a place with SearchActivity, opened from the freight tab's start and end fields,
 * either by keyword suggestions or by the map's centre. Each pick ends with result code 2, which
 * giveBack hands to the home screen, whose field then shows city, county and place name. The last
 * part reopens the screen for the start place and uses the stub's hold and release so that the
 * map's place lookup answers only after the screen is destroyed.
 */
package com.syvivio.HaoDiChongXing.activity;

import static com.syvivio.HaoDiChongXing.activity.AddContactTest.giveBack;
import static com.syvivio.HaoDiChongXing.activity.AddContactTest.home;
import static com.syvivio.HaoDiChongXing.activity.UserHomeTest.placeAt;
import static com.syvivio.HaoDiChongXing.activity.UserHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Picking a place (SearchActivity): suggestions for the keyword in the city, or the map's centre. */
public class SearchTest extends AppTest {

    @Test
    public void aSuggestionOrTheMapCentreIsThePlace() throws Exception {
        UserActivity home = home();
        click(home.findViewById(R.id.tab_thing));
        click(home.findViewById(R.id.text_huoche_start_place));
        SearchActivity start = next(home);
        // typed on before the first keyword's places came: only the last keyword's show
        ((EditText) start.findViewById(R.id.input)).setText("西湖");
        ((EditText) start.findViewById(R.id.input)).setText("西湖文化广场");
        ListView list = start.findViewById(R.id.list_view);
        // Five suggestions come for the last keyword; row 1 is the metro station.
        waitUntil(() -> list.getAdapter().getCount() == 5, 3000);
        assertEquals("西湖文化广场(地铁站)", text(list.getAdapter().getView(1, null, list), R.id.text_name));
        assertEquals("杭州市.西湖区", text(list.getAdapter().getView(1, null, list), R.id.text_address));
        list.performItemClick(null, 1, 1);
        assertEquals(2, shadowOf(start).getResultCode());
        giveBack(start, home);
        // The home field joins the address and the name: 杭州市.西湖区 followed by 西湖文化广场(地铁站).
        assertEquals("杭州市.西湖区西湖文化广场(地铁站)", text(home, R.id.text_huoche_start_place));

        // no end yet: the map starts at the device position; moved, its centre is confirmed
        click(home.findViewById(R.id.text_huoche_end_place));
        SearchActivity end = next(home);
        MapView map = end.findViewById(R.id.mmap);
        String here = placeAt(new LatLng(30.2724, 120.1408));
        // The device position 30.2724, 120.1408 is resolved to a name, and the screen shows the
        // same one placeAt gives.
        waitUntil(() -> here.equals(text(end, R.id.text_name)), 5000);
        drag(map, 250, 300);
        String there = placeAt(map.getMap().getMapStatus().target);
        // After the drag, the name shown is that of the map's new target, again as placeAt
        // resolves it.
        waitUntil(() -> there.equals(text(end, R.id.text_name)), 5000);
        assertEquals("杭州市.西湖区", text(end, R.id.text_address));
        click(end.findViewById(R.id.btn_place));
        assertEquals(2, shadowOf(end).getResultCode());
        giveBack(end, home);
        assertEquals("杭州市.西湖区" + there, text(home, R.id.text_huoche_end_place));

        // opened at the start again and closed while the map's place is on its way: the late answer is taken
        click(home.findViewById(R.id.text_huoche_start_place));
        Intent again = shadowOf(home).getNextStartedActivity();
        // The reopened screen gets the start's coordinates as latitude and longitude extras; the
        // stub hold is keyed on them as "lat,lng".
        String at = again.getDoubleExtra("latitude", 0) + "," + again.getDoubleExtra("longitude", 0);
        stub("/__stub/hold?location=" + at);
        ActivityController<SearchActivity> late = Robolectric.buildActivity(SearchActivity.class, again).setup();
        // Polls the hold until it no longer answers "0", meaning the lookup has reached the stub
        // and is held there.
        waitUntil(() -> !"0".equals(stub("/__stub/hold?location=" + at)), 10000);
        // The screen is paused, stopped and destroyed before the held answer is released.
        late.pause().stop().destroy();
        stub("/__stub/release");
        takeLateAnswer();
    }
}
