// Stand-in for the workflow library: asked before each step whether the flow should stop.
package workflow;

public interface Cancelable {
    boolean cancel();
}
