// Stand-in for the workflow library: one step of a flow, turning the previous result into the next.
package workflow.action;

public interface Action<I, O> {
    O call(I input) throws Exception;
}
