package com.veldafen.baselib.widget.form;

/**
 * Taps on the rows of a form (LinearView), reported with the row's view id; the row's mode picks
 * the method.
 */
public interface FormCallback {

    void onFormChange(int id);

    void onFormStart(int id);

    void onFormEnd(int id);
}
