// Stand-in for CityPicker 1.x (com.lljjcoder.citypickerview.widget.CityPicker): a dialog with province,
// city and district wheels (NumberPickers) over a small built-in table of regions (the library ships
// the whole country), opening at the preset province/city/district where the table has them; "确定"
// hands province, city, district and postcode to the OnCityItemClickListener and closes.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Each show() builds the dialog anew and refills the city and district wheels whenever a wheel
 * above them is turned by hand; textSize, textColor, visibleItemsCount and itemPadding return the
 * builder without storing anything in this stub, whereas the library applies them to the look of
 * its wheels.
 */
public class CityPicker {
    /** Province|city:district postcode,district postcode;city:...  */
    private static final String[] REGIONS = {
            "北京市|北京市:东城区 100010,西城区 100032,朝阳区 100020,海淀区 100080",
            "上海市|上海市:黄浦区 200001,徐汇区 200030,静安区 200040,浦东新区 200120",
            "浙江省|杭州市:上城区 310002,拱墅区 310011,西湖区 310013,滨江区 310051,萧山区 311200,余杭区 311100"
                    + ";宁波市:海曙区 315000,江北区 315020,鄞州区 315100;温州市:鹿城区 325000,龙湾区 325000",
            "江苏省|南京市:玄武区 210018,秦淮区 210001,鼓楼区 210009;苏州市:姑苏区 215000,吴中区 215100"
                    + ";常州市:天宁区 213000,钟楼区 213023,新北区 213022",
            "广东省|广州市:越秀区 510030,海珠区 510220,天河区 510630;深圳市:罗湖区 518000,福田区 518000,南山区 518052",
    };

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    private final Builder builder;
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder) {
        this.builder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context context = builder.context;
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor(builder.cancelTextColor));
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setTextColor(Color.parseColor(builder.confirmTextColor));
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        NumberPicker provinces = new NumberPicker(context);
        NumberPicker cities = new NumberPicker(context);
        NumberPicker districts = new NumberPicker(context);
        provinces.setWrapSelectorWheel(builder.provinceCyclic);
        cities.setWrapSelectorWheel(builder.cityCyclic);
        districts.setWrapSelectorWheel(builder.districtCyclic);
        for (NumberPicker picker : new NumberPicker[]{provinces, cities, districts}) {
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        if (builder.onlyProvinceAndCity) {
            districts.setVisibility(View.GONE);
        }
        root.addView(wheels);

        String[] provinceNames = new String[REGIONS.length];
        for (int i = 0; i < REGIONS.length; i++) {
            provinceNames[i] = REGIONS[i].split("\\|")[0];
        }
        setValues(provinces, provinceNames, builder.province);
        Runnable showDistricts = () -> setValues(districts, names(districtsOf(provinces, cities)), builder.district);
        Runnable showCities = () -> {
            setValues(cities, names(citiesOf(provinces)), builder.city);
            showDistricts.run();
        };
        showCities.run();
        provinces.setOnValueChangedListener((p, o, n) -> showCities.run());
        cities.setOnValueChangedListener((p, o, n) -> showDistricts.run());

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // A wheel set from code does not refresh the ones below it, so their positions are held
            // inside the chosen province and city here.
            String[] cityEntries = citiesOf(provinces);
            String cityEntry = cityEntries[Math.min(cities.getValue(), cityEntries.length - 1)];
            String[] districtEntries = cityEntry.split(":")[1].split(",");
            String[] district = districtEntries[Math.min(districts.getValue(), districtEntries.length - 1)].split(" ");
            if (listener != null) {
                listener.onSelected(provinceNames[provinces.getValue()], cityEntry.split(":")[0], district[0], district[1]);
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private static String[] citiesOf(NumberPicker provinces) {
        return REGIONS[provinces.getValue()].split("\\|")[1].split(";");
    }

    private static String[] districtsOf(NumberPicker provinces, NumberPicker cities) {
        return citiesOf(provinces)[cities.getValue()].split(":")[1].split(",");
    }

    private static String[] names(String[] entries) {
        String[] names = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            names[i] = entries[i].split("[: ]")[0];
        }
        return names;
    }

    /** Shows the names and selects the preset one, or the first. */
    private static void setValues(NumberPicker picker, String[] names, String preset) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        int index = java.util.Arrays.asList(names).indexOf(preset);
        picker.setValue(Math.max(index, 0));
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String titleBackgroundColor;
        private String confirmTextColor;
        private String cancelTextColor;
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic;
        private boolean cityCyclic;
        private boolean districtCyclic;
        private boolean onlyProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
