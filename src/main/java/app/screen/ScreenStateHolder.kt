package app.screen

/**
 * Application-wide holder of the screen's state: one instance, bound in the app component
 * (binding 100).
 */
class ScreenStateHolder
