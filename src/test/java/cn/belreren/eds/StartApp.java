/*
 * Boots the whole app under Robolectric against a local ShopServer and records every screen it
 * reaches. start passes the server's address through the eds.server system property and launches
 * the manifest's launcher activity, then replays the start.steps list. After the launch and after
 * each step, settle drains the main looper, follows any activity the current one started and hands
 * the final screen to record. record numbers its files with the shot counter, writes the visible
 * texts through dump and draws the same root into the PNG.
 */
package cn.belreren.eds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import example.shop.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: the stand-in shop server first, then the manifest's LAUNCHER
 * activity (Robolectric creates the Application class before it). What each screen shows goes to
 * target/start/NN-Screen.txt and .png. -Dstart.steps="click:id;type:id=text;back" acts as a user.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * A relative path, so it resolves against the working directory of the test run.
     */
    private final File out = new File("target/start");
    /**
     * Only ever incremented, so each recorded screen gets a new prefix and no file of this run is
     * overwritten.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // The port is 0 when start.port is unset; the address is read back from server.url()
        // rather than built from the port.
        ShopServer server = ShopServer.start(Integer.getInteger("start.port", 0));
        // Set before any activity is built below, so anything reading eds.server during launch
        // already sees this server.
        System.setProperty("eds.server", server.url());
        out.mkdirs();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Taken from the manifest rather than named, so the run follows whichever activity is
        // declared as launcher; with none declared this is null and the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // setup runs create, start, post-create, resume and visible, so the first settle sees a
        // laid-out window.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        activity = settle(activity);
        // Steps are split on semicolons and each is verb:argument. The limit of 2 keeps later
        // colons in the argument, and type splits once more on the first equals sign, so
        // type:et_search=a=b enters a=b. An unknown verb does nothing but still settles and
        // records a screen.
        for (String step : System.getProperty("start.steps", "").split(";")) {
            if (step.trim().isEmpty()) continue;
            String[] parts = step.trim().split(":", 2);
            // Taken before the step so that clicks and typing reach a showing dialog, when there
            // is one, instead of the activity under it.
            View root = topRoot(activity);
            if (parts[0].equals("back")) {
                activity.onBackPressed();
            } else if (parts[0].equals("click")) {
                // A name that is not an id in the app's package gives 0 from getIdentifier, so no
                // view is found and this line throws.
                root.findViewById(id(parts[1])).performClick();
            } else if (parts[0].equals("type")) {
                String[] kv = parts[1].split("=", 2);
                ((EditText) root.findViewById(id(kv[0]))).setText(kv[1]);
            }
            // Every step ends in a settle, so each step yields one recorded screen, and activity
            // becomes whatever screen the step led to.
            activity = settle(activity);
        }
        server.stop();
    }

    /**
     * Looks only in the app's own package and returns 0 when no id of that name exists.
     */
    private int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * The latest dialog may already be dismissed, so isShowing decides whether its window or the
     * activity's is used.
     */
    private View topRoot(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** Lets the screen load (its server calls included), follows a screen it starts, and records it. */
    private Activity settle(Activity activity) throws Exception {
        // Thirty rounds of idling with 100 ms sleeps in between, about 3 seconds in all, give work
        // on other threads, such as server calls, time to post results back to the main thread
        // before the screen is read.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Only the first started intent is followed, and one without a component is ignored.
        // Through the recursion only the last screen of a chain is recorded, so screens passed
        // through on the way get no files.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            return settle(activity);
        }
        record(activity);
        return activity;
    }

    private void record(Activity activity) throws Exception {
        View root = topRoot(activity);
        // shot is raised before formatting, so the first screen is named like 01-WelcomeActivity;
        // %02d pads to at least two digits, so a hundredth screen becomes 100.
        String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        try (PrintWriter texts = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            texts.println(activity.getClass().getName());
            dump(root, texts);
        }
        // A root not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            // The quality value has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screen " + name + " -> " + new File(out, name).getPath() + ".txt/.png");
    }

    private void dump(View view, PrintWriter texts) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Views without an id, whose getId is -1, are written with a dash.
            String idName = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            // Text takes precedence; an empty field writes its hint marked (hint), and a view with
            // neither writes no line.
            String shown = text.getText().length() > 0 ? text.getText().toString() : (text.getHint() == null ? "" : "(hint) " + text.getHint());
            if (shown.length() > 0) texts.println(idName + ": " + shown);
        }
        // Children are visited in index order, so the text file lists views in the order their
        // parents hold them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
