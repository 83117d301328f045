/*
 * Carries one industry entry and can cross Android component boundaries as a Parcelable:
 * writeToParcel flattens the fields, and the Parcel constructor, reached through CREATOR, reads
 * them back. Both sides must use the same field order and types, since a Parcel holds no field
 * names. The setters and the no-arg constructor let code build an instance without a Parcel.
 */
package com.obnetor.anjuwang.api.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunityTradelistResponse implements Data,Parcelable{
    private int busiCount;
    private boolean enable;
    private int industryId;
    private String industryName;
    private int parentId;

    public void setBusiCount(int busiCount) {
        this.busiCount = busiCount;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Reads in the order writeToParcel writes them: int, byte, int, string, int. Reordering either
     * side silently shifts values into the wrong fields.
     */
    public CommunityTradelistResponse(Parcel in) {
        busiCount = in.readInt();
        // enable travels as one byte, and any nonzero byte reads back as true.
        enable = in.readByte() != 0;
        industryId = in.readInt();
        industryName = in.readString();
        parentId = in.readInt();
    }

    public static final Creator<CommunityTradelistResponse> CREATOR = new Creator<CommunityTradelistResponse>() {
        @Override
        public CommunityTradelistResponse createFromParcel(Parcel in) {
            return new CommunityTradelistResponse(in);
        }

        @Override
        public CommunityTradelistResponse[] newArray(int size) {
            return new CommunityTradelistResponse[size];
        }
    };

    public CommunityTradelistResponse() {

    }

    public int getBusiCount() {
        return busiCount;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getIndustryId() {
        return industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * Returning 0 declares that the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(busiCount);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(industryId);
        dest.writeString(industryName);
        dest.writeInt(parentId);
    }
}
