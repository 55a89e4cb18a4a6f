package ru.garnetix.migration.common.core

/**
 * Маркерный интерфейс
 */
interface Container
