// Stand-in for the Glance action's output (only passed along as a type).
package unnamed;

public interface ActionOutput {
}
