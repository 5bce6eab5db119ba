/*
 * Stand-in for SenseTime's IDCard result (not served): the recognised fields of one card side.
 */
package com.sensetime.idcard;

import android.os.Parcel;
import android.os.Parcelable;

public class IDCard implements Parcelable {

    public enum Side { FRONT, BACK }

    private final Side side;
    private final String[] fields;

    /** fields: name, sex, nation, date, address, ID, authority, validity. */
    public IDCard(Side side, String... fields) {
        this.side = side;
        this.fields = java.util.Arrays.copyOf(fields, 8);
    }

    public Side getSide() {
        return side;
    }

    public String getStrName() {
        return fields[0];
    }

    public String getStrSex() {
        return fields[1];
    }

    public String getStrNation() {
        return fields[2];
    }

    public String getStrDate() {
        return fields[3];
    }

    public String getStrAddress() {
        return fields[4];
    }

    public String getStrID() {
        return fields[5];
    }

    public String getStrAuthority() {
        return fields[6];
    }

    public String getStrValidity() {
        return fields[7];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(side.ordinal());
        dest.writeStringArray(fields);
    }

    public static final Creator<IDCard> CREATOR = new Creator<IDCard>() {
        @Override
        public IDCard createFromParcel(Parcel in) {
            return new IDCard(Side.values()[in.readInt()], in.createStringArray());
        }

        @Override
        public IDCard[] newArray(int size) {
            return new IDCard[size];
        }
    };
}
