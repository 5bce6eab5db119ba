/*
 * Mirror of an update reply whose version details sit in a Parcelable UpdateBean, so they can
 * travel in an Intent or Bundle to another component; here returnCode is an int, unlike
 * IntegralSumBean's String.
 */
package com.qualeria.zhgh.update;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of getUpdateInfo: the new version under "data".
 */
public class UpdateResponse {

    private int returnCode;
    private UpdateBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public UpdateBean getData() {
        return data;
    }

    /**
     * type 1 forces the update; title, copywriting (HTML) and the package url.
     */
    public static class UpdateBean implements Parcelable {
        private int type;
        private String title;
        private String copywriting;
        private String url;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCopywriting() {
            return copywriting;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            // 0 because none of the fields is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(title);
            dest.writeString(copywriting);
            dest.writeString(url);
        }

        public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>() {
            @Override
            public UpdateBean createFromParcel(Parcel in) {
                // Fields are set directly because UpdateBean has no setters; code nested in the
                // class may assign its private fields.
                UpdateBean bean = new UpdateBean();
                bean.type = in.readInt();
                bean.title = in.readString();
                bean.copywriting = in.readString();
                bean.url = in.readString();
                return bean;
            }

            @Override
            public UpdateBean[] newArray(int size) {
                // Required by Parcelable.Creator; the elements of the new array start as null.
                return new UpdateBean[size];
            }
        };
    }
}
