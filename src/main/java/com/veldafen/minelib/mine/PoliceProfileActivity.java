/*
 * Shows the officer's profile from the locally stored user info and masks personal identifiers
 * with maskSensitive. There is no presenter. onResume reloads the fields each time the screen
 * comes back, so changes saved on another screen show up on return. The menu item opens the online
 * settings screen, and a tap on the phone row opens the phone change screen through onFormEnd.
 */
package com.veldafen.minelib.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.minelib.R;

@Route(path = "/mine/PoliceProfileActivity")
public class PoliceProfileActivity extends BaseActivity {

    /**
     * Rows filled in onResume; only the phone row gets a click listener.
     */
    private LinearView realNameView, sexView, policeCodeView,
            cardNumberView, phoneView, unitView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police_profile);

        realNameView = findViewById(R.id.linear_real_name);
        sexView = findViewById(R.id.linear_sex);
        policeCodeView = findViewById(R.id.linear_police_code);
        cardNumberView = findViewById(R.id.linear_card_number);
        phoneView = findViewById(R.id.linear_phone);
        unitView = findViewById(R.id.linear_unit);

        phoneView.setLinearClickListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // The screen has no presenter; all data comes from the stored user info.
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_person_profile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_person_profile) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mine/OnlineSettingActivity").navigation();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfo userInfo = ImageLoader.getUserInfo();
        if (userInfo != null) {
            realNameView.setText(maskSensitive(userInfo.getRealName()));
            // An empty or null sex falls back to the male label.
            sexView.setText(!TextUtils.isEmpty(userInfo.getSex()) ? userInfo.getSex() : getString(R.string.sex_man));
            policeCodeView.setText(maskSensitive(userInfo.getPoliceCode()));
            cardNumberView.setText(maskSensitive(userInfo.getCard()));
            phoneView.setText(maskSensitive(userInfo.getTelephone()));
            // The unit is the police station name, shown unmasked.
            unitView.setText(userInfo.getPolice());
        }
    }

    // Keeps the first and last character (or three for values longer than six) and masks the rest
    private static String maskSensitive(String sensitive) {
        // A null value shows as an empty row.
        if (sensitive == null) return "";
        String result = sensitive;
        final int length = result.length();
        // Values of two characters or fewer are returned as they are. For example, "abcd" becomes
        // "a**d" and "13812345678" becomes "138*****678". A value of exactly six characters
        // keeps only its first and last character. Only non-whitespace characters are replaced, so
        // spaces stay visible.
        if (length > 2) {
            // For length seven, "1234567" keeps "123" and "567" and masks the one middle
            // character, giving "123*567".
            if (length <= 6) result = sensitive.substring(0, 1) + result.substring(1, length -1).replaceAll("\\S", "*") + result.substring(length - 1);
            else result = sensitive.substring(0, 3) + result.substring(3, length -3).replaceAll("\\S", "*") + result.substring(length - 3);
        }
        return result;
    }

    @Override
    public void onFormEnd(int id) {
        super.onFormEnd(id);
        if (id == R.id.linear_phone) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mine/ModifyPhoneActivity").navigation();
        }
    }
}
