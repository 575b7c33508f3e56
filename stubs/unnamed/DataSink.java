// Stand-in for the sink a dispatch request writes to.
package unnamed;

public interface DataSink {
}
