// Stand-in for the workflow library: a chain of steps run one after another on the global executor
// (ui steps on the main thread); the first exception ends the chain and goes to the error listener
// (on the main thread); a Cancelable that answers true stops it silently before the next step.
package workflow;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import workflow.action.Action;
import workflow.action.StartAction;

public class Work<T> {
    private final StartAction<?> start;
    private final List<Object[]> steps;
    private ErrorListener errorListener;
    private Cancelable cancelable;

    private Work(StartAction<?> start, List<Object[]> steps) {
        this.start = start;
        this.steps = steps;
    }

    public static Maker make() {
        return new Maker();
    }

    public static class Maker {
        public <S> Work<S> sub(StartAction<S> action) {
            return new Work<>(action, new ArrayList<Object[]>());
        }
    }

    public <R> Work<R> next(Action<T, R> action) {
        return add(action, false);
    }

    public <R> Work<R> ui(Action<T, R> action) {
        return add(action, true);
    }

    @SuppressWarnings("unchecked")
    private <R> Work<R> add(Action<T, R> action, boolean ui) {
        steps.add(new Object[]{action, ui});
        return (Work<R>) this;
    }

    public Work<T> onError(ErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    public Work<T> cancelWhen(Cancelable cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void flow() {
        Global.getGlobalExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (canceled()) {
                        return;
                    }
                    Object value = start.start();
                    for (Object[] step : steps) {
                        if (canceled()) {
                            return;
                        }
                        value = runStep(step, value);
                    }
                } catch (Throwable e) {
                    final Throwable error = e;
                    if (errorListener != null && !canceled()) {
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                errorListener.onError(error);
                            }
                        });
                    }
                }
            }
        });
    }

    private boolean canceled() {
        return cancelable != null && cancelable.cancel();
    }

    @SuppressWarnings("unchecked")
    private static Object runStep(Object[] step, final Object input) throws Throwable {
        final Action<Object, Object> action = (Action<Object, Object>) step[0];
        if (!(Boolean) step[1]) {
            return action.call(input);
        }
        final Object[] out = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        onMain(new Runnable() {
            @Override
            public void run() {
                try {
                    out[0] = action.call(input);
                } catch (Throwable e) {
                    out[1] = e;
                } finally {
                    done.countDown();
                }
            }
        });
        done.await();
        if (out[1] != null) {
            throw (Throwable) out[1];
        }
        return out[0];
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
