/*
 * Checks the app's start path: Robolectric makes the manifest's App, whose onCreate builds the
 * graph, then the updater provider is installed and Home is launched. Home's container must end up
 * with exactly one controller, a HomeController, and the animation view must be shown.
 */
package com.lorrara.cafeteria.bot

import android.os.Looper
import android.widget.FrameLayout
import com.bluelinelabs.conductor.Conductor
import com.lorrara.android.kkit.updater.UpdaterProvider
import com.lorrara.cafeteria.bot.home.HomeController
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appBuildsTheGraphAndHomeShowsTheHomeController() {
        // The cast fails if the manifest's application class is not App.
        val app = RuntimeEnvironment.getApplication() as App
        // Injected by App.onCreate through the graph it builds.
        app.prefHelper

        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(UpdaterProvider::class.java, "com.lorrara.cafeteria.bot.updater")
        // setup() takes Home through create, start and resume.
        val home = Robolectric.buildActivity(Home::class.java).setup().get()
        // Runs the tasks Home posted while starting, so its controller is in place before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()

        // The test relies on attachRouter returning the router Home already attached to this
        // container, with Home's backstack, rather than an empty one.
        val router = Conductor.attachRouter(home, home.findViewById<FrameLayout>(R.id.container), null)
        // single() fails on an empty backstack and on one with more than one entry.
        assertTrue(router.backstack.single().controller is HomeController)
        assertTrue(home.findViewById<android.view.View>(R.id.animationView).isShown)
    }
}
