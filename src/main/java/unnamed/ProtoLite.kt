package unnamed

import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException

// Kotlin-side names for protobuf-javalite. ByteString and InvalidProtocolBufferException are the
// library's own classes under the names the DataStore serializer uses: a subclass would not catch
// the library's exception, and ByteString cannot be subclassed outside its package.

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
