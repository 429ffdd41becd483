/*
 * Account summary reply, a BaseResponse subclass typed on itself, with two double amounts
 * (Cumulative and Noreceive) and an int integral.
 */
package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseResponse;

public class MyAccountResponse extends BaseResponse<MyAccountResponse> {
    /**
     * Cumulative and Noreceive start with a capital letter. Their setters' parameters are
     * lower-case, so the setters assign these fields without this.
     */
    private double Cumulative;
    private int integral;
    private double Noreceive;

    public double getCumulative() {
        return Cumulative;
    }

    public void setCumulative(double cumulative) {
        Cumulative = cumulative;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public double getNoreceive() {
        return Noreceive;
    }

    public void setNoreceive(double noreceive) {
        Noreceive = noreceive;
    }
}
