/*
 * Immutable record of one control configuration: an enable flag, id, version, count, code and a
 * list of package names.
 */
package unnamed;

import java.util.Arrays;

/**
 * 用户控制配置
 */
public final class ControlConfig {

    public static final String[] EMPTY = {};

    /**
     * 是否开启
     */
    public final boolean enabled;

    /**
     * 配置id
     */
    public final long id;

    /**
     * 配置版本号
     */
    public final long version;

    public final int code;

    /**
     * 包名列表
     */
    public final String[] values;

    public final int count;

    public ControlConfig(final boolean enable, final long id, final long v, final int count, final String[]
            values, final int code) {
        enabled = enable;
        this.id = id;
        version = v;
        this.count = count;
        // A null list becomes an empty array, so values is never null; a given array is kept by
        // reference, so its entries can still be changed by the caller.
        this.values = values == null ? new String[0] : values;
        this.code = code;
    }

    @Override
    public final String toString() {
        // Gives text such as SC{e=true, i=1, v=2, c=3, ps=[a, b]}; code is left out.
        return "SC{"
                + "e=" + enabled
                + ", i=" + id
                + ", v=" + version
                + ", c=" + count
                + ", ps=" + Arrays.toString(values) + '}';
    }
}
