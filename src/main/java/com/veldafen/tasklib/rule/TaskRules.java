package com.veldafen.tasklib.rule;

import android.text.TextUtils;

/**
 * <pre>
 *     desc   : 任务相关规则
 * </pre>
 */
public final class TaskRules {

    /**
     * 是否是民众护安任务
     * @param category 任务类别
     * @param subCategory 任务子类别
     * @return true 是，false 否
     */
    public static boolean isGeneralPublicPeacePatrol(String category,String subCategory){
        // A null or empty category or sub-category never matches.
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(subCategory)){
            return false;
        }
        // Both codes must match exactly, case included.
        return category.equals("general-public") && subCategory.equals("peace-patrol");
    }

    /**
     * 是否是线索上报
     * @param category 任务类别
     * @param subCategory 任务子类别
     * @return true 是，false 否
     */
    public static boolean isGeneralPublicClueReport(String category,String subCategory){
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(subCategory)){
            return false;
        }
        return category.equals("general-public") && subCategory.equals("clue-report");
    }

    /**
     * 是否是蹲守宣传任务
     * @param category 任务类别
     * @param subCategory 任务子类别
     * @return true 是，false 否
     */
    public static boolean isDutyKeepWatchPropaganda(String category,String subCategory){
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(subCategory)){
            return false;
        }
        return category.equals("duty-anti-pickpocket") && subCategory.equals("keep-watch-propaganda");
    }

    /**
     * 是否属于巡逻、车上反扒、站岗或宣传类任务
     * @param category 任务类别
     * @param subCategory 任务子类别
     * @return true 是，false 否
     */
    public static boolean isTaskAllowed(String category,String subCategory){
        // Empty input returns false before any comparison.
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(subCategory)){
            return false;
        }
        // && binds tighter than ||, so each line is one category/sub-category pair, and any one
        // match gives true. Example: ("general-public", "zhan-gang") gives true, but
        // ("duty-anti-pickpocket", "peace-patrol") gives false.
        return (category.equals("general-public") && subCategory.equals("peace-patrol")) ||
               category.equals("duty-anti-pickpocket") && subCategory.equals("car-anti-pickpocket") ||
               category.equals("general-public") && subCategory.equals("zhan-gang") ||
               category.equals("general-public") && subCategory.equals("genera-public-propaganda");
    }
}
