package unnamed;

public final class RecentCardTableBuilder extends FlatTable {
    /**
     * 构建一个int的表结构
     * 
     * @param builder flatbuffer builder
     * @param value int值
     * @return 表指针
     */
    public static int buildIntTable(FlatBufferBuilder builder, int value) {
        builder.c(1);
        builder.b(0, value);
        return builder.d();
    }

    /**
     * 构建一个int的vector结构
     * 
     * @param builder flatbuffer builder
     * @param value int值
     * @return vector指针
     */
    public static int buildIntVector(FlatBufferBuilder builder, int[] value) {
        builder.a(4, value.length, 4);
        // Values are handed to builder.b from the last index down to index 0. A null array throws
        // NullPointerException at value.length.
        for (int i = value.length - 1; i >= 0; i--) {
            builder.b(value[i]);
        }

        return builder.b();
    }
}
