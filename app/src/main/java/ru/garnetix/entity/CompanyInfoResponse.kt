/*
 * Response with only the server error object and no data.
 */
package ru.garnetix.entity

class CompanyInfoResponse : ApiError()
