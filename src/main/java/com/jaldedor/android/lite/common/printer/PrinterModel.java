/*
 * Carries the data for one printed label: station, phone, barcode, shelf code, print time and a
 * label type. It is assembled through the nested Builder, where barcode and shelf code are
 * constructor arguments and the rest are optional chained setters. Both the model and the Builder
 * are Parcelable and use the same field order, so either can cross a Parcel. After build, only the
 * label type can still change, through setLable.
 */
package com.jaldedor.android.lite.common.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打印相关模型
 */
public class PrinterModel implements Parcelable {

    /**
     * 站点名称
     */
    private String station;
    /**
     * 电话号码
     */
    private String phone;
    /**
     * 条形码
     */
    private String barcode;
    /**
     * 货架码
     */
    private String shelfCode;
    /**
     * 打印日期
     */
    private String printTime;

    /**
     * 标签类型
     */
    private int lable;



    /**
     * Fields are copied when build is called, so later setter calls on the same Builder do not
     * affect a model already built.
     */
    private PrinterModel(Builder builder) {
        station = builder.station;
        phone = builder.phone;
        barcode = builder.barcode;
        shelfCode = builder.shelfCode;
        printTime = builder.printTime;
        lable = builder.lable;
    }

    public String getStation() {
        return station;
    }

    public String getPhone() {
        return phone;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getShelfCode() {
        return shelfCode;
    }

    public String getPrintTime() {
        return printTime;
    }

    public int getLable() {
        return lable;
    }

    /**
     * Only the label value 1 counts here. A Builder whose lable was never set leaves the int
     * default 0, so this returns false.
     */
    public boolean isGuoguoLabel() {
        return this.lable == 1;
    }

    /**
     * This is the only field that can change after build, and it is not carried back to the
     * Builder.
     */
    public void setLable(int lable) {
        this.lable = lable;
    }

    public static class Builder implements Parcelable {
        /**
         * 站点名称
         */
        private String station;
        /**
         * 电话号码
         */
        private String phone;
        /**
         * 条形码
         */
        private String barcode;
        /**
         * 货架码
         */
        private String shelfCode;
        /**
         * 打印日期
         */
        private String printTime;

        /**
         * 标签类型
         */
        private int lable;

        /**
         * The other fields stay null, and lable stays 0, until their setters are called.
         */
        public Builder(String barcode , String shelfCode) {
            this.barcode = barcode;
            this.shelfCode = shelfCode;
        }

        public Builder printTime(String printTime) {
            this.printTime = printTime;
            return this;
        }

        public Builder station(String station) {
            this.station = station;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }
        public Builder lable(int lable) {
            this.lable = lable;
            return this;
        }

        /**
         * Each call creates a new model from the Builder's current state, so one Builder can
         * produce several models.
         */
        public PrinterModel build() {
            return new PrinterModel(this);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in Builder(Parcel): five strings, then the
            // int. Moving one line shifts every later field.
            dest.writeString(this.station);
            dest.writeString(this.phone);
            dest.writeString(this.barcode);
            dest.writeString(this.shelfCode);
            dest.writeString(this.printTime);
            dest.writeInt(lable);
        }

        protected Builder(Parcel in) {
            this.station = in.readString();
            this.phone = in.readString();
            this.barcode = in.readString();
            this.shelfCode = in.readString();
            this.printTime = in.readString();
            this.lable = in.readInt();
        }

        /**
         * This creator lets a Builder be rebuilt from a Parcel before build is called.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This uses the same order as the PrinterModel(Parcel) constructor. A new field needs to
        // be added at the same position in both.
        dest.writeString(this.station);
        dest.writeString(this.phone);
        dest.writeString(this.barcode);
        dest.writeString(this.shelfCode);
        dest.writeString(this.printTime);
        dest.writeInt(this.lable);
    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them; the Builder is not involved
     * on this path.
     */
    protected PrinterModel(Parcel in) {
        this.station = in.readString();
        this.phone = in.readString();
        this.barcode = in.readString();
        this.shelfCode = in.readString();
        this.printTime = in.readString();
        this.lable = in.readInt();
    }

    /**
     * Parcelable requires a static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PrinterModel> CREATOR = new Parcelable.Creator<PrinterModel>() {
        @Override
        public PrinterModel createFromParcel(Parcel source) {
            return new PrinterModel(source);
        }

        @Override
        public PrinterModel[] newArray(int size) {
            return new PrinterModel[size];
        }
    };
}
