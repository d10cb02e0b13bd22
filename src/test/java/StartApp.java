/*
 * Runs the app headlessly under Robolectric with native graphics and follows the chain of started
 * activities. Each activity is built from the pending intent, and the main looper is advanced in
 * steps. After each step the current screen is captured, and the test checks whether a new
 * activity was started. Screens are deduplicated by a key of class, dialog marker and visible
 * texts, so a picture is written only when something changed.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start example (README "## Start"): does the host's part only. Starts the local replacement
 * server, lets Robolectric create the Application from the manifest, launches the launcher
 * activity, runs the main looper, and for each screen the app reaches prints the activity and its
 * visible texts and writes a PNG to screens/ in the build directory.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private File screens;
    private int shot;
    private String last = "";

    @BeforeClass
    public static void startLocalServer() {
        try {
            // Reflection lets this compile and run without the server class, passing 0 as the
            // port. A missing class only logs, while any other failure aborts the whole test
            // class.
            Object base = Class.forName("server.LocalServer").getMethod("start", int.class).invoke(null, 0);
            System.out.println("local server: " + base);
        } catch (ClassNotFoundException e) {
            System.out.println("no local server in stubs/server");
        } catch (Exception e) {
            throw new IllegalStateException("local server did not start", e);
        }
    }

    @Test
    public void start() throws Exception {
        // The test-classes directory is located through this class's own resource, and screens/ is
        // created beside it.
        File testClasses = new File(StartApp.class.getClassLoader().getResource("StartApp.class").toURI()).getParentFile();
        screens = new File(testClasses.getParentFile(), "screens");
        screens.mkdirs();

        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // At most 12 activities are visited, and the chain ends when an activity starts nothing
        // new.
        for (int step = 0; step < 12 && intent != null; step++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = null;
            // Each activity gets up to 10 rounds of 500 ms, which is at most 5 seconds of
            // main-looper time. The loop stops as soon as a started activity is seen.
            for (int i = 0; i < 10 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                show(activity);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    private void show(Activity activity) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing latest dialog is captured instead of the activity's own window.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        String screen = activity.getClass().getName() + (root == activity.getWindow().getDecorView() ? "" : " + dialog") + " " + texts;
        // The same class, dialog state and text list as the previous capture means nothing is
        // printed or saved.
        if (screen.equals(last)) {
            return;
        }
        last = screen;
        System.out.println("screen: " + screen);
        // An unlaid-out root falls back to 480x800 and is measured and laid out only in that case.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are numbered by picture taken, for example "03_LoginActivity.png" for the third
        // picture.
        File file = new File(screens, String.format("%02d_%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden views prune their whole subtree, and texts are collected depth first in child
        // order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
