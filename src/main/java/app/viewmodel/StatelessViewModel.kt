package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * ステートをもたない ViewModel。
 */
internal class StatelessViewModel : ViewModel()
