package unnamed;

public class MostVisitManager {
}
