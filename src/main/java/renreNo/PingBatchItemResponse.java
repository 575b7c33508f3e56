/*
 * Java proxy for a Go value that holds one ping result: a success flag, a delay, an error text and
 * a byte count. Every field lives on the Go side and is read and written through the native
 * accessors. Each instance keeps a reference number that Seq tracks, either new from __New or
 * adopted from an existing Go object. incRefnum raises the Go-side count when the object is handed
 * back. equals, hashCode and toString call the getters, so they show the current Go values.
 */
package renreNo;

import go.Seq;

import java.util.Arrays;

public final class PingBatchItemResponse implements Seq.Proxy {
    static {
        // Runs RenreNo's class initialisation before any native member of this class is used.
        RenreNo.touch();
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public PingBatchItemResponse() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Wraps an object that already exists on the Go side: the number is tracked here, not
     * allocated.
     */
    public PingBatchItemResponse(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof PingBatchItemResponse)) {
            return false;
        }
        PingBatchItemResponse that = (PingBatchItemResponse) o;
        boolean eq = true;
        eq = eq && (this.getSuccess() == that.getSuccess());
        eq = eq && (this.getDelay() == that.getDelay());
        // Error is the only reference field, so it is compared by value, with two nulls counting
        // as equal. The primitives use ==.
        eq = eq && (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()));
        eq = eq && (this.getBytes() == that.getBytes());
        return eq;
    }

    @Override
    public int hashCode() {
        // Boxes the fields in the same order that equals compares them, so equal proxies hash
        // alike as long as the Go values stay unchanged between the calls.
        return java.util.Arrays.hashCode(new Object[]{getSuccess(), getDelay(), getError(), getBytes()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PingBatchItemResponse").append("{");
        b.append("Success:").append(getSuccess()).append(",");
        b.append("Delay:").append(getDelay()).append(",");
        b.append("Error:").append(getError()).append(",");
        b.append("Bytes:").append(getBytes()).append(",");
        return b.append("}").toString();
    }

    public final native boolean getSuccess();

    public final native void setSuccess(boolean v);

    public final native long getDelay();

    public final native void setDelay(long v);

    public final native String getError();

    public final native void setError(String v);

    public final native long getBytes();

    public final native void setBytes(long v);
}
