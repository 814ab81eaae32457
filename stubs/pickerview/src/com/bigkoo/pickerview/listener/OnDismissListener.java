// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView) OnDismissListener.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    /** o is the picker that went away. */
    void onDismiss(Object o);
}
