// Stand-in for the Glance action's input (only passed along as a type).
package unnamed;

public interface ActionInput {
}
