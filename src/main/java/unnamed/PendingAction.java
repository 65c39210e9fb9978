package unnamed;

/**
 * An action the browser screen keeps for later (its pendingActions list); none is queued yet.
 */
public class PendingAction {
}
