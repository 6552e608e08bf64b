package com.lorrerel.view.main.news.depth

import android.content.Context
import androidx.lifecycle.ViewModel

/** Registered in the MainActivity scope (e$a$1); no screen of the app reads it. */
class DepthViewModel(private val context: Context) : ViewModel()
