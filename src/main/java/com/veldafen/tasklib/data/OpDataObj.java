/*
 * Holds a reason value and its description, and passes them through a Parcel as two strings read
 * in the same order they are written.
 */
package com.veldafen.tasklib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.base.BaseData;

public class OpDataObj extends BaseData implements Parcelable {
    private String reason;
    private String reasonDesc;

    /**
     * The only constructor; it reads reason, then reasonDesc, matching writeToParcel.
     */
    protected OpDataObj(Parcel in) {
        reason = in.readString();
        reasonDesc = in.readString();
    }

    /**
     * TaskCancelInfo and TaskGrabInfo rebuild their nested OpDataObj through this CREATOR via
     * readParcelable.
     */
    public static final Creator<OpDataObj> CREATOR = new Creator<OpDataObj>() {
        @Override
        public OpDataObj createFromParcel(Parcel in) {
            return new OpDataObj(in);
        }

        @Override
        public OpDataObj[] newArray(int size) {
            return new OpDataObj[size];
        }
    };

    public String getReason() {
        return reason;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep reason first; swapping these lines swaps the two values on read.
        dest.writeString(reason);
        dest.writeString(reasonDesc);
    }
}
