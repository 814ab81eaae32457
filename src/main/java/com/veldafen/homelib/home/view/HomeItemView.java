/*
 * Presents one home entry card with an icon, name, sub-name and point text, whose widgets are
 * public so callers fill them in directly. The card listens to its own clicks and opens the entry
 * whose type string is stored as the view's tag.
 */
package com.veldafen.homelib.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldafen.baselib.user.UserRoles;
import com.veldafen.homelib.R;
import com.veldafen.homelib.helper.HomeRouter;

public class HomeItemView extends FrameLayout implements View.OnClickListener {

    public Context context;

    private com.alibaba.android.arouter.launcher.ARouter router;

    private boolean policeCommon;

    public RelativeLayout bigItemLayout;
    public ImageView icon;
    public TextView bigNameText;
    public TextView bigSubNameText;
    public TextView pointText;

    public HomeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        router = com.alibaba.android.arouter.launcher.ARouter.getInstance();
        com.preference.ImageLoader.getInstance(getContext());
        policeCommon = UserRoles.isNormalUser(context);
        inflate(context, R.layout.layout_home_item, this);
        bigItemLayout = findViewById(R.id.layout_big_item);
        pointText = findViewById(R.id.layout_home_item_tv_point);
        icon = findViewById(R.id.iv_item);
        bigNameText = findViewById(R.id.tv_big_name);
        bigSubNameText = findViewById(R.id.tv_big_sub_name);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag must be a String type set by the caller; another tag type throws
            // ClassCastException, which the catch prints instead of crashing, and a missing tag
            // passes null to HomeRouter.openHomeItem.
            String type = (String) v.getTag();
            HomeRouter.openHomeItem(context, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
