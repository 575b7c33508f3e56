package unnamed

import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException

// Kotlin-side names for protobuf-javalite, as the DataStore serializer uses them: ByteSeq and
// ProtoParseException are the library's own ByteString and InvalidProtocolBufferException.

typealias ByteSeq = ByteString

typealias ProtoParseException = InvalidProtocolBufferException

/** Copies the first [size] bytes into [target] from its start. */
@Suppress("DEPRECATION")
fun ByteSeq.copyInto(size: Int, target: ByteArray) = copyTo(target, 0, 0, size)

/**
 * GeneratedMessageLite.Builder.copyOnWrite() is protected, so Kotlin outside the library resolves
 * a call to it to this extension instead.
 */
fun ProtoMessage.Builder<*>.copyOnWrite() = edit()
