package com.bj.lexueying.alliance.bean.response;

//返回数据
//content	string 新版本号
//downloadUrl	string  下载地址,
//updateType	int     更新方式。1，可选升级；2：强制升级。
//version	string  app版本号
public class V1Version extends RespCommon{
    public Data data;
    public class Data{
        public String content;
        public int updateType;
        public String downloadUrl;
        /**
         * version is a string, so comparing it as text puts "1.10" before "1.9". Parse the parts
         * first.
         */
        public String version;
    }
}
