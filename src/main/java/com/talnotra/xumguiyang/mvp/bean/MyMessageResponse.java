/*
 * Holds a response whose payload is a list of message entries, each with a type, a time and a
 * content string. The response extends the generic BaseResponse typed to itself. The list is read
 * and replaced through a plain getter and setter.
 */
package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseResponse;

import java.util.List;

public class MyMessageResponse extends BaseResponse<MyMessageResponse> {
    //返回存储信息的数组对象
    private List<MessageBean> messageBeanList;

    public List<MessageBean> getMessageBeanList() {
        return messageBeanList;
    }

    public void setMessageBeanList(List<MessageBean> messageBeanList) {
        this.messageBeanList = messageBeanList;
    }

    /**
     * One entry of the list. Its three getters return an empty string instead of null, so callers
     * can display or compare the values without a null check.
     */
    public static class MessageBean {
        private String meaaageType;
        private String meaaageTime;
        private String meaaageContent;

        public String getMeaaageType() {
            return meaaageType == null ? "" : meaaageType;
        }

        public void setMeaaageType(String meaaageType) {
            this.meaaageType = meaaageType;
        }

        public String getMeaaageTime() {
            return meaaageTime == null ? "" : meaaageTime;
        }

        public void setMeaaageTime(String meaaageTime) {
            this.meaaageTime = meaaageTime;
        }

        public String getMeaaageContent() {
            return meaaageContent == null ? "" : meaaageContent;
        }

        public void setMeaaageContent(String meaaageContent) {
            this.meaaageContent = meaaageContent;
        }
    }
}
