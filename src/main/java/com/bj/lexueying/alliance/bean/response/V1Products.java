/*
 * Holds one page of categories. Each item has an id, name, two images, menus in tabList and
 * tagList, and a product list. Menus nest three levels: TabList holds ThrCList entries, which hold
 * Sub entries. The active and isSelect flags on several of these levels keep selection state.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1Products extends RespCommon{
    public Data data;

    /**
     * A tag type with an id, name and selection flag. Item.tagList holds TabList entries, not this
     * type.
     */
    public static class TagList implements Serializable{
        public boolean isSelect;
        public String tagId;
        public String tagName;
    }

    public static class Data implements Serializable{
        public PageInfo pageInfo;
        public List<Item> list;

        /**
         * Has the same four fields as the PageInfo types in V1Search and V1Orders, but it is a
         * separate type and cannot be assigned to them.
         */
        public static class PageInfo implements Serializable{
            public int page;
            public int pageSize;
            public int totalNumber;
            public int totalPage;
        }


        public static class Item implements Serializable {
            public String firstCid;//: 分类id
            public String firstCname;//: 分类名称
            public String imageOriginal;//: 原始大图(有点尺寸太大了)
            public String imageClick; //查询按钮图(一般200尺寸)
            public List<TabList> tabList; //第二，三级菜单列表、
            public List<TabList> tagList;
            public List<GoodsItem> products;
            public boolean active;//第一层选择项
            public boolean isSelect;//第一层选择项
            /**
             * Has both tabId/tabName and id/name, plus beforeTabName. Each is its own field, and
             * none is filled from another.
             */
            public static class TabList implements Serializable{
                public String tabId;//: tabId,
                public String tabName;//: "儿童", // 页面跳转详情页标题
                public String beforeTabName;//: "儿童", // 页面跳转详情页标题
                public String id;//: tabId,
                public String name;//: "儿童", // 页面跳转详情页标题
                public List<ThrCList> list;//tab子列表
                public static class ThrCList implements Serializable{
                    public boolean active;
                    public boolean isSelect;//第一层选择项
                    public String id; //tabId,
                    /**
                     * type is a String holding a number from 1 to 4, so comparisons must be made
                     * against strings such as "1".
                     */
                    public String type; //类型。1-房型;2-包含;3-非包含;4-须知;
                    public String name; //儿童金额:200元/人 早餐 不包含 有电视
                    public int num; // 返回数据条数
                    public List<Sub> sub; // 返回数据列表

                    public static class Sub implements Serializable{
                        public String id; //tabId,
                        public String type; //类型。1-房型;2-包含;3-非包含;4-须知;
                        public String name; //儿童金额:200元/人 早餐 不包含 有电视
                        public int num; // 返回数据条数
                        public boolean isSelect;
                    }

                }
            }

        }
    }
}
