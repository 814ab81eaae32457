package com.veldafen.baselib.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.veldafen.baselib.data.ProvinceInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Province / city / district picker over the area list bundled in assets/area.json: the screen
 * that shows it fills the lists and builds pickerView; a choice goes to the OnAreaSelectListener.
 */
public class AreaPickerDialog implements OnOptionsSelectListener {
    public final Activity activity;
    public final String title;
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

    /** The picker's choice, by index into provinces, cityNames and districtNames, goes to the listener by name. */
    @Override
    public void onOptionsSelect(int option1, int option2, int option3, View v) {
        listener.onAreaSelected(provinces.get(option1).getName(), cityNames.get(option1).get(option2),
                districtNames.get(option1).get(option2).get(option3));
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
