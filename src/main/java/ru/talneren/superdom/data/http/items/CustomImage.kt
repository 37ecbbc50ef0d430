/*
 * Wraps a single image URL as a typed value.
 */
package ru.talneren.superdom.data.http.items

class CustomImage(val url: String)
