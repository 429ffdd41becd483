package com.talnotra.xumguiyang.common.util;

import com.talnotra.xumguiyang.util.ConstantUtil;

/**
 * 本地存储目录
 */
public class PathManager {
    private static PathManager instance;

    public static PathManager getInstance() {
        if (instance == null) {
            instance = new PathManager();
        }
        return instance;
    }

    public String getVideoPath() {
        return ConstantUtil.EXTERNAL_VIDEO_STORE_DIR;
    }
}
