package app.event

/**
 * The player's application-wide event bus: one instance, bound in the app component (binding 42).
 */
class PlayerEventBus
