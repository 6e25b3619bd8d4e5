/*
 * A response whose data is a bare list of LotteryUserBean entries, with no paging wrapper.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1LotteryUser extends RespCommon implements Serializable {

    public List<LotteryUserBean> data;
}
