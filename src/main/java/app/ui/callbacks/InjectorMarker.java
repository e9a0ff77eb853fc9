package app.ui.callbacks;

// Empty marker interface.
public interface InjectorMarker {}
