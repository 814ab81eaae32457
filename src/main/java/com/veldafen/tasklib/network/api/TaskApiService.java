/*
 * Declares the Retrofit HTTP endpoints that the task module calls. Each method returns an RxJava
 * Flowable of a BaseResponse, and the request runs when that Flowable is subscribed. GET methods
 * send their arguments as URL query parameters. POST methods are marked FormUrlEncoded and send
 * theirs as form fields, either one by one with Field or all at once with FieldMap. The paths are
 * relative, so Retrofit resolves them against the base URL of the Retrofit instance that creates
 * this service.
 */
package com.veldafen.tasklib.network.api;

import io.reactivex.Flowable;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.cluelib.data.ClueDetailInfo;
import com.veldafen.tasklib.data.ExecuteTimeInfo;
import com.veldafen.tasklib.data.GrabTaskInfo;
import com.veldafen.tasklib.data.OnlineExecutorInfo;
import com.veldafen.tasklib.data.StartExecuteInfo;
import com.veldafen.tasklib.data.SubLocationResult;
import com.veldafen.tasklib.data.TaskCategoryInfo;
import com.veldafen.tasklib.data.TaskListInfo;
import com.veldafen.tasklib.data.TaskMainInfo;
import com.veldafen.tasklib.data.TaskPickResult;
import com.veldafen.tasklib.data.TemplateInfo;
import com.veldafen.uploadlib.data.CarInfo;
import com.veldafen.uploadlib.data.PersonCollectInfo;
import com.veldafen.uploadlib.data.TaskInfo;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

/**
 * 任务API
 */

public interface TaskApiService {

    /**
     * Pages through the sub-tasks of one taskId. The paging keys are snake_case while taskId is
     * camelCase, and each key string must match what the server expects exactly.
     */
    @GET("query_main_sub_task_list")
    Flowable<BaseResponse<TaskPickResult>> getTaskExecuteList(
            @Query("page_no") int pageNo,
            @Query("page_size") int pageSize,
            @Query("taskId") int taskId);

    // 获取我参与的任务列表
    @GET("get_my_task_list_new")
    Flowable<BaseResponse<TaskListInfo>> getMineTaskList(@QueryMap Map<String, Object> options);

    // 获取发布任务列表
    @GET("get_published_task_list_new")
    Flowable<BaseResponse<TaskListInfo>> getPublishTaskList(@QueryMap Map<String, Object> options);

    /**
     * Each entry in the options map becomes one query parameter. Retrofit rejects a null key or a
     * null value in a QueryMap, so callers must leave out unset filters rather than passing null.
     */
    @GET("get_grab_task_list")
    Flowable<BaseResponse<TaskListInfo>> getTaskRecordList(@QueryMap Map<String, Object> options);

    // 获取主任务信息
    @GET("get_published_task_info")
    Flowable<BaseResponse<TaskInfo>> getTaskDetail(@Query("taskId") int taskId);

    /**
     * Returns the same TaskInfo type as getTaskDetail, but sends the id under the key "id" instead
     * of "taskId".
     */
    @GET("get_task")
    Flowable<BaseResponse<TaskInfo>> getTaskInfo(@Query("id") int taskId);

    // 根据父类类别id获取任务类别
    @GET("get_task_categories_by_pcode")
    Flowable<BaseResponse<List<TaskCategoryInfo>>> getTaskCategory(@Query("pcode") String categoryId);

    /**
     * The options entries become form-encoded body fields. Retrofit requires FormUrlEncoded on any
     * method that uses FieldMap, and it rejects null values just as it does for QueryMap.
     */
    @FormUrlEncoded
    @POST("grab_task")
    Flowable<BaseResponse<GrabTaskInfo>> grabTask(@FieldMap Map<String, Object> options);

    // 记录轨迹定位
    @FormUrlEncoded
    @POST("record_location")
    Flowable<BaseResponse> recordLocation(@Field("json") String locationInfo);

    // 获取子任务信息
    @GET("get_task_main_info")
    Flowable<BaseResponse<TaskMainInfo>> getTaskMainInfo(@Query("subTaskId") int taskId, @Query("showComment") boolean showComment);

    // 执行子任务
    @FormUrlEncoded
    @POST("exec_task")
    Flowable<BaseResponse<StartExecuteInfo>> startSubTask(@Field("subTaskId") int subTaskId,
            @Field("lon") double lon, @Field("lat") double lat, @Field("address") String address);

    // 取消子任务
    @FormUrlEncoded
    @POST("cancel_task")
    Flowable<BaseResponse> cancelTask(@Field("subTaskId") int subTaskId,
            @Field("lon") double lon, @Field("lat") double lat, @Field("address") String address);

    // 评论子任务
    @FormUrlEncoded
    @POST("comment_sub_task")
    Flowable<BaseResponse> commentSubTask(@FieldMap Map<String, Object> options);

    /**
     * Returns a list of OnlineExecutorInfo for one subTaskId, wrapped like the other responses.
     */
    @GET("query_online_exec_user")
    Flowable<BaseResponse<List<OnlineExecutorInfo>>> getOnlineExecutor(@Query("subTaskId") int subTaskId);

    // 获取子任务轨迹
    @GET("get_path")
    Flowable<BaseResponse<SubLocationResult>> getSubTaskPath(@Query("subTaskId") int subTaskId);

    // 丢弃任务
    @FormUrlEncoded
    @POST("abort_task")
    Flowable<BaseResponse> abortTask(@Field("tid") int taskId, @Field("reason") String reason);

    /**
     * This is a POST that sends subTaskId as a form field, not a query parameter. Switching it to
     * GET would also mean changing Field to Query.
     */
    @FormUrlEncoded
    @POST("get_sub_task_exec_used_time")
    Flowable<BaseResponse<ExecuteTimeInfo>> getSubTaskExecuteTime(@Field("subTaskId") int subTaskId);

    /**
     * The clue id is sent as the query key clue_id, and the response type comes from the clue
     * module.
     */
    @GET("get_clue")
    Flowable<BaseResponse<ClueDetailInfo>> getClueDetail(@Query("clue_id") int clueId);

    /**
     * addition_str is declared as an int and is sent as its own query parameter next to
     * car_coll_id.
     */
    @GET("get_car_coll_detail")
    Flowable<BaseResponse<CarInfo>> getCarDetail(@Query("car_coll_id") int carId, @Query("addition_str") int additionStr);

    /**
     * Follows the same pattern as getCarDetail, with the person id sent under coll_person_id.
     */
    @GET("get_person_coll_detail")
    Flowable<BaseResponse<PersonCollectInfo>> getPersonCollectDetail(@Query("coll_person_id") int personId, @Query("addition_str") int additionStr);

    // 获取预案列表
    @GET("get_template_list")
    Flowable<BaseResponse<ListInfo<TemplateInfo>>> getTemplateList(@Query("page_no") int pageNo, @Query("page_size") int pageSize, @Query("ttype") int ttype);

    // 新增或修改预案
    @FormUrlEncoded
    @POST("create_template")
    Flowable<BaseResponse> createOrUpdateTemplate(@Field("json") String jsonString);

    // 删除预案
    @FormUrlEncoded
    @POST("delete_template")
    Flowable<BaseResponse> deleteTemplate(@Field("id") int templateId);

}
