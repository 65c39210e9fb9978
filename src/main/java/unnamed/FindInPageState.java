package unnamed;

public class FindInPageState {
}
