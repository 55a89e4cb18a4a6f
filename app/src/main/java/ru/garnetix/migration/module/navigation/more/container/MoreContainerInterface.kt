package ru.garnetix.migration.module.navigation.more.container

/**
 * MoreContainerViewModel has no actions of its own; everything lives in the hosted MoreFragment.
 */
interface MoreContainerInterface
