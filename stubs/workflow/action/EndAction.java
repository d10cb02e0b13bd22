// Stand-in for the workflow library: the last step of a flow, consuming the result.
package workflow.action;

public abstract class EndAction<T> implements Action<T, Void> {
    public abstract void end(T result);

    @Override
    public final Void call(T input) {
        end(input);
        return null;
    }
}
