// Stands in for Circle-Progress-View (jakob-grabner, at.grabner.circleprogress), which no registry serves.
package at.grabner.circleprogress;

/** The states a CircleProgressView goes through, as the library names them. */
public enum AnimationState {
    IDLE,
    SPINNING,
    END_SPINNING,
    END_SPINNING_START_ANIMATING,
    ANIMATING
}
