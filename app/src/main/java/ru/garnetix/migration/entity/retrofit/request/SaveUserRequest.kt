package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.preferences.Preferences

/**
 * Map of request fields; each factory below adds the current token after its own fields.
 */
class SaveUserRequest : HashMap<String, String?>() {
    companion object {
        /**
         * Изменение данных о пользователе - имя, почта
         *
         * @param name
         * имя
         * @param email
         * почта
         * @return объект запроса для отправки
         */
        @JvmStatic
        fun createDataChange(name: String?, email: String?): SaveUserRequest {
            return SaveUserRequest().apply {
                // A null name is kept as a null value under its key; a null email is sent empty,
                // as a form field can't be null. Both keys are always present.
                put("name", name)
                put("email", email ?: "")
                // The token is read once, when the request is built.
                put("token", Preferences.getInstance().token)
            }
        }

        /**
         * Изменение изображения профиля
         *
         * @param image закодированное в base64 изображение
         * @return объект запроса для отправки
         */
        @JvmStatic
        fun createIconChange(image: String): SaveUserRequest {
            return SaveUserRequest().apply {
                put("icon", image)
                put("token", Preferences.getInstance().token)
            }
        }

        /**
         * Изменение пароля
         *
         * @param newPassword пароль
         * @param repeatNewPassword подтверждение пароля
         * @return объект запроса для отправки
         */
        @JvmStatic
        fun createPasswordChange(newPassword: String?, repeatNewPassword: String?): SaveUserRequest {
            return SaveUserRequest().apply {
                // A null password or confirmation becomes the text "null" here, so both keys
                // always carry a string.
                put("password", newPassword.toString())
                put("password_repeat", repeatNewPassword.toString())
                put("token", Preferences.getInstance().token)
            }
        }
    }
}
