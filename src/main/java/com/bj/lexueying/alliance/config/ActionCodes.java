/*
 * Named string codes and mini-program page paths, all implicitly public static final. Because the
 * values are strings, a received code has to be compared with equals rather than ==, and the text
 * must match exactly, including any leading zeros or spaces. The page paths that end in '=' are
 * prefixes: the caller appends one query value to them. The constants carry no behaviour of their
 * own, and the file assigns no meaning to any number.
 */
package com.bj.lexueying.alliance.config;

public interface ActionCodes {
    /**
     * Constants are declared out of numeric order, so finding a free code means searching the
     * whole interface rather than looking at the last entry; each String here is a compile-time
     * constant and is inlined into callers, so changing a value requires recompiling them.
     */
    String code40 = "40";
    String code42 = "42";
    String code43 = "43";
    String code44 = "44";
    String code41 = "41";
    String code50 = "50";
    String code51 = "51";
    String code52 = "52";
    String code53 = "53";
    String code54 = "54";
    String code55 = "55";
    String code56 = "56";
    String code57 = "57";
    String code58 = "58";
    String code59 = "59";
    String code60 = "60";
    String code61 = "61";

    String code62 = "62";
    String code63 = "63";
    String code64 = "64";
    String code66 = "66";
    String code70 = "70";
    String code71 = "71";
    String code72 = "72";
    String code73 = "73";
    String code74 = "74";
    String code1000 = "1000";
    String code122 = "122";
    String code123 = "123";
    String code124 = "124";
    String code125 = "125";
    String code126 = "126";
    String code127 = "127";

    String code130 = "130";
    String code131 = "131";
    String code132 = "132";
    String code133 = "133";
    String code150 = "150";
    String code151 = "151";
    String code152 = "152";
    String code153 = "153";
    String code154 = "154";
    String code155 = "155";
    String code156 = "156";
    String code157 = "157";
    String code158 = "158";
    String code159 = "159";
    String code160 = "160";

    String code300 = "300";
    String code301 = "301";
    String code302 = "302";
    String code303 = "303";
    String code304 = "304";
    String code75 = "75";
    String code80 = "80";
    String code81 = "81";
    String code82 = "82";
    String code83 = "83";
    String code84 = "84";
    String code85 = "85";
    String code86 = "86";
    String code90 = "90";
    String code91 = "91";
    String code92 = "92";
    String code93 = "93";
    String code94 = "94";
    String code95 = "95";
    String code100 = "100";
    String code101 = "101";
    String code102 = "102";
    String code103 = "103";
    String code104 = "104";
    String code110 = "110";
    String code111 = "111";
    String code112 = "112";
    String code105 = "105";
    String code106 = "106";
    String code120 = "120";
    String code121 = "121";
    String code1001 = "1001";
    String code305 = "305";

    String code306 = "306";

    String code307 = "307";

    String code308 = "308";

    String code400 = "400";
    String code401 = "401";
    String code309 = "309";
    String code310 = "310";

    /**
     * These paths have no leading slash, unlike AppConfig.MiniProgram.hongbaoPath and searchPath,
     * so a path built from one set cannot be swapped for one from the other without adjusting the
     * slash.
     */
    String homePagePath = "pages/home/index";  //首页
    /**
     * A value is appended directly after '=' with no encoding here, e.g. categoryPagePath + "12"
     * gives pages/category/index?firstCid=12; a search keyword holding '&', '=' or spaces must be
     * encoded by the caller before it is appended to searchPagePath.
     */
    String categoryPagePath = "pages/category/index?firstCid="; // 分类
    String hotelPagePath = "pages/hotel/index?firstCid="; //酒店
    String mhotelPagePath = "pages/mhotel/index?firstCid="; //团客酒店
    String minePagePath = "pages/mine/index"; //个人中心
    String groupDetailPagePath = "pages/details/groups/index?actsn="; // 拼团详情
    String informationPagePath = "pages/information/index?id="; //资讯详情
    String searchPagePath = "pages/other/search/index?keyword="; //搜索
    /**
     * The ten-digit codes are still strings; parsed as int they fit, since each is below
     * Integer.MAX_VALUE (2147483647).
     */
    String code1600000001 = "1600000001";
    String code1600000002 = "1600000002";
    String code1701000001 = "1701000001";
    String code1500000001 = "1500000001";
    String code13 = "13";
    String code1004 = "1004";
    String code14 = "14";
    String code1002 = "1002";
    String code1003 = "1003";
    String code20 = "20";
    String code21 = "21";
    String code22 = "22";
    String code23 = "23";
    String code24 = "24";
    String code25 = "25";
    String code26 = "26";
    String emptyCode = "";

    String code28 = "28";

    String code30 = "30";
    String code31 = "31";
    String code32 = "32";
    String code33 = "33";
    String code34 = "34";
    String code35 = "35";
    String code36 = "36";
    String code37 = "37";
    String code38 = "38";
    String code39 = "39";
}
