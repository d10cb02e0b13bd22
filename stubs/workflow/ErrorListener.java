// Stand-in for the workflow library: receives the error that ended a flow.
package workflow;

public interface ErrorListener {
    void onError(Throwable error);
}
