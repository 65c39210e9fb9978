/*
 * Loads the native library "rx" and passes only when a(context) is positive, b applied to the
 * reflected a method is positive, and c returns zero.
 */
package com.dorvotix.rx;

import android.content.Context;

import java.lang.reflect.Method;

import unnamed.NativeLoader;

public class Rx {

    /**
     * 验证
     *
     * @param context 上下文
     */
    public static boolean verify(Context context) {
        NativeLoader.load(context, "rx");
        try {
            // Stops at the first failing check and rethrows any failure as a RuntimeException
            // carrying only its message.
            return a(context) > 0 && checkSelfMethod() > 0 && c() == 0;
        } catch (Throwable e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    // 把本地方法 a(Context) 交给本地代码检查
    private static int checkSelfMethod() {
        try {
            return b(Rx.class.getDeclaredMethod("a", Context.class));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static native int a(Context context);

    private static native int b(Method method);

    public static native int c();

}
