package app.ui.callbacks;

/**
 * Implemented by the fragment component; SoundQualityFragment has no members to inject, so the
 * base only checks that the component has this type.
 */
public interface SoundQualityComponent {
}
