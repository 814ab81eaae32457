package com.veldafen.uploadlib.network.api;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.uploadlib.data.ClueIdInfo;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 上传类库访问服务器API：先上传文件得到文件号，再按采集类型提交表单。
 * 表单的json为记录的attachData，fileIds为其附件按filepaths顺序上传后得到的文件号（逗号分隔）。
 */
public interface UploadApiService {

    /**
     * 上传一个文件，返回的data为文件号列表（ArrayList&lt;FileId&gt;），由UploadTask按进度同步调用
     */
    @Multipart
    @POST("upload_file")
    Call<ResponseBody> uploadFile(@Part MultipartBody.Part file);

    /**
     * 车辆采集（collectType 0），返回车辆采集号
     */
    @FormUrlEncoded
    @POST("submit_car_coll")
    Flowable<BaseResponse<Integer>> submitCar(@Field("json") String json, @Field("fileIds") String fileIds);

    /**
     * 线索举报（collectType 2）
     */
    @FormUrlEncoded
    @POST("submit_clue")
    Flowable<BaseResponse<ClueIdInfo>> submitClue(@Field("json") String json, @Field("fileIds") String fileIds);

    /**
     * 任务上报（collectType 3，以及采集后关联任务的上报）
     */
    @FormUrlEncoded
    @POST("report_task")
    Flowable<BaseResponse<Object>> reportTask(@Field("json") String json, @Field("fileIds") String fileIds);

    /**
     * 发布通知（collectType 4）
     */
    @FormUrlEncoded
    @POST("publish_notice")
    Flowable<BaseResponse<Object>> publishNotice(@Field("json") String json, @Field("fileIds") String fileIds);

    /**
     * 发布任务（collectType 5）
     */
    @FormUrlEncoded
    @POST("publish_task")
    Flowable<BaseResponse<Object>> publishTask(@Field("json") String json, @Field("fileIds") String fileIds);

    /**
     * 人员采集（collectType 7），返回人员采集号
     */
    @FormUrlEncoded
    @POST("submit_person_coll")
    Flowable<BaseResponse<Integer>> submitPerson(@Field("json") String json, @Field("fileIds") String fileIds);

    /**
     * 线索核查（collectType 12）
     */
    @FormUrlEncoded
    @POST("deal_clue")
    Flowable<BaseResponse<Object>> disposeClue(@Field("json") String json, @Field("fileIds") String fileIds);

    /**
     * 线索反馈（collectType 13）
     */
    @FormUrlEncoded
    @POST("feedback_clue")
    Flowable<BaseResponse<Object>> feedbackClue(@Field("json") String json, @Field("fileIds") String fileIds);

    /**
     * 线索分派（collectType 14）
     */
    @FormUrlEncoded
    @POST("assign_clue")
    Flowable<BaseResponse<Object>> dispatchClue(@Field("json") String json, @Field("fileIds") String fileIds);

    /**
     * 注册登记（collectType 16、17），以及重新提交（18）
     */
    @FormUrlEncoded
    @POST("register")
    Flowable<BaseResponse<Object>> register(@Field("json") String json, @Field("fileIds") String fileIds);

    /**
     * 更换头像（collectType 19）
     */
    @FormUrlEncoded
    @POST("update_avatar")
    Flowable<BaseResponse<Object>> updateAvatar(@Field("fileId") String fileId);

    /**
     * 一键报警（collectType 22）
     */
    @FormUrlEncoded
    @POST("one_key_alarm")
    Flowable<BaseResponse<Object>> oneKeyAlarm(@Field("json") String json, @Field("fileIds") String fileIds);
}
