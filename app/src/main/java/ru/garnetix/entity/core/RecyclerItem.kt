/*
 * Declares an empty marker type that catalog list entries implement.
 */
package ru.garnetix.entity.core

interface RecyclerItem
