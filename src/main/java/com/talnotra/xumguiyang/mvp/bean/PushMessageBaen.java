package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseResponse;

/**
 * 推送的消息（returnFlag 0、2~5）：标题在外层，资讯项在 returnObj。
 */
public class PushMessageBaen extends BaseResponse<PushMessageBaen> {
    private int id;
    private int zId;
    private int type;
    private int classId;
    private String title;
    private String mome;
    private int likesum;
    private int looksum;
    private long cudate;
    private int worktime;

    public int getId() {
        return id;
    }

    public int getzId() {
        return zId;
    }

    public int getType() {
        return type;
    }

    public int getClassId() {
        return classId;
    }

    public String getTitle() {
        return title;
    }

    public String getMome() {
        return mome;
    }

    public int getLikesum() {
        return likesum;
    }

    public int getLooksum() {
        return looksum;
    }

    public long getCudate() {
        return cudate;
    }

    public int getWorktime() {
        return worktime;
    }
}
