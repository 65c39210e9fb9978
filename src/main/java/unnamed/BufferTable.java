package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BufferTable extends FlatTable {
    public static BufferTable wrap(ByteBuffer byteBuffer) {
        BufferTable buffer = new BufferTable();
        // This sets the byte order on the caller's buffer. The int at the current position is the
        // root offset from that position.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.offset = byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position();
        buffer.buffer = byteBuffer;
        return buffer;
    }
}
