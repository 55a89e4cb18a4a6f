/*
 * Abstract base implementing SnackBehaviorInterface that keeps the root View for subclasses.
 */
package ru.garnetix.migration.common.core.snack

import android.view.View

abstract class AbsSnackBehavior(val root: View) : SnackBehaviorInterface
