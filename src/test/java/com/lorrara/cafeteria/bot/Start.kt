package com.lorrara.cafeteria.bot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.lorrara.stubserver.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The program's start, as Android would do it: the stand-in servers, then App and the launcher Home
 * from AndroidManifest.xml under Robolectric. Runs the main looper until -Dstart.seconds (default
 * 30; 0 runs until stopped) pass, writes a screenshot of Home once the device is registered and the
 * cafeteria is loaded, and prints where. Not part of `mvn test` (no Test in its name): README's
 * start command runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun run() {
        val server = StubServer.start()
        val seconds = System.getProperty("start.seconds", "30").toLong()
        val home = Robolectric.buildActivity(Home::class.java).setup().get()
        val app = RuntimeEnvironment.getApplication() as App
        val until = System.currentTimeMillis() + seconds * 1000
        var shot: File? = null
        while (seconds == 0L || System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (shot == null && server.canteen.devices.values.any { it.ready } && app.prefHelper.getCafeteriaName().isNotEmpty()) {
                shot = File("target/screenshots/home.png").absoluteFile
                val view = home.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                shot.parentFile!!.mkdirs()
                shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Registered as ${app.prefHelper.code}, cafeteria ${app.prefHelper.getCafeteriaName()}; Home: $shot")
            }
        }
        check(shot != null) { "the device did not register or the cafeteria did not load in $seconds s" }
    }
}
