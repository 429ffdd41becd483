package com.talnotra.xumguiyang.common;

/**
 * Intent extra的键
 */
public class ExtraKeys {
    /**
     * 录像文件的输出路径（MediaRecordActivity）
     */
    public static final String OUTPUT_PATH = "output_path";
}
