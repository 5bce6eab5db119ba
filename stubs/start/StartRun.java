/*
 * The start run (README "Start"): the backend stand-in, then LaunchActivity under Robolectric,
 * whose splash picture is shown (screenshot target/start-splash.png); the clock runs until
 * MainActivity shows its tabs; each screen's texts are printed and a PNG screenshot of the main
 * screen is written to target/start-screen.png.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.qualeria.zhgh.TestSupport;
import com.qualeria.zhgh.main.LaunchActivity;
import com.qualeria.zhgh.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        BackendServer backend = TestSupport.startApp();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ImageView picture = launch.findViewById(com.qualeria.zhgh.R.id.image);
        TestSupport.waitFor(() -> launch.findViewById(com.qualeria.zhgh.R.id.skip_ll).getVisibility() == View.VISIBLE
                && picture.getDrawable() instanceof BitmapDrawable);
        System.out.println("[start] splash: " + TestSupport.texts(launch.getWindow().getDecorView())
                + "picture " + picture.getDrawable().getIntrinsicWidth() + "x" + picture.getDrawable().getIntrinsicHeight());
        screenshot(launch.getWindow().getDecorView(), "target/start-splash.png");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(launch).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.waitFor(() -> main.findViewById(com.qualeria.zhgh.R.id.tabView) != null);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = main.getWindow().getDecorView();
        System.out.println("[start] main screen: " + TestSupport.texts(screen));
        screenshot(screen, "target/start-screen.png");
        backend.stop();
    }

    private static void screenshot(View screen, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot: " + file);
    }
}
