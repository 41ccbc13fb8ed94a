/*
 * Boots the app under Robolectric through Host and follows up to 20 screens in the order the app
 * opens them. Each laid-out window is drawn into a PNG under target/screens, named by step number
 * and activity class. Native graphics mode makes the drawing produce real pixels. The qualifiers
 * fix a 360 by 640 dp xhdpi screen, which is 720 by 1280 pixels.
 */
package app.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.support.Host;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Not a surefire test (its name doesn't end in Test); Start runs it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {
    @Test
    public void run() throws Exception {
        // boot starts the server, grants the permissions and sets up the providers before the
        // launcher activity is created.
        Host.boot();
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity screen = Host.launch();
        for (int n = 1; screen != null && n <= 20; n++) {
            System.out.println("screen " + n + ": " + screen.getClass().getName());
            View decor = screen.getWindow().getDecorView();
            // createBitmap rejects a zero size, so a window that isn't laid out yet is skipped and
            // the app runs on, while n still counts up.
            if (decor.getWidth() == 0 || decor.getHeight() == 0) {
                screen = Host.next(screen, 10000);
                continue;
            }
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // next runs the app for up to 10 seconds; a null result ends the loop when no screen
            // opens or comes back.
            screen = Host.next(screen, 10000);
        }
    }
}
