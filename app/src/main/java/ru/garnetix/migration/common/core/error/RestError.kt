package ru.garnetix.migration.common.core.error

import android.os.Parcelable

/**
 * Интерфейс ошибок запросов
 */
interface RestError : Parcelable {

    /**
     * Текст ошибки
     */
    val message: String?

    /**
     * Код ошибки
     */
    val code: String?

    /**
     * Http статус код
     */
    val httpCode: Int

    /**
     * Глобальная ошибка, которую нужно показывать на весь экран
     */
    val isGlobal: Boolean
}
