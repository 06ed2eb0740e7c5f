package com.yf.lovequotes;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** 启动：像桌面那样打开清单里的启动页，打印首屏文字并截图到 target/start.png。不是测试。 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    static {
        // Started while the class loads, ahead of the application reading the server address from
        // the system property.
        Host.server();
    }

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher activity in the manifest. get(0) throws if no activity is
        // declared as a launcher.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Uses "复制" as the sign that the first screen has loaded. The result is ignored, so after
        // the waitFor rounds run out the text and the screenshot are taken anyway.
        Host.waitFor(() -> Host.texts(screen, new StringBuilder()).indexOf("复制") >= 0);
        System.out.println("== " + activity.getClass().getSimpleName() + " (API: " + Host.server.base + ")\n" + Host.texts(screen, new StringBuilder()));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create
        // missing directories.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }
}
