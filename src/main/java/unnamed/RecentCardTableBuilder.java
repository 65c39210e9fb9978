package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecentCardTableBuilder extends Table {
    /**
     * 构建一个int的表结构
     * 
     * @param builder flatbuffer builder
     * @param value int值
     * @return 表指针
     */
    public static int buildIntTable(FlatBufferBuilder builder, int value) {
        builder.startTable(1);
        builder.addInt(0, value, 0);
        return builder.endTable();
    }

    /**
     * 构建一个int的vector结构
     * 
     * @param builder flatbuffer builder
     * @param value int值
     * @return vector指针
     */
    public static int buildIntVector(FlatBufferBuilder builder, int[] value) {
        builder.startVector(4, value.length, 4);
        // Values are handed to builder.b from the last index down to index 0. A null array throws
        // NullPointerException at value.length.
        for (int i = value.length - 1; i >= 0; i--) {
            builder.addInt(value[i]);
        }

        return builder.endVector();
    }
}
