/*
 * Distribution details for one product. data.base holds the share text, a commission range and
 * per-package CommissionDetail rows. data.posters holds the first poster's QR code data and a list
 * of other poster strings. DistImgBean sits outside data and pairs a poster img string with
 * loading, error, save and selection flags and an android Bitmap.
 */
package com.bj.lexueying.alliance.bean.response;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

public class V1DistProductList extends RespCommon {

    public Data data;
    public static class Data implements Serializable{
        public Base base;
        public Posters posters;
    }

    public static class Base implements Serializable{
        public String distText;
        /**
         * The commission range is two floats, unlike the string prices in CommissionDetail.
         */
        public float minCommission;
        public float maxCommission;
        public List<CommissionDetail> commissionDetail;
        public String commissionDesc;
    }

    public static class Posters implements Serializable{
        public First first;
        public List<String> others;

        public static class First implements Serializable{
            public int qrcodeType;
            public String qrcodeurl;
            public String qrcode;
            public Base base;

            /**
             * First.Base is a separate class from the outer Base and holds only image, inviteCode
             * and nickname.
             */
            public static class Base implements Serializable{
                public String image;
                public String inviteCode;
                public String nickname;
            }
        }
    }

    public static class CommissionDetail implements Serializable{
        public String crossPrice;
        public String distPrice;
        public String followerCommission;
        public String shopCommission;
        public String packageName;
    }

    public static class DistImgBean implements Serializable{
        public String img;
        public int imgStatus;
        public boolean isError;
        public boolean isLoading;
        public boolean isSave;
        public boolean isSelect;
        public Bitmap posterImage;
    }
}
