package app.preferences

/**
 * Marks the enums that [EnumPref] stores by name and an [EnumParser] reads back.
 */
interface QualityLevel
