/*
 * Boots the app under Robolectric's native graphics and renders the first screen off-device. The
 * launcher class is looked up from the package's launch intent rather than named directly. The
 * screen is then measured and drawn into an 800×480 bitmap and saved as PNG, and each visible
 * piece of text is printed.
 */
package fes.app.com.wmt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test: starts the launcher the manifest names as Android
 * would (create, start, resume), writes target/screen.png and prints the screen's text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The launch intent comes from the manifest's launcher entry, so changing the entry
        // activity in the manifest needs no change here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume before get() returns it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advancing the main looper by three seconds runs work the activity posted with a delay
        // before the screen is captured.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View screen = activity.getWindow().getDecorView();
        // The decor view is not attached to a real window, so it is measured and laid out at an
        // exact 480×800 before drawing.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist; try-with-resources closes the file even if
        // compression fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + ", title: " + activity.getTitle());
        printText(screen);
        System.out.println("Screen written to target/screen.png");
    }

    /**
     * Walks the view tree depth-first in child order and prints only visible TextViews with
     * non-empty text.
     */
    private static void printText(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
