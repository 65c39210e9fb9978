package unnamed;

/**
 * A transition as one API level's TransitionManagerImpl takes it: the support library's
 * (CompatTransitionHandle) or the platform's (PlatformTransitionHandle).
 */
abstract class TransitionHandle {
}
