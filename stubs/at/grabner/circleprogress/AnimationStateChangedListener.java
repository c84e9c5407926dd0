// Stands in for Circle-Progress-View (jakob-grabner, at.grabner.circleprogress), which no registry serves.
package at.grabner.circleprogress;

/** Told each time a CircleProgressView changes its AnimationState. */
public interface AnimationStateChangedListener {
    void onAnimationStateChanged(AnimationState _animationState);
}
