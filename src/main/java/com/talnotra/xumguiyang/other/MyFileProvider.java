/*
 * Subclass of the support-library FileProvider that adds no behaviour; every method is inherited
 * unchanged.
 */
package com.talnotra.xumguiyang.other;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
