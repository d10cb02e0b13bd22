// Stand-in for the workflow library: the first step of a flow, producing its first result.
package workflow.action;

public abstract class StartAction<T> {
    public abstract T start() throws Exception;
}
