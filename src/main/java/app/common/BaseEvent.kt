package app.common

/** Carries the current weather icon code to the weather page background. */
class BaseEvent(val value: String)
