/*
 * Nested constant holder giving the app's custom permission name as a static string.
 */
package com.talnotra.xumguiyang;

public final class Manifest {
    public static final class permission {
        public static final String xumguiyang = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.talnotra.xumguiyang";
    }
}
