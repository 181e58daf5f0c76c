/*
 * A Robolectric run that boots the app against servers on ports 8801 and 8802 and records what the
 * main screen ends up showing. The main looper is paused, so it must be advanced by hand. The loop
 * idles it in 100 ms steps, at most 600 times (a minute of virtual time), until the splash
 * requests the main activity. That intent is then used to build the main activity. After five more
 * seconds, the decor view is drawn into a bitmap and its visible, non-blank texts are collected
 * depth-first.
 */
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralledex.weatherhd.view.HDMainActivity
import com.ralledex.weatherhd.view.activity.HDSplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

/** Starts the app (README): stand-in servers, splash, main screen; writes target/screen.png and target/screen.txt. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class AppStart {
    @Test fun start() {
        standin.StandInServers.start(8801, 8802)
        Robolectric.buildActivity(HDSplashActivity::class.java).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val looper = shadowOf(Looper.getMainLooper())
        var next = app.nextStartedActivity
        for (i in 0 until 600) {
            if (next?.component?.className == HDMainActivity::class.java.name) break
            looper.idleFor(Duration.ofMillis(100))
            next = app.nextStartedActivity
        }
        checkNotNull(next) { "the splash did not open HDMainActivity" }
        val main = Robolectric.buildActivity(HDMainActivity::class.java, next).setup().get()
        // Thread.sleep gives work on other threads real time to progress, while idleFor runs the
        // tasks those threads post back to the main thread.
        repeat(50) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            // isShown also excludes views that are hidden through any ancestor.
            if (v is TextView && v.isShown && v.text.isNotBlank()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        File("target/screen.txt").writeText(texts.joinToString("\n") + "\n")
    }
}
