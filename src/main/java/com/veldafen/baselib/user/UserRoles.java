/*
 * Static checks on the logged-in user's role, read from the user type, account source and
 * user-group codes that ImageLoader holds. Each check first calls ImageLoader.getInstance with the
 * given Context and then reads through static getters. getUserHeadIcon combines these checks into
 * one drawable id, testing roles in a fixed order so that the first match wins.
 */
package com.veldafen.baselib.user;

import android.content.Context;

import com.preference.ImageLoader;
import com.veldafen.baselib.R;
import com.veldafen.baselib.data.UserGroup;

import java.util.List;

/**
 * <p>Description : 用户角色相关判断类.
 * <p/>
 */
public final class UserRoles {

    /**
     * 普通用户
     *
     * @param paramContext
     * @return boolean
     */
    public static boolean isNormalUser(Context paramContext)
    {
        ImageLoader.getInstance(paramContext);
        // For user type 0, the source decides: source 5 makes isSpecialSourceUser true and any
        // other source makes this method true, so for type 0 exactly one of the two holds.
        return ImageLoader.getUserType() == 0 && ImageLoader.getUserInfo().getSource() != 5;
    }


    /**
     * 指定某种帐号来源判断
     *
     * @param paramContext
     * @return
     */
    public static boolean isSpecialSourceUser(Context paramContext)
    {
        ImageLoader.getInstance(paramContext);
        return ImageLoader.getUserType() == 0 && ImageLoader.getUserInfo().getSource() == 5;
    }

