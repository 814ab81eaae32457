/*
 * Shows the signed-in user's profile, rebuilding every field in onResume from
 * ImageLoader.getUserInfo() so the screen is refreshed each time it returns to the foreground. The
 * phone number and card number pass through maskText before display. Group memberships become one
 * comma-separated role line, and the ID images become file models in the grid. The account and
 * police station rows are wired to this activity in onResume and answered in onFormEnd, which
 * opens the edit screens. The options menu item opens the online settings route.
 */
package com.veldafen.minelib.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.data.UserGroup;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.widget.dialog.PromptDialog;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.minelib.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/ProfileActivity")
public class ProfileActivity extends BaseActivity {
    public LinearLayout layoutInfo;
    /**
     * Form rows from activity_profile, bound once in onCreate. Their text and click listeners are
     * set on each onResume.
     */
    public LinearView accountView, applyTimeView, realNameView, sexView, roleView, cardNumberView,
            workUnitView, refereePhoneView;
    public LinearLayout addressInfoLayout;
    public LinearView regionView, policeStationView, gasStationView;
    public GridImageView gridImageView;
    public TextView addHelperView;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        layoutInfo = (LinearLayout) findViewById(R.id.layout_info);
        accountView = (LinearView) findViewById(R.id.linear_account);
        applyTimeView = (LinearView) findViewById(R.id.linear_apply_time);
        realNameView = (LinearView) findViewById(R.id.linear_real_name);
        sexView = (LinearView) findViewById(R.id.linear_sex);
        roleView = (LinearView) findViewById(R.id.linear_role);
        cardNumberView = (LinearView) findViewById(R.id.linear_card_number);
        workUnitView = (LinearView) findViewById(R.id.linear_work_unit);
        refereePhoneView = (LinearView) findViewById(R.id.linear_referee_phone);
        addressInfoLayout = (LinearLayout) findViewById(R.id.address_info_layout);
        regionView = (LinearView) findViewById(R.id.linear_region);
        policeStationView = (LinearView) findViewById(R.id.linear_police_station);
        gasStationView = (LinearView) findViewById(R.id.linear_gas_station);
        gridImageView = (GridImageView) findViewById(R.id.mGridImageView);
        addHelperView = (TextView) findViewById(R.id.tv_add_helper);
        // The add-helper entry starts hidden, so the tv_add_helper branch in onClick only runs if
        // other code makes it visible again.
        addHelperView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_add_helper) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mine/JoinRoleActivity").navigation();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_person_profile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_person_profile) {
            //跳转进入在线设置界面
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mine/OnlineSettingActivity").navigation();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When no user info is present, the whole block is skipped and the rows keep whatever text
        // they last showed.
        UserInfo userInfo = ImageLoader.getUserInfo();
        if (userInfo != null) {
            accountView.setText(maskText(userInfo.getTelephone()));
            applyTimeView.setText(DateUtils.formatMillis(userInfo.getCreatedTime()));
            realNameView.setText(userInfo.getRealName());
            sexView.setText(userInfo.getSex());
            cardNumberView.setText(maskText(userInfo.getCard()));

            // The work unit row is only switched to visible here and is left as it is when the
            // value is empty.
            if (!TextUtils.isEmpty(userInfo.getWorkUnit())) {
                workUnitView.setVisibility(View.VISIBLE);
                workUnitView.setText(userInfo.getWorkUnit());
            }
            refereePhoneView.setText(userInfo.getReferrer());
            regionView.setText(userInfo.getArea());
            policeStationView.setText(userInfo.getPolice());

            // Taps on these two rows come back through onFormEnd with the row's id.
            accountView.setLinearClickListener(this);
            policeStationView.setLinearClickListener(this);

            // The role text is built from the groups. Status 0 adds the group name plus the
            // localized "uncheck" mark, status 1 adds the plain name, and any other status is left
            // out. Each entry ends with a comma.
            StringBuffer sb = new StringBuffer();
            for (UserGroup userGroup : userInfo.getUserGroups()) {
                // The gas station row is shown only for an approved group with code UG_QYGLY. If
                // several such groups exist, the last one's name wins.
                if (userGroup.getCode().equals("UG_QYGLY") && userGroup.getStatus() == 1) {
                    gasStationView.setVisibility(View.VISIBLE);
                    gasStationView.setText(userGroup.getGasStationName());
                }
                if (userGroup.getStatus() == 0) {
                    sb.append(userGroup.getGroupName());
                    sb.append("(" + getString(R.string.uncheck) + ")");
                    sb.append(",");
                } else if (userGroup.getStatus() == 1) {
                    sb.append(userGroup.getGroupName());
                    sb.append(",");
                }
            }
            // This drops the trailing comma, so groups A (status 1) and B (status 0) read
            // "A,B(...)". With no listed groups the role is empty.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            roleView.setText(sb.toString());

            // Order in the grid is back, front, then photo. A missing id skips that image, and
            // each id string must parse as an int or parseInt throws NumberFormatException.
            List<FileModel> imgids = new ArrayList<>();
            // 填充图片
            if (!TextUtils.isEmpty(userInfo.getCardBack())) {
                FileModel fileModel = new FileModel();
                fileModel.setFileContentType("image/jpeg");
                fileModel.setFileName("back.jpg");
                fileModel.setFileId(Integer.parseInt(userInfo.getCardBack()));
                imgids.add(fileModel);
            }

            if (!TextUtils.isEmpty(userInfo.getCardFront())) {
                FileModel fileModel = new FileModel();
                fileModel.setFileContentType("image/jpeg");
                fileModel.setFileName("front.jpg");
                fileModel.setFileId(Integer.parseInt(userInfo.getCardFront()));
                imgids.add(fileModel);
            }

            if (!TextUtils.isEmpty(userInfo.getCardPhoto())) {
                FileModel fileModel = new FileModel();
                fileModel.setFileContentType("image/jpeg");
                fileModel.setFileName("card.jpg");
                fileModel.setFileId(Integer.parseInt(userInfo.getCardPhoto()));
                imgids.add(fileModel);
            }

            // The grid is cleared first because onResume runs repeatedly and would otherwise
            // append duplicate images.
            gridImageView.clearItems();
            for (FileModel fileModel : imgids) {
                ThumbInfo thumbInfo = new ThumbInfo(fileModel);
                gridImageView.addItem(thumbInfo);
            }

            // A VISITOR group hides the address block. The return only ends the scan, since
            // nothing follows it in the method.
            List<UserGroup> userGroups = userInfo.getUserGroups();
            for (int i = 0; i < userGroups.size(); i++) {
                if (userGroups.get(i).getCode().equals("VISITOR")) {
                    addressInfoLayout.setVisibility(View.GONE);
                    return;
                }
            }

        }
    }

    @Override
    public final void onFormEnd(int id) {
        super.onFormEnd(id);
        if (id == R.id.linear_account) {
            //跳转修改手机号码
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mine/ModifyPhoneActivity").navigation();
        } else if (id == R.id.linear_police_station) {
            //提示后跳转修改派出所
            PromptDialog promptDialog = new PromptDialog(this)
                    .setMessageText(getString(R.string.modify_police_station_tip));
            promptDialog.positiveListener = new PromptDialog.PositiveListener() {
                @Override
                public void onPositive() {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mine/ModifyPoliceStationActivity").navigation();
                }
            };
            promptDialog.show();
        }

    }

    /**
     * Null becomes "", and 1–2 characters are returned unchanged. With 3–6 characters the first
     * and last are kept ("abcd" → "a**d"). With 7 or more, three are kept at each end ("abcdefgh"
     * → "abc**fgh").
     */
    private static String maskText(String origin) {
        // A worked case for the long branch: "13812345678" has 11 characters, so it keeps "138"
        // and "678" and masks the 5 in between, giving "138*****678".
        if (origin == null) {
            return "";
        }
        int length = origin.length();
        if (length <= 2) {
            return origin;
        }

        String surroundString;
        String middleString;
        String lastString;
        if (length <= 6) {
            surroundString = origin.substring(0, 1);
            lastString = origin.substring(length - 1);
            middleString = origin.substring(1, length - 1);
            // Only non-whitespace characters become '*', so a space inside the masked part stays a
            // space.
            middleString = middleString.replaceAll("\\S", "*");
            surroundString = new StringBuilder().append(surroundString).append(middleString)
                    .append(lastString).toString();
        } else {
            surroundString = origin.substring(0, 3);
            lastString = origin.substring(length - 3);
            middleString = origin.substring(3, length - 3);
            middleString = middleString.replaceAll("\\S", "*");
            surroundString = new StringBuilder().append(surroundString).append(middleString)
                    .append(lastString).toString();
        }
        return surroundString;
    }
}
