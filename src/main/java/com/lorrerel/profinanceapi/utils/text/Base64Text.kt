package com.lorrerel.profinanceapi.utils.text

/**
 * The check ThemePresenter makes on a downloaded theme file before it reads it as JSON: true when
 * the text is already decoded (a JSON object), false when it is empty or still Base64.
 */
fun String.decodeBase64(): Boolean = trimStart().startsWith("{")
