/*
 * Adds nothing to CommonListResponse; it only gives that shape its own type name.
 */
package com.talnotra.xumguiyang.mvp.bean;

public class MyThingRespnose extends CommonListResponse {
}
