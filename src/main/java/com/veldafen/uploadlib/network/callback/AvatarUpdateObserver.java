/*
 * Handles the reply to an avatar change request for one stored record. Either outcome first
 * updates the record's status through UploadTask. On success, the file id from AvatarInfo is
 * written into the cached UserInfo as its logo and saved back through the same ImageLoader
 * instance, then a success toast follows.
 */
package com.veldafen.uploadlib.network.callback;

import android.text.TextUtils;

import com.preference.ImageLoader;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ToastUtils;
import com.veldafen.uploadlib.R;
import com.veldafen.uploadlib.data.AvatarInfo;

/**
 * class: UploadTask.java
 * 来源于UploadTask的匿名内部类
 *
 * 作用:更换头像callback
 * */
final class AvatarUpdateObserver extends BaseRequestObserver<Object> {
    final UploadTask uploadTask;
    final CollectRecordBean record;
    final AvatarInfo avatarInfo;

    AvatarUpdateObserver(UploadTask uploadTask, CollectRecordBean record, AvatarInfo avatarInfo) {
        this.uploadTask = uploadTask;
        this.record = record;
        this.avatarInfo = avatarInfo;
    }

    @Override
    public final void showMessage(String msg, boolean isConnection) {
        // The status is set to false before any toast. With isConnection true the fixed
        // avatar-failure string is shown; otherwise msg is shown as passed in.
        uploadTask.updateRecordStatus(record, false);
        if (isConnection) {
            ToastUtils.showShort(context, R.string.upload_avatar_fail);
        } else {
            ToastUtils.showShort(context, msg);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        uploadTask.updateRecordStatus(record, true);

        //更新UserInfo对象
        UserInfo userInfo = ImageLoader.getInstance(context).getUserInfo();
        // With no cached user or an empty file id, only the profile update is skipped and the
        // success toast still runs. The id must parse as a decimal integer, for example "42"
        // stores logo 42.
        if (userInfo != null) {
            if (!TextUtils.isEmpty(avatarInfo.getFileId())) {
                userInfo.setLogo(Integer.parseInt(avatarInfo.getFileId()));
                ImageLoader.getInstance(context).saveUserInfo(userInfo);
            }
        }

        ToastUtils.showShort(context, R.string.upload_avatar_success);
    }
}
