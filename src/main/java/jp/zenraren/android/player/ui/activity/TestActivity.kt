/*
 * Declares an empty activity with no behaviour beyond AppCompat.
 */
package jp.zenraren.android.player.ui.activity

import androidx.appcompat.app.AppCompatActivity

class TestActivity : AppCompatActivity()
