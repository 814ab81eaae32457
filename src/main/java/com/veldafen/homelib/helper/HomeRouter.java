/*
 * Maps string tags for home workbench tiles to display data and to navigation routes, with the
 * result depending on the current user's role as reported by UserRoles. createHomeItem builds a
 * HomeItemInfo (label plus drawable ids) for a tag. openHomeItem later routes a tap on the same
 * tag: normal users go through navigateAuthenticated, visitors can open only "clue" and otherwise
 * see one of two prompt dialogs chosen by hasNonVisitorGroup, and every other role goes through
 * navigateToPage. getPicTextInfo and openPicText do the same for a numbered set of web shortcuts,
 * each opened on a web page route with its url. All methods are static and share no state, so a
 * new tag has to be added to the role's builder switch and to its matching router switch.
 */
package com.veldafen.homelib.helper;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.HomeItemInfo;
import com.veldafen.baselib.data.PicTextInfo;
import com.veldafen.baselib.data.UserGroup;
import com.veldafen.baselib.user.UserRoles;
import com.veldafen.baselib.widget.dialog.PromptDialog;
import com.veldafen.homelib.R;

import java.util.List;

/**
 * @description : 工作台跳转辅助类
 */
public final class HomeRouter {

    /**
     * 创建首页工作台Item数据
     */
    public static HomeItemInfo createHomeItem(Context context, String tag){
        // Stays null for any tag that the chosen role's switch does not match, so callers get null
        // rather than an exception for unknown tags; a null tag throws NullPointerException at the
        // switch itself.
        HomeItemInfo homeItemInfo = null;
        // The role check picks which tag table applies, and the tables differ: "task",
        // "trainning", "online_show", "special_check", "clue_dispose", "cases", "time_off_check"
        // and "register_user_manager" exist only for normal users, while "train",
        // "special_industry_manager", "call_police" and "empty" exist only in the other branch.
        if(UserRoles.isNormalUser(context)){
            switch (tag) {
                case "clue"://线索上报
                    // Entries use either the four- or five-argument constructor; the extra fifth
                    // drawable is passed only for clue, task, sign, patrol, user_manager,
                    // clue_dispose and register_user_manager in this table.
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_clue_report),
                            R.drawable.ic_home_item_clue_report,
                            R.drawable.ic_home_clue_report,R.drawable.ic_home_bk_clue_report);break;
                case "task"://我的任务
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_task),
                            R.drawable.ic_home_item_task,
                            R.drawable.ic_home_task,R.drawable.ic_home_bk_task);break;
                case "task_execute"://任务执行
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_task_doing),
                            R.drawable.ic_home_item_task_execute,
                            R.drawable.ic_home_task_execute);break;
                case "notice": //通知公告
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_notice),
                            R.drawable.ic_home_item_notice,
                            R.drawable.ic_home_banner_notice);break;
                case "collect"://信息采集
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_collection),
                            R.drawable.ic_home_item_collect,
                            R.drawable.ic_home_collect);break;
                case "collect_person"://人员采集
                	homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_collection_person),
                            R.drawable.ic_home_item_collect_person,
                            R.drawable.ic_home_collect_person);break;
                case "collect_car"://车辆采集
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_collection_car),
                            R.drawable.ic_home_item_collect_car,
                            R.drawable.ic_home_collect_car);break;
                case "trainning"://学习培训
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_training),
                            R.drawable.ic_home_item_train,
                            R.drawable.ic_home_train);break;
                case "online_show"://在线力量
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_online_power),
                            R.drawable.ic_home_item_online,
                            R.drawable.ic_home_online);break;
                case "sign"://在线签到
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_sign),
                            R.drawable.ic_home_item_sign,
                            R.drawable.ic_home_sign,R.drawable.ic_home_bk_sign);break;
                case "patrol"://辖区巡查
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_patrol),
                            R.drawable.ic_home_item_patrol,
                            R.drawable.ic_home_patrol,R.drawable.ic_home_bk_patrol);break;
                case "gas_manager"://气瓶管理
                    homeItemInfo = new HomeItemInfo(tag,
                                    context.getString(R.string.main_gas_manager),
                                    R.drawable.ic_home_item_gas,
                                    R.drawable.ic_home_gas);break;
                case "rental_manager"://租赁管理
                    homeItemInfo = new HomeItemInfo(tag,
                                    context.getString(R.string.main_hire_manager),
                                    R.drawable.ic_home_item_house,
                                    R.drawable.ic_home_house);break;
                case "user_manager"://人员管理
                    homeItemInfo = new HomeItemInfo(tag,
                                    context.getString(R.string.main_personal_manager),
                                    R.drawable.ic_home_item_personal_manager,
                                    R.drawable.ic_home_personal_manager,R.drawable.ic_home_bk_personal_manager);break;
                case "time_off_check"://请销假审核
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_time_off_check),
                            R.drawable.ic_home_item_time_off_check,
                            R.drawable.ic_home_time_off_check);break;
                case "special_check"://特种行业审核
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_special_check),
                            R.drawable.ic_home_item_special_check,
                            R.drawable.ic_home_special_check);break;
                case "clue_dispose"://线索处置
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_clue_dispose),
                            R.drawable.ic_home_item_clue_dispose,
                            R.drawable.ic_home_clue_dispose,R.drawable.ic_home_bk_clue_dispose2);break;
                case "cases"://案件
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_case),
                            R.drawable.ic_home_item_case_input,
                            R.drawable.ic_home_case_input);break;
                case "register_user_manager"://登记人员管理
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_register_user_manager),
                            R.drawable.ic_home_item_check_register,
                            R.drawable.ic_home_check_register,R.drawable.ic_home_bk_check_register);break;
                //一键服务
                case "convenience_services":
                    // The convenience and one-button service entries pass 0 where other items pass
                    // their first drawable id, so that field holds 0 for these tiles.
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_convenience_services),
                            0,
                            R.drawable.ic_home_item_convenience_service);break;
                case "one_button_service_110":
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_call_police_110),
                            0,
                            R.drawable.icon_110);break;
                case "one_button_service_122":
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_call_police_122),
                            0,
                            R.drawable.icon_122);break;

            }

        }else {
            // Reached for visitors and for every other non-normal role alike, because only
            // isNormalUser is tested above.
            switch (tag) {
                case "clue"://线索上报
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_clue_report),
                            R.drawable.ic_home_item_clue_report,
                            R.drawable.ic_home_clue_report,R.drawable.ic_home_bk_clue_report);break;
                // In this table "task_execute" takes the label and drawables that the normal-user
                // table gives to "task", including the fifth background drawable.
                case "task_execute"://任务执行
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_task),
                            R.drawable.ic_home_item_task,
                            R.drawable.ic_home_task,R.drawable.ic_home_bk_task);break;
                case "notice": //通知公告
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_notice),
                            R.drawable.ic_home_item_notice,
                            R.drawable.ic_home_banner_notice);break;
                case "collect"://采集物品
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_collection),
                            R.drawable.ic_home_item_collect,
                            R.drawable.ic_home_collect);break;
                case "collect_person"://采集人员
                    // Person and car collection both reuse ic_home_collect as their second
                    // drawable here, unlike the normal-user table, which gives each its own.
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_collection_person),
                            R.drawable.ic_home_item_collect_person,
                            R.drawable.ic_home_collect);break;
                case "collect_car"://采集车辆
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_collection_car),
                            R.drawable.ic_home_item_collect_car,
                            R.drawable.ic_home_collect);break;
                case "train"://学习培训
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_training),
                            R.drawable.ic_home_item_train,
                            R.drawable.ic_home_train);break;
                case "sign"://在线签到
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_sign),
                            R.drawable.ic_home_item_sign,
                            R.drawable.ic_home_sign,R.drawable.ic_home_bk_sign);break;
                case "patrol"://辖区巡查
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_patrol),
                            R.drawable.ic_home_item_patrol,
                            R.drawable.ic_home_patrol,R.drawable.ic_home_bk_patrol);break;
                case "gas_manager"://气瓶管理
                    // The label comes from main_gas_collect here, while normal users get
                    // main_gas_manager; rental below likewise uses main_hire instead of
                    // main_hire_manager.
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_gas_collect),
                            R.drawable.ic_home_item_gas,
                            R.drawable.ic_home_gas);break;
                case "rental_manager"://租赁管理
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_hire),
                            R.drawable.ic_home_item_house,
                            R.drawable.ic_home_house);break;
                case "special_industry_manager"://特种行业
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_special_check),
                            R.drawable.ic_home_item_special_check,
                            R.drawable.ic_home_special_check);break;


                //一键服务
                case "call_police":
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_call_police),
                            R.drawable.ic_home_item_call_police,
                            R.drawable.ic_home_call_police);break;
                case "convenience_services":
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_convenience_services),
                            0,
                            R.drawable.ic_home_item_convenience_service);break;
                case "one_button_service_110":
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_call_police_110),
                            0,
                            R.drawable.icon_110);break;
                case "one_button_service_122":
                    homeItemInfo = new HomeItemInfo(tag,
                            context.getString(R.string.main_call_police_122),
                            0,
                            R.drawable.icon_122);break;
                // A filler tile whose label is a single space, with 0 for the first drawable;
                // navigateToPage has no case for "empty", so for non-visitor roles a tap on it
                // does nothing.
                case "empty":
                    homeItemInfo = new HomeItemInfo(tag,
                            " ",
                            0,
                            R.drawable.empty);break;
                case "user_manager"://人员管理
                    homeItemInfo =  new HomeItemInfo(tag,
                            context.getString(R.string.main_personal_manager),
                            R.drawable.ic_home_item_personal_manager,
                            R.drawable.ic_home_personal_manager,R.drawable.ic_home_bk_personal_manager);break;

            }
        }
        // Null when the tag was not matched, as described at the declaration.
        return homeItemInfo;
    }

    /**
     * 根据序号获取图文项
     */
    public static PicTextInfo getPicTextInfo(int index) {
        // Indices 0 through 12 are mapped; any other index, negative ones included, leaves this
        // null. Each entry stores its own index as its type, which is the value openPicText
        // switches on.
        PicTextInfo picTextInfo = null;
        switch (index) {
            case 0:
                // Arguments are type, icon drawable, display title and target url, in that order.
                picTextInfo = new PicTextInfo(0, R.drawable.icon_road_conditions, "查线路", "https://map.qq.com/m/");
                break;
            case 1:
                picTextInfo = new PicTextInfo(1, R.drawable.icon_express_delivery, "查快递", "https://mip.aikuaidi.cn/");
                break;
            case 2:
                picTextInfo = new PicTextInfo(2, R.drawable.icon_train, "查高铁", "https://m.ctrip.com/webapp/train");
                break;
            case 3:
                picTextInfo = new PicTextInfo(3, R.drawable.icon_flight, "查航班", "https://m.ctrip.com/html5/flight/swift/index");
                break;
            case 4:
                picTextInfo = new PicTextInfo(4, R.drawable.icon_car, "查车票", "https://m.ctrip.com/webapp/bus");
                break;
            case 5:
                picTextInfo = new PicTextInfo(5, R.drawable.icon_bus, "查公交", "http://m.linyi.bendibao.com/bus/");
                break;
            case 6:
                picTextInfo = new PicTextInfo(6, R.drawable.icon_weather, "查天气", "https://xw.tianqi.qq.com/");
                break;
            case 7:
                picTextInfo = new PicTextInfo(7, R.drawable.icon_weizhang, "查违章", "http://m.weizhangwang.com/");
                break;
            case 8:
                picTextInfo = new PicTextInfo(8, R.drawable.icon_monikaoshi, "模拟考", "https://www.jiakaobaodian.com/mnks/kemu1/car.html");
                break;
            case 9:
                picTextInfo = new PicTextInfo(9, R.drawable.icon_loadchaxun, "查路况", "http://h5.changxingshandong.com/road?source=lyga");
                break;
            case 10:
                picTextInfo = new PicTextInfo(10, R.drawable.icon_driverjifen, "驾驶证记分", "http://h5.changxingshandong.com/license/illegal?source=lyga");
                break;
            case 11:
                picTextInfo = new PicTextInfo(11, R.drawable.icon_noticenuoche, "通知挪车", "http://h5.changxingshandong.com/movecar?source=lyga");
                break;
            case 12:
                picTextInfo = new PicTextInfo(12, R.drawable.icon_nianshenyuyue, "年审预约", "http://h5.changxingshandong.com/order");
                break;
        }
        // Returned as built; every call creates a new PicTextInfo.
        return picTextInfo;
    }

    /**
     * 打开页面
     */
    public static void openPicText(PicTextInfo info) {
        // A null info is ignored without error.
        if (info != null) {
            // Types 0 to 12 all share one route; any other type falls out of the switch and
            // nothing opens, so an index added to getPicTextInfo must also be listed here.
            switch (info.getType()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    // The item's url is handed to the web page route as a string extra named
                    // "url".
                    ARouter.getInstance().build("/web/WebActivity").withString("url", info.getUrl()).navigation();
                    break;
            }
        }
    }

    /**
     * Role checks run in order: isNormalUser first, then isVisitor, then the fallback. For
     * example, a visitor tapping "patrol" never navigates: if hasNonVisitorGroup is true they see
     * the pending-review dialog, otherwise the real-name prompt. A null tag throws
     * NullPointerException for visitors at equals and for other roles at the switch.
     */
    public static void openHomeItem(Context context, String tag) {
        if(UserRoles.isNormalUser(context)){
            navigateAuthenticated(tag);
        }else if (UserRoles.isVisitor(context)){
            // Only "clue" is open to visitors; it goes through navigateToPage, which maps it to
            // the same ClueReportActivity route that normal users get.
            if(tag.equals("clue")){
                navigateToPage(tag);
            }else {
                // A visitor who also holds a non-visitor group still under review is told to wait,
                // rather than being asked to verify their identity again.
                if(hasNonVisitorGroup(context)){
                    showUnverifiedDialog(context);
                }else{
                    showRealNameDialog(context);
                }
            }
        }else {
            // Roles that are neither normal users nor visitors use the non-authenticated route
            // table.
            navigateToPage(tag);
        }
    }

    /**
     * Route table for non-normal roles. Tags without a case fall through silently, for example
     * "one_button_service_110", "one_button_service_122" and "empty", which createHomeItem builds
     * for these roles. "gas_manager" here opens GasCollectActivity, whereas navigateAuthenticated
     * opens GasManagerActivity.
     */
    private static void navigateToPage(String tag) {
        switch (tag) {
            case "notice": //通知公告
                ARouter.getInstance().build("/notice/NoticeActivity").navigation();
                break;
            case "clue"://线索上报
                ARouter.getInstance().build("/clue/ClueReportActivity").navigation();
                break;
            case "task_execute"://任务执行
                ARouter.getInstance().build("/task/TaskActivity").navigation();
                break;
            case "collect"://采集信息
                ARouter.getInstance().build("/collect/CollectActivity").navigation();
                break;
            case "collect_car"://采集车辆
                ARouter.getInstance().build("/car/CarCollectActivity").navigation();
                break;
            case "collect_person"://采集人员
                ARouter.getInstance().build("/person/PersonCollectActivity").navigation();
                break;
            case "patrol"://辖区巡查
                ARouter.getInstance().build("/patrol/SelfPatrolActivity").navigation();
                break;
            case "gas_manager"://气瓶管理
                ARouter.getInstance().build("/gas/GasCollectActivity").navigation();
                break;
            case "train"://培训学习
                ARouter.getInstance().build("/train/LearningAndTrainingActivity").navigation();
                break;
            case "rental_manager"://租赁管理
                ARouter.getInstance().build("/house/RentHouseManagerActivity").navigation();
                break;
            case "sign"://在线签到
                ARouter.getInstance().build("/sign/SignActivity").navigation();
                break;
            case "special_industry_manager"://特种行业
                ARouter.getInstance().build("/specialindustry/SpecialIndustryCheckActivity").navigation();
                break;
            case "convenience_services":
                ARouter.getInstance().build("/home/ConvenienceServiceActivity").navigation();
                break;
            case "call_police":
                ARouter.getInstance().build("/home/CallPoliceActivity").navigation();
                break;
            case "user_manager":
                // Opens the person manager page with isPolice false and isBaoAnAdmin true, whereas
                // normal users reach UserManagerActivity with no extras for the same tag.
                ARouter.getInstance().build("/usermanager/PersonManagerActivity").withBoolean("isPolice", false)
                        .withBoolean("isBaoAnAdmin", true).navigation();
                break;
        }
    }

    /**
     * 未实名认证
     */
    private static void showRealNameDialog(Context context) {
        // The dialog asks the visitor to complete real-name verification; accepting opens the
        // identity selection route with mFrom set to 4. No negative listener is assigned here, so
        // declining does whatever PromptDialog does by default.
        PromptDialog promptDialog = new PromptDialog(context);
        promptDialog.setMessageText("您还未实名认证，是否前往实名认证");
        // The listener is assigned directly to the public field before show() is called.
        promptDialog.positiveListener = new PromptDialog.PositiveListener() {
            @Override
            public final void onPositive() {
                ARouter.getInstance().build("/login/SelectIdentifyActivity")
                        .withInt("mFrom", 4).navigation();
            }
        };
        promptDialog.show();
    }

    private static void showUnverifiedDialog(Context context) {
        // Uses the two-argument constructor with 1 and assigns no listener, so this dialog shows
        // the pending-review message and offers no navigation.
        PromptDialog promptDialog = new PromptDialog(context, 1);
        promptDialog.setMessageText("您的注册信息待审核，需等待审核通过后方可使用");
        promptDialog.show();
    }

    /**
     * 跳转登录用户页面
     */
    private static void navigateAuthenticated(String tag) {
        // Route table for normal users. It covers the tags from the normal-user table in
        // createHomeItem except "online_show", "one_button_service_110" and
        // "one_button_service_122", which fall through with no navigation. A null tag throws
        // NullPointerException at the switch.
        switch (tag) {
            case "clue"://线索上报
                ARouter.getInstance().build("/clue/ClueReportActivity").navigation();
                break;
            case "task"://我的任务---民警
                // Only normal users have a "task" route; the other table has no "task" case.
                ARouter.getInstance().build("/task/PoliceTaskActivity").navigation();
                break;
            case "task_execute"://任务执行
                ARouter.getInstance().build("/task/TaskActivity").navigation();
                break;
            case "collect"://采集信息
                ARouter.getInstance().build("/collect/CollectActivity").navigation();
                break;
            case "collect_car"://采集车辆
                ARouter.getInstance().build("/car/CarCollectActivity").navigation();
                break;
            case "collect_person"://采集人员
                ARouter.getInstance().build("/person/PersonCollectActivity").navigation();
                break;
            case "notice": //通知公告
                ARouter.getInstance().build("/notice/NoticeActivity").navigation();
                break;
            case "trainning"://培训学习
                // Normal users use the tag "trainning", while navigateToPage matches "train"; each
                // spelling works only in its own role's table, matching what createHomeItem builds
                // for that role.
                ARouter.getInstance().build("/train/LearningAndTrainingActivity").navigation();
                break;
            case "sign"://签到
                ARouter.getInstance().build("/sign/SignActivity").navigation();
                break;
            case "patrol"://辖区巡查
                ARouter.getInstance().build("/patrol/SelfPatrolActivity").navigation();
                break;
            case "gas_manager"://气瓶管理
                ARouter.getInstance().build("/gas/GasManagerActivity").navigation();
                break;
            case "rental_manager"://租赁管理
                ARouter.getInstance().build("/house/RentHouseManagerActivity").navigation();
                break;
            case "user_manager"://人员管理
                ARouter.getInstance().build("/usermanager/UserManagerActivity").navigation();
                break;
            case "special_check"://特种行业审核
                ARouter.getInstance().build("/specialindustry/SpecialIndustryCheckActivity").navigation();
                break;
            case "register_user_manager"://登记人员管理
                ARouter.getInstance().build("/registercheck/RegisterCheckActivity").navigation();
                break;
            case "clue_dispose"://线索处置
                ARouter.getInstance().build("/cluedispose/ClueDisposeActivity").navigation();
                break;
            case "time_off_check"://请销假审核
                // isCheck true is passed so the time-off list opens for approval; other routes in
                // this method pass no extras.
                ARouter.getInstance().build("/sign/TimeOffListActivity")
                        .withBoolean("isCheck", true)
                        .navigation();
                break;
            case "cases"://案列
                ARouter.getInstance().build("/legalcase/LegalCaseActivity").navigation();
                break;
            case "convenience_services":
                ARouter.getInstance().build("/home/ConvenienceServiceActivity").navigation();
                break;

        }
    }

    /**
     * Returns true as soon as the stored user holds a group whose code is not "VISITOR" and whose
     * status is 0. For example, groups [VISITOR status 0, X status 1] give false and lead to the
     * real-name prompt, while [VISITOR, X status 0] give true and lead to the pending-review
     * dialog. No stored user info also gives false.
     */
    private static boolean hasNonVisitorGroup(Context context){
        // getInstance is called with the context first and its result discarded; the static
        // getUserInfo reads below follow it.
        ImageLoader.getInstance(context);
        if (ImageLoader.getUserInfo() != null){
            // getUserInfo is read a second time here. A null group list, or a group with a null
            // code, would throw NullPointerException in the loop.
            List<UserGroup> groups = ImageLoader.getUserInfo().getUserGroups();
            for (int i =0; i < groups.size(); i++){
                UserGroup group = groups.get(i);
                // Visitor groups are skipped whatever their status, so a pending visitor group
                // alone never counts.
                if(!group.getCode().equals("VISITOR")){
                    if(group.getStatus() == 0){//不是游客，且审核中
                        return true;
                    }

                }
            }
        }
        // Reached when there is no user info, no groups, or no non-visitor group with status 0.
        return false;
    }
}
