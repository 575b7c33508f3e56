/*
 * Interface for objects that supply their Worker through getWorker.
 */
package unnamed;

public interface WorkerOwner {
   Worker getWorker();
}
