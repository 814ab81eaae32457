/*
 * A FrameLayout that inflates one register-type row with a name label and a selection icon. It
 * also holds the RegisterType it stands for in registerType, which callers assign directly because
 * there is no setter.
 */
package com.veldafen.loginlib.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldafen.loginlib.R;
import com.veldafen.loginlib.data.RegisterTypeResult;

public class RegisterTypeView extends FrameLayout {

  public TextView typeName;
  public ImageView selectIcon;
  public RegisterTypeResult.RegisterType registerType;

  public RegisterTypeView(Context context) {
    super(context);
    initViews(context);
  }

  public RegisterTypeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  /**
   * Inflating with this as root attaches the row to this view, so findViewById can find its
   * children. Both constructors call this, so selectIcon exists before setSelected runs.
   */
  private void initViews(Context context) {
    inflate(context, R.layout.layout_register_type_item, this);
    typeName = findViewById(R.id.tv_type_name);
    selectIcon = findViewById(R.id.iv_select);
  }

  public RegisterTypeResult.RegisterType getRegisterType() {
    return registerType;
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift when selection
    // changes.
    selectIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
  }
}
