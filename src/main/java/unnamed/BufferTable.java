/*
 * Wraps a FlatBuffers byte buffer as its root table. It sets the buffer to little-endian and finds
 * the root offset.
 */
package unnamed;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BufferTable extends Table {
    public static BufferTable wrap(ByteBuffer byteBuffer) {
        BufferTable buffer = new BufferTable();
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The int at the buffer's position is the root table's offset from that position.
        buffer.bb_pos = byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position();
        buffer.bb = byteBuffer;
        return buffer;
    }
}
