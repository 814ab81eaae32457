package com.veldafen.baselib.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldafen.baselib.R;
import com.veldafen.baselib.data.CityInfo;
import com.veldafen.baselib.data.ProvinceInfo;
import com.veldafen.baselib.utils.DensityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Province / city / district picker over the area list bundled in assets/area.json. It opens on
 * the province, city and district named by the strings province, city and district.
 */
public class AreaPickerDialog {
    public final Activity activity;
    public final String title;
    /** Built on the first show(). */
    public OptionsPickerView pickerView;
    public ArrayList<ProvinceInfo> provinces = new ArrayList<>();
    /** City names per province, in the order of provinces. */
    public ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /** District names per city per province. */
    public ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();
    private final OnAreaSelectListener listener;

    public AreaPickerDialog(Activity activity, String title, OnAreaSelectListener listener) {
        this.activity = activity;
        this.title = title;
        this.listener = listener;
    }

    public void show() {
        DensityUtils.hideSoftInput(activity);
        if (pickerView == null) {
            String defaultProvince = activity.getString(R.string.province);
            String defaultCity = activity.getString(R.string.city);
            String defaultDistrict = activity.getString(R.string.district);
            provinces = new Gson().fromJson(readAssetsFile(activity, "area.json"), new TypeToken<ArrayList<ProvinceInfo>>() {
            }.getType());
            int provinceIndex = 0;
            int cityIndex = 0;
            int districtIndex = 0;
            for (int i = 0; i < provinces.size(); i++) {
                ProvinceInfo province = provinces.get(i);
                if (province.getName().equals(defaultProvince)) {
                    provinceIndex = i;
                }
                ArrayList<String> cities = new ArrayList<>();
                ArrayList<ArrayList<String>> districts = new ArrayList<>();
                for (int j = 0; j < province.getCity().size(); j++) {
                    CityInfo city = province.getCity().get(j);
                    if (i == provinceIndex && city.getName().equals(defaultCity)) {
                        cityIndex = j;
                        districtIndex = Math.max(0, city.getDistrict().indexOf(defaultDistrict));
                    }
                    cities.add(!TextUtils.isEmpty(city.getName()) ? city.getName() : "");
                    districts.add(city.getDistrict());
                }
                cityNames.add(cities);
                districtNames.add(districts);
            }
            pickerView = new OptionsPickerBuilder(activity, (option1, option2, option3, v) -> listener.onAreaSelected(
                    provinces.get(option1).getName(), cityNames.get(option1).get(option2),
                    districtNames.get(option1).get(option2).get(option3)))
                    .setTitleText(title)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(16)
                    .setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
            pickerView.setPicker(provinces, cityNames, districtNames);
            pickerView.setSelectOptions(provinceIndex, cityIndex, districtIndex);
        }
        pickerView.show();
    }

    /** The whole text of an assets file (UTF-8), or "" if it can't be read. */
    public static String readAssetsFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public interface OnAreaSelectListener {
        void onAreaSelected(String province, String city, String area);
    }
}
