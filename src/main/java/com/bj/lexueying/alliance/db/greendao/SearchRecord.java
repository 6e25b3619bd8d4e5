package com.bj.lexueying.alliance.db.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索记录，isHot 为 0 的是用户的历史记录
 */
@Entity
public class SearchRecord {

    @Id(autoincrement = true)
    private Long id;

    private String content;

    private int isHot;

    @Generated
    public SearchRecord(Long id, String content, int isHot) {
        this.id = id;
        this.content = content;
        this.isHot = isHot;
    }

    @Generated
    public SearchRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsHot() {
        return this.isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }
}
