/*
 * Collects one endpoint of a pet-transport order, the start or the destination as chosen by the
 * "start" intent extra: a map place with coordinates, plus house number, name and phone. initView
 * fills the form from the launching intent and from a JSON history list kept in shared
 * preferences. The place can be replaced by a pick from SearchActivity, and name and phone by a
 * pick from the phone's contacts, both arriving in onActivityResult. On confirm, the fields are
 * packed into a SubBlueDate under send- or recipient- names, the entry is put at the head of the
 * history, and the activity finishes with result code 100 for start or 200 for destination. The
 * fields city, county, place and item are shared state written by these paths and read on confirm.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.activity.adapter.HistoryListAdapter;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.db.HistoryData;
import com.syvivio.HaoDiChongXing.db.SubBlueDate;
import com.syvivio.HaoDiChongXing.entity.SearchResult1;
import com.syvivio.base.ui.ContainsEmojiEditText;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.SharedPreferencesUtil;

import java.util.ArrayList;

public class AddContactActivity extends BaseActivity
{
    ImageView imageBack;
    TextView textTitle;
    ContainsEmojiEditText edName;
    ContainsEmojiEditText edPhone;
    TextView textAddress;
    ContainsEmojiEditText edMenpai;
    TextView textHistory;
    ListView listHistory;
    LinearLayout llHistory;
    private String historyJson;

    /**
     * True when this screen edits the start point; it picks the title, the SearchActivity request
     * code, which SubBlueDate fields are filled and the result code.
     */
    private boolean start = false;
    private String city;
    private String county;

    private String place = "";
    private double myLatitude = 0;
    private double myLongitude = 0;

    /**
     * Most recent entry first, as saved by the confirm button; replaced by the parsed list when
     * preferences hold any history.
     */
    private ArrayList<HistoryData> history = new ArrayList<HistoryData>();
    private HistoryData historyEntry = new HistoryData();
    private HistoryListAdapter historyListAdapter;
    /**
     * Holds the coordinates returned on confirm: created in initView from the intent extras,
     * replaced by a SearchActivity result, while a history tap only overwrites its lat and lng.
     */
    private SearchResult1 item;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_add_contact;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_add_contact);
        // Binding must follow setContentView, since the binder looks the views up in this
        // activity's layout.
        ButterKnife.bind(this);

        historyJson = SharedPreferencesUtil.getString("history", "");
        // An empty string is the default when nothing was saved; then the list stays empty with no
        // adapter, and the empty-history text is shown instead.
        if (!historyJson.equals(""))
        {
            history = new Gson().fromJson(historyJson, new TypeToken<ArrayList<HistoryData>>()
            {
            }.getType());
            llHistory.setVisibility(View.VISIBLE);
            historyListAdapter = new HistoryListAdapter(this, history);
            listHistory.setAdapter(historyListAdapter);
        } else
        {
            textHistory.setVisibility(View.VISIBLE);
        }

        // A tap copies that history entry into the form and the shared fields. item is created
        // further down in this method, but taps only arrive after initView has returned, so it is
        // set by then.
        listHistory.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                city = history.get(position).city;
                county = history.get(position).county;
                place = history.get(position).address;
                item.lng = history.get(position).longitude;
                item.lat = history.get(position).latitude;
                textAddress.setText(place);
                edName.setText(history.get(position).name);
                edPhone.setText(history.get(position).phone);
                edMenpai.setText(history.get(position).houseNum);
            }
        });

        // Missing string extras leave place, city and county null and the text fields empty;
        // missing coordinates become 0.
        start = getIntent().getBooleanExtra("start", false);
        place = getIntent().getStringExtra("place");
        myLatitude = getIntent().getDoubleExtra("latitude", 0);
        myLongitude = getIntent().getDoubleExtra("longitude", 0);
        city = getIntent().getStringExtra("city");
        county = getIntent().getStringExtra("county");
        edMenpai.setText(getIntent().getStringExtra("menpai"));
        edPhone.setText(getIntent().getStringExtra("phone"));
        edName.setText(getIntent().getStringExtra("name"));

        item = new SearchResult1();
        item.name = place;
        item.lat = myLatitude;
        item.lng = myLongitude;
        // City and county are joined by a dot; onActivityResult splits a picked result's address
        // at its first dot the same way.
        item.address = city + "." + county;

        if (start)
        {
            textTitle.setText("宠物接送起始点");
        } else
        {
            textTitle.setText("宠物接送目的地");
        }

        textAddress.setText(place);
    }

    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.image_back:
                finish();
                break;
            case R.id.ll_select_address:
                Intent intent = new Intent(AddContactActivity.this, SearchActivity.class);
                intent.putExtra("start", start);
                intent.putExtra("place", place);
                intent.putExtra("latitude", myLatitude);
                intent.putExtra("longitude", myLongitude);
                // onActivityResult accepts each request code only together with result code 2 from
                // SearchActivity.
                if (start)
                {
                    startActivityForResult(intent, 1);
                } else
                {
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.ll_select_contact:
                // Opens the system picker over phone-number rows; the chosen row's URI comes back
                // with request code 0.
                Intent intent1 = new Intent(Intent.ACTION_PICK);
                intent1.setType("vnd.android.cursor.dir/phone_v2");
                startActivityForResult(intent1, 0);
                break;
            case R.id.btn_select_address:
                // Checks run in the order house number, name, phone, and only the first empty one
                // is reported; whitespace-only input counts as empty.
                if (TextUtils.isEmpty(edMenpai.getText().toString().trim()))
                {
                    MyToast.show(AddContactActivity.this, "请输入门牌号");
                    return;
                } else if (TextUtils.isEmpty(edName.getText().toString().trim()))
                {
                    MyToast.show(AddContactActivity.this, "请输入姓名");
                    return;
                } else if (TextUtils.isEmpty(edPhone.getText().toString().trim()))
                {
                    MyToast.show(AddContactActivity.this, "请输入手机号");
                    return;
                }
                SubBlueDate result = new SubBlueDate();
                // The same eight values go into either the send- or the recipient- fields; the
                // other set is left untouched in the returned object.
                if (start)
                {
                    result.sendCity = city;
                    result.sendCounty = county;
                    result.sendAddress = place;
                    result.sendLongitude = item.lng;
                    result.sendLatitude = item.lat;
                    result.sendName = edName.getText().toString().trim();
                    result.sendPhone = edPhone.getText().toString().trim();
                    result.sendHouseNum = edMenpai.getText().toString().trim();
                } else
                {
                    result.recipientCity = city;
                    result.recipientCounty = county;
                    result.recipientAddress = place;
                    result.recipientLongitude = item.lng;
                    result.recipientLatitude = item.lat;
                    result.recipientName = edName.getText().toString().trim();
                    result.recipientPhone = edPhone.getText().toString().trim();
                    result.recipientHouseNum = edMenpai.getText().toString().trim();
                }
                // Removes an earlier entry that equals the new one in all six text fields, so
                // re-saving moves it to the front instead of duplicating it. Coordinates are not
                // compared. City, county and place are null when no fix and no pick gave them
                // (Gson keeps no nulls), so they are compared null-safely.
                for (int i = 0; i < history.size(); i++)
                {
                    if (TextUtils.equals(history.get(i).city, city) && TextUtils.equals(history.get(i).county, county) && TextUtils.equals(history.get(i).address, place) && history.get(i).name.equals(edName.getText().toString().trim()) && history.get(i).phone.equals(edPhone.getText().toString().trim()) && history.get(i).houseNum.equals(edMenpai.getText().toString().trim()))
                    {
                        history.remove(i);
                        break;
                    }
                }

                historyEntry.city = city;
                historyEntry.county = county;
                historyEntry.address = place;
                historyEntry.longitude = item.lng;
                historyEntry.latitude = item.lat;
                historyEntry.name = edName.getText().toString().trim();
                historyEntry.phone = edPhone.getText().toString().trim();
                historyEntry.houseNum = edMenpai.getText().toString().trim();
                // With five entries, the last and oldest is dropped before the new one goes to
                // index 0. E.g. [A,B,C,D,E] plus F gives [F,A,B,C,D]; if F equalled C, the step
                // above already removed C, leaving four, so F is inserted to give [F,A,B,D,E] and
                // nothing else is dropped.
                if (history.size() == 5)
                {
                    history.remove(4);
                }
                history.add(0, historyEntry);
                // The whole list is written back under "history", the key initView reads.
                SharedPreferencesUtil.putString("history", new Gson().toJson(history));
                Intent intent2 = new Intent();
                intent2.putExtra("result", result);
                // Result code 100 marks a start point and 200 a destination, so the caller knows
                // which set of SubBlueDate fields is filled.
                if (start)
                {
                    setResult(100, intent2);
                } else
                {
                    setResult(200, intent2);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 with RESULT_OK is a contact pick; a cancelled pick changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 0)
        {    //选择了通讯录的一个联系人
            if (data == null)
            {
                return;
            }
            try
            {
                Uri contactData = data.getData();
                if (contactData != null)
                {
                    // A null cursor or another failure below is caught by the outer catch and only
                    // logged.
                    Cursor cursor = getContentResolver().query(contactData, new String[]{Phone.NUMBER, Phone.DISPLAY_NAME}, null, null, null);
                    // If the cursor has several rows, each one overwrites the fields, so the last
                    // row wins. It is closed also when a row without name or number throws.
                    try
                    {
                        while (cursor.moveToNext())
                        {
                            String name = cursor.getString(1).replaceAll(" ", "");
                            String number = cursor.getString(0).replaceAll(" ", "").replaceAll("-", "");
                            String pureNumber;
                            // Spaces and dashes are removed, then only the last eleven characters
                            // are kept, which drops a country prefix: "+86 138-1234-5678" becomes
                            // "+8613812345678" (14 chars) and then "13812345678". Shorter numbers
                            // are kept whole.
                            pureNumber = number.length() > 11 ? number.substring(number.length() - 11, number.length()) : number;
                            edName.setText(name);
                            edPhone.setText(pureNumber);
                            edPhone.setSelection(pureNumber.length());
                        }
                    } finally
                    {
                        cursor.close();
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // SearchActivity answers with result code 2; the request code tells which endpoint asked.
        if (requestCode == 1 && resultCode == 2)
        {
            item = (SearchResult1) data.getSerializableExtra("result");

            place = item.name;
            myLatitude = item.lat;
            myLongitude = item.lng;
            try
            {
                // The address is split at its first dot: "Beijing.Haidian" gives city "Beijing"
                // and county "Haidian". Without a dot, indexOf returns -1, so the city substring
                // throws and city becomes "", while the county substring starts at 0 and takes the
                // whole address; a null address makes both "".
                city = item.address.substring(0, item.address.indexOf("."));
            } catch (Exception e)
            {
                city = "";
            }
            try
            {
                county = item.address.substring(item.address.indexOf(".") + 1);
            } catch (Exception e)
            {
                county = "";
            }
            textAddress.setText(item.name);
        }
        // Same handling as the start-point result above, for the destination request.
        if (requestCode == 2 && resultCode == 2)
        {
            item = (SearchResult1) data.getSerializableExtra("result");

            place = item.name;
            myLatitude = item.lat;
            myLongitude = item.lng;
            try
            {
                city = item.address.substring(0, item.address.indexOf("."));
            } catch (Exception e)
            {
                city = "";
            }
            try
            {
                county = item.address.substring(item.address.indexOf(".") + 1);
            } catch (Exception e)
            {
                county = "";
            }
            textAddress.setText(item.name);
        }
    }
}
