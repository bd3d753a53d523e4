package com.lorrara.cafeteria.bot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.lorrara.android.kkit.updater.UpdaterProvider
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
 * 30; 0 runs until stopped) pass, writes a screenshot of Home once the device is registered (shops
 * load once a user logs in), and prints where. Not part of `mvn test` (no Test in its name): README's
 * start command runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun run() {
        val server = StubServer.start()
        val seconds = System.getProperty("start.seconds", "30").toLong()
        // Android installs the manifest's providers before the activity starts; Robolectric on first use.
        Robolectric.setupContentProvider(UpdaterProvider::class.java, "com.lorrara.cafeteria.bot.updater")
        val home = Robolectric.buildActivity(Home::class.java).setup().get()
        val app = RuntimeEnvironment.getApplication() as App
        val until = System.currentTimeMillis() + seconds * 1000
        var shot: File? = null
        while (seconds == 0L || System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (shot == null && app.prefHelper.isReady) {
                shot = File("target/screenshots/home.png").absoluteFile
                val view = home.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                shot.parentFile!!.mkdirs()
                shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Registered as ${app.prefHelper.code} (${server.canteen.devices.size} device); Home: $shot")
            }
        }
        check(shot != null) { "the device did not register in $seconds s" }
    }
}
