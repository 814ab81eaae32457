/*
 * Opens OptionDialog pickers from several kinds of input: ConstantInfo lists, string lists or
 * string arrays. Each method converts its input to item text, sets showIndex, an optional title
 * and the listener, then calls show(). The dialog is created per call and not kept, so selections
 * reach the caller only through the listener.
 */
package com.veldafen.baselib.utils;

import android.content.Context;

import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.dialog.OptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一使用OptionDialog对话框
 *
 */
public final class DialogUtils {
    /**
     * Only this variant shows item indexes and sets a title; labels come from each ConstantInfo's
     * getCfgText() in list order.
     */
    public static void showConstantListDialog(Context mContext, String title, List<ConstantInfo> list, OptionDialog.ListDialogListener listener) {
        ArrayList<String> mList = new ArrayList<>();
        for (ConstantInfo info : list) {
            mList.add(info.getCfgText());
        }

        OptionDialog dialog = new OptionDialog(mContext);
        dialog.setItems(mList);
        dialog.showIndex = true;
        dialog.title = title;
        dialog.listener = listener;
        dialog.show();
    }

    /**
     * Passes the caller's list straight to setItems without copying it first.
     */
    public static void showListDialog(Context mContext, ArrayList<String> list, OptionDialog.ListDialogListener listener) {
        OptionDialog dialog = new OptionDialog(mContext);
        dialog.setItems(list);
        dialog.showIndex = false;
        dialog.listener = listener;
        dialog.show();
    }

    /**
     * Same conversion as showConstantListDialog but without indexes or a title.
     */
    public static void showConstantDialog(Context mContext, List<ConstantInfo> list, OptionDialog.ListDialogListener listener) {
        ArrayList<String> mList = new ArrayList<>();
        for (ConstantInfo info : list) {
            mList.add(info.getCfgText());
        }

        OptionDialog dialog = new OptionDialog(mContext);
        dialog.setItems(mList);
        dialog.showIndex = false;
        dialog.listener = listener;
        dialog.show();
    }

    /**
     * Items are added one by one to the dialog's public items collection instead of through
     * setItems.
     */
    public static void showStringArrayDialog(Context mContext, String[] ItemsList, OptionDialog.ListDialogListener listener) {
        OptionDialog dialog = new OptionDialog(mContext);
        for (String item : ItemsList) {
            OptionItem mDialogItem = new OptionItem(item);
            // Each array element becomes its own OptionItem, in array order.
            dialog.items.add(mDialogItem);
        }
        dialog.showIndex = false;
        dialog.listener = listener;
        dialog.show();
    }
}
