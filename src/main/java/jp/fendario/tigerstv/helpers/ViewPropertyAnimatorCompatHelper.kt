/*
 * Each helper chains the relative `By` call and then the absolute call for the same property on
 * one animator, and returns that animator for further chaining.
 */
package jp.fendario.tigerstv.helpers

import androidx.core.view.ViewPropertyAnimatorCompat

fun ViewPropertyAnimatorCompat.alpha(from: Float, to: Float): ViewPropertyAnimatorCompat =
        alphaBy(from).alpha(to)

fun ViewPropertyAnimatorCompat.translationX(from: Float, to: Float): ViewPropertyAnimatorCompat =
        translationXBy(from).translationX(to)

fun ViewPropertyAnimatorCompat.translationY(from: Float, to: Float): ViewPropertyAnimatorCompat =
        translationYBy(from).translationY(to)
