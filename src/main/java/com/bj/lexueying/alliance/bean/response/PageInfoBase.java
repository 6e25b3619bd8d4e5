/*
 * Paging block shared by list responses: page, page size and totals.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;

public class PageInfoBase implements Serializable{
        public int page;
        public int pageSize;
        public int totalPage;
        public int totalNumber;
    }
