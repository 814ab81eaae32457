/*
 * Holds one vehicle collection record in mutable fields with plain getters and setters, and
 * getCarTypeText turns the numeric vehicle type into display text through the app's string
 * resources. The record covers plate, colour, address, creation time, attached files and a list of
 * DriverDetailInfo people. Nothing here validates or links the fields; each setter only stores its
 * value.
 */
package com.veldafen.uploadlib.data;

import android.content.Context;
import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.base.BaseData;
import com.veldafen.uploadlib.R;
import java.util.List;

/**
 * 车辆采集信息
 */
public class CarInfo extends BaseData {

    private int id;
    /**
     * Vehicle type code read by getCarTypeText: 2, 3 and 4 have their own text, and every other
     * value, including the unset 0, shows as the automobile text.
     */
    private int type;
    private String plate_num;
    private String color;
    private String coll_address;
    /**
     * A plain long with no unit conversion here; it stays 0 when never set.
     */
    private long created_time;
    private String remark;
    private String carPhotoPath;
    /**
     * Stored apart from car_file and other_file_list; no setter updates another, so the path
     * strings and the FileModel fields can describe different files.
     */
    private String filePaths;
    /**
     * The same holds for personListJson and person_list: the JSON string is not parsed into the
     * list here, nor the list serialised into it.
     */
    private String personListJson;
    private int sourceType;
    private int subTaskId;
    private boolean unLimitTime;
    private FileModel car_file;
    private List<DriverDetailInfo> person_list;
    private List<FileModel> other_file_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPlate_num() {
        return plate_num;
    }

    public void setPlate_num(String plate_num) {
        this.plate_num = plate_num;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColl_address() {
        return coll_address;
    }

    public void setColl_address(String coll_address) {
        this.coll_address = coll_address;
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

    public String getCarPhotoPath() {
        return carPhotoPath;
    }

    public void setCarPhotoPath(String carPhotoPath) {
        this.carPhotoPath = carPhotoPath;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(String filePaths) {
        this.filePaths = filePaths;
    }

    public String getPersonListJson() {
        return personListJson;
    }

    public void setPersonListJson(String personListJson) {
        this.personListJson = personListJson;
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

    public boolean isUnLimitTime() {
        return unLimitTime;
    }

    public void setUnLimitTime(boolean unLimitTime) {
        this.unLimitTime = unLimitTime;
    }

    public FileModel getCar_file() {
        return car_file;
    }

    public void setCar_file(FileModel car_file) {
        this.car_file = car_file;
    }

    public List<DriverDetailInfo> getPerson_list() {
        return person_list;
    }

    public void setPerson_list(List<DriverDetailInfo> person_list) {
        this.person_list = person_list;
    }

    public List<FileModel> getOther_file_list() {
        return other_file_list;
    }

    public void setOther_file_list(List<FileModel> other_file_list) {
        this.other_file_list = other_file_list;
    }

    /**
     * 车辆类型文字：1 小汽车，2 货车，3 男式摩托，4 女式摩托
     */
    public String getCarTypeText(Context context) {
        // Only the type field decides the text, and context must be non-null because each branch
        // calls getString on it. For example, type 3 gives man_motorcycle, while type 5 or 0
        // reaches the default branch.
        switch (type) {
            case 2:
                return context.getString(R.string.truck);
            case 3:
                return context.getString(R.string.man_motorcycle);
            case 4:
                return context.getString(R.string.woman_motorcycle);
            default:
                return context.getString(R.string.automobile);
        }
    }
}
