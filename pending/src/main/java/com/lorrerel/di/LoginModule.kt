package com.lorrerel.di

import com.lorrerel.view.login.LoginActivity
import com.lorrerel.view.login.LoginPresenter
import com.lorrerel.view.login.LoginRouter
import com.lorrerel.view.login.forgot.ForgotPresenter
import com.lorrerel.view.login.presenter.ThemePresenter
import com.lorrerel.view.login.recover.RecoveryPresenter
import com.lorrerel.view.main.MainActivity
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

/**
 * The sign-in screens: LoginActivity takes its presenter from the root, its fragments take theirs
 * from the activity's scope; all of them share the one router that LoginPresenter attaches.
 */
val loginModule = module {
    single { LoginRouter() }
    single { ThemePresenter(androidContext()) }
    factory { LoginPresenter(androidContext(), get(), get()) }
    scope<LoginActivity> {
        scoped { com.lorrerel.view.login.presenter.LoginPresenter(androidContext(), get()) }
        scoped { ForgotPresenter(androidContext(), get()) }
        scoped { RecoveryPresenter(androidContext(), get(), get()) }
    }
}

/** The trading UI's scope: the presenters and helpers that e$a$1 registers for MainActivity. */
val mainScopeModule = module {
    @Suppress("UNCHECKED_CAST")
    scope(TypeQualifier(MainActivity::class), `e$a$1`.INSTANCE as (ScopeDSL) -> Unit)
}
