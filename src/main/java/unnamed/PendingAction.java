package unnamed;

/**
 * An action the browser screen keeps for later (its pendingActions list).
 */
public class PendingAction {
}
