import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.startServer;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;

import com.belvitro.assistant.activity.InitActivity;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.login.LoginActivity;
import com.brilatec.platform.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

/**
 * The start command, {@code mvn test -Dtest=LaunchApp} (its name is outside Surefire's default
 * patterns, so a plain {@code mvn test} leaves it out). Robolectric is the host: it starts the
 * stand-in API server on 127.0.0.1, points JSONConfig.URL at it, launches InitActivity with
 * MyApplication and follows the screens the app opens. On LoginActivity it types an account the
 * stand-in holds and taps login, as a person would. On the main screen it taps the five tab
 * buttons in turn. Each screen and tab reached is printed and drawn to target/screens/N-Name.png
 * (N-MainActivity-tab.png for the tabs) at 1080x1920.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LaunchApp {
    private static final int WIDTH = 1080, HEIGHT = 1920;
    private int screens;

    @Test
    public void launch() throws Exception {
        ApiServer server = startServer();
        System.out.println("stand-in API server: " + server.baseUrl());
        try {
            Activity screen = Robolectric.buildActivity(InitActivity.class).setup().get();
            show(screen);
            while (!(screen instanceof MainActivity)) {
                if (screen instanceof LoginActivity) {
                    signIn((LoginActivity) screen);
                }
                screen = next(screen);
                if (screen instanceof MainActivity) {
                    // Its first replies (the PK tab) end the main screen's busy dialog.
                    waitFor(() -> {
                        Dialog d = ShadowDialog.getLatestDialog();
                        return d == null || !d.isShowing();
                    });
                }
                show(screen);
            }
            showTabs((MainActivity) screen);
        } finally {
            stopServer(server);
        }
    }

    /** Types the stand-in's demo account into the form and taps login. */
    private static void signIn(LoginActivity login) {
        System.out.println("  signing in as " + ApiServer.DEMO_LOGIN_ID);
        type((EditText) login.findViewById(R.id.edAccount), ApiServer.DEMO_LOGIN_ID);
        type((EditText) login.findViewById(R.id.edPwd), ApiServer.DEMO_PASSWORD);
        click(login.findViewById(R.id.btnLogin));
    }

    /** Taps each of the main screen's five tab buttons in turn and saves a picture of each tab. */
    private void showTabs(MainActivity main) throws IOException {
        int[] buttons = {R.id.btnMsgmain, R.id.btnActmain, R.id.btnPK, R.id.btnGame, R.id.btnMy};
        String[] names = {"messages", "activities", "pk", "games", "me"};
        for (int i = 0; i < buttons.length; i++) {
            System.out.println("  tab " + names[i]);
            click(main.findViewById(buttons[i]));
            // A tab's first page ends its busy dialog.
            waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d == null || !d.isShowing();
            });
            show(main, "-" + names[i]);
        }
    }

    /** Waits for the screen the current one opens and builds it. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws ClassNotFoundException {
        Application app = MyApplication.instance;
        Intent[] it = new Intent[1];
        waitFor(() -> (it[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", it[0]);
        return open((Class<? extends Activity>) Class.forName(it[0].getComponent().getClassName()), it[0]);
    }

    /** Prints the screen reached and draws its window at phone size into target/screens/N-Name.png. */
    private void show(Activity a) throws IOException {
        show(a, "");
    }

    /** As show(a), with suffix after the class name in the picture's name. */
    private void show(Activity a, String suffix) throws IOException {
        screens++;
        System.out.println("screen " + screens + ": " + a.getClass().getName());
        View root = a.getWindow().getDecorView();
        root.measure(MeasureSpec.makeMeasureSpec(WIDTH, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(HEIGHT, MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, screens + "-" + a.getClass().getSimpleName() + suffix + ".png");
        OutputStream out = new FileOutputStream(png);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("  picture: " + png.getPath());
    }
}
