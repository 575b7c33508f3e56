/*
 * Java proxy for a Go value that describes one batch ping request: a timeout, a target URL and the
 * number of bytes to download. Its state is held on the Go side and reached only through the
 * native getters and setters. A Seq-tracked reference number ties this object to its Go value,
 * either newly created or adopted, and incRefnum raises the Go-side count when the object is
 * passed back.
 */
package renreNo;

import go.Seq;

import java.util.Arrays;

public final class PingBatchRequest implements Seq.Proxy {
    static {
        RenreNo.touch();
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public PingBatchRequest() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Adopts a reference number that already exists instead of calling __New.
     */
    public PingBatchRequest(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof PingBatchRequest)) {
            return false;
        }
        PingBatchRequest that = (PingBatchRequest) o;
        boolean eq = true;
        eq = eq && (this.getTimeout() == that.getTimeout());
        // The URL is compared with equals, and two null URLs count as equal. Timeout and
        // DownloadBytes compare as longs.
        eq = eq && (this.getURL() == null ? that.getURL() == null : this.getURL().equals(that.getURL()));
        eq = eq && (this.getDownloadBytes() == that.getDownloadBytes());
        return eq;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields that equals compares, read again from Go on each call.
        return java.util.Arrays.hashCode(new Object[]{getTimeout(), getURL(), getDownloadBytes()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PingBatchRequest").append("{");
        b.append("Timeout:").append(getTimeout()).append(",");
        b.append("URL:").append(getURL()).append(",");
        b.append("DownloadBytes:").append(getDownloadBytes()).append(",");
        return b.append("}").toString();
    }

    public final native long getTimeout();

    public final native void setTimeout(long v);

    public final native String getURL();

    public final native void setURL(String v);

    public final native long getDownloadBytes();

    public final native void setDownloadBytes(long v);
}
