/*
 * Holds a product detail: sale status, titles, address and map position, tags, prices, images,
 * sharing and distribution fields, detail tabs and a list of packages. Each package nests room
 * entries, and each room nests bed types. V1ProductPackages and V1Stock reuse these nested types,
 * so changing them changes those responses too. Data and every type nested in it implement
 * Serializable.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1ProductHotel extends RespCommon implements Serializable{
    public Data data;

    public static class Data implements Serializable {
        public int status;//开卖状态。0：默认；1：上架；2：下架
        /**
         * An int here, but a String in V1OrderDetail.
         */
        public int nav;//导航
        public String productId;//商品id
        public String productName;//商品名称,
        public String subTitle;//副标题,
        public String address;//地址,
        public int buyStatus; //(替换成Status) 购买是否成功：0：默认; 1：下单成功; 2：下单失败，你已购买该商品
        public String form; //集采人数等文案:"269社群拼单,10人成团"
        public Tags tags; //标签

        public String shareText;//分享文案
        public String shareImage;//分享图片

        public String showText; //商品文案副标题

        public DiscountTags discountTags;//优惠标签,
        /**
         * Prices are floats here, while RoomList and the order responses carry showPrice as a
         * String.
         */
        public float crossPrice;//价格,
        public float showPrice;//价格,
        /**
         * Coordinates are doubles here, but strings in V1OrderDetail.
         */
        public double latitude;//地址定位
        public double longitude;
        public int isDist;//是否支持分销,
        public String firstCid;//一级前端分类，未用
        /**
         * Product images come as an array, whereas RoomList.images is a List.
         */
        public String[] images;//商品图片列表。多张图片
        public String circleShareUrl;//朋友圈分享的url. （替换成appToken）
        public String app_form;//客户端登记模板的form编号 （iOS改为 ios_form ） (替换成LeID)
        public String tel;//电话
        public String timeStr;//商品活动时间,
        public String saleNum;//销售数量
        public String commentNum;//评论数
        public String decoration;
        public String merchant;//商家信息
        public String actAnn;//参团公告,
        public String discountNum;//折数,
        public String tips;//购买提示,
        public String seatsImage;//流程图,
        public String notice;//购买须知,
        public String announcement;//主题公告
        /**
         * A String here, unlike the int orderCloseTime in the lottery and order detail responses.
         */
        public String orderCloseTime; //是否绑定类模板有效期：无论是集采、单人、限时 做半小时的限制

        public String leid;//app分享合并
        public String actIds;//拼团id
        public String highlight;
        public int isLimit;

        public String addPersonInfo;//添加常用开关,若为0关闭常用,其他打开

        public String forAge;//适合年龄
        /**
         * Embeds the Data type of V1DistProductList inside the product detail.
         */
        public V1DistProductList.Data dist;//返现二维码
        public String distText;//"1.10增长" （旧版）
        public String distCommission;// 佣金："200"，（新版）
        public List<Detail> detail;
        public String templateId; //模板id
        public TopicAnn topicAnn; //话题
        /**
         * Same element type as V1ProductPackages.Data.list.
         */
        public List<Package> packageList; //套餐id, 套餐名称

        /**
         * One tab of the product detail, pairing a tab name with its content. Package.Tag has the
         * same two fields but is a separate type.
         */
        public static class Detail implements Serializable {
            public String tabName; //商品详情的tab名
            public String content;
        }

        public static class DiscountTags implements Serializable {
            public String color;
            public String[] list; //副标题标签列表。多条标签

        }

        public static class Tags implements Serializable {
            public String color; //深色标签背景色
            public String[] list; //标签列表。多条标签[cpimg]/Public/img/cp-flash.16d39a.png[/cpimg] [cp-contest]摇滚青年的舞台[/cp-contest][cptag]再无尴尬[/cptag] [cptag]再无等待[/cptag]
        }

        public static class Package implements Serializable {
            public String packageId; //套餐id;
            public String packageName; //套餐名称,
            public int nightCount; //入住晚数
            public String tripDate; //结束日期
            public String intro; //套餐简介

            public String content;
            /**
             * roomList and contentList share the RoomList element type.
             */
            public List<RoomList> roomList; //显示内容类型。1-房名;2-标题;3-普通文字;4-黄色高亮显示文案;5-类目标题;
            public List<RoomList> contentList;

            public List<Tag> tabs;
            public static class Tag implements Serializable {
                public String tabName; //tab名称: 详情、服务、须知;
                public String content;
            }

            /**
             * Nested three levels deep. V1Stock refers to its Bed type by the full path
             * V1ProductHotel.Data.Package.RoomList.Bed.
             */
            public static class RoomList implements Serializable {
                public int scheId; //scheId产品ID
                public String image; //图片
                public List<String> images;
                public String roomName; //房名
                public String showPrice; //显示价格
                public String showText; //商品显示文案：同scheId的房间文案一样,
                public String bed; //床信息
                public String area;
                public String floor;
                public String network;
                public String addBed;
                public String smoking;
                public String remark; //备注
                public String roomId; //房间id,
                /**
                 * Only 0 and 1 are listed, and no other value has a stated meaning.
                 */
                public int status; //0始终有房，1可选日期
                public List<Bed> bedList; //房间内床的分类
                /**
                 * Also the element type of V1Stock.bedList, so a stock lookup returns beds in the
                 * same shape as the room.
                 */
                public static class Bed implements Serializable {
                    public int bedId;//床类型ID
                    public String bedName;//床名
                    public String bedSize;//bedSize
                    public boolean isSelect;//默认是否选择
                }
            }
        }

        public static class TopicAnn implements Serializable {
            public String topicId; //话题id
            public String topicDesc;//话题文案
        }
    }
}
