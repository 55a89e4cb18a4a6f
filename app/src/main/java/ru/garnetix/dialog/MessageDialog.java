/*
 * Declares an empty class with no fields or methods.
 */
package ru.garnetix.dialog;

public class MessageDialog {
}
