/*
 * Sends share requests to WeChat's timeline through the app-wide API object MyApplication.wxApi,
 * either as a web page link with a PNG thumbnail or as a raw image. It also checks whether WeChat
 * is installed by scanning the installed package list. Both share methods rely on
 * MyApplication.wxApi having been created beforehand.
 */
package com.talnotra.xumguiyang.other.wechat;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.common.AppInfo;
import com.talnotra.xumguiyang.common.util.BitmapUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.List;

/**
 * 微信分享
 */
public class WeChatShare {

    /**
     * 微信分享
     *
     * @param webpageUrl   分享路径
     * @param title        分享标题
     * @param description  分享描述
     * @param bmp          缩略图
     */
    public static void shareWebpage(String webpageUrl, String title,String description,Bitmap bmp) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail is sent as PNG bytes produced by BitmapUtil.
        msg.thumbData= BitmapUtil.toPngBytes(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A fresh transaction string lets WeChat's response be matched to this request.
        req.transaction = AppInfo.buildTransaction();
        req.message = msg;
        // WXSceneTimeline posts to Moments rather than to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        MyApplication.wxApi.sendReq(req);
    }

    /**
     * 判断是否安装微信
     * @return true 已安装  false 未安装
     */
    public static boolean isWeChatInstalled(){
        boolean installed = false;
        // Flag 0 asks for basic package info only. The loop returns true at the first package
        // named com.tencent.mm; otherwise installed stays false.
        List<PackageInfo> packageInfo_list = MyApplication.getInstance().getPackageManager().getInstalledPackages(0);
        if( packageInfo_list != null ){
            for( int i = 0; i < packageInfo_list.size(); i++ ){
                PackageInfo pak = packageInfo_list.get(i);
                    if( pak.packageName.equals("com.tencent.mm")){
                        return true;
                }
            }
        }
        return installed;
    }
    /**
     * 微信分享图片
     * @param buf 图片数据
     */
    public static void shareImage(byte[] buf) {

        WXImageObject imgObj = new WXImageObject(buf);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The full image bytes also serve as the thumbnail, so thumbData grows with the image
        // size.
        msg.thumbData = buf;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = AppInfo.buildTransaction();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        MyApplication.wxApi.sendReq(req);
    }
}
