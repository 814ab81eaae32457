/*
 * Gives activities runtime permission checks for storage, location, camera, microphone and phone
 * calls, each under its own request code. Each request method returns true when the permission is
 * already held or the device runs below Android M. Otherwise it asks the system and returns false,
 * and the answer arrives later in onRequestPermissionsResult. That method routes location, camera
 * and audio results to overridable hooks, while storage and call results reach no hook.
 */
package com.veldafen.baselib.ui.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.veldafen.baselib.ui.mvp.BaseMVPActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;

/**
 * 需要权限的activity
 */

public abstract class RequestPermissionActivity<V extends MvpView, P extends BasePresenter<V>> extends BaseMVPActivity<V,P> {


    /**
     * Request codes are offsets from 0x1000: storage 0x1001, location 0x1002, camera 0x1003, audio
     * 0x1004, call 0x1005. Because they are final with constant initializers, they can serve as
     * switch case labels.
     */
    private final int requestCodeDefault = 0x1000;
    private final int requestCodeStorage = requestCodeDefault + 1;
    private final int requestCodeLocation = requestCodeDefault + 2;
    private final int requestCodeCamera = requestCodeDefault + 3;
    private final int requestCodeAudio = requestCodeDefault + 4;
    private final int requestCodeCall = requestCodeDefault + 5;


    /**
     * Starts true, and every request method sets it false before checking, whether or not a prompt
     * is then shown.
     */
    public boolean permissionPending = true;

    /**
     * 请求位置信息结果
     */
    protected void onLocationPermissionResult(boolean result) {
    }

    /**
     * 请求相机结果
     */
    protected void onCameraPermissionResult(boolean result) {
    }

    /**
     * 请求麦克风结果
     */
    protected void onAudioPermissionResult(boolean result) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // result is true only if every entry is granted. An empty grantResults array makes it
        // false.
        boolean result = grantResults.length > 0;
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }

        // Only the location, camera and audio codes have hooks; storage, call and unknown codes
        // fall to the default branch and are dropped.
        switch (requestCode) {
            case requestCodeLocation: {
                onLocationPermissionResult(result);
                break;
            }

            case requestCodeCamera: {
                onCameraPermissionResult(result);
                break;
            }
            case requestCodeAudio:{
                onAudioPermissionResult(result);
                break;

            }

            default:
                break;
        }
    }


    public final boolean requestStoragePermission() {
        permissionPending = false;
        // Android M Permission
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Both storage permissions must be granted; if either is missing, both are requested
            // together.
            if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, requestCodeStorage);
                return false;
            }
        }
        // Reached when both are held or on versions before M, where permissions are granted at
        // install time.
        return true;
    }

    /**
     * 检查位置权限
     */
    protected final boolean requestLocationPermission() {
        permissionPending = false;
        /*****************Android M 以上版本需要动态申请权限**************************/
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            // Fine and coarse location are checked separately; if either is missing, both are
            // requested under the location code, and the outcome goes to
            // onLocationPermissionResult.
            if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                // 没有定位权限
                requestPermissions(permissions, requestCodeLocation);
                return false;
            }
        }
        return true;
    }

    public final boolean requestCameraPermission() {
        permissionPending = false;
        /*****************Android M 以上版本需要动态申请权限**************************/
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            // A false return means the camera may not be used yet; the user's answer arrives later
            // through onCameraPermissionResult.
            if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                // 没有访问相机的权限
                requestPermissions(permissions, requestCodeCamera);
                return false;
            }
        }
        return true;
    }

    /**
     * 是否有录音权限
     */
    public final boolean requestAudioPermission() {
        permissionPending = false;
        /*****************Android M 以上版本需要动态申请权限**************************/
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
            // A missing permission triggers the prompt, and its outcome is passed to
            // onAudioPermissionResult.
            if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, requestCodeAudio);
                return false;
            }
        }
        return true;
    }

    /**
     * 是否有直接打电话权限
     */
    public final boolean requestCallPermission() {
        permissionPending = false;
        /*****************Android M 以上版本需要动态申请权限**************************/
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
            // No hook receives this outcome, so a caller learns of a later grant only by calling
            // this method again.
            if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, requestCodeCall);
                return false;
            }
        }
        return true;
    }
}
