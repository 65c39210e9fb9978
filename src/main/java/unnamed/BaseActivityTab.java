package unnamed;

import com.google.flatbuffers.Table;

/**
 * Declares nothing of its own; all behaviour comes from the FlatBuffers Table.
 */
public final class BaseActivityTab extends Table {
}
