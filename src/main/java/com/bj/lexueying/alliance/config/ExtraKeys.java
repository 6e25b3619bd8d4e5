/*
 * Key names for passing values between screens, grouped by feature in nested interfaces. A value
 * stored under a key can only be read back with an equal string, so the sender and the receiver
 * must use constants with identical text. Constants that share the same text address the same
 * entry: goodsTitleAltKey equals goodsTitleKey, and PackageKeys.scheduleIdAltKey equals
 * TicketKeys.scheduleIdKey. Writing through one name therefore overwrites a value written through
 * the other.
 */
package com.bj.lexueying.alliance.config;

public interface ExtraKeys {
    String payFromKey = "pay_from";
    String dataKey = "data";
    String tagKey = "tag";
    String fromIdKey = "fromId";

    interface BindPhoneKeys {

        String bindPhoneUpdateKey = "bind_phone_update";
        String bindPhoneDataKey = "bind_phone_data";
    }

    interface OrderKeys {

        String orderIdKey = "order_id";
        String thirdUidKey = "thirdUid";
        String groupIdKey = "groupId";
    }

    interface BrandKeys {

        String mainBrandDataKey = "main_brand_data";
    }

    interface PackageKeys {

        String goodsIdKey = "goods_id";
        String packageDataMKey = "package_data_m";
        String packageDataKey = "package_data";
        String packageIdKey = "package_id";
        String roomIdKey = "room_id";
        String goodsTitleKey = "goods_title";
        String goodsSubTitleKey = "goods_sub_title";
        /**
         * Same text as goodsTitleKey, so both read and write a single entry.
         */
        String goodsTitleAltKey = "goods_title";
        String checkinDateKey = "checkin_date";
        String orderCloseTimeKey = "order_close_time";
        /**
         * "scheId" is also TicketKeys.scheduleIdKey, so package and ticket screens share this
         * entry.
         */
        String scheduleIdAltKey = "scheId";
        String priceKey = "price";
        String roomInfoKey = "room_info";
        String selectDateKey = "select_date";
        String goodDataKey = "good_data";
        String templateIdKey = "template_id";
        String pGroupIdKey = "p_group_id";
        String pPhaseIdKey = "p_phase_id";
        /**
         * "from" is separate from payFromKey ("pay_from"), so a value stored under one is not seen
         * under the other.
         */
        String fromKey = "from";
    }

    interface TicketKeys {

        String ticketTimeKey = "ticket_time";
        String ticketTypeDataKey = "ticket_type_data";
        String ticketDataKey = "ticket_data";
        String totalPriceKey = "total_price";
        String ticketNumberKey = "ticket_number";
        String scheduleIdKey = "scheId";
        String seatImageKey = "seat_image";
    }

    interface TripperKeys {

        String tripperDataKey = "tripper_data";
        String tripperUpdateKey = "tripper_update";
    }

    interface YczlKeys {

        String yczl2parkDataKey = "yczl2park_data";
    }

    interface ConsigneeKeys {

        String consigneeFromKey = "consignee_from";
        String consigneeUpdateKey = "consignee_update";
        String consigneeDataKey = "consignee_data";
    }

    interface DateKeys {

        String selectedDateKey = "selected_date";
    }

    interface CityKeys {

        /**
         * Same text as PrefKeys.cityIdKey, but each is looked up in its own store, so the two
         * never clash.
         */
        String cityIdKey = "city_id";
    }
}
