/*
 * Holds one person collection record: identity and contact fields, where and when it was
 * collected, and its attachments and disposal result. Several values appear twice in different
 * forms: dispose_result beside disposeResultJson, and goods_list beside goodsListJson. Likewise,
 * certificate_file and other_file_list sit beside the path strings cardPhotoPath and filePaths. No
 * setter copies one form into the other, so a caller that changes one must keep its partner in
 * step itself. getContent returns the remark, so a record's content and its remark are always the
 * same value.
 */
package com.veldafen.uploadlib.data;

import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.GoodsInfo;
import com.veldafen.baselib.data.base.BaseData;
import java.util.List;

/**
 * 人员采集信息
 */
public class PersonCollectInfo extends BaseData {

    /**
     * Int fields, including id, sourceType and subTaskId, default to 0 when never set, which
     * cannot be told apart from an explicit 0.
     */
    private int id;
    private String certificate_type;
    private String certificate_num;
    private String real_name;
    private int sex;
    private String telephone;
    private String native_place;
    private String resident;
    /**
     * Stored as a long with no unit fixed here; it stays 0 until setCreated_time is called.
     */
    private long created_time;
    private String remark;
    private String coll_address;
    /**
     * Text form of the disposal result. Nothing here builds it from dispose_result or parses it
     * back.
     */
    private String disposeResultJson;
    /**
     * Text form of the goods list, kept apart from goods_list; either one can be null while the
     * other is set.
     */
    private String goodsListJson;
    private String cardPhotoPath;
    private String filePaths;
    private int sourceType;
    private int subTaskId;
    /**
     * Only a FileModel reference is stored; cardPhotoPath is a separate string and is not filled
     * from it.
     */
    private FileModel certificate_file;
    private List<GoodsInfo> goods_list;
    /**
     * A DisposeResultInfo can only be created through its four-argument constructor, so any value
     * set here arrives with all four of its fields given.
     */
    private DisposeResultInfo dispose_result;
    private List<FileModel> other_file_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCertificate_type() {
        return certificate_type;
    }

    public void setCertificate_type(String certificate_type) {
        this.certificate_type = certificate_type;
    }

    public String getCertificate_num() {
        return certificate_num;
    }

    public void setCertificate_num(String certificate_num) {
        this.certificate_num = certificate_num;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getNative_place() {
        return native_place;
    }

    public void setNative_place(String native_place) {
        this.native_place = native_place;
    }

    public String getResident() {
        return resident;
    }

    public void setResident(String resident) {
        this.resident = resident;
    }

    public long getCreated_time() {
        return created_time;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getColl_address() {
        return coll_address;
    }

    public void setColl_address(String coll_address) {
        this.coll_address = coll_address;
    }

    public String getDisposeResultJson() {
        return disposeResultJson;
    }

    public void setDisposeResultJson(String disposeResultJson) {
        this.disposeResultJson = disposeResultJson;
    }

    public String getGoodsListJson() {
        return goodsListJson;
    }

    public void setGoodsListJson(String goodsListJson) {
        this.goodsListJson = goodsListJson;
    }

    public String getCardPhotoPath() {
        return cardPhotoPath;
    }

    public void setCardPhotoPath(String cardPhotoPath) {
        this.cardPhotoPath = cardPhotoPath;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(String filePaths) {
        this.filePaths = filePaths;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSubTaskId() {
        return subTaskId;
    }

    public void setSubTaskId(int subTaskId) {
        this.subTaskId = subTaskId;
    }

    public FileModel getCertificate_file() {
        return certificate_file;
    }

    public void setCertificate_file(FileModel certificate_file) {
        this.certificate_file = certificate_file;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the returned list changes this
     * record.
     */
    public List<GoodsInfo> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsInfo> goods_list) {
        this.goods_list = goods_list;
    }

    public DisposeResultInfo getDispose_result() {
        return dispose_result;
    }

    public void setDispose_result(DisposeResultInfo dispose_result) {
        this.dispose_result = dispose_result;
    }

    public List<FileModel> getOther_file_list() {
        return other_file_list;
    }

    public void setOther_file_list(List<FileModel> other_file_list) {
        this.other_file_list = other_file_list;
    }

    /**
     * 记录内容即备注
     */
    public String getContent() {
        // Reads the same field as getRemark, so setRemark also changes what this returns. There is
        // no separate setContent.
        return remark;
    }
}
