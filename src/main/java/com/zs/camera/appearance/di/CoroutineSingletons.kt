/*
 * Koin wiring that builds view models on demand and shares one instance of each repository across
 * the app; every get() is resolved from the started container's bindings.
 */
package com.zs.camera.appearance.di

import com.zs.camera.appearance.data.repository.HRFeedbackRepository
import com.zs.camera.appearance.data.repository.HRMainRepository
import com.zs.camera.appearance.data.repository.HRSplashRepository
import com.zs.camera.appearance.data.repository.HRHsRepository
import com.zs.camera.appearance.model.repository.datasource.HRRepository
import com.zs.camera.appearance.model.HRFeedbackViewModel
import com.zs.camera.appearance.model.HRHsAiViewModel
import com.zs.camera.appearance.model.HRMainViewModel
import com.zs.camera.appearance.model.HRSplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel {
        HRSplashViewModel(get())
    }
    viewModel {
        // The explicit type argument pins this dependency to HRHsRepository instead of inferring
        // it from the constructor.
        HRHsAiViewModel(get<HRHsRepository>())
    }
    viewModel {
        HRMainViewModel(get())
    }
    viewModel {
        HRFeedbackViewModel(get())
    }
}

val singleModule = module {
    // single keeps one lazily created instance that every later lookup shares.
    single {
        HRRepository()
    }
    single {
        HRHsRepository(get())
    }
    single {
        HRMainRepository(get())
    }
    single { HRSplashRepository(get()) }
    single { HRFeedbackRepository(get()) }
}

/**
 * Loading both modules together lets the view model factories find the repository singletons.
 */
val modules = listOf(viewModelModule, singleModule)
