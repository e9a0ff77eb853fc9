package app.preferences

/** The enums that EnumPref stores by name and an EnumParser reads back. */
interface QualityLevel
