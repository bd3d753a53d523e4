/*
 * Dagger module that supplies the given HomeController instance to the home subcomponent.
 */
package com.lorrara.cafeteria.bot.home

import dagger.Module
import dagger.Provides

@Module
class HomeModule(val controller: HomeController) {

    @Provides
    fun provideController(): HomeController = controller
}