    /**
     * 游客
     *
     * @param paramContext
     * @return boolean
     */
    public static boolean isVisitor(Context paramContext)
    {
        ImageLoader.getInstance(paramContext);

        // With no user info, or no group coded "VISITOR", the result is false; the first match
        // returns at once.
        if (ImageLoader.getUserInfo() != null)
        {
            List<UserGroup> userGroups = ImageLoader.getUserInfo().getUserGroups();
            for (int i = 0; i < userGroups.size(); ++i)
            {
                UserGroup userGroup = userGroups.get(i);
                if (userGroup.getCode().equals("VISITOR"))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 不属于 BAGSBA、WYGSBA、ZZBA、VISITOR 用户组
     *
     * @param paramContext
     * @return
     */
    public static boolean isNotBusinessUser(Context paramContext)
    {
        // Starts true, so missing user info counts as not a business user; any one of the four
        // codes, VISITOR included, flips it to false. NBBA is not in this list, so a user whose
        // only group is NBBA is true here and also true for isBusinessUser.
        boolean is = true;

        ImageLoader.getInstance(paramContext);
        if (ImageLoader.getUserInfo() != null)
        {
            List<UserGroup> userGroups = ImageLoader.getUserInfo().getUserGroups();
            for (int i = 0; i < userGroups.size(); ++i)
            {
                UserGroup userGroup = userGroups.get(i);
                if (userGroup.getCode().equals("BAGSBA") || userGroup.getCode().equals("WYGSBA") || userGroup.getCode().equals("ZZBA") || userGroup.getCode().equals("VISITOR"))
                {
                    is = false;
                    break;
                }
            }
        }

        return is;
    }

    /**
     * 属于 BAGSBA、WYGSBA、NBBA、ZZBA 用户组之一
     *
     * @param paramContext
     * @return
     */
    public static boolean isBusinessUser(Context paramContext)
    {
        // Starts false, so missing user info or an empty group list returns false; the first of
        // the four codes ends the loop.
        boolean is = false;

        ImageLoader.getInstance(paramContext);
        if (ImageLoader.getUserInfo() != null)
        {
            List<UserGroup> userGroups = ImageLoader.getUserInfo().getUserGroups();
            for (int i = 0; i < userGroups.size(); ++i)
            {
                UserGroup userGroup = userGroups.get(i);
                if (userGroup.getCode().equals("BAGSBA") || userGroup.getCode().equals("WYGSBA") || userGroup.getCode().equals("NBBA") || userGroup.getCode().equals("ZZBA"))
                {
                    is = true;
                    break;
                }
            }
        }

        return is;
    }

    /**
     * 返回用户角色对应的头像
     *
     * @param paramContext
     * @return
     */
    public static int getUserHeadIcon(Context paramContext)
    {
        // 保安单位类型的用户，显示保安头像
        if (UserRoles.isBusinessUser(paramContext) || UserRoles.isSpecialSourceUser(paramContext)) {
            // Security-unit groups and source-5 accounts are tested first, so a user also in
            // XIEJING or JWZL still gets this icon.
            return R.drawable.icon_head_baoan;
        }

        // Each later block rescans the whole group list for its own codes, so the order of the
        // blocks decides the icon, not the order of the groups. Example: groups [UG_COURIER,
        // XIEJING] give icon_head_fujing, because XIEJING is tested earlier.
        boolean is = false;

        ImageLoader.getInstance(paramContext);
        if (ImageLoader.getUserInfo() != null)
        {
            List<UserGroup> userGroups = ImageLoader.getUserInfo().getUserGroups();
            for (int i = 0; i < userGroups.size(); ++i)
            {
                UserGroup userGroup = userGroups.get(i);
                if (userGroup.getCode().equals("XIEJING"))
                {
                    is = true;
                    break;
                }
            }
        }
        if (is) { // 辅警
            return R.drawable.icon_head_fujing;
        }

        is = false;
        ImageLoader.getInstance(paramContext);
        if (ImageLoader.getUserInfo() != null)
        {
            List<UserGroup> userGroups = ImageLoader.getUserInfo().getUserGroups();
            for (int i = 0; i < userGroups.size(); ++i)
            {
                UserGroup userGroup = userGroups.get(i);
                if (userGroup.getCode().equals("JWZL"))
                {
                    is = true;
                    break;
                }
            }
        }
        if (is) { // 显示警务助理图标
            return R.drawable.icon_head_jingwuzhuli;
        }

        // Type-0 users with source 5 already returned above, and every other type-0 user stops
        // here. Only users whose type is not 0 reach the driver, delivery and courier checks
        // below.
        if (UserRoles.isNormalUser(paramContext)) { // 普通用户, 显示民警图标
            return R.drawable.icon_head_minjing;
        }

        // 司机
        is = false;
        ImageLoader.getInstance(paramContext);
        if (ImageLoader.getUserInfo() != null)
        {
            List<UserGroup> userGroups = ImageLoader.getUserInfo().getUserGroups();
            for (int i = 0; i < userGroups.size(); ++i)
            {
                UserGroup userGroup = userGroups.get(i);
                if (userGroup.getCode().equals("CZCSJ") || userGroup.getCode().equals("GJCSJ") || userGroup.getCode().equals("WYCSJ"))
                {
                    is = true;
                    break;
                }
            }
        }
        if (is) { // 是否是司机
            return R.drawable.icon_head_siji;
        }

        is = false;
        ImageLoader.getInstance(paramContext);
        if (ImageLoader.getUserInfo() != null)
        {
            List<UserGroup> userGroups = ImageLoader.getUserInfo().getUserGroups();
            for (int i = 0; i < userGroups.size(); ++i)
            {
                UserGroup userGroup = userGroups.get(i);
                if (userGroup.getCode().equals("WMXG"))
                {
                    is = true;
                    break;
                }
            }
        }
        if (is) { // 是否是外卖配送员
            return R.drawable.icon_head_waimai;
        }

        is = false;
        ImageLoader.getInstance(paramContext);
        if (ImageLoader.getUserInfo() != null)
        {
            List<UserGroup> userGroups = ImageLoader.getUserInfo().getUserGroups();
            for (int i = 0; i < userGroups.size(); ++i)
            {
                UserGroup userGroup = userGroups.get(i);
                if (userGroup.getCode().equals("UG_COURIER"))
                {
                    is = true;
                    break;
                }
            }
        }

        if (is) { // 显示网格员图标
            return R.drawable.icon_head_wanggeyuan;
        }

        // Reached when no check matched, including when user info is null and the user type is not
        // 0.
        return R.drawable.icon_head_default;
    }
}
